/*
 * A single background HandlerThread, created and started when the class loads, runs posted
 * Runnables one at a time in posting order. post and postDelayed only delegate to post2 and
 * postDelayed2.
 */
package io.repro.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

/**
 * A thread for queuing tasks.
 */
public final class ReproThread extends HandlerThread {

    private static ReproThread instance = new ReproThread();

    private ReproThread() {
        super("io.repro.android.ReproThread");
        start();
    }

    public static ReproThread getInstance() {
        return instance;
    }

    /**
     * getLooper waits for a started thread to create its looper and returns null only when the
     * thread is not alive. In that case the task is dropped with an error log. Each call builds a
     * fresh Handler on the same looper.
     */
    public void post2(Runnable r) {
        final Looper looper = getLooper();
        if (looper == null) {
            DebugLog.error("ReproThread is not yet started or is not alive.");
            return;
        }
        new Handler(looper).post(r);
    }

    public void postDelayed2(Runnable r, long delay) {
        final Looper looper = getLooper();
        if (looper == null) {
            DebugLog.error("ReproThread is not yet started or is not alive.");
            return;
        }
        new Handler(looper).postDelayed(r, delay);
    }

    public void post(Runnable r) {
        post2(r);
    }

    public void postDelayed(Runnable r, long delay) {
        postDelayed2(r, delay);
    }

}
