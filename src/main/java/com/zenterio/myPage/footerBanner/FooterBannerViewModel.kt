/*
 * Requests footer banners once, when the ViewModel is created, and exposes them as read-only
 * LiveData. The request body carries the stored token as JSON. The reply is parsed into Banner
 * objects and set on the main thread.
 */
package com.zenterio.myPage.footerBanner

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

class FooterBannerViewModel: ViewModel() {
    private val _bannerList = MutableLiveData<ArrayList<Banner>>()
    val bannerList: LiveData<ArrayList<Banner>>
        get() = _bannerList

    init {
        requestFooterBanner()
    }

    private fun requestFooterBanner() {
        viewModelScope.launch {
            // A null reply ends the coroutine, so bannerList keeps no value and observers are not
            // called.
            val jsonObj: JSONObject = HttpRequest().requestBanner(jsonObjString(), BannerType.FOOTER) ?: return@launch
            withContext(Dispatchers.Main) {
                // Setting LiveData.value must happen on the main thread.
                _bannerList.value = getBannerList(jsonObj)
            }
        }
    }

    private fun getBannerList(jsonObj: JSONObject): ArrayList<Banner> {
        return Banner().jsonArrayToInstance(jsonObj)
    }

    private fun jsonObjString(): String {
        // Produces a body of the form {"token": <stored token>}.
        return JSONObject().apply {
            put("token", PrefManager.getToken())
        }.toString()
    }
}
