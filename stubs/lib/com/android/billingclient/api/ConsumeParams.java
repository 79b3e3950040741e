// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// Which purchase BillingClient.consumeAsync consumes.
package com.android.billingclient.api;

public final class ConsumeParams {
    private final String purchaseToken;

    private ConsumeParams(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Package-private in this stub, unlike Play Billing's ConsumeParams, which exposes the token
     * through the public getPurchaseToken().
     */
    String purchaseToken() {
        return purchaseToken;
    }

    public static final class Builder {
        private String purchaseToken;

        private Builder() {
        }

        public Builder setPurchaseToken(String purchaseToken) {
            this.purchaseToken = purchaseToken;
            return this;
        }

        public ConsumeParams build() {
            if (purchaseToken == null) throw new IllegalArgumentException("The purchase token is required");
            return new ConsumeParams(purchaseToken);
        }
    }
}
