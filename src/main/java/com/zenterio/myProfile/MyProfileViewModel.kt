/*
 * Holds the signed-in user's profile for an edit screen and pushes each edit to the server.
 * storeMyProfileInfo seeds _profileInfo, and every read-only LiveData here, such as the avatar URL
 * and the bonus flags, is derived from it. Each edit copies the whole current profile into a
 * UserInfoToUpdate with one field changed and sends it through Repository.updateUserInfo inside
 * viewModelScope. On success the new value and the returned bonusFlag are written back. One-shot
 * events (errors, validation, review notices) are set and then cleared to null. Every update
 * dereferences _profileInfo with !!, so storeMyProfileInfo must run first.
 */
package com.zenterio.myProfile

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.zenterio.image.MediaUrlBuilder
import com.zenterio.model.ProfileInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.AvatarInfo
import com.zenterio.repository.model.UserInfoToUpdate
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.launch

class MyProfileViewModel : ViewModel() {

    companion object {
        /**
         * Upper limit on self-introduction length, used by isAbtValidate and by the ABT_NOT_VALID
         * message; exactly 500 characters is still accepted.
         */
        const val MAX_NUMBER_OF_ABT_STRING = 500

        /**
         * These indices match the bit positions of the masks tested below: 1 shl 8 = 0x0100 (age),
         * 1 shl 1 = 0x0002 (abt), 1 shl 7 = 0x0080 (avatar), 1 shl 6 = 0x0040 (interests).
         */
        const val INDEX_BONUS_AGE = 8
        const val INDEX_BONUS_ABT = 1
        const val INDEX_BONUS_AVATAR = 7
        const val INDEX_BONUS_INTEREST = 6
    }

    /**
     * Alias for viewModelScope, so every launched update is cancelled when this ViewModel is
     * cleared.
     */
    private val myProfileNavGraphScope = viewModelScope

    // 表示するデータ
    // アバター、自己紹介文、年代、ステータス、活動時間帯、動向性格
    private val _profileInfo = MutableLiveData<ProfileInfo>()
    /**
     * Read-only view of _profileInfo; only this class can change the profile.
     */
    val profileInfo
        get() = _profileInfo as LiveData<ProfileInfo>


    /**
     * Set and then reset to null right away, so observers must skip null values.
     */
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage
        get() = _errorMessage as LiveData<String>

    /**
     * Each state carries the dialog title and body shown when an edit goes to staff review.
     */
    enum class ExaminationState(val title: String, val message: String) {
        UNDER_EXAMINATION_MESSAGE(
            "審査のお知らせ",
            "内容に不適切な表現がある場合\n審査後、該当箇所は削除されます"
        ),
        UNDER_EXAMINATION_IMAGE("プロフィール画像は投稿されました", "このプロフィール画像はスタッフによって承認された後、他のユーザーへ公開されます。"),
    }

    // status的な
    private val _examinationState = MutableLiveData<ExaminationState>()
    /**
     * Emitted and then cleared like _errorMessage; it is only set after a successful avatar,
     * nickname or self-introduction update.
     */
    internal val examinationState
        get() = _examinationState as LiveData<ExaminationState>

    /**
     * Recomputed on every profile emission, including the bonusFlag-only refresh after each
     * successful update.
     */
    val avatarUrl = profileInfo.map { getUrl(it.avatarId) }

    /**
     * A bonus is available while its bit is still clear. For example, bonusFlag 0x0003 and 0x0002
     * gives 0x0002, which equals the mask, so the bonus is not available; bonusFlag 0x0001 gives
     * 0, so it is available.
     */
    val abtBonusAvailable =
        profileInfo.map {
            (it.bonusFlag and 0x0002).toInt() != 0x0002
        }

    val interestsBonusAvailable =
        profileInfo.map {
            (it.bonusFlag and 0x0040).toInt() != 0x0040
        }

    val avatarBonusAvailable =
        profileInfo.map {
            (it.bonusFlag and 0x0080).toInt() != 0x0080
        }

    val ageBonusAvailable = profileInfo.map {
        (it.bonusFlag and 0x0100).toInt() != 0x0100
    }

    /**
     * Starts false; it is true only between sending a request and receiving its result.
     */
    private val _isUpdating = MutableLiveData(false)
    val isUpdating: LiveData<Boolean>
        get() = _isUpdating

    // アバターUrl を請求する
    private fun getUrl(avatarId: String): String {
        // A new builder is created for each call; the second argument is passed as it stands.
        return MediaUrlBuilder().urlString(avatarId, 1)
    }

    /**
     * The last nickname that passed validation and differed from the stored one; it is kept even
     * if the server update then fails.
     */
    var nickNameInput: String = ""
        private set

    var selfIntroductionInput: String = ""
        private set

    private val _validState = MutableLiveData<ValidState>()
    internal val validState: LiveData<ValidState>
        get() = _validState

    /**
     * The 20-character name limit shown here is enforced in isNameValidate.
     */
    enum class ValidState(val message: String) {
        NAME_BLANK("ニックネームを入力してください"),
        NAME_NOT_VALID("名前は20文字までです!"),
        ABT_NOT_VALID("自己紹介は${MAX_NUMBER_OF_ABT_STRING}文字までです!"),
    }

    // ナビゲーションから受け取ったプロフィールを保持する
    fun storeMyProfileInfo(profileInfoFromNavigation: ProfileInfo) {
        // Logs the incoming avatar id at warning level before the profile is stored.
        Log.w("avatarId", "avatarId is ${profileInfoFromNavigation.avatarId}")
        // Every update method relies on this value being set, because each one reads it with !!.
        _profileInfo.value = profileInfoFromNavigation
    }


    // アバター更新。選択した画像のファイルパスがアップロード対象
    suspend fun updateAvatar(filePath: String?) {
        // launch returns at once, so this call finishes before the upload does. A null filePath
        // makes results null: isUpdating flips true then false, and nothing else changes.
        myProfileNavGraphScope.launch {
            _isUpdating.value = true
            val results = if (filePath == null) {
                null
            } else {
                Repository.updateAvatar(AvatarInfo(filePath))
            }

            _isUpdating.value = false
            when (results) {
                is LoadResult.SUCCESS -> {
                    // Mutates the same ProfileInfo instance and assigns it back, because setting
                    // the value again is what notifies observers and re-runs the bonus maps.
                    val updateProfileInfo = _profileInfo.value!!
                    updateProfileInfo.bonusFlag = results.content.bonusFlag
                    _profileInfo.value = updateProfileInfo

                    // Setting the state and then null delivers one notice per success and keeps it
                    // from being replayed to new observers.
                    _examinationState.value = ExaminationState.UNDER_EXAMINATION_IMAGE
                    _examinationState.value = null
                }
                is LoadResult.FAILED -> {
                    _errorMessage.value = results.type.message
                    _errorMessage.value = null
                }
                null -> {}
            }
        }
    }


    //userInfoの更新。基本的にプロフィールを更新するときはこちら
    private suspend fun updateUserInfo(userInfoToUpdate: UserInfoToUpdate): Boolean {
        // Runs on the caller's coroutine, so isUpdating stays true across the suspended request.
        // Returns true only on SUCCESS, and in that case only bonusFlag is refreshed from the
        // response.
        _isUpdating.value = true
        val results = Repository.updateUserInfo(userInfoToUpdate)

        _isUpdating.value = false
        return when (results) {
            is LoadResult.SUCCESS -> {
                val updateProfileInfo = _profileInfo.value!!
                updateProfileInfo.bonusFlag = results.content.bonusFlag
                _profileInfo.value = updateProfileInfo
                true
            }
            is LoadResult.FAILED -> {
                // The error text is emitted and cleared at once; callers see false and leave the
                // local profile as it was.
                _errorMessage.value = results.type.message
                _errorMessage.value = null
                false
            }
        }
    }


    //自己紹介取り扱い
    private fun isAbtValidate(abt: String): Boolean {
        // length counts UTF-16 chars: 500 passes and 501 emits ABT_NOT_VALID and returns false.
        return if (abt.length > MAX_NUMBER_OF_ABT_STRING) {
            _validState.value = ValidState.ABT_NOT_VALID
            _validState.value = null
            false
        } else {
            true
        }
    }

    fun updateAbt(selfIntroduction: String) {
        // Validation runs synchronously before any coroutine starts, so text that is too long
        // never reaches the network.
        if (!isAbtValidate(selfIntroduction)) return
        myProfileNavGraphScope.launch {
            val profile = _profileInfo.value!!

            // When the text is unchanged, no request is sent; toggling isUpdating still lets
            // observers see a finished update.
            if (selfIntroduction == profile.abt) {
                _isUpdating.value = true
                _isUpdating.value = false
                return@launch
            }
            // Recorded before the request, so it keeps the submitted text even when the update
            // fails.
            selfIntroductionInput = selfIntroduction

            // Sends the full profile with only abt replaced; age and region are stored as Long and
            // narrowed with toInt.
            val updateInfo = UserInfoToUpdate(
                userName = profile.userName,
                age = profile.age.toInt(),
                region = profile.region.toInt(),
                abt = selfIntroduction,
                job = profile.job,
                inters = profile.inters,
                oftenVisitTime = profile.oftenVisitTime,
                looks = profile.looks,
                housemate = profile.housemate,
                holidays = profile.holidays,
                hometown = profile.hometown,
                bloodType = profile.bloodType,
                alcohol = profile.alcohol,
                bodyType = profile.bodyType,
                marriageHistory = profile.marriageHistory,
                showingFace = profile.showingFace,
                talkTheme = profile.talkTheme,
                stepToCall = profile.stepToCall,
                personalities = profile.personalities
            )

            val results = updateUserInfo(updateInfo)
            if (results) {
                // The review notice is shown only after the server accepts the change.
                _examinationState.value = ExaminationState.UNDER_EXAMINATION_MESSAGE
                _examinationState.value = null

                // Re-read after the suspension, because updateUserInfo has already reassigned the
                // profile with the new bonusFlag.
                val updateProfileInfo = _profileInfo.value!!
                updateProfileInfo.abt = selfIntroduction

                _profileInfo.value = updateProfileInfo
            }
        }
    }

    // 地域の更新
    fun updateRegion(regionNumber: Long) {
        myProfileNavGraphScope.launch {
            val profile = _profileInfo.value!!

            // An equal region skips the request; unlike updateAbt, isUpdating is not toggled here.
            if (regionNumber == profile.region) return@launch

            val updateInfo = UserInfoToUpdate(
                userName = profile.userName,
                age = profile.age.toInt(),
                region = regionNumber.toInt(),
                abt = profile.abt,
                job = profile.job,
                inters = profile.inters,
                oftenVisitTime = profile.oftenVisitTime,
                looks = profile.looks,
                housemate = profile.housemate,
                holidays = profile.holidays,
                hometown = profile.hometown,
                bloodType = profile.bloodType,
                alcohol = profile.alcohol,
                bodyType = profile.bodyType,
                marriageHistory = profile.marriageHistory,
                showingFace = profile.showingFace,
                talkTheme = profile.talkTheme,
                stepToCall = profile.stepToCall,
                personalities = profile.personalities
            )

            val results = updateUserInfo(updateInfo)
            if (results) {
                val updateProfileInfo = _profileInfo.value!!
                updateProfileInfo.region = regionNumber
                _profileInfo.value = updateProfileInfo
            }
        }
    }


    fun updateAge(age: Int) {
        myProfileNavGraphScope.launch {
            val profile = _profileInfo.value!!

            // Compared after toInt, so a stored age of 30L against an input of 30 is a no-op.
            if (age == profile.age.toInt()) return@launch

            val updateInfo = UserInfoToUpdate(
                userName = profile.userName,
                age = age,
                region = profile.region.toInt(),
                abt = profile.abt,
                job = profile.job,
                inters = profile.inters,
                oftenVisitTime = profile.oftenVisitTime,
                looks = profile.looks,
                housemate = profile.housemate,
                holidays = profile.holidays,
                hometown = profile.hometown,
                bloodType = profile.bloodType,
                alcohol = profile.alcohol,
                bodyType = profile.bodyType,
                marriageHistory = profile.marriageHistory,
                showingFace = profile.showingFace,
                talkTheme = profile.talkTheme,
                stepToCall = profile.stepToCall,
                personalities = profile.personalities
            )

            val results = updateUserInfo(updateInfo)
            if (results) {
                val updateProfileInfo = _profileInfo.value!!
                updateProfileInfo.age = age.toLong()
                _profileInfo.value = updateProfileInfo
            }
        }
    }

    fun updateIntersList(intersList: List<Int>) {
        myProfileNavGraphScope.launch {
            val profile = _profileInfo.value!!

            // List equality is by element and order, so [1, 2] against [2, 1] still sends an
            // update.
            if (intersList == profile.inters) return@launch

            val updateInfo = UserInfoToUpdate(
                userName = profile.userName,
                age = profile.age.toInt(),
                region = profile.region.toInt(),
                abt = profile.abt,
                job = profile.job,
                inters = intersList,
                oftenVisitTime = profile.oftenVisitTime,
                looks = profile.looks,
                housemate = profile.housemate,
                holidays = profile.holidays,
                hometown = profile.hometown,
                bloodType = profile.bloodType,
                alcohol = profile.alcohol,
                bodyType = profile.bodyType,
                marriageHistory = profile.marriageHistory,
                showingFace = profile.showingFace,
                talkTheme = profile.talkTheme,
                stepToCall = profile.stepToCall,
                personalities = profile.personalities
            )

            val results = updateUserInfo(updateInfo)
            if (results) {
                val updateProfileInfo = _profileInfo.value!!
                // Stored as a mutable copy, so later changes to the caller's list do not reach the
                // profile.
                updateProfileInfo.inters = intersList.toMutableList()
                _profileInfo.value = updateProfileInfo
            }
        }
    }

    // ニックネーム変更。アップロード後すぐにステータスが変わる
    fun updateUserName(nickName: String) {
        // Blank or too-long names are rejected before launch, and validState reports why.
        if (!isNameValidate(nickName)) return
        myProfileNavGraphScope.launch {
            val profile = _profileInfo.value!!
            // Same no-op handling as updateAbt: no request, only a true-then-false isUpdating
            // pulse.
            if (nickName == profile.userName) {
                _isUpdating.value = true
                _isUpdating.value = false
                return@launch
            }
            nickNameInput = nickName

            val updateInfo = UserInfoToUpdate(
                userName = nickName,
                age = profile.age.toInt(),
                region = profile.region.toInt(),
                abt = profile.abt,
                job = profile.job,
                inters = profile.inters,
                oftenVisitTime = profile.oftenVisitTime,
                looks = profile.looks,
                housemate = profile.housemate,
                holidays = profile.holidays,
                hometown = profile.hometown,
                bloodType = profile.bloodType,
                alcohol = profile.alcohol,
                bodyType = profile.bodyType,
                marriageHistory = profile.marriageHistory,
                showingFace = profile.showingFace,
                talkTheme = profile.talkTheme,
                stepToCall = profile.stepToCall,
                personalities = profile.personalities
            )
            // 更新処理
            val results = updateUserInfo(updateInfo)
            if (results) {
                _examinationState.value = ExaminationState.UNDER_EXAMINATION_MESSAGE
                _examinationState.value = null

                val updateProfileInfo = _profileInfo.value!!
                updateProfileInfo.userName = nickName

                _profileInfo.value = updateProfileInfo
            }
        }
    }

    // 名前のバリデーション
    private fun isNameValidate(name: String): Boolean {
        return when {
            // isBlank is checked first, so "   " reports NAME_BLANK, not a length error; a
            // 21-character name reports NAME_NOT_VALID.
            name.isBlank() -> {
                _validState.value = ValidState.NAME_BLANK
                _validState.value = null
                false
            }
            name.length > 20 -> {
                _validState.value = ValidState.NAME_NOT_VALID
                _validState.value = null
                false
            }
            else -> true
        }
    }

    ////////  ステータスはここから下 ////////

    // 以下のステータスは更新ステータスは1つのみ
    fun updateOftenVisitTime(oftenVisitTime: String) {
        // copy makes a new instance and shows the change locally at once, before the request;
        // nothing here reverts it if allUpdate fails.
        _profileInfo.value = _profileInfo.value!!.copy(oftenVisitTime = oftenVisitTime)

        allUpdate()
    }

    fun updateJob(job: String) {
        // Like the other status setters, the local profile changes first and allUpdate then sends
        // the whole profile.
        _profileInfo.value = _profileInfo.value!!.copy(job = job)

        // ここで更新リクエストをわたす
        allUpdate()
    }

    fun updateLooks(looks: String) {
        _profileInfo.value = _profileInfo.value!!.copy(looks = looks)

        allUpdate()
    }

    fun updateHousemate(housemate: String) {
        _profileInfo.value = _profileInfo.value!!.copy(housemate = housemate)

        allUpdate()
    }

    fun updateHolidays(holidays: String) {
        _profileInfo.value = _profileInfo.value!!.copy(holidays = holidays)

        allUpdate()
    }

    fun updateHometown(hometown: String) {
        _profileInfo.value = _profileInfo.value!!.copy(hometown = hometown)

        allUpdate()
    }

    fun updateBloodType(bloodType: String) {
        _profileInfo.value = _profileInfo.value!!.copy(bloodType = bloodType)

        allUpdate()
    }

    fun updateAlcohol(alcohol: String) {
        _profileInfo.value = _profileInfo.value!!.copy(alcohol = alcohol)

        allUpdate()
    }

    /**
     * Int-coded statuses go through the same copy-then-send path as the String ones.
     */
    fun updateBodyType(bodyType: Int) {
        _profileInfo.value = _profileInfo.value!!.copy(bodyType = bodyType)

        allUpdate()
    }

    fun updateMarriageHistory(marriageHistory: Int) {
        _profileInfo.value = _profileInfo.value!!.copy(marriageHistory = marriageHistory)

        allUpdate()
    }

    fun updateShowingFace(showingFace: Int) {
        _profileInfo.value = _profileInfo.value!!.copy(showingFace = showingFace)

        allUpdate()
    }

    fun updateTalkTheme(talkTheme: Int) {
        _profileInfo.value = _profileInfo.value!!.copy(talkTheme = talkTheme)

        allUpdate()
    }

    fun updateStepToCall(stepToCall: Int) {
        _profileInfo.value = _profileInfo.value!!.copy(stepToCall = stepToCall)

        allUpdate()
    }

    fun updatePersonality(personalities: List<Int>) {
        // The list is stored as passed, without the defensive copy that updateIntersList makes.
        _profileInfo.value = _profileInfo.value!!.copy(personalities = personalities)

        allUpdate()
    }

    /**
     * Sends the current profile as it is, with no change check. viewModelScope runs on the main
     * dispatcher with immediate dispatch, so the snapshot below already includes the caller's
     * copy.
     */
    private fun allUpdate() {
        myProfileNavGraphScope.launch {
            // データクラスを作ってあげて、そこから変更分にステータを更新したものにする
            val profile = _profileInfo.value!!

            val updateInfo = UserInfoToUpdate(
                userName = profile.userName,
                age = profile.age.toInt(),
                region = profile.region.toInt(),
                abt = profile.abt,
                job = profile.job,
                inters = profile.inters,
                oftenVisitTime = profile.oftenVisitTime,
                looks = profile.looks,
                housemate = profile.housemate,
                holidays = profile.holidays,
                hometown = profile.hometown,
                bloodType = profile.bloodType,
                alcohol = profile.alcohol,
                bodyType = profile.bodyType,
                marriageHistory = profile.marriageHistory,
                showingFace = profile.showingFace,
                talkTheme = profile.talkTheme,
                stepToCall = profile.stepToCall,
                personalities = profile.personalities
            )
            // The Boolean result is ignored: success only refreshes bonusFlag, and failure only
            // emits errorMessage.
            updateUserInfo(updateInfo)
        }
    }
}
