package com.zenterio.repository.model

/**
 * The partner of a call or live request. Built as PartnerInfo(partnerId = ...) and read as id.
 */
data class PartnerInfo(val partnerId: String) {
    val id: String get() = partnerId
}
