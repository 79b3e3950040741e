/*
 * Records uncaught exceptions as JSON crash reports saved for later upload. installHandler puts a
 * handler in front of the existing default uncaught-exception handler. startSession and endSession
 * update one shared CrashState, which each report copies, and nothing is recorded until
 * startSession has run once. The handler reports only threads whose name starts with the package
 * prefix, then passes the exception on to the previous handler when there was one. Static methods
 * are synchronized on the class, so session updates and report writing do not interleave.
 */
package io.repro.android;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Date;

import org.json.JSONObject;

class CrashReporter2 {
  /**
   * Set once by installHandler; a non-null value makes later calls no-ops, so the handler chain is
   * not wrapped twice.
   */
  private static CrashHandler handler;
  private static CrashState state = new CrashState();
  /**
   * Turned on by startSession and never turned off here. endSession only marks the session
   * inactive, so crashes after it are still reported.
   */
  private static boolean enabled = false;

  static synchronized void endSession() {
    state.sessionStartedAt = new Date();
    state.sessionActive = false;
  }

  static synchronized void startSession(Date startTime, int insightId) {
    // Copies the caller's Date, so later changes to that object do not alter the recorded start.
    state.sessionStartedAt = new Date(startTime.getTime());
    state.sessionActive = true;
    state.sessionCode = insightId;
    enabled = true;
  }

  static synchronized void installHandler() {
    if (handler == null) {
      // Captures the current default handler before replacing it; it may be null, which
      // CrashHandler checks before delegating.
      handler  = new CrashHandler(Thread.getDefaultUncaughtExceptionHandler());
      Thread.setDefaultUncaughtExceptionHandler(handler);
    }
  }

  private static synchronized void reportCrash(Thread thread, Throwable exception) {
    if (!enabled) {
      return;
    }

    if (AppHelper.getPendingUploadDir() == null) {
      DebugLog.assertionFailed("file_uploader dir should not be null.");
      return;
    }

    // The same instant is used for tracked_at and the file name, "crash_" plus the compact date.
    Date crashedAt = new Date();
    String dateStr = AppHelper.formatCompactDate(crashedAt);
    try {
      CrashReport report =
          new CrashReport(crashedAt, state, thread, exception);
      Logger.logDebug("created crash report with file name: crash_" + dateStr);
      report.save("crash_" + dateStr);
      Logger.writeLogFile();
    } catch (Throwable e) {
      Logger.writeLogFile();
    }
  }

  static class CrashReport {
    JSONObject json = new JSONObject();

    /**
     * When trackedAt or state is null, the report keeps an empty JSON object, and save will still
     * write it. Both timestamps are shifted by Session.applyServerOffset before formatting; a null
     * session start gives an empty log_started_at.
     */
    CrashReport(Date trackedAt, CrashState state, Thread thread, Throwable exception) {
      if (trackedAt == null || state == null) {
        DebugLog.assertionFailed("need tracked_at and info for crash report");
        return;
      }

      Date adjustedTrackedAt = Session.applyServerOffset(trackedAt);
      Date sessionStartedAt =
          state.sessionStartedAt == null
            ? null
            : Session.applyServerOffset(state.sessionStartedAt);

      try {
        json.put("reason",
                 exception == null ? "" : exception.toString());
        String stack = "";
        if (exception != null) {
          // The full printed stack trace goes into stack_trace, while reason holds only the
          // exception's toString.
          StringWriter sw = new StringWriter();
          PrintWriter pw = new PrintWriter(sw);
          exception.printStackTrace(pw);
          stack = sw.toString();
          pw.close();
        }
        json.put("type", "exception");
        json.put("tracked_at", AppHelper.formatIsoDate(adjustedTrackedAt));
        json.put("insight_id", state.sessionCode);
        json.put("production", ReproConfig.isInstalledFromStore());
        json.put("os", "android");
        json.put("os_version", ReproConfig.osVersion);
        json.put("sdk_version", "5.5.1");
        json.put("idfv", DeviceIdProvider.getDeviceId());
        json.put("device", ReproConfig.deviceInfo);
        json.put("locale", AppHelper.getLocale());
        json.put("thread_name",
                 thread == null ? "" : thread.getName());
        json.put("thread_description", "");
        json.put("stack_trace", stack);
        json.put("log_started_at",
                 sessionStartedAt == null ? "" : AppHelper.formatIsoDate(sessionStartedAt));
        json.put("is_session_active", state.sessionActive);
      } catch (Throwable ex) {
        DebugLog.assertionFailed("error when creating crash report", ex);
      }
    }

    void save(String filename) {
      // Nothing is written unless the user has opted in; the file goes into the pending-upload
      // directory as the given name plus ".json".
      if (OptInStatus.isOptedIn()) {
        File file = new File(AppHelper.getPendingUploadDir(), filename + ".json");
        try {
          AppHelper.writeJsonFile(json, file, true);
        } catch (IOException ex) {
          Logger.logError("Failed to write json to file", ex);
        }
      } else {
        Logger.logVerbose2("Didn't write crash report to file: end user opted out.");
      }
    }
  }

  /**
   * Source copied into each report: sessionCode -1 and a null start mean no session has started
   * yet.
   */
  static class CrashState {
    int sessionCode = -1;
    Date sessionStartedAt = null;
    boolean sessionActive = false;
  }

  private static class CrashHandler implements Thread.UncaughtExceptionHandler {
    Thread.UncaughtExceptionHandler previousHandler = null;

    CrashHandler(Thread.UncaughtExceptionHandler previousHandler) {
      this.previousHandler = previousHandler;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
      // Only threads with this name prefix produce a report; others go straight to the previous
      // handler.
      if (thread.getName().startsWith("io.repro")) {
        reportCrash(thread, exception);
      }
      if (previousHandler != null) {
        previousHandler.uncaughtException(thread, exception);
      }
    }
  }
}
