package com.zenterio.repository.model

/**
 * 表明のステータスを更新する.
 */
interface UpdateTimelineStatus : OneShotWithCommand<UpdateTimelineStatusInfo, UpdateTimelineStatusResult>
