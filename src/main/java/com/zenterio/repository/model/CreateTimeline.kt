package com.zenterio.repository.model

/**
 * 新たなタイムラインを作成するIF
 */
interface CreateTimeline:OneShotWithCommand<CreateTimelineInfo, CreateTimelineResult>
