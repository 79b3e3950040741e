package com.zenterio.repository.model

/**
 * The message shown after a post's status is changed.
 */
data class UpdateTimelineStatusResult(val message: String)
