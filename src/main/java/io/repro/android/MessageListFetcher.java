/*
 * Fetches the in-app message list over HTTP from a configured URL, either once or in a repeating
 * loop, and hands each result to a FetchCallback. configure must run first to set the URL,
 * interval and user identity, and it also replaces the executor if stop shut it down. Network work
 * runs on the instance's executor: fetchMessageList builds a GET with device, OS, SDK and user
 * query parameters, and parseMessageList turns a 2xx JSON body into the in_app_messages array,
 * with null standing for any failure. startRefetching keeps one loop alive that sleeps, checks
 * opt-in and session state, and fetches until the executor is shut down.
 */
package io.repro.android;

import android.net.Uri;
import android.os.Build;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import io.repro.android.http.client.HttpClient;
import io.repro.android.http.client.HttpRequest2;
import io.repro.android.http.response.HttpResponse;

public class MessageListFetcher {

    private static final MessageListFetcher instance = new MessageListFetcher();
    private final HttpClient httpClient = new HttpClient();
    /**
     * Replaced by configure after a shutdown; running loops keep their own reference to the
     * executor they started on.
     */
    private ExecutorService executor = AppHelper.newSingleThreadExecutor("io.repro.android.message_list_fetcher");
    private String url;
    private int refetchInterval;
    private boolean isFirstLaunch;
    private String userAnnotation;
    /**
     * volatile because it is set under the instance monitor but cleared by the loop thread.
     */
    private volatile boolean refetching = false;

    private MessageListFetcher() {
        // empty by design
    }

    private HttpRequest2 buildRequest(int connectTimeout, int readTimeout, String url) {
        return new HttpRequest2.HttpRequestBuilder(HttpRequest2.HttpMethod.GET, url)
                .connectTimeout(Integer.valueOf(connectTimeout)).readTimeout(Integer.valueOf(readTimeout)).build();
    }

    /**
     * Appends to the configured URL, keeping any query parameters it already has; is_first_launch
     * is sent as the text true or false.
     */
    private String buildFetchUrl(String url) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("idfv", DeviceIdProvider.getDeviceId())
                .appendQueryParameter("os", "android")
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("sdk_version", "5.5.1")
                .appendQueryParameter("token", ReproConfig.getToken())
                .appendQueryParameter("user_annotation", ReproConfig.getUserId())
                .appendQueryParameter("is_first_launch", String.valueOf(isFirstLaunch))
                .build().toString();
    }

    /**
     * Builds an id and variant_group_id list used only for the debug log. A message missing either
     * key ends the loop, so the log shows just the messages before it; the array returned to
     * callers is unaffected.
     */
    private String toMessageIdList(final JSONArray messages) {
        JSONArray arr = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject el = new JSONObject();
            try {
                el.put("id", messages.getJSONObject(i).getString("id"));
                el.put("variant_group_id", messages.getJSONObject(i).getString("variant_group_id"));
            } catch (JSONException e) {
                Logger.logDebug("Received an invalid message list.");
                break;
            }
            arr.put(el);
        }
        return arr.toString();
    }

    private JSONArray fetchMessageList() {
        if (this.url == null || this.url.isEmpty()) {
            DebugLog.report("Failed to fetch a message list: no dest url");
            return null;
        }

        HttpRequest2 request;
        // Connect and read limits of 3000 ms each, with an overall 6100 ms passed to execute,
        // slightly above their sum.
        request = buildRequest(3000, 3000, buildFetchUrl(this.url));

        HttpResponse response;
        try {
            response = httpClient.execute(request, 6100L);
        } catch (IOException | IllegalStateException e) {
            return null;
        }

        JSONArray messages = parseMessageList(response);
        if (messages == null) {
            return null;
        }
        Logger.logDebug("Received a message list. " + toMessageIdList(messages));
        return messages;
    }

    /**
     * Checks in order: a null response, a status outside 200 to 299 (for example 304 fails), a
     * null body, an empty decoded body, then JSON that is not an object with an in_app_messages
     * array. Each failure is logged as an error and gives null.
     */
    private JSONArray parseMessageList(final HttpResponse response) {
        if (response == null) {
            Logger.logError("Failed to fetch a message list because its response is empty.");
            return null;
        }

        String errorMessage;
        final int status = response.getStatusCode();
        if (status < 200 || status >= 300) {
            Logger.logError("Failed to fetch a message list because it returns error status. (" + status + ")");
            return null;
        }

        byte[] responseBytes = response.getBody();
        if (null == responseBytes) {
            errorMessage = "Failed to fetch a message list because its response's byte is zero.";
            Logger.logError(errorMessage);
            return null;
        }
        // Decoded with the platform default charset.
        String responseString = new String(responseBytes);
        if (responseString.isEmpty()) {
            errorMessage = "Failed to fetch a message list because its response is empty.";
            Logger.logError(errorMessage);
            return null;
        }

        try {
            JSONObject obj = new JSONObject(responseString);
            return obj.getJSONArray("in_app_messages");
        } catch (JSONException e) {
            errorMessage = "Failed to fetch a message list because the response is invalid JSON string.";
            Logger.logError(errorMessage);
            return null;
        }
    }

    public static MessageListFetcher getInstance() {
        return instance;
    }

    private int getRefetchInterval() {
        return refetchInterval;
    }

    /**
     * On a first launch only the configured user annotation counts; later, either it or
     * ReproConfig.getUserId is enough. Example: annotation empty and user id set gives missing
     * when isFirstLaunch is true, but not missing when it is false.
     */
    private boolean isUserIdentityMissing() {
        String reproId = ReproConfig.getUserId();
        boolean isMissing;
        if (isFirstLaunch) {
            isMissing = userAnnotation == null || userAnnotation.isEmpty();
        } else {
            isMissing = (userAnnotation == null || userAnnotation.isEmpty())
                    && (reproId == null || reproId.isEmpty());
        }
        return isMissing;
    }

    /**
     * Once this is false the loop ends for good rather than skipping an iteration.
     */
    private boolean canRefetch() {
        return OptInStatus.isOptedIn() && Session.getState() == Session.SessionState.ACTIVE;
    }

    private void sleepRefetchInterval() throws InterruptedException {
        // refetchInterval is in milliseconds; 0 means no wait between fetches, and a negative
        // value makes Thread.sleep throw IllegalArgumentException.
        Thread.sleep(getRefetchInterval());
    }

    public interface FetchCallback {
        void onResult(JSONArray messages, String messageGroupId);
    }

    /**
     * Synchronized with the other entry points so the executor is never swapped during their
     * checks; the fields set here are read later on executor threads.
     */
    public synchronized void configure(String url, int refetchInterval, String userAnnotation, boolean isFirstLaunch) {
        this.url = url;
        this.refetchInterval = refetchInterval;
        if (executor.isShutdown() || executor.isTerminated()) {
            executor = AppHelper.newSingleThreadExecutor("io.repro.android.message_list_fetcher");
        }
        this.isFirstLaunch = isFirstLaunch;
        this.userAnnotation = userAnnotation;
    }

    /**
     * The callback runs on the executor thread after the fetch, or at once on the calling thread
     * if the executor is shut down; either way it receives messageGroupId back, with null messages
     * on failure or missing identity.
     */
    public synchronized void fetchOnce(final String messageGroupId, final FetchCallback callback) {
        if (!executor.isShutdown() && !executor.isTerminated()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (isUserIdentityMissing()) {
                        Logger.logDebug("MessageListFetcher#fetchOnce: The Message List API was not called because the UserAnnotation and IDFV could not be obtained.");
                        callback.onResult(null, messageGroupId);
                        return;
                    }

                    JSONArray messages = fetchMessageList();
                    Logger.logDebug(messages == null ? "Failed to fetch a message list." : "Succeeded to fetch a message list.");
                    callback.onResult(messages, messageGroupId);
                }
            });
        } else {
            callback.onResult(null, messageGroupId);
            Logger.logDebug("MessageListFetcher#fetchOnce: The Executor has already been shut down.");
        }
    }

    public synchronized void startRefetching(final String messageGroupId, final FetchCallback callback) {
        if (executor.isShutdown() || executor.isTerminated()) {
            Logger.logDebug("MessageListFetcher#start: The Executor has already been shut down.");
            return;
        }
        // Only one loop at a time; a second call returns while the first runs, even with a
        // different callback or group id.
        if (refetching) {
            Logger.logDebug("MessageListFetcher#start: The refetcher is already running");
            return;
        }

        refetching = true;

        // The loop watches the executor it started on, so configure installing a new executor
        // neither keeps an old loop alive nor stops a new one.
        final ExecutorService loopExecutor = executor;
        loopExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (!loopExecutor.isTerminated() && !loopExecutor.isShutdown()) {
                    try {
                        // Sleeps before each fetch, so the first refetch comes one interval after
                        // the call; shutdownNow from stop interrupts this sleep and ends the loop.
                        sleepRefetchInterval();
                    } catch (InterruptedException e) {
                        Logger.logDebug("MessageListFetcher#start: The sleep process has been interrupted.");
                        break;
                    }
                    if (!canRefetch()) {
                        break;
                    }
                    // A missing identity skips only this round; the loop keeps sleeping and
                    // retrying.
                    if (isUserIdentityMissing()) {
                        Logger.logDebug("MessageListFetcher#start: The refetching task was skipped because the UserAnnotation and IDFV could not be obtained.");
                        continue;
                    }

                    JSONArray messages = fetchMessageList();
                    Logger.logDebug(messages == null ? "Failed to fetch a message list." : "Succeeded to fetch a message list.");
                    // The callback runs on the loop thread for both a result and null.
                    callback.onResult(messages, messageGroupId);
                }
                // Cleared after any break or normal loop end, so a later startRefetching can start
                // a new loop.
                refetching = false;
                Logger.logDebug("MessageListFetcher#start: Periodic refetch was interrupted.");
            }
        });
    }

    /**
     * Blocks the caller up to 1000 ms for running tasks to finish, then interrupts them via
     * shutdownNow. Afterwards fetchOnce reports null at once and startRefetching does nothing
     * until configure creates a new executor.
     */
    public synchronized void stop() {
        executor.shutdown();
        try {
            boolean successfullyTerminated = executor.awaitTermination(1000, TimeUnit.MILLISECONDS);
            if (!successfullyTerminated) {
                executor.shutdownNow();
            }
        } catch (InterruptedException e) {
            executor.shutdownNow();
        }
    }
}
