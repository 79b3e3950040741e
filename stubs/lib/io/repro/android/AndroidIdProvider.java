// Stand-in for the Repro SDK's AndroidIdProvider, written from its caller DeviceIdProvider: reads
// Settings.Secure.ANDROID_ID, and gives "" when it is not available.
package io.repro.android;

import android.app.Application;
import android.provider.Settings;

final class AndroidIdProvider {

    private AndroidIdProvider() {
    }

    static String getAndroidId() {
        Application app = AppHelper.getApplication();
        if (app == null) {
            return "";
        }
        String id = Settings.Secure.getString(app.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
