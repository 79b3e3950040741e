// Stand-in for the Agora RTM SDK 1.x (not served here): a channel attribute. This broker keeps no
// channel attributes, so none is ever made; the app uses the type only in listener signatures.
package io.agora.rtm;

public final class RtmChannelAttribute {
    private RtmChannelAttribute() {
    }
}
