/*
 * Value holder pairing a user name and id with an isAfterReport flag.
 */
package com.zenterio.repository.model

data class AddBlockInfo(val userName: String, val userId: String, val isAfterReport: Boolean)
