// Stand-in for the Repro SDK's e0.JsonCloner, written from its caller UserProfile.cloneProfile:
// a deep copy of the profile, the same copy as util.JsonCloner makes.
package io.repro.android.e0;

import org.json.JSONObject;

public final class JsonCloner {

    private JsonCloner() {
    }

    public static JSONObject cloneJson(JSONObject source) {
        return io.repro.android.util.JsonCloner.deepCopy(source);
    }
}
