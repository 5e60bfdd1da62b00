/*
 * Shared instance forwarding to DisplayCutout for the safe inset on each of the four edges,
 * returning each value unchanged.
 */
package app.ui.context;

import a0.y0_2;

import android.view.DisplayCutout;

import sf.l_2;

/**
 * API 28+ DisplayCutout (刘海屏/挖孔屏) 支持
 */
@y0_2(28)
public final class DisplayCutoutApi28 {

    @l_2
    public static final DisplayCutoutApi28 INSTANCE = new DisplayCutoutApi28();

    /**
     * Each getter reads only one edge, so a caller needing all four insets makes four calls.
     */
    public final int getSafeInsetTop(@l_2 DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public final int getSafeInsetBottom(@l_2 DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public final int getSafeInsetLeft(@l_2 DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public final int getSafeInsetRight(@l_2 DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }
}
