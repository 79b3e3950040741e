/*
 * Decides whether the end user is opted in: a value saved in SharedPreferences wins, otherwise the
 * manifest metadata default, otherwise true. setOptedIn saves the choice and runs opt-in or
 * opt-out side effects only when the effective value flips.
 */
package io.repro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

public final class OptInStatus {

  private static PrefsOptInStore prefsStatus = new PrefsOptInStore();
  private static MetadataOptInReader metadataDefault = new MetadataOptInReader();


  static class PrefsOptInStore {

    private boolean loaded = false;
    /**
     * null means no choice has been saved yet, which sends isOptedIn to the metadata default.
     */
    private Boolean optedIn = null;

    private void loadFromPrefs() {
      SharedPreferences pref = AppHelper.getApplication().getSharedPreferences(
              "io.repro.android.OptInStatus", Context.MODE_PRIVATE);
      // The true default passed to getBoolean never applies, because contains was checked first.
      optedIn = pref.contains("OptedIn")? Boolean.valueOf(pref.getBoolean("OptedIn", true)) : null;
      loaded = true;
    }

    private void saveToPrefs() {
      SharedPreferences pref = AppHelper.getApplication().getSharedPreferences(
              "io.repro.android.OptInStatus", Context.MODE_PRIVATE);
      SharedPreferences.Editor editor = pref.edit();
      editor.putBoolean("OptedIn", optedIn);
      // apply writes asynchronously; the in-memory optedIn is already current, so reads right
      // after see the new value.
      editor.apply();
      loaded = true;
    }

    Boolean getOptedIn() {
      if (!loaded) {
        loadFromPrefs();
      }
      return optedIn;
    }

    void setOptedIn(boolean v) {
      optedIn = v;
      saveToPrefs();
    }
  }


  static class MetadataOptInReader {

    private boolean loaded = false;
    private boolean defaultValue = false;


    private void loadDefault() {
      Bundle md = AppHelper.getMetaData();

      // A non-boolean value is logged and treated as true, the same as a missing key.
      if (null != md && md.containsKey("io.repro.android.EndUserOptInDefault")) {

        Object defVal = md.get("io.repro.android.EndUserOptInDefault");
        if (defVal instanceof Boolean) {
          defaultValue = (Boolean) defVal;

        } else {
          Logger.logError("metadata 'io.repro.android.EndUserOptInDefault' must be boolean type.");
          defaultValue = true;
        }

      } else {
        defaultValue = true;
      }

      loaded = true;
    }


    boolean getDefault() {
      if (!loaded) {
        loadDefault();
      }
      return defaultValue;
    }
  }


  private static void onOptIn() {
    Logger.logVerbose2("OptInStatus: OPTOUT -> OPTIN");
    Logger.clearLogs();
    Repro.restart(ReproConfig.getToken());
  }


  private static void onOptOut() {
    Logger.logVerbose2("OptInStatus: OPTIN -> OPTOUT");
    // Opting out switches remote config off and deletes the session recovery directory.
    ReproConfig.remoteConfig.set(Boolean.FALSE);
    if (Session.getRecoveryDir() != null) {
      AppHelper.deleteRecursively(Session.getRecoveryDir());
      Session.setRecoveryDir(null);
    }
  }


  /**
   * oldV is read before saving. Example: no saved value and metadata false give oldV false;
   * setOptedIn(true) then saves true and calls onOptIn. Setting the same value again triggers
   * neither hook.
   */
  static synchronized void setOptedIn(boolean v) {
    boolean oldV = isOptedIn();
    prefsStatus.setOptedIn(v);
    if (!oldV && v) {
      onOptIn();
    } else if (oldV && !v) {
      onOptOut();
    }
  }


  public static synchronized boolean isOptedIn() {
    if (prefsStatus.getOptedIn() != null) {
      return prefsStatus.getOptedIn();
    } else {
      return metadataDefault.getDefault();
    }
  }
}
