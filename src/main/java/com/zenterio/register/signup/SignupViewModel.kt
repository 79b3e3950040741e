/*
 * Keeps a signup form's name, region number and age as LiveData, checks the name locally, and then
 * in viewModelScope registers the user through Repository and asks whether a forced update is
 * needed before signalling navigation. proceed runs these steps in order: checkValidation, then
 * signup, then canProceedWithoutUpdate. isConnecting is true during the network steps and is set
 * back to false on every exit. Validation and error messages are set and then cleared to null at
 * once, so active observers get the value followed by null and must ignore null.
 */
package com.zenterio.register.signup

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.zenterio.repository.LoadResult
import com.zenterio.repository.model.ForceUpdateInfo
import com.zenterio.repository.model.SignupResultInfo
import com.zenterio.repository.model.SignupUserInput
import com.zenterio.repository.repositories.Repository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class SignupViewModel(private val myapplication: Application) : AndroidViewModel(myapplication) {
    companion object {
        const val NAME_MAX_LENGTH = 20
        const val DEFAULT_REGION_NUM = 13
        const val DEFAULT_AGE = 20
    }

    /**
     * The view shows message as a toast; checkValidation only ever sets NAME_BLANK or
     * NAME_NOT_VALID.
     */
    enum class ValidState(val message:String){
        NAME_BLANK("名前を入力してください"),
        REGION_EMPTY("地域を選択してください"),
        NAME_NOT_VALID("名前は20文字までです!")
    }
    private val signupScope: CoroutineScope
    init{
        signupScope = viewModelScope
    }
    /**
     * bindingする
     */
    private val _userName = MutableLiveData<String>("")
    val userName: LiveData<String>
        get() = _userName
    private val _regionNumber = MutableLiveData<Int>(DEFAULT_REGION_NUM)
    val regionNumber: LiveData<Int>
        get() = _regionNumber
    private val _age = MutableLiveData<Int>(DEFAULT_AGE)
    val age: LiveData<Int>
        get() = _age
    private val _isConnecting = MutableLiveData<Boolean>()
    val isConnecting: LiveData<Boolean>
        get() = _isConnecting
    private val _navigateToHome = MutableLiveData<Boolean>()
    val navigateToHome: LiveData<Boolean>
        get() = _navigateToHome
    private val _errorMessage = MutableLiveData<String>()
    val errorMessage: LiveData<String>
        get() = _errorMessage
    private val _updateState = MutableLiveData<ForceUpdateInfo>()
    val updateState: LiveData<ForceUpdateInfo>
        get() = _updateState
    /**
     * ユーザが不正な値を入力したらvalidStateを設定して、変わったらviewsourceにトーストしてもらう
     */
    private val _validState = MutableLiveData<ValidState>()
    internal val validState: LiveData<ValidState>
        get() = _validState

    /**
     * 登録ボタンが押された時の処理 最初に入力のバリデーションチェックを行う エラーがある場合トースト
     * 次にサーバーにユーザを登録してswitchHomeFragmentに送る
     */
    fun proceed() {
        // If validation fails, proceed returns before any coroutine starts, so there is no network
        // call and isConnecting does not change.
        if (!checkValidation()) return
        signupScope.launch {
            _isConnecting.value = true
            // Both a FAILED load and a SUCCESS whose isSuccess is false stop here, but only FAILED
            // publishes an error message.
            if(!signup()){
                _isConnecting.value = false
                return@launch
            }
            // The update check runs only after a successful signup. When an update is required,
            // updateState is set and navigation never happens.
            if(!canProceedWithoutUpdate()){
                _isConnecting.value = false
                return@launch
            }

            _isConnecting.value = false
            _navigateToHome.value = true
        }
    }


    fun setUserName(input: String) {
        _userName.value = input
    }
    fun setRegionNumber(input: Int) {
        _regionNumber.value = input
    }
    fun setAge(input: Int) {
        _age.value = input
    }
    /**
     * switchHomeFragmentの完了をviewmodelにしらせるための関数
     */
    fun doneNavigating() {
        // Clears the one-time navigation signal so a re-subscribing observer does not navigate
        // again.
        _navigateToHome.value = null
    }

    /**  privateメソッド  */
    /**
     * viewに入力したものが間違っている場合にvalidStateにエラー内容を設定して、viewsourceにtoastを表示してもらう
     */
    private fun checkValidation(): Boolean {
        // For example, "   " is blank and gives NAME_BLANK, a 21-character name exceeds
        // NAME_MAX_LENGTH of 20 and gives NAME_NOT_VALID, and exactly 20 characters passes; length
        // counts UTF-16 chars.
        if (_userName.value.isNullOrBlank()) {
            _validState.value = ValidState.NAME_BLANK
            _validState.value = null
            return false
        } else if (_userName.value!!.length > NAME_MAX_LENGTH) {
            _validState.value = ValidState.NAME_NOT_VALID
            _validState.value = null
            return false
        }
        return true
    }

    private suspend fun signup(): Boolean{
        // These fields start with non-null values and their setters take non-null types, so the !!
        // rely on nothing else writing null; the name has already passed checkValidation.
        val name = _userName.value!!
        val regionNumber = _regionNumber.value!!
        val age = _age.value!!
        when(val result=getSignupResultInfo(name,regionNumber,age)){
            is LoadResult.FAILED->{
                // Setting and then clearing the value makes the error a one-shot event for
                // observers that are active now.
                _errorMessage.value = result.type.message
                _errorMessage.value = null
                return false
            }
            is LoadResult.SUCCESS->{
                return result.content.isSuccess
            }
        }
    }

    private suspend fun canProceedWithoutUpdate(): Boolean{
        when(val result=getForceUpdateInfo()){
            is LoadResult.FAILED->{
                _errorMessage.value = result.type.message
                _errorMessage.value = null
                return false
            }
            is LoadResult.SUCCESS->{
                // Unlike errorMessage, updateState is not cleared afterwards, so a view that
                // re-observes gets the ForceUpdateInfo again.
                if(result.content.isUpdateNeeded) {
                    _updateState.value = result.content//validStateではなく専用の変数を使う
                    return false
                }
                else return true
            }
        }
    }

    /**
     * repoにUserを登録してもらい、結果が帰ってくる
     */
    private suspend fun getSignupResultInfo(userName:String,regionNumber:Int,age:Int): LoadResult<SignupResultInfo>{
        // Packs the three form values into one SignupUserInput; the LoadResult it returns is
        // either SUCCESS with content or FAILED with a type that carries a message.
        return Repository.signup(
            SignupUserInput(
                userName=userName,
                regionNumber = regionNumber,
                age= age
            )
        )
    }
    private suspend fun getForceUpdateInfo(): LoadResult<ForceUpdateInfo>{
        return Repository.getForceUpdateInfo()
    }


}
