package com.zenterio.message

/**
 * Requests the user's current possession point.
 */
internal suspend fun MessageFragment.canSendMessageRequestPoint() {
    // This only triggers the request; it checks no point balance itself.
    pointViewModel.requestPossessionPoint()
}
