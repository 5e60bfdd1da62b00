/*
 * Bridges a Flutter method channel to the GDTAction attribution SDK: Dart calls come in through
 * onMethodCall and go to handlers that start the SDK, read click/channel/callback identifiers,
 * report a one-time REGISTER action or APP start, and expose status maps. Two flags, disabled and
 * registrationReported, are mirrored between memory and SharedPreferences, so a disable or a
 * registration survives restarts. Ad click parameters that arrive before initialization are queued
 * in pendingParams and sent back to Dart through the same channel once initializeSdk succeeds.
 * After one successful register report, the plugin persists itself as disabled, and most later
 * calls answer with SDK_DISABLED.
 */
package app.resources2;

import android.Manifest;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import com.qq.gdt.action.GDTAction;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.random.Random;

import org.json.JSONObject;

/**
 * 腾讯广告Android平台归因数据处理插件
 */
public final class TencentGdtAttributionPlugin implements FlutterPlugin, MethodCallHandler {

    /**
     * The Dart side has to open a MethodChannel with this exact name for its calls to reach
     * onMethodCall.
     */
    public static final String CHANNEL_NAME = "tencent_gdt_attribution";
    public MethodChannel channel;
    public Context context;
    /**
     * Set to true only after GDTAction.init and start both return; nothing in this class sets it
     * back to false.
     */
    public boolean sdkInitialized = false;
    /**
     * In-memory copy of KEY_SDK_DISABLED. It is loaded on attach and set by disableSdk and by a
     * successful register report.
     */
    public boolean disabled = false; // 已禁用标记
    /**
     * A single flag with no user attached. Once it is true, reportConversion skips every user
     * until resetRegistrationStatus is called without a user_id.
     */
    public boolean registrationReported = false;
    
    // 实例标记，取时间戳末四位
    public final String instanceId = String.valueOf(System.currentTimeMillis()).substring(9);
    public SharedPreferences prefs;
    
    public final String PREFS_NAME = "tencent_gdt_prefs";
    /**
     * Per-user markers append "_" plus the trimmed user_id: user "42" uses
     * gdt_registration_reported_42.
     */
    public final String KEY_REGISTRATION_REPORTED = "gdt_registration_reported";
    public final String KEY_LAST_OUTER_ACTION_ID = "gdt_last_outer_action_id";
    public final String KEY_INIT_HEALTH = "gdt_init_health";
    public final String KEY_SDK_DISABLED = "gdt_sdk_disabled";
    
    // 缓存待初始化后再分发的广告参数
    public final List<Map<String, String>> pendingParams = new ArrayList<>();

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        context = flutterPluginBinding.getApplicationContext();
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
        // prefs has to be assigned before any handler runs, because almost every handler reads it.
        // registrationReported is restored only from the base key, not from any per-user key.
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        registrationReported = prefs.getBoolean(KEY_REGISTRATION_REPORTED, false);
        disabled = prefs.getBoolean(KEY_SDK_DISABLED, false);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        // Only the handler is cleared; context, prefs and the flags stay as they are.
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        if (call.method == null) {
            result.notImplemented();
            return;
        }
        // Some methods have two names that reach the same handler:
        // getGDTAttributionData/getAttributionData and disableGDTSDK/disableSDK.
        switch (call.method) {
            case "initializeSDK":
                initializeSdk(call, result);
                break;
            case "getGDTAttributionData":
                getAttributionData(result);
                break;
            case "getAttributionData":
                getAttributionData(result);
                break;
            case "disableGDTSDK":
                disableSdk(result);
                break;
            case "disableSDK":
                disableSdk(result);
                break;
            case "reportConversion":
                reportConversion(call, result);
                break;
            case "reportAppStart":
                reportAppStart(result);
                break;
            case "getSDKStatus":
                getSdkStatus(result);
                break;
            case "getInitHealth":
                getInitHealth(result);
                break;
            case "getRegistrationStatus":
                getRegistrationStatus(call, result);
                break;
            case "resetRegistrationStatus":
                resetRegistrationStatus(call, result);
                break;
            case "handleAdClickParams":
                handleAdClickParams(call, result);
                break;
            case "getClickID":
                getClickId(result);
                break;
            case "getChannelID":
                getChannelId(result);
                break;
            default:
                result.notImplemented();
                break;
        }
    }

    /**
     * 初始化GDT SDK
     */
    private synchronized void initializeSdk(MethodCall call, Result result) {
        // Both the memory flag and the persisted flag are read, so a disable written to prefs
        // still blocks initialization even when the field says false.
        if (disabled || prefs.getBoolean(KEY_SDK_DISABLED, false)) {
            result.error("SDK_DISABLED", "SDK已被禁用", null);
            return;
        }
        try {
            // Accepts either argument name for each value; the first name wins when both are sent.
            String userActionSetId = call.argument("userActionSetId");
            if (userActionSetId == null) {
                userActionSetId = call.argument("actionSetId");
            }
            String appSecretKey = call.argument("appSecretKey");
            if (appSecretKey == null) {
                appSecretKey = call.argument("secretKey");
            }

            // 过滤空值和占位符
            boolean actionSetIdInvalid = userActionSetId == null
                    || userActionSetId.isBlank()
                    || "1234567890".equals(userActionSetId);

            boolean secretKeyInvalid = appSecretKey == null
                    || appSecretKey.isBlank()
                    || "default_secret".equals(appSecretKey);

            // Validation runs only on the first successful call. Once initialized, later calls
            // ignore their arguments, skip init, and only flush and return true.
            if (!sdkInitialized) {
                if (actionSetIdInvalid || secretKeyInvalid) {
                    System.out.println("[TencentGDT][Android] 无效的 actionSetId/secretKey（可能为占位符或为空），跳过初始化");
                    result.error("MISSING_PARAMS", "缺少或无效的 actionSetId/secretKey", null);
                    return;
                }
                // init must come before start. sdkInitialized is set only after both return, so if
                // either throws, the result is INIT_FAILED and a later call can try again.
                GDTAction.init(context, userActionSetId, appSecretKey);
                GDTAction.start();
                sdkInitialized = true;
                System.out.println("[TencentGDT][Android] SDK初始化完成(userActionSetId=" + userActionSetId + ")");
            }
            // 补发初始化前缓存的广告参数
            if (!disabled) {
                // Click parameters queued before the SDK was ready are sent to Dart here, in the
                // order they arrived.
                flushPendingParams();
            }
            result.success(true);
        } catch (Exception e) {
            result.error("INIT_FAILED", "SDK初始化异常: " + e.getMessage(), null);
        }
    }

    /**
     * 获取GDT归因数据
     */
    private void getAttributionData(Result result) {
        // The initialization check comes first, so a plugin that is both uninitialized and
        // disabled answers SDK_NOT_INITIALIZED.
        if (!sdkInitialized) {
            result.error("SDK_NOT_INITIALIZED", "SDK未初始化或已被禁用", null);
            return;
        }
        
        if (disabled) {
            result.error("SDK_DISABLED", "SDK已被禁用", null);
            return;
        }

        String clickId = resolveClickId();
        String channelId = resolveChannelId();
        String callback = resolveCallback();
        
        // LinkedHashMap keeps the keys in insertion order. Any of the three identifiers may be
        // null when no source has a value.
        Map<String, Object> attributionData = new LinkedHashMap<>();
        attributionData.put("click_id", clickId);
        attributionData.put("channel_id", channelId);
        attributionData.put("callback", callback);
        attributionData.put("timestamp", System.currentTimeMillis());

        result.success(attributionData);
    }

    /**
     * 禁用GDT SDK
     */
    private void disableSdk(Result result) {
        // The disable is written with apply(), which saves in the background. The memory flag
        // takes effect at once for this engine, and the pref takes effect on later attaches.
        disabled = true;
        prefs.edit().putBoolean(KEY_SDK_DISABLED, true).apply();
        // SDK本身无显式禁用方法，仅持久化禁用标记
        System.out.println("[TencentGDT][Android] SDK已被禁用并已持久化（SDK本身无显式disable方法）");
        result.success(true);
    }

    /**
     * 获取SDK运行状态
     */
    public void getSdkStatus(Result result) {
        // Reads only fields, with no SDK calls, so it also works before initialization or after a
        // disable.
        Map<String, Object> status = new HashMap<>();
        status.put("is_initialized", sdkInitialized);
        status.put("is_disabled", disabled);
        status.put("registration_reported", registrationReported);
        status.put("instance_id", instanceId);
        // These two version strings are fixed literals and are not read from the SDK.
        status.put("sdk_version", "1.9.2");
        status.put("implementation_version", "official_demo_compatible");
        result.success(status);
    }

    /**
     * Each fetchable flag calls a resolver, so this can touch the SDK and several preference
     * files. channel_id_fetchable is true even for an empty string, because resolveChannelId does
     * no emptiness check.
     */
    private void getInitHealth(Result result) {
        Map<String, Object> health = new HashMap<>();
        health.put("click_id_fetchable", resolveClickId() != null);
        health.put("channel_id_fetchable", resolveChannelId() != null);
        health.put("sdk_initialized_flag", sdkInitialized);
        health.put("disabled", disabled);
        health.put("disabled_persisted", prefs.getBoolean(KEY_SDK_DISABLED, false));
        health.put("reported", registrationReported);
        health.put("timestamp", System.currentTimeMillis());
        result.success(health);
    }

    /**
     * 获取渠道ID
     */
    public void getChannelId(Result result) {
        if (disabled) {
            result.error("SDK_DISABLED", "SDK已被禁用", null);
            return;
        }
        
        try {
            // An empty CharSequence is reported as null, so Dart sees one "no value" case. SDK
            // exceptions turn into GET_CHANNEL_ID_FAILED.
            CharSequence cs = GDTAction.getChannelID(context);
            if (cs != null && cs.length() > 0) {
                result.success(cs);
            } else {
                result.success(null);
            }
        } catch (Exception e) {
            result.error("GET_CHANNEL_ID_FAILED", "获取ChannelID失败: " + e.getMessage(), null);
        }
    }

    /**
     * 获取点击ID
     */
    public void getClickId(Result result) {
        // Same pattern as getChannelId, but for the click id. Unlike getAttributionData, it does
        // not require sdkInitialized.
        if (disabled) {
            result.error("SDK_DISABLED", "SDK已被禁用", null);
            return;
        }
        
        try {
            CharSequence cs = GDTAction.getClickID(context);
            if (cs != null && cs.length() > 0) {
                result.success(cs);
            } else {
                result.success(null);
            }
        } catch (Exception e) {
            result.error("GET_CLICK_ID_FAILED", "获取ClickID失败: " + e.getMessage(), null);
        }
    }

    /**
     * 上报转化
     */
    private void reportConversion(MethodCall call, Result result) {
        // Checks run in order: memory disable, persisted disable, then initialization. Each one
        // ends the call with its own error code.
        if (disabled) {
            result.error("SDK_DISABLED", "SDK已被禁用", null);
            return;
        }
        // 持久化禁用状态检查
        if (prefs.getBoolean(KEY_SDK_DISABLED, false)) {
            result.error("SDK_DISABLED", "SDK已被禁用(持久化)", null);
            return;
        }
        if (!sdkInitialized) {
            result.error("SDK_NOT_INITIALIZED", "SDK未初始化", null);
            return;
        }
        // A missing event_type is treated as "register", and any other value is rejected. Only
        // registration can be reported.
        String eventType = call.argument("event_type");
        if (eventType == null) eventType = "register";
        if (!"register".equals(eventType)) {
            result.error("UNSUPPORTED_EVENT", "当前客户端仅允许注册事件上报", null);
            return;
        }
        // 提取用户ID和outer_action_id
        String userId = call.argument("user_id");
        // Blank and whitespace-only ids become null: "  " becomes null, and " 42 " becomes "42".
        userId = userId != null ? userId.trim() : null;
        if (userId != null && userId.isEmpty()) userId = null;
        String providedOuterActionId = call.argument("outer_action_id");
        providedOuterActionId = providedOuterActionId != null ? providedOuterActionId.trim() : null;
        if (providedOuterActionId != null && providedOuterActionId.isEmpty()) providedOuterActionId = null;
        // 构造 per-user 键
        String regKey = KEY_REGISTRATION_REPORTED;
        // Without a user_id, the base key is used, which is the same key onAttachedToEngine reads
        // at startup.
        if (userId != null) {
            regKey = regKey + "_" + userId;
        }
        
        // 内存未标记时，从持久化标记同步
        if (!registrationReported) {
            // Promotes a persisted per-user marker into the shared memory flag. From then on, the
            // skip below applies to every user.
            if (prefs.getBoolean(regKey, false)) {
                registrationReported = true;
            }
        }
        
        // A duplicate register report returns success without logging anything to the SDK, so
        // callers can retry safely.
        if (registrationReported) {
            System.out.println("[TencentGDT][Android] register already reported (memory or persisted), skip");
            result.success(true);
            return;
        }
        try {
            // Priority: explicit outer_action_id, then a resolved click id, then the user id, then
            // a generated id. With no arguments and no click id, this gives something like
            // gdt_reg_1712345678_4821.
            String finalActionId = providedOuterActionId;
            if (finalActionId == null) {
                String clickId = resolveClickId();
                if (clickId != null && !clickId.isEmpty()) {
                    finalActionId = clickId;
                } else if (userId != null && !userId.isEmpty()) {
                    finalActionId = userId; // 使用用户ID作为outer_action_id
                } else {
                    finalActionId = generateOuterActionId();
                }
            }
            JSONObject actionData = new JSONObject();
            actionData.put("outer_action_id", finalActionId);
            GDTAction.logAction("REGISTER", actionData);
            System.out.println("[TencentGDT][Android] REGISTER success outer_action_id=" + finalActionId);
            // 标记注册成功并持久化
            registrationReported = true;
            // One editor writes the per-user marker, the last action id and the disable flag
            // together. After a successful register, a later initializeSdk returns SDK_DISABLED.
            prefs.edit()
                .putBoolean(regKey, true)
                .putString(KEY_LAST_OUTER_ACTION_ID, finalActionId)
                .putBoolean(KEY_SDK_DISABLED, true) // 自动禁用
                .apply();
            // The memory flag is set too, so reportAppStart, getClickId and getAttributionData in
            // this same session already answer SDK_DISABLED.
            disabled = true;
            result.success(true);
        } catch (Exception e) {
            result.error("REGISTER_FAILED", "注册上报失败: " + e.getMessage(), null);
        }
    }

    /**
     * 上报应用启动
     */
    public void reportAppStart(Result result) {
        // Here initialization is checked before the disable, the same order as getAttributionData
        // and the reverse of reportConversion.
        if (!sdkInitialized) {
            result.error("SDK_NOT_INITIALIZED", "SDK未初始化", null);
            return;
        }
        
        if (disabled) {
            result.error("SDK_DISABLED", "SDK已被禁用", null);
            return;
        }

        try {
            GDTAction.logAction("START_APP");
            result.success(true);
        } catch (Exception e) {
            result.error("APP_START_REPORT_FAILED", "APP启动上报失败: " + e.getMessage(), null);
        }
    }

    /**
     * 获取注册状态
     */
    public void getRegistrationStatus(MethodCall call, Result result) {
        String userId = call.argument("user_id");
        userId = userId != null ? userId.trim() : null;
        if (userId != null && userId.isEmpty()) userId = null;
        String baseKey = KEY_REGISTRATION_REPORTED;
        String regKey = userId == null ? baseKey : (baseKey + "_" + userId);
        boolean memory = registrationReported;
        // The variable holds the persisted marker for the chosen key, which is per-user when a
        // user_id is given. reported_memory is the shared flag with no user attached.
        boolean persisted = prefs.getBoolean(regKey, false);
        String lastActionId = prefs.getString(KEY_LAST_OUTER_ACTION_ID, null);
        Map<String, Object> data = new HashMap<>();
        data.put("user_id", userId);
        data.put("reported_memory", memory);
        data.put("reported_persisted", persisted);
        // True if either source says reported, which matches the skip condition reportConversion
        // uses.
        data.put("effective_reported", memory || persisted);
        // Not per user: this is whatever outer action id the most recent successful register
        // stored.
        data.put("last_outer_action_id", lastActionId);
        data.put("click_id", resolveClickId());
        data.put("channel_id", resolveChannelId());
        data.put("sdk_disabled", disabled);
        data.put("sdk_initialized", sdkInitialized);
        result.success(data);
    }

    /**
     * 重置注册状态
     */
    public void resetRegistrationStatus(MethodCall call, Result result) {
        // A missing force argument counts as false, so a reset needs an explicit force=true.
        Boolean force = call.argument("force");
        if (force == null) force = false;
        if (!force) {
            result.error("FORCE_REQUIRED", "需要 force=true 才允许重置", null);
            return;
        }
        String userId = call.argument("user_id");
        userId = userId != null ? userId.trim() : null;
        if (userId != null && userId.isEmpty()) userId = null;
        String baseKey = KEY_REGISTRATION_REPORTED;
        String regKey = userId == null ? baseKey : (baseKey + "_" + userId);
        // Removes only the chosen registration marker; the other keys in prefs are left as they
        // are.
        prefs.edit().remove(regKey).apply();
        // With a user_id, only that user's persisted marker is cleared. The shared memory flag
        // stays as it was, so a true flag still blocks reports this session.
        if (userId == null) {
            // 未指定用户时同时清除内存标记
            registrationReported = false;
        }
        result.success(true);
    }

    /**
     * 处理广告点击参数，SDK未初始化时先缓存
     */
    public void handleAdClickParams(MethodCall call, Result result) {
        try {
            Object args = call.arguments;
            Map<String, String> params = new LinkedHashMap<>();
            // Non-map arguments leave params empty, and the call still succeeds. Null keys or
            // values are dropped, and the rest are stringified, so {"campaign_id": 7} becomes "7".
            if (args instanceof Map) {
                Map<?, ?> rawMap = (Map<?, ?>) args;
                for (Map.Entry<?, ?> entry : rawMap.entrySet()) {
                    Object k = entry.getKey();
                    Object v = entry.getValue();
                    if (k != null && v != null) {
                        params.put(k.toString(), v.toString());
                    }
                }
            }

            // Three outcomes: queue before initialization, dispatch when initialized and enabled,
            // or drop silently when disabled. All three return true.
            if (!params.isEmpty()) {
                if (!sdkInitialized) {
                    // 延迟缓存，待SDK初始化后再批量上报
                    pendingParams.add(params);
                } else if (!disabled) {
                    dispatchAttribution(params);
                }
            }
            result.success(true);
        } catch (Exception e) {
            result.error("HANDLE_CLICK_PARAMS_FAILED", e.getMessage(), null);
        }
    }

    /**
     * 将广告参数中的归因数据回传给Flutter端
     */
    public void dispatchAttribution(Map<String, String> params) {
        try {
            // Checked again here because flushPendingParams and other callers reach this method
            // directly, not through handleAdClickParams.
            if (params.isEmpty()) {
                return;
            }

            // SDK未初始化，缓存参数等待初始化
            if (!sdkInitialized) {
                // Re-queues instead of dropping, so a dispatch attempted before initialization is
                // sent later by flushPendingParams.
                pendingParams.add(params);
                return;
            }

            // SDK已禁用，不上报
            if (disabled) {
                return;
            }

            // 构造归因数据
            // 支持两种格式：gdt_vid 或 click_id
            String clickId = params.get("gdt_vid");  // 优先：gdt_vid
            // gdt_vid wins when both are present: {gdt_vid:"b", click_id:"a"} sends gdt_click_id
            // "b".
            if (clickId == null) {
                clickId = params.get("click_id");  // 其次：click_id
            }
            
            String campaignId = params.get("campaign_id");
            String adgroupId = params.get("adgroup_id");
            String creativeId = params.get("creative_id");
            
            // 只上报有效数据（必须有click_id）
            if (clickId != null) {
                // Maps without either click key are dropped without notice. Optional ids are added
                // only when present, so Dart must treat those keys as possibly absent.
                Map<String, Object> attributionData = new LinkedHashMap<>();
                attributionData.put("source", "deep_link");
                attributionData.put("gdt_click_id", clickId);
                if (campaignId != null) attributionData.put("campaign_id", campaignId);
                if (adgroupId != null) attributionData.put("adgroup_id", adgroupId);
                if (creativeId != null) attributionData.put("creative_id", creativeId);
                attributionData.put("timestamp", System.currentTimeMillis());
                attributionData.put("instance_id", instanceId);  // 标记实例ID
                
                // Fire-and-forget call to Dart with no result callback. Any exception, including
                // ones from invokeMethod, is swallowed by the catch below.
                channel.invokeMethod("onAttributionDataReceived", attributionData);
            }
        } catch (Exception e) {
            // 静默忽略异常
        }
    }

    /**
     * Synchronized with initializeSdk, which calls it, so two concurrent initializations do not
     * drain the queue twice.
     */
    public synchronized void flushPendingParams() {
        if (pendingParams.isEmpty() || !sdkInitialized || disabled) {
            return;
        }
        // Iterating a copy keeps the loop off the list that dispatchAttribution can append to.
        // Clearing before dispatching avoids sending an entry twice.
        List<Map<String, String>> copy = new ArrayList<>(pendingParams);
        pendingParams.clear();
        for (Map<String, String> paramMap : copy) {
            dispatchAttribution(paramMap);
        }
    }

    /**
     * 检查所需权限，缺失时打印缺失列表
     */
    public boolean hasRequiredPermissions() {
        // Each missing permission is collected, so the log line lists all of them, not just the
        // first. The return value is true only if every one is granted.
        String[] permissions = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.INTERNET};
        List<String> missingPermissions = new ArrayList<>();
        boolean granted = true;
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missingPermissions.add(permission);
                granted = false;
            }
        }
        if (!granted) {
            System.out.println("[TencentGDT][Android] 缺失权限: " + missingPermissions);
        }
        return granted;
    }

    public String generateOuterActionId() {
        // Seconds, not milliseconds, so two ids made in the same second differ only by the random
        // suffix.
        long ts = System.currentTimeMillis() / 1000L;
        // nextInt's upper bound is exclusive, so the suffix is always four digits, from 1000 to
        // 9999.
        int rand = Random.Default.nextInt(1000, 10000);
        return "gdt_reg_" + ts + "_" + rand;
    }

    /**
     * Returns the first usable value from an ordered chain: the SDK API, then four SDK preference
     * files with five keys each, then two Flutter preference keys. Empty strings and the literal
     * "null" count as absent in every step.
     */
    public String resolveClickId() {
        String clickId = null;
        
        // 1. 优先从 SDK API 获取
        try {
            clickId = GDTAction.getClickID(context);
            // The literal string "null" is rejected as well as an empty string, because an
            // upstream stringified null would otherwise be taken as a real id.
            if (clickId != null && !clickId.isEmpty() && !"null".equals(clickId)) {
                System.out.println("[TencentGDT] ✅ Got click_id from SDK API: " + clickId);
                return clickId;
            }
        } catch (Exception e) {
            System.out.println("[TencentGDT] ⚠️ SDK API failed: " + e.getMessage());
        }
        
        // 2. 尝试从 SDK 内部缓存读取
        try {
            // Each file and key is tried in list order, and the first non-empty value wins, so a
            // "callback" value counts as a click id only if the earlier keys are empty.
            for (String prefName : Arrays.asList("GDTActionSDK", "gdt_action_prefs", "com.qq.gdt.action", "gdt_prefs")) {
                try {
                    SharedPreferences sdkPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    for (String key : Arrays.asList("click_id", "clickId", "gdt_vid", "activation_id", "callback")) {
                        clickId = sdkPrefs.getString(key, null);
                        if (clickId != null && !clickId.isEmpty() && !"null".equals(clickId)) {
                            System.out.println("[TencentGDT] ✅ Found click_id in SDK cache: " + clickId + " (pref=" + prefName + ", key=" + key + ")");
                            return clickId;
                        }
                    }
                } catch (Exception ignore) {
                    // 继续尝试下一个 prefName
                }
            }
        } catch (Exception e) {
            // 静默失败，继续尝试其他方式
        }
        
        // 3. 尝试从 Intent 缓存读取
        try {
            // Values stored by Flutter's shared_preferences plugin live in this file, with a
            // "flutter." prefix on each key.
            SharedPreferences intentPrefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            clickId = intentPrefs.getString("flutter.gdt_click_id_from_intent", null);
            if (clickId != null && !clickId.isEmpty() && !"null".equals(clickId)) {
                System.out.println("[TencentGDT] ✅ Got click_id from Intent cache (GDT): " + clickId);
                return clickId;
            }
            
            // 通用深链缓存
            clickId = intentPrefs.getString("flutter.deep_link_click_id", null);
            if (clickId != null && !clickId.isEmpty() && !"null".equals(clickId)) {
                System.out.println("[TencentGDT] ✅ Got click_id from Intent cache (generic): " + clickId);
                return clickId;
            }
        } catch (Exception e) {
            System.out.println("[TencentGDT] ⚠️ Intent cache read failed: " + e.getMessage());
        }
        
        // Reached only when every source is missing, empty or "null". Callers such as
        // reportConversion then fall back to other ids.
        System.out.println("[TencentGDT] ❌ No click_id available from any source");
        return null;
    }

    public String resolveChannelId() {
        try {
            // Unlike resolveClickId, this uses a single source and applies no empty or "null"
            // filtering; any exception becomes null.
            return GDTAction.getChannelID(context);
        } catch (Exception ignore) {
            return null;
        }
    }

    /**
     * 获取 callback（可能为 null）
     * 
     * 尝试多个来源：
     * 1. SDK 缓存（SharedPreferences）
     * 2. Intent 缓存
     * 3. 返回 null
     */
    public String resolveCallback() {
        // Same fallback idea as resolveClickId, but it reads only the "callback" key in each SDK
        // file and then one Flutter key. The SDK API is never consulted.
        try {
            // 1. 从 SDK 内部缓存读取
            for (String prefName : Arrays.asList("GDTActionSDK", "gdt_action_prefs", "com.qq.gdt.action", "gdt_prefs")) {
                try {
                    SharedPreferences sdkPrefs = context.getSharedPreferences(prefName, Context.MODE_PRIVATE);
                    String callback = sdkPrefs.getString("callback", null);
                    if (callback != null && !callback.isEmpty() && !"null".equals(callback)) {
                        System.out.println("[TencentGDT] ✅ Found callback in SDK cache: " + callback + " (pref=" + prefName + ")");
                        return callback;
                    }
                } catch (Exception ignore) {
                    // 继续尝试下一个 prefName
                }
            }
            
            // 2. 尝试从 Intent 缓存读取
            SharedPreferences intentPrefs = context.getSharedPreferences("FlutterSharedPreferences", Context.MODE_PRIVATE);
            // If an exception ends the SDK-file loop early, this line is never reached, and the
            // method logs the failure and returns null.
            String callback = intentPrefs.getString("flutter.gdt_callback_from_intent", null);
            if (callback != null && !callback.isEmpty() && !"null".equals(callback)) {
                System.out.println("[TencentGDT] ✅ Got callback from Intent cache: " + callback);
                return callback;
            }
        } catch (Exception e) {
            System.out.println("[TencentGDT] ⚠️ Failed to get callback: " + e.getMessage());
        }
        
        System.out.println("[TencentGDT] ❌ No callback available from any source");
        return null;
    }
}
