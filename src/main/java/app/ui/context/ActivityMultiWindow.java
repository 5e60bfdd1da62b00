/*
 * Shared instance that reports whether an Activity is in multi-window mode by asking
 * Activity.isInMultiWindowMode.
 */
package app.ui.context;

import a0.y0_2;

import android.app.Activity;

import sf.l_2;

@y0_2(24)
public final class ActivityMultiWindow {

    @l_2
    public static final ActivityMultiWindow INSTANCE = new ActivityMultiWindow();

    public final boolean isInMultiWindow(@l_2 Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
