/*
 * Application subclass that sets up analytics and crash reporting and exposes itself and its
 * context through companion properties. It also ties messaging and calling to MainActivity's
 * lifecycle. onCreate initializes the SDKs, publishes instance and appContext, starts an RTM login
 * coroutine when a token is stored, then registers for activity callbacks. Creating MainActivity
 * fetches the shared view model and registers a network callback that opens or closes the socket.
 * Destroying MainActivity tears everything down and kills the process.
 */
package com.zenterio.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import android.os.IBinder
import android.os.Process
import android.util.Log
import android.widget.Toast

import androidx.lifecycle.ViewModelProvider

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.flurry.android.FlurryAgent
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.zenterio.R
import com.zenterio.activity.MainActivity
import com.zenterio.agora.rtm.RtmManager
import com.zenterio.repository.LoadResult
import com.zenterio.viewmodel.MessageIOActivityViewModel

import io.agora.rtc.RtcEngine

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

@SuppressLint("StaticFieldLeak")
class MyApplication : Application(), Application.ActivityLifecycleCallbacks,
    CoroutineScope {


    companion object {
        /**
         * Set in onCreate, so reading it earlier throws UninitializedPropertyAccessException. It
         * holds the application context, so the static reference outlives every activity.
         */
        lateinit var appContext: Context
            private set

        lateinit var instance: MyApplication
            private set

        /**
         * JvmName gives Java callers instanceOf() and avoids a JVM signature clash with the
         * property's generated getInstance getter.
         */
        @JvmName("instanceOf")
        fun getInstance(): MyApplication = instance

        @JvmName("appContextOf")
        fun getAppContext(): Context = appContext
    }

    /**
     * Assigned only in onActivityCreated for MainActivity. The resume observer and the network
     * callback both read it, so neither may run before that assignment.
     */
    private lateinit var messageIOActivityViewModel: MessageIOActivityViewModel

    /**
     * Started on each MainActivity resume and stopped when MainActivity is destroyed. onBind
     * returns null, so it can be started but not bound.
     */
    class DetectDestroyingService : Service() {
        override fun onBind(intent: Intent?): IBinder? {
            return null
        }
    }

    private val job = Job()
    /**
     * Coroutines launched from this scope run on the main thread, so initRtm can show a Toast
     * directly. Cancelling job cancels all of them.
     */
    override val coroutineContext: CoroutineContext = job + Dispatchers.Main
    var isToShowNotification: Boolean = true

    override fun onCreate() {
        super.onCreate()

        initFlurry()
        initRepro()
        initAdjust()
        initCrashlytics()

        // Published before activity callbacks are registered, because the network callback reads
        // appContext.
        instance = this
        appContext = applicationContext

        initRtm()

        registerActivityLifecycleCallbacks(this)
    }

    private fun initFlurry() {

        FlurryAgent.Builder()
            .withLogLevel(Log.VERBOSE)
            .withLogEnabled(true)
            .build(this, "YOUR_FLURRY_API_KEY")

    }

    private fun initAdjust() {
        val config = AdjustConfig(this, "YOUR_ADJUST_APP_TOKEN", AdjustConfig.ENVIRONMENT_PRODUCTION)
        config.setLogLevel(LogLevel.VERBOSE)
        // On every attribution change, formats R.string.cm_code with the tracker token and name
        // and stores it under cm_code. A null preferences object skips the write, and apply writes
        // asynchronously.
        config.setOnAttributionChangedListener { attribution ->
            val editor = PrefManager.getPreferences(
                this
            )?.edit()

            editor?.putString(
                "cm_code", getString(
                    R.string.cm_code,
                    attribution.trackerToken,
                    attribution.trackerName
                )
            )
            editor?.apply()
        }

        Adjust.onCreate(config)
    }

    private fun initRepro() {
        ReproTracker.trackInitializedApp(this)
    }

    private fun initRtm() {
        // An empty stored token skips RTM login entirely. initRtmAfterRegistration lets callers
        // run this again once a token has been saved.
        if (PrefManager.getPreferencesString(this, "token").isEmpty()) {
            return
        }

        launch {
            // Suspends on the main-thread scope until the login executor reports a result. A
            // FAILED result shows a long error Toast.
            val result = RtmManager.LoginExecutor.getResult()
            if (result is LoadResult.FAILED) {

                Toast.makeText(
                    applicationContext,
                    "メッセージ機能にエラーが発生したため、アプリを再起動してください。",
                    Toast.LENGTH_LONG
                )
                    .show()
            } else result is LoadResult.SUCCESS
        }

    }

    fun initRtmAfterRegistration() {
        initRtm()
    }

    private fun initCrashlytics() {
        val firebaseCrashlytics = FirebaseCrashlytics.getInstance()
        firebaseCrashlytics.isCrashlyticsCollectionEnabled = true
    }

    override fun onActivityResumed(activity: Activity) {
        // Adjust resume and pause are reported for every activity, before the MainActivity filter.
        Adjust.onResume()
        if (activity !is MainActivity) {
            return
        }

        startService(Intent(this, DetectDestroyingService::class.java))

        // MainActivity is the lifecycle owner of this observer. A non-null calling user id
        // triggers receivedCalling. The observer of the last resume goes first, so it runs once.
        messageIOActivityViewModel.callingUserId.removeObservers(activity)
        messageIOActivityViewModel.callingUserId.observe(activity) {
            if (it != null) {
                messageIOActivityViewModel.receivedCalling()
            }
        }
    }

    override fun onActivityPaused(activity: Activity) {
        Adjust.onPause()
    }

    override fun onActivityDestroyed(activity: Activity) {
        if (activity !is MainActivity) {
            return
        }

        // Releases RTC and logs out of RTM before cancelling coroutines and killing the process,
        // because nothing runs after killProcess.
        RtcEngine.destroy()
        RtmManager.rtmClient?.logout(null)

        job.cancel()

        stopService(Intent(this, DetectDestroyingService::class.java))

        Process.killProcess(Process.myPid())
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        if (activity !is MainActivity) {
            return
        }

        messageIOActivityViewModel = ViewModelProvider(activity)[MessageIOActivityViewModel::class.java]

        // ネットワーク監視
        registerNetworkCallbacks()
    }

    private fun registerNetworkCallbacks() {
        val networkCallBack = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                if (PrefManager.getPreferencesString(appContext, "user_id")
                        .isNotEmpty()
                    && PrefManager.token.isNotEmpty()
                ) {
                    messageIOActivityViewModel.startSocketConnection()
                }
            }

            override fun onLost(network: Network) {
                messageIOActivityViewModel.endSocketConnection()
            }
        }
        val cm = this.getSystemService(ConnectivityManager::class.java)
        cm.registerDefaultNetworkCallback(networkCallBack)
    }

}
