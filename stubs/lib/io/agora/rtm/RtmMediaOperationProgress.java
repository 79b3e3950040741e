// Stand-in for the Agora RTM SDK 1.x (not served here): the progress of a media upload or download.
// This broker moves no media, so none is ever made; the app uses the type only in listener signatures.
package io.agora.rtm;

public final class RtmMediaOperationProgress {
    private RtmMediaOperationProgress() {
    }
}
