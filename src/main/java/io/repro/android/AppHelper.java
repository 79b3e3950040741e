/*
 * Shared helpers that keep a process-wide Application reference and the SDK's directory tree under
 * the app's files dir, and that read package metadata, the first-launch flag and the install time.
 * ensureBaseDir must run before the pending-upload, pending-recovery, sessions and crash-report
 * helpers, because they all derive their paths from the static baseDir it sets. The
 * pending-directory getters rebuild that chain themselves when their cached field is still null.
 * The rest are stateless utilities: thread factories that swallow task exceptions, JSON and stream
 * reading, UTC date formatting in an ISO and a compact 17-digit layout, and number and color
 * parsing.
 */
package io.repro.android;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import org.json.JSONObject;

public final class AppHelper {
    private static File pendingRecoveryDir;
    private static File pendingUploadDir;
    private static File baseDir;
    private static Application application;
    /**
     * Key of the boolean in the "io.repro.tracking" preferences that markLaunched sets and
     * isFirstLaunch reads.
     */
    private static String launchedFlagKey = "haveLaunched";
    /**
     * Guards only the setReadOnly call in writeJsonFile.
     */
    private static final Object writeLock = new Object();
    /**
     * Guards both reading and writing of application, including the lazy reflection lookup in
     * getApplication.
     */
    private static final Object applicationLock = new Object();

    /**
     * Thread factory used by both executor builders below; it prefixes thread names and keeps a
     * failing task from crashing the app.
     */
    private static class NamedThreadFactory implements ThreadFactory {
        final ThreadFactory defaultFactory;
        final String namePrefix;

        NamedThreadFactory(String namePrefix) {
            this.defaultFactory = Executors.defaultThreadFactory();
            this.namePrefix = namePrefix;
        }

        @Override
        public Thread newThread(final Runnable runnable) {
            // The task is wrapped before it reaches the default factory, so any Throwable it
            // throws is reported through DebugLog and ends only that run.
            Thread t = defaultFactory.newThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        runnable.run();

                    } catch (Throwable th) {
                        // This try-catch is required for any runnable to avoid APP crash.
                        DebugLog.reportError("uncaught exception in ExecutorService", th);
                    }
                }
            });
            // The default factory names threads like "pool-1-thread-1", so a prefix of
            // "io.repro.android.AAIDUtil" yields "io.repro.android.AAIDUtil.pool-1-thread-1".
            t.setName(namePrefix + "." + t.getName());
            return t;
        }
    }

    static void setApplication(Application app) {
        synchronized (applicationLock) {
            application = app;
        }
    }

    /**
     * Sets the static baseDir to the "io.repro.android" folder under the app's files dir and
     * creates it if missing. It returns false only when no Application is available or mkdir
     * fails, and must run before the directory helpers below, which dereference baseDir.
     */
    static boolean ensureBaseDir() {
        Application app = getApplication();
        if (app == null) {
            DebugLog.reportError("app should not be null");
            return false;
        }

        baseDir = new File(app.getFilesDir(),
                "io.repro.android");
        if (!baseDir.exists()) {
            boolean success = baseDir.mkdir();
            if (!success) {
                Logger.logError("Failed to create base directory");
                return false;
            }
        }

        return true;
    }

    /**
     * When baseDir is null or does not exist, this does nothing yet still returns true, leaving
     * pendingUploadDir unchanged. It returns false only when mkdir fails, and it stores the File
     * only after the folder is known to exist.
     */
    static synchronized boolean ensurePendingUploadDir() {
        if (baseDir != null && baseDir.exists()) {
            File pendingUploadDir = new File(baseDir.toString(),
                    "pending_upload");
            if (!pendingUploadDir.exists()) {
                boolean success = pendingUploadDir.mkdir();
                if (!success) {
                    Logger.logError("Failed to create pending_upload directory");
                    return false;
                }
            }

            setPendingUploadDir(pendingUploadDir);
        }

        return true;
    }

    /**
     * Works like ensurePendingUploadDir but for "pending_recovery". It reads baseDir without a
     * null check, so ensureBaseDir has to have run first.
     */
    static boolean ensurePendingRecoveryDir() {
        if (baseDir.exists()) {
            File pendingRecoveryDir = new File(baseDir.toString(),
                    "pending_recovery");
            if (!pendingRecoveryDir.exists()) {
                boolean success = pendingRecoveryDir.mkdir();
                if (!success) {
                    Logger.logError("Failed to create pending_recovery directory");
                    return false;
                }
            }

            setPendingRecoveryDir(pendingRecoveryDir);
        }

        return true;
    }

    /**
     * Only looks for an existing "sessions" folder and never creates it; it returns null when
     * either baseDir or the folder is missing.
     */
    static File getSessionsDir() {
        File dir = null;
        if (baseDir.exists()) {
            dir = new File(baseDir.toString(),
                    "sessions");
            if (!dir.exists()) {
                dir = null;
            }
        }

        return dir;
    }

    /**
     * Like getSessionsDir, but for an existing "crash_reports" folder; returns null when it is
     * absent.
     */
    static File getCrashReportsDir() {
        File dir = null;
        if (baseDir.exists()) {
            dir = new File(baseDir.toString(),
                    "crash_reports");
            if (!dir.exists()) {
                dir = null;
            }
        }

        return dir;
    }

    /**
     * Lazily rebuilds the base and pending-upload folders when the cached field is null. It can
     * still return null when no Application is available, because ensurePendingUploadDir then sets
     * nothing.
     */
    static synchronized File getPendingUploadDir() {
        if (pendingUploadDir == null) {
            Logger.logVerbose2("pending_upload doesn't exist for unknown reason. create it now to recover.");
            AppHelper.ensureBaseDir();
            AppHelper.ensurePendingUploadDir();
        }

        return pendingUploadDir;
    }

    static synchronized void setPendingUploadDir(File pendingUploadDir) {
        AppHelper.pendingUploadDir = pendingUploadDir;
    }

    /**
     * Lazily rebuilds the pending-recovery folder when the cached field is null, and can still
     * return null if that fails.
     */
    static synchronized File getPendingRecoveryDir() {
        if (pendingRecoveryDir == null) {
            Logger.logVerbose2("pending_recovery doesn't exist for unknown reason. create it now to recover.");
            AppHelper.ensureBaseDir();
            AppHelper.ensurePendingRecoveryDir();
        }

        return pendingRecoveryDir;
    }

    /**
     * Unlike getPendingRecoveryDir, this never creates anything: it returns null when the folder
     * is unset or gone, otherwise only its subdirectories, skipping plain files.
     */
    static synchronized File[] listPendingRecoveryDirs() {
        if (pendingRecoveryDir == null || !pendingRecoveryDir.exists()) {
            return null;
        }

        return pendingRecoveryDir.listFiles(new FileFilter() {
            @Override
            public boolean accept(File pathname) {
                return pathname.isDirectory();
            }
        });
    }

    private static synchronized void setPendingRecoveryDir(File pendingRecoveryDir) {
        AppHelper.pendingRecoveryDir = pendingRecoveryDir;
    }

    static ExecutorService newFixedThreadPool(int nThreads, String threadNamePrefix) {
        return Executors.newFixedThreadPool(nThreads,
                new NamedThreadFactory(threadNamePrefix));
    }

    public static ExecutorService newSingleThreadExecutor(final String threadName) {
        return Executors.newSingleThreadExecutor(new NamedThreadFactory(threadName));
    }

    static ApplicationInfo getAppInfo() {
        Application app = getApplication();
        if (app == null) {
            DebugLog.reportError("app should not be null");
            return null;
        }

        return app.getApplicationInfo();
    }

    /**
     * Asks PackageManager for this package's own ApplicationInfo with the given flags, returning
     * null when the package name cannot be found.
     */
    static ApplicationInfo getApplicationInfo2(Context context, int flags) {
        try {
            return context.getPackageManager().getApplicationInfo(context.getPackageName(), flags);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * This and the two getters below fall back to defaultValue when the lookup fails, when the app
     * has no meta-data bundle, or when the key is absent.
     */
    static boolean getMetaDataBoolean(Context context, String key, boolean defaultValue) {
        ApplicationInfo appInfo = getApplicationInfo2(context, PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getBoolean(key, defaultValue);
        }
        return defaultValue;
    }

    static String getMetaDataString(Context context, String key, String defaultValue) {
        ApplicationInfo appInfo = getApplicationInfo2(context, PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getString(key, defaultValue);
        }
        return defaultValue;
    }

    static int getMetaDataInt(Context context, String key, int defaultValue) {
        ApplicationInfo appInfo = getApplicationInfo2(context, PackageManager.GET_META_DATA);
        if (appInfo != null && appInfo.metaData != null) {
            return appInfo.metaData.getInt(key, defaultValue);
        }
        return defaultValue;
    }

    /**
     * Returns 0 when the package lookup fails, which no real target SDK level uses.
     */
    static int getTargetSdkVersion(Context context) {
        ApplicationInfo appInfo = getApplicationInfo2(context, 0);
        if (appInfo != null) {
            return appInfo.targetSdkVersion;
        }
        return 0;
    }

    static Bundle getMetaData() {
        Application app = getApplication();
        if (app == null) {
            DebugLog.reportError("app should not be null");
            return null;
        }

        try {
            ApplicationInfo ai = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);

            return ai.metaData;

        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * firstInstallTime is milliseconds since the epoch. A failed lookup is only logged and yields
     * null, which isRecentInstall reports as an error.
     */
    static Date getInstallDate() {
        Context context = getApplication();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.logVerbose2("Failed to get install Date. error: ", e);
            return null;
        }

        return new Date(packageInfo.firstInstallTime);
    }
    
    /**
     * Sets the flag that makes isFirstLaunch return false from then on. apply() writes to disk
     * asynchronously, but the in-memory preferences change right away.
     */
    static void markLaunched() {
        Context c = getApplication();
        SharedPreferences prefs = c.getSharedPreferences("io.repro.tracking",
                Context.MODE_PRIVATE);

        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(launchedFlagKey, true);
        editor.apply();
    }

    static boolean isFirstLaunch() {
        Context c = getApplication();
        SharedPreferences prefs = c.getSharedPreferences("io.repro.tracking",
                Context.MODE_PRIVATE);
        // The flag defaults to false, so the answer is true until markLaunched has run once for
        // this install.
        boolean notYet = !prefs.getBoolean(launchedFlagKey, false);
        return notYet;
    }

    /**
     * True only when the install time lies strictly inside the last seven days and strictly before
     * now. The window is 7 × 24 × 60 × 60 × 1000 = 604,800,000 ms, so an app installed eight days
     * ago gives false.
     */
    static boolean isRecentInstall() {
        Date installDate = getInstallDate();
        if (installDate == null) {
            DebugLog.reportError("installDate should not be null");
            return false;
        }

        Date now = new Date();

        long oldLimit = System.currentTimeMillis() - 7L * 24 * 60 * 60 * 1000;
        Date oldLimitDate = new Date(oldLimit);
        if (!installDate.after(oldLimitDate)) {
            return false;
        }
        if (!installDate.before(now)) {
            return false;
        }

        return true;
    }
    
    /**
     * Both conditions must hold: markLaunched has never been called, and the install is under a
     * week old.
     */
    public static boolean shouldTrack() {
        return  isFirstLaunch() && isRecentInstall();
    }

    static String getLocale() {
        Locale locale = Locale.getDefault();
        return locale != null ? locale.toString() : "";
    }

    /**
     * Returns only regular files and descends into every subdirectory. An empty or unlistable
     * directory contributes nothing, so an empty tree gives an empty list.
     */
    static List<File> listFilesRecursively(File dir) {
        File[] files = dir.listFiles();
        List<File> result = new ArrayList<File>();

        if (files == null || files.length == 0) {
            return result;
        }

        for (File file : files) {
            if (file.isDirectory()) {
                result.addAll(listFilesRecursively(file));
            } else {
                result.add(file);
            }
        }

        return result;
    }

    /**
     * Children are removed depth-first before their parent, since File.delete fails on a non-empty
     * directory. A failed delete is tried once more before the failure is reported; nothing is
     * thrown either way.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        if (fileOrDirectory == null) {
            DebugLog.reportError("target file should not be null");
            return;
        }

        if (!fileOrDirectory.exists()) {
            Logger.logVerbose2("fileOrDirectory " + fileOrDirectory.getName() + " does not exist.");
            return;
        }

        if (fileOrDirectory.isDirectory()) {
            File[] files = fileOrDirectory.listFiles();
            if (files != null) {
                for (File child : files) {
                    deleteRecursively(child);
                }
            }
        }

        if (fileOrDirectory.delete()) {
            Logger.logVerbose2("Deleted: " + fileOrDirectory.getName());

        } else if (fileOrDirectory.delete()) {
            Logger.logVerbose2("Deleted: " + fileOrDirectory.getName());

        } else {
            DebugLog.reportError("Failed to delete: " + fileOrDirectory.getName());
        }
    }

    /**
     * Returns the Application set through setApplication, or else looks it up once through
     * ActivityThread.currentActivityThread().getApplication() by reflection and caches it. Any
     * failure in that lookup is logged and leaves null, so callers must handle a null result.
     */
    public static Application getApplication() {
        synchronized (applicationLock) {
            if (application == null) {
                // try to get app object by reflection
                try {
                    Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
                    Object activityThread = activityThreadClass.getMethod("currentActivityThread").invoke(null);
                    Method getApplication = activityThreadClass.getMethod("getApplication");
                    application = (Application) getApplication.invoke(activityThread);
                } catch (Throwable e) {
                    Log.e("Repro", "failed to get Application object.");
                }
            }

            return application;
        }
    }

    /*
     * Project Java Utils
     */

    public static boolean areEqual(Object o1, Object o2) {
        // Null-safe equality: two nulls are equal, and a null never equals a non-null.
        return o1 == null ? o2 == null : o1.equals(o2);
    }

    public static JSONObject readJson(InputStream inputStream) {
        try {
            // The "\\A" delimiter matches only the start of input, so the whole stream comes back
            // as one token. An empty stream leaves the buffer empty, JSONObject then throws on "",
            // and the method returns null.
            java.util.Scanner scanner = new java.util.Scanner(inputStream, "UTF-8").useDelimiter("\\A");
            StringBuffer buf = new StringBuffer();
            while (scanner.hasNext()) {
                buf.append(scanner.next());
            }
            scanner.close();
            return new JSONObject(buf.toString());

        } catch (Exception e) {
            Logger.logInfo("failed to load JSON", e);
        }

        return null;
    }

    /**
     * readLine drops line terminators, so "a\nb" comes back as "ab". A null stream gives an empty
     * string, and an IOException returns whatever was read up to that point.
     */
    public static String readStream(InputStream inputStream) {
        if (inputStream == null) {
            return "";
        }

        StringBuffer buf = new StringBuffer();
        try {
            BufferedReader r = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            while ((line = r.readLine()) != null) {
                buf.append(line);
            }

        } catch (IOException e) {
            Logger.logError(e.getLocalizedMessage());
        }

        return buf.toString();
    }

    /**
     * Creating or writing the file propagates IOException to the caller, and the writer is closed
     * even if the write fails. Failing to mark the file read-only only logs a warning.
     */
    public static void writeJsonFile(JSONObject jsonObject, File dest, boolean shouldSetReadOnly)
            throws IOException {
        FileWriter out = new FileWriter(dest);
        try {
            out.write(jsonObject.toString());
        } finally {
            out.close();
        }

        if (shouldSetReadOnly) {
            boolean succeeded = false;
            synchronized (writeLock) {
                succeeded = dest.setReadOnly();
            }

            if (!succeeded) {
                Logger.logWarning("could not set " + dest.getName() + "to read only");
            }
        }
    }

    /*
     * ISO Date utility
     */

    private static SimpleDateFormat createIsoFormat() {
        // A new formatter is built on every call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads. The trailing Z is literal text, and the explicit
        // UTC zone makes it accurate.
        SimpleDateFormat isoFormatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        isoFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return isoFormatter;
    }
    
    public static String formatIsoDate(Date date) {
        SimpleDateFormat isoFormatter = createIsoFormat();
        return isoFormatter.format(date);
    }

    /**
     * Returns null instead of throwing when the text does not match the layout.
     */
    public static Date parseIsoDate(String isoDateStr) {
        SimpleDateFormat isoFormatter = createIsoFormat();
        Date date;
        try {
            date = isoFormatter.parse(isoDateStr);
        } catch (ParseException e) {
            return null;
        }

        return date;
    }

    /**
     * Both formats use UTC, so only the layout changes, not the instant. Returns null for
     * unparseable input, as parseIsoDate does.
     */
    public static String convertIsoToCompact(String isoDateStr) {
        Date date = parseIsoDate(isoDateStr);
        if (date == null) {
            return null;
        }
        SimpleDateFormat compactFormatter = createCompactFormat();
        return compactFormatter.format(date);
    }

    /*
     * Compact form utility
     */

    private static SimpleDateFormat createCompactFormat() {
        // Seventeen digits: four for the year, two each for month, day, hour, minute and second,
        // then three for milliseconds, all in UTC.
        SimpleDateFormat compactFormatter = new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US);
        compactFormatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return compactFormatter;
    }

    public static String formatCompactDate(Date date) {
        SimpleDateFormat compactFormatter = createCompactFormat();
        return compactFormatter.format(date);
    }

    /**
     * Returns null instead of throwing when the text cannot be parsed.
     */
    public static Date parseCompactDate(String compactDateStr) {
        SimpleDateFormat compactFormatter = createCompactFormat();
        Date date;
        try {
            date = compactFormatter.parse(compactDateStr);
        } catch (ParseException e) {
            return null;
        }

        return date;
    }

    /*
     * Number Format utility
     */

    public static boolean isValidNumber(Double value) {
        String msg = null;
        if (value == null) {
            msg = "Passed Value was null";
        } else if (Double.isNaN(value)) {
            msg = "Passed Value was NaN";
        } else if (Double.isInfinite(value)) {
            msg = "Passed Value was Infinity.";

        } else {
            return true;
        }

        Logger.logWarning(msg);
        return false;
    }

    /**
     * Strings are parsed, so "1e3" gives 1000.0; Numbers are widened to double. Any other type,
     * including null, returns null without logging, while an unparseable string is logged and also
     * returns null.
     */
    public static Double toDouble(Object value) {
        Double dValue = null;
        try {
            if (value instanceof String) {
                dValue = Double.valueOf((String) value);
            } else if (value instanceof Number) {
                dValue = ((Number) value).doubleValue();
            }

            return dValue;

        } catch (NumberFormatException e) {
            Logger.logError("Failed to convert to Double. Value was:" + value);
            return null;
        }
    }

    /**
     * Expects exactly eight hex digits ordered red, green, blue, alpha and rearranges them into
     * Android's ARGB int. For example, "FF000080" gives r=255, g=0, b=0, a=128. A wrong length or
     * a non-hex digit throws NumberFormatException.
     */
    public static int parseColor(String colorStr) {
        if (colorStr.length() != 8) {
            throw new NumberFormatException("The format of customization color should be 8 digits in hexadecimal.");
        }
        int r = Integer.parseInt(colorStr.substring(0, 2), 16);
        int g = Integer.parseInt(colorStr.substring(2, 4), 16);
        int b = Integer.parseInt(colorStr.substring(4, 6), 16);
        int a = Integer.parseInt(colorStr.substring(6, 8), 16);

        return Color.argb(a, r, g, b);
    }
    
    /**
     * Looks the name up in this app's own package; Resources.getIdentifier returns 0 when no such
     * resource exists.
     */
    public static int getResourceId(Context context, String name, String defType) {
        return context.getResources().getIdentifier(
                name, defType, context.getPackageName());
    }
}
