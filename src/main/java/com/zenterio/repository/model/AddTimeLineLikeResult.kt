/*
 * Pairs a TimelineLikeActionType with an integer likeCount as one immutable value.
 */
package com.zenterio.repository.model

import com.zenterio.api.addTimelineLike.TimelineLikeActionType

data class AddTimeLineLikeResult(val actionType: TimelineLikeActionType, val likeCount: Int)
