// Stand-in for the Agora RTM SDK 1.x (not served here): the result callback of its asynchronous calls.
// The in-process broker in RtmBroker calls exactly one of the two methods, later, on its callback thread.
package io.agora.rtm;

public interface ResultCallback<T> {
    void onSuccess(T responseInfo);

    void onFailure(ErrorInfo errorInfo);
}
