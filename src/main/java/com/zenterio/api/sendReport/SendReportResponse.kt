/*
 * Holds the reply's code, and SendReportHelper accepts only 0 as success.
 */
package com.zenterio.api.sendReport

data class SendReportResponse(val responseCode: Int)
