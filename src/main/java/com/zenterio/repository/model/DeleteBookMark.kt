package com.zenterio.repository.model

/**
 * ブックマークを外すモデルクラス
 */
interface DeleteBookMark:OneShotWithCommand<DeleteBookMarkPartnerInfo,DeleteBookMarkResult>
