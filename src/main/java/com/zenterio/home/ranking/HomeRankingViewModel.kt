/*
 * Loads a video ranking list and a partner's user info from Repository in coroutines tied to this
 * ViewModel. Each success goes to its own LiveData, and every failure's message goes to one shared
 * error stream. The two requests are independent: calling one twice launches two coroutines, and
 * whichever finishes last sets the value.
 */
package com.zenterio.home.ranking

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.model.MeetPeople
import com.zenterio.model.RankingListInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.RankingListRequestInfo
import com.zenterio.repository.model.RankingListRequestType
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch

class HomeRankingViewModel : ViewModel() {
    private val _rankingListInfo = MutableLiveData<List<RankingListInfo>>()
    val rankingListInfo: LiveData<List<RankingListInfo>> get() = _rankingListInfo

    /**
     * Both requests write here, so an observer cannot tell from this stream alone which call
     * failed.
     */
    internal val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    /**
     * Starts holding null, so an observer attached before any partner has loaded first receives
     * null.
     */
    internal val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>>(null)
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople>> get() = _navigateToMeetPeople

    //ランキングリスト情報を要求
    fun requestRankingList() {
        viewModelScope.launch {

            // The request type is fixed to VIDEO; no other ranking type is requested here.
            val callResult = Repository.getRankingList(RankingListRequestInfo(RankingListRequestType.VIDEO))
            when (callResult) {
                is LoadResult.SUCCESS -> {
                    _rankingListInfo.value = callResult.content.toMutableList()

                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(callResult.type.message)
                }
            }

        }
    }

    //通話相手の情報リクエスト
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {

            val callResult = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            when (callResult) {
                is LoadResult.SUCCESS -> {
                    // The !! throws inside the coroutine if a successful result carries null
                    // content.
                    _navigateToMeetPeople.value = Event(callResult.content!!)
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(callResult.type.message)
                }
            }

        }

    }
}
