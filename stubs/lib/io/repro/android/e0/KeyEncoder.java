// Stand-in for the Repro SDK's e0.KeyEncoder, written from its caller UserProfile.setProfile. No
// caller shows a key rewrite, so keys pass through unchanged and UserProfile's own checks (empty,
// reserved prefix, length) apply to them as given.
package io.repro.android.e0;

public final class KeyEncoder {

    public enum KeyType {
        UserProfileKey
    }

    private KeyEncoder() {
    }

    public static String encode(String key, KeyType type) {
        return key;
    }
}
