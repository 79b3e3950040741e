/*
 * Holds the state of the my-page screen as LiveData. requestUserInfo loads the user's profile from
 * Repository on viewModelScope and copies each field into its own private MutableLiveData, which
 * the screen reads through read-only getters and values mapped from them. The call-waiting toggles
 * read the loaded flag, send the inverted value to Repository and flip local state only on
 * success. Failures from either path surface through errorMessage, and isSettingWaiting is raised
 * while these requests run. The grid item list is fixed at construction, and afterwards only its
 * items' badge flags change.
 */
package com.zenterio.myPage

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope

import com.zenterio.R
import com.zenterio.call.OneToOneCallManager
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.UserInfo
import com.zenterio.myPage.gridItem.MyPageGridItem
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.GetMyUserInfoResult
import com.zenterio.repository.model.VideoCallWaitingInfo
import com.zenterio.repository.model.VoiceCallWaitingInfo
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.MyApplication
import com.zenterio.wrapper.Event

import kotlinx.coroutines.launch

class MyPageViewModel : ViewModel() {

    private suspend fun getUserInfo(): LoadResult<GetMyUserInfoResult> {
        return Repository.getMyUserInfo()
    }

    /**
     * viewModelScope runs on the main dispatcher, so each LiveData.value assignment in the blocks
     * launched below happens on the main thread as LiveData requires, and those coroutines are
     * cancelled when the ViewModel is cleared.
     */
    private val myPageScope = viewModelScope

    private val _userInfo = MutableLiveData<UserInfo>()
    val userInfo: LiveData<UserInfo>
        get() = _userInfo

    /**
     * Property initializers run in declaration order, so _userInfo must stay above this line; the
     * mapped URL emits only after requestUserInfo first sets a user.
     */
    val avatarUrl = _userInfo.map { getUrl(it.avatarId) }

    /**
     * Starts as an empty string, so bindings get blank text before the first successful load
     * rather than no value at all.
     */
    private val _selfIntroduction = MutableLiveData("")
    val selfIntroduction: LiveData<String>
        get() = _selfIntroduction

    private val _inters = MutableLiveData<List<Int>>(arrayListOf())
    val inters: LiveData<List<Int>>
        get() = _inters


    /**
     * Bit set read by bonusAvailable; it has no initial value, so isEnoughProfile does not emit
     * until the profile loads.
     */
    private val _bonusFlag = MutableLiveData<Int>()
    val bonusFlag: LiveData<Int>
        get() = _bonusFlag

    private val _isVideoCallWaiting = MutableLiveData<Boolean>()
    val isVideoCallWaiting: LiveData<Boolean>
        get() = _isVideoCallWaiting

    /**
     * Each read of this getter builds a new mapped LiveData, so an observer keeps the instance it
     * subscribed to; it emits only once _isVideoCallWaiting has a value.
     */
    val videoCallWaitingText: LiveData<String>
        get() = isVideoCallWaiting.map {
            if (it) MyApplication.appContext.getString(R.string.video_call_wait_on_text)
            else MyApplication.appContext.getString(R.string.video_call_wait_off_text)
        }

    private val _isVoiceCallWaiting = MutableLiveData<Boolean>()
    val isVoiceCallWaiting: LiveData<Boolean>
        get() = _isVoiceCallWaiting

    /**
     * Same per-read mapping as videoCallWaitingText, driven by the voice flag.
     */
    val voiceCallWaitingText: LiveData<String>
        get() = isVoiceCallWaiting.map {
            if (it) MyApplication.appContext.getString(R.string.voice_call_wait_on_text)
            else MyApplication.appContext.getString(R.string.voice_call_wait_off_text)
        }

    /**
     * Shared by both toggles and requestUserInfo: each sets it true before awaiting Repository and
     * false once the result is handled.
     */
    private val _isSettingWaiting = MutableLiveData<Boolean>(false)
    val isSettingWaiting: LiveData<Boolean>
        get() = _isSettingWaiting

    /**
     * Returns without a request while the flag is still null, that is, before requestUserInfo has
     * succeeded. The inverse of the current value is sent, and the local flag flips only on
     * SUCCESS, so after FAILED it still matches the last confirmed state.
     */
    suspend fun setVideoCallWaiting() {
        val current = _isVideoCallWaiting.value ?: return
        _isSettingWaiting.value = true
        val data = VideoCallWaitingInfo(!current)
        when (val result = Repository.setVideoCallWaiting(data)) {
            is LoadResult.SUCCESS -> {
                _isVideoCallWaiting.value = !current
            }
            is LoadResult.FAILED -> {
                _errorMessage.value = Event(result.type.message)
            }
        }
        _isSettingWaiting.value = false
    }

    /**
     * Mirrors setVideoCallWaiting for the voice flag, with the same null guard and success-only
     * flip.
     */
    suspend fun setVoiceCallWaiting() {
        val current = _isVoiceCallWaiting.value ?: return
        _isSettingWaiting.value = true
        val data = VoiceCallWaitingInfo(!current)
        when (val result = Repository.setVoiceCallWaiting(data)) {
            is LoadResult.SUCCESS -> {
                _isVoiceCallWaiting.value = !current
            }
            is LoadResult.FAILED -> {
                _errorMessage.value = Event(result.type.message)
            }
        }
        _isSettingWaiting.value = false
    }

    /**
     * True only when bits 1, 7, 8 and 6 are all set. Example: flag 450 (2+64+128+256) sets all
     * four and gives true; flag 386 lacks bit 6, so bonusAvailable(6, 386) is true and the result
     * is false.
     */
    private fun isAllBonusAlreadyAcquired(flag: Int): Boolean {
        return (!bonusAvailable(1, flag)
                && !bonusAvailable(7, flag)
                && !bonusAvailable(8, flag)
                && !bonusAvailable(6, flag))
    }

    /**
     * Declared after _bonusFlag because initializers run in order; placed above it, the getter
     * would hand map a field that is not yet initialized.
     */
    val isEnoughProfile: LiveData<Boolean> = bonusFlag.map {
        isAllBonusAlreadyAcquired(it)
    }

    private val _isConnecting = MutableLiveData(false)
    val isConnecting: LiveData<Boolean>
        get() = _isConnecting

    private val _gridItems = MutableLiveData<List<MyPageGridItem>>()
    val gridItems: LiveData<List<MyPageGridItem>>
        get() = _gridItems

    private val _errorMessage = MutableLiveData<Event<String>>()
    val errorMessage: LiveData<Event<String>>
        get() = _errorMessage

    /**
     * Raises isConnecting and isSettingWaiting, awaits the profile, then on SUCCESS copies each
     * field into its LiveData; on FAILED only errorMessage changes and earlier values stay. Both
     * flags are lowered after either branch.
     */
    fun requestUserInfo() {
        myPageScope.launch {
            _isConnecting.value = true
            _isSettingWaiting.value = true
            when (val result = getUserInfo()) {
                is LoadResult.SUCCESS -> {
                    val content = result.content
                    // The header fields are grouped into one UserInfo, and this assignment also
                    // drives avatarUrl.
                    _userInfo.value = UserInfo(
                            userName = content.userName,
                            avatarId = content.avatarId,
                            age = content.age,
                            region = content.region,
                            point = content.point
                    )
                    _isVideoCallWaiting.value = result.content.isVideoCallWaiting
                    _isVoiceCallWaiting.value = result.content.isVoiceCallWaiting
                    _inters.value = result.content.inters
                    _selfIntroduction.value = result.content.abt
                    _bonusFlag.value = result.content.bonusFlag
                    _bodyType.value = result.content.bodyType
                    _oftenVisitTime.value = result.content.oftenVisitTime
                    _job.value = result.content.job
                    _looks.value = result.content.looks
                    _holidays.value = result.content.holidays
                    _housemate.value = result.content.housemate
                    _bloodType.value = result.content.bloodType
                    _hometown.value = result.content.hometown
                    _alcohol.value = result.content.alcohol
                    _marriageHistory.value = result.content.marriageHistory
                    _showingFace.value = result.content.showingFace
                    _talkTheme.value = result.content.talkTheme
                    _stepToCall.value = result.content.stepToCall
                    _personalities.value = result.content.personalities
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = Event(result.type.message)
                }
            }
            _isConnecting.value = false
            _isSettingWaiting.value = false
        }
    }

    private val _bodyType = MutableLiveData<Int>()
    val bodyType: LiveData<Int>
        get() = _bodyType

    private val _oftenVisitTime = MutableLiveData<String>()
    val oftenVisitTime: LiveData<String>
        get() = _oftenVisitTime

    private val _job = MutableLiveData<String>()
    val job: LiveData<String>
        get() = _job

    private val _looks = MutableLiveData<String>()
    val looks: LiveData<String>
        get() = _looks

    private val _holidays = MutableLiveData<String>()
    val holidays: LiveData<String>
        get() = _holidays

    private val _housemate = MutableLiveData<String>()
    val housemate: LiveData<String>
        get() = _housemate

    private val _bloodType = MutableLiveData<String>()
    val bloodType: LiveData<String>
        get() = _bloodType

    private val _hometown = MutableLiveData<String>()
    val hometown: LiveData<String>
        get() = _hometown

    private val _alcohol = MutableLiveData<String>()
    val alcohol: LiveData<String>
        get() = _alcohol

    private val _marriageHistory = MutableLiveData<Int>()
    val marriageHistory: LiveData<Int>
        get() = _marriageHistory

    private val _showingFace = MutableLiveData<Int>()
    val showingFace: LiveData<Int>
        get() = _showingFace

    private val _talkTheme = MutableLiveData<Int>()
    val talkTheme: LiveData<Int>
        get() = _talkTheme

    private val _stepToCall = MutableLiveData<Int>()
    val stepToCall: LiveData<Int>
        get() = _stepToCall

    private val _personalities = MutableLiveData<List<Int>>()
    val personalities: LiveData<List<Int>>
        get() = _personalities

    /**
     * Launches the toggle on viewModelScope so the suspend setters assign LiveData on the main
     * thread; any other call type launches a coroutine that changes nothing.
     */
    fun inverseWaitingSetting(callType: OneToOneCallManager.CallType) {
        myPageScope.launch {
            when (callType) {
                OneToOneCallManager.CallType.VIDEO -> {
                    setVideoCallWaiting()
                }

                OneToOneCallManager.CallType.VOICE -> {
                    setVoiceCallWaiting()
                }

                else -> {

                }
            }
        }
    }

    private fun getUrl(avatarId: String): String {
        return MediaUrlBuilder().urlString(avatarId, 1)
    }

    /**
     * Runs after every property initializer above it, so _gridItems already exists when
     * getGridItems assigns it.
     */
    init{
        getGridItems()
    }

    /**
     * Called once from init, so the grid always starts with these items in this order.
     */
    private fun getGridItems() {
        val defaultItems = listOf(
            MyPageGridItem.DAIRY_BONUS,
            MyPageGridItem.SETTING,
            MyPageGridItem.FOOTPRINTS,
            MyPageGridItem.GALLERY,
            MyPageGridItem.FAVORITE,
            MyPageGridItem.BOOKMARK,
            MyPageGridItem.RANKING
        )
        _gridItems.value = defaultItems
    }

    /**
     * Finds the first item whose id matches and sets its flag in place; no match does nothing, and
     * since _gridItems is not reassigned, observers get no new emission from this call.
     */
    fun setGridItemBudge(item: MyPageGridItem, isVisible: Boolean) {
        _gridItems.value?.firstOrNull { it.id == item.id }?.isBudgeVisible = isVisible
    }

    // A cleared bit at the given index means that bonus can still be acquired.
    private fun bonusAvailable(indexBonus: Int, bonusFlag: Int): Boolean {
        // shl and and are infix functions of equal precedence applied left to right, so the mask 1
        // shl indexBonus is built before the and. Example: index 6 gives mask 64; with flag 386
        // the and is 0, so this returns true.
        return (1 shl indexBonus and bonusFlag) == 0
    }
}
