// Stand-in for the Repro SDK's ChunkUploader, written from its callers Session and
// SessionRecovery. It uploads nothing: start only logs, and the session directory is left for
// SessionRecovery to turn into an event chunk file.
package io.repro.android.chunk;

import java.io.File;

import io.repro.android.Logger;

public final class ChunkUploader {
    /**
     * How long one upload round may take, in milliseconds; SessionRecovery waits this long plus a
     * margin for a running upload to end.
     */
    public final long waitTime;
    private final File sessionDir;
    private boolean uploading = false;

    public ChunkUploader(File sessionDir, int dataUploadInterval, long configTimeOffset, String deviceKey) {
        this.sessionDir = sessionDir;
        this.waitTime = dataUploadInterval;
    }

    public synchronized boolean isUploading() {
        return uploading;
    }

    public synchronized void setUploading(boolean uploading) {
        this.uploading = uploading;
    }

    public void start() {
        Logger.logVerbose2("ChunkUploader: event chunks of " + sessionDir.getName() + " are kept on disk; nothing is uploaded.");
    }
}
