/*
 * Runs the app's launch screen: on each resume it asks the repository whether the user is new. New
 * users wait 1.5 seconds and go to the first screen. Returning users trigger the shared update
 * check, and the observer in onViewCreated reacts to the result. When no update is needed,
 * autologin sends the saved credentials as JSON over HttpRequest, stores token fields from the
 * reply and moves to home. Every coroutine runs in the fragment's own scope, and that scope's job
 * is cancelled in onDestroy.
 */
package com.zenterio.register

import android.app.Activity
import android.app.AlertDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.activityViewModels
import com.zenterio.BaseFragment
import com.zenterio.R
import com.zenterio.api.Parameter
import com.zenterio.httpRequest.HttpRequest
import com.zenterio.model.LoginInfo
import com.zenterio.repository.LoadResult
import com.zenterio.repository.ResultException
import com.zenterio.repository.getOpenedContent.GetOpenedContentJob
import com.zenterio.repository.repositories.Repository
import com.zenterio.util.CustomAlertDialog
import com.zenterio.util.Extension
import com.zenterio.util.PrefManager
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject

/**
 * The fragment is its own CoroutineScope, so each bare launch below is a child of job and stops
 * when job is cancelled.
 */
class SplashFragment : BaseFragment(), CoroutineScope {
    private val job = Job()

    /**
     * Main is the default dispatcher, so dialogs and navigation run on the UI thread after each
     * withContext switch returns.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main

    /**
     * activityViewModels gives the instance owned by the host activity, so the update state is
     * shared with that activity and outlives this fragment's view.
     */
    private val appNeedsUpdateViewModel: AppNeedsUpdateViewModel by activityViewModels()

    //画面が作成された時に呼ばれる
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_splash, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is tied to viewLifecycleOwner, so it is removed when the view is destroyed,
        // and each delivered state picks one branch.
        appNeedsUpdateViewModel.appUpdateState.observe(viewLifecycleOwner) {
            when (it) {
                AppNeedsUpdateViewModel.AppUpdateState.UNNECESSARY -> {
                    // Auto-login starts only once the update check reports that no update is
                    // needed.
                    launch { autologin() }
                }
                AppNeedsUpdateViewModel.AppUpdateState.NEED -> {
                    CustomAlertDialog.alertGuideToGooglePlayStore(mMainActivity as Activity)
                }
                AppNeedsUpdateViewModel.AppUpdateState.EMERGENCY -> {
                    // The emergency state carries its own url, message and title, which are passed
                    // on to the dialog unchanged.
                    CustomAlertDialog.alertGuideToEmergencyUrl(
                        mMainActivity as Activity,
                        it.url,
                        it.message,
                        it.title
                    )
                }
                AppNeedsUpdateViewModel.AppUpdateState.CANNOT_CONNECT -> {
                    CustomAlertDialog.alertFatalError(
                        mMainActivity as Activity,
                        "ネットワークに接続できませんでした"
                    )

                }
                else -> {

                }

            }
        }

    }

    /**
     * 画面が表示された時に呼ばれる
     */
    override fun onResume() {
        super.onResume()

        // This runs on every resume, not only the first, so the new-user check and update check
        // can run again.
        launch {
            try {
                // New users skip both the update check and auto-login.
                if (!isNewUser()) {
                    appNeedsUpdateViewModel.checkAppNeedsUpdate()
                } else {
                    // 1.5秒delay
                    delay(1500)
                    navigateToFirst()
                }
            } catch (e: ResultException) {
                // A repository failure surfaces here as ResultException; dismissing the dialog
                // finishes the activity.
                CustomAlertDialog.alertFatalError(mMainActivity as Activity, e.message!!) {
                    mMainActivity.finish()
                }
            }
        }
    }


    override fun onDestroy() {
        // Cancelling before super stops pending delays and network calls, so they cannot navigate
        // or show dialogs for a destroyed fragment.
        job.cancel()
        super.onDestroy()
    }

    /**
     * 新しいユーザーか判断
     * @return true 新規ユーザー / false 登録済みユーザー
     */
    private suspend fun isNewUser(): Boolean {
        // SUCCESS yields the stored boolean; FAILED is rethrown as ResultException for onResume to
        // catch.
        val result = Repository.isNewUser()
        return when (result) {
            is LoadResult.SUCCESS -> {
                result.content /** true or false */
            }
            is LoadResult.FAILED -> {
                throw ResultException(result.type)
            }
        }
    }

    /**
     * ユーザーのステータスを取得するためのJSONを作成
     * @return JSON型の文字列
     */
    @Throws(JSONException::class)
    private fun createStatusRequestJsonString(): String {
        val context =
            requireContext()
        // The non-null assertion throws if PrefManager returns null.
        val prefs =
            PrefManager.getPreferences(context)!!
        // A missing email is sent as an empty string.
        val email =
            prefs.getString("email", "")
        val jsonObject = JSONObject()
        //TODO: リファクタリング
        jsonObject.put("api", "get_user_status_by_email")
        jsonObject.put("email", email)
        jsonObject.put("application_id", "15")
        return jsonObject.toString()
    }

    /**
     * 自動ログインのためのJSONを作成
     * @return JSON型の文字列
     */
    private suspend fun createLoginRequestJsonString(): String =
        withContext(Dispatchers.Default) {
            // requireContext throws IllegalStateException if the fragment is detached by the time
            // this runs on the Default dispatcher.
            val context =
                requireContext()
            val prefs =
                PrefManager.getPreferences(context)!!
            val jsonObject = JSONObject()

            //TODO: リファクタリング
            jsonObject.put("api", "login")
            // Each absent preference falls back to an empty string, so the request always has
            // every key.
            jsonObject.put("user_id", prefs.getString("user_id", ""))
            jsonObject.put("device_id", "device_id")
            jsonObject.put("email", prefs.getString("email", ""))
            jsonObject.put("pwd", prefs.getString("pwd", ""))
            jsonObject.put("login_time", Extension.getLoginTime())
            jsonObject.put("device_type", 1)
            jsonObject.put("notify_token", prefs.getString("notify_token", ""))
            jsonObject.put("gps_adid", prefs.getString("gps_adid", ""))
            jsonObject.put("application", 15)
            // The SENDER_ACCOUNT value comes from Parameter.SenderAccount.
            jsonObject.put("SENDER_ACCOUNT", Parameter.SenderAccount("ZENTERIO"))

            return@withContext jsonObject.toString()
        }

    /**
     * ユーザーのステータスを取得
     * @return ユーザーのステータス
     */
    //TODO: JSONはレスポンス以外使ってないので、型を修正したい。
    private suspend fun getUserStatus(jsonString: String): JSONObject? {
        // The blocking request runs on IO, and a null reply is passed straight back to the caller.
        return withContext(Dispatchers.IO) {
            HttpRequest().requestServer(jsonString)
        }
    }

    /**
     * 自動ログイン
     */
    internal suspend fun autologin() {
        // Steps run in order: build the request, send it, check the reply, save the fields, then
        // navigate. An early return leaves the user on this screen behind a dialog.
        val json = createLoginRequestJsonString()
        val responseDataJSON = login(json)
        // A null reply is treated as a network failure.
        if (responseDataJSON == null) {
            /** ネットワークエラーと判定 */
            alertNetworkDisconnected()
            return
        }

        // getInt throws JSONException when the reply has no "code" key.
        val errorCode =
            responseDataJSON.getInt("code")
        // Any nonzero code, for example 1 or -1, counts as a failed login.
        if (errorCode != 0) {
            /** login失敗を通知 */
            alertLoginFailed()
            return
        }

        // The fields to store and the LoginInfo both come from the "data" object, not from the top
        // level of the reply.
        val responseDataJson =
            responseDataJSON
                .getJSONObject("data")
                ?: return

        val loginInfo =
            getLoginInfo(
                responseDataJson
            )
        // Fields are saved before navigation, so the next screen can read the new token from
        // preferences.
        saveUserInfo(responseDataJson)
        // GetOpenedContentJob is executed again only when it reports opened content as already
        // loaded.
        if (GetOpenedContentJob.isLoadedOpenedContent()) {
            GetOpenedContentJob().execute()
        }
        // ログイン完了後の遷移先Fragmentへ移動
        navigateToHome(loginInfo)
    }

    /**
     * LoginInfo型のデータを作成
     * @param responseDataJSON ログインAPIのレスポンスJSON
     * @return LoginInfo型のレスポンスデータ
     */
    private suspend fun getLoginInfo(responseDataJSON: JSONObject): LoginInfo =
        withContext(Dispatchers.Default) {
            val loginInfo = LoginInfo()
            // jsonToNewInstance builds the returned LoginInfo from the response; the empty
            // instance only provides the call.
            return@withContext loginInfo.jsonToNewInstance(responseDataJSON)
        }

    /**
     * ログインAPIに送信
     * @param jsonString 送信する文字列
     * @return JSON型のレスポンス ＜ここの型、あとで変えたい＞
     */
    //TODO: JSONはレスポンス以外使ってないので、型を修正したい。
    private suspend fun login(jsonString: String): JSONObject? {
        return withContext(Dispatchers.IO) {
            HttpRequest().requestServer(jsonString)
        }
    }


    private fun navigateToFirst() {

        val navigateAction =
            SplashFragmentDirections.actionSplashFragmentToFirstFragment()
        // With no current destination, nothing happens.
        val currentDestination = Extension.getNavController(
            mMainActivity as AppCompatActivity
        ).currentDestination ?: return
        val currentDestinationId = currentDestination.id

        // Navigation happens only while splash is still current. If the user has moved on during
        // the 1.5-second delay, the action is skipped instead of being fired from the wrong
        // destination.
        if (currentDestinationId == R.id.splashFragment) {
            Extension.getNavController(
                mMainActivity as AppCompatActivity
            ).navigate(navigateAction)
        }
    }

    /**
     * ホームへ遷移する
     */
    private fun navigateToHome(loginInfo: LoginInfo) {

        val navigateAction =
            SplashFragmentDirections.actionSplashFragmentToHomeFragment()
        // Extension.safeNavigate receives the activity's NavController together with the
        // splash-to-home action.
        Extension.safeNavigate(
            Extension.getNavController(
                mMainActivity as AppCompatActivity
            ),
            navigateAction
        )
    }

    /**
     * ログイン情報をSharePreferencesに保存する。
     * FIXME: ここでprefs.editする必要ある？
     * @param responseDataJSON JSON型のログインAPIレスポンスデータ
     */
    private suspend fun saveUserInfo(responseDataJSON: JSONObject) {
        // getString and getBoolean throw if a key is missing, which aborts before apply, so no
        // field is saved.
        withContext(Dispatchers.Default) {
            val context = requireContext()
            val prefs =
                PrefManager.getPreferences(context)
            // If the preferences are null, the editor is null and every write below is skipped.
            val editor = prefs?.edit()
            editor?.putString("token", responseDataJSON.getString("token"))
            editor?.putString("cm_code", responseDataJSON.getString("cm_code"))
            editor?.putString("user_name", responseDataJSON.getString("user_name"))
            editor?.putBoolean("is_peep", responseDataJSON.getBoolean("is_peep"))
            // apply commits the edits to memory at once and writes them to disk in the background.
            editor?.apply()
        }
    }

    /**
     * ネットワーク接続できなかった事をユーザーに通知
     */
    private fun alertNetworkDisconnected() {
        // The dialog is shown only while the fragment is attached to an activity.
        activity?.let { activity ->
            val ad = AlertDialog.Builder(activity)
            ad.setTitle("エラー")
            ad.setMessage("ネットワークに接続できませんでした")
            // The dialog cannot be cancelled, so OK, which finishes the activity, is the only way
            // out.
            ad.setCancelable(false)
            ad.setPositiveButton("OK") { dialog, which ->
                activity.finish()
            }
            ad.show()
        }

    }

    /**
     * ログイン失敗を通知
     */
    private fun alertLoginFailed() {
        // Same non-cancelable pattern as the network dialog: OK closes the whole activity.
        activity?.let { activity ->
            // TODO:文字列は一気に修正
            val ad =
                AlertDialog.Builder(activity)
            ad.setTitle("エラー")
            ad.setMessage("ログインできませんでした")
            ad.setCancelable(false)
            ad.setPositiveButton("OK") { dialog, which ->
                activity.finish()
            }
            ad.show()
        }
    }
}
