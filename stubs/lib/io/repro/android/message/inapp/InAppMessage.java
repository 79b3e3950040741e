// Stand-in for the Repro SDK's InAppMessage, written from its callers Mediator and
// MessageTrigger: a request to show the in-app message that a trigger selects.
package io.repro.android.message.inapp;

public final class InAppMessage {
    private final String trigger;

    public InAppMessage(String trigger) {
        this.trigger = trigger;
    }

    @Override
    public String toString() {
        return "InAppMessage(trigger=" + trigger + ")";
    }
}
