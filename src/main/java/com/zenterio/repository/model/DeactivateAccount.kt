package com.zenterio.repository.model

/**
 * アカウント削除のためのモデルクラス
 */
interface DeactivateAccount:OneShotWithCommand<DeactivateAccountInfo, Boolean>
