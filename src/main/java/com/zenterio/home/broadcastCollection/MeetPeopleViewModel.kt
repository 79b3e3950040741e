/*
 * Loads the people shown on a broadcast collection screen and exposes them as LiveData.
 * fetchMeetPeople runs three requests at the same time: live channels, video-call channels and
 * users who are not broadcasting. It merges the results in that order and publishes them, which
 * also drives the empty-state visibility. fetchMoreMeetPeopleExcludeStreamer appends more
 * non-broadcaster results to that same list, so it needs fetchMeetPeople to have set the list
 * first. A nullable navigation target is set when a person is selected and cleared once the view
 * has handled it.
 */
package com.zenterio.home.broadcastCollection

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.zenterio.call.OneToOneCallManager
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.util.PrefManager

import kotlinx.coroutines.async
import kotlinx.coroutines.launch

import org.json.JSONObject

class MeetPeopleViewModel : ViewModel() {
    private val _meetPeopleList = MutableLiveData<List<MeetPeople>>()
    val meetPeopleList: LiveData<List<MeetPeople>>
        get() = _meetPeopleList

    /**
     * Holds live and video-call people, without non-broadcasters, paired with the call type the
     * caller asked for; that type is passed through unchanged and is not sent to the server.
     */
    private val _liverAndBroadcasterList =
        MutableLiveData<Pair<List<MeetPeople>, OneToOneCallManager.CallType>>()
    val liverAndBroadcasterList: LiveData<Pair<List<MeetPeople>, OneToOneCallManager.CallType>>
        get() = _liverAndBroadcasterList

    // リストが空の時はVISIBLE、要素がある時はGONEをViewのvisibilityとして流す
    val checkListNoData = Transformations.map(_meetPeopleList) {
        visibility(it.size)
    }

    private fun visibility(size: Int): Int {
        return if (size == 0) View.VISIBLE else View.GONE
    }

    /**
     * Null means no navigation is pending; setMeetPeople fills it and doneNavigating resets it, so
     * observers do not handle the same selection twice.
     */
    private val _navigateToMeetPeople = MutableLiveData<MeetPeople?>(null)
    val navigateToMeetPeople
        get() = _navigateToMeetPeople

    /**
     * The first load starts as soon as the ViewModel is created.
     */
    init {
        fetchMeetPeople()
    }

    fun fetchMeetPeople() {
        viewModelScope.launch {
            // async でデータを取得
            val liverObj = async {
                return@async HttpRequest().requestServer(
                    broadcastDataJson(ChannelInfo.CallType.LIVE)
                )
            }
            val broadcasterObj = async {
                return@async HttpRequest().requestServer(
                    broadcastDataJson(ChannelInfo.CallType.VIDEO)
                )
            }
            val unBroadcasterObj = async {
                return@async HttpRequest().requestServer(
                    unBroadcastDataJson(null)
                )
            }

            // 各callが終わるまで待機
            val broadcast = broadcasterObj.await()
            val unBroadcast = unBroadcasterObj.await()
            val liver = liverObj.await()

            // The three requests run concurrently, so the order of the awaits only decides when
            // this point is reached. It does not change the list order, which getMeetPeopleList
            // fixes as live, then video, then the others.
            val list = getMeetPeopleList(broadcast, unBroadcast, liver)
            _meetPeopleList.value = list
        }
    }

    fun fetchLiverAndBroadCaster(type: OneToOneCallManager.CallType) {
        viewModelScope.launch {
            val liverObj = async {
                return@async HttpRequest().requestServer(
                    broadcastDataJson(ChannelInfo.CallType.LIVE)
                )
            }
            val broadcasterObj = async {
                return@async HttpRequest().requestServer(
                    broadcastDataJson(ChannelInfo.CallType.VIDEO)
                )
            }

            val broadcast = broadcasterObj.await()
            val liver = liverObj.await()

            // Passing null for the non-broadcaster result leaves that group out of the merged
            // list.
            val list = getMeetPeopleList(broadcast, null, liver)
            _liverAndBroadcasterList.value =
                Pair(list, type)
        }
    }

    fun fetchMoreMeetPeopleExcludeStreamer(beforeLastLoginTime: String?) {
        viewModelScope.launch {
            // A response code other than 0 counts as a failure and leaves the current list
            // untouched.
            val response =
                HttpRequest().requestServer(unBroadcastDataJson(beforeLastLoginTime))

            // nullチェックと、すでに存在しているリストに追加のデータを追加
            if (response != null && response.getInt("code") == 0) {
                val list = getMoreMeetPeopleExcludeStreamerList(response)
                // The list is extended in place and the same instance is assigned again below,
                // which is what makes LiveData notify its observers.
                val currentList = _meetPeopleList.value!! as MutableList<MeetPeople>
                currentList.addAll(list)

                // データのAdd後リストをセットし直して観察しているViewを更新させる。
                _meetPeopleList.value = currentList
            }
        }
    }

    /**
     * Builds the channel request. Gender is fixed at 1 and call_type comes from the enum's value,
     * so LIVE and VIDEO requests differ only in that field.
     */
    fun broadcastDataJson(callType: ChannelInfo.CallType): String {
        val json = JSONObject()
        json.put("api", "get_utage_video_call_channels")
        json.put("token", PrefManager.getToken())
        json.put("gender", 1)
        json.put("call_type", callType.value)
        return json.toString()
    }


    /**
     * Search filters are read from PrefManager on every call, so changed settings apply to the
     * next request. beforeLastLoginTime is sent as last_login_time and is null for the first page.
     */
    fun unBroadcastDataJson(beforeLastLoginTime: String?): String {
        // regionが空の場合は"状態：null(JSONArray）"で渡さないといけない。
        val region = if (PrefManager.getSearchSettingRegions().isNullOrEmpty()) {
            null
        } else {
            PrefManager.getSearchSettingRegions()
        }

        return Gson().run{
            val jsonObj = JsonObject().apply {
                addProperty("api", "get_utage_meet_people_exclude_video_call_channeler")
                addProperty("gender", 1)
                addProperty("token", PrefManager.getToken())
                addProperty("last_login_time", beforeLastLoginTime)
                addProperty("video_call_waiting", PrefManager.getSearchSettingVideoCallEnable())
                addProperty("voice_call_waiting", PrefManager.getSearchSettingVoiceCallEnable())
                addProperty("lower_age", PrefManager.getSearchSettingLowerAge())
                addProperty("upper_age", PrefManager.getSearchSettingUpperAge())
                addProperty(
                    "showing_face_status",
                    PrefManager.getSearchSettingShowingFaceStatus()
                )
                // Gson turns a null region into a JSON null rather than an empty array.
                add("region", Gson().toJsonTree(region))
            }
            toJson(jsonObj).toString()
        }
    }


    private fun getMeetPeopleList(
        broadcastObj: JSONObject?,
        unBroadcastObj: JSONObject?,
        liverObj: JSONObject?
    ): List<MeetPeople> {
        // An exception while parsing any of the three responses gives an empty list, dropping
        // groups that parsed fine as well, so checkListNoData then reports VISIBLE.
        return try {
            val liver = liverObj?.let { MeetPeople().jsonToBroadcastInstance(it) }

            // nullでなかったらそれぞれlistに変換して追加
            val broadcast = broadcastObj?.let { MeetPeople().jsonToBroadcastInstance(it) }

            val unBroadcast = unBroadcastObj?.let { MeetPeople().jsonToUnBroadcastInstance(it) }

            ArrayList<MeetPeople>().apply {
                liver?.let { addAll(it) }
                broadcast?.let { addAll(it) }
                unBroadcast?.let { addAll(it) }
            }
        } catch (e: Exception) {
            ArrayList()
        }
    }

    /**
     * Uses the same fallback as getMeetPeopleList, so a parse failure appends nothing.
     */
    private fun getMoreMeetPeopleExcludeStreamerList(jsonObject: JSONObject): List<MeetPeople> {
        return try {
            MeetPeople().jsonToUnBroadcastInstance(jsonObject)
        } catch (e: Exception) {
            ArrayList()
        }
    }

    fun setMeetPeople(input: MeetPeople) {
        _navigateToMeetPeople.value = input
    }

    fun doneNavigating() {
        _navigateToMeetPeople.value = null
    }
}
