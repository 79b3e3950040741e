// Stand-in for the Repro SDK's EventFlusher, written from the vendored callers. Events are kept
// in a local in-memory queue; nothing is uploaded, so flush empties the queue.
package io.repro.android;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class EventFlusher {
    private static final Object lock = new Object();
    private static final List<JSONObject> events = new ArrayList<JSONObject>();
    /**
     * True from startEventCollection until the session's events are cleared or discarded. While
     * true, each event is also recorded in Logger's session log.
     */
    private static boolean collecting = false;

    private EventFlusher() {
    }

    static void track(String eventName, Map<String, Object> properties) {
        enqueue(eventName, properties, new Date());
    }

    /**
     * A user profile change; a value equal to the stored one is not queued again.
     */
    static void track(Map<String, Object> userProfile, boolean same) {
        if (same) {
            Logger.logVerbose2("EventFlusher: user profile unchanged, not queued: " + userProfile);
            return;
        }
        enqueue("___repro___user_profile", userProfile, new Date());
    }

    static void trackFirstLaunchEvent() {
        enqueue("___repro___first_launch", null, new Date());
    }

    static void addNotificationEvent(String notificationId) {
        addNotificationEventAt(notificationId, new Date());
    }

    static void addNotificationEventAt(String notificationId, Date trackedAt) {
        Map<String, Object> properties = new HashMap<String, Object>();
        properties.put("notification_id", notificationId);
        enqueue("___repro___notification_opened", properties, trackedAt);
    }

    static void startEventCollection() {
        synchronized (lock) {
            collecting = true;
        }
    }

    /**
     * There is no server to send to, so the queued events are dropped.
     */
    static void flush() {
        synchronized (lock) {
            Logger.logVerbose2("EventFlusher: flushed " + events.size() + " event(s); nothing is uploaded.");
            events.clear();
        }
    }

    static void clearEvents() {
        synchronized (lock) {
            events.clear();
            collecting = false;
        }
    }

    static void discardPendingEvents() {
        synchronized (lock) {
            Logger.logDebug("EventFlusher: discarded " + events.size() + " pending event(s).");
            events.clear();
            collecting = false;
        }
    }

    private static void enqueue(String eventName, Map<String, Object> properties, Date trackedAt) {
        JSONObject event = new JSONObject();
        try {
            event.put("event_type", eventName);
            event.put("properties", properties == null ? new JSONObject() : new JSONObject(properties));
            event.put("tracked_at", AppHelper.formatIsoDate(Session.applyServerOffset(trackedAt)));
        } catch (JSONException e) {
            Logger.logError("EventFlusher: failed to build event " + eventName, e);
            return;
        }
        Logger.logDebug("Track event: " + event);
        synchronized (lock) {
            events.add(event);
            if (collecting) {
                Logger.addEvent(event);
            }
        }
    }
}
