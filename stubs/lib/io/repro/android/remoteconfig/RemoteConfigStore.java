// Stand-in for the Repro SDK's RemoteConfigStore, written from its callers Session, ReproConfig and
// OptInStatus: holds the remote_config object of the last config while it is enabled; set(false)
// on opt-out disables it and drops the held values.
package io.repro.android.remoteconfig;

import org.json.JSONObject;

import io.repro.android.util.JsonCloner;

public final class RemoteConfigStore {
    private JSONObject config = null;
    private boolean enabled = true;

    public synchronized void storeConfig(JSONObject remoteConfig) {
        config = enabled ? JsonCloner.deepCopy(remoteConfig) : null;
    }

    public synchronized void clearCache() {
        config = null;
    }

    public synchronized void set(Boolean enabled) {
        this.enabled = Boolean.TRUE.equals(enabled);
        if (!this.enabled) {
            config = null;
        }
    }
}
