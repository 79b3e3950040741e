// Stand-in for the Agora RTC SDK 3.x engine (io.agora.rtc.RtcEngine). The served 3.4.0 AAR is native
// Android code that cannot load on a JVM, so this is a plain in-process engine: it moves no audio or
// video, but it keeps the settings it is given and models channel membership with a static registry.
// create() hands out the process's one engine, destroy() clears it. Engines that join the same channel
// (same app id and channel name) see each other as remote users: onFirstRemoteVideoDecoded (between
// onRemoteVideoStateChanged STARTING and DECODING) when the other sends video, and
// onRemoteVideoStateChanged STOPPED plus onUserOffline when it leaves. An audience in a live-broadcasting
// channel is not shown to the others. Since the app only ever has the one engine, a test gets the other
// person's engine from RtcEngine.Testing.createRemoteEngine. Callbacks come later, in order, on one
// daemon thread, as the real engine calls back from its own thread.
package io.agora.rtc;

import android.content.Context;
import android.view.SurfaceView;

import io.agora.rtc.video.BeautyOptions;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

public class RtcEngine {
    // Return codes of this stand-in (0 is success).
    private static final int ERR_INVALID_ARGUMENT = -2;
    private static final int ERR_REFUSED = -5;
    private static final int ERR_NOT_INITIALIZED = -7;
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    private static final int ERR_INVALID_APP_ID = -101;

    private static final Object LOCK = new Object();
    private static RtcEngine instance;
    // app id + channel name -> uid -> the engine joined as that uid
    private static final Map<String, LinkedHashMap<Integer, RtcEngine>> channels = new HashMap<>();
    private static final Random uidSource = new Random();
    private static final ExecutorService events = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RTC stand-in events");
        thread.setDaemon(true);
        return thread;
    });

    private final CopyOnWriteArrayList<IRtcEngineEventHandler> handlers = new CopyOnWriteArrayList<>();
    // Everything below is guarded by LOCK.
    private String appId;
    private boolean destroyed;
    private String logFile;
    private int channelProfile = Constants.CHANNEL_PROFILE_COMMUNICATION;
    private int clientRole = Constants.CLIENT_ROLE_BROADCASTER;
    private boolean videoEnabled;
    private VideoEncoderConfiguration encoderConfiguration;
    private VideoCanvas localCanvas;
    private final Map<Integer, VideoCanvas> remoteCanvases = new HashMap<>();
    private boolean beautyEnabled;
    private BeautyOptions beautyOptions;
    private boolean allRemoteAudioMuted;
    private boolean localAudioMuted;
    private boolean frontCamera = true;
    private boolean speakerphone;
    // the channel this engine is in: registry key, name, uid, join time; channelKey is null when not in one
    private String channelKey;
    private String channelName;
    private int uid;
    private long joinedAt;
    // what the other members have been shown: this user, and its video
    private boolean shownAsUser;
    private boolean shownVideo;

    private RtcEngine(String appId) {
        this.appId = appId == null ? "" : appId;
    }

    /** Returns the process's engine, creating it first if there is none; the handler is added to it. */
    public static RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) {
        synchronized (LOCK) {
            if (instance == null) {
                instance = new RtcEngine(appId);
            } else if (appId != null && !appId.isEmpty()) {
                instance.appId = appId;
            }
            instance.addHandler(handler);
            return instance;
        }
    }

    /** Leaves the channel (the others see this user go offline) and discards the process's engine. */
    public static void destroy() {
        synchronized (LOCK) {
            if (instance == null) return;
            instance.leaveIfJoined();
            instance.destroyed = true;
            instance.handlers.clear();
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    /** For tests only: what a test may use that the app itself never calls. */
    public static final class Testing {
        private Testing() {
        }

        /**
         * A further engine, outside the process's one, standing for another person's device. Drive it
         * with the ordinary calls (enableVideo, setClientRole, joinChannel, leaveChannel); it shows up
         * to the app's engine as a remote user.
         */
        public static RtcEngine createRemoteEngine(Context context, String appId, IRtcEngineEventHandler handler) {
            synchronized (LOCK) {
                RtcEngine engine = new RtcEngine(appId);
                engine.addHandler(handler);
                return engine;
            }
        }
    }

    public void addHandler(IRtcEngineEventHandler handler) {
        if (handler != null) handlers.addIfAbsent(handler);
    }

    public void removeHandler(IRtcEngineEventHandler handler) {
        handlers.remove(handler);
    }

    /** Events of this engine (joins, leaves, remote users) are appended to this file. */
    public int setLogFile(String filePath) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (filePath == null || filePath.isEmpty()) return ERR_INVALID_ARGUMENT;
            logFile = filePath;
            log("log file set");
            return 0;
        }
    }

    public int setChannelProfile(int profile) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (profile != Constants.CHANNEL_PROFILE_COMMUNICATION
                    && profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING) return ERR_INVALID_ARGUMENT;
            if (channelKey != null) return ERR_REFUSED;
            channelProfile = profile;
            return 0;
        }
    }

    public int setClientRole(int role) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (role != Constants.CLIENT_ROLE_BROADCASTER && role != Constants.CLIENT_ROLE_AUDIENCE) {
                return ERR_INVALID_ARGUMENT;
            }
            clientRole = role;
            refreshPresence();
            return 0;
        }
    }

    public int enableVideo() {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            videoEnabled = true;
            refreshPresence();
            return 0;
        }
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration config) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (config == null || config.dimensions == null) return ERR_INVALID_ARGUMENT;
            encoderConfiguration = config;
            return 0;
        }
    }

    public int setBeautyEffectOptions(boolean enabled, BeautyOptions options) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            beautyEnabled = enabled;
            beautyOptions = options;
            return 0;
        }
    }

    /** Attaches the local preview to canvas.view; null detaches it. */
    public int setupLocalVideo(VideoCanvas canvas) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            localCanvas = canvas == null || canvas.view == null ? null : canvas;
            return 0;
        }
    }

    /** Attaches canvas.uid's video to canvas.view; a canvas without a view detaches it. */
    public int setupRemoteVideo(VideoCanvas canvas) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (canvas == null) return ERR_INVALID_ARGUMENT;
            if (canvas.view == null) {
                remoteCanvases.remove(canvas.uid);
            } else {
                remoteCanvases.put(canvas.uid, canvas);
            }
            return 0;
        }
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            allRemoteAudioMuted = muted;
            return 0;
        }
    }

    public int muteLocalAudioStream(boolean muted) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            localAudioMuted = muted;
            return 0;
        }
    }

    public int switchCamera() {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            frontCamera = !frontCamera;
            return 0;
        }
    }

    public int setEnableSpeakerphone(boolean enabled) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            speakerphone = enabled;
            return 0;
        }
    }

    /**
     * Joins channelName as uid (0 picks a free uid). The token is not checked: null is App-ID-only mode.
     * Returns 0, or a negative code when the engine is destroyed, the app id or channel name is empty,
     * this engine is already in a channel, or the uid is taken in that channel.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int uid) {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            if (appId.isEmpty()) return ERR_INVALID_APP_ID;
            if (channelName == null || channelName.isEmpty()) return ERR_INVALID_ARGUMENT;
            if (channelKey != null) return ERR_JOIN_CHANNEL_REJECTED;
            String key = appId + '\n' + channelName;
            LinkedHashMap<Integer, RtcEngine> members = channels.computeIfAbsent(key, k -> new LinkedHashMap<>());
            if (uid == 0) {
                do {
                    uid = 1 + uidSource.nextInt(Integer.MAX_VALUE - 1);
                } while (members.containsKey(uid));
            } else if (members.containsKey(uid)) {
                return ERR_JOIN_CHANNEL_REJECTED;
            }
            this.channelKey = key;
            this.channelName = channelName;
            this.uid = uid;
            this.joinedAt = System.currentTimeMillis();
            this.shownAsUser = false;
            this.shownVideo = false;
            members.put(uid, this);
            log("joined channel " + channelName + " as uid " + uid);

            int joinedUid = uid;
            post(this, h -> h.onJoinChannelSuccess(channelName, joinedUid, elapsed()));
            for (RtcEngine other : members.values()) {
                if (other != this && other.shownVideo) reportVideoStart(other, this);
            }
            refreshPresence();
            return 0;
        }
    }

    /** Leaves the channel; the others see this user's video stop and the user go offline. */
    public int leaveChannel() {
        synchronized (LOCK) {
            if (destroyed) return ERR_NOT_INITIALIZED;
            leaveIfJoined();
            return 0;
        }
    }

    // --- under LOCK ---

    private void leaveIfJoined() {
        if (channelKey == null) return;
        LinkedHashMap<Integer, RtcEngine> members = channels.get(channelKey);
        if (members != null) {
            members.remove(uid);
            if (members.isEmpty()) channels.remove(channelKey);
            int leftUid = uid;
            for (RtcEngine other : members.values()) {
                if (shownVideo) {
                    post(other, h -> h.onRemoteVideoStateChanged(leftUid, Constants.REMOTE_VIDEO_STATE_STOPPED,
                            Constants.REMOTE_VIDEO_STATE_REASON_REMOTE_OFFLINE, other.elapsed()));
                }
                if (shownAsUser) {
                    post(other, h -> h.onUserOffline(leftUid, Constants.USER_OFFLINE_QUIT));
                }
            }
        }
        log("left channel " + channelName);
        channelKey = null;
        channelName = null;
        uid = 0;
        shownAsUser = false;
        shownVideo = false;
        remoteCanvases.clear();
    }

    // Brings what the other members see of this engine in line with its role, profile and video.
    private void refreshPresence() {
        if (channelKey == null) return;
        boolean user = channelProfile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING
                || clientRole == Constants.CLIENT_ROLE_BROADCASTER;
        boolean video = user && videoEnabled;
        LinkedHashMap<Integer, RtcEngine> members = channels.get(channelKey);
        int myUid = uid;
        if (video && !shownVideo) {
            for (RtcEngine other : members.values()) {
                if (other != this) reportVideoStart(this, other);
            }
        }
        if (!video && shownVideo) {
            for (RtcEngine other : members.values()) {
                if (other != this) {
                    post(other, h -> h.onRemoteVideoStateChanged(myUid, Constants.REMOTE_VIDEO_STATE_STOPPED,
                            Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL, other.elapsed()));
                }
            }
        }
        if (!user && shownAsUser) {
            for (RtcEngine other : members.values()) {
                if (other != this) post(other, h -> h.onUserOffline(myUid, Constants.USER_OFFLINE_BECOME_AUDIENCE));
            }
        }
        shownAsUser = user;
        shownVideo = video;
    }

    // Tells receiver that sender's video has started and its first frame was decoded.
    private static void reportVideoStart(RtcEngine sender, RtcEngine receiver) {
        int senderUid = sender.uid;
        int width = 640;
        int height = 360;
        VideoEncoderConfiguration config = sender.encoderConfiguration;
        if (config != null) {
            width = config.dimensions.width;
            height = config.dimensions.height;
            if (config.orientationMode == VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT) {
                width = Math.min(config.dimensions.width, config.dimensions.height);
                height = Math.max(config.dimensions.width, config.dimensions.height);
            }
        }
        int w = width;
        int h = height;
        receiver.log("remote uid " + senderUid + " video " + w + "x" + h);
        post(receiver, handler -> handler.onRemoteVideoStateChanged(senderUid, Constants.REMOTE_VIDEO_STATE_STARTING,
                Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL, receiver.elapsed()));
        post(receiver, handler -> handler.onFirstRemoteVideoDecoded(senderUid, w, h, receiver.elapsed()));
        post(receiver, handler -> handler.onRemoteVideoStateChanged(senderUid, Constants.REMOTE_VIDEO_STATE_DECODING,
                Constants.REMOTE_VIDEO_STATE_REASON_INTERNAL, receiver.elapsed()));
    }

    // Milliseconds since this engine joined its channel.
    private int elapsed() {
        return (int) Math.max(0, System.currentTimeMillis() - joinedAt);
    }

    // Posts an event to target's handlers, dropped if target has left that channel or been destroyed
    // by the time it is delivered.
    private static void post(RtcEngine target, Consumer<IRtcEngineEventHandler> event) {
        String key = target.channelKey;
        events.execute(() -> {
            synchronized (LOCK) {
                if (target.destroyed || key == null || !key.equals(target.channelKey)) return;
            }
            for (IRtcEngineEventHandler handler : target.handlers) {
                event.accept(handler);
            }
        });
    }

    private void log(String line) {
        if (logFile == null) return;
        String stamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
        try (FileWriter writer = new FileWriter(logFile, true)) {
            writer.write(stamp + " " + line + "\n");
        } catch (IOException ignored) {
            // A log that cannot be written is skipped, as the engine's own logging would be.
        }
    }
}
