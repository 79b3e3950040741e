// Stand-in for the Repro SDK's InAppMessageStarter, written from its caller Mediator.startSession:
// turns the in-app message displayer on for the new session (Session turns it off when it ends).
package io.repro.android.message.inapp;

import io.repro.android.message.InAppMessageDisplayer;

public final class InAppMessageStarter {

    private InAppMessageStarter() {
    }

    public static void start() {
        InAppMessageDisplayer.getInstance().setEnabled(true);
    }
}
