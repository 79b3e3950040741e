/*
 * Tracks which tab badges to show: a my-page map from badge type to count, a timeline badge of 0
 * or 1, and flags for the daily bonus and for a new gallery file. The check methods set map
 * entries to 1 and the dismiss methods remove them, reassigning the LiveData each time so that
 * observers fire again. The daily bonus check and dismiss go through Repository in viewModelScope,
 * and a failed load is passed on as a one-shot Event message. The gallery and timeline checks
 * compare times kept in PrefManager.
 */
package com.zenterio.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.repository.LoadResult
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.DateFormatUtil
import com.zenterio.util.PrefManager
import com.zenterio.wrapper.Event
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.launch
import org.apache.commons.lang3.time.DateUtils

class TabBadgeCountActivityViewModel : ViewModel(){

    // Map(MyPageBudgeType, 表示数) = MyPageBudgeTypeは無料コインもらうか、ギャラリーの表示/非表示で表される
    private val _myPageBadgeMap = MutableLiveData<Map<MyPageBudgeType, Int>>()
    val myPageBadgeMap: LiveData<Map<MyPageBudgeType, Int>> get() = _myPageBadgeMap

    private val _timelineBadgeNum = MutableLiveData<Int>()
    val timelineBadgeNum: LiveData<Int> get() = _timelineBadgeNum

    private val _canGetDailyBonus = MutableLiveData<Boolean>(false)
    val canGetDailyBonus: LiveData<Boolean> get() = _canGetDailyBonus

    private val _isNewFileInGallery = MutableLiveData<Boolean>(false)
    val isNewFileInGallery: LiveData<Boolean> get() = _isNewFileInGallery

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage : LiveData<Event<String>> get() = _errorMessage

    fun checkCountOfBudgeDailyBonus() {
        viewModelScope.launch {
            when (val result = Repository.canGetDailyBonus()) {
                is LoadResult.SUCCESS -> {
                    if (result.content) {
                        // Starts from the current map, or from a new empty one if none has been
                        // posted, so an existing gallery entry is kept alongside this one.
                        val newMap = myPageBadgeMap.value as? MutableMap<MyPageBudgeType, Int> ?: mutableMapOf()
                        newMap[MyPageBudgeType.DAILY_BONUS] = 1
                        _myPageBadgeMap.value = newMap
                    }
                    _canGetDailyBonus.value = result.content
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
        }
    }

    fun checkCountOfBudgeGallery() {
        // The badge shows when something was added after the gallery was last opened, or when the
        // stored flag is set. Otherwise nothing changes, so an existing badge stays.
        if (PrefManager.latestAddedToGalleryTime > PrefManager.latestOpenGalleryPageTime
            || PrefManager.hasSentLatestUnOpenedGallery){
            val newMap = myPageBadgeMap.value as? MutableMap<MyPageBudgeType, Int> ?: mutableMapOf()
            newMap[MyPageBudgeType.GALLERY] = 1
            _myPageBadgeMap.value = newMap
            _isNewFileInGallery.value = true
        }
    }

    fun dismissDailyBonusBudge() {
        viewModelScope.launch {
            Repository.recordGettingDailyBonus()
            _canGetDailyBonus.value = false

            // The map is changed in place and then posted again. If there is no map, or it has no
            // daily bonus entry, the coroutine ends without posting it again.
            val remove = (myPageBadgeMap.value as? MutableMap<MyPageBudgeType, Int>)?.remove(MyPageBudgeType.DAILY_BONUS) ?: return@launch
            _myPageBadgeMap.value = myPageBadgeMap.value
        }
    }

    fun dismissGalleryBudge() {
        viewModelScope.launch {
            _isNewFileInGallery.value = false

            val remove = (myPageBadgeMap.value as? MutableMap<MyPageBudgeType, Int>)?.remove(MyPageBudgeType.GALLERY) ?: return@launch
            _myPageBadgeMap.value = myPageBadgeMap.value
        }
    }

    fun checkToTimelineBadgeNum(latestActionTime: String)  {
       // An unparsable action time returns early and leaves the badge at its last value. Example:
       // a reaction at 10:00:05 against a saved 10:00:00 gives 1, and equal times give 0.
       val reactionListLatestDate = getReactionListLatestDate(latestActionTime) ?: return
       val savedTimelineReactionLatestDate = getSavedTimelineReactionLatestDate() ?: return
       if (reactionListLatestDate.after(savedTimelineReactionLatestDate)) {
          _timelineBadgeNum.value = 1
       } else  {
          _timelineBadgeNum.value = 0
       }
    }

    private fun getReactionListLatestDate(latestActionTime: String) : Date? {
        val date = DateFormatUtil.parseStringToDate(latestActionTime) ?: return null
        // Truncating at the millisecond field zeroes the milliseconds, so two times within the
        // same second compare as equal.
        return DateUtils.truncate(Date(date.time), Calendar.MILLISECOND)
    }

    private fun getSavedTimelineReactionLatestDate() : Date? {
        return DateUtils.truncate(Date(PrefManager.latestTimelineNotificationDate), Calendar.MILLISECOND)
    }

    enum class MyPageBudgeType {
        GALLERY, DAILY_BONUS
    }
}
