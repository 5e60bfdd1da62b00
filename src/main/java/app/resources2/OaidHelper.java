/*
 * Obtains an OAID through m8.b_2 and keeps each successfully delivered value in the shared static
 * cachedOaid. requestOaid answers one result with supported and oaid entries, plus error on
 * failure. prefetchOaid starts at most one fetch whose callback only fills the cache, and
 * getCachedOaid reads it. Whichever fetch finishes last sets the cache.
 */
package app.resources2;

import android.content.Context;
import android.util.Log;

import io.flutter.plugin.common.MethodChannel;

import kotlin.TuplesKt;

import kotlin.collections.MapsKt;

public final class OaidHelper {

    public static final String TAG = "OaidHelper";
    /**
     * Volatile so values written by the callbacks are visible to other threads; prefetched marks
     * that a prefetch has been attempted.
     */
    public static volatile String cachedOaid;
    public static volatile boolean prefetched;
    public static final OaidHelper INSTANCE = new OaidHelper();

    public static final void setCachedOaid(String oaid) {
        cachedOaid = oaid;
    }

    public final void requestOaid(
            Context context,
            MethodChannel.Result result
    ) {
        try {
            boolean supported = m8.b_2.D(context);
            Log.d(TAG, "Device supports OAID: " + supported);

            // An unsupported device still gets an answer through result.success, with supported
            // false and oaid null; only exceptions reach result.error.
            if (!supported) {
                result.success(MapsKt.mapOf(
                        TuplesKt.to("supported", false),
                        TuplesKt.to("oaid", null)
                ));
                return;
            }

            // The answer arrives later through OaidFetchCallback, not from this method.
            m8.b_2.n(context, new OaidHelper.OaidFetchCallback(result));
        } catch (Exception exception) {
            Log.e(TAG, "❌ OAID获取异常: " + exception.getMessage());
            result.error("OAID_ERROR", exception.getMessage(), null);
        }
    }

    public final boolean isSupported(Context context) {
        return m8.b_2.D(context);
    }


    public final String getCachedOaid() {
        String it = cachedOaid;
        return it == null ? "" : it;
    }


    public final void prefetchOaid(Context context) {
        // Runs only when no prefetch was attempted and nothing non-empty is cached. prefetched is
        // set before the attempt, so an unsupported device or an exception also prevents later
        // prefetches.
        if (!prefetched && (cachedOaid == null || cachedOaid.length() <= 0)) {
            prefetched = true;
            try {
                boolean supported = m8.b_2.D(context);

                if (!supported) {
                    Log.d(TAG, "Device does not support OAID");
                    return;
                }

                m8.b_2.n(context, new OaidHelper.OaidPrefetchCallback());
            } catch (Exception exception) {
                Log.e(TAG, "❌ OAID预取异常: " + exception.getMessage());
            }
        }
    }


    private static class OaidFetchCallback implements m8.d_2 {

        private final MethodChannel.Result result;

        OaidFetchCallback(MethodChannel.Result result) {
            this.result = result;
        }

        @Override
        public void a(String oaid) {
            android.util.Log.i(OaidHelper.TAG, "✅ OAID获取成功: " + oaid);
            OaidHelper.setCachedOaid(oaid);
            this.result.success(MapsKt.mapOf(TuplesKt.to("supported", true), TuplesKt.to("oaid", oaid)));
        }

        @Override
        public void b(Exception error) {
            android.util.Log.e(OaidHelper.TAG, "❌ OAID获取失败: " + error.getMessage());
            // Failure is still reported through result.success, with supported true, oaid null
            // and the error message, so callers must check the error entry.
            this.result.success(MapsKt.mapOf(TuplesKt.to("supported", true), TuplesKt.to("oaid", null), TuplesKt.to("error", error.getMessage())));
        }
    }

    private static class OaidPrefetchCallback implements m8.d_2 {

        @Override
        public void a(String oaid) {
            OaidHelper.setCachedOaid(oaid);
            android.util.Log.i(OaidHelper.TAG, "✅ OAID预取成功并缓存: " + oaid);
        }

        @Override
        public void b(Exception error) {
            // The cache is left untouched, and because prefetched stays true the prefetch is not
            // retried.
            android.util.Log.w(OaidHelper.TAG, "⚠️ OAID预取失败: " + error.getMessage());
        }
    }
}
