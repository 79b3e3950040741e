/*
 * Moves legacy session data into the upload queue on a background executor and removes legacy
 * crash reports. Session entries are first trimmed to the last five in name order. In each
 * remaining session directory, the last surviving JSON file outside movieEvents is validated and
 * renamed into the pending-upload directory with a "legacy_clip_" prefix, which
 * FileUploader.urlForFile routes to the legacy clip URL. The whole sessions directory is then
 * deleted, and the crash reports directory is deleted without being uploaded.
 */
package io.repro.android;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutorService;

import org.json.JSONObject;

/**
 * A class to move legacy files to pending_upload dir and delete all crash reports.
 */
class LegacyFileSorter {

    private static final ExecutorService uploadExecutor =
        AppHelper.newSingleThreadExecutor("io.repro.android.LegacyFileSorter");

    /**
     * Both steps run in one task, so sorting always finishes before crash reports are removed.
     */
    static void start() {
        uploadExecutor.execute(
                new Runnable() {
                    @Override
                    public void run() {
                        LegacyFileSorter.sortLegacyFiles();
                        LegacyFileSorter.clearCrashReports();
                    }
                }
        );
    }

    static void sortLegacyFiles() {
        moveLegacyClips();
    }

    static void clearCrashReports() {
        deleteCrashReports();
    }

    /**
     * A failed rename is only logged; that file is then deleted along with the sessions directory.
     */
    private static void moveLegacyClips() {
        if (!hasLegacySessions()) {
            Logger.logVerbose2("LegacyFileSorter: there are no legacy clips and log files.");
            return;
        }

        trimSessionDirs();

        List<File> legacyClips = listLegacyClips();
        for (File f : legacyClips) {
            boolean renamed = f.renameTo(new File(AppHelper.getPendingUploadDir(), "legacy_clip_" + f.getName()));
            String message = "LegacyFileSorter: ";
            if (renamed) {
                message = message + "Succeeded to rename legacy clip file to pending_upload dir: ";
            } else {
                message = message + "Failed to rename legacy clip file to pending_upload dir: ";
            }
            message = message + f.getName();
            Logger.logVerbose2(message);
        }
        Logger.logVerbose2("LegacyFileSorter: will delete legacy session dirs and files.");
        AppHelper.deleteRecursively(AppHelper.getSessionsDir());
    }

    /**
     * Only checks that getSessionsDir returned non-null; the directory can still be empty.
     */
    private static boolean hasLegacySessions() {
        File sessionsDir = AppHelper.getSessionsDir();
        return sessionsDir != null;
    }

    /**
     * Remove excessive session directories.
     */
    private static void trimSessionDirs() {

        File sessionsDir = AppHelper.getSessionsDir();
        if (sessionsDir == null) {
            Logger.logVerbose2("LegacyFileSorter: session directory doesn't exist");
            return;
        }

        File[] sessions = sessionsDir.listFiles();
        if (sessions == null || sessions.length <= 5) {
            return;
        }

        Arrays.sort(sessions);

        for (int i = 0; i < sessions.length - 5; i++) {
            Logger.logVerbose2("LegacyFileSorter: delete excessive session: " + sessions[i]);
            AppHelper.deleteRecursively(sessions[i]);
        }
    }

    private static void deleteCrashReports() {
        if (!hasLegacyCrashReports()) {
            Logger.logVerbose2("LegacyFileSorter: there are no legacy crash reports.");
            return;
        }
        Logger.logVerbose2("LegacyFileSorter: will delete crash reports.");
        AppHelper.deleteRecursively(AppHelper.getCrashReportsDir());
    }

    private static boolean hasLegacyCrashReports() {
        File crashReportsDir = AppHelper.getCrashReportsDir();
        return crashReportsDir != null;
    }

    /**
     * Lists the last valid json file of each session directory.
     * Other files found in the session directories are deleted.
     */
    private static List<File> listLegacyClips() {
        List<File> legacyClips = new ArrayList<File>();

        File sessionsDir = AppHelper.getSessionsDir();
        if (sessionsDir == null){
            Logger.logVerbose2("LegacyFileSorter: session directory doesn't exist");
            return legacyClips;
        }

        File[] sessions = sessionsDir.listFiles();
        if (sessions == null || sessions.length == 0) {
            return legacyClips;
        }

        Arrays.sort(sessions);

        for (File session : sessions) {

            if (session.isFile()) {
                continue;
            }

            File latestJson = pickJsonFile(session);
            if (latestJson != null) {
                legacyClips.add(latestJson);
            }
        }

        return legacyClips;
    }

    /**
     * An empty session directory is deleted and yields null. Every file that is not JSON, or that
     * sits directly in a movieEvents directory, is deleted. The candidate is the last JSON file in
     * the listing order; earlier JSON files are left for the sessions-directory deletion, and if
     * the candidate is invalid it is deleted and no earlier one is tried.
     */
    private static File pickJsonFile(File session) {
        List<File> files = AppHelper.listFilesRecursively(session);
        if (files.size() == 0) {
            AppHelper.deleteRecursively(session);
            return null;
        }

        File jsonFile = null;
        for (File f : files) {
            if (!extensionOf(f).equals("json") || !isNotMovieEvent(f)) {
                AppHelper.deleteRecursively(f);
                continue;
            }
            jsonFile = f;
        }
        if (jsonFile != null) {
            if (isValidJsonFile(jsonFile)) {
                return jsonFile;
            }
            AppHelper.deleteRecursively(jsonFile);
        }
        return null;
    }

    /**
     * Example: ".../s1/movieEvents/3.json" gives false, while ".../movieEvents/a/3.json" gives
     * true because the name part may not contain a slash.
     */
    private static boolean isNotMovieEvent(File f) {
        String path = f.getAbsolutePath();
        return !(path.matches(".*/movieEvents/([^/]+?)\\.json$"));
    }

    /**
     * A file counts as valid when readJson returns non-null without throwing; any exception counts
     * as invalid.
     */
    private static boolean isValidJsonFile(File f) {
        try {
            JSONObject readJson = AppHelper.readJson(new FileInputStream(f));
            return readJson != null;
        } catch (Exception e) {
            DebugLog.log("LegacyFileSorter: failed to load json: " + f.getName());
            return false;
        }
    }

    /**
     * Returns the text after the last dot, or the whole name when there is no dot. Example:
     * "clip.v2.json" gives "json", and a file named just "json" also gives "json".
     */
    private static String extensionOf(File f) {
        String name = f.getName();
        int point = name.lastIndexOf(".");
        if (point != -1) {
            name = name.substring(point + 1, name.length());
        }
        return name;
    }

}
