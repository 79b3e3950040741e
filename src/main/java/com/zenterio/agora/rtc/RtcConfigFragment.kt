/*
 * Base fragment that owns an RTC engine for a call or a live view, configures it from saved
 * preferences and joins the channel when its view is created. The engine is built lazily on first
 * use from channelInfo's app id with the subclass's handler, so channelInfo must be set before
 * onViewCreated. From there, config is loaded and joinChannel sets the profile, enables video,
 * applies encoder settings and joins. Depending on backgroundLivable, the channel is left in
 * onStop or in onDestroyView, and the engine is destroyed in onDestroy.
 */
package com.zenterio.agora.rtc

import android.content.SharedPreferences
import android.os.Bundle
import android.text.TextUtils
import android.util.DisplayMetrics
import android.view.SurfaceView
import android.view.View
import android.view.ViewTreeObserver
import com.zenterio.BaseFragment
import com.zenterio.agora.status.StatsManager
import com.zenterio.model.ChannelInfo
import com.zenterio.reportCrash.CrashReporter
import com.zenterio.util.AgoraUIDGenerator
import com.zenterio.util.Constants
import com.zenterio.util.FileUtil
import com.zenterio.util.PrefManager
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.video.BeautyOptions
import io.agora.rtc.video.VideoCanvas
import io.agora.rtc.video.VideoEncoderConfiguration

/**
 * rtcUsage picks the audience role for WATCH_LIVE and beauty effects for ONE_TO_ONE_VIDEO.
 */
abstract class RtcConfigFragment constructor(private val rtcUsage: RtcUsage) : BaseFragment() {
    var channelInfo: ChannelInfo? = null
    private var mDisplayMetrics = DisplayMetrics()
    /**
     * When true, the channel stays joined after onStop and is left only when the view is
     * destroyed; when false, it is left in onStop.
     */
    var backgroundLivable = true
    val mStatsManager = StatsManager()
    val mGlobalConfig = EngineConfig()

    /**
     * First accessed in onViewCreated, so an exception thrown by createEngine there is caught and
     * reported.
     */
    private val mRtcEngine by lazy {
        createEngine(channelInfo)
    }
    abstract val mHandler:EventHandler

    private fun createEngine(channelInfo:ChannelInfo?) : RtcEngine {
        if (channelInfo == null) throw Exception("channelInfo has not been set by navArgs().")
        return RtcEngine.create(mContext.applicationContext, channelInfo.appId, mHandler)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setGlobalLayoutListener()
        getDisplayMetrics()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        try {
            // exitRtc removed the handler when the view was torn down, and the lazy engine on this
            // instance is not rebuilt, so the handler must be registered again.
            if (isFromBackstack) {
                mRtcEngine.addHandler(mHandler)
            }
            mRtcEngine.setLogFile(
                FileUtil.initializeLogFile(
                    mContext.applicationContext
                )
            )
            initConfig(mGlobalConfig, mStatsManager)
            // Watching live joins as an audience member rather than as a broadcaster.
            if(rtcUsage == RtcUsage.WATCH_LIVE) {
                mRtcEngine.setClientRole(IRtcEngineEventHandler.ClientRole.CLIENT_ROLE_AUDIENCE)
                mRtcEngine.setChannelProfile(com.zenterio.util.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
            }
            joinChannel()
        } catch (e:Exception) {
            // Any setup failure, including a missing channelInfo, ends here and is only reported,
            // leaving the fragment without a joined channel.
            CrashReporter.reportFailedToJoinRtcChannel(fragmentTag + ", exception is " + e.message)
        }
    }

    override fun onStop() {
        super.onStop()
        if(!backgroundLivable) {
            exitRtc()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        if(backgroundLivable) {
            exitRtc()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after onStop and onDestroyView, so exitRtc has already left the channel by the time
        // the engine is destroyed.
        RtcEngine.destroy()
    }

    private fun setGlobalLayoutListener() {
        mMainActivity.findViewById<View>(android.R.id.content)
            .apply {
                viewTreeObserver.addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removes itself first so the hook runs only once, on the first layout
                            // pass.
                            viewTreeObserver.removeOnGlobalLayoutListener(this)
                            onGlobalLayoutCompleted()
                        }
                    })
            }
    }

    protected fun onGlobalLayoutCompleted() {

    }

    fun exitRtc() {
        // Clearing stats here means a later join starts with empty records.
        mRtcEngine.leaveChannel()
        mRtcEngine.removeHandler(mHandler)
        mStatsManager.clearAllData()
    }

    private fun getDisplayMetrics() {
        mMainActivity.windowManager.defaultDisplay.getMetrics(mDisplayMetrics)
    }

    private fun initConfig(globalConfig: EngineConfig, statsManager: StatsManager) {
        // If no preferences are available, the config keeps its own defaults and stats are never
        // switched on.
        val pref: SharedPreferences? = PrefManager.getPreferences(mContext.applicationContext)
        pref?.apply {
            with(globalConfig) {
                // The index later selects an entry in Constants.VIDEO_DIMENSIONS in configVideo,
                // so it must stay within that array; the default is 2.
                videoDimenIndex = getInt(
                    "pref_profile_index",
                    2
                )
            }
            val showStats = getBoolean("pref_enable_stats", false)
            with(globalConfig) {
                ifShowVideoStats = showStats
                statsManager.enableStats(showStats)
                // These indexes pick entries from Constants.VIDEO_MIRROR_MODES for local preview,
                // remote views and the encoded stream, in that order.
                mirrorLocalIndex = getInt("pref_mirror_local", 0)
                mirrorRemoteIndex = getInt("pref_mirror_remote", 0)
                mirrorEncodeIndex = getInt("pref_mirror_encode", 0)
            }
        }
    }

    fun prepareRtcVideo(uid: Int, local: Boolean): SurfaceView {
        // The caller must attach the returned view to its layout; the engine renders into it once
        // the canvas below is bound.
        val surface = RtcEngine.CreateRendererView(mContext.applicationContext)
        if (local) {
            // The local canvas uses uid 0, and the remote branch binds the given uid.
            mRtcEngine.setupLocalVideo(
                VideoCanvas(
                    surface,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    0,
                    com.zenterio.util.Constants.VIDEO_MIRROR_MODES[mGlobalConfig.mirrorLocalIndex]
                )
            )
        } else {
            mRtcEngine.setupRemoteVideo(
                VideoCanvas(
                    surface,
                    VideoCanvas.RENDER_MODE_HIDDEN,
                    uid,
                    com.zenterio.util.Constants.VIDEO_MIRROR_MODES[mGlobalConfig.mirrorRemoteIndex]
                )
            )
        }
        return surface
    }

    private fun configVideo() {
        val configuration = VideoEncoderConfiguration(
            Constants.VIDEO_DIMENSIONS[mGlobalConfig.videoDimenIndex],
            VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_15,
            0,
            VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT
        )
        configuration.mirrorMode =
            com.zenterio.util.Constants.VIDEO_MIRROR_MODES[mGlobalConfig.mirrorEncodeIndex]
        // Applied before joining, so the published stream uses these encoder settings from the
        // start.
        mRtcEngine.setVideoEncoderConfiguration(configuration)
        // Beauty effects are turned on only for one-to-one video calls.
        if (rtcUsage == RtcUsage.ONE_TO_ONE_VIDEO) {
            mRtcEngine.setBeautyEffectOptions(
                true,
                BeautyOptions(0, 1.0f, 1.0f, 0.1f, 1.0f)
            )
        }
    }


    private fun joinChannel() {
        var newToken: String? = channelInfo?.rtcChannelToken
        // An empty token or this literal string is replaced by null, so the join is attempted
        // without a token.
        if (TextUtils.isEmpty(newToken) || TextUtils.equals(
                newToken,
                "#YOUR ACCESS TOKEN#"
            )
        ) newToken = null

        if(rtcUsage == RtcUsage.WATCH_LIVE) mRtcEngine.setChannelProfile(com.zenterio.util.Constants.CHANNEL_PROFILE_LIVE_BROADCASTING)
        mRtcEngine.enableVideo()
        // Video is enabled and configured before joining so the stream starts with these settings.
        configVideo()

        // Start Joining Channel
        val res = mRtcEngine.joinChannel(newToken, channelInfo?.channelId, "", AgoraUIDGenerator.generate())
        // A return of 0 means the join request was accepted; any other code is reported with the
        // fragment tag, and no retry is made.
        if (res != 0) CrashReporter.reportFailedToJoinRtcChannel(fragmentTag + ", error code is " + res)

    }

    /**
     * Identifies the subclass in crash reports for join failures.
     */
    protected abstract val fragmentTag: String

    enum class RtcUsage {
        WATCH_LIVE,
        ONE_TO_ONE_VIDEO,
        ONE_TO_ONE_VOICE
    }

    fun removeRtcVideo(uid: Int, local: Boolean) {
        if (local) {
            mRtcEngine.setupLocalVideo(null)
        } else {
            // A canvas with a null view unbinds rendering for that remote uid.
            mRtcEngine.setupRemoteVideo(VideoCanvas(null, VideoCanvas.RENDER_MODE_HIDDEN, uid))
        }
    }

    fun muteRemoteAudio(isMute: Boolean) {
        mRtcEngine.muteAllRemoteAudioStreams(isMute)
    }

    fun muteLocalAudio(isMute: Boolean) {
        mRtcEngine.muteLocalAudioStream(isMute)
    }

    fun switchCamera() {
        mRtcEngine.switchCamera()
    }

    fun switchSpeaker(isSpeakerOn: Boolean) {
        mRtcEngine.setEnableSpeakerphone(isSpeakerOn)
    }
}
