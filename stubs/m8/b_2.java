/*
 * Stand-in for the OAID library, which reads a device identifier: here the device is played by the
 * system property "oaid". The device supports OAID when the property is set; n answers a(oaid), or
 * b(exception) when the property holds no identifier.
 */
package m8;

import android.content.Context;

public final class b_2 {
    private b_2() {
    }

    public static boolean D(Context context) {
        return System.getProperty("oaid") != null;
    }

    public static void n(Context context, d_2 callback) {
        String oaid = System.getProperty("oaid");
        if (oaid == null || oaid.isEmpty()) {
            callback.b(new IllegalStateException("no OAID on this device"));
        } else {
            callback.a(oaid);
        }
    }
}
