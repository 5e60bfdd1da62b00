/*
 * Shared instance forwarding to Display.getRealSize, which writes the display's full size into the
 * caller's Point rather than returning it.
 */
package app.ui.context;

import a0.y0_2;

import android.graphics.Point;
import android.view.Display;

import sf.l_2;

/**
 * API 17+ 显示信息功能
 */
@y0_2(17)
public final class DisplayApi17 {

    @l_2
    public static final DisplayApi17 INSTANCE = new DisplayApi17();

    public final void getRealSize(@l_2 Display display, @l_2 Point point) {
        display.getRealSize(point);
    }
}
