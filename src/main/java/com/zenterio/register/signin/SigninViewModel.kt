/*
 * Runs the sign-in screen's flow: it holds the typed email address and password as LiveData,
 * checks them, sends a JSON login request to the server, and turns the reply into a LoginState.
 * signIn starts a coroutine on viewModelScope and sets every state on the main thread, while its
 * helpers switch to Default or IO for building the request, the network call, parsing and saving.
 * A sign-in moves from CONNECTING to exactly one of CANNOT_CONNECT, SERVER_ERROR or SUCCESS, and
 * setStateNone resets it for the next try.
 */
package com.zenterio.register.signin

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.LoginInfo
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import com.zenterio.util.userMailInfo.UserMailInfoManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import java.io.IOException

class SigninViewModel(
    private val myapplication: Application
) : AndroidViewModel(myapplication) {
    private val signinScope = viewModelScope //メインスレッド非同期処理用

    private val _emailAddress = MutableLiveData("")//メールアドレス入力用
    val emailAddress: LiveData<String> get() = _emailAddress
    private val _password = MutableLiveData("")//パスワード入力用
    val password: LiveData<String> get() = _password

    private val _loginInfo = MutableLiveData<LoginInfo>(LoginInfo())//ログイン後のユーザ情報を保持
    val loginInfo: LiveData<LoginInfo> get() = _loginInfo

    private val _loginState = MutableLiveData(LoginState.NONE)//ログインの状態を表す
    val loginState: LiveData<LoginState> get() = _loginState

    /**
     * EMPTY_INFO and EMAIL_NOT_VALID are set at once by signIn, before any request is made.
     */
    enum class LoginState{
        NONE, CONNECTING, CANNOT_CONNECT, SERVER_ERROR, SUCCESS,//ログイン成功
        EMAIL_NOT_VALID, EMPTY_INFO
    }

    fun setEmailAddress(input: String){ _emailAddress.value = input }

    fun setPassword(input: String){ _password.value = input }

    fun setStateNone(){ _loginState.value = LoginState.NONE }

    fun signIn(){//ログイン成功時、ログイン状態をSUCCESSにする
        if(_emailAddress.value != "" && _password.value != ""){
            if(!UserMailInfoManager.isMailAddress(_emailAddress.value!!)){
                _loginState.value = LoginState.EMAIL_NOT_VALID
                return
            }

            signinScope.launch {
                _loginState.value = LoginState.CONNECTING//接続の開始(状態:接続中)
                val loginRequest = createLoginRequestJsonString()

                val result = login(loginRequest)//ログイン結果用変数
                // A null reply from requestServer is treated as no connection, so the server's
                // answer is never read.
                if(result == null) {//ログインできない場合、ログインの状態をCANNOT_CONNECTにして、returnする
                    _loginState.value = LoginState.CANNOT_CONNECT
                    return@launch
                }

                val code = result.getInt("code")//通信結果を取得

                // Any non-zero code, such as 1, ends the flow as SERVER_ERROR, and loginInfo and
                // the preferences keep their old values.
                if(code != 0){
                    _loginState.value = LoginState.SERVER_ERROR//サーバがエラーを返した場合
                    return@launch
                }

                // Even when code is 0, a reply with no "data" object still counts as a server
                // error.
                val data = if(result.has("data")){ result.getJSONObject("data") }else{ null }//APIが返したデータの取得
                if(data == null){
                    _loginState.value = LoginState.SERVER_ERROR
                    return@launch
                }

                // saveUserInfo is a suspend call, so the preference edits are queued before
                // SUCCESS is set. Observers that react to SUCCESS can then read both loginInfo and
                // the saved values.
                _loginInfo.value = getLoginInfo(data)
                saveUserInfo(data)//ユーザ情報を保存
                _loginState.value = LoginState.SUCCESS
            }
        }else{
            _loginState.value = LoginState.EMPTY_INFO
        }
    }

    /**
     * Reads the current LiveData values, so it must run after the input checks in signIn.
     */
    private suspend fun createLoginRequestJsonString() = withContext(Dispatchers.Default){
        val pref = PrefManager.getPreferences(myapplication)!!

        val request = JSONObject()//ログインのためのリクエストを作る

        request.put("api", "login")
        request.put("device_id", "device_id")
        request.put("email", emailAddress.value)
        // This is the same encrypted form of the password that saveUserInfo stores under "pwd".
        request.put("pwd", UserMailInfoManager.encrypted(password.value!!))

        request.put("login_time", Extension.getLoginTime())
        request.put("device_type", 1)
        // A missing key is sent as "". gps_adid is filled in by saveUserInfo after an earlier
        // successful sign-in.
        request.put("notify_token", pref.getString("notify_token", ""))
        request.put("gps_adid", pref.getString("gps_adid", ""))
        request.put("application", 15)

        return@withContext request.toString()
    }

    private suspend fun login(jsonString: String): JSONObject?
            = withContext(Dispatchers.IO){
                return@withContext HttpRequest().requestServer(jsonString)
            }

    private suspend fun getLoginInfo(responseDataJSON: JSONObject) : LoginInfo
            = withContext(Dispatchers.Default){
                return@withContext LoginInfo().jsonToNewInstance(responseDataJSON)
            }

    /**
     * If the preferences or the editor are null, the method returns without saving anything, and
     * signIn still goes on to report SUCCESS.
     */
    private suspend fun saveUserInfo(responseDataJSON: JSONObject)
        = withContext(Dispatchers.Default){
        val pref = PrefManager.getPreferences(myapplication)
            ?: return@withContext

        val editor = pref.edit()
            ?: return@withContext

        //トークンを保存
        editor.putString("token", responseDataJSON.getString("token"))

        //ログイン情報を保存
        editor.putString("email", emailAddress.value!!)
        editor.putString("pwd", UserMailInfoManager.encrypted(password.value!!))

        //ユーザ情報の保存
        editor.putString("user_id", responseDataJSON.getString("user_id"))
        editor.putString("user_name", responseDataJSON.getString("user_name"))
        // This fetches the advertising ID on IO, so it can add a pause before the edits are
        // applied.
        editor.putString("gps_adid", getAdvertiseId())

        editor.putBoolean("is_peep", responseDataJSON.getBoolean("is_peep"))
        //cm_codeが空の場合はOrganicを保存
        val cmCode = responseDataJSON.getString("cm_code")
        // A cm_code of "" is stored as "Organic", while any other value is stored as it is.
        editor.putString("cm_code", if(cmCode == "") { "Organic" } else { cmCode })

        // apply writes to disk in the background and does not report failure.
        editor.apply()
    }

    //adid取得処理
    private suspend fun getAdvertiseId(): String{
        // The advertising ID lookup blocks, so it runs on Dispatchers.IO and not on the main
        // thread.
        return withContext(Dispatchers.IO){
            var adInfo: AdvertisingIdClient.Info? = null

            //取得できない場合は空文字を返す
            try{
                adInfo = AdvertisingIdClient.getAdvertisingIdInfo(myapplication)
            }catch(e: GooglePlayServicesNotAvailableException){

            }catch (e: GooglePlayServicesRepairableException){

            }catch (e: IOException){

            }

            // The result is "" both when one of the caught exceptions left adInfo null and when
            // the returned id is null.
            if(adInfo != null) adInfo.id?: "" else ""
        }
    }
}
