/*
 * Holds process-wide configuration: build-time settings read once from a bundled JSON asset,
 * server-provided insight settings, and user identifiers kept in SharedPreferences.
 * loadConfigFromAssets fills Settings2 with endpoints, auth and flags. loadConfig then either
 * parses a local asset named by those settings or, on ReproThread, posts device parameters to the
 * configured endpoint; parseConfig copies the result into InsightConfig. Network failures without
 * a response are retried up to three times with growing delays. The callback learns whether config
 * parsed and the app is trackable. All state is static and shared.
 */
package io.repro.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import io.repro.android.network.JsonRequester;
import io.repro.android.remoteconfig.RemoteConfigStore;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReproConfig {

  /**
   * Manufacturer and model joined by a comma, with ",emulator" appended when the product name
   * contains "sdk". For example, maker "X", model "M" and product "sdk_phone" give "X,M,emulator".
   */
  static final String deviceInfo =
      Build.MANUFACTURER + "," + Build.MODEL + (Build.PRODUCT.contains("sdk") ? ",emulator" : "");
  static final String osVersion = Build.VERSION.RELEASE;

  /**
   * Filled in place by parseConfig; other code reads it through ReproConfig's static getters.
   */
  static InsightConfig insightConfig = new InsightConfig();
  public static Settings2 settings = new Settings2();
  static RemoteConfigStore remoteConfig = new RemoteConfigStore();

  private static boolean configLoaded = false;

  /**
   * These two are never modified, so their getters return the constructor defaults. parseConfig
   * and loadConfigFromAssets fall back to those defaults for missing keys.
   */
  private static final InsightConfig defaultInsightConfig = new InsightConfig();
  private static final Settings2 defaultSettings = new Settings2();

  private static String token = "";
  private static String registrationId = "";
  private static String userId = "";

  /**
   * Counts retries in the current loadConfig cycle; retryConfig increments it and finishConfig
   * resets it to zero.
   */
  private static int retryCount = 0;
  /**
   * Delay in milliseconds before retry number retry: 3 s, 10 s, 30 s, then 60 s for any higher
   * value.
   */
  private static long getRetryDelay(int retry) {
    switch (retry) {
      case 0: { return 3000; }
      case 1: { return 10000; }
      case 2: { return 30000; }
      default: { return 60000; }
    }
  }

  static synchronized String getRegistrationId() {
    return registrationId;
  }

  static synchronized void setRegistrationId(String registrationId) {
    ReproConfig.registrationId = registrationId;
  }

  /**
   * Returns the package versionName, or "" when there is no application or the package is not
   * found.
   */
  static String getAppVersion() {
    String appVersion = "";
    if (AppHelper.getApplication() != null) {
      try {
        PackageInfo info = AppHelper.getApplication().getPackageManager()
                          .getPackageInfo(AppHelper.getApplication().getPackageName(), 0);
        return info.versionName;
      } catch (PackageManager.NameNotFoundException ignore) {
        DebugLog.assertionFailed("versionName was not found");
      }
    } else {
      DebugLog.assertionFailed("Utils.getApplication() should not be null");
    }
    return appVersion;
  }

  interface ConfigCallback {
    public void onComplete(boolean isSucceeded);
  }

  /**
   * Takes one of two paths. With a local config name set, the asset is read and parsed
   * synchronously on the caller's thread, and any failure ends with false and no retry. Otherwise
   * the request runs on ReproThread, and the callback is invoked later from the request callbacks.
   */
  static void loadConfig(final ConfigCallback callback) {
    Logger.logDebug("Start configuration (retry: " + retryCount + ")");

    if (!settings.getLocalConfig().isEmpty()) {
      try {
        InputStream is = AppHelper.getApplication().getAssets().open(
            settings.getLocalConfig());
        JSONObject json = AppHelper.readJson(is);
        if (json != null) {
          Logger.logVerbose2("Config: " + json.toString(4));
        }

        boolean successful = parseConfig(json);
        if (successful) {
          // Success is reported only when parsing worked and the config marks the app as
          // trackable.
          finishConfig(callback, insightConfig.isTrackable());
        } else {
          finishConfig(callback, false);
        }
      } catch (Exception ex) {
        Logger.logError(ex.getLocalizedMessage());
        finishConfig(callback, false);
      }

      return;
    }

    ReproThread.getInstance().post(new Runnable() {
      @Override
      public void run() {
        // Request body: token, device identity, OS and locale, the stored user ID, and whether
        // AppHelper.shouldTrack reports a first launch.
        JSONObject json = new JSONObject(new HashMap<String, Object>(){
          {
            put("token", ReproConfig.getToken());
            put("os", "android");
            put("sdk_version", "5.5.1");
            put("idfv", DeviceIdProvider.getDeviceId());
            put("device", deviceInfo);
            put("os_version", osVersion);
            put("locale", getLocale());
            put("user_annotation", getUserId());
            put("is_first_launch", AppHelper.shouldTrack());
          }
        });
        // If the body cannot be rendered for logging, nothing is sent and the callback is not
        // called.
        try {
            Logger.logVerbose2("Parameters: " + json.toString(4));
        } catch (JSONException e) {
            Logger.logError("Invalid parameters");
            return;
        }

        JsonRequester.post(
          settings.getInsightConfUrl(),
          JsonRequester.basicAuth(
            settings.getBasicAuthUser(),
            settings.getBasicAuthPassword()),
          json,
          new JsonRequester.RequestCallback() {
            // Matches the exact class only. Subclasses such as SocketTimeoutException are not
            // treated as unauthorized, so they can still be retried.
            private boolean isUnauthorized(Throwable exception) {
              return exception != null &&
                     exception.getClass() == IOException.class;
            }

            @Override
            public void onFailure(int responseCode, InputStream responseData, Throwable exception) {
              if (isUnauthorized(exception)) {
                Logger.logError("Config failed: Unauthorized token (" + exception.getLocalizedMessage() + ")");
              } else if (exception != null) {
                Logger.logError("Config failed: " + exception.getLocalizedMessage(), exception);
              } else {
                Logger.logError("Config failed: status: " + responseCode + ", data: " + AppHelper.readStream(responseData));
              }

              // Only retry when no response arrived and the token was not rejected
              if (responseData != null || isUnauthorized(exception)) {
                finishConfig(callback, false);
              } else {
                retryConfig(callback);
              }
            }

            @Override
            public void onSuccess(InputStream responseData) {
              try {
                JSONObject json = new JSONObject(AppHelper.readStream(responseData));
                Logger.logVerbose2("Config response received.");
                boolean successful = parseConfig(json);
                if (successful) {
                  finishConfig(callback, insightConfig.isTrackable());
                } else {
                  retryConfig(callback);
                }
              } catch (JSONException e) {
                Logger.logError("Config: couldn't parse response as json", e);
                retryConfig(callback);
              }
            }
          });
      }
    });
  }

  /**
   * The callback runs before the reset; resetting lets the next loadConfig cycle start again at
   * the 3-second delay.
   */
  private static void finishConfig(final ConfigCallback callback, final boolean isSucceeded) {
    callback.onComplete(isSucceeded);
    retryCount = 0;
  }

  /**
   * Null is stored as "". apply writes asynchronously, and getStoredRegistrationId reads the same
   * file and key.
   */
  static synchronized void saveRegistrationId(String registrationId) {
    Context context = AppHelper.getApplication();
    if (context == null) {
      DebugLog.assertionFailed("Failed to set push registration ID: can't get context.");
      return;
    }
    String id = registrationId != null ? registrationId : "";
    Logger.logDebug("Push Registration ID: " + id);
    SharedPreferences sp = context.getSharedPreferences("io.repro.registration_id", Context.MODE_PRIVATE);
    SharedPreferences.Editor editor = sp.edit();
    editor.putString("id", id);
    editor.apply();
  }

  /**
   * Fields are copied one at a time, so an exception part-way leaves earlier fields already
   * updated. A missing "insight" object returns false before any field changes.
   */
  private static boolean parseConfig(JSONObject json) {
    Logger.setConfig(json);

    try {
      JSONObject insight = json.optJSONObject("insight");
      if (insight == null) {
        DebugLog.assertionFailed("Invalid configuration: insight is empty");
        return false;
      }

      // remote_config is stored as given, including null when absent.
      insightConfig.setRemoteConfig(json.optJSONObject("remote_config"));
      insightConfig.setAppId(insight.optInt("app_id", defaultInsightConfig.getAppId()));
      insightConfig.setTrackable(insight.optBoolean("trackable", defaultInsightConfig.isTrackable()));
      insightConfig.setIpAddress(insight.optString("ip_address", defaultInsightConfig.getIpAddress()));
      insightConfig.setImageDownloadTimeout(insight.optInt("image_download_timeout", defaultInsightConfig.getImageDownloadTimeout()));
      // setDataUploadInterval turns 0 or a negative value into 3000, so an explicit 0 behaves like
      // a missing key.
      insightConfig.setDataUploadInterval(insight.optInt("data_upload_interval", defaultInsightConfig.getDataUploadInterval()));
      insightConfig.setInsightId(insight.optInt("id", defaultInsightConfig.getInsightId()));
      insightConfig.setInAppMessageRefetchable(insight.optBoolean("in_app_message_refetchable", defaultInsightConfig.isInAppMessageRefetchable()));
      insightConfig.setInAppMessageRefetchInterval(insight.optInt("in_app_message_refetch_interval", defaultInsightConfig.getInAppMessageRefetchInterval()));
      // A missing silver_egg object becomes an empty one, which gives empty domain and merchant
      // ID.
      insightConfig.setSilverEgg(
          insight.optJSONObject("silver_egg") == null
            ? new JSONObject()
            : insight.optJSONObject("silver_egg"));
      // Offset in milliseconds of server time over local time; responded_at is in seconds.
      // Example: responded_at 1000 with a local clock of 995500 ms gives 1000000 - 995500 = 4500.
      // Without responded_at, the result is roughly minus the sub-second part of now, between -999
      // and 0.
      insightConfig.setConfigTimeOffset(
        json.optLong("responded_at", System.currentTimeMillis() / 1000L) * 1000 - System.currentTimeMillis());

      return true;
    } catch (Exception ex) {
      DebugLog.assertionFailed("Invalid configuration", ex);
      return false;
    }
  }

  static int getDataUploadInterval() {
    return insightConfig.getDataUploadInterval();
  }

  /**
   * Mutable holder for server-provided settings. Every accessor locks the instance, so single
   * reads and writes are atomic, but parseConfig's sequence of setters is not.
   */
  static final class InsightConfig {
    private int appId = 0;
    private boolean trackable = false;
    private String ipAddress = "";
    private long configTimeOffset = 0L;
    private int imageDownloadTimeout = 0;
    private JSONObject remoteConfig = null;
    private int dataUploadInterval = 3000;
    private String deviceKey = "";
    private int insightId = 0;
    private MerchantInfo silverEgg = new MerchantInfo();
    private boolean inAppMessageRefetchable = true;
    private int inAppMessageRefetchInterval = 180000;

    synchronized int getAppId() {
      return appId;
    }

    synchronized void setAppId(int appId) {
      this.appId = appId;
    }

    synchronized void setConfigTimeOffset(long configTimeOffset) {
      this.configTimeOffset = configTimeOffset;
    }

    synchronized void setIpAddress(String ipAddress) {
      this.ipAddress = ipAddress;
    }

    synchronized void setRemoteConfig(JSONObject value) {
      remoteConfig = value;
    }

    synchronized void setInAppMessageRefetchable(boolean inAppMessageRefetchable) {
      this.inAppMessageRefetchable = inAppMessageRefetchable;
    }

    synchronized int getDataUploadInterval() {
      return dataUploadInterval;
    }

    synchronized void setDataUploadInterval(int interval) {
      dataUploadInterval = interval > 0 ? interval : 3000;
    }

    /**
     * Updates the shared MerchantInfo in place, so an object obtained earlier from getSilverEgg
     * sees the new values; missing keys become "".
     */
    synchronized void setSilverEgg(JSONObject value) {
      silverEgg.domain = value.optString("domain");
      silverEgg.merchantId = value.optString("merchant_id");
    }

    synchronized void setDeviceKey(String deviceKey) {
      this.deviceKey = deviceKey;
    }

    synchronized void setTrackable(boolean trackable) {
      this.trackable = trackable;
    }

    synchronized String getIpAddress() {
      return ipAddress;
    }

    synchronized void setImageDownloadTimeout(int timeout) {
      imageDownloadTimeout = timeout;
    }

    synchronized int getImageDownloadTimeout() {
      return imageDownloadTimeout;
    }

    synchronized void setInAppMessageRefetchInterval(int inAppMessageRefetchInterval) {
      this.inAppMessageRefetchInterval = inAppMessageRefetchInterval;
    }

    synchronized int getInAppMessageRefetchInterval() {
      return inAppMessageRefetchInterval;
    }

    synchronized void setInsightId(int insightId) {
      this.insightId = insightId;
    }

    synchronized boolean isInAppMessageRefetchable() {
      return inAppMessageRefetchable;
    }

    synchronized int getInsightId() {
      return insightId;
    }

    synchronized JSONObject getRemoteConfig() {
      return remoteConfig;
    }

    synchronized String getDeviceKey() {
      return deviceKey;
    }

    synchronized MerchantInfo getSilverEgg() {
      return silverEgg;
    }

    synchronized long getConfigTimeOffset() {
      return configTimeOffset;
    }

    synchronized boolean isTrackable() {
      return trackable;
    }

    public static class MerchantInfo {
      public String domain;
      public String merchantId;
    }
  }

  /**
   * Schedules loadConfig again with the delay for the current count, then increments the count.
   * Retries therefore wait 3 s, 10 s and 30 s, and the failure after the third retry ends with
   * false. Each retry reruns the whole of loadConfig, including the local-config check.
   */
  private static void retryConfig(final ConfigCallback callback) {
    if (retryCount < 3) {
      ReproThread.getInstance().postDelayed(new Runnable() {
        @Override
        public void run() {
          ReproConfig.loadConfig(callback);
        }
      }, getRetryDelay(retryCount));
      retryCount++;
    } else {
      Logger.logError("Failed to retry configuration 3 times");
      finishConfig(callback, false);
    }
  }

  static synchronized void setToken(String token) {
    ReproConfig.token = token;
  }

  /**
   * Uses the configuration locale's string form, for example "en_US"; returns "" when no
   * application is available.
   */
  static String getLocale() {
    String localeLanguage = "";
    if (AppHelper.getApplication() != null) {
      localeLanguage = AppHelper.getApplication().getResources().getConfiguration().locale.toString();
    } else {
      DebugLog.assertionFailed("Utils.getApplication() should not be null");
    }
    return localeLanguage;
  }

  /**
   * Null or empty input is rejected with a warning and leaves the current ID. Otherwise the
   * trimmed ID is cached and written synchronously with commit, under the file and key that
   * getUserId reloads from.
   */
  static synchronized void setUserId(String id) {
    if (id == null || id.equals("")) {
      Logger.logWarning("User ID cannot be null or empty");
    } else {
      id = UserProfile.trimUserId(id);
      Logger.logInfo("Set user ID: " + id);

      ReproConfig.userId = id;
      SharedPreferences preferences =
        AppHelper.getApplication().getSharedPreferences("io.repro.user", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = preferences.edit();
      editor.putString("id", id);
      editor.commit();
    }
  }

  /**
   * Reads the value persisted by saveRegistrationId, which is separate from the in-memory
   * registrationId field.
   */
  static synchronized String getStoredRegistrationId() {
    Context context = AppHelper.getApplication();
    String regId = "";
    if (context == null) {
      DebugLog.assertionFailed("Failed to get push registration ID: can't get context.");
    } else {
      SharedPreferences sp = context.getSharedPreferences("io.repro.registration_id", Context.MODE_PRIVATE);
      regId = sp.getString("id", "");
    }
    return regId;
  }

  public static String getDeviceKey() {
    return insightConfig.getDeviceKey();
  }

  static long getConfigTimeOffset() {
    return insightConfig.getConfigTimeOffset();
  }

  public static synchronized String getToken() {
    return token;
  }

  /**
   * While the cached ID is empty, each call reads SharedPreferences again, so an unset ID is
   * re-read every time. This path needs a non-null application.
   */
  static synchronized String getUserId() {
    if (userId.equals("")) {
      SharedPreferences preferences =
        AppHelper.getApplication().getSharedPreferences("io.repro.user", Context.MODE_PRIVATE);
      userId = preferences.getString("id", "");
    }
    return userId;
  }

  /**
   * True when the package manager reports any non-empty installer package name for this app.
   */
  static boolean isInstalledFromStore() {
    Application app = AppHelper.getApplication();
    if (app == null) {
      DebugLog.assertionFailed("Utils.getApplication() should not be null");
      return false;
    }
    String installerPackageName =
      AppHelper.getApplication().getPackageManager()
        .getInstallerPackageName(AppHelper.getApplication().getApplicationInfo().packageName);
    return installerPackageName != null && !installerPackageName.isEmpty();
  }

  /**
   * Build-time settings with built-in defaults, which loadConfigFromAssets overwrites from the
   * bundled asset.
   */
  public static final class Settings2 {
    private String environment = "production";
    private String localConfig = "";
    private String insightConfUrl = "https://api.sdk.example/v1/insights/config";
    private String htmlMessageUrl = "https://api.sdk.example/v1/internal/native/message";
    private String htmlMessageForwarderUrl = "https://api.sdk.example/v1/internal/native/forwarder";
    private String messageListUrl = "https://api.sdk.example/v3/internal/in_app_messages";
    private String eventChunkUrl = "https://api.sdk.example/v2/internal/event-chunks";
    private String logUrl = "https://api.sdk.example/v2/internal/sdk/logs";
    private String crashReportUrl = "https://api.sdk.example/v2/internal/sdk/crash-logs";
    private String legacyClipUrl = "https://api.sdk.example/v2/internal/clips";
    private String newsFeedsUrl = "https://api.sdk.example/v1/newsfeeds";
    private String basicAuthUser = "";
    private String basicAuthPassword = "";
    private boolean inAppArchivable = true;
    private boolean crashOnSoftAssertion = false;
    private boolean verboseLog = false;

    synchronized String getCrashReportUrl() {
      return crashReportUrl;
    }

    synchronized void setCrashReportUrl(String value) {
      crashReportUrl = value;
    }

    synchronized void setInAppArchivable(boolean value) {
      inAppArchivable = value;
    }

    public synchronized String getEventChunkUrl() {
      return eventChunkUrl;
    }

    synchronized void setEventChunkUrl(String value) {
      eventChunkUrl = value;
    }

    synchronized void setCrashOnSoftAssertion(boolean value) {
      crashOnSoftAssertion = value;
    }

    public synchronized String getHtmlMessageUrl() {
      return htmlMessageUrl;
    }

    synchronized void setHtmlMessageUrl(String value) {
      htmlMessageUrl = value;
    }

    synchronized void setVerboseLog(boolean value) {
      verboseLog = value;
    }

    public synchronized String getHtmlMessageForwarderUrl() {
      return htmlMessageForwarderUrl;
    }

    synchronized void setHtmlMessageForwarderUrl(String value) {
      htmlMessageForwarderUrl = value;
    }

    synchronized boolean isInAppArchivable() {
      return inAppArchivable;
    }

    synchronized void setLegacyClipUrl(String value) {
      legacyClipUrl = value;
    }

    synchronized String getLegacyClipUrl() {
      return legacyClipUrl;
    }

    synchronized void setLocalConfig(String value) {
      localConfig = value;
    }

    synchronized String getLocalConfig() {
      return localConfig;
    }

    synchronized void setLogUrl(String value) {
      logUrl = value;
    }

    synchronized String getLogUrl() {
      return logUrl;
    }

    synchronized void setMessageListUrl(String value) {
      messageListUrl = value;
    }

    public synchronized String getMessageListUrl() {
      return messageListUrl;
    }

    synchronized void setNewsFeedsUrl(String value) {
      newsFeedsUrl = value;
    }

    public synchronized String getNewsFeedsUrl() {
      return newsFeedsUrl;
    }

    synchronized void setBasicAuthPassword(String value) {
      basicAuthPassword = value;
    }

    synchronized String getBasicAuthPassword() {
      return basicAuthPassword;
    }

    synchronized void setInsightConfUrl(String value) {
      insightConfUrl = value;
    }

    synchronized String getInsightConfUrl() {
      return insightConfUrl;
    }

    synchronized void setEnvironment(String value) {
      environment = value;
    }

    synchronized boolean isCrashOnSoftAssertion() {
      return crashOnSoftAssertion;
    }

    synchronized void setBasicAuthUser(String value) {
      basicAuthUser = value;
    }

    synchronized boolean isVerboseLog() {
      return verboseLog;
    }

    synchronized String getEnvironment() {
      return environment;
    }

    synchronized String getBasicAuthUser() {
      return basicAuthUser;
    }

    /**
     * Reads the same field as isVerboseLog.
     */
    synchronized boolean isVerboseLoggingEnabled() {
      return verboseLog;
    }

    /**
     * Reads the same field as getCrashReportUrl.
     */
    synchronized String getCrashUrl() {
      return crashReportUrl;
    }

    /**
     * Session passes this to MessageListFetcher.configure as the fetch URL; the token itself is
     * sent as a query parameter.
     */
    synchronized String getApiToken() {
      return messageListUrl;
    }

    /**
     * Returns this same instance, not a copy.
     */
    Settings2 getMessageSettings() {
      return this;
    }
  }


  /**
   * Runs at most once per process. configLoaded is set in finally, so a missing asset
   * (IOException) leaves the defaults in place and is not tried again.
   */
  static void loadConfigFromAssets() {
    if (configLoaded) {
      return;
    }
    try {
      InputStream is = AppHelper.getApplication().getAssets().open(
          "repro.config.json");
      JSONObject json = AppHelper.readJson(is);

      // The "env" value names a top-level object that holds that environment's server and auth
      // settings; it defaults to "production".
      String envName = json.optString("env", defaultSettings.getEnvironment());
      // Missing sections become empty objects, so every lookup below falls back to its default.
      // For example, an asset whose staging.server holds only logURL, with env "staging", changes
      // just the environment name and the log URL.
      JSONObject flags = json.optJSONObject("flags") != null ?
          json.optJSONObject("flags") : new JSONObject();
      JSONObject env = json.optJSONObject(envName) != null ?
          json.optJSONObject(envName) : new JSONObject();
      JSONObject server = env.optJSONObject("server") != null ?
          env.optJSONObject("server") : new JSONObject();
      JSONObject aws = env.optJSONObject("aws") != null ?
          env.optJSONObject("aws") : new JSONObject();

      ReproConfig.settings.setEnvironment(envName);

      ReproConfig.settings.setInsightConfUrl(
          server.optString("insightConfURL", defaultSettings.getInsightConfUrl()));
      ReproConfig.settings.setHtmlMessageUrl(
          server.optString("htmlMessageAPIURL", defaultSettings.getHtmlMessageUrl()));
      ReproConfig.settings.setHtmlMessageForwarderUrl( server.optString("htmlMessageForwarderAPIURL", defaultSettings.getHtmlMessageForwarderUrl()));
      ReproConfig.settings.setMessageListUrl(server.optString("messageListAPIURL", defaultSettings.getMessageListUrl()));
      ReproConfig.settings.setEventChunkUrl(server.optString("eventChunkURL", defaultSettings.getEventChunkUrl()));
      ReproConfig.settings.setLogUrl(server.optString("logURL", defaultSettings.getLogUrl()));
      ReproConfig.settings.setCrashReportUrl(server.optString("crashReportURL", defaultSettings.getCrashReportUrl()));
      ReproConfig.settings.setLegacyClipUrl(server.optString("legacyClipURL", defaultSettings.getLegacyClipUrl()));
      ReproConfig.settings.setNewsFeedsUrl(server.optString("newsFeedsAPIURL", defaultSettings.getNewsFeedsUrl()));

      ReproConfig.settings.setBasicAuthUser(env.optString("user", defaultSettings.getBasicAuthUser()));
      ReproConfig.settings.setBasicAuthPassword(env.optString("password", defaultSettings.getBasicAuthPassword()));

      // A non-empty localConfig makes loadConfig parse that asset instead of calling the server.
      ReproConfig.settings.setLocalConfig(flags.optString("localConfig", defaultSettings.getLocalConfig()));
      ReproConfig.settings.setInAppArchivable(flags.optBoolean("inAppArchivable", true));
      ReproConfig.settings.setCrashOnSoftAssertion(flags.optBoolean("shouldCrashOnSoftAssertionFailed", defaultSettings.isCrashOnSoftAssertion()));
      ReproConfig.settings.setVerboseLog(flags.optBoolean("showVerboseLog", defaultSettings.isVerboseLog()));
    } catch (IOException ex) {
      // do nothing
    } finally {
      configLoaded = true;
    }
  }
}
