// Stand-in for the Agora RTM SDK 1.x (not served here): a text message. Made by
// RtmClient.createMessage(); every receiver gets its own copy.
package io.agora.rtm;

public class RtmMessage {
    private String text;

    RtmMessage() {
    }

    RtmMessage(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
