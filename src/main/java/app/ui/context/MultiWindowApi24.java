/*
 * Shared instance whose single method asks the given Activity whether it is currently in
 * multi-window mode.
 */
package app.ui.context;

import androidx.annotation.RequiresApi;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

/**
 * API 24+ 多窗口支持
 */
@RequiresApi(24)
public final class MultiWindowApi24 {

    @NotNull
    public static final MultiWindowApi24 INSTANCE = new MultiWindowApi24();

    public final boolean isInMultiWindow(@NotNull Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
