/*
 * Shared instance whose single method asks the given Activity whether it is currently in
 * multi-window mode.
 */
package app.ui.context;

import a0.y0_2;

import android.app.Activity;

import sf.l_2;

/**
 * API 24+ 多窗口支持
 */
@y0_2(24)
public final class MultiWindowApi24 {

    @l_2
    public static final MultiWindowApi24 INSTANCE = new MultiWindowApi24();

    public final boolean isInMultiWindow(@l_2 Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
