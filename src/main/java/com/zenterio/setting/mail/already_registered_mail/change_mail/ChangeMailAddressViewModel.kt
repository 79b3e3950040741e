/*
 * Checks that the two entered addresses match and, if they do, hands the address to
 * ChangeMailAddressExecutor.execute, with viewModelScope as the coroutine scope. The interface
 * overrides turn the executor's progress and results into three LiveData values that the fragment
 * observes. Every message and every change result is set and then at once reset to null. Each
 * value therefore reaches active observers once, and a re-created view does not replay it.
 */
package com.zenterio.setting.mail.already_registered_mail.change_mail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.zenterio.util.userMailInfo.ChangeMailAddressExecutor
import kotlinx.coroutines.CoroutineScope

class ChangeMailAddressViewModel: ViewModel(), ChangeMailAddressExecutor {

    private val _isChanged: MutableLiveData<Boolean> = MutableLiveData()
    val isChanged: LiveData<Boolean> get() = _isChanged

    private val _isChanging: MutableLiveData<Boolean> = MutableLiveData(false)
    val isChanging: LiveData<Boolean> get() = _isChanging

    private val _errorMessage: MutableLiveData<String> = MutableLiveData()
    val errorMessage: LiveData<String> get() = _errorMessage

    fun changeMailAddress(newMailAddress: String, newMailAddressToConfirm: String){
        if (newMailAddress != newMailAddressToConfirm) {
            _errorMessage.value = "メールアドレスが一致していません"
            _errorMessage.value = null
            return
        }

        //ChangeMailAddressExecutorのexecute(mailAddress: String)を実行
        execute(newMailAddress)
    }

//----------------------------------------------------------------------------------------------------
//ChangeMailAddressExecutorで必要なものたち
    override val scope: CoroutineScope
        get() = viewModelScope

    override fun alertMailAddressIsInvalid(message: String) {
        //メールアドレスの形式不正時にエラーの小ウィンドウを表示
        _errorMessage.value = message
        _errorMessage.value = null
    }

    override fun onStart() {
        //isChanging = true にすることで変更ボタン非活性
        _isChanging.value = true
    }

    override fun onEnd(isChanged: Boolean) {
        // The button is re-enabled before the result is published, and the result is then cleared
        // just like the error messages.
        _isChanging.value = false
        _isChanged.value = isChanged
        _isChanged.value = null
    }

    override fun alertErrorInChanging(message: String) {
        //変更処理のエラー時にエラーの小ウィンドウを表示
        _errorMessage.value = message
        _errorMessage.value = null
    }
}
