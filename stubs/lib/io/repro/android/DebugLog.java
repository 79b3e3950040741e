// Stand-in for the Repro SDK's internal DebugLog, written from the vendored callers. log, warn and
// error go to logcat only; report, reportError and assertionFailed also go into Logger's session
// log, and assertionFailed throws when the asset settings ask to crash on soft assertions.
package io.repro.android;

import android.util.Log;

final class DebugLog {
    private static final String TAG = "Repro";

    private DebugLog() {
    }

    static void log(String msg) {
        log(msg, null);
    }

    static void log(String msg, Throwable ex) {
        if (msg != null) {
            Log.d(TAG, msg, ex);
        }
    }

    static void warn(String msg) {
        warn(msg, null);
    }

    static void warn(String msg, Throwable ex) {
        if (msg != null) {
            Log.w(TAG, msg, ex);
        }
    }

    static void error(String msg) {
        error(msg, null);
    }

    static void error(String msg, Throwable ex) {
        if (msg != null) {
            Log.e(TAG, msg, ex);
        }
    }

    static void report(String msg) {
        report(msg, null);
    }

    static void report(String msg, Throwable ex) {
        Logger.logError(msg, ex);
    }

    static void reportError(String msg) {
        reportError(msg, null);
    }

    static void reportError(String msg, Throwable ex) {
        Logger.logError(msg, ex);
    }

    static void assertionFailed(String msg) {
        assertionFailed(msg, null);
    }

    /**
     * Logger.logVerbose records the line at level "A" and marks the session log assert_failed.
     */
    static void assertionFailed(String msg, Throwable ex) {
        if (msg == null) {
            return;
        }
        Log.e(TAG, "Assertion failed: " + msg, ex);
        Logger.logVerbose(msg, ex);
        if (ReproConfig.settings.isCrashOnSoftAssertion()) {
            throw new AssertionError(msg);
        }
    }
}
