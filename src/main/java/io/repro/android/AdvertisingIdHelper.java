/*
 * Fetches the Google Play advertising ID in the background and hands it to a caller-supplied
 * callback. Requests run one at a time on a single named worker thread, so the callback runs on
 * that thread rather than on the caller's. The callback receives an empty string when ad tracking
 * is limited or the lookup fails, and it is never called when an argument is null or the client
 * class cannot be loaded.
 */
package io.repro.android;

import android.content.Context;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

final class AdvertisingIdHelper {
    /**
     * A single thread serializes lookups, so two quick requests run one after the other, never at
     * once.
     */
    private static ExecutorService executor =
            AppHelper.newSingleThreadExecutor("io.repro.android.AAIDUtil");

    interface AdIdCallback {
        void onAdIdReceived(String advertisingId);
    }

    static void requestAdvertisingId(final Context context, final AdIdCallback callback) {
        if (context == null || callback == null) {
            DebugLog.reportError("context and callback should not be null");
            return;
        }

        // The class is probed by name before anything touches AdvertisingIdClient, so a missing
        // Play Services library ends the request here and the callback is never invoked.
        if (!isAdIdClientAvailable()) {
            Logger.logVerbose2("AdvertisingIdClient not found");
            return;
        }

        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Starts empty and is replaced only by a successful, non-limited lookup, so every
                // failure path below still reaches the callback with an empty string.
                String adId = "";
                try {
                    AdvertisingIdClient.Info info =
                            AdvertisingIdClient.getAdvertisingIdInfo(context);
                    if (info.isLimitAdTrackingEnabled()) {
                        Logger.logVerbose2("AAID is disabled");
                    } else {
                        adId = info.getId();
                    }
                } catch (IOException | IllegalStateException
                        | GooglePlayServicesNotAvailableException
                        | GooglePlayServicesRepairableException e) {
                    Logger.logVerbose2(e.getLocalizedMessage());
                } catch (Exception e) {
                    Logger.logError(e.getLocalizedMessage());
                } catch (NoClassDefFoundError e) {
                    // the lib play-services-ads is not linked
                    Logger.logWarning("The lib 'play-services-ads' seems to not be linked in."
                            + " AAID not available."
                            + " Orig err msg: " + e.getLocalizedMessage());
                }

                callback.onAdIdReceived(adId);
            }
        });
    }

    private static boolean isAdIdClientAvailable() {
        try {
            Class.forName("com.google.android.gms.ads.identifier.AdvertisingIdClient");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
