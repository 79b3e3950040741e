// Stand-in for Google Play Billing (com.android.billingclient.api; no billing service can be had here).
// A plain in-process store that answers unpaid: startConnection reports OK, queryProductDetailsAsync
// describes the products asked for, and launchBillingFlow completes no purchase by itself; the user is
// taken to have closed the dialog (USER_CANCELED, no purchases). Only a test's own call to
// BillingClient.Testing.setNextPurchase makes the next flow for that product end with a purchase.
// Purchases stay in the store (one per process, like the device's account) until consumed:
// acknowledgePurchase marks one acknowledged, consumeAsync removes it, and queryPurchasesAsync (the
// suspend function in BillingClientKotlin.kt) lists them. Callbacks arrive later on the main thread.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class BillingClient {

    public static final class ConnectionState {
        public static final int DISCONNECTED = 0;
        public static final int CONNECTING = 1;
        public static final int CONNECTED = 2;
        public static final int CLOSED = 3;

        private ConnectionState() {
        }
    }

    /**
     * Only six codes. The library also defines others, such as ERROR (6), BILLING_UNAVAILABLE (3)
     * and FEATURE_NOT_SUPPORTED (-2), which this stub never reports.
     */
    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        /**
         * Only INAPP; the library also has SUBS for subscriptions.
         */
        public static final String INAPP = "inapp";

        private ProductType() {
        }
    }

    /** For tests only: nothing in the app calls these, and nothing else completes a purchase. */
    public static final class Testing {
        private Testing() {
        }

        /**
         * Makes the next purchase flow for productId end with a purchase in purchaseState
         * (Purchase.PurchaseState.PURCHASED or PENDING), instead of the user closing the dialog.
         * Each call queues one purchase.
         */
        public static void setNextPurchase(String productId, int purchaseState) {
            if (productId == null || productId.isEmpty()) throw new IllegalArgumentException("productId is empty");
            if (purchaseState != Purchase.PurchaseState.PURCHASED && purchaseState != Purchase.PurchaseState.PENDING) {
                throw new IllegalArgumentException("purchaseState must be PURCHASED or PENDING");
            }
            synchronized (STORE) {
                queued.computeIfAbsent(productId, k -> new ArrayDeque<>()).add(purchaseState);
            }
        }

        /** Forgets every queued and every unconsumed purchase. */
        public static void clearPurchases() {
            synchronized (STORE) {
                queued.clear();
                owned.clear();
            }
        }
    }

    public static final class Builder {
        private final Context context;
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        private Builder(Context context) {
            this.context = context;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (context == null) throw new IllegalArgumentException("A context is required");
            if (listener == null) throw new IllegalArgumentException("A PurchasesUpdatedListener is required");
            if (!pendingPurchasesEnabled) throw new IllegalArgumentException("Pending purchases must be enabled");
            return new BillingClient(context, listener);
        }
    }

    // The store: unconsumed purchases by token, and the purchases tests queued by product id.
    private static final Object STORE = new Object();
    private static final Map<String, StoredPurchase> owned = new LinkedHashMap<>();
    private static final Map<String, Deque<Integer>> queued = new HashMap<>();
    private static Handler mainThread;

    private final Context context;
    private final PurchasesUpdatedListener listener;
    private volatile int connectionState = ConnectionState.DISCONNECTED;

    private BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    public int getConnectionState() {
        return connectionState;
    }

    public void startConnection(BillingClientStateListener stateListener) {
        if (connectionState == ConnectionState.CLOSED) {
            post(() -> stateListener.onBillingSetupFinished(result(BillingResponseCode.DEVELOPER_ERROR,
                    "This client was closed by endConnection; build a new one")));
            return;
        }
        if (connectionState == ConnectionState.DISCONNECTED) connectionState = ConnectionState.CONNECTING;
        post(() -> {
            if (connectionState == ConnectionState.CLOSED) return;
            connectionState = ConnectionState.CONNECTED;
            stateListener.onBillingSetupFinished(result(BillingResponseCode.OK, ""));
        });
    }

    public void endConnection() {
        connectionState = ConnectionState.CLOSED;
    }

    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener detailsListener) {
        if (connectionState != ConnectionState.CONNECTED) {
            post(() -> detailsListener.onProductDetailsResponse(disconnected(), new ArrayList<>()));
            return;
        }
        // Every product asked for gets details, with no lookup, whereas the library leaves out ids
        // that Google Play does not know.
        List<ProductDetails> details = new ArrayList<>();
        for (QueryProductDetailsParams.Product product : params.productList()) {
            details.add(new ProductDetails(product.productId(), product.productType()));
        }
        post(() -> detailsListener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), details));
    }

    /**
     * Returns OK once the flow is "shown", then reports how it ended to the PurchasesUpdatedListener:
     * ITEM_ALREADY_OWNED if the product is owned and not consumed, OK with the purchase if a test
     * queued one for this product, otherwise USER_CANCELED with no purchases.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (connectionState != ConnectionState.CONNECTED) return disconnected();
        if (params == null || params.productDetailsParamsList().isEmpty()) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "No product to buy");
        }
        ProductDetails product = params.productDetailsParamsList().get(0).productDetails();
        BillingResult outcome;
        List<Purchase> purchases = null;
        synchronized (STORE) {
            Deque<Integer> states = queued.get(product.getProductId());
            if (isOwned(product.getProductId())) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED,
                        product.getProductId() + " is owned and not consumed yet");
            } else if (states == null || states.isEmpty()) {
                outcome = result(BillingResponseCode.USER_CANCELED, "The purchase dialog was closed without buying");
            } else {
                StoredPurchase purchase = new StoredPurchase(packageName(), product.getProductId(),
                        product.productType(), states.poll());
                owned.put(purchase.token, purchase);
                purchases = Collections.singletonList(purchase.toPurchase());
                outcome = result(BillingResponseCode.OK, "");
            }
        }
        List<Purchase> delivered = purchases;
        post(() -> listener.onPurchasesUpdated(outcome, delivered));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener ackListener) {
        BillingResult outcome;
        if (connectionState != ConnectionState.CONNECTED) {
            outcome = disconnected();
        } else {
            synchronized (STORE) {
                StoredPurchase purchase = owned.get(params.purchaseToken());
                if (purchase == null) {
                    outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "No unconsumed purchase has this token");
                } else if (purchase.state == Purchase.PurchaseState.PENDING) {
                    outcome = result(BillingResponseCode.DEVELOPER_ERROR, "A pending purchase cannot be acknowledged");
                } else {
                    purchase.acknowledged = true;
                    outcome = result(BillingResponseCode.OK, "");
                }
            }
        }
        post(() -> ackListener.onAcknowledgePurchaseResponse(outcome));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener consumeListener) {
        BillingResult outcome;
        String token = params.purchaseToken();
        if (connectionState != ConnectionState.CONNECTED) {
            outcome = disconnected();
        } else {
            synchronized (STORE) {
                StoredPurchase purchase = owned.get(token);
                if (purchase == null) {
                    outcome = result(BillingResponseCode.ITEM_NOT_OWNED, "No unconsumed purchase has this token");
                } else if (purchase.state == Purchase.PurchaseState.PENDING) {
                    outcome = result(BillingResponseCode.DEVELOPER_ERROR, "A pending purchase cannot be consumed");
                } else {
                    owned.remove(token);
                    outcome = result(BillingResponseCode.OK, "");
                }
            }
        }
        post(() -> consumeListener.onConsumeResponse(outcome, token));
    }

    // Lists the unconsumed purchases of params' product type; see BillingClientKotlin.kt.
    void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener purchasesListener) {
        // Package-private here, while the library's queryPurchasesAsync with these arguments is
        // public.
        if (connectionState != ConnectionState.CONNECTED) {
            post(() -> purchasesListener.onQueryPurchasesResponse(disconnected(), new ArrayList<>()));
            return;
        }
        List<Purchase> purchases = new ArrayList<>();
        synchronized (STORE) {
            for (StoredPurchase purchase : owned.values()) {
                if (purchase.productType.equals(params.productType())) purchases.add(purchase.toPurchase());
            }
        }
        post(() -> purchasesListener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), purchases));
    }

    private String packageName() {
        String name = context.getPackageName();
        return name == null ? "" : name;
    }

    private static boolean isOwned(String productId) {
        for (StoredPurchase purchase : owned.values()) {
            if (purchase.productId.equals(productId)) return true;
        }
        return false;
    }

    private static BillingResult result(int code, String message) {
        return new BillingResult(code, message);
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "The client is not connected; call startConnection");
    }

    private static void post(Runnable callback) {
        synchronized (STORE) {
            if (mainThread == null) mainThread = new Handler(Looper.getMainLooper());
        }
        mainThread.post(callback);
    }

    // One unconsumed purchase in the store.
    private static final class StoredPurchase {
        final String packageName;
        final String productId;
        final String productType;
        final int state;
        final String token = UUID.randomUUID().toString();
        final long time = System.currentTimeMillis();
        boolean acknowledged;

        StoredPurchase(String packageName, String productId, String productType, int state) {
            this.packageName = packageName;
            this.productId = productId;
            this.productType = productType;
            this.state = state;
        }

        Purchase toPurchase() {
            try {
                String json = new JSONObject()
                        .put("packageName", packageName)
                        .put("productId", productId)
                        .put("purchaseTime", time)
                        .put("purchaseState", state == Purchase.PurchaseState.PENDING ? 4 : 0)
                        .put("purchaseToken", token)
                        .put("quantity", 1)
                        .put("acknowledged", acknowledged)
                        .toString();
                // The signature is a Base64 SHA-256 digest of the JSON, not the RSA signature from
                // Google Play that the library's purchases carry, so checking it against the app's
                // Play public key fails.
                return new Purchase(json, digest(json));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        private static String digest(String json) {
            try {
                byte[] hash = MessageDigest.getInstance("SHA-256").digest(json.getBytes(StandardCharsets.UTF_8));
                return Base64.getEncoder().encodeToString(hash);
            } catch (NoSuchAlgorithmException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
