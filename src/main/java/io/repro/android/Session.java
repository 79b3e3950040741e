/*
 * Drives the session lifecycle through INACTIVE, ACTIVATING, ACTIVE and STOPPING, and every state
 * change also flushes Mediator's pending tasks. activateSession loads config, fetches the in-app
 * message list once, then hands it to startSession. On a single-thread executor, startSession
 * creates the session's recovery directory, starts event collection, marks the session ACTIVE,
 * then sets up messages, crash reporting, uploads and the replay of stored notification opens.
 * stopSessionAsync runs on the same executor, so a stop queued after a start runs after it. The
 * stop moves ACTIVE to STOPPING, clears per-session state and returns to INACTIVE.
 */
package io.repro.android;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.util.Date;
import java.util.concurrent.ExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.repro.android.chunk.ChunkStore;
import io.repro.android.chunk.ChunkUploader;
import io.repro.android.message.InAppMessageDisplayer;
import io.repro.android.message.MessageRegistry;
import io.repro.android.message.MessageTrigger;

public final class Session {
    /**
     * Normal order is INACTIVE, ACTIVATING, ACTIVE, STOPPING and back to INACTIVE. A failure
     * during activation or setup goes from ACTIVATING straight back to INACTIVE.
     */
    static enum SessionState {
        INACTIVE,
        ACTIVATING,
        ACTIVE,
        STOPPING
    }

    /**
     * Monitor for the shared static fields' accessors. It is distinct from the class monitor that
     * the synchronized resetMessageState takes.
     */
    private final static Object LOCK = new Object();
    private static UserProfile userProfile;
    private static File recoveryDir;
    /**
     * One worker thread, so start and stop tasks never overlap and run in submission order.
     */
    private static ExecutorService executor;

    private static SessionState state;
    private static Date startedAt;
    private static boolean trackingEnabled;


    static {

        userProfile = new UserProfile(ReproConfig.getUserId());
        executor = AppHelper.newSingleThreadExecutor("io.repro.android.Session");
        state = SessionState.INACTIVE;
        startedAt = new Date();
        trackingEnabled = true;
    }

    static void setUserProfile(UserProfile userProfile) {
        synchronized (LOCK) {
            Session.userProfile = userProfile;
        }
    }

    static void setTrackingEnabled(boolean enabled) {
        synchronized (LOCK) {
            Session.trackingEnabled = enabled;
        }
    }

    static boolean isInactive() {
        return getState() == SessionState.INACTIVE;
    }

    static void activateSession() {
        if (!isInactive()) {
            // Only an inactive session can be activated.
            return;
        }

        // Switching to ACTIVATING before the asynchronous config load makes any further
        // activateSession call return early until the attempt ends.
        setState(SessionState.ACTIVATING);
        SessionRecovery.recoverSessions();
        ReproConfig.loadConfig(new ReproConfig.ConfigCallback() {
            @Override
            public void onComplete(boolean success) {
                if (success) {
                    MessageListFetcher fetcher = MessageListFetcher.getInstance();
                    fetcher.configure(
                            ReproConfig.settings.getApiToken(),
                            ReproConfig.insightConfig.getInAppMessageRefetchInterval(),
                            DeviceIdProvider.getDeviceId(),
                            AppHelper.shouldTrack()
                    );

                    // First, fetch the in-app message list once.
                    // Then, start the session with the fetched list.
                    fetcher.fetchOnce(ReproConfig.getDeviceKey(), new MessageListFetcher.FetchCallback() {
                        @Override
                        public void onResult(final JSONArray messages, final String deviceKey) {
                            // A list is used only when the device key reported by the fetch still
                            // equals the current one; otherwise activation is abandoned and the
                            // state reset to INACTIVE.
                            if (ReproConfig.getDeviceKey().equals(deviceKey)) {
                                startSession(messages);
                            } else {
                                Logger.logDebug("Session.activate: Received a message list requested in another session.");
                                setState(SessionState.INACTIVE);
                            }
                        }
                    });
                } else {
                    // When config fails, queued events are dropped rather than left waiting for a
                    // session that will not start.
                    EventFlusher.discardPendingEvents();
                    setState(SessionState.INACTIVE);
                }
            }
        });
    }

    static void stopSessionAsync() {
        // Clearing the remote config cache and ending the crash-report session happen even when
        // stopSession finds no ACTIVE session and does nothing.
        executor.execute(new Runnable() {
            @Override
            public void run() {
                ReproConfig.remoteConfig.clearCache();
                stopSession();
                CrashReporter2.endSession();
            }
        });
    }

    public static void setRecoveryDir(File recoveryDir) {
        synchronized (LOCK) {
            Session.recoveryDir = recoveryDir;
        }
    }

    /**
     * Logs the change and stores it under LOCK, then flushes Mediator's pending tasks after
     * releasing the lock.
     */
    private static void setState(SessionState state) {
        Logger.logInfo("Session state: " + state.toString());
        synchronized (Session.LOCK) {
            Session.state = state;
        }
        Mediator.flushPendingTasks();
    }

    private static void setStartedAt(Date startedAt) {
        synchronized (Session.LOCK) {
            Session.startedAt = startedAt;
        }
    }

    static SessionState getState() {
        synchronized (Session.LOCK) {
            return state;
        }
    }

    private static Date getStartedAt() {
        synchronized (LOCK) {
            return startedAt;
        }
    }

    /**
     * Device time shifted by the config time offset in milliseconds. For example, an offset of
     * -1500 gives a time 1.5 seconds earlier than the clock.
     */
    private static Date getAdjustedTime() {
        final Date now = new Date();
        return new Date(now.getTime() + ReproConfig.getConfigTimeOffset());
    }

    /**
     * Returns a new Date, leaving the argument unchanged, shifted by insightConfig's offset.
     */
    static Date applyServerOffset(Date date) {
        final Date result = new Date();
        result.setTime(date.getTime() + ReproConfig.insightConfig.getConfigTimeOffset());
        return result;
    }

    public static File getRecoveryDir() {
        synchronized (LOCK) {
            return recoveryDir;
        }
    }

    static boolean isTrackingEnabled() {
        synchronized (Session.LOCK) {
            return Session.trackingEnabled;
        }
    }

    static void stopSession() {
        endSession();
    }

    private static ChunkUploader createChunkUploader(final File recoveryDir) {
        return new ChunkUploader(
                recoveryDir,
                ReproConfig.getDataUploadInterval(),
                ReproConfig.getConfigTimeOffset(),
                ReproConfig.getDeviceKey()
        );
    }

    /**
     * startedAt must be set first, because setUpRecoveryDir names the session directory from it.
     * The state becomes ACTIVE before messages, uploads and crash reporting are set up. From that
     * point, trackNotification sends events immediately instead of persisting them.
     */
    private static void startSession(final JSONArray initialMessageList) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                setStartedAt(getAdjustedTime());
                // On failure, any directory already recorded is deleted and forgotten, queued
                // events are discarded, and the session returns to INACTIVE without ever being
                // ACTIVE.
                if (!setUpRecoveryDir()) {
                    DebugLog.error("Failed to set up recovery session");
                    File dir = getRecoveryDir();
                    if (dir != null) {
                        AppHelper.deleteRecursively(dir);
                        setRecoveryDir(null);
                    }
                    EventFlusher.discardPendingEvents();
                    setState(SessionState.INACTIVE);
                    return;
                }

                Logger.logVerbose2("Succeeded to set up session recovery dir and files");

                EventFlusher.startEventCollection();

                trackUserProfile();

                Logger.logDebug("Start new session");
                setState(SessionState.ACTIVE);

                // Refetched lists are applied only while the current device key matches the one
                // the fetch reports.
                if (ReproConfig.insightConfig.isInAppMessageRefetchable()) {
                    MessageListFetcher.getInstance()
                            .startRefetching(ReproConfig.getDeviceKey(), new MessageListFetcher.FetchCallback() {
                                @Override
                                public void onResult(JSONArray messageList, String deviceKey) {
                                    if (ReproConfig.getDeviceKey().equals(deviceKey)) {
                                        InAppMessageDisplayer.getInstance().setMessages(messageList);
                                    } else {
                                        Logger.logDebug("Session.start: Received a message list requested in another session.");
                                    }
                                }
                            });
                }
                CrashReporter2.startSession(getStartedAt(), ReproConfig.insightConfig.getInsightId());

                final ReproConfig.InsightConfig.MerchantInfo info = ReproConfig.insightConfig.getSilverEgg();
                MessageRegistry.MerchantInfoStore.setDomain(info.domain);
                MessageRegistry.MerchantInfoStore.setMerchantId(info.merchantId);
                MessageRegistry.MessageRegistryEntry.getInstance()
                        .setRefetchable(ReproConfig.insightConfig.isInAppMessageRefetchable());

                // Stored remote config and both uploaders start only for opted-in users. The chunk
                // uploader is registered under the recovery directory's name, and ChunkStore.clear
                // drops it when the session is cleared.
                if (OptInStatus.isOptedIn()) {
                    ReproConfig.remoteConfig.storeConfig(ReproConfig.insightConfig.getRemoteConfig());
                    FileUploader.startUploading();
                    final File recoveryDir = getRecoveryDir();
                    if (recoveryDir != null) {
                        final ChunkUploader chunkUploader = createChunkUploader(recoveryDir);
                        ChunkStore.register(recoveryDir.getName(), chunkUploader);
                        chunkUploader.start();
                    } else {
                        Logger.logVerbose2("Session: Because of failing to get current session dir, EventChunkUploader will not run.");
                    }
                }

                MessageRegistry.ImageTimeout.setTimeout(ReproConfig.insightConfig.getImageDownloadTimeout());
                // Failed closing views are recorded before the displayer reloads. Settings are
                // applied before the initial list fetched during activation is restored.
                resetMessageState();
                InAppMessageDisplayer displayer = InAppMessageDisplayer.getInstance();
                displayer.reloadMessages();
                displayer.applySettings(ReproConfig.settings.getMessageSettings());
                displayer.restoreMessages(initialMessageList);

                if (isTrackingEnabled()) {
                    if (OptInStatus.isOptedIn()) {
                        Mediator.showMessage(MessageTrigger.Trigger.sessionStart());
                    } else {
                        Logger.logVerbose2("Didn't show in app message: end user opted out.");
                    }
                }

                displayer.onSessionStarted();

                // markLaunched runs before the install-range and opt-in checks, so it runs whether
                // or not the first-launch event is tracked.
                if (AppHelper.isFirstLaunch()) {
                    AppHelper.markLaunched();

                    // First launch is tracked only when the install date is in range.
                    if (AppHelper.isRecentInstall()) {
                        if (OptInStatus.isOptedIn()) {
                            EventFlusher.trackFirstLaunchEvent();
                        } else {
                            Logger.logVerbose2("Didn't track first launch event: end user opted out.");
                        }
                    } else {
                        Logger.logDebug("Didn't track first launch because install date is out of range.");
                    }
                }

                // Runs last, after the state is ACTIVE. Notification opens persisted while no
                // session was active are turned into events here.
                if (OptInStatus.isOptedIn()) {
                    PushNotification.syncTrackedNotifications();
                }
            }
        });
    }

    private static synchronized void resetMessageState() {
        InternalState.recordFailedClosingViews(InAppMessageDisplayer.getFailedClosingViews());
        InAppMessageDisplayer.resetFailedClosingViews();
    }

    private static void endSession() {
        // Only an ACTIVE session can be stopped; any other state returns.
        if (getState() != SessionState.ACTIVE) {
            return;
        }
        Logger.logDebug("Stop session");
        setState(SessionState.STOPPING);
        InAppMessageDisplayer.getInstance().onSessionStopped();
        flushSessionIfStopping();
    }

    /**
     * Gathers app, device, user and push details into one JSON object. session_id falls back to
     * the device key when uuid is null. If any put throws JSONException, the object is never
     * assigned and null is returned.
     */
    public static JSONObject buildContext(String uuid) {
        final Context context = AppHelper.getApplication();
        JSONObject json = null;
        try {
            json = new JSONObject() {{
                put("bundle_id", context.getApplicationInfo().packageName);
                put("idfv", DeviceIdProvider.getDeviceId());
                put("user_annotation", ReproConfig.getUserId());
                put("idfa", ReproConfig.getRegistrationId());
                put("production", ReproConfig.isInstalledFromStore());
                put("device", ReproConfig.deviceInfo);
                put("os", "android");
                put("platform", "android");
                put("os_version", ReproConfig.osVersion);
                put("ip_address", ReproConfig.insightConfig.getIpAddress());
                put("width", ScreenInfo.getInstance().getSize().x);
                put("height", ScreenInfo.getInstance().getSize().y);
                put("sdk_version", "5.5.1");
                put("app_version", getVersionName());
                put("push_token", ReproConfig.getStoredRegistrationId());
                put("push_enabled", PushNotification.areNotificationsEnabled2(context));
                put("insight_id", ReproConfig.insightConfig.getInsightId());
                put("session_id", uuid == null ? ReproConfig.insightConfig.getDeviceKey() : uuid);
            }};
        } catch (JSONException exception) {
            DebugLog.error("Couldn't build session context: " + exception.getLocalizedMessage());
        }
        return json;
    }

    /**
     * Creates the session directory, named by the compact-formatted startedAt, inside the pending
     * recovery directory. mkdir returns false when the directory exists or cannot be created, and
     * setup then fails. recoveryDir is recorded before the JSON files are written, so
     * startSession's failure path can delete a half-written directory.
     */
    private static boolean setUpRecoveryDir() {
        final File dir = new File(AppHelper.getPendingRecoveryDir(), AppHelper.formatCompactDate(Session.startedAt));
        if (!dir.mkdir()) {
            Logger.logVerbose2("Failed to create session directory.");
            return false;
        }
        setRecoveryDir(dir);

        JSONObject respondedAt = null;
        try {
            respondedAt = new JSONObject() {{
                put("responded_at", ReproConfig.insightConfig.getConfigTimeOffset());
            }};
        } catch (JSONException e) {
            DebugLog.error("Failed to build json for responded at json", e);
            return false;
        }

        try {
            AppHelper.writeJsonFile(respondedAt, new File(dir, "responded_at.json"), false);
            AppHelper.writeJsonFile(buildContext(null), new File(dir, "context.json"), false);
        } catch (final IOException e) {
            DebugLog.error("Failed to save json to file", e);
            return false;
        }

        return true;
    }

    public static JSONObject getContextJson() {
        return getUserProfile().cloneProfile();
    }

    /**
     * Tears down per-session state: it disables and empties the message displayer and forgets
     * tracked notification ids, registered chunk uploaders and events. It then writes and clears
     * logs, forgets the recovery directory and starts the file uploader.
     */
    private static void clearSessionState() {
        final InAppMessageDisplayer displayer = InAppMessageDisplayer.getInstance();
        displayer.setEnabled(false);
        displayer.clearMessages();
        PushNotification.clearTrackedIds();
        ChunkStore.clear();
        EventFlusher.clearEvents();
        Logger.writeLogFile();
        Logger.clearLogs();
        Session.setRecoveryDir(null);
        FileUploader.startUploading();
    }

    /**
     * Acts only in the STOPPING state. Session state is cleared only when insight tracking is
     * enabled, but the state returns to INACTIVE either way.
     */
    private static void flushSessionIfStopping() {
        if (getState() != SessionState.STOPPING) {
            Logger.logDebug("Didn't flush session because it's still active");
            return;
        }

        Logger.logDebug("Flash session");
        if (ReproConfig.insightConfig.isTrackable()) {
            clearSessionState();
        } else {
            Logger.logWarning("Didn't save session info because tracking is disabled");
        }
        setState(SessionState.INACTIVE);
    }

    /**
     * Opted-in users get locale, time zone and the session's start time as the last session date.
     * Otherwise nothing is written.
     */
    private static void trackUserProfile() {
        if (OptInStatus.isOptedIn()) {
            getUserProfile().setLocale();
            getUserProfile().setTimeZone();
            getUserProfile().setLastSessionDate(getStartedAt());
        } else {
            Logger.logVerbose2("Didn't track user profile automatically: end user opted out.");
        }
    }

    static UserProfile getUserProfile() {
        synchronized (LOCK) {
            return Session.userProfile;
        }
    }

    /**
     * A null version gives "" with a warning. A name longer than 32 characters is cut to its first
     * 32, so a 40-character name loses its last 8; one of exactly 32 is kept whole.
     */
    private static String getVersionName() {
        if (ReproConfig.getAppVersion() == null) {
            Logger.logWarning("Empty version name : The version name must not be empty.\n" +
                    "Please confirm your build.gradle config file.");
            return "";
        }

        if (ReproConfig.getAppVersion().length() > 32) {
            final String trimmedName = ReproConfig.getAppVersion().substring(0, 32);
            Logger.logError("Too long version name : The version name must be shorter than 32 characters. It is trimmed to fit within 32 characters." +
                    "\noriginal: '" + ReproConfig.getAppVersion() + "'" +
                    "\ntrimmed:  '" + trimmedName + "'"
            );
            return trimmedName;
        }

        return ReproConfig.getAppVersion();
    }

}
