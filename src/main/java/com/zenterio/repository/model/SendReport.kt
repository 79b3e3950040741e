/*
 * Specializes OneShotWithCommand with SendReportInfo as its first type argument and
 * SendReportResult as its second.
 */
package com.zenterio.repository.model

interface SendReport : OneShotWithCommand<SendReportInfo, SendReportResult>
