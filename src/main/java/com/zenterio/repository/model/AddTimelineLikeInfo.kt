/*
 * Carries the single timeline id that AddTimelineLike takes as its input.
 */
package com.zenterio.repository.model

data class AddTimelineLikeInfo(val timelineId: String)
