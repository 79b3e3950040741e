/*
 * Backs a message-ranking list screen, exposing LiveData for the list, a no-data visibility flag,
 * error events, navigation to a MeetPeople partner and call start. fetchRankingList and
 * requestPartnerInfo run repository calls in viewModelScope and publish either an error Event or
 * the loaded content. The one-to-one call flow goes through initCallExecutor, which reads
 * partnerInfo. So setCallPartnerInfo must run before the call manager uses the executor.
 */
package com.zenterio.ranking.message

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.call.OneToOneCallManager
import com.zenterio.dialog.callDialog.CallPartnerInfo
import com.zenterio.model.CallingInfo
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.model.RankingListInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.model.RankingListRequestInfo
import com.zenterio.repository.model.RankingListRequestType
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class RankingMessageListViewModel : ViewModel() {

    /**
     * This is lateinit, so reading it before setCallPartnerInfo throws
     * UninitializedPropertyAccessException; partnerId and onEnd both read it.
     */
    private lateinit var partnerInfo: CallPartnerInfo

    private val _rankingListInfo = MutableLiveData<List<RankingListInfo>>()
    /**
     * Maps the list size to a visibility for the no-data view: an empty list gives VISIBLE and any
     * other size gives GONE. Nothing is emitted until the list is first set.
     */
    val checkListNoData = Transformations.map(_rankingListInfo) { rankingListInfo ->
        visibility(rankingListInfo.size)
    }

    //エラーメッセージ通知
    private val _errorMessage = MutableLiveData<Event<String>>()
    //MeetPeopleへ遷移
    private val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople>?>(null)
    //通話開始
    private val _callingInfo = MutableLiveData<Event<CallingInfo>>()

    //相手との通話を開始
    val initCallExecutor = object : OneToOneCallManager.InitOutGoingCallExecutor {

        /**
         * エラー通知
         * @param message
         */
        override fun alertError(message: String) {
            // Switching to Dispatchers.Main lets the value be assigned directly, since setting
            // value must happen on the main thread.
            viewModelScope.launch(Dispatchers.Main) {
                _errorMessage.value = Event(message)
            }
        }

        /**
         * 処理開始に成功したら通話情報を通知する
         * @param isSuccess
         * @param channelInfo
         */
        override fun onEnd(isSuccess: Boolean, channelInfo: ChannelInfo?) {
            // A failed start emits nothing. On success channelInfo must be non-null, or the !!
            // throws.
            viewModelScope.launch(Dispatchers.Main) {
                if (isSuccess) {
                    _callingInfo.value = Event(
                        CallingInfo(
                            partnerInfo.avatarId,
                            partnerInfo.userName,
                            partnerInfo.userId,
                            channelInfo!!
                        )
                    )
                }
            }
        }

        /**
         * 相手IDを返す
         * @return partnerId
         */
        override val partnerId: String
            get() = partnerInfo.userId
    }

    val rankingListInfo: LiveData<List<RankingListInfo>> get() = _rankingListInfo
    val errorMessage: LiveData<Event<String>> get() = _errorMessage
    /**
     * Unlike the other outputs, this is exposed as MutableLiveData, so code outside the ViewModel
     * can also write to it.
     */
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople>?> get() = _navigateToMeetPeople
    val callingInfo: LiveData<Event<CallingInfo>> get() = _callingInfo

    /**
     * ランキング一覧を取得
     */
    fun fetchRankingList(){
        // viewModelScope runs on the main dispatcher, so value can be set directly after the
        // suspending call. The job is cancelled when the ViewModel is cleared.
        viewModelScope.launch {
            val response = Repository.getRankingList(RankingListRequestInfo(RankingListRequestType.MESSAGE))
            when(response){
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(response.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // Publishes a new mutable copy of the loaded content.
                    _rankingListInfo.value = response.content.toMutableList()
                }
            }
        }
    }

    /**
     * MeetPeopleの相手の情報をリクエストする
     * @param partnerId       相手のID
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val response = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            when (response) {
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(response.type.message)
                }
                is LoadResult.SUCCESS -> {
                    // A SUCCESS whose content is null throws at the !!.
                    _navigateToMeetPeople.value = Event(response.content!!)
                }
            }
        }
    }

    /**
     * Must be called before the call manager reads initCallExecutor.partnerId or calls onEnd.
     */
    fun setCallPartnerInfo(id: String, name: String, avatarId: String) {
        partnerInfo = CallPartnerInfo(id, name, avatarId)
    }

    /**
     * For example, 0 items gives VISIBLE and 3 items gives GONE.
     */
    private fun visibility(listCount: Int): Int = if (listCount == 0) View.VISIBLE else View.GONE
}
