package com.zenterio.repository.factory

import com.zenterio.api.addTimelineComment.AddTimelineCommentHelper
import com.zenterio.repository.model.AddTimelineComment

/**
 * Gives Repository the AddTimelineComment implementation to call.
 */
object AddTimelineCommentFactory {
    fun create(): AddTimelineComment = AddTimelineCommentHelper()
}
