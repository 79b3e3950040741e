/*
 * Builds the JSON given to in-app message JavaScript. The stored user profile loses its time zone
 * and locale entries, which move into a device-info object. Under "__"-prefixed keys it is
 * combined with the user id and optional recommendation JSON. UserProfileBridge exposes this
 * through @JavascriptInterface and rebuilds it on every getValues call.
 */
package io.repro.android;

import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds a JSON dump of the user profile with some device information.
 */
public class UserProfileBuilder {

    /**
     * org.json's put drops a key whose value is null, so empty strings become fields that are left
     * out of the output.
     */
    private static String nullIfEmpty(String s) {
        return "".equals(s) ? null : s;
    }

    public static class UserProfileBridge {
        private final String silverEggJson;
        public UserProfileBridge(String json) {
            silverEggJson = json;
        }

        /**
         * Called from page JavaScript; returns null when building failed.
         */
        @JavascriptInterface
        public String getValues() {
            JSONObject obj = buildUserProfileJson(silverEggJson);
            if (obj == null) {
                return null;
            }
            return obj.toString();
        }
    }

    /**
     * optString yields "" for a missing key, which nullIfEmpty turns into an omitted field. Both
     * keys are removed from the profile so they appear only under device info. A silverEggJson
     * that is not valid JSON throws JSONException, and the whole result becomes null.
     */
    public static JSONObject buildUserProfileJson(String silverEggJson) {
        JSONObject userProfile = Session.getUserProfile().toJson();

        // Move data into appropriate section
        String timeZone = userProfile.optString("___repro___time_zone");
        String locale = userProfile.optString("___repro___locale");

        userProfile.remove("___repro___time_zone");
        userProfile.remove("___repro___locale");

        try {
            JSONObject deviceInfo = new JSONObject();
            deviceInfo.put("os_version", nullIfEmpty(ReproConfig.osVersion));
            deviceInfo.put("os_name", "android");
            deviceInfo.put("device_name", nullIfEmpty(ReproConfig.deviceInfo));
            deviceInfo.put("ip_address", nullIfEmpty(ReproConfig.insightConfig.getIpAddress()));
            deviceInfo.put("locale", nullIfEmpty(locale));
            deviceInfo.put("timezone", nullIfEmpty(timeZone));
            deviceInfo.put("idfv", nullIfEmpty(Repro.getDeviceID()));
            deviceInfo.put("idfa", nullIfEmpty(ReproConfig.getRegistrationId()));
            deviceInfo.put("push_enabled", PushNotification.areNotificationsEnabled2(AppHelper.getApplication()));

            // Send following prefixed key and value to in-app javascript.
            JSONObject resultUnderscore = new JSONObject();
            resultUnderscore.put("__repro_user_id", nullIfEmpty(ReproConfig.getUserId()));
            resultUnderscore.put("__repro_user_profile", userProfile);
            resultUnderscore.put("__repro_device_info", deviceInfo);
            if (silverEggJson != null) {
                resultUnderscore.put("__silver_egg_recommendations", new JSONObject(silverEggJson));
            }
            return resultUnderscore;
        } catch (JSONException e) {
            Logger.logDebug("Failed to dump user profiles or device information.", e);
            return null;
        }
    }
}
