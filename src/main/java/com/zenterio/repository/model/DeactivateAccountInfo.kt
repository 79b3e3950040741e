package com.zenterio.repository.model

/**
 * アカウント非活性化APIに送るcommandオブジェクト
 * @param comment 会員が退会時に送ってくれるコメントオブジェクト
 */
data class DeactivateAccountInfo(val comment:String)
