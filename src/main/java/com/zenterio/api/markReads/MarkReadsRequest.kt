/*
 * Sends mark_reads as a JSON body holding the sender ids, the saved token and the api name, then
 * parses the returned JSON into a response. A null reply stops early and returns null.
 */
package com.zenterio.api.markReads

import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import org.json.JSONArray
import org.json.JSONObject

class MarkReadsRequest(private val senderIdList: HashSet<String>) {
    suspend fun execute(): MarkReadsResponse? {
        val json = markReads() ?: return null
        return json.getMarkReadsResponse()
    }

    private suspend fun markReads(): JSONObject? {
        return HttpRequest().requestServer(dataJsonString() ?: return null)
    }

    private fun dataJsonString(): String? {
        val token = PrefManager.getPreferencesString(MyApplication.appContext, "token")
        // The ids go into the array in HashSet iteration order, so they are never duplicated but
        // their order is not fixed.
        val idList = JSONArray().apply { senderIdList.forEach { put(it) } }
        return JSONObject().apply {
            put("frd_id", idList)
            put("api", "mark_reads")
            put("token", token)
        }.toString()
    }
}
