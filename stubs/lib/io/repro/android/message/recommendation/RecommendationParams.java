// Stand-in for the Repro SDK's RecommendationParams, written from its caller InAppWebTracker: a
// CTA's recommendation data is its "silverEggProd" (product id) and "silverEggCref" (creative ref).
package io.repro.android.message.recommendation;

import org.json.JSONObject;

public final class RecommendationParams {

    private RecommendationParams() {
    }

    public static boolean containsRecommendation(JSONObject params) {
        return params.has("silverEggProd") || params.has("silverEggCref");
    }

    /**
     * Both values must be present and non-empty.
     */
    public static boolean isValidRecommendation(JSONObject params) {
        return !params.optString("silverEggProd").isEmpty() && !params.optString("silverEggCref").isEmpty();
    }
}
