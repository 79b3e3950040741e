/*
 * Wraps one Boolean, isIdentificationConfirmed; two instances are equal when it matches.
 */
package com.zenterio.repository.model

data class GetIdentificationStatusResult(val isIdentificationConfirmed: Boolean)
