/*
 * Collects telemetry in memory. Static synchronized recorders update one shared Counters instance,
 * and summarize serializes it to JSON and replaces it with a fresh one. Every method locks on the
 * class, so recording and summarizing never interleave. A value of -1 means "not set" for the
 * single-value fields and the min and max fields, and summarize also reports -1 as the average
 * when there are no samples.
 */
package io.repro.android;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * In-memory state collector for telemetry.
 */
public final class InternalState {
    /**
     * Outcome of an image download, counted by recordImageResult.
     */
    public enum RequestResult {
        OK, Timeout, Failed, Cancelled
    }
    public enum DisplayResult {
        FailedBeforeDownload, Cached, DownloadSuccess, DownloadFailure
    }

    /**
     * Single-value and min/max fields start at -1 as "unset", and counts and totals start at 0.
     */
    private static final class Counters {
        // Misc
        long logWriteTime = -1;
        long messageCountInConfig = -1;
        long cachedFileCountAfterConfig = -1;

        // Message display delay
        long displayDelayMin = -1;
        long displayDelayMax = -1;
        long displayDelayTotal = 0;
        long displayDelayCount = 0;
        // Message display result
        long displayFailedBeforeDownloadCount = 0;
        long displayCachedCount = 0;
        long displayDownloadSuccessCount = 0;
        long displayDownloadFailureCount = 0;

        // Image download delay
        long imageDelayMin = -1;
        long imageDelayMax = -1;
        long imageDelayTotal = 0;
        long imageDelayCount = 0;
        // Image download result
        long secondaryUrlSuccessCount = 0;
        long imageOkCount = 0;
        long imageTimeoutCount = 0;
        long imageFailedCount = 0;
        long imageCancelledCount = 0;

        // Error
        long messageApiTimeoutCount = 0;
        long messageApiInvalidResponseCount = 0;
        long htmlClosingFailureCount = 0;

        /**
         * Message ids reported in the "html_in_app_message_errors" array, one entry per element.
         */
        List<String> messageApiTimeouts = new ArrayList<String>();
        List<String> failedClosingViews = new ArrayList<String>();
    }

    /**
     * Not final because summarize swaps in a new instance instead of clearing fields one by one.
     */
    private static Counters state = new Counters();

    /**
     * These three setters overwrite the value each time, so only the last call before summarize is
     * reported.
     */
    public synchronized static void setLogWriteTime(long time) {
        state.logWriteTime = time;
    }

    public synchronized static void setMessageCountInConfig(long count) {
        state.messageCountInConfig = count;
    }

    public synchronized static void setCachedFileCountAfterConfig(long count) {
        state.cachedFileCountAfterConfig = count;
    }

    /**
     * The first sample sets both min and max, so the -1 sentinel never takes part in a comparison.
     * Example: samples 300, 100 and 500 give min 100, max 500, total 900, count 3, and summarize
     * reports an average of 300.
     */
    public synchronized static void recordMessageDisplayDelay(long delayMillis) {
        if (state.displayDelayCount == 0) {
            state.displayDelayMin = delayMillis;
            state.displayDelayMax = delayMillis;
        } else {
            state.displayDelayMin = (state.displayDelayMin > delayMillis) ?
                delayMillis : state.displayDelayMin;
            state.displayDelayMax = (state.displayDelayMax < delayMillis) ?
                delayMillis : state.displayDelayMax;
        }
        state.displayDelayTotal += delayMillis;
        state.displayDelayCount++;
    }

    /**
     * Null is ignored; each other value increments exactly one counter.
     */
    public synchronized static void recordDisplayResult(DisplayResult result) {
        if (result == null) {
            return;
        }
        switch (result) {
            case FailedBeforeDownload:
                state.displayFailedBeforeDownloadCount++;
                break;
            case Cached:
                state.displayCachedCount++;
                break;
            case DownloadSuccess:
                state.displayDownloadSuccessCount++;
                break;
            case DownloadFailure:
                state.displayDownloadFailureCount++;
                break;
        }
    }

    /**
     * Same min, max, total and count scheme as the display delay.
     */
    public synchronized static void recordImageDownloadDelay(long delayMillis) {
        if (state.imageDelayCount == 0) {
            state.imageDelayMin = delayMillis;
            state.imageDelayMax = delayMillis;
        } else {
            state.imageDelayMin = (state.imageDelayMin > delayMillis) ?
                delayMillis : state.imageDelayMin;
            state.imageDelayMax = (state.imageDelayMax < delayMillis) ?
                delayMillis : state.imageDelayMax;
        }
        state.imageDelayTotal += delayMillis;
        state.imageDelayCount++;
    }

    /**
     * Unlike recordDisplayResult, there is no null check: a null result throws
     * NullPointerException from the switch.
     */
    public synchronized static void recordImageResult(RequestResult result) {
        switch(result) {
            case OK:
                state.imageOkCount++;
                break;
            case Timeout:
                state.imageTimeoutCount++;
                break;
            case Failed:
                state.imageFailedCount++;
                break;
            case Cancelled:
                state.imageCancelledCount++;
                break;
        }
    }

    /**
     * Duplicate ids are kept, each producing its own error entry in summarize.
     */
    public synchronized static void recordMessageApiTimeout(String messageId) {
        countApiTimeout();
        state.messageApiTimeouts.add(messageId);
    }

    public synchronized static void countInvalidApiResponse() {
        state.messageApiInvalidResponseCount++;
    }

    /**
     * Replaces rather than appends: the failure count becomes the list size and the ids are
     * copied, so later changes to the caller's list do not affect the state. Example: calls with
     * three ids and then one id leave a count of 1 and one id.
     */
    public synchronized static void recordFailedClosingViews(List<String> messageIds) {
        setHtmlClosingFailureCount(messageIds.size());
        state.failedClosingViews = new ArrayList<String>(messageIds);
    }

    /**
     * Each metric becomes a {"name", "value"} object, so the array keeps the order of the calls in
     * summarize.
     */
    private static void addIntEntry(
        JSONArray array,
        String name,
        long value
    ) throws JSONException {
        JSONObject obj = new JSONObject();
        obj.put("name", name);
        obj.put("value", value);
        array.put(obj);
    }

    /**
     * Emits one object per message id, each tagged with the given reason.
     */
    private static void addListEntries(
        JSONArray array,
        String reason,
        List<String> messageIds
    ) throws JSONException {
        for (String m : messageIds) {
            JSONObject obj = new JSONObject();
            obj.put("reason", reason);
            obj.put("message_id", m);
            array.put(obj);
        }
    }

    /**
     * Builds {"int": [...], "html_in_app_message_errors": [...]}. Both keys are put only after
     * every entry succeeded, so a JSONException returns an empty object. The finally block resets
     * the counters in either case, so each period is reported at most once and is lost if
     * serialization fails.
     */
    synchronized static JSONObject summarize() {
        JSONObject obj = new JSONObject();

        JSONArray ints = new JSONArray();
        JSONArray others = new JSONArray();

        try {
            addIntEntry(ints, "lastTimeConsumedByLogWriteToFile", state.logWriteTime);

            addIntEntry(ints, "countOfMessagesInConfig", state.messageCountInConfig);
            addIntEntry(ints, "countOfCachedFilesAfterConfig", state.cachedFileCountAfterConfig);

            addIntEntry(ints, "messageDisplayDelayMin", state.displayDelayMin);
            addIntEntry(ints, "messageDisplayDelayMax", state.displayDelayMax);
            // Integer division truncates: a total of 1000 over 3 samples reports 333.
            addIntEntry(
                ints,
                "messageDisplayDelayAvg",
                (state.displayDelayCount > 0) ?
                    state.displayDelayTotal / state.displayDelayCount : -1
            );
            addIntEntry(ints, "messageDisplayDelayCount", state.displayDelayCount);

            addIntEntry(ints, "messageDisplayResultCountOfFailedBeforeDownload",
                state.displayFailedBeforeDownloadCount);
            addIntEntry(ints, "messageDisplayResultCountOfCached", state.displayCachedCount);
            addIntEntry(ints, "messageDisplayResultCountOfDownloadSuccess",
                state.displayDownloadSuccessCount);
            addIntEntry(ints, "messageDisplayResultCountOfDownloadFailure",
                state.displayDownloadFailureCount);

            addIntEntry(ints, "imageDownloadDelayMin", state.imageDelayMin);
            addIntEntry(ints, "imageDownloadDelayMax", state.imageDelayMax);
            addIntEntry(
                ints,
                "imageDownloadDelayAvg",
                (state.imageDelayCount > 0) ? state.imageDelayTotal / state.imageDelayCount : -1
            );
            addIntEntry(ints, "imageDownloadDelayCount", state.imageDelayCount);

            addIntEntry(ints, "countOfImageDownloadSucceededBySecondaryUrl",
                state.secondaryUrlSuccessCount);

            addIntEntry(ints, "imageDownloadResultCountOfOK", state.imageOkCount);
            addIntEntry(ints, "imageDownloadResultCountOfTimeout", state.imageTimeoutCount);
            addIntEntry(ints, "imageDownloadResultCountOfFailed", state.imageFailedCount);
            addIntEntry(ints, "imageDownloadResultCountOfCancelled", state.imageCancelledCount);

            addIntEntry(ints, "messageApiResultCountOfTimeout", state.messageApiTimeoutCount);
            addIntEntry(ints, "messageApiResultCountOfInvalidResponse",
                state.messageApiInvalidResponseCount);

            addIntEntry(ints, "htmlInAppMessageCountOfClosingFailure",
                state.htmlClosingFailureCount);
            addListEntries(others, "messageApiTimeout", state.messageApiTimeouts);
            addListEntries(others, "failedClosingView", state.failedClosingViews);

            obj.put("int", ints);
            obj.put("html_in_app_message_errors", others);
        } catch (JSONException e) {
            DebugLog.log("InternalState.summarize failed", e);
        } finally {
            // reset state for next usage
            state = new Counters();
        }

        return obj;
    }

    /**
     * Callers already hold the class lock, and Java monitors are reentrant, so these nested
     * synchronized calls do not block.
     */
    private synchronized static void countApiTimeout() {
        state.messageApiTimeoutCount++;
    }

    private synchronized static void setHtmlClosingFailureCount(long count) {
        state.htmlClosingFailureCount = count;
    }
}
