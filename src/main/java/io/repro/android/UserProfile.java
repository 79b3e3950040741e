/*
 * Keeps one user's profile attributes as a JSON map from each key to a type-and-value object,
 * checks new values, stores them in SharedPreferences and reports changes through EventFlusher.
 * The constructor posts a load task to ReproThread that reads three storage generations in order,
 * first merging an anonymous profile when there is one. Setters check values on the caller's
 * thread, then post a task that updates the map under the lock, tracks an event and writes the
 * store. toJson reads the map directly under the same lock, while cloneProfile posts its copy and
 * blocks until that task finishes. The nested value classes carry the type tag, the checks on each
 * value and the conversions to JSON, event maps and string sets.
 */
package io.repro.android;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Patterns;

import io.repro.android.e0.JsonCloner;
import io.repro.android.e0.KeyEncoder;
import io.repro.android.user.UserProfileGender;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

final class UserProfile {

    /**
     * Guards profile; the posted load, set and clone tasks and toJson all take it, and the helpers
     * that touch the map are only called while it is held.
     */
    private final Object lock = new Object();

    /**
     * Already defaulted or trimmed to 191 characters; its hash names the v3 preference file.
     */
    private final String userId;
    /**
     * Maps each key to an object with "type" and "value"; a later put on the same key replaces the
     * earlier one, which sets the precedence during loading.
     */
    private JSONObject profile = new JSONObject();

    /**
     * Holds the hex digest of each id, so setProfile, loadV3Profile and saveProfile hash a given
     * id only once.
     */
    private final Map<String, String> hashCache = new HashMap<>();

    UserProfile(String userId) {
        this(userId, null);
    }

    /**
     * A null or empty id becomes "anonymous" and never merges; a non-empty id is trimmed, and it
     * merges only when oldProfile's id is "anonymous".
     */
    UserProfile(String userId, UserProfile oldProfile) {

        String cloneFrom = null;
        if (userId == null || userId.isEmpty()) {
            this.userId = "anonymous";
        } else {
            this.userId = trimUserId(userId);

            // For example, an anonymous user who logs in as "u1" gets cloneFrom "anonymous", while
            // switching from "u1" to "u2" merges nothing.
            if (oldProfile != null && oldProfile.userId.equals("anonymous")) {
                cloneFrom = oldProfile.userId;
            }
        }

        final String finalCloneFrom = cloneFrom;
        // Loading happens in a posted task, so the map may still be empty when the constructor
        // returns.
        ReproThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    // Anonymous data is loaded first so that the new user's own stored values,
                    // loaded next, overwrite any key the two profiles share.
                    if (finalCloneFrom != null) {
                        loadLegacyProfile(finalCloneFrom);
                        loadV2Profile(finalCloneFrom);
                        loadV3Profile(finalCloneFrom);

                        Logger.logDebug("Merge user profile(id=" + finalCloneFrom + ")");
                    }

                    // Legacy, then v2, then v3: each later generation overwrites keys from the one
                    // before, so the newest format wins.
                    loadLegacyProfile(UserProfile.this.userId);
                    loadV2Profile(UserProfile.this.userId);
                    loadV3Profile(UserProfile.this.userId);

                    Logger.logDebug("Load user profile(id=" + UserProfile.this.userId + "): " + profile);

                    // Only a merge needs writing back: it copies the combined map into the new
                    // user's v3 store, so the anonymous data survives under the new id.
                    if (finalCloneFrom != null) {
                        saveProfile();
                    }
                }
            }
        });
    }

    /**
     * Returns the uppercase hex SHA-1 of the id's bytes in the platform default charset; the 20
     * digest bytes become 40 characters, and the result is cached.
     */
    private String hashId(String id) throws NoSuchAlgorithmException {
        String hashedId = hashCache.get(id);
        if (hashedId != null) {
            return hashedId;
        }

        MessageDigest hasher = MessageDigest.getInstance("SHA-1");
        hasher.update(id.getBytes());
        byte[] digested = hasher.digest();

        hashedId = toHex(digested);
        hashCache.put(id, hashedId);

        return hashedId;
    }

    /**
     * Formats each byte as two uppercase hex digits; the formatter treats negative bytes as
     * unsigned, so -1 gives "FF" and 10 gives "0A".
     */
    private String toHex(byte[] digested) {
        StringBuilder hex = new StringBuilder();
        for (byte c : digested) {
            hex.append(String.format(Locale.US, "%02X", c));
        }
        return hex.toString();
    }

    //region serializable

    JSONObject toJson() {
        // Flattens the stored wrappers to plain pairs, e.g. {"age":{"type":"int","value":30}}
        // becomes {"age":30}; a key whose entry can't be read is logged and left out.
        JSONObject retval = new JSONObject();
        synchronized (lock) {
            for (Iterator<String> it = profile.keys(); it.hasNext(); ) {
                String k = it.next();
                try {
                    retval.put(k, profile.getJSONObject(k).get("value"));
                } catch (JSONException e) {
                    Logger.logError("Failed to parse user profiles.", e);
                }
            }
        }
        return retval;
    }

    //endregion

    //region setters

    void setGender(UserProfileGender gender) {
        // Internal keys skip KeyEncoder and the reserved-prefix check.
        setProfile("___repro___gender", new GenderValue(gender), true);
    }

    void setDecimal(String key, Double value) {
        // Public keys pass through KeyEncoder before validation, so the length and prefix rules
        // apply to the encoded key.
        setProfile(key, new DecimalValue(value), false);
    }

    void setInteger(String key, Integer value) {
        setProfile(key, new IntValue(value), false);
    }

    void setString(String key, String value) {
        setProfile(key, new StringValue(value), false);
    }

    void setDate(String key, Date value) {
        // The Date is turned into a GMT string at once; a null Date gives a null value, which
        // validation rejects.
        setProfile(key, new DateTimeValue(value), false);
    }

    void setLastSessionDate(Date value) {
        setProfile("___repro___last_session_date", new DateTimeValue(value), true);
    }

    void setLocale() {
        Locale locale = Locale.getDefault();

        String language = locale.getLanguage();
        String country = locale.getCountry();

        // Joins the non-empty parts with hyphens: language "zh", script "Hant" and country "TW"
        // give "zh-Hant-TW", and below API 21 the script is not read, giving "zh-TW".
        String fullLocale = "";
        if (language != null && !language.isEmpty()) {
            fullLocale += language;
        }
        if (Build.VERSION.SDK_INT >= 21) {
            String script = locale.getScript();
            if (script != null && !script.isEmpty()) {
                fullLocale += "-" + script;
            }
        }
        if (country != null && !country.isEmpty()) {
            fullLocale += "-" + country;
        }

        // With only a country the string is "-US", which LocaleValue's pattern rejects, so nothing
        // is stored.
        if (!fullLocale.isEmpty()) {
            setProfile("___repro___locale", new LocaleValue(fullLocale), true);
        }
    }

    void setTimeZone() {
        TimeZone timeZone = TimeZone.getDefault();

        // A missing default zone leaves the id empty, and then nothing is stored.
        String tzId = "";
        if (timeZone != null) {
            tzId = timeZone.getID();
        }

        if (!tzId.isEmpty()) {
            setProfile("___repro___time_zone", new StringValue(tzId), true);
        }
    }

    void setEmailAddress(String emailAddress) {
        setProfile("___repro___email_address", new EmailAddressValue(emailAddress), true);
    }

    /**
     * Shared path for every setter: encode the key if it is public, validate, log, then post a
     * task that updates the map, may track an event and persists this one key.
     */
    private void setProfile(String key, final UserProfileValue<?> value, boolean isInternal) {
        if (!isInternal) {
            key = KeyEncoder.encode(key, KeyEncoder.KeyType.UserProfileKey);
        }
        final String finalKey = key;
        // Validation runs on the caller's thread, so a rejected value is logged and dropped before
        // any task is posted.
        if (!validate(finalKey, value, isInternal)) {
            return;
        }

        Logger.logDebug("Set user profile: " + key + " = " + value);

        ReproThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                try {
                    final boolean same;
                    synchronized (lock) {
                        // Compared before the put so that same reflects the previously stored
                        // value; it goes to EventFlusher.track together with the event map.
                        same = isSameValue(finalKey, value);
                        profile.put(finalKey, value.toJsonObject());
                    }

                    // Locale, time zone and last session date are stored and persisted but send no
                    // track event.
                    if (!finalKey.equals("___repro___locale") && !finalKey.equals("___repro___time_zone") && !finalKey.equals("___repro___last_session_date")) {
                        Map<String, Object> m = value.toMap(finalKey);
                        if (m != null) {
                            EventFlusher.track(m, same);
                        } else {
                            Logger.logError("Failed to create user profile track event.");
                        }
                    }

                    // Any exception thrown in this task, including one from hashId, ends it with a
                    // logged error.
                    Context c = AppHelper.getApplication();

                    // The store name is the v3 prefix plus the hashed user id, the same name
                    // loadV3Profile and saveProfile use; commit writes only this key, as the
                    // two-string set from toStringSet.
                    SharedPreferences.Editor profileEditor = c.getSharedPreferences("io.repro.user.v3." + hashId(userId), Context.MODE_PRIVATE).edit();
                    profileEditor.putStringSet(finalKey, value.toStringSet()).commit();

                } catch (Exception e) {
                    Logger.logError("Failed to set profile");
                }
            }
        });
    }

    /**
     * False when nothing is stored or the stored type is not one that fromJson knows; otherwise
     * both type and value must match.
     */
    private boolean isSameValue(String key, UserProfileValue<?> value) {
        JSONObject json = profile.optJSONObject(key);
        if (json == null) {
            return false;
        }
        UserProfileValue<?> exist = UserProfileValue.fromJson(json);
        return exist != null && exist.equals(value);
    }

    /**
     * Reads the oldest store, named with the raw id; every String entry becomes a string-typed
     * value and entries of other types are ignored.
     */
    private void loadLegacyProfile(String id) {
        try {
            SharedPreferences profileStore;
            try {
                // If getSharedPreferences rejects the name with IllegalArgumentException, this
                // generation is skipped with only a verbose log.
                profileStore = AppHelper.getApplication().getSharedPreferences("io.repro.user." + id, Context.MODE_PRIVATE);
            } catch (IllegalArgumentException e) {
                Logger.logVerbose("Failed to get shared preference", e);
                return;
            }

            for (Map.Entry<String, ?> entry : profileStore.getAll().entrySet()) {
                Object v = entry.getValue();
                if (v != null && v instanceof String) {
                    profile.put(entry.getKey(), new StringValue((String) v).toJsonObject());
                }
            }
        } catch (Exception e) {
            DebugLog.warn("Failed to load profile");
        }
    }

    /**
     * Same entry format as v3, parsed by fromPreferences, but the file name uses the raw id rather
     * than its hash.
     */
    private void loadV2Profile(String id) {
        try {
            SharedPreferences profileStore;
            try {
                profileStore = AppHelper.getApplication().getSharedPreferences("io.repro.user.v2." + id, Context.MODE_PRIVATE);
            } catch (IllegalArgumentException e) {
                Logger.logVerbose("Failed to get shared preference", e);
                return;
            }
            for (Map.Entry<String, UserProfileValue<?>> entry : UserProfileValue.fromPreferences(profileStore).entrySet()) {
                profile.put(entry.getKey(), entry.getValue().toJsonObject());
            }
        } catch (Exception e) {
            DebugLog.warn("Failed to load profile");
        }
    }

    /**
     * Newest store, named by the hashed id; any failure, including in hashing or parsing, is
     * logged and leaves the map as it was after that point.
     */
    private void loadV3Profile(String id) {
        try {
            Context c = AppHelper.getApplication();

            SharedPreferences profileStore = c.getSharedPreferences("io.repro.user.v3." + hashId(id), Context.MODE_PRIVATE);
            for (Map.Entry<String, UserProfileValue<?>> entry : UserProfileValue.fromPreferences(profileStore).entrySet()) {
                profile.put(entry.getKey(), entry.getValue().toJsonObject());
            }
        } catch (Exception e) {
            DebugLog.warn("Failed to load profile");
        }
    }

    /**
     * Checks in order: a non-empty key, no reserved prefix unless internal, a key of at most 255
     * characters, then the value's own check, which appends its reason to sb; the first failure
     * logs the combined message and returns false.
     */
    private boolean validate(String key, UserProfileValue<?> value, boolean isInternal) {
        String s = "Validation failed for User Profile: key = " + key + ", value = " + value;
        if (key == null || key.isEmpty()) {
            s += ": The key of User Profile can't be empty";
            Logger.logError(s);
            return false;
        }
        if (!isInternal && key.startsWith("___repro___")) {
            s += ": The key of User Profile can't start with \"___repro___\"";
            Logger.logError(s);
            return false;
        }
        // A 255-character key passes and a 256-character key fails.
        if (key.length() > 255) {
            s += ": The length of the key of User Profile must be lower than or equals to " + 255;
            Logger.logError(s);
            return false;
        }
        StringBuffer sb = new StringBuffer();
        if (!value.validate(sb)) {
            s += ": " + sb.toString();
            Logger.logError(s);
            return false;
        }
        return true;
    }

    /**
     * Writes every key of the map into the v3 store in one commit; it is called only after a
     * merge, while the lock is held.
     */
    private void saveProfile() {
        SharedPreferences.Editor profileEditor = null;
        try {
            profileEditor = AppHelper.getApplication().getSharedPreferences("io.repro.user.v3." + hashId(userId), Context.MODE_PRIVATE).edit();
        } catch (NoSuchAlgorithmException e) {
            DebugLog.warn("Failed to save user profile to sharedprefrences", e);
        }
        if (profileEditor == null) {
            return;
        }

        // Entries that fromJson can't rebuild are logged and skipped, so they are not written.
        for (Iterator<String> iterator = profile.keys(); iterator.hasNext(); ) {
            String k = iterator.next();
            UserProfileValue<?> value = null;
            try {
                value = UserProfileValue.fromJson(profile.getJSONObject(k));
            } catch (JSONException e) {
                DebugLog.warn("invalid json object", e);
            }
            if (value != null) {
                profileEditor.putStringSet(k, value.toStringSet());
            } else {
                DebugLog.warn("value is null for key: " + k);
            }
        }
        profileEditor.commit();
    }

    /**
     * Null and empty pass through unchanged; an id over 191 characters keeps its first 191, so 200
     * characters become 191, and both the original and the trimmed id are logged.
     */
    static String trimUserId(String userId) {
        if (userId == null || userId.isEmpty()) {
            return userId;
        }

        if (userId.length() > 191) {
            String trimmed = userId.substring(0, 191);
            String msg = "Too long user id : The user id must be shorter than " + 191 + " characters. It is trimmed to fit within " + 191 + " characters.";
            msg += "\noriginal: '" + userId + "'";
            msg += "\ntrimmed:  '" + trimmed + "'";
            Logger.logError(msg);
            return trimmed;
        }

        return userId;
    }

    //endregion

    //region helper class for setters

    private static abstract class UserProfileValue<T> {

        /**
         * Null means the value is absent: toMap, toJsonObject and toStringSet then all return
         * null.
         */
        protected final T value;
        /**
         * Tag used both for storage and for events; fromJson and fromPreferences rebuild only
         * "datetime", "decimal", "int" and "string".
         */
        protected final String type;

        UserProfileValue(String type, T value) {
            this.type = type;
            this.value = value;
        }

        /**
         * Builds the track-event payload of key, type and value; returns null when any of them is
         * missing.
         */
        Map<String, Object> toMap(final String key) {
            if (isNull() || key == null || type == null || value == null) {
                return null;
            }

            return new HashMap<String, Object>() {{
                put("key", key);
                put("type", type);
                put("value", value);
            }};
        }

        boolean isNull() {
            return value == null;
        }

        abstract boolean validate(StringBuffer sb);

        /**
         * Produces the shape stored in profile, the same one fromJson reads back.
         */
        JSONObject toJsonObject() throws JSONException {
            if (isNull()) {
                return null;
            }
            return new JSONObject()
                    .put("type", type)
                    .put("value", value);
        }

        /**
         * Encodes the value as a two-element set, e.g. IntValue 42 gives {"type:int", "value:42"};
         * the prefixes let fromPreferences tell the elements apart whatever their order.
         */
        Set<String> toStringSet() {
            if (isNull()) {
                return null;
            }
            return new HashSet<String>() {{
                add("type:" + type);
                add("value:" + value.toString());
            }};
        }

        /**
         * Subclasses such as LocaleValue, GenderValue and EmailAddressValue come back as
         * StringValue because they share the "string" tag; an unknown tag or a read failure gives
         * null.
         */
        static UserProfileValue<?> fromJson(JSONObject object) {
            try {
                String type = (String) object.get("type");
                switch (type) {
                    case "datetime":
                        return new DateTimeValue(object.getString("value"));
                    case "decimal":
                        return new DecimalValue(object.getDouble("value"));
                    case "int":
                        return new IntValue(object.getInt("value"));
                    case "string":
                        return new StringValue(object.getString("value"));
                    default:
                        break;
                }
            } catch (JSONException e) {
                DebugLog.warn("unknown format of Value", e);
            }
            return null;
        }

        /**
         * Scans each set-valued entry for a "type:" and a "value:" element; entries lacking either
         * are left out, and a malformed number throws out of this method, so the calling loader's
         * catch skips the rest of that store.
         */
        static Map<String, UserProfileValue<?>> fromPreferences(SharedPreferences pref) {
            Map<String, UserProfileValue<?>> entries = new HashMap<>();

            for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
                Object value = entry.getValue();
                if (value != null && value instanceof Set<?>) {
                    String type = null;
                    String s = null;
                    for (Object v : (Set<?>) value) {
                        if (v != null && v instanceof String) {
                            String stringValue = (String) v;
                            if (stringValue.startsWith("type:")) {
                                type = stringValue.substring("type:".length());
                                continue;
                            }
                            if (stringValue.startsWith("value:")) {
                                s = stringValue.substring("value:".length());
                            }
                        }
                    }
                    if (type != null && s != null) {
                        UserProfileValue<?> p = null;
                        switch (type) {
                            case "datetime":
                                p = new DateTimeValue(s);
                                break;
                            case "decimal":
                                p = new DecimalValue(Double.parseDouble(s));
                                break;
                            case "int":
                                p = new IntValue(Integer.parseInt(s));
                                break;
                            case "string":
                                p = new StringValue(s);
                                break;
                            default:
                                // This continue moves on to the next preference entry, because the
                                // switch sits inside the entry loop.
                                continue;
                        }
                        entries.put(entry.getKey(), p);
                    }
                }
            }

            return entries;
        }

        @Override
        public boolean equals(Object o) {
            // Equal only when both type tags are non-null and match and AppHelper.areEqual accepts
            // the values, so an int 1 and a string "1" differ.
            if (!(o instanceof UserProfileValue<?>)) {
                return false;
            }
            UserProfileValue<?> another = (UserProfileValue<?>) o;
            if (type == null || another.type == null) {
                DebugLog.warn("User Profile type was null.");
                return false;
            }
            if (!type.equals(another.type)) {
                return false;
            }
            return AppHelper.areEqual(value, another.value);
        }

        @Override
        public int hashCode() {
            return value.hashCode();
        }

        @Override
        public String toString() {
            // Gives e.g. "42(int)", used in the debug and validation messages.
            return value + "(" + type + ")";
        }


    }

    private static class StringValue extends UserProfileValue<String> {

        StringValue(String value) {
            super("string", value);
        }

        @Override
        boolean validate(StringBuffer sb) {
            if (value == null) {
                sb.append("The value of User Profile can't be null");
                return false;
            }
            // Values longer than 255 characters are rejected; the subclasses run this check before
            // their own.
            if (value.length() > 255) {
                sb.append("The length of the value of User Profile must be lower than or equals to ")
                        .append(255);
                return false;
            }
            return true;
        }

    }

    private static class IntValue extends UserProfileValue<Integer> {

        IntValue(Integer value) {
            super("int", value);
        }

        @Override
        boolean validate(StringBuffer sb) {
            if (value == null) {
                sb.append("The value of User Profile can't be null");
                return false;
            }
            return true;
        }

    }

    private static class DecimalValue extends UserProfileValue<Double> {

        DecimalValue(Double value) {
            super("decimal", value);
        }

        @Override
        boolean validate(StringBuffer sb) {
            if (value == null) {
                sb.append("The value of User Profile can't be null");
                return false;
            }
            // NaN and infinities are rejected, so only finite doubles are stored.
            if (Double.isNaN(value)) {
                sb.append("The value of Double User Profile can't be NaN");
                return false;
            }
            if (Double.isInfinite(value)) {
                sb.append("The value of Double User Profile can't be Inf");
                return false;
            }
            return true;
        }

    }

    private static class DateTimeValue extends UserProfileValue<String> {

        DateTimeValue(String value) {
            super("datetime", value);
        }

        /**
         * Formats to millisecond precision in GMT, so the stored string does not depend on the
         * device's time zone.
         */
        DateTimeValue(Date date) {
            super("datetime", dateToStr(date));
        }

        @Override
        boolean validate(StringBuffer sb) {
            if (value == null) {
                sb.append("The value of User Profile can't be null");
                return false;
            }
            return true;
        }

        private static String dateToStr(Date date) {
            if (date == null) {
                return null;
            }

            SimpleDateFormat fmt = createFormat();
            return fmt.format(date);
        }

        /**
         * Builds a new formatter for every call, since a SimpleDateFormat instance holds mutable
         * state.
         */
        private static SimpleDateFormat createFormat() {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            fmt.setTimeZone(TimeZone.getTimeZone("GMT"));
            return fmt;
        }

    }

    private static class GenderValue extends StringValue {

        GenderValue(UserProfileGender gender) {
            super(genderName(gender));
        }

        /**
         * Maps the three enum constants to lowercase names; any other case returns null, which
         * StringValue's check rejects.
         */
        static String genderName(UserProfileGender gender) {
            switch (gender) {
                case FEMALE:
                    return "female";
                case MALE:
                    return "male";
                case OTHER:
                    return "other";
            }
            return null;
        }

    }

    private static class LocaleValue extends StringValue {

        /**
         * Accepts a 2 to 8 letter language, an optional 4-letter script and an optional 2-letter
         * or 3-digit region, e.g. "en", "zh-Hant-TW" or "es-419".
         */
        static Pattern localePattern = Pattern.compile("^[a-zA-Z]{2,8}(-[a-zA-Z]{4})?(-[a-zA-Z]{2}|-[0-9]{3})?$");

        LocaleValue(String value) {
            super(value);
        }

        @Override
        boolean validate(StringBuffer sb) {
            if (!super.validate(sb)) {
                return false;
            }
            if (!localePattern.matcher(value).find()) {
                sb.append("The value of Locale is invalid");
                return false;
            }
            return true;
        }

    }

    private static class EmailAddressValue extends StringValue {
        EmailAddressValue(String value) {
            super(value);
        }

        @Override
        boolean validate(StringBuffer sb) {
            if (!super.validate(sb)) {
                return false;
            }
            // Uses Android's Patterns.EMAIL_ADDRESS; find() accepts the value when any part of it
            // matches, unlike the anchored locale pattern.
            if (!Patterns.EMAIL_ADDRESS.matcher(value).find()) {
                sb.append("The value of Email Address is invalid");
                return false;
            }
            return true;
        }
    }

    //endregion

    //region clone

    private JSONObject clonedProfile = null;
    /**
     * Copies the map with JsonCloner inside a posted task under the lock and blocks the caller on
     * a latch until that task counts down; the copy keeps the wrapped type-and-value form rather
     * than toJson's flat one. On interruption the error is logged and the field's current content
     * is returned, which may be null or an earlier copy.
     */
    JSONObject cloneProfile() {
        final CountDownLatch mutex = new CountDownLatch(1);
        ReproThread.getInstance().post(new Runnable() {
            @Override
            public void run() {
                synchronized (lock) {
                    clonedProfile = JsonCloner.cloneJson(profile);
                    mutex.countDown();
                }
            }
        });

        try {
            mutex.await();
        } catch (InterruptedException e) {
            Logger.logError("Synchronization for profile cloning failed.");
        }

        return clonedProfile;
    }

    //endregion
}
