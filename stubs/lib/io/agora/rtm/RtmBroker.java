// Stand-in for the Agora RTM SDK 1.x (not served here): the in-process broker behind RtmClient and
// RtmChannel. Clients created with the same app id that have logged in within this JVM reach each
// other; that is all the "network" there is. Every state change happens under LOCK when the call is
// made; every callback is delivered later, in call order, on one daemon thread, since the app expects
// the SDK to answer from its own thread and not on the caller's stack.
package io.agora.rtm;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

final class RtmBroker {
    static final Object LOCK = new Object();

    // ErrorInfo codes of this stand-in.
    static final int ERR_INVALID_ARGUMENT = 1;
    static final int ERR_NOT_LOGGED_IN = 2;
    static final int ERR_ALREADY_LOGGED_IN = 3;
    static final int ERR_NOT_JOINED = 4;
    static final int ERR_ALREADY_JOINED = 5;
    static final int ERR_RELEASED = 6;
    static final int ERR_PEER_OFFLINE = 7;
    static final int ERR_PEER_OFFLINE_MESSAGE_HELD = 8;

    // Connection states and reasons given to RtmClientListener.onConnectionStateChanged.
    static final int STATE_DISCONNECTED = 1;
    static final int STATE_CONNECTED = 3;
    static final int STATE_ABORTED = 5;
    static final int REASON_LOGIN_SUCCESS = 2;
    static final int REASON_LOGOUT = 6;
    static final int REASON_REMOTE_LOGIN = 8;

    // app id -> user id -> the client logged in as that user
    private static final Map<String, Map<String, RtmClient>> loggedIn = new HashMap<>();
    // app id + channel id -> user id -> the channel object through which that user is joined
    private static final Map<String, LinkedHashMap<String, RtmChannel>> channels = new HashMap<>();
    // app id + user id -> {sender id, text} of offline peer messages waiting for that user's login
    private static final Map<String, List<String[]>> held = new HashMap<>();

    private static final ExecutorService callbacks = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "RTM stand-in callbacks");
        thread.setDaemon(true);
        return thread;
    });

    private RtmBroker() {
    }

    static void post(Runnable callback) {
        callbacks.execute(callback);
    }

    static <T> void succeed(ResultCallback<T> callback, T value) {
        if (callback != null) post(() -> callback.onSuccess(value));
    }

    static void fail(ResultCallback<?> callback, int code, String description) {
        if (callback == null) return;
        ErrorInfo errorInfo = new ErrorInfo(code, description);
        post(() -> callback.onFailure(errorInfo));
    }

    /** Registers client as userId and returns the client that was logged in as that user before, if any. */
    static RtmClient logIn(RtmClient client, String appId, String userId) {
        RtmClient previous = loggedIn.computeIfAbsent(appId, k -> new HashMap<>()).put(userId, client);
        return previous == client ? null : previous;
    }

    static void logOut(RtmClient client, String appId, String userId) {
        Map<String, RtmClient> users = loggedIn.get(appId);
        if (users != null && users.get(userId) == client) users.remove(userId);
    }

    static RtmClient loggedInClient(String appId, String userId) {
        Map<String, RtmClient> users = loggedIn.get(appId);
        return users == null ? null : users.get(userId);
    }

    static LinkedHashMap<String, RtmChannel> members(String appId, String channelId, boolean create) {
        String key = appId + '\n' + channelId;
        return create ? channels.computeIfAbsent(key, k -> new LinkedHashMap<>()) : channels.get(key);
    }

    static void dropChannel(String appId, String channelId) {
        channels.remove(appId + '\n' + channelId);
    }

    static void hold(String appId, String peerId, String senderId, String text) {
        held.computeIfAbsent(appId + '\n' + peerId, k -> new ArrayList<>()).add(new String[]{senderId, text});
    }

    static List<String[]> takeHeld(String appId, String userId) {
        List<String[]> messages = held.remove(appId + '\n' + userId);
        return messages == null ? Collections.emptyList() : messages;
    }
}
