/*
 * Plays the device and the Dart side for the tests and for the launcher in example/: installs apps
 * that open alipays:/alipay: links, starts MainActivity from an Intent, and sends channel calls as
 * Dart does, keeping each reply.
 */
package com.ixvino.timetosleep;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import app.resources2.OaidHelper;

import com.qq.gdt.action.GDTAction;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.time.Duration;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPackageManager;

public final class AppHarness {
    private AppHarness() {
    }

    /** Clears what the app keeps in statics, which Robolectric's sandbox keeps from one test to the next. */
    public static void reset() {
        MainActivity.alipayPlugin = null;
        MainActivity.tencentGdtAttributionPlugin = null;
        MainActivity.douyinAttributionPlugin = null;
        OaidHelper.cachedOaid = null;
        OaidHelper.prefetched = false;
        GDTAction.calls.clear();
        System.clearProperty("oaid");
    }

    public static Map<String, Object> args(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    public static SharedPreferences prefs(String file) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
    }

    /** An app with a launcher activity that also opens alipays: and alipay: links. */
    public static void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addCategory(Intent.CATEGORY_BROWSABLE);
        links.addDataScheme("alipays");
        links.addDataScheme("alipay");
        addActivity(new ComponentName(packageName, packageName + ".MainActivity"), launcher, links);
    }

    private static void addActivity(ComponentName component, IntentFilter... filters) {
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        pm.addActivityIfNotPresent(component);
        for (IntentFilter filter : filters) {
            pm.addIntentFilterForActivity(component, filter);
        }
    }

    /** Starts MainActivity from the Intent; starting an Intent that nothing answers fails, as on a device. */
    public static ActivityController<MainActivity> start(Intent intent) {
        // The system's permission dialog, which answers requestPermissions.
        IntentFilter request = new IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS);
        request.addCategory(Intent.CATEGORY_DEFAULT);
        addActivity(new ComponentName(RuntimeEnvironment.getApplication().getPackageManager().getPermissionControllerPackageName(), "GrantPermissionsActivity"), request);
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        return Robolectric.buildActivity(MainActivity.class, intent).setup();
    }

    public static BinaryMessenger messenger(MainActivity activity) {
        return activity.getFlutterEngine().getDartExecutor().getBinaryMessenger();
    }

    /** A call from the Dart side; the main looper runs on so that delayed replies arrive. */
    public static Reply call(MainActivity activity, String channel, String method, Object arguments) {
        Reply reply = new Reply();
        messenger(activity).callFromDart(channel, new MethodCall(method, arguments), reply);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return reply;
    }

    public static final class Reply implements MethodChannel.Result {
        public String kind;
        public Object value;
        public String code;
        public String message;

        @Override
        public void success(Object result) {
            kind = "success";
            value = result;
        }

        @Override
        public void error(String errorCode, String errorMessage, Object errorDetails) {
            kind = "error";
            code = errorCode;
            message = errorMessage;
        }

        @Override
        public void notImplemented() {
            kind = "notImplemented";
        }

        @Override
        public String toString() {
            return "success".equals(kind) ? "success " + value
                    : "error".equals(kind) ? "error " + code + ": " + message
                    : kind == null ? "no reply" : "not implemented";
        }
    }
}
