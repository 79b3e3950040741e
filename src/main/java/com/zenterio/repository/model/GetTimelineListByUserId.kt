/*
 * Per-user timeline fetch, typed by its user-specific info and result classes.
 */
package com.zenterio.repository.model

interface GetTimelineListByUserId: OneShotWithCommand<GetTimelineListByUserIdInfo, GetTimelineListByUserIdResult>
