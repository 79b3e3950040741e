/*
 * Holds the server's result code and the parsed user list. The list is parsed before any caller
 * checks the code.
 */
package com.zenterio.api.searchByName

import com.zenterio.repository.model.SearchByNameResult

import java.util.ArrayList

data class SearchByNameResponse(
    val responseCode: Int,
    val userList: ArrayList<SearchByNameResult>
)
