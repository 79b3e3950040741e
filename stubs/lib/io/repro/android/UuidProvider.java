// Stand-in for the Repro SDK's UuidProvider, written from its caller DeviceIdProvider: a random
// UUID made once and kept in SharedPreferences, so the device ID stays the same across launches.
package io.repro.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

final class UuidProvider {
    private static String uuid = null;

    private UuidProvider() {
    }

    static synchronized String getUuid() {
        if (uuid != null) {
            return uuid;
        }
        Application app = AppHelper.getApplication();
        if (app == null) {
            // Without storage the UUID is kept for this process only.
            uuid = UUID.randomUUID().toString();
            return uuid;
        }
        SharedPreferences prefs = app.getSharedPreferences("io.repro.android.uuid", Context.MODE_PRIVATE);
        String stored = prefs.getString("uuid", "");
        if (stored.isEmpty()) {
            stored = UUID.randomUUID().toString();
            prefs.edit().putString("uuid", stored).commit();
        }
        uuid = stored;
        return uuid;
    }
}
