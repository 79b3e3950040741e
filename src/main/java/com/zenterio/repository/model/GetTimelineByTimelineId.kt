/*
 * Declares a OneShotWithCommand contract parameterized by GetTimelineByTimelineIdInfo and
 * Timeline.
 */
package com.zenterio.repository.model

import com.zenterio.model.Timeline

interface GetTimelineByTimelineId :
    OneShotWithCommand<GetTimelineByTimelineIdInfo, Timeline>
