/*
 * Wraps a mutable list of comments, which callers can change in place.
 */
package com.zenterio.model

data class TimelineCommentList(val commentList: MutableList<TimelineComment>)
