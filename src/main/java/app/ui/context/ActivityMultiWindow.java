/*
 * Shared instance that reports whether an Activity is in multi-window mode by asking
 * Activity.isInMultiWindowMode.
 */
package app.ui.context;

import androidx.annotation.RequiresApi;

import android.app.Activity;

import org.jetbrains.annotations.NotNull;

@RequiresApi(24)
public final class ActivityMultiWindow {

    @NotNull
    public static final ActivityMultiWindow INSTANCE = new ActivityMultiWindow();

    public final boolean isInMultiWindow(@NotNull Activity activity) {
        return activity.isInMultiWindowMode();
    }
}
