/*
 * Review states, each carrying a lowercase string in its value property.
 */
package com.zenterio.repository.model

/**
 * The value differs from name(): PENDING.name is "PENDING", while PENDING.value is "pending".
 */
enum class ReviewStatus(val value: String) {
    PENDING("pending"),
    APPROVED("approved"),
    DENIED("denied")
}
