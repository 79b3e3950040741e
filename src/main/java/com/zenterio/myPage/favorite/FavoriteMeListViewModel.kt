/*
 * Loads the users who favorited the current user and exposes them as LiveData, together with error
 * messages and a navigation request, for a screen to observe. fetchFavoriteMeList fills the list,
 * which also drives checkListNoData for the empty-state view. requestPartnerInfo fetches one
 * partner's details and publishes them on navigateToMeetPeople. Both report repository failures
 * through errorMessage.
 */
package com.zenterio.myPage.favorite

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.zenterio.model.MeetPeople
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.FavoriteUserInfo
import com.zenterio.repository.model.GetMeetPeopleUserInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

/**
 * ## 自分を気になっている人一覧のViewModel
 */
class FavoriteMeListViewModel: ViewModel() {

    // エラーメッセージ
    internal val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>> get() = _errorMessage

    // 気になられているリスト
    private val _favoriteMeList = MutableLiveData<List<FavoriteUserInfo>>()
    val favoriteMeList: LiveData<List<FavoriteUserInfo>> get() = _favoriteMeList

    // ミーツピープルへ遷移
    internal val _navigateToMeetPeople = MutableLiveData<Event<MeetPeople?>>(null)
    /**
     * This starts out holding null, so an observer receives null before any partner request has
     * succeeded.
     */
    val navigateToMeetPeople: MutableLiveData<Event<MeetPeople?>> get() = _navigateToMeetPeople

    // データが空かどうか
    val checkListNoData: LiveData<Int> = Transformations.map(_favoriteMeList) { visibility(it.size) }

    // -------- func --------

    /**
     * ### 自分を気になっている人一覧取得
     */
    fun fetchFavoriteMeList() {
        // viewModelScope runs on the main dispatcher, so the LiveData values below can be set
        // directly with value.
        viewModelScope.launch {
            val result = Repository.fetchFavoriteMeList("user_id")
            // A result that is neither FAILED nor SUCCESS leaves every field unchanged.
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            } else if (result is LoadResult.SUCCESS) {
                _favoriteMeList.value = result.content!!
            }
        }
    }

    /**
     * ### ユーザー情報リクエスト
     */
    fun requestPartnerInfo(partnerId: String) {
        viewModelScope.launch {
            val result = Repository.getMeetPeopleUserInfo(GetMeetPeopleUserInfo(partnerId))
            if (result is LoadResult.FAILED) {
                _errorMessage.value = Event(result.type.message)
            } else if (result is LoadResult.SUCCESS) {
                _navigateToMeetPeople.value = Event(result.content)
            }
        }
    }

    // データ無し表示
    private fun visibility(size: Int): Int {
        return if (size == 0) View.VISIBLE else View.GONE
    }
}
