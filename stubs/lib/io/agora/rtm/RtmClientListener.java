// Stand-in for the Agora RTM SDK 1.x (not served here): the client's event listener. The broker calls
// onConnectionStateChanged on login, logout and when the same user logs in elsewhere, and
// onMessageReceived for each peer message; the image, file, media, token and online-status events
// never happen in-process. Parameters carry no nullness annotations, so Kotlin may override with X or X?.
package io.agora.rtm;

import java.util.Map;

public interface RtmClientListener {
    void onConnectionStateChanged(int state, int reason);

    void onMessageReceived(RtmMessage message, String peerId);

    void onImageMessageReceivedFromPeer(RtmImageMessage message, String peerId);

    void onFileMessageReceivedFromPeer(RtmFileMessage message, String peerId);

    void onMediaUploadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onMediaDownloadingProgress(RtmMediaOperationProgress progress, long requestId);

    void onTokenExpired();

    void onPeersOnlineStatusChanged(Map<String, Integer> peersStatus);
}
