package com.zenterio.repository.model

/**
 * Password変更
 */
interface ChangePassword:OneShotWithCommand<ChangePasswordInfo,ChangePasswordResult>
