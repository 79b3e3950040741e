package com.zenterio.repository.model

/**
 * The user whose identity check status is asked for.
 */
data class GetIdentificationStatusPartnerInfo(val userId: String)
