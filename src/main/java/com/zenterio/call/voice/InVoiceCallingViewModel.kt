/*
 * Runs the billing clock of a one-to-one voice call and exposes its results to the screen as
 * LiveData. registerPointTimerJob ticks once a second and publishes the elapsed time. It asks
 * reducePointRequest to charge the server at the start, at 30 seconds and every 60 seconds.
 * pointResult turns each reply into one of two outcomes: a new point balance with a consumed-point
 * notice, or a toast followed by endCall. fewerPoint derives an alert text from each balance.
 * setPartnerInfo must run before the timer starts, and requestPartnerInfo separately loads the
 * partner's profile for navigation.
 */
package com.zenterio.call.voice

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.R
import com.zenterio.call.OnSendCallHistoryExecutor
import com.zenterio.call.OneToOneCallManager
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.MyApplication
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event

import java.util.concurrent.TimeUnit

import kotlin.math.ceil

import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import org.json.JSONObject

class InVoiceCallingViewModel : ViewModel() {

    /**
     * Parent of the consumed-point notifications launched in pointResult; cancelling it cancels
     * any that are still pending.
     */
    val notifyPointConsumedJob = Job()

    /**
     * Set by setPartnerInfo and read by every charge request, so it must be set before
     * registerPointTimerJob.
     */
    private lateinit var partnerId: String

    private val _viewToast = MutableLiveData<Event<String>>()
    val viewToast: LiveData<Event<String>>
        get() = _viewToast

    private val _setPoint = MutableLiveData<Event<Int>>()
    val setPoint: LiveData<Event<Int>>
        get() = _setPoint

    private val _navigateToMeetPeople = MutableLiveData<MeetPeople>()
    val navigateToMeetPeople: MutableLiveData<MeetPeople>
        get() = _navigateToMeetPeople

    /**
     * Recomputed for each published balance; holds null or an alert text chosen by
     * checkFewerPoint.
     */
    val fewerPoint = Transformations.map(_setPoint) {
        Event(it.peekContent().checkFewerPoint())
    }

    private var isFirstPointConfirm = true
    /**
     * The first call only clears isFirstPointConfirm and returns null, whatever the value. After
     * that, 100 gives the alert with "1", 400 gives "3" and 700 gives "5". Negative values and
     * values between the bands, such as 200 or 600, give null.
     */
    private fun Int.checkFewerPoint() : String? {
        return if (isFirstPointConfirm) {
            isFirstPointConfirm = false
            return null
        } else if (this < 0) {
            return null
        } else if (0 <= this && this < 170) {
            MyApplication.appContext.getString(R.string.fewer_point_alert_text, "1")
        } else if (340 < this && this < 510) {
            MyApplication.appContext.getString(R.string.fewer_point_alert_text, "3")
        } else if (680 < this && this < 850) {
            MyApplication.appContext.getString(R.string.fewer_point_alert_text, "5")
        } else {
            return null
        }
    }

    @Suppress("LocalVariableName")
    private val _callTime = MutableLiveData<Long>()
    val callTime: LiveData<Long>
        get() = _callTime

    var pointTimerJob: Job? = null

    private var onSendCallHistoryExecutor: OnSendCallHistoryExecutor? = null

    fun setPartnerInfo(partnerId: String) {
        this.partnerId = partnerId
    }

    fun setOnSendCallHistoryExecutor(onSendCallHistoryExecutor: OnSendCallHistoryExecutor?) {
        this.onSendCallHistoryExecutor = onSendCallHistoryExecutor
    }

    fun registerPointTimerJob() {
        pointTimerJob = viewModelScope.launch {
            val interval : Long = 1000

            // Starts at 1000 because the first tick comes one interval after the opening charge
            // with duration 0. Charges therefore go out with 0, 30000, 60000, 120000 and so on.
            var callTimeLong: Long = interval
            reducePointRequest(0, partnerId)
            delay(interval)
            while (true) {

                // 30秒経過したタイミングでポイント減算
                if (callTimeLong == 1000L * 30) reducePointRequest(callTimeLong, partnerId)

                // 60秒ごとにポイントを減算
                if (callTimeLong % (1000 * 60) == 0L) reducePointRequest(callTimeLong, partnerId)

                // 通話時間を更新
                _callTime.value = callTimeLong

                TimeUnit.MILLISECONDS.toSeconds(callTimeLong).toString()

                callTimeLong += interval
                delay(interval)
            }
        }
    }

    private fun reducePointRequest(callTimeLong: Long, partnerId: String) {
        // Each request runs in its own coroutine, so the ticking never waits on the network. A
        // null reply ends the call without touching the balance.
        viewModelScope.launch {
            val httpRequestManager = HttpRequest()
            val dataJson = dataJson(callTimeLong, partnerId)
            val jsonObj = httpRequestManager.requestServer(dataJson)
            if (jsonObj == null) {
                OneToOneCallManager.endCall(onSendCallHistoryExecutor)
                return@launch
            }
            pointResult(jsonObj, callTimeLong)
        }
    }

    /**
     * Builds the request body. The duration is the elapsed milliseconds at the charge, and 0 for
     * the opening one.
     */
    private fun dataJson(callTimeLong: Long, partnerId: String) : String {
        val obj = JSONObject()
        obj.put("api", "pay_second_voice_call")
        obj.put("token", PrefManager.token)
        obj.put("partner_id", partnerId)
        obj.put("duration", callTimeLong)
        return obj.toString()
    }

    /**
     * Code 0 publishes the new balance. Code 70, code 3 and every other code show a toast and end
     * the call.
     */
    private suspend fun pointResult(jsonObj: JSONObject, timeMS: Long) {
        when(jsonObj.getInt("code")) {
            0 -> {
                val dataJson = jsonObj.getJSONObject("data")
                val currentPoint = dataJson.getInt("point")
                _setPoint.value = Event(currentPoint)

                viewModelScope.launch(notifyPointConsumedJob) {
                    // The elapsed time picks the amount: 0 notifies nothing, 30000 gives
                    // ceil(17.5) = 18, 60000 gives 17, and every later charge gives 35. The first
                    // minute therefore totals 35.
                    val point = when(timeMS) {
                        0L -> return@launch
                        1000L * 30 -> ceil(35.0 / 2).toInt()
                        1000L * 60 -> 17
                        else -> 35
                    }
                    OneToOneCallManager.notifyPointConsumed(point)
                }
            }
            70 -> {
                _viewToast.value = Event("ポイント不足により音声通話を終了します")
                OneToOneCallManager.endCall(onSendCallHistoryExecutor)
            }
            3 -> {
                _viewToast.value = Event("エラーが発生しました。アプリを再起動してください。")
                OneToOneCallManager.endCall(onSendCallHistoryExecutor)
            }
            else -> {
                _viewToast.value = Event("不明なエラー")
                OneToOneCallManager.endCall(onSendCallHistoryExecutor)
            }
        }
    }

    fun requestPartnerInfo(
        partnerId: String,
        channelInfo: ChannelInfo
    ) {
        viewModelScope.launch {
            // A failed load only shows a toast. A success with null content still navigates, using
            // an empty MeetPeople that carries the given channel info.
            when (val loadResult = Repository.getMeetPeopleUserInfo(
                GetMeetPeopleUserInfo(partnerId))
            ) {
                is LoadResult.FAILED -> _viewToast.value = Event("エラーが発生しました。アプリを再起動してください。")
                is LoadResult.SUCCESS -> {
                    val partnerPeople = (
                            loadResult.content ?: MeetPeople()
                            )
                    partnerPeople.channelInfo = channelInfo
                    _navigateToMeetPeople.value = partnerPeople
                }
            }
        }
    }
}
