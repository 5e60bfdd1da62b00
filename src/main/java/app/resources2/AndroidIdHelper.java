/*
 * Reads the device's Settings.Secure "android_id" value, either reporting it through the given
 * result object or returning it directly.
 */
package app.resources2;

import android.content.Context;
import android.provider.Settings;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

public final class AndroidIdHelper {

    public static final String TAG = "AndroidIdHelper";

    public static final AndroidIdHelper INSTANCE = new AndroidIdHelper();

    public final void requestAndroidId(
            Context context,
            MethodChannel.Result result
    ) {
        try {
            String androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
            // Null and empty both count as no value, so result.success gets null rather than an
            // empty string.
            if (androidId == null || androidId.length() == 0) {
                android.util.Log.w(TAG, "⚠️ Android ID is null or empty");
                result.success(null);
            } else {
                android.util.Log.i(TAG, "✅ Android ID: " + androidId);
                result.success(androidId);
            }
        } catch (Exception exception) {
            android.util.Log.e(TAG, "❌ Failed to get Android ID: " + exception.getMessage());
            result.error("ANDROID_ID_ERROR", exception.getMessage(), null);
        }
    }

    public final String getAndroidId(Context context) {
        // Unlike requestAndroidId, this returns null on failure and returns an empty value
        // unchanged.
        String androidId = null;
        try {
            androidId = Settings.Secure.getString(context.getContentResolver(), "android_id");
        } catch (Exception e) {
            Log.e(TAG, "❌ Failed to get Android ID: " + e.getMessage());
        }
        return androidId;
    }
}
