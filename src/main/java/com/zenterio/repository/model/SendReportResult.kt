package com.zenterio.repository.model

/**
 * The message shown after a report is sent.
 */
data class SendReportResult(val message: String)
