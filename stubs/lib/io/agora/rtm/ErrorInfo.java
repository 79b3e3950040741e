// Stand-in for the Agora RTM SDK 1.x (not served here): why a call failed. The app only passes it
// around as a type; the codes are this stand-in's own (see RtmBroker), the description says what went wrong.
package io.agora.rtm;

public class ErrorInfo {
    private final int errorCode;
    private final String errorDescription;

    ErrorInfo(int errorCode, String errorDescription) {
        this.errorCode = errorCode;
        this.errorDescription = errorDescription;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + errorCode + ", description='" + errorDescription + "'}";
    }
}
