package com.zenterio.repository.model

/**
 * Emailを変更する
 */
interface ChangeEmail:OneShotWithCommand<EmailInfo, ChangeEmailResult>
