/*
 * Logs each activity lifecycle callback by the activity's local class name and, for start, resume,
 * pause and stop, forwards the event to Mediator only when the matching TaskManager call returns
 * true. Every callback first rejects a null activity by reporting an error and returning, so
 * neither TaskManager nor Mediator ever sees null.
 */
package io.repro.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {
    static boolean enabled;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Created: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Destroyed: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Paused: " + activity.getLocalClassName());

        // TaskManager gets the event first and acts as the gate: Mediator hears about the pause
        // only when it returns true. The same order holds in the resume, start and stop callbacks.
        if (TaskManager.onActivityPaused(activity)) {
            Mediator.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Resumed: " + activity.getLocalClassName());

        if (TaskManager.onActivityResumed(activity)) {
            Mediator.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity SaveInstanceState: " + activity.getLocalClassName());
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Started: " + activity.getLocalClassName());

        if (TaskManager.onActivityStarted(activity)) {
            Mediator.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity == null) {
            DebugLog.reportError("activity should not be null");
            return;
        }
        Logger.logInfo("Activity Stopped: " + activity.getLocalClassName());

        if (TaskManager.onActivityStopped(activity)) {
            Mediator.onActivityStopped(activity);
        }
    }
}
