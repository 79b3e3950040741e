/*
 * Holds a read-only List of TimelineAction entries as one value.
 */
package com.zenterio.repository.model

import com.zenterio.model.TimelineAction

data class GetMyActionListResult(val myActionList: List<TimelineAction>)
