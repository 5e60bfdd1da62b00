/*
 * Stand-in for androidx.core's ActivityCompat (not served here): hands the permission request on
 * to the platform.
 */
package androidx.core.app;

import android.app.Activity;

public final class ActivityCompat {
    private ActivityCompat() {
    }

    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        activity.requestPermissions(permissions, requestCode);
    }
}
