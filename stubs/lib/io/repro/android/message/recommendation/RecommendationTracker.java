// Stand-in for the Repro SDK's RecommendationTracker, written from its caller InAppWebTracker. The
// recommendation service is not reached from this build: a click is only logged, with the merchant
// that the last config named.
package io.repro.android.message.recommendation;

import io.repro.android.Logger;
import io.repro.android.message.MessageRegistry;
import io.repro.android.message.callback.MessageCallback;

public final class RecommendationTracker {

    private RecommendationTracker() {
    }

    public static void trackRecommendationClick(MessageCallback callback, String productId,
                                                String creativeRef, String messageId) {
        Logger.logDebug("Recommendation click (not sent): product=" + productId + ", cref=" + creativeRef
                + ", message=" + messageId + ", merchant=" + MessageRegistry.MerchantInfoStore.getMerchantId()
                + "@" + MessageRegistry.MerchantInfoStore.getDomain());
    }
}
