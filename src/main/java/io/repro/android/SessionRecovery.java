/*
 * Turns session directories left behind by earlier runs into upload-ready chunk files.
 * recoverSessions lists the directories and, once it has confirmed a pending-upload directory
 * exists, queues one RecoveryTask per directory on a shared executor. Each task skips the running
 * session's directory and waits out any active uploader for that directory. It then reads
 * context.json, responded_at.json and the event_ files, rewrites each event's tracked_at using the
 * responded_at value, and writes one combined JSON file into the pending-upload directory. A
 * directory is deleted when its data is unusable or after its chunk is written, and kept when the
 * write fails.
 */
package io.repro.android;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.concurrent.ExecutorService;

import io.repro.android.chunk.ChunkStore;
import io.repro.android.chunk.ChunkUploader;
import io.repro.android.time.TrackedAtConverter;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SessionRecovery {
    /**
     * Static and shared by every recoverSessions call, so directories from repeated calls queue on
     * the same executor.
     */
    private static ExecutorService executor = AppHelper.newFixedThreadPool(2, "io.repro.android.SessionRecovery");

    /**
     * Returns early, queuing nothing, when there are no recovery directories or the pending-upload
     * directory cannot be obtained.
     */
    static void recoverSessions() {
        File[] recoveryDirs = AppHelper.listPendingRecoveryDirs();
        if(recoveryDirs == null || recoveryDirs.length == 0) {
            Logger.logVerbose2("SessionRecovery: Recovery Session Directory doesn't exist.");
            return;
        }

        File pendingUploadDir = AppHelper.getPendingUploadDir();
        if(pendingUploadDir == null) {
            DebugLog.log("pending Upload Directory doesn't exist for unknown reason.");
            return;
        }
        // Tasks are only submitted here, so this method can return before any directory has been
        // processed.
        for(File dir : recoveryDirs) {
            executor.execute(new RecoveryTask(dir));
        }
    }

    /**
     * Holds only the directory path; every file inside it is read when run executes, not when the
     * task is created.
     */
    private static class RecoveryTask implements Runnable {
        private final File sessionDir;

        RecoveryTask(File sessionDir) {
            this.sessionDir = sessionDir;
        }

        @Override
        public void run() {
            File currentSessionDir = Session.getRecoveryDir();
            // The running session's own recovery directory is left untouched and is not deleted.
            if(sessionDir.equals(currentSessionDir)) {
                Logger.logVerbose2("SessionRecovery: current session directory was found.");
                return;
            }

            String sessionDirName = sessionDir.getName();
            ChunkUploader eventChunkUploader = ChunkStore.get(sessionDirName);
            // An uploader registered under this directory's name that is still uploading is
            // switched off, and the thread then sleeps for its waitTime plus a 15 s margin before
            // the entry is removed from the store. For example, a waitTime of 5000 gives a sleep
            // of 20000 ms.
            if(eventChunkUploader != null && eventChunkUploader.isUploading()) {
                Logger.logVerbose2("SessionRecovery: start for waiting for EventChunkUploader's upload end.");
                eventChunkUploader.setUploading(false);

                final int BLOCK_RECOVERY_MARGIN_MILLI_SECONDS = 15 * 1000;
                try {
                    Thread.sleep(eventChunkUploader.waitTime + BLOCK_RECOVERY_MARGIN_MILLI_SECONDS);
                } catch (InterruptedException e) {
                    Logger.logVerbose2("SessionRecovery: thread was interrupted while waiting for EventChunkUploader's upload end.", e);
                    // On interruption the store entry and the directory are both left in place.
                    return;
                }

                Logger.logVerbose2("SessionRecovery: finished waiting for EventChunkUploader's upload.");
                ChunkStore.remove(sessionDirName);
            }

            // Checked only after any wait, because the directory may have disappeared while this
            // thread slept.
            if(!sessionDir.exists()) {
                Logger.logVerbose2("SessionRecovery: session dir does not exist.");
                return;
            }

            // The loads run in this order because loadEvents needs the responded_at value. A
            // missing context, a missing responded_at, or no usable events all make the directory
            // unrecoverable, so it is deleted.
            JSONObject context = loadContext();
            if(context == null) {
                Logger.logVerbose2("SessionRecovery: context json is null unexpectedly.");
                AppHelper.deleteRecursively(sessionDir);
                return;
            }

            Long respondedAt = loadRespondedAt();
            if(respondedAt == null) {
                AppHelper.deleteRecursively(sessionDir);
                return;
            }

            JSONArray events = loadEvents(respondedAt);
            if(events == null || events.length() == 0) {
                AppHelper.deleteRecursively(sessionDir);
                return;
            }

            // The directory is deleted only once the chunk file is written; after a failed write it
            // stays for a later recovery.
            if (saveEventChunk(context, events)) {
                AppHelper.deleteRecursively(sessionDir);
            }
        }

        private JSONObject loadContext() {
            File[] files = sessionDir.listFiles(
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.equals("context.json");
                        }
                    }
            );
            // listFiles returns null when the path is not a readable directory; that case and a
            // missing file both yield null, which run treats as unrecoverable.
            if(files == null || files.length != 1) {
                Logger.logVerbose2("SessionRecovery: context.json file doesn't exists, or multiply created");
                return null;
            }
            try {
                return AppHelper.readJson(new FileInputStream(files[0]));
            } catch (FileNotFoundException e) {
                Logger.logVerbose2("SessionRecovery: failed to load json from context.json file.");
                return null;
            }
        }

        /**
         * Reads every file whose name starts with "event_", in the order listFiles returns them. A
         * file is skipped when it cannot be opened or parsed, has no tracked_at, or its tracked_at
         * cannot be converted. The result can therefore be empty even when event files exist.
         */
        private JSONArray loadEvents(final long respondedAt) {
            File[] files = sessionDir.listFiles(
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.startsWith("event_");
                        }
                    }
            );
            if(files == null || files.length < 1) {
                Logger.logVerbose2("SessionRecovery: event json file doesn't exits.");
                return null;
            }

            JSONArray events = new JSONArray();
            for(File file : files) {
                JSONObject event;
                try {
                    event = AppHelper.readJson(new FileInputStream(file));
                    if(event == null) {
                        Logger.logVerbose2("SessionRecovery: failed to load json.");
                        continue;
                    }

                    // optString gives "" for a missing key, so this single check covers both an
                    // absent and an empty tracked_at.
                    String trackedAt = event.optString("tracked_at");
                    if (trackedAt.isEmpty()) {
                        DebugLog.log("failed to get tracked_at from event json.");
                        continue;
                    }
                    // The converted value replaces the stored tracked_at in the same event object
                    // before the event is added to the result.
                    trackedAt = TrackedAtConverter.convert(trackedAt, respondedAt);
                    if (trackedAt == null || trackedAt.isEmpty()) {
                        Logger.logVerbose2("SessionRecovery: failed to load json.");
                        continue;
                    }
                    event.put("tracked_at", trackedAt);
                } catch (FileNotFoundException e) {
                    Logger.logVerbose2("SessionRecovery: failed to load json from file.", e);
                    continue;
                } catch (JSONException e) {
                    Logger.logVerbose2("SessionRecovery: failed to load tracked_at.", e);
                    continue;
                }
                events.put(event);
            }
            return events;
        }

        /**
         * Writes {"context": ..., "events": [...]} to a file named after the session directory.
         * For example, directory "abc" becomes "event_chunk_abc.json". Returns whether the file was
         * written.
         */
        private boolean saveEventChunk(final JSONObject context, final JSONArray events) {
            try {
                // The puts run inside an anonymous JSONObject subclass's initializer, so a
                // JSONException thrown there is caught by the handler below.
                JSONObject mixed = new JSONObject() {{
                    put("context", context);
                    put("events", events);
                }};
                // The pending-upload directory is fetched again here; its existence was checked
                // only in recoverSessions.
                AppHelper.writeJsonFile(mixed,
                        new File(AppHelper.getPendingUploadDir(), "event_chunk_" + sessionDir.getName() + ".json"),
                        true
                );
            } catch (JSONException e) {
                Logger.logVerbose2("SessionRecovery: failed to write event chunk to json", e);
                return false;
            } catch (IOException e) {
                Logger.logVerbose2("SessionRecovery: failed to write event chunk to file", e);
                return false;
            }
            Logger.logVerbose2("SessionRecovery: succeeded to save event chunk to file.");
            return true;
        }

        /**
         * Returns a boxed Long so that null can signal any failure: the file is missing, it cannot
         * be opened, it parses to null, or getLong throws because the key is missing or not
         * numeric.
         */
        private Long loadRespondedAt() {
            File[] files = sessionDir.listFiles(
                    new FilenameFilter() {
                        @Override
                        public boolean accept(File dir, String name) {
                            return name.equals("responded_at.json");
                        }
                    }
            );
            if(files == null || files.length != 1) {
                Logger.logVerbose2("SessionRecovery: responded_at.json file doesn't exists, or multiply created");
                return null;
            }
            try {
                JSONObject json = AppHelper.readJson(new FileInputStream(files[0]));
                if(json == null) {
                    Logger.logVerbose2("SessionRecovery: failed to load responded_at file.");
                    return null;
                }
                return json.getLong("responded_at");
            } catch (FileNotFoundException e) {
                Logger.logVerbose2("SessionRecovery: failed to locate responded_at file.", e);
                return null;
            } catch (JSONException e) {
                Logger.logVerbose2("SessionRecovery: failed to get responded_at value.", e);
                return null;
            }
        }
    }
}
