/*
 * Fetches the header banners and publishes them as LiveData for HeaderBannerHolder.
 * requestHeaderBanner sends a JSON body that holds only the stored token. When the response is a
 * JSONObject, it is parsed into Banner objects and set as the list on the main thread.
 */
package com.zenterio.home.headerBanner

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.Banner
import com.zenterio.util.BannerType
import com.zenterio.util.PrefManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

class HeaderBannerViewModel : ViewModel() {

    private val _bannerList = MutableLiveData<ArrayList<Banner>>()
    val bannerList: LiveData<ArrayList<Banner>> get() = _bannerList


    fun requestHeaderBanner(){

        viewModelScope.launch {

            // A null response ends the coroutine without touching the list, so observers keep the
            // last banners.
            val jsonObject: JSONObject = HttpRequest().requestBanner(
                jsonObjString(),
                BannerType.HEADER
            ) as JSONObject?
                ?: return@launch

            withContext(Dispatchers.Main) {
                _bannerList.value = getBannerList(jsonObject)
            }
        }

    }

    private fun getBannerList(jsonObj: JSONObject): ArrayList<Banner> {

        return Banner().jsonArrayToInstance(jsonObj)
    }

    private fun jsonObjString() = JSONObject().apply {
        put("token", PrefManager.getToken())
    }.toString()


}
