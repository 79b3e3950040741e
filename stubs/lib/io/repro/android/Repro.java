// Stand-in for the Repro SDK's public entry point (io.repro.android.Repro), which the SDK's
// vendored files and util/ReproTracker.kt call. Written from those callers; it wires up the
// vendored classes and sends nothing anywhere.
package io.repro.android;

import android.app.Application;

import java.util.HashMap;
import java.util.Map;

public final class Repro {

    private Repro() {
    }

    /**
     * Stores the token, prepares the storage directories and the asset settings, installs the crash
     * handler and the activity tracker (once), then starts a session in the background for an
     * opted-in user.
     */
    public static synchronized void setup(Application application, String token) {
        if (application == null) {
            DebugLog.reportError("application should not be null");
            return;
        }
        AppHelper.setApplication(application);
        ReproConfig.loadConfigFromAssets();
        if (!AppHelper.ensureBaseDir() || !AppHelper.ensurePendingUploadDir()
                || !AppHelper.ensurePendingRecoveryDir()) {
            Logger.logError("Failed to set up Repro: storage directories are not available");
            return;
        }
        ReproConfig.setToken(token == null ? "" : token);
        CrashReporter2.installHandler();
        LegacyFileSorter.start();
        if (!ActivityLifecycleTracker.enabled) {
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());
            ActivityLifecycleTracker.enabled = true;
        }
        if (OptInStatus.isOptedIn()) {
            Mediator.activate(true);
        }
    }

    /**
     * Called when the end user opts in again: keeps the token and starts a new session.
     */
    static void restart(String token) {
        ReproConfig.setToken(token == null ? "" : token);
        Mediator.activate(true);
    }

    /**
     * Asks Firebase for the push token; when one arrives it is stored as the push registration ID.
     */
    public static void enablePushNotification() {
        PushNotification.requestPushToken(new PushNotification.TokenCallback() {
            @Override
            public void onToken(String token) {
                setPushRegistrationID(token);
            }
        });
    }

    public static void setPushRegistrationID(String registrationId) {
        ReproConfig.saveRegistrationId(registrationId);
    }

    public static String getDeviceID() {
        return DeviceIdProvider.getDeviceId();
    }

    public static void track(String eventName) {
        trackEvent(eventName, null);
    }

    /**
     * A price that is null, NaN or infinite is logged and the purchase is not tracked.
     */
    public static void trackPurchase(String contentId, double value, String currency,
                                     Map<String, Object> properties) {
        if (!AppHelper.isValidNumber(value)) {
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        if (properties != null) {
            params.putAll(properties);
        }
        params.put("content_id", contentId);
        params.put("value", value);
        params.put("currency", currency);
        trackEvent("___repro___purchase", params);
    }

    public static void trackCompleteRegistration(Map<String, Object> properties) {
        trackEvent("___repro___complete_registration", properties);
    }

    public static void setIntUserProfile(String key, int value) {
        if (!OptInStatus.isOptedIn()) {
            Logger.logVerbose2("Didn't set user profile: end user opted out.");
            return;
        }
        Session.getUserProfile().setInteger(key, value);
    }

    private static void trackEvent(String eventName, Map<String, Object> properties) {
        if (eventName == null || eventName.isEmpty()) {
            Logger.logWarning("Event name cannot be null or empty");
            return;
        }
        if (!OptInStatus.isOptedIn()) {
            Logger.logVerbose2("Didn't track event: end user opted out.");
            return;
        }
        EventFlusher.track(eventName, properties);
    }
}
