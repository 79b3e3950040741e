/*
 * Maps a PurchaseVideoInfo command to a PurchaseVideoResult through one suspending call.
 */
package com.zenterio.repository.model

interface PurchaseVideo : OneShotWithCommand<PurchaseVideoInfo, PurchaseVideoResult>
