// Stand-in for the Repro SDK's ScreenInfo, written from its caller Session.buildContext: the
// screen size in pixels from the application's display metrics.
package io.repro.android;

import android.app.Application;
import android.graphics.Point;
import android.util.DisplayMetrics;

final class ScreenInfo {
    private static final ScreenInfo instance = new ScreenInfo();

    private ScreenInfo() {
    }

    static ScreenInfo getInstance() {
        return instance;
    }

    /**
     * 0 x 0 when no application is available.
     */
    Point getSize() {
        Application app = AppHelper.getApplication();
        if (app == null) {
            return new Point(0, 0);
        }
        DisplayMetrics metrics = app.getResources().getDisplayMetrics();
        return new Point(metrics.widthPixels, metrics.heightPixels);
    }
}
