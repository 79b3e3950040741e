// Stand-in for the Repro SDK's MessageRegistry, written from its callers Session, Mediator and
// RecommendationTracker: the merchant named by the config, the image download timeout, and the
// entry that drops a refetchable message list when the app leaves the foreground.
package io.repro.android.message;

public final class MessageRegistry {

    private MessageRegistry() {
    }

    public static final class MessageRegistryEntry {
        private static final MessageRegistryEntry instance = new MessageRegistryEntry();
        private boolean refetchable = true;

        private MessageRegistryEntry() {
        }

        public static MessageRegistryEntry getInstance() {
            return instance;
        }

        public synchronized void setRefetchable(boolean refetchable) {
            this.refetchable = refetchable;
        }

        /**
         * A refetchable list is dropped, so the next session starts from a fresh fetch.
         */
        public synchronized void release() {
            if (refetchable) {
                InAppMessageDisplayer.getInstance().clearMessages();
            }
        }
    }

    public static final class MerchantInfoStore {
        private static String domain = "";
        private static String merchantId = "";

        private MerchantInfoStore() {
        }

        public static synchronized void setDomain(String value) {
            domain = value;
        }

        public static synchronized String getDomain() {
            return domain;
        }

        public static synchronized void setMerchantId(String value) {
            merchantId = value;
        }

        public static synchronized String getMerchantId() {
            return merchantId;
        }
    }

    public static final class ImageTimeout {
        /**
         * Milliseconds, as the config's image_download_timeout gives it.
         */
        private static volatile int timeout = 0;

        private ImageTimeout() {
        }

        public static void setTimeout(int millis) {
            timeout = millis;
        }
    }
}
