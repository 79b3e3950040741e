// Stand-in for the Repro SDK's MessageTrigger, written from its caller Session: the session-start
// trigger, as the in-app message request that Mediator.showMessage takes.
package io.repro.android.message;

import io.repro.android.message.inapp.InAppMessage;

public final class MessageTrigger {

    private MessageTrigger() {
    }

    public static final class Trigger {

        private Trigger() {
        }

        public static InAppMessage sessionStart() {
            return new InAppMessage("session_start");
        }
    }
}
