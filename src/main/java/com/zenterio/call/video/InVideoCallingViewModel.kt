/*
 * Fetches the call partner's profile for the in-call video screen and keeps it, tagged with the
 * current channel, for later navigation. A failed fetch is reported as a toast event instead.
 */
package com.zenterio.call.video

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.model.ChannelInfo
import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch

class InVideoCallingViewModel : ViewModel() {
    /**
     * Only the read-only LiveData below is exposed, so messages can be posted from this class
     * alone.
     */
    private val _viewToast = MutableLiveData<Event<String>>()
    val viewToast: LiveData<Event<String>>
        get() = _viewToast
    /**
     * A plain var, not LiveData: it starts as an empty MeetPeople and changes only on success
     * without notifying anyone, so callers must read it after the request completes.
     */
    var navigateToMeetPeople = MeetPeople()

    fun requestPartnerInfo(partnerId: String, channelInfo: ChannelInfo) {
        // viewModelScope cancels the request when the ViewModel is cleared and runs on the main
        // thread, which is why setting LiveData.value directly is allowed.
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            // FAILED posts a fixed error message and leaves navigateToMeetPeople unchanged.
            when (result) {
                is LoadResult.FAILED -> _viewToast.value = Event("エラーが発生しました。アプリを再起動してください。")
                is LoadResult.SUCCESS -> {
                    // A missing profile falls back to an empty one carrying the channel info
                    val meetPeople = result.content as MeetPeople? ?: MeetPeople()
                    // The fetched object is changed in place before it is stored.
                    meetPeople.channelInfo = channelInfo
                    navigateToMeetPeople = meetPeople
                }
            }
        }
    }
}
