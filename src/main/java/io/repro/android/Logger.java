/*
 * Collects the SDK's log lines, recorded events, a config snapshot and an assert flag in static
 * JSON buffers, mirrors each log call to logcat when the level allows, and turns the buffers into
 * one JSON document for upload. Every log method drops a null message, decides on logcat by
 * comparing logLevel with an android.util.Log priority, then hands off to appendLog, which adds a
 * timestamped entry under the shared lock. buildLogData reads all buffers under that same lock,
 * writeLogFile stores that document in the pending-upload directory, and clearLogs resets every
 * buffer.
 */
package io.repro.android;

import android.os.SystemClock;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.repro.android.util.JsonCloner;

public final class Logger {
  /**
   * Threshold compared against android.util.Log priorities; a logcat write happens only when this
   * is at or below the call's priority. Buffering into logs never depends on it.
   */
  private static int logLevel = Log.DEBUG;
  private static JSONObject config;
  /**
   * Entries built by createLogEntry; appendLog caps it at 10000 messages plus one stop notice.
   */
  private static JSONArray logs = new JSONArray();
  private static JSONArray events = new JSONArray();
  /**
   * Set by logVerbose and reported as assert_failed by buildLogData; cleared only by clearLogs.
   */
  private static boolean assertFailed = false;
  /**
   * Guards config, logs, events and assertFailed; every read and write of those in this class
   * happens while holding it.
   */
  private static final Object lock = new Object();
  /**
   * One shared formatter, used only from createLogEntry, which is reached only from appendLog
   * while lock is held.
   */
  private static final SimpleDateFormat dateFormat =
          new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
  static {
    // Timestamps in the d field are UTC, independent of the device time zone.
    dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
  }


  /**
   * Builds one entry with short keys: d timestamp, l level letter, m message, and e the printed
   * stack trace when ex is non-null. A JSONException is printed and the partly filled entry is
   * still returned, so the caller always has an object to append.
   */
  private static JSONObject createLogEntry(String logType, String message, Throwable ex) {
    JSONObject entry = new JSONObject();

    try {
      entry.put("d", dateFormat.format(new Date()));
      entry.put("l", logType);
      entry.put("m", message);

      if (ex != null) {
        // printStackTrace also prints any cause chain, so e holds the whole trace as one string.
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        ex.printStackTrace(pw);
        pw.flush();
        String stackTrace = sw.toString();
        entry.put("e", stackTrace);
      }

    } catch (JSONException e) {
      e.printStackTrace();
    }

    return entry;
  }


  /**
   * Assembles the upload document under lock so logs, events, config and the assert flag come from
   * one moment; uploadedAt becomes created_at. If any put throws, the failure is reported and the
   * keys added so far are returned.
   */
  public static JSONObject buildLogData(Date uploadedAt) {
    JSONObject log = new JSONObject();

    synchronized(lock) {
      try {
        log.put("context", JsonCloner.deepCopy(Session.buildContext(null)));
        log.put("user", buildUserProfile());
        log.put("events", events);
        log.put("logs", JsonCloner.deepCopy(logs));
        log.put("config", config);
        log.put("stats", InternalState.summarize());
        log.put("assert_failed", getAssertFailed());
        log.put("created_at", AppHelper.formatIsoDate(uploadedAt));
      } catch (JSONException e) {
        DebugLog.report("failed to build log data.");
      }
    }

    return log;
  }


  /**
   * Resets all four buffers at once; onOptIn calls this so the restarted session begins with an
   * empty log.
   */
  static void clearLogs() {
    synchronized (lock) {
      config = null;
      logs = new JSONArray();
      assertFailed = false;
      events = new JSONArray();
    }
  }


  static void setLogLevel(int level) {
    if (level <= Log.VERBOSE) {
      return;
    }
    logLevel = level;
  }


  /**
   * ログを出力します。<br>
   *
   * このメソッドは内部でsetAssertFailedを呼び出します。<br>
   * @param msg ログメッセージ
   */
  public static void logVerbose(String msg) {
    if (msg == null) {
      return;
    }
    // Logcat also gets the line when verbose logging is switched on in settings, whatever logLevel
    // is.
    if (logLevel <= Log.VERBOSE || ReproConfig.settings.isVerboseLoggingEnabled()) {
      Log.v("Repro", msg);
    }
    setAssertFailed(true);
    // Buffered under level letter A, distinct from the V used by logVerbose2.
    appendLog("A", msg, null);
  }


  /**
   * 例外を含むログを出力します。<br>
   *
   * このメソッドは内部でsetAssertFailedを呼び出します。<br>
   * @param msg ログメッセージ
   */
  public static void logVerbose(String msg, Throwable err) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.VERBOSE || ReproConfig.settings.isVerboseLoggingEnabled()) {
      Log.v("Repro", msg, err);
    }
    setAssertFailed(true);
    appendLog("A", msg, err);
  }


  static void setConfig(JSONObject newConfig) {
    synchronized (lock) {
      config = JsonCloner.deepCopy(newConfig);
    }
  }


  private static void setAssertFailed(boolean _assertFailed) {
    synchronized (lock) {
      assertFailed = _assertFailed;
    }
  }


  /**
   * Turns the session context JSON, keyed by attribute name, into an array of objects with name,
   * type and value. Each value must be an object holding type and value; the first one that is not
   * stops the loop via JSONException, and the entries built before it are kept.
   */
  private static JSONArray buildUserProfile() {
    JSONArray user = new JSONArray();
    try {
      JSONObject userProfile = JsonCloner.deepCopy(Session.getContextJson());
      Iterator<String> keys = userProfile.keys();
      while (keys.hasNext()) {
        String key = keys.next();
        JSONObject value = userProfile.getJSONObject(key);
        JSONObject data = new JSONObject();
        data.put("name", key);
        data.put("type", value.get("type"));
        data.put("value", value.get("value"));
        user.put(data);
      }
    } catch (JSONException e) {
      DebugLog.report("user profile json was broken. user profile not saved properly");
    }
    return user;
  }


  /**
   * デバッグログを出力します。<br>
   * ログレベルがDEBUG以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   */
  public static void logDebug(String msg) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.DEBUG) {
      Log.d("Repro", msg);
    }
    appendLog("D", msg, null);
  }

  /**
   * Trace of the cap: with 9999 entries the message is stored, making 10000; the next call sees
   * exactly 10000 and stores a V stop notice instead, still carrying any exception passed; from
   * 10001 on each call returns without storing.
   */
  private static void appendLog(String level, String message, Throwable ex) {
    synchronized(lock) {
      if (logs.length() > 10000) {
        return;
      }
      JSONObject log;
      if (logs.length() == 10000) {
        log = createLogEntry("V", "Stop logging because the log on current session has reached the MAX_LOG_LINES of rows", ex);
      } else {
        log = createLogEntry(level, message, ex);
      }
      logs.put(log);
    }
  }


  /**
   * 例外スタックトレースを含むデバッグログを出力します。<br>
   * ログレベルがDEBUG以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   * @param err 例外
   */
  public static void logDebug(String msg, Throwable err) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.DEBUG) {
      Log.d("Repro", msg, err);
    }
    appendLog("D", msg, err);
  }


  /**
   * イベントを記録します。<br>
   * @param event イベント
   */
  public static void addEvent(JSONObject event) {
    synchronized (lock) {
      // The event passes through JsonCloner.deepCopy before storing, under the same lock
      // buildLogData reads with.
      events.put(JsonCloner.deepCopy(event));
    }
  }


  /**
   * エラーログを出力します。<br>
   * ログレベルがERROR以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   */
  public static void logError(String msg) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.ERROR) {
      Log.e("Repro", msg);
    }
    appendLog("E", msg, null);
  }


  /**
   * 例外スタックトレースを含むエラーログを出力します。<br>
   * ログレベルがERROR以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   * @param err 例外
   */
  public static void logError(String msg, Throwable err) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.ERROR) {
      Log.e("Repro", msg, err);
    }
    appendLog("E", msg, err);
  }


  /**
   * 情報ログを出力します。<br>
   * ログレベルがINFO以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   */
  public static void logInfo(String msg) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.INFO) {
      Log.i("Repro", msg);
    }
    appendLog("I", msg, null);
  }


  public static void logInfo(String msg, Throwable err) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.INFO) {
      Log.i("Repro", msg, err);
    }
    appendLog("I", msg, err);
  }


  /**
   * 例外スタックトレースを含む詳細ログを出力します。<br>
   * ログレベルがVERBOSE以下か、詳細ログが有効な場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   * @param err 例外
   */
  public static void logVerbose2(String msg, Throwable err) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.VERBOSE || ReproConfig.settings.isVerboseLoggingEnabled()) {
      Log.v("Repro", msg, err);
    }
    appendLog("V", msg, err);
  }


  /**
   * 詳細ログを出力します。<br>
   * ログレベルがVERBOSE以下か、詳細ログが有効な場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   */
  public static void logVerbose2(String msg) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.VERBOSE || ReproConfig.settings.isVerboseLoggingEnabled()) {
      Log.v("Repro", msg);
    }
    appendLog("V", msg, null);
  }


  /**
   * 例外スタックトレースを含む警告ログを出力します。<br>
   * ログレベルがWARN以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   * @param err 例外
   */
  public static void logWarning(String msg, Throwable err) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.WARN) {
      Log.w("Repro", msg, err);
    }
    appendLog("W", msg, err);
  }


  /**
   * 警告ログを出力します。<br>
   * ログレベルがWARN以下の場合はlogcatにも出力します。<br>
   * @param msg ログメッセージ
   */
  public static void logWarning(String msg) {
    if (msg == null) {
      return;
    }
    if (logLevel <= Log.WARN) {
      Log.w("Repro", msg);
    }
    appendLog("W", msg, null);
  }


  /**
   * buildLogData calls this while already holding lock; Java monitors are reentrant, so it does
   * not block.
   */
  private static boolean getAssertFailed() {
    synchronized (lock) {
      return assertFailed;
    }
  }


  /**
   * ログをファイルに書き込みます。<br>
   */
  static void writeLogFile() {
    // Nothing is written for opted-out users; the note only lands in the in-memory buffer.
    if (!OptInStatus.isOptedIn()) {
      Logger.logVerbose2("Didn't write SDK log to file: end user opted out.");
      return;
    }

    File dir = AppHelper.getPendingUploadDir();
    // Start of the timing reported to InternalState; uptimeMillis is not affected by wall-clock
    // changes.
    long startTime = SystemClock.uptimeMillis();

    Date createdAt = new Date();

    // buildLogData takes lock again inside this block, which is reentrant; holding it across the
    // write keeps appendLog from adding entries between building and writing.
    synchronized (lock) {
      try {
        // The file name uses the same createdAt as the document's created_at field.
        String name = "log_" + AppHelper.formatCompactDate(createdAt) + ".json";
        AppHelper.writeJsonFile(buildLogData(createdAt), new File(dir, name), true);
      } catch (IOException e) {
        DebugLog.report("failed to write data to log file", e);
      }
    }

    // The elapsed time covers building and writing, including any wait for lock.
    InternalState.setLogWriteTime(SystemClock.uptimeMillis() - startTime);
  }
}
