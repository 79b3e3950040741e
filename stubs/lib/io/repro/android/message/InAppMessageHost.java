// Stand-in for the Repro SDK's InAppMessageHost, written from its caller InAppWebTracker: the view
// that hosts an HTML in-app message. dismiss and handleCtaTap return whether the action was taken.
package io.repro.android.message;

import android.content.Intent;

public interface InAppMessageHost {
    boolean dismiss();

    boolean handleCtaTap(int ctaIndex);

    void startActivity(Intent intent);
}
