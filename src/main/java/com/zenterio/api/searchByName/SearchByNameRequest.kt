/*
 * Builds the search-by-name request body and posts it through HttpRequest. A non-null JSON reply
 * is then converted into a SearchByNameResponse by getResponse.
 */
package com.zenterio.api.searchByName

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.repository.model.SearchByNameInfo
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager

import org.json.JSONObject

class SearchByNameRequest(private val searchByNameInfo: SearchByNameInfo) {
    suspend fun execute(): SearchByNameResponse?{
        // Parse errors from getResponse are not caught here; SearchByNameHelper's try turns them
        // into CRASH.
        return searchByNameRequest()?.getResponse()
    }

    private suspend fun searchByNameRequest(): JSONObject?{
        return HttpRequest().requestServer(dataJsonString())
    }

    fun dataJsonString(): String{
        // The token is read from preferences, unlike the remove helper, which uses UserInfoStore.
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")

        val body = JSONObject()
        body.put("api", "second_apps_search_by_name")
        body.put("token", token)
        // Paging is fixed: each request starts at offset 0 with take 50, and there is no input for
        // later pages.
        body.put("skip", 0)
        body.put("take", 50)

        body.put("user_name", searchByNameInfo.userName)

        return body.toString()
    }
}
