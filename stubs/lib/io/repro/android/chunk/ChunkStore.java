// Stand-in for the Repro SDK's ChunkStore, written from its callers Session and SessionRecovery:
// the chunk uploaders of live sessions, keyed by session directory name.
package io.repro.android.chunk;

import java.util.HashMap;
import java.util.Map;

public final class ChunkStore {
    private static final Map<String, ChunkUploader> uploaders = new HashMap<String, ChunkUploader>();

    private ChunkStore() {
    }

    public static synchronized void register(String sessionDirName, ChunkUploader uploader) {
        uploaders.put(sessionDirName, uploader);
    }

    public static synchronized ChunkUploader get(String sessionDirName) {
        return uploaders.get(sessionDirName);
    }

    public static synchronized void remove(String sessionDirName) {
        uploaders.remove(sessionDirName);
    }

    /**
     * Stops every registered uploader and forgets them.
     */
    public static synchronized void clear() {
        for (ChunkUploader uploader : uploaders.values()) {
            uploader.setUploading(false);
        }
        uploaders.clear();
    }
}
