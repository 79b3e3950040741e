// Stand-in for the Repro SDK's util.JsonCloner, written from its caller Logger: a deep copy of a
// JSONObject or JSONArray, so later changes to the original do not reach the copy.
package io.repro.android.util;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class JsonCloner {

    private JsonCloner() {
    }

    /**
     * Returns null for null.
     */
    public static JSONObject deepCopy(JSONObject source) {
        if (source == null) {
            return null;
        }
        JSONObject copy = new JSONObject();
        for (Iterator<String> it = source.keys(); it.hasNext(); ) {
            String key = it.next();
            try {
                copy.put(key, copyValue(source.opt(key)));
            } catch (JSONException e) {
                // a value that was held once can always be put again
            }
        }
        return copy;
    }

    public static JSONArray deepCopy(JSONArray source) {
        if (source == null) {
            return null;
        }
        JSONArray copy = new JSONArray();
        for (int i = 0; i < source.length(); i++) {
            copy.put(copyValue(source.opt(i)));
        }
        return copy;
    }

    private static Object copyValue(Object value) {
        if (value instanceof JSONObject) {
            return deepCopy((JSONObject) value);
        }
        if (value instanceof JSONArray) {
            return deepCopy((JSONArray) value);
        }
        return value;
    }
}
