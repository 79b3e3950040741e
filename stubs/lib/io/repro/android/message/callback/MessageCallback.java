// Stand-in for the Repro SDK's MessageCallback, written from its caller InAppWebTracker, which only
// passes it on to RecommendationTracker; no member of it is called.
package io.repro.android.message.callback;

public interface MessageCallback {
}
