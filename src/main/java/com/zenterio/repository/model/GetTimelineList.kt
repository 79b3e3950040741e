/*
 * Timeline list operation taking GetTimelineListInfo and yielding a mutable ArrayList of
 * timelines.
 */
package com.zenterio.repository.model

import com.zenterio.model.Timeline

interface GetTimelineList: OneShotWithCommand<GetTimelineListInfo, ArrayList<Timeline>>
