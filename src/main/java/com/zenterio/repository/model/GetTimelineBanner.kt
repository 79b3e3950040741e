/*
 * Declares a OneShot contract parameterized by Banner, adding no members.
 */
package com.zenterio.repository.model

import com.zenterio.model.Banner

interface GetTimelineBanner : OneShot<Banner>
