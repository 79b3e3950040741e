// Stand-in for the Repro SDK's InAppMessageDisplayer, written from its callers Session and
// Mediator. It keeps the session's in-app message list and settings, but renders nothing: a
// request to show a message is only logged, so no view ever fails to close.
package io.repro.android.message;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import io.repro.android.Logger;
import io.repro.android.ReproConfig;
import io.repro.android.message.inapp.InAppMessage;

public final class InAppMessageDisplayer {
    private static final InAppMessageDisplayer instance = new InAppMessageDisplayer();
    private static final List<String> failedClosingViews = new ArrayList<String>();

    private JSONArray messages = new JSONArray();
    private ReproConfig.Settings2 settings = null;
    private boolean enabled = false;
    private boolean sessionStarted = false;

    private InAppMessageDisplayer() {
    }

    public static InAppMessageDisplayer getInstance() {
        return instance;
    }

    /**
     * IDs of HTML messages whose view failed to close; a copy.
     */
    public static List<String> getFailedClosingViews() {
        synchronized (failedClosingViews) {
            return new ArrayList<String>(failedClosingViews);
        }
    }

    public static void resetFailedClosingViews() {
        synchronized (failedClosingViews) {
            failedClosingViews.clear();
        }
    }

    public synchronized void show(Activity activity, InAppMessage message) {
        if (!enabled || !sessionStarted) {
            Logger.logVerbose2("didn't show in-app message because the displayer is not running");
            return;
        }
        Logger.logDebug("In-app message " + message + " for " + activity.getLocalClassName()
                + " not shown: " + messages.length() + " message(s) held, none rendered by this build.");
    }

    /**
     * A null list, from a failed fetch, keeps the current one.
     */
    public synchronized void setMessages(JSONArray messageList) {
        if (messageList != null) {
            messages = messageList;
        }
    }

    public synchronized void restoreMessages(JSONArray messageList) {
        setMessages(messageList);
    }

    /**
     * Messages are held in memory only, so there is nothing stored to reload.
     */
    public synchronized void reloadMessages() {
        Logger.logVerbose2("InAppMessageDisplayer: " + messages.length() + " message(s) held in memory.");
    }

    public synchronized void clearMessages() {
        messages = new JSONArray();
    }

    public synchronized void applySettings(ReproConfig.Settings2 settings) {
        this.settings = settings;
    }

    public synchronized void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public synchronized void onSessionStarted() {
        sessionStarted = true;
    }

    public synchronized void onSessionStopped() {
        sessionStarted = false;
    }
}
