package com.zenterio.message

import kotlinx.coroutines.delay

/**
 * Adds the message partner to favorites,
 * then reloads the message history.
 */
internal suspend fun MessageFragment.addFavoriteAndRefresh() {
    messageViewModel.requestAddFavorite(
        args.messagePartnerInfo.userId,
        args.messagePartnerInfo.userName
    )
    // Waits 200 ms before reloading; the reload is not chained to the favorite result.
    delay(200)
    messageViewModel.requestMessageHistoryList(args.messagePartnerInfo.userId, false)
}
