/*
 * The start: runs the app under Robolectric, which hosts MainApplication from the manifest and
 * MainActivity built from an Intent, while the options play the device and the Dart side (see the
 * README). Every result printed comes from the app's own code.
 */
package com.ixvino.timetosleep;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;

import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * Splits a comma-separated system property into entries. An unset or empty property gives an
     * empty array, so the loops that use it run zero times. "a,b" gives ["a", "b"], and no entry
     * is trimmed.
     */
    private static String[] list(String name) {
        String value = System.getProperty(name, "");
        return value.isEmpty() ? new String[0] : value.split(",");
    }

    @Test
    public void start() throws Exception {
        // Sends the app's android.util.Log output to standard output, so it prints in order with
        // the "==" lines.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        System.out.println("== application " + app.getClass().getName());
        // An ordered set of preference files to print at the end: these two always, then each file
        // named in app.prefs, each printed once.
        Set<String> prefFiles = new LinkedHashSet<>(Arrays.asList("FlutterSharedPreferences", "tencent_gdt_prefs"));
        for (String entry : list("app.prefs")) {
            // An entry has the form file/key=value, so "GDTActionSDK/click_id=clk" gives file
            // GDTActionSDK, key click_id and value clk. An entry with no slash or no equals sign
            // throws here or on the next line. The value may itself hold '='.
            String file = entry.substring(0, entry.indexOf('/'));
            String[] pair = entry.substring(file.length() + 1).split("=", 2);
            // commit writes synchronously, so the values are stored before the activity starts.
            app.getSharedPreferences(file, 0).edit().putString(pair[0], pair[1]).commit();
            prefFiles.add(file);
        }
        if (System.getProperty("app.androidId") != null) {
            Settings.Secure.putString(app.getContentResolver(), "android_id", System.getProperty("app.androidId"));
        }
        // Each package gets a launcher activity that also opens alipays: and alipay: links.
        for (String packageName : list("app.installed")) {
            AppHarness.install(packageName);
        }

        // Without app.uri the activity starts as from the launcher. With it, the activity starts
        // from a VIEW intent carrying that URI.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        if (System.getProperty("app.uri") != null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("app.uri")));
        }
        // Extras go in as strings, split at the first '=' only.
        for (String entry : list("app.extras")) {
            String[] pair = entry.split("=", 2);
            intent.putExtra(pair[0], pair[1]);
        }
        System.out.println("== start " + intent);
        ActivityController<MainActivity> controller = AppHarness.start(intent);
        MainActivity activity = controller.get();

        // The shadow records the activity's last permission request, which is null when start
        // asked for none. No dialog appears, so the answer is delivered by hand below.
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        if (request != null) {
            System.out.println("== permissions asked " + Arrays.toString(request.requestedPermissions));
            // Any value other than "grant", or none at all, denies every permission asked.
            boolean grant = "grant".equals(System.getProperty("app.permissions", "deny"));
            int[] results = new int[request.requestedPermissions.length];
            Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
            if (grant) {
                // The grant comes before the callback, so permission checks made inside the
                // callback already see it.
                shadowOf(app).grantPermissions(request.requestedPermissions);
            }
            activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
        if (System.getProperty("app.newUri") != null) {
            Intent next = new Intent(Intent.ACTION_VIEW, Uri.parse(System.getProperty("app.newUri")));
            System.out.println("== new intent " + next);
            // Delivers the link to the running activity through onNewIntent, as a second launch
            // would.
            controller.newIntent(next);
        }

        // Calls are separated by ';' and each has the form "channel method {json}". Splitting at
        // the first two spaces lets the JSON hold spaces but not ';'. "com.ixvino/oaid getOAID"
        // gives two parts and null arguments.
        String calls = System.getProperty("app.calls", "").trim();
        for (String text : calls.isEmpty() ? new String[0] : calls.split(";")) {
            String[] parts = text.trim().split(" ", 3);
            Map<String, Object> arguments = null;
            if (parts.length > 2) {
                JSONObject json = new JSONObject(parts[2]);
                arguments = new LinkedHashMap<>();
                for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // JSON null becomes Java null. Other values keep their JSON types, so a nested
                    // object stays a JSONObject.
                    arguments.put(key, json.isNull(key) ? null : json.get(key));
                }
            }
            System.out.println("== call " + parts[0] + " " + parts[1] + " " + arguments);
            // AppHarness.call runs the main looper for two seconds, so a delayed reply is printed
            // too. With no reply it prints "no reply".
            System.out.println("== reply " + AppHarness.call(activity, parts[0], parts[1], arguments));
        }

        // Each method the native side invoked toward Dart, with its channel name.
        for (Map.Entry<String, MethodCall> sent : AppHarness.messenger(activity).sentToDart) {
            System.out.println("== sent to Dart " + sent.getKey() + " " + sent.getValue().method + " " + sent.getValue().arguments);
        }
        LinkedList<Intent> started = new LinkedList<>();
        // Drains the started activities. addFirst reverses the order in which the shadow hands
        // them out.
        for (Intent startedIntent; (startedIntent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            started.addFirst(startedIntent);
        }
        for (Intent startedIntent : started) {
            System.out.println("== started " + startedIntent + " " + startedIntent.getData());
        }
        for (String file : prefFiles) {
            System.out.println("== prefs " + file + " " + app.getSharedPreferences(file, 0).getAll());
        }
        // Runs the remaining lifecycle callbacks, so teardown code also runs and logs.
        controller.pause().stop().destroy();
    }
}
