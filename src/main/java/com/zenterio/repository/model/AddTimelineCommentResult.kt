/*
 * Holds only successText; the result type used by AddTimelineComment.
 */
package com.zenterio.repository.model

data class AddTimelineCommentResult(val successText: String)
