/*
 * Command for SearchByName that holds the user name to search for.
 */
package com.zenterio.repository.model

data class SearchByNameInfo(
    val userName: String
)
