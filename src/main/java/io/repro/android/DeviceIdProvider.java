/*
 * Produces the device identifier that is sent with crash reports and config requests. getDeviceId
 * picks a mode from manifest meta-data, caches it after the first lookup, and returns the raw
 * ANDROID_ID, a salted MD5 of it, or a UUID. Both ANDROID_ID modes fall back to a UUID when no
 * ANDROID_ID is available or hashing fails. The salt comes from meta-data or, failing that, the
 * package name.
 */
package io.repro.android;

import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class DeviceIdProvider {

  static class DeviceIdConfig {
    enum Mode { ANDROID_ID, ANDROID_ID_MD5, UUID }

    private static final Mode defaultMode = Mode.ANDROID_ID;
    /**
     * Null until the first getMode call; after that the same mode is returned for the rest of the
     * process.
     */
    private static Mode currentMode = null;

    static synchronized Mode getMode() {
      if (currentMode != null) {
        return currentMode;
      }

      // Set to the default before reading meta-data. An unknown mode name (valueOf throws
      // IllegalArgumentException) or a missing string (NullPointerException) therefore leaves the
      // default cached.
      currentMode = defaultMode;
      try {
        Bundle metaData = AppHelper.getMetaData();
        if (metaData == null) {
          return currentMode;
        }
        if (metaData.containsKey("io.repro.android.DeviceID.Mode")) {
          currentMode = Mode.valueOf(metaData.getString("io.repro.android.DeviceID.Mode"));
          return currentMode;
        }
        if (metaData.containsKey("io.repro.android.CollectAndroidId")) {
          // fallback check for deprecated param
          Logger.logWarning("Found deprecated metadata 'io.repro.android.CollectAndroidId' in AndroidManifest.xml: use 'io.repro.android.DeviceID.Mode' instead.");
          // The deprecated flag defaults to true: true maps to ANDROID_ID, false to UUID.
          currentMode = metaData.getBoolean("io.repro.android.CollectAndroidId", true)
                        ? Mode.ANDROID_ID
                        : Mode.UUID;
          return currentMode;
        }
      } catch (IllegalArgumentException | NullPointerException ex) {
        Logger.logError("Failed to get DeviceID mode: fallback to " + defaultMode, ex);
      }

      return currentMode;
    }
  }

  static class DeviceIdSalt {
    static String getSaltedHash() {
      // The fixed prefix plus the raw salt is hashed with an empty salt, giving a 32-character
      // lowercase hex string. getHashedAndroidId prepends that string to the ANDROID_ID before
      // hashing again.
      String value = "repro:" + getSalt();
      return HashUtil.hash(value, "", "MD5");
    }

    private static String getSalt() {
      Bundle metaData = AppHelper.getMetaData();
      if (metaData != null &&
          metaData.containsKey("io.repro.android.DeviceID.Salt")) {
        String salt = metaData.getString("io.repro.android.DeviceID.Salt");
        // A key holding a non-string value yields null here; the warning is logged and the package
        // name is used instead.
        if (salt != null) {
          return salt;
        }
        Logger.logWarning("Failed to get raw salt for hash: invalid meta-data 'io.repro.android.DeviceID.Salt'");
      }
      ApplicationInfo appInfo = AppHelper.getAppInfo();
      if (appInfo != null && appInfo.packageName != null) {
        return appInfo.packageName;
      }
      // Returning "" still gives getSaltedHash a non-empty input because of the prefix, so hashing
      // proceeds.
      DebugLog.assertionFailed("Failed to get raw salt for hash.");
      return "";
    }
  }

  static class HashUtil {
    static String hash(String input, String salt, String algorithm) {
      if (input == null || input.isEmpty()) {
        DebugLog.assertionFailed("Invalid input to hash computation");
        return "";
      }
      // The salt is prepended, so hash("id", "ab", ...) digests "abid". The bytes come from the
      // platform default charset.
      if (salt != null) {
        input = salt + input;
      }
      String ret = "";
      try {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        md.update(input.getBytes());
        ret = toHex(md.digest());
      } catch (NoSuchAlgorithmException ex) {
        DebugLog.assertionFailed("Failed to compute hash:", ex);
      }
      return ret;
    }

    private static String toHex(byte[] bytes) {
      StringBuilder hex = new StringBuilder();
      for (byte b : bytes) {
         // Masking turns a signed byte into 0..255, and padding keeps two digits per byte: byte -1
         // gives "ff", and byte 10 gives "a", which is padded to "0a".
         String s = Integer.toHexString(0xFF & b);
         while (s.length() < 2) {
           s = "0" + s;
         }
         hex.append(s);
      }
      return hex.toString();
    }
  }

  static String getDeviceId() {
    DeviceIdConfig.Mode mode = DeviceIdConfig.getMode();
    Logger.logVerbose2("Device ID mode: " + mode);
    switch (mode) {
      case ANDROID_ID: {
        return getAndroidIdOrFallback();
      }
      case ANDROID_ID_MD5: {
        return getHashedAndroidId();
      }
      case UUID: {
        return UuidProvider.getUuid();
      }
      default: {
        DebugLog.assertionFailed("Invalid Device ID mode: fallback to UUID");
        return UuidProvider.getUuid();
      }
    }
  }

  private static String getAndroidIdOrFallback() {
    String id = AndroidIdProvider.getAndroidId();
    // getAndroidId's result is treated as unusable only when it is empty.
    if (id.isEmpty()) {
      DebugLog.assertionFailed("Failed to get valid ANDROID_ID: fallback to UUID");
      id = UuidProvider.getUuid();
    }
    return id;
  }

  private static String getHashedAndroidId() {
    String androidId = AndroidIdProvider.getAndroidId();
    if (androidId.isEmpty()) {
      DebugLog.assertionFailed("Failed to get valid ANDROID_ID: fallback to UUID");
      return UuidProvider.getUuid();
    }
    // The result is the MD5 of the hex salted hash followed by the ANDROID_ID. An empty result
    // means the digest could not be computed.
    String hashedId = HashUtil.hash(androidId, DeviceIdSalt.getSaltedHash(), "MD5");
    if (hashedId.isEmpty()) {
      DebugLog.assertionFailed("Failed to compute hashed ANDROID_ID: fallback to UUID");
      return UuidProvider.getUuid();
    }
    return hashedId;
  }
}
