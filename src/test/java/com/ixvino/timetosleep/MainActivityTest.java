/*
 * Checks MainActivity end to end through AppHarness. It covers the channels the activity opens at
 * start and their replies, and the click ids it takes from launch and later intents and stores in
 * FlutterSharedPreferences. It also covers how deep links reach the attribution plugins or are
 * only printed, and which permissions the activity asks for and logs. Each test starts from
 * cleared statics. It reads results back from the channels, the preferences, the log, or what was
 * sent to Dart.
 */
package com.ixvino.timetosleep;

import static com.ixvino.timetosleep.AppHarness.args;
import static com.ixvino.timetosleep.AppHarness.call;
import static com.ixvino.timetosleep.AppHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import io.flutter.plugin.common.MethodCall;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    /**
     * Joins each message logged under the tag, each followed by a newline, so a check can match a
     * whole line by ending it with "\n".
     */
    private static String logs(String tag) {
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void startOpensBothChannelsAndAttachesThePlugins() {
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();

        // The application class comes from the manifest that Robolectric loads.
        assertTrue(activity.getApplication() instanceof MainApplication);
        // Starting the activity gives the payment plugin a reference to it.
        assertSame(activity, MainActivity.alipayPlugin.activity);
        // With the oaid property cleared in setUp, the OAID channel reports no support.
        assertEquals("success false", call(activity, "com.ixvino/oaid", "isSupported", null).toString());
        // Only the reply kind is checked, since the value depends on the device's android_id.
        assertEquals("success", call(activity, "com.ixvino/android_id", "getAndroidId", null).kind);
        assertEquals("success false", call(activity, "alipay_native_payment", "isAlipayInstalled", null).toString());
        assertEquals("success", call(activity, "tencent_gdt_attribution", "getSDKStatus", null).kind);
        // DouyinAttributionPlugin answers every method with notImplemented.
        assertEquals("not implemented", call(activity, "douyin_attribution", "anything", null).toString());
    }

    @Test
    public void oaidChannelAnswersTheDeviceOaid() {
        // Set before start, so the OAID is there from the first call.
        System.setProperty("oaid", "OAID-1");
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();

        // A supported device replies with both keys, and the OAID is cached on the helper
        // afterwards.
        assertEquals("success {supported=true, oaid=OAID-1}", call(activity, "com.ixvino/oaid", "getOAID", null).toString());
        assertEquals("OAID-1", app.resources2.OaidHelper.INSTANCE.getCachedOaid());
        assertEquals("success true", call(activity, "com.ixvino/oaid", "isSupported", null).toString());
    }

    @Test
    public void oaidChannelReportsNoSupportFailureAndUnknownMethods() {
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
        // Without the property, the reply says unsupported and carries a null oaid.
        assertEquals("success {supported=false, oaid=null}", call(activity, "com.ixvino/oaid", "getOAID", null).toString());

        // An empty value counts as supported but failing. The reply adds an error text and the
        // cache holds "".
        System.setProperty("oaid", "");
        AppHarness.Reply failed = call(activity, "com.ixvino/oaid", "getOAID", null);
        Map<?, ?> value = (Map<?, ?>) failed.value;
        assertEquals(true, value.get("supported"));
        assertNull(value.get("oaid"));
        assertEquals("no OAID on this device", value.get("error"));
        assertEquals("", app.resources2.OaidHelper.INSTANCE.getCachedOaid());

        // Method names are matched exactly, so getOaid and getAndroidID are not handled.
        assertEquals("not implemented", call(activity, "com.ixvino/oaid", "getOaid", null).toString());
        assertEquals("not implemented", call(activity, "com.ixvino/android_id", "getAndroidID", null).toString());
    }

    @Test
    public void androidIdChannelAnswersTheIdOrNull() {
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
        // Set after start. The channel reads the setting on each call, as the change below shows.
        Settings.Secure.putString(activity.getContentResolver(), "android_id", "a1b2c3");
        assertEquals("success a1b2c3", call(activity, "com.ixvino/android_id", "getAndroidId", null).toString());

        Settings.Secure.putString(activity.getContentResolver(), "android_id", "");
        // An empty Android ID is sent as null over the channel.
        assertEquals("success null", call(activity, "com.ixvino/android_id", "getAndroidId", null).toString());
    }

    @Test
    public void clickIdFromTheLaunchUriIsStoredForDart() {
        // Only clickid is picked up here; gdt_vid is not taken as a click id.
        AppHarness.start(new Intent(Intent.ACTION_VIEW, Uri.parse("timetosleep://open?gdt_vid=g1&clickid=c1")));

        SharedPreferences prefs = prefs("FlutterSharedPreferences");
        // The same click id is written under three keys. The callback key stays unset because the
        // link had none.
        assertEquals("c1", prefs.getString("flutter.douyin_click_id_from_intent", null));
        assertEquals("c1", prefs.getString("flutter.deep_link_click_id", null));
        assertEquals("c1", prefs.getString("flutter.gdt_click_id_from_intent", null));
        assertNull(prefs.getString("flutter.gdt_callback_from_intent", null));
    }

    @Test
    public void clickIdRules() {
        SharedPreferences prefs = prefs("FlutterSharedPreferences");
        // A callback stored earlier shows that a launch without a callback leaves it alone.
        prefs.edit().putString("flutter.gdt_callback_from_intent", "old-callback").commit();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/?clickid=from-uri"));
        // With "null" and the empty value passed over, muid supplies the id.
        intent.putExtra("clickid", "null");
        intent.putExtra("click_id", "");
        intent.putExtra("muid", "from-extra");
        ActivityController<MainActivity> controller = AppHarness.start(intent);
        // Extras come before the URI; "null" and empty values are skipped.
        assertEquals("from-extra", prefs.getString("flutter.gdt_click_id_from_intent", null));
        assertEquals("old-callback", prefs.getString("flutter.gdt_callback_from_intent", null));

        // A callback parameter serves as the click id and is also stored as the callback. trace_id
        // is not taken.
        Intent callback = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/?trace_id=t&callback=cb"));
        controller.newIntent(callback);
        assertEquals("cb", prefs.getString("flutter.gdt_click_id_from_intent", null));
        assertEquals("cb", prefs.getString("flutter.gdt_callback_from_intent", null));

        // A link with no known id key changes no stored id and logs the query it had.
        controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/?utm=x")));
        // A MAIN intent carries no data, and the stored ids still stay.
        controller.newIntent(new Intent(Intent.ACTION_MAIN));
        assertEquals("cb", prefs.getString("flutter.douyin_click_id_from_intent", null));
        assertTrue(logs("MainActivity").contains("No click_id found. Available URI params: utm=x"));
    }

    @Test
    public void deepLinksReachTheirPlugins() {
        // A gdt_vid link hands its whole query map to the GDT plugin, which holds it in
        // pendingParams.
        ActivityController<MainActivity> controller = AppHarness.start(new Intent(Intent.ACTION_VIEW, Uri.parse("timetosleep://open?gdt_vid=g1&campaign_id=7")));
        assertEquals(List.of(Map.of("gdt_vid", "g1", "campaign_id", "7")), MainActivity.tencentGdtAttributionPlugin.pendingParams);

        // Standard output is captured to see the payment link printed. The finally block restores
        // it even if newIntent throws.
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            controller.newIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("alipays://platformapi/startapp?appId=20000067")));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().contains("alipays://platformapi/startapp?appId=20000067"));
        // The payment link is only printed; nothing is sent to Dart.
        assertTrue(AppHarness.messenger(controller.get()).sentToDart.isEmpty());
    }

    @Test
    public void oceanengineLinkStoresTheClickIdAndHandsTheParametersToDart() {
        ActivityController<MainActivity> controller = AppHarness.start(new Intent(Intent.ACTION_MAIN));
        // The scheme is the app's package name and the host is oceanengine.
        Intent oceanengine = new Intent(Intent.ACTION_VIEW, Uri.parse("com.ixvino.timetosleep://oceanengine?clickid=oc&ad=9"));
        oceanengine.putExtra("clickid", "extra");
        controller.newIntent(oceanengine);
        SharedPreferences prefs = prefs("FlutterSharedPreferences");
        // The deep link key takes the URI's clickid while the douyin key takes the extra, so the
        // two keys rank their sources differently.
        assertEquals("oc", prefs.getString("flutter.deep_link_click_id", null));
        assertEquals("extra", prefs.getString("flutter.douyin_click_id_from_intent", null));
        List<Map.Entry<String, MethodCall>> sent = AppHarness.messenger(controller.get()).sentToDart;
        // Exactly one call reaches Dart, and it carries every query parameter of the link.
        assertEquals(1, sent.size());
        assertEquals("douyin_attribution", sent.get(0).getKey());
        assertEquals("onAttributionDataReceived", sent.get(0).getValue().method);
        assertEquals(Map.of("clickid", "oc", "ad", "9"), sent.get(0).getValue().arguments);
    }

    @Test
    public void gdtPermissionsAreAskedOnlyWhenMissingAndTheAnswerIsLogged() {
        // One of the two permissions is granted beforehand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Only the missing permission is asked for, under the activity's own request code.
        assertEquals(MainActivity.REQUEST_PERMISSIONS_CODE, request.requestCode);
        assertEquals(Arrays.asList(Manifest.permission.ACCESS_WIFI_STATE), Arrays.asList(request.requestedPermissions));

        String[] both = {Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE};
        int[] answer = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED};
        // An answer under another request code is ignored and logs nothing.
        activity.onRequestPermissionsResult(7, both, answer);
        assertTrue(!logs("MainActivity").contains("Granted permissions"));
        activity.onRequestPermissionsResult(MainActivity.REQUEST_PERMISSIONS_CODE, both, answer);
        // With the right code, each permission is logged by name on a granted line or a denied
        // line.
        assertTrue(logs("MainActivity").contains("Granted permissions: android.permission.ACCESS_NETWORK_STATE\n"));
        assertTrue(logs("MainActivity").contains("Denied permissions: android.permission.ACCESS_WIFI_STATE\n"));

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        // With both already granted, the second activity asks for nothing and logs that instead.
        MainActivity second = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
        assertNull(shadowOf(second).getLastRequestedPermission());
        assertTrue(logs("MainActivity").contains("All GDT permissions already granted"));
    }
}
