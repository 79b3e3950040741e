package com.zenterio.repository.model

/**
 * The outcome text of marking conversations read.
 */
data class MarkReadsResult(val message: String)
