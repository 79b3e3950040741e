// Stand-in for the Agora RTM SDK 1.x (not served here): a file message. This broker carries text
// messages only, so none is ever made; the app uses the type only in listener signatures.
package io.agora.rtm;

public final class RtmFileMessage {
    private RtmFileMessage() {
    }
}
