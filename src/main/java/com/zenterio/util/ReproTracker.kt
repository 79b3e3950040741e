/*
 * Wraps the Repro SDK in static companion functions that forward custom events, purchases,
 * registration, push tokens and a points user-profile value, with trackInitializedApp setting the
 * SDK up for the application and enabling push notifications.
 */
package com.zenterio.util

import android.app.Application

import io.repro.android.Repro

class ReproTracker {
    companion object {
        fun trackEvent(name: String?) {
            Repro.track(name)
        }

        fun trackPurchase(productId: String, price: Double) {
            // Currency is fixed to JPY with no extra properties, so the price must be a yen
            // amount.
            Repro.trackPurchase(productId, price, "JPY", null)
        }

        fun trackRegister() {
            Repro.trackCompleteRegistration(null)
        }

        fun trackInitializedApp(application: Application) {
            Repro.setup(application, "YOUR_REPRO_SDK_TOKEN")
            Repro.enablePushNotification()
        }

        fun registerPushId(token: String) {
            Repro.setPushRegistrationID(token)
        }

        fun trackNumberOfPoints(point: Int) {
            Repro.setIntUserProfile(ReproConstants.KEY_NUMBER_OF_POINTS, point)
        }
    }
}
