// Stand-in for the Repro SDK's network.JsonRequester, written from its caller ReproConfig.loadConfig.
// The config service is not reached from this build: post sends nothing and reports the failure to
// the callback at once.
package io.repro.android.network;

import android.util.Base64;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

import org.json.JSONObject;

public final class JsonRequester {

    public interface RequestCallback {
        void onFailure(int responseCode, InputStream responseData, Throwable exception);

        void onSuccess(InputStream responseData);
    }

    private JsonRequester() {
    }

    /**
     * The Authorization header value, or null when no user is set.
     */
    public static String basicAuth(String user, String password) {
        if (user == null || user.isEmpty()) {
            return null;
        }
        String credentials = user + ":" + (password == null ? "" : password);
        return "Basic " + Base64.encodeToString(credentials.getBytes(Charset.forName("UTF-8")), Base64.NO_WRAP);
    }

    /**
     * No response arrives, so responseCode is 0 and responseData is null.
     */
    public static void post(String url, String authorization, JSONObject body, RequestCallback callback) {
        callback.onFailure(0, null, new IOException("Repro stand-in: no network, POST " + url + " was not sent"));
    }
}
