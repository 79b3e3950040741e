/*
 * Maps a PurchaseImageInfo command to a ViewImageInfo in one suspending call.
 */
package com.zenterio.repository.model

import com.zenterio.model.ViewImageInfo

interface PurchaseImage : OneShotWithCommand<PurchaseImageInfo, ViewImageInfo>
