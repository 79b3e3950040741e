// Stand-in for the Repro SDK's TrackedAtConverter, written from its caller SessionRecovery: shifts
// an event's tracked_at by the server time offset stored in the session's responded_at.json.
package io.repro.android.time;

import java.util.Date;

import io.repro.android.AppHelper;

public final class TrackedAtConverter {

    private TrackedAtConverter() {
    }

    /**
     * trackedAt is an ISO date ("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'") or a 17-digit compact date, and
     * offsetMillis is server time minus local time. Returns the shifted ISO date, or null when
     * trackedAt cannot be parsed.
     */
    public static String convert(String trackedAt, long offsetMillis) {
        if (trackedAt == null) {
            return null;
        }
        Date date = AppHelper.parseIsoDate(trackedAt);
        if (date == null) {
            date = AppHelper.parseCompactDate(trackedAt);
        }
        if (date == null) {
            return null;
        }
        return AppHelper.formatIsoDate(new Date(date.getTime() + offsetMillis));
    }
}
