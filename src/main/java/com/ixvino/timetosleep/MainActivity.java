/*
 * Hosts the Flutter UI and bridges it to native attribution code. configureFlutterEngine opens two
 * method channels that answer OAID and Android ID queries through helper singletons, and it
 * registers three plugin objects held in static fields. Every launch Intent, whether it arrives
 * through onCreate or onNewIntent, passes through two steps. extractClickId first looks for a
 * click identifier and writes it under several keys of the preferences file read by Flutter's
 * shared_preferences plugin. handleDeepLink then routes VIEW URIs by scheme to the payment plugin,
 * the tracking plugin or a direct preferences write. onCreate also requests any missing network or
 * Wi-Fi state permission, and onRequestPermissionsResult only logs the outcome.
 */
package com.ixvino.timetosleep;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import kotlin.text.StringsKt;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import app.resources2.AlipayPlugin;
import app.resources2.AndroidIdHelper;
import app.resources2.DouyinAttributionPlugin;
import app.resources2.OaidHelper;
import app.resources2.TencentGdtAttributionPlugin;

public final class MainActivity extends FlutterActivity {
    /**
     * onRequestPermissionsResult ignores any result that does not carry this code, so
     * requestGdtPermissions and that handler must keep using the same value.
     */
    public static final int REQUEST_PERMISSIONS_CODE = 1001; // ✅ 权限请求码
    @NotNull
    public static final String OAID_CHANNEL = "com.ixvino/oaid";
    @Nullable
    public static AlipayPlugin alipayPlugin;
    @Nullable
    public static TencentGdtAttributionPlugin tencentGdtAttributionPlugin;
    @Nullable
    public static DouyinAttributionPlugin douyinAttributionPlugin;
    @NotNull
    public static final Companion Companion = new Companion(null);
    @NotNull
    public static final String TAG = "MainActivity";


    /**
     * requestGdtPermissions asks only for the entries here that are not yet granted.
     */
    public final @NotNull String[] gdtPermissions = {
            android.Manifest.permission.ACCESS_NETWORK_STATE,
            android.Manifest.permission.ACCESS_WIFI_STATE
    };

    @Override
    public void onDestroy() {
        Log.d(TAG, "MainActivity onDestroy");
        super.onDestroy();
    }
    @Override
    public void onPause() {
        super.onPause();
        Log.d(TAG, "MainActivity onPause");
    }
    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG, "MainActivity onResume");
    }

    /**
     * Dispatches purely on call.method. For "getOAID", the result object is handed to
     * OaidHelper.requestOaid, which must complete it. "isSupported" replies at once with the
     * helper's value. Any other name gets notImplemented, which the Dart caller sees as a
     * MissingPluginException.
     */
    public static final void onOaidCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        String method = call.method;
        if (Intrinsics.areEqual(method, "getOAID")) {
            OaidHelper oaidHelper = OaidHelper.INSTANCE;
            // Passes the application context, which outlives this activity, rather than the
            // activity itself.
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            oaidHelper.requestOaid(applicationContext, result);
        } else if (Intrinsics.areEqual(method, "isSupported")) {
            OaidHelper oaidHelper = OaidHelper.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            result.success(oaidHelper.isSupported(applicationContext));
        } else {
            result.notImplemented();
        }
    }

    /**
     * Handles only "getAndroidId" and leaves completing the result to AndroidIdHelper. Any other
     * method name gets notImplemented.
     */
    public static final void onAndroidIdCall(MainActivity activity, MethodCall call, MethodChannel.Result result) {
        Intrinsics.checkNotNullParameter(call, "call");
        Intrinsics.checkNotNullParameter(result, "result");
        if (Intrinsics.areEqual(call.method, "getAndroidId")) {
            AndroidIdHelper androidIdHelper = AndroidIdHelper.INSTANCE;
            Context applicationContext = activity.getApplicationContext();
            Intrinsics.checkNotNullExpressionValue(applicationContext, "applicationContext");
            androidIdHelper.requestAndroidId(applicationContext, result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void configureFlutterEngine(@NotNull FlutterEngine flutterEngine) {
        Intrinsics.checkNotNullParameter(flutterEngine, "flutterEngine");
        // Runs the default FlutterActivity engine setup before the custom channels and plugins are
        // attached.
        super.configureFlutterEngine(flutterEngine);
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), OAID_CHANNEL).setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
                onOaidCall(MainActivity.this, call, result);
            }
        });
        // The handlers are bound to this engine's messenger, so a new engine gets fresh channels
        // on the next configureFlutterEngine call.
        new MethodChannel(flutterEngine.getDartExecutor().getBinaryMessenger(), "com.ixvino/android_id").setMethodCallHandler(new MethodChannel.MethodCallHandler() {
            @Override
            public final void onMethodCall(MethodCall call, MethodChannel.Result result) {
                onAndroidIdCall(MainActivity.this, call, result);
            }
        });
        // Lazy creation keeps one static instance per plugin type. Each call then adds that same
        // instance to the current engine's plugin registry.
        if (alipayPlugin == null) {
            alipayPlugin = new AlipayPlugin();
        }
        flutterEngine.getPlugins().add(alipayPlugin);
        if (tencentGdtAttributionPlugin == null) {
            tencentGdtAttributionPlugin = new TencentGdtAttributionPlugin();
        }
        flutterEngine.getPlugins().add(tencentGdtAttributionPlugin);
        if (douyinAttributionPlugin == null) {
            douyinAttributionPlugin = new DouyinAttributionPlugin();
        }
        flutterEngine.getPlugins().add(douyinAttributionPlugin);
    }

    /**
     * Searches for one click identifier, looking at Intent extras first and then at the data URI's
     * query. Within each source, the first name in clickIdParams order that has a non-empty value
     * other than the literal "null" wins. For example, a URI with ?gdt_vid=abc&clickid=xyz stores
     * xyz, because "clickid" precedes "gdt_vid" in the list. The value is written to three shared
     * keys, and edits are applied only if a match was found.
     */
    public final void extractClickId(Intent intent) {
        if (intent == null) return;
        try {
            // The file name and the "flutter." key prefix are what make these entries visible to
            // Dart code through shared_preferences.
            SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            boolean saved = false;
            String platform = "unknown";
            String param = "";
            
            // ✅ 支持的参数名列表（抖音、腾讯广点通）
            List<String> clickIdParams = CollectionsKt.listOf(new String[]{"clickid", "click_id", "__clickid", "callback", "gdt_vid", "aid", "gdtaid", "muid", "trace_id"});
            
            // 1️⃣ 首先检查 Intent extras
            for (String key : clickIdParams) {
                // Extras are checked before the URI, so a matching extra wins over any URI
                // parameter, even one earlier in the list.
                String clickId = intent.getStringExtra(key);
                // Empty strings and the literal text "null" are treated as absent, and the loop
                // moves on to the next name.
                if (clickId != null && !clickId.isEmpty() && !Intrinsics.areEqual(clickId, "null")) {
                    // ✅ 保存通用字段
                    editor.putString("flutter.douyin_click_id_from_intent", clickId);
                    // All three keys receive the same value whichever name matched, so a later
                    // match overwrites earlier values in every one of them.
                    editor.putString("flutter.deep_link_click_id", clickId);
                    editor.putString("flutter.gdt_click_id_from_intent", clickId);
                    
                    // ✅ 特别保存 callback 参数（腾讯广点通使用）
                    if (Intrinsics.areEqual(key, "callback")) {
                        // This key is written only when the matched name is callback. In every
                        // other case, a value saved from an earlier Intent is left in place.
                        editor.putString("flutter.gdt_callback_from_intent", clickId);
                    }
                    
                    // 确定平台类型
                    if (Intrinsics.areEqual(key, "gdt_vid") || StringsKt.contains(key, "gdt", false)) {
                        // The platform label and param feed only the log lines; neither is stored.
                        platform = "tencent";
                    } else if (Intrinsics.areEqual(key, "clickid") || Intrinsics.areEqual(key, "__clickid")) {
                        platform = "douyin";
                    } else if (Intrinsics.areEqual(key, "callback")) {
                        platform = "tencent";
                    } else {
                        platform = "generic";
                    }
                    
                    // ✅ 使用 logcat 输出 click_id
                    Log.i(TAG, "✅ [Attribution] Saved click_id from Intent extras: " + clickId + " (param=" + key + ", platform=" + platform + ")");
                    saved = true;
                    param = key;
                    // Stops at the first match, so a later name in the list can never override it.
                    break;
                }
            }
            
            // 2️⃣ 如果 Intent extras 没有，检查 URI 参数
            if (!saved) {
                // The URI is consulted only when no extra matched. An Intent without data skips
                // straight to the diagnostics below.
                Uri data = intent.getData();
                if (data != null) {
                    // ✅ 检查所有支持的参数名
                    for (String key : clickIdParams) {
                        // For an opaque URI such as mailto:x, getQueryParameter throws
                        // UnsupportedOperationException. The outer catch then logs it, and nothing
                        // is applied.
                        String clickId = data.getQueryParameter(key);
                        if (clickId != null && !clickId.isEmpty() && !Intrinsics.areEqual(clickId, "null")) {
                            // ✅ 保存通用字段
                            editor.putString("flutter.douyin_click_id_from_intent", clickId);
                            editor.putString("flutter.deep_link_click_id", clickId);
                            editor.putString("flutter.gdt_click_id_from_intent", clickId);
                            
                            // ✅ 特别保存 callback 参数（腾讯广点通使用）
                            if (Intrinsics.areEqual(key, "callback")) {
                                editor.putString("flutter.gdt_callback_from_intent", clickId);
                            }
                            
                            // 确定平台类型
                            if (Intrinsics.areEqual(key, "gdt_vid") || StringsKt.contains(key, "gdt", false)) {
                                platform = "tencent";
                            } else if (Intrinsics.areEqual(key, "clickid") || Intrinsics.areEqual(key, "__clickid")) {
                                platform = "douyin";
                            } else if (Intrinsics.areEqual(key, "callback")) {
                                platform = "tencent";
                            } else {
                                platform = "generic";
                            }
                            
                            // ✅ 使用 logcat 输出 click_id（包含 URI 信息）
                            Log.i(TAG, "✅ [Attribution] Saved click_id from Intent URI: " + clickId + " (param=" + key + ", scheme=" + data.getScheme() + ", host=" + data.getHost() + ", platform=" + platform + ")");
                            saved = true;
                            param = key;
                            break;
                        }
                    }
                    
                    // 3️⃣ 如果还没有，打印所有可用的参数（用于调试）
                    if (!saved) {
                        // These logging lines run only when neither source matched and the URI has
                        // at least one query parameter.
                        Set<String> paramNames = data.getQueryParameterNames();
                        Intrinsics.checkNotNullExpressionValue(paramNames, "uri.queryParameterNames");
                        if (!paramNames.isEmpty()) {
                            Set<String> names = data.getQueryParameterNames();
                            Intrinsics.checkNotNullExpressionValue(names, "uri.queryParameterNames");
                            // The limit of -1 disables truncation, so every parameter is listed as
                            // name=value through QueryParamFormatter.
                            Log.d(TAG, "[Attribution] No click_id found. Available URI params: " + CollectionsKt.joinToString(names, ", ", "", "", -1, "...", new QueryParamFormatter(data)));
                        }
                    }
                }
            }
            
            // 4️⃣ 提交保存（只要找到了任意一个 click_id，就保存到所有字段）
            if (saved) {
                // The edits are applied asynchronously and only when a match was found, so an
                // Intent without a click identifier leaves the stored values untouched.
                editor.apply();
                // ✅ 使用 logcat 输出最终保存结果
                Log.i(TAG, "✅ [Attribution] Click ID saved successfully (platform=" + platform + ", param=" + param + ")");
            } else {
                Log.d(TAG, "[Attribution] No click_id found in Intent extras or URI");
                
                // ✅ 打印所有 Intent extras 的键用于调试
                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Set<String> keys = bundle.keySet();
                    Intrinsics.checkNotNullExpressionValue(keys, "bundle.keySet()");
                    Log.d(TAG, "[Attribution] Available Intent extras keys: " + CollectionsKt.joinToString(keys, ", ", "", "", -1, "...", null));
                }
            }
        } catch (Exception e) {
            // An exception here means apply was never reached, so pending edits from this call are
            // discarded.
            Log.e(TAG, "❌ [GDT] Failed to extract click_id: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Collects every query parameter into a LinkedHashMap, which keeps URI order. A name that
     * appears twice contributes only the first value getQueryParameter returns. The map is passed
     * to the tracking plugin only when it is non-empty and that plugin exists. Exceptions,
     * such as those from an opaque URI, end the call silently.
     */
    public final void captureQueryParams(Uri uri) {
        try {
            Map<String, String> params = new LinkedHashMap<>();
            for (String paramName : uri.getQueryParameterNames()) {
                String value = uri.getQueryParameter(paramName);
                if (value != null) {
                    Intrinsics.checkNotNullExpressionValue(paramName, "paramName");
                    params.put(paramName, value);
                }
            }
            if (params.isEmpty()) return;
            if (tencentGdtAttributionPlugin != null) {
                tencentGdtAttributionPlugin.dispatchAttribution(params);
            }
        } catch (Exception e) {
            // Ignore
        }
    }

    /**
     * Acts only on VIEW intents that carry data, and picks exactly one branch based on the URI
     * scheme.
     */
    public final void handleDeepLink(Intent intent) {
        if (intent == null) return;
        String action = intent.getAction();
        Uri data = intent.getData();
        if (!Intrinsics.areEqual(Intent.ACTION_VIEW, action) || data == null) return;
        String scheme = data.getScheme();
        // Both scheme spellings hand the full URI string to the payment plugin, but only if it has
        // already been created in configureFlutterEngine.
        if (Intrinsics.areEqual("alipays", scheme) || Intrinsics.areEqual("alipay", scheme)) {
            if (alipayPlugin != null) {
                String uri = data.toString();
                Intrinsics.checkNotNullExpressionValue(uri, "data.toString()");
                alipayPlugin.handleCallbackData(uri);
            }
        } else if (Intrinsics.areEqual("timetosleep", scheme)) {
            // URIs using the app's own custom scheme send all of their query parameters to the
            // tracking plugin.
            captureQueryParams(data);
        } else if (Intrinsics.areEqual(scheme, getPackageName()) && Intrinsics.areEqual(data.getHost(), "oceanengine")) {
            try {
                // "clickid" is tried before "click_id", and the fallback happens only when clickid
                // is absent rather than empty. For ?clickid=&click_id=abc, the first lookup
                // returns an empty string, so nothing is stored.
                String clickId = data.getQueryParameter("clickid");
                if (clickId == null) {
                    clickId = data.getQueryParameter("click_id");
                }
                if (clickId != null && !clickId.isEmpty()) {
                    SharedPreferences prefs = getSharedPreferences("FlutterSharedPreferences", MODE_PRIVATE);
                    // Writes only this one key. Because onCreate and onNewIntent call
                    // extractClickId first, this value replaces whatever extractClickId stored
                    // under the same key for this Intent.
                    prefs.edit().putString("flutter.deep_link_click_id", clickId).apply();
                    Log.i(TAG, "OceanEngine deep link captured click_id=" + clickId);
                }
                Map<String, String> params = new LinkedHashMap<>();
                for (String paramName : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(paramName);
                    if (value != null) {
                        Intrinsics.checkNotNullExpressionValue(paramName, "paramName");
                        params.put(paramName, value);
                    }
                }
                if (!params.isEmpty()) {
                    if (douyinAttributionPlugin != null) {
                        douyinAttributionPlugin.dispatchAttribution(params);
                    }
                }
            } catch (Exception e) {
                // Ignore
            }
        }
    }

    /**
     * Builds the list of permissions from gdtPermissions that are not yet granted and requests
     * them in one batch under REQUEST_PERMISSIONS_CODE. When all are held, it only logs. The
     * answer arrives later in onRequestPermissionsResult.
     */
    public final void requestGdtPermissions() {
        List<String> permissionsToRequest = new ArrayList<>();
        for (String permission : gdtPermissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(permission);
            }
        }
        if (!permissionsToRequest.isEmpty()) {
            Log.d(TAG, "Requesting GDT permissions: " + CollectionsKt.joinToString(permissionsToRequest, ", ", "", "", -1, "...", null));
            ActivityCompat.requestPermissions(this, permissionsToRequest.toArray(new String[0]), REQUEST_PERMISSIONS_CODE);
        } else {
            Log.d(TAG, "All GDT permissions already granted");
        }
    }

    /**
     * Click extraction runs before deep-link handling, so the deep-link write wins for the key
     * both of them touch. The permission check runs on every create, including recreation after a
     * configuration change.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        extractClickId(getIntent());
        requestGdtPermissions();
        handleDeepLink(getIntent());
    }

    /**
     * setIntent makes later getIntent calls return this Intent. Both helpers take the Intent as a
     * parameter, so they do not depend on that update.
     */
    @Override
    public void onNewIntent(@NotNull Intent intent) {
        Intrinsics.checkNotNullParameter(intent, "intent");
        super.onNewIntent(intent);
        extractClickId(intent);
        setIntent(intent);
        handleDeepLink(intent);
    }

    /**
     * Only sorts the results into granted and denied lists and logs them. If the request is
     * cancelled, both arrays are empty, and an empty granted list is still logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(grantResults, "grantResults");
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_CODE) {
            List<String> grantedPermissions = new ArrayList<>();
            List<String> deniedPermissions = new ArrayList<>();
            // Relies on permissions and grantResults having the same length, pairing each name
            // with the result at the same index.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    grantedPermissions.add(permissions[i]);
                } else {
                    deniedPermissions.add(permissions[i]);
                }
            }
            Log.d(TAG, "Granted permissions: " + CollectionsKt.joinToString(grantedPermissions, ", ", "", "", -1, "...", null));
            if (!deniedPermissions.isEmpty()) {
                Log.w(TAG, "Denied permissions: " + CollectionsKt.joinToString(deniedPermissions, ", ", "", "", -1, "...", null));
            }
        }
    }

    /**
     * Has no members besides its constructors.
     */
    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
