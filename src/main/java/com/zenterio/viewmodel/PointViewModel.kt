/*
 * Keeps the user's point balance as LiveData, which is filled either directly by setPoint or by a
 * get_point request to the server. requestPossessionPoint runs in viewModelScope and builds the
 * request body from the stored token. A non-null reply goes to reflectPossessionPoint, which
 * updates only when the reply's code is 0. checkPossessionPointRequestRequired sends that request
 * only while the nav controller is on one of four screens. Each accepted value is passed to
 * ReproTracker before the LiveData is set.
 */
package com.zenterio.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.util.Extension.Companion.getNavController
import com.zenterio.util.PrefManager
import com.zenterio.util.ReproTracker
import kotlinx.coroutines.launch
import org.json.JSONObject

class PointViewModel(private val myapplication: Application) : AndroidViewModel(myapplication) {
    private val pointScope = viewModelScope
    private val _point = MutableLiveData<Int>(0)
    val point: LiveData<Int> get() = _point

    // -- APIから取得したPointを代入 -- \\
    fun setPoint(point: Int) {
        // A value of -1 is ignored, so both the LiveData and the tracker keep the last point.
        if (point == -1) return
        ReproTracker.trackNumberOfPoints(point)
        _point.value = point
    }

    // -- ポイントを取得する必要があるかを確認していく -- \\
    fun checkPossessionPointRequestRequired(activity: MainActivity) {
        val navController = activity.getNavController()
        // Any other destination, or no destination, sends no request.
        when (navController.currentDestination?.id) {
            R.id.broadcastCollectionFragment -> requestPossessionPoint()
            R.id.broadcastUserFragment -> requestPossessionPoint()
            R.id.userProfileFragment -> requestPossessionPoint()
            R.id.buyPointFragment -> requestPossessionPoint()
        }
    }

    // -- ポイントの現在値を取得する -- \\
    fun requestPossessionPoint() =
        pointScope.launch {
            val serverRequest = HttpRequest()
            // A null reply ends the coroutine and leaves the point unchanged.
            val jsonObj = serverRequest.requestServer(dataJson()) ?: return@launch
            reflectPossessionPoint(jsonObj)
        }

    // -- 取得したポイントを反映させていく -- \\
    private fun reflectPossessionPoint(jsonObj: JSONObject) {
        if (jsonObj.getInt("code") != 0) {
            return
        }
        val dataJson = jsonObj.getJSONObject("data")
        val pt = dataJson.getInt("point")
        ReproTracker.trackNumberOfPoints(pt)
        _point.value = pt
    }

    // -- jsonObjにkeyとvalueをsetしていく -- \\
    private fun dataJson(): String {
        val token = PrefManager.getPreferencesString(myapplication, "token")
        val jsonObj = JSONObject()
        jsonObj.put("api", "get_point")
        jsonObj.put("token", token)
        return jsonObj.toString()
    }
}
