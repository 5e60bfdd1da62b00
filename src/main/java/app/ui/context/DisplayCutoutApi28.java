/*
 * Shared instance forwarding to DisplayCutout for the safe inset on each of the four edges,
 * returning each value unchanged.
 */
package app.ui.context;

import androidx.annotation.RequiresApi;

import android.view.DisplayCutout;

import org.jetbrains.annotations.NotNull;

/**
 * API 28+ DisplayCutout (刘海屏/挖孔屏) 支持
 */
@RequiresApi(28)
public final class DisplayCutoutApi28 {

    @NotNull
    public static final DisplayCutoutApi28 INSTANCE = new DisplayCutoutApi28();

    /**
     * Each getter reads only one edge, so a caller needing all four insets makes four calls.
     */
    public final int getSafeInsetTop(@NotNull DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetTop();
    }

    public final int getSafeInsetBottom(@NotNull DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetBottom();
    }

    public final int getSafeInsetLeft(@NotNull DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetLeft();
    }

    public final int getSafeInsetRight(@NotNull DisplayCutout displayCutout) {
        return displayCutout.getSafeInsetRight();
    }
}
