/*
 * Specializes OneShot with AddOnceOpenedContentResult alone, taking no command type.
 */
package com.zenterio.repository.model

interface AddOnceOpenedContent : OneShot<AddOnceOpenedContentResult>
