/*
 * Shared instance forwarding to Display.getRealSize, which writes the display's full size into the
 * caller's Point rather than returning it.
 */
package app.ui.context;

import androidx.annotation.RequiresApi;

import android.graphics.Point;
import android.view.Display;

import org.jetbrains.annotations.NotNull;

/**
 * API 17+ 显示信息功能
 */
@RequiresApi(17)
public final class DisplayApi17 {

    @NotNull
    public static final DisplayApi17 INSTANCE = new DisplayApi17();

    public final void getRealSize(@NotNull Display display, @NotNull Point point) {
        display.getRealSize(point);
    }
}
