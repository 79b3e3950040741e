/*
 * SendReportRequest sends USER's id, 2, as subject_type.
 */
package com.zenterio.api.sendReport

enum class SubjectType(val id: Int) {
    STATUS(0), IMAGE(1), USER(2)
}
