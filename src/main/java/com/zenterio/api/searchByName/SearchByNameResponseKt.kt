/*
 * Turns a search reply into a SearchByNameResponse by reading its integer code and mapping each
 * element of its data array to a SearchByNameResult. Optional fields fall back to empty strings or
 * 0, but code and data are required, and their absence throws.
 */
package com.zenterio.api.searchByName

import com.zenterio.repository.model.SearchByNameResult

import java.util.ArrayList

import org.json.JSONObject

fun JSONObject.getResponse(): SearchByNameResponse{
    return SearchByNameResponse(
        this.getInt("code"),
        this.getGalleryInfoList()
    )

}

private fun JSONObject.getGalleryInfoList(): ArrayList<SearchByNameResult>{
    val arrayList = ArrayList<SearchByNameResult>()

    // getJSONArray throws when data is missing or is not an array, even if code reports an error.
    val jsonArray = this.getJSONArray("data")
    for(i in 0 until jsonArray.length()){
        val jsonObject = jsonArray.getJSONObject(i)

        // Each field is checked with has first, so an element like {"user_id":"7"} yields name "",
        // abt "", ava_id "", region 0 and age 0.
        val name                   =if (jsonObject.has("user_name"))                   jsonObject.getString("user_name")                   else ""
        val userId                 =if (jsonObject.has("user_id"))                     jsonObject.getString("user_id")                     else ""
        val abt                    =if (jsonObject.has("abt"))                         jsonObject.getString("abt")                         else ""
        val avaId                  =if (jsonObject.has("ava_id"))                      jsonObject.getString("ava_id")                      else ""
        // getInt accepts numeric strings but throws on non-numeric values, which aborts the whole
        // list.
        val region                 =if (jsonObject.has("region"))                      jsonObject.getInt("region")                         else 0
        val age                    =if (jsonObject.has("age"))                         jsonObject.getInt("age")                            else 0

        arrayList.add(
            SearchByNameResult(name,
            userId,
            abt,
            avaId,
            region,
            age)
        )
    }

    return arrayList
}
