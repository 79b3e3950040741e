/*
 * Holds the bookmark screen's state and loads data from Repository inside viewModelScope
 * coroutines, which are cancelled when the view model is cleared. getListBookMark fills the list
 * LiveData, from which checkListNoData is derived. requestPartnerInfo loads one person and
 * publishes it as a one-shot Event that the fragment uses to navigate. Both methods report
 * failures through the shared errorMessage stream.
 */
package com.zenterio.myPage.bookMark

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.BookMarkUserInfo
import com.zenterio.repository.model.GetListBookMarkInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event
import kotlinx.coroutines.launch

class BookmarkListViewModel : ViewModel() {
    private val _bookMarkList: MutableLiveData<List<BookMarkUserInfo>> = MutableLiveData()
    val bookMarkList: LiveData<List<BookMarkUserInfo>> get() = _bookMarkList
    /**
     * This is recomputed on each list update. For example, an empty list gives size 0, which maps
     * to VISIBLE and shows the empty text, while 3 items map to GONE. Until the first successful
     * load there is no value, so the text keeps its layout visibility.
     */
    val checkListNoData: LiveData<Int> = _bookMarkList.map { it.size.visibility() }

    private val _navigateToMeetPeople: MutableLiveData<Event<MeetPeople>> = MutableLiveData()
    val navigateToMeetPeople get() = _navigateToMeetPeople

    private val _errorMessage: MutableLiveData<Event<String?>> = MutableLiveData()
    val errorMessage: LiveData<Event<String?>> get() = _errorMessage

    fun getListBookMark() {
        viewModelScope.launch {
            val getListBookMarkInfo = GetListBookMarkInfo(0, 0)
            Repository.getListBookMark(getListBookMarkInfo).let { result ->
                when (result) {
                    is LoadResult.FAILED -> {
                        // A failure leaves the current list unchanged and only emits the message.
                        _errorMessage.value = Event(result.type.message)
                    }

                    is LoadResult.SUCCESS -> {
                        // The whole list is replaced rather than merged. Setting value directly
                        // works because viewModelScope runs on the main dispatcher.
                        _bookMarkList.value = result.content.bookMarkUserList
                    }
                }
            }
        }
    }

    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val getMeetPeopleUserInfo = GetMeetPeopleUserInfo(partnerId)
            Repository.getMeetPeopleUserInfo(getMeetPeopleUserInfo).let { result ->
                when (result) {
                    is LoadResult.FAILED -> {
                        // This shares the errorMessage stream with the list load, so the fragment
                        // shows both kinds of failure the same way.
                        _errorMessage.value = Event(result.type.message)
                    }

                    is LoadResult.SUCCESS -> {
                        // The fragment's observer reacts to this by navigating to the profile
                        // screen with result.content.
                        _navigateToMeetPeople.value = Event(result.content)
                    }
                }
            }
        }
    }

    /**
     * A private extension that maps 0 to VISIBLE and any other count to GONE.
     */
    private fun Int.visibility(): Int = if (this == 0) View.VISIBLE else View.GONE
}
