package com.zenterio.repository.model

/**
 * ビデオ通話リクエストが可能か否かをチェックをするモデル
 */
interface CheckVideoCallRequestEnable : OneShotWithCommand<PartnerInfo, Boolean>
