/*
 * Uploads queued files from the pending-upload directory one at a time on a background executor,
 * POSTing each file's JSON to an endpoint chosen by its name prefix. startUploading sets a
 * lock-guarded running flag, and the worker loop keeps going while it stays set. The flag is
 * cleared when no file is left, when the user has opted out, when retries run out, or when the
 * retry wait is interrupted. Each pass lists the files oldest first, deletes the oldest beyond
 * twenty, picks the newest file that is not writable and uploads it if it is at most 1 MiB.
 * handleResult then deletes the file, or keeps it and sleeps before the next pass, with retryCount
 * counting consecutive retry results across passes.
 */
package io.repro.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;

import io.repro.android.network.http.HttpClient;
import io.repro.android.network.http.HttpRequest2;
import io.repro.android.network.response.HttpResponse;
import org.json.JSONObject;

public class FileUploader {

    /**
     * Guards every read and write of running, through isRunning and setRunning.
     */
    private static final Object runningLock = new Object();
    /**
     * True from startUploading until the worker loop ends; a second startUploading call that sees
     * it set returns without queuing another loop.
     */
    private static boolean running = false;

    /**
     * Runs the upload loop off the caller's thread.
     */
    private static final ExecutorService uploadExecutor = AppHelper.newSingleThreadExecutor("io.repro.android.FileUploader");

    /**
     * DoNext makes handleResult delete the file and reset retryCount; NeedRetry keeps the file on
     * disk and waits before the next pass.
     */
    enum UploadResult {
        DoNext,
        NeedRetry,
    }

    /**
     * Number of consecutive NeedRetry results, touched only from the worker loop; reset to 0 after
     * any DoNext, after giving up, or when the wait is interrupted.
     */
    private static int retryCount = 0;

    public static void startUploading() {
        if (isRunning()) {
            Logger.logVerbose2("FileUploader: still running.");
            return;
        }
        setRunning(true);

        uploadExecutor.execute(new Runnable() {

            @Override
            public void run() {
                // The flag is re-read on every pass, so a setRunning(false) from handleResult or
                // waitForRetry ends the loop after the current file.
                while (FileUploader.isRunning()) {
                    File nextFile = findNextFile();
                    if (nextFile == null) {
                        setRunning(false);
                        return;
                    }
                    // Checked on every pass, so opting out during a run stops the loop before the
                    // next upload and leaves the remaining files on disk.
                    if (!OptInStatus.isOptedIn()) {
                        Logger.logVerbose2("FileUploader: end user opted out.");
                        setRunning(false);
                        return;
                    }

                    UploadResult result;

                    // Oversized files get DoNext, so handleResult deletes them without any
                    // request.
                    if (isFileSizeOk(nextFile)) {
                        result = uploadFile(nextFile);
                    } else {
                        result = UploadResult.DoNext;
                    }

                    // On NeedRetry the file stays on disk and can be picked again on the next pass
                    // after the wait.
                    handleResult(nextFile, result);
                }
            }

        });
    }

    private static boolean isRunning() {
        synchronized (runningLock) {
            return running;
        }
    }

    private static void setRunning(boolean running) {
        synchronized (runningLock) {
            FileUploader.running = running;
        }
    }

    /**
     * Returns null when nothing is pending or when every remaining file is writable. Listing also
     * deletes files over the limit as a side effect.
     */
    private static File findNextFile() {
        File[] pendingFiles = listPendingFiles();
        if (pendingFiles == null || pendingFiles.length == 0) {
            return null;
        }

        List<File> targetFiles = trimExcessFiles(pendingFiles);
        if (targetFiles == null) {
            return null;
        }

        // Try the newest file first, then the older ones; writable files are skipped.
        for (int i = targetFiles.size() - 1; i >= 0; i--) {
            File file = targetFiles.get(i);
            if (!file.canWrite()) {
                return file;
            }
        }
        return null;
    }

    /**
     * Returns the pending directory's entries sorted ascending by modification time, or null when
     * the directory or its listing is missing or empty.
     */
    private static File[] listPendingFiles() {
        File pendingUploadDir = AppHelper.getPendingUploadDir();
        if (pendingUploadDir == null) {
            Logger.logVerbose2("FileUploader: failed to get pending_upload for unknown reason.");
            return null;
        }
        final File[] pendingFiles = pendingUploadDir.listFiles();
        if (pendingFiles == null || pendingFiles.length == 0) {
            Logger.logVerbose2("FileUploader: pending upload file was 0.");
            return null;
        }

        // Cache lastModified values before sorting, oldest first.
        final Map<File, Long> lastModifiedMap = new HashMap<>();
        for (File f : pendingFiles) {
            lastModifiedMap.put(f, f.lastModified());
        }
        // Comparing cached values keeps the ordering consistent even if a file's timestamp changes
        // during the sort, which Arrays.sort needs to avoid breaking its comparator contract.
        Arrays.sort(pendingFiles, new Comparator<File>() {
            @Override
            public int compare(File first, File second) {
                Long firstModified = lastModifiedMap.get(first);
                Long secondModified = lastModifiedMap.get(second);
                if (firstModified != null && secondModified != null) {
                    // Every file was put in the map, so both lookups are normally present. Equal
                    // timestamps return 0, and because Arrays.sort on objects is stable those
                    // files keep their listing order.
                    return firstModified.compareTo(secondModified);
                }
                return 0;
            }
        });
        return pendingFiles;
    }

    /**
     * Deletes the oldest files from disk until at most twenty remain and returns the survivors
     * oldest first. Example: 23 files give overPendingUpload 3, and three remove(0) calls delete
     * the three oldest. With twenty or fewer the count is zero or negative and nothing is removed.
     */
    private static List<File> trimExcessFiles(File[] pendingFiles) {
        if (pendingFiles == null || pendingFiles.length == 0) {
            return null;
        }

        List<File> newPendingFiles = new ArrayList<>(Arrays.asList(pendingFiles));

        // Maximum number of pending upload files to keep; the oldest ones are deleted.
        final int PENDING_UPLOAD_LIMIT = 20;

        int overPendingUpload = newPendingFiles.size() - PENDING_UPLOAD_LIMIT;
        for (int i = 0; i < overPendingUpload; i++) {
            File file = newPendingFiles.remove(0);
            String message = "FileUploader: deleted excessive file";
            if (file != null) {
                AppHelper.deleteRecursively(file);
                message = message + ", file name: " + file.getName();
            } else {
                message = message + ", but file was null.";
            }
            Logger.logVerbose2(message);
        }
        return newPendingFiles;
    }

    /**
     * Returns false for null. The limit is 1,048,576 bytes, and a file of exactly that size
     * passes. The log says delete, but the deletion itself happens in handleResult through DoNext.
     */
    private static boolean isFileSizeOk(File file) {
        if (file == null) {
            return false;
        }
        long bytes = file.length();
        final long MAX_BYTES = 1024 * 1024;
        if (bytes > MAX_BYTES) {
            Logger.logVerbose2("FileUploader: delete file because file size is over 1MB");
            return false;
        }
        return true;
    }

    /**
     * A missing URL or unreadable JSON gives DoNext, so the file is dropped. An IO or state
     * exception, a null response, or status 429 or 5xx gives NeedRetry. Every other status,
     * including 4xx other than 429, also ends in DoNext.
     */
    private static UploadResult uploadFile(File file) {
        String url = urlForFile(file);
        if (url == null) {
            Logger.logVerbose2("FileUploader: delete file because url is null: file name: " + file.getName());
            return UploadResult.DoNext;
        }

        JSONObject readJson = loadJson(file);
        if (readJson == null) {
            return UploadResult.DoNext;
        }

        Logger.logVerbose2("FileUploader: request url: " + url);

        HttpRequest2 request = buildRequest(url, readJson.toString());

        HttpClient client = new HttpClient();
        HttpResponse response;
        try {
            response = client.execute(request, 15 * 1000);
        } catch (IOException | IllegalStateException e) {
            Logger.logVerbose("FileUploader: get IOException or IllegalStateException error, will retry", e);
            return UploadResult.NeedRetry;
        }
        if (response == null) {
            Logger.logVerbose2("FileUploader: response is null");
            return UploadResult.NeedRetry;
        }

        int statusCode = response.getStatusCode();
        if (isRetryableStatus(statusCode)) {
            Logger.logVerbose2("FileUploader: failed to upload. will retry. status code: " + statusCode);
            return UploadResult.NeedRetry;
        }

        if (statusCode >= 200 && statusCode < 300) {
            Logger.logVerbose2("FileUploader: succeeded to upload");
        } else {
            Logger.logVerbose2("FileUploader: failed to upload. status code: " + statusCode);
        }

        // The file must be deleted when upload succeeded or failed.
        return UploadResult.DoNext;
    }

    private static HttpRequest2 buildRequest(String url, String json) {
        return new HttpRequest2.HttpRequestBuilder(HttpRequest2.HttpMethod.POST, url)
            .setHeaders(sdkTokenHeaders()).setContentHeaders(jsonHeaders())
            .setBody(json)
            .setConnectTimeout(15 * 1000).setReadTimeout(15 * 1000)
            .build();
    }

    /**
     * Examples: 429 and 503 give true; 404 and 600 give false.
     */
    private static boolean isRetryableStatus(int statusCode) {
        return statusCode == 429 || (statusCode >= 500 && statusCode < 600);
    }

    /**
     * Prefixes are tested in this order against the bare file name, for example "event_chunk_7"
     * maps to the event chunk URL. An unknown prefix, or a setting that returns null, yields null,
     * and uploadFile then drops the file.
     */
    private static String urlForFile(File file) {
        String fileName = file.getName();
        if (fileName.startsWith("legacy_clip")) {
            return ReproConfig.settings.getLegacyClipUrl();
        }
        if (fileName.startsWith("crash")) {
            return ReproConfig.settings.getCrashUrl();
        }
        if (fileName.startsWith("event_chunk")) {
            return ReproConfig.settings.getEventChunkUrl();
        }
        if (fileName.startsWith("log")) {
            return ReproConfig.settings.getLogUrl();
        }
        DebugLog.log("FileUploader: unknown file name: " + fileName);
        return null;
    }

    private static Map<String, String> sdkTokenHeaders() {
        // Double-brace initialization creates an anonymous HashMap subclass; the token is read
        // anew on each call.
        return new HashMap<String, String>() {{
            put("X-Repro-SDK-Token", ReproConfig.getToken());
        }};
    }

    private static Map<String, String> jsonHeaders() {
        return new HashMap<String, String>() {{
            put("Content-Type", "application/json");
        }};
    }

    /**
     * Returns null only when the file cannot be opened; uploadFile treats null as DoNext, so the
     * file is deleted.
     */
    private static JSONObject loadJson(File file) {
        JSONObject readJson;
        try {
            readJson = AppHelper.readJson(new FileInputStream(file));
        } catch (FileNotFoundException e) {
            Logger.logVerbose("FileUploader: failed to load json.", e);
            return null;
        }
        return readJson;
    }

    /**
     * Sleeps ten seconds, then counts one more retry. On interruption it stops the loop and resets
     * the count instead of incrementing it.
     */
    private static void waitForRetry() {
        try {
            Thread.sleep(10000);
            retryCount++;
        } catch (InterruptedException e) {
            Logger.logVerbose("FileUploader: thread was interrupted while wait fo retry.", e);
            setRunning(false);
            retryCount = 0;
        }
    }

    /**
     * Trace of four consecutive NeedRetry results: counts 0, 1 and 2 are each at most 2, so each
     * waits and increments, ending at 3. The fourth sees 3, resets it to 0 and stops the loop.
     * That gives three waits, and the file stays on disk for the next startUploading.
     */
    private static void handleResult(File file, UploadResult result) {
        boolean needRetry = false;

        switch (result) {
            case DoNext:
                AppHelper.deleteRecursively(file);
                break;
            case NeedRetry:
                needRetry = true;
                break;
            default:
                DebugLog.log("FileUploader: got invalid result.");
                AppHelper.deleteRecursively(file);
                return;
        }

        if (!needRetry) {
            retryCount = 0;
            return;
        }

        Logger.logVerbose2("FileUploader: retry count " + retryCount);

        final int MAX_RETRY_COUNT = 2;

        if (retryCount <= MAX_RETRY_COUNT) {
            Logger.logVerbose2("FileUploader: will retry " + file.getName());
            waitForRetry();
        } else {
            retryCount = 0;
            Logger.logVerbose2("FileUploader: reached max in succession retry count.");
            setRunning(false);
        }
    }
}
