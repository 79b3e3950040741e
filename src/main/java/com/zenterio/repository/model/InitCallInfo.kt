/*
 * Command data that InitOneToOneCall.getResult takes to start a call.
 */
package com.zenterio.repository.model

data class InitCallInfo(
    val partnerId: String // 通話相手のパートナーID
)
