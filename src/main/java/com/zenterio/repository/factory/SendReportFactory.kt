package com.zenterio.repository.factory

import com.zenterio.api.sendReport.SendReportHelper
import com.zenterio.repository.model.SendReport

/**
 * Gives Repository the SendReport implementation to call.
 */
object SendReportFactory {
    fun create(): SendReport = SendReportHelper()
}
