package com.zenterio.repository.model

/**
 * パートナーにリクエストしてもよいか確認
 */
interface CheckLiveRequestable:OneShotWithCommand<PartnerInfo, CanRequestLiveInfo>
