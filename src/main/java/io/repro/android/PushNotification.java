/*
 * Records which push notifications the user opened, and obtains the device's Firebase push token.
 * trackNotification drops an id already found in the persisted list or in the in-memory
 * trackedIds. While the session is ACTIVE it queues an event at once; otherwise it stores the id
 * with the current time in the default SharedPreferences. At session start,
 * syncTrackedNotifications turns each stored entry into an event stamped with its saved time,
 * remembers the id, then erases the stored list. requestPushToken prefers FirebaseMessaging,
 * reached by reflection, falls back to FirebaseInstanceId, and hands the token to a callback when
 * the Firebase task completes.
 */
package io.repro.android;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public final class PushNotification {

    /**
     * Receives the push token from a Firebase task's completion listener, so callers must not
     * expect it to have run by the time requestPushToken returns.
     */
    interface TokenCallback {

        void onToken(String token);

    }

    /**
     * Immutable pair of a notification id and the moment it was opened, used to carry entries into
     * and out of preferences.
     */
    private static final class TrackedNotification {

        private final String id;

        private final Date trackedAt;

        TrackedNotification(final String id, final Date trackedAt) {
            this.id = id;
            this.trackedAt = trackedAt;
        }

        String getId() {
            return this.id;
        }

        Date getTrackedAt() {
            return this.trackedAt;
        }
    }

    /**
     * Persists opened notifications as an indexed list in flat preference keys: a count under
     * "<base>.count", plus "<base>[i].id" and "<base>[i].tracked_at" for each entry. For base B
     * and index 2 the keys are "B.count", "B[2].id" and "B[2].tracked_at". Locale.US keeps the
     * index digits ASCII whatever the device locale. Entries are only appended or cleared as a
     * whole, so indices stay contiguous from 0 to count-1.
     */
    private static class NotificationStore {

        private static String countKey(final String baseKey) {
            return String.format(Locale.US, "%s.count", baseKey);
        }

        private static String idKey(final String baseKey, final int index) {
            return String.format(Locale.US, "%s[%d].id", baseKey, index);
        }

        private static String trackedAtKey(final String baseKey, final int index) {
            return String.format(Locale.US, "%s[%d].tracked_at", baseKey, index);
        }

        /**
         * Deletes every entry stored under the older key base. It reads that base's count first so
         * that each indexed id and timestamp key can be removed, then removes the count itself.
         * apply writes asynchronously, and any exception is swallowed, so this never throws out of
         * the class initializer that calls it.
         */
        static void clearLegacyOpenedKeys() {
            try {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(AppHelper.getApplication());
                final SharedPreferences.Editor editor = preferences.edit();
                int previousCount = preferences.getInt(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE"), 0);
                for (int index = 0; index < previousCount; index++) {
                    editor.remove(idKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE", index));
                    editor.remove(trackedAtKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE", index));
                }
                editor.remove(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE"));
                editor.apply();
            } catch (final Exception ignored) {
            }
        }

        /**
         * Same deletion as for the older base, but for the current one. Here commit writes to
         * storage before returning. Holding the class lock shared by the synchronized store
         * methods keeps a concurrent save from landing between reading the count and removing it.
         */
        static synchronized void clearOpenedKeys(final Context context) {
            try {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = preferences.edit();
                int previousCount = preferences.getInt(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2"), 0);
                for (int index = 0; index < previousCount; index++) {
                    editor.remove(idKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2", index));
                    editor.remove(trackedAtKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2", index));
                }
                editor.remove(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2"));
                editor.commit();
            } catch (final Exception ignored) {
            }
        }

        /**
         * Appends one entry at the index equal to the current count and bumps the count in the
         * same commit. Example: with count 2 the entry goes to index 2 and the count becomes 3.
         * The date is stored as text by AppHelper.formatCompactDate and read back with
         * parseCompactDate. Failures are swallowed, so a lost write simply means the open is never
         * replayed.
         */
        static synchronized void saveOpenedNotification(final Context context, final TrackedNotification notification) {
            try {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                final SharedPreferences.Editor editor = preferences.edit();
                int previousCount = preferences.getInt(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2"), 0);
                editor.putInt(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2"), previousCount + 1);
                editor.putString(idKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2", previousCount), notification.getId());
                editor.putString(
                        trackedAtKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2", previousCount),
                        AppHelper.formatCompactDate(notification.getTrackedAt())
                );
                editor.commit();
            } catch (final Exception ignored) {
            }
        }

        /**
         * Linear scan of the persisted list. It returns false both when the id is absent and when
         * loading throws. id must be non-null, which trackNotification checks before calling.
         */
        static synchronized boolean containsNotification(final Context context, final String id) {
            try {
                for (TrackedNotification saved : loadOpenedNotifications(context)) {
                    if (id.equals(saved.getId())) {
                        return true;
                    }
                }
                return false;
            } catch (final Exception ignored) {
                return false;
            }
        }

        /**
         * Rebuilds the list in index order. It skips an entry whose id or timestamp is missing or
         * empty, or whose timestamp fails to parse, so the result can be shorter than the stored
         * count. On an exception it returns whatever was read so far.
         */
        static synchronized ArrayList<TrackedNotification> loadOpenedNotifications(final Context context) {
            final ArrayList<TrackedNotification> notifications = new ArrayList<>();
            try {
                final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
                int previousCount = preferences.getInt(countKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2"), 0);
                for (int index = 0; index < previousCount; index++) {
                    String id = preferences.getString(idKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2", index), "");
                    String trackedAt = preferences.getString(
                            trackedAtKey("io.repro.android.notification.OPENED_NOTIFICATION_KEY_BASE_V2", index),
                            ""
                    );
                    if (!id.isEmpty() && !trackedAt.isEmpty()) {
                        Date parsed = AppHelper.parseCompactDate(trackedAt);
                        if (parsed != null) {
                            notifications.add(new TrackedNotification(id, parsed));
                        }
                    }
                }
            } catch (final Exception ignored) {
            }
            return notifications;
        }
    }

    /**
     * Guards trackedIds. It is a different monitor from the class monitor taken by the
     * synchronized static methods, so trackNotification and syncTrackedNotifications hold both at
     * once.
     */
    final static Object LOCK = new Object();
    static {
        // Runs once, when the class is first loaded, deleting whatever is still stored under the
        // older key base.
        NotificationStore.clearLegacyOpenedKeys();
    }

    /**
     * Ids already sent as events in the current session. trackNotification consults it to avoid a
     * second event, and clearTrackedIds empties it when the session is torn down.
     */
    static ArrayList<String> trackedIds = new ArrayList<>();

    static void clearTrackedIds() {
        synchronized (LOCK) {
            trackedIds.clear();
        }
    }

    /**
     * A null context is logged as an error and an empty id as a warning; both are then ignored. In
     * the ACTIVE state the event goes to EventFlusher immediately and the id is remembered. In
     * every other state (INACTIVE, ACTIVATING or STOPPING) the open is persisted with the current
     * time, for syncTrackedNotifications to replay later.
     */
    public static synchronized void trackNotification(final Context context, final String id) {
        if (context == null) {
            DebugLog.error("Failed to track notification: Context is null");
            return;
        }

        if (id == null || id.equals("")) {
            Logger.logWarning("Notification ID cannot be null or empty");
            return;
        }
        // Both checks are needed. The store covers opens recorded while no session was active.
        // trackedIds covers opens already sent in this session, including replayed ones whose
        // stored copies have been erased.
        if (NotificationStore.containsNotification(context, id) || isTracked(id))
            return;

        if (Session.getState() == Session.SessionState.ACTIVE) {
            EventFlusher.addNotificationEvent(id);
            addTrackedId(id);
        } else {
            final TrackedNotification notification = new TrackedNotification(id, new Date());
            NotificationStore.saveOpenedNotification(context, notification);
        }
    }

    /**
     * FirebaseInstanceId is tried only when the FirebaseMessaging class or its getToken method
     * cannot be found. With neither library present, a warning is logged and the callback is never
     * invoked.
     */
    static void requestPushToken(final TokenCallback callback) {
        if (!isFirebaseMessagingPresent()) {
            if (isFirebaseInstanceIdPresent()) {
                Logger.logDebug("FirebaseInstanceId found");
                fetchTokenFromInstanceId(callback);
            } else {
                Logger.logWarning("FirebaseMessaging & FirebaseInstanceId libraries both not found");
                return;
            }
        } else {
            Logger.logDebug("FirebaseMessaging found");
            fetchTokenFromFirebaseMessaging(callback);
        }
    }

    private static void addTrackedId(final String id) {
        synchronized (LOCK) {
            trackedIds.add(id);
        }
    }

    /**
     * Answers by platform level. Up to API 18 it returns true. From API 19 through 23 it calls
     * AppOpsManager.checkOpNoThrow by reflection, with the op code read from the
     * OP_POST_NOTIFICATION field. From API 24 on it asks NotificationManager directly.
     */
    static boolean areNotificationsEnabled2(final Context context) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) return true;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            AppOpsManager appOps = (AppOpsManager)context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo appInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = appInfo.uid;

            // Treated as enabled unless the op check says otherwise.
            boolean result = true;
            // Any failure in the reflective lookup or call is swallowed and leaves result at true.
            try {
                Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
                Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
                Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
                // The field is static, so the argument passed to get is ignored.
                int value = (Integer)opPostNotificationValue.get(Integer.class);
                result = (Integer)checkOpNoThrowMethod.invoke(appOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED;
            } catch (Throwable e) {
                // NOOP
            }

            return result;
        }
        return ((NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled();
    }

    /**
     * Fallback path through FirebaseInstanceId.getInstanceId. A NoSuchMethodError or a null
     * instance ends with a warning and no callback. When the task completes, a failure or a null
     * result is logged and dropped; otherwise the result's token is handed to the callback.
     */
    private static void fetchTokenFromInstanceId(final TokenCallback callback) {
        Task<InstanceIdResult> getInstanceIdTask = null;
        try {
            final FirebaseInstanceId firebaseInstance = FirebaseInstanceId.getInstance();
            if (firebaseInstance == null) {
                Logger.logWarning("FirebaseInstanceId Instance is null.");
                return;
            }
            getInstanceIdTask = firebaseInstance.getInstanceId();
        } catch (NoSuchMethodError exception) {
            Logger.logWarning("Method getInstanceId() not found. Using older versions of 'FirebaseInstanceId'?");
            return;
        }

        getInstanceIdTask.addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
            @Override
            public void onComplete(Task<InstanceIdResult> task) {
                if (!task.isSuccessful()) {
                    Logger.logError("getInstanceId failed", task.getException());
                    return;
                }

                final InstanceIdResult instanceIdResult = task.getResult();
                if (instanceIdResult == null) {
                    Logger.logError("InstanceIdResult is null");
                    return;
                }

                final String token = instanceIdResult.getToken();
                Logger.logVerbose2("Successfully acquired push token with FirebaseInstanceId library link legacy method");
                callback.onToken(token);
            }
        });
    }

    /**
     * Probes only for the class. Presence does not prove that getInstanceId exists, which is why
     * fetchTokenFromInstanceId catches NoSuchMethodError.
     */
    private static boolean isFirebaseInstanceIdPresent() {
        try {
            Class.forName("com.google.firebase.iid.FirebaseInstanceId");
            return true;
        } catch (ClassNotFoundException cnfe) {
            return false;
        }
    }

    private static boolean isTracked(final String id) {
        synchronized (LOCK) {
            return trackedIds.contains(id);
        }
    }

    /**
     * Reaches FirebaseMessaging only through reflection: getInstance(), then getToken(), whose
     * return value must be a Task. Each reflective failure, down to any other Throwable, logs a
     * warning and returns without calling back.
     */
    private static void fetchTokenFromFirebaseMessaging(final TokenCallback callback) {
        Task<String> getTokenTask = null;
        try {
            Class<?> firebaseMessagingClass = Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            Method getInstanceMethod = firebaseMessagingClass.getMethod("getInstance");
            Method getTokenMethod = firebaseMessagingClass.getMethod("getToken");

            Object firebaseMessagingObject = getInstanceMethod.invoke(null);
            if (firebaseMessagingObject == null) {
                Logger.logWarning("FirebaseMessaging.getInstance() was null when accessing via reflection.");
                return;
            }

            Object tokenTask = getTokenMethod.invoke(firebaseMessagingObject);
            if (!(tokenTask instanceof Task<?>)) {
                Logger.logWarning("FirebaseMessaging.getInstance().getToken() was not Task<String> when accessing via reflection.");
                return;
            }

            //noinspection unchecked
            getTokenTask = (Task<String>)tokenTask;
        } catch (ClassNotFoundException e) {
            Logger.logWarning("com.google.firebase.messaging.FirebaseMessaging not found at runtime");
            return;
        } catch (NoSuchMethodException e) {
            Logger.logWarning("Method not found on FirebaseMessaging reflection: " + e);
            return;
        } catch (IllegalAccessException e) {
            Logger.logWarning("IllegalAccessException while accessing FirebaseMessaging via reflection: " + e);
            return;
        } catch (IllegalArgumentException e) {
            Logger.logWarning("IllegalArgumentException while accessing FirebaseMessaging via reflection: " + e);
            return;
        } catch (InvocationTargetException e) {
            Logger.logWarning("InvocationTargetException while accessing FirebaseMessaging via reflection: " + e);
            return;
        } catch (Throwable e) {
            Logger.logWarning("Throwable catched while accessing FirebaseMessaging via reflection: " + e);
            return;
        }

        getTokenTask.addOnCompleteListener(new OnCompleteListener<String>() {
            @Override
            public void onComplete(Task<String> task) {
                if (!task.isSuccessful()) {
                    Logger.logError("FirebaseMessaging.getInstance().getToken() task failed: " + task.getException());
                    return;
                }

                final String token = task.getResult();
                // isInstance is false for null, so this rejects a null token as well as a
                // non-string result.
                if (!String.class.isInstance(token)) {
                    Logger.logError("FirebaseMessaging.getInstance().getToken() result is null or not a string type");
                    return;
                }

                Logger.logVerbose2("Successfully acquired push token with FirebaseMessaging reflection method");
                callback.onToken(token);
            }
        });
    }

    /**
     * Requires both the class and a public no-argument getToken method. Any failure yields false,
     * so requestPushToken falls back to FirebaseInstanceId.
     */
    private static boolean isFirebaseMessagingPresent() {
        try {
            Class<?> firebaseMessagingClass = Class.forName("com.google.firebase.messaging.FirebaseMessaging");
            Method getTokenMethod = firebaseMessagingClass.getMethod("getToken");
            if (getTokenMethod != null) {
                return true;
            }
        } catch (Throwable e) {
        }
        return false;
    }

    /**
     * Session start calls this when the user is opted in. Each stored open becomes an event
     * stamped with its saved time, and its id goes into trackedIds so that later trackNotification
     * calls for it are ignored this session. Without an Application, nothing is replayed and the
     * store is kept.
     */
    static synchronized void syncTrackedNotifications() {
        final Application application = AppHelper.getApplication();
        if (application == null) {
            Logger.logVerbose2("PushNotification: failed to get context");
            return;
        }

        for (TrackedNotification n : NotificationStore.loadOpenedNotifications(application)) {
            final String id = n.getId();
            final Date trackedAt = n.getTrackedAt();

            if (id == null || id.isEmpty() || trackedAt == null) {
                Logger.logVerbose2("PushNotification: value is null or empty.");
                continue;
            }

            EventFlusher.addNotificationEventAt(id, trackedAt);
            addTrackedId(id);
        }

        // This method and trackNotification both hold the class monitor, so no new entry can be
        // saved between the replay and this clear.
        NotificationStore.clearOpenedKeys(application);
    }
}
