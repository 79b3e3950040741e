package com.zenterio.repository.factory

import com.zenterio.api.addTimelineLike.AddTimelineLikeHelper
import com.zenterio.repository.model.AddTimelineLike

/**
 * Gives Repository the AddTimelineLike implementation to call.
 */
object AddTimelineLikeFactory {
    fun create(): AddTimelineLike = AddTimelineLikeHelper()
}
