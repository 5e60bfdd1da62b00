/*
 * Drives the tencent_gdt_attribution channel of a started MainActivity under Robolectric, checking
 * its replies, the ordered calls it hands to GDTAction, the preferences it writes and the messages
 * it sends to Dart. Tests that need stored state write it into preferences before starting the
 * activity. The disable flag and the per-user registration markers in tencent_gdt_prefs are read
 * by the running app. Attribution and report calls answer SDK_NOT_INITIALIZED until initializeSDK
 * succeeds, and a register report, disableSDK or the stored flag then blocks them with
 * SDK_DISABLED.
 */
package com.ixvino.timetosleep;

import static com.ixvino.timetosleep.AppHarness.args;
import static com.ixvino.timetosleep.AppHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.qq.gdt.action.GDTAction;

import io.flutter.plugin.common.MethodCall;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TencentGdtAttributionPluginTest {
    /**
     * Set only by start, so every test must start the activity before its first channel call.
     */
    private MainActivity activity;

    @Before
    public void setUp() {
        // Runs before each test so stored preferences and recorded calls from one test do not leak
        // into the next.
        AppHarness.reset();
    }

    private void start(Intent intent) {
        activity = AppHarness.start(intent).get();
    }

    /**
     * Sends one call from the Dart side on the plugin's channel; the reply's toString reads
     * "success <value>", "error <code>: <message>" or "not implemented", as the assertions below
     * show.
     */
    private AppHarness.Reply gdt(String method, Object arguments) {
        return AppHarness.call(activity, "tencent_gdt_attribution", method, arguments);
    }

    /**
     * Valid credentials; GDTAction records them as "init ID KEY".
     */
    private static Map<String, Object> keys() {
        return args("actionSetId", "ID", "secretKey", "KEY");
    }

    /**
     * Returns the messenger's own list, so a reference taken once sees every later send.
     */
    private List<Map.Entry<String, MethodCall>> sentToDart() {
        return AppHarness.messenger(activity).sentToDart;
    }

    @Test
    public void gdtChannelStartsTheSdkReadsAttributionAndReportsTheRegister() {
        // Seeds the SDK's own preference file before start, so the plugin's getClickID and
        // getChannelID have values to return.
        prefs("GDTActionSDK").edit().putString("click_id", "clk").putString("channel_id", "ch").putString("callback", "cb").commit();
        start(new Intent(Intent.ACTION_MAIN));

        assertEquals("success true", gdt("initializeSDK", keys()).toString());
        assertEquals("success clk", gdt("getClickID", null).toString());
        assertEquals("success ch", gdt("getChannelID", null).toString());
        Map<?, ?> data = (Map<?, ?>) gdt("getGDTAttributionData", null).value;
        assertEquals(List.of("clk", "ch", "cb"), List.of(data.get("click_id"), data.get("channel_id"), data.get("callback")));
        Map<?, ?> health = (Map<?, ?>) gdt("getInitHealth", null).value;
        assertEquals(true, health.get("click_id_fetchable"));
        assertEquals("success true", gdt("reportAppStart", null).toString());
        assertEquals("success true", gdt("reportConversion", args("user_id", " 42 ")).toString());
        // The register event carries the stored click id as outer_action_id rather than the user
        // id.
        assertEquals(List.of("init ID KEY", "start", "logAction START_APP", "logAction REGISTER {\"outer_action_id\":\"clk\"}"), GDTAction.calls);

        // The padded " 42 " reported above is expected to match "42" here.
        Map<?, ?> status = (Map<?, ?>) gdt("getRegistrationStatus", args("user_id", "42")).value;
        assertEquals(true, status.get("reported_persisted"));
        assertEquals("clk", status.get("last_outer_action_id"));
        // A successful register disables the plugin, in memory and for later starts.
        assertEquals("SDK_DISABLED", gdt("reportAppStart", null).code);
        // The disable is also stored, under gdt_sdk_disabled, so a restart keeps it.
        assertTrue(prefs("tencent_gdt_prefs").getBoolean("gdt_sdk_disabled", false));
    }

    @Test
    public void errorCodes() {
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals("SDK_NOT_INITIALIZED", gdt("getAttributionData", null).code);
        assertEquals("SDK_NOT_INITIALIZED", gdt("reportAppStart", null).code);
        assertEquals("SDK_NOT_INITIALIZED", gdt("reportConversion", args()).code);
        // These particular values are refused exactly like a blank or missing argument.
        assertEquals("MISSING_PARAMS", gdt("initializeSDK", args("actionSetId", "1234567890", "secretKey", "KEY")).code);
        assertEquals("MISSING_PARAMS", gdt("initializeSDK", args("actionSetId", "ID", "secretKey", "default_secret")).code);
        assertEquals("MISSING_PARAMS", gdt("initializeSDK", args("actionSetId", " ", "secretKey", "KEY")).code);
        assertEquals("MISSING_PARAMS", gdt("initializeSDK", args("actionSetId", "ID")).code);
        // No refused initialize reaches the SDK.
        assertTrue(GDTAction.calls.isEmpty());

        // The first argument name wins; once started, later calls do not start the SDK again.
        assertEquals("success true", gdt("initializeSDK", args("userActionSetId", "U", "actionSetId", "A", "appSecretKey", "S", "secretKey", "K")).toString());
        // An empty argument map still succeeds because the SDK is already started, and no second
        // init is recorded.
        assertEquals("success true", gdt("initializeSDK", args()).toString());
        assertEquals(List.of("init U S", "start"), GDTAction.calls);

        assertEquals("UNSUPPORTED_EVENT", gdt("reportConversion", args("event_type", "purchase")).code);
        assertEquals("FORCE_REQUIRED", gdt("resetRegistrationStatus", args()).code);
        assertEquals("FORCE_REQUIRED", gdt("resetRegistrationStatus", args("force", false)).code);
        // Method names are matched exactly; "getClickId" differs in case from "getClickID".
        assertEquals("not implemented", gdt("getClickId", null).toString());

        // A disable written to the preferences while running already blocks a report and a start.
        prefs("tencent_gdt_prefs").edit().putBoolean("gdt_sdk_disabled", true).commit();
        // The full reply text shows the persisted-disable error message.
        assertEquals("error SDK_DISABLED: SDK已被禁用(持久化)", gdt("reportConversion", args()).toString());
        assertEquals("SDK_DISABLED", gdt("initializeSDK", keys()).code);

        assertEquals("success true", gdt("disableSDK", null).toString());
        // After disableSDK, every listed call answers SDK_DISABLED whatever its arguments.
        for (String method : List.of("getClickID", "getChannelID", "getAttributionData", "reportAppStart", "reportConversion")) {
            assertEquals(method, "SDK_DISABLED", gdt(method, args()).code);
        }
    }

    @Test
    public void aDisableHoldsAfterARestart() {
        // Stored before start, so the disable is present from the plugin's first call.
        prefs("tencent_gdt_prefs").edit().putBoolean("gdt_sdk_disabled", true).commit();
        start(new Intent(Intent.ACTION_MAIN));
        assertEquals(true, ((Map<?, ?>) gdt("getSDKStatus", null).value).get("is_disabled"));
        assertEquals("SDK_DISABLED", gdt("initializeSDK", keys()).code);
        assertTrue(GDTAction.calls.isEmpty());
    }

    @Test
    public void clickParametersWaitForTheSdkAndNeedAClickId() {
        // The deep link carries both click_id and gdt_vid; the first message to Dart expects
        // gdt_vid ("b") as gdt_click_id.
        start(new Intent(Intent.ACTION_VIEW, Uri.parse("timetosleep://open?click_id=a&gdt_vid=b&campaign_id=7")));
        Map<String, Object> fromDart = new LinkedHashMap<>();
        fromDart.put("click_id", "c");
        fromDart.put("adgroup_id", 5);
        // A null value is expected to be left out of what reaches Dart.
        fromDart.put("creative_id", null);
        assertEquals("success true", gdt("handleAdClickParams", fromDart).toString());
        // Accepted without a click id, but never forwarded: only two messages follow
        // initialization.
        assertEquals("success true", gdt("handleAdClickParams", args("campaign_id", "no-click")).toString());
        // Before initialization, click parameters are held back rather than sent.
        assertTrue(sentToDart().isEmpty());

        gdt("initializeSDK", keys());
        List<Map.Entry<String, MethodCall>> sent = sentToDart();
        assertEquals(2, sent.size());
        assertEquals("tencent_gdt_attribution", sent.get(0).getKey());
        assertEquals("onAttributionDataReceived", sent.get(0).getValue().method);
        Map<?, ?> first = (Map<?, ?>) sent.get(0).getValue().arguments;
        // Key order is checked, so the map sent to Dart keeps insertion order.
        assertEquals(List.of("source", "gdt_click_id", "campaign_id", "timestamp", "instance_id"), List.copyOf(first.keySet()));
        assertEquals(List.of("deep_link", "b", "7"), List.of(first.get("source"), first.get("gdt_click_id"), first.get("campaign_id")));
        Map<?, ?> second = (Map<?, ?>) sent.get(1).getValue().arguments;
        // The integer 5 arrives in Dart as the string "5".
        assertEquals(List.of("c", "5"), List.of(second.get("gdt_click_id"), second.get("adgroup_id")));
        assertFalse(second.containsKey("creative_id"));

        // Once started, parameters go to Dart at once; after a disable they are dropped.
        gdt("handleAdClickParams", args("click_id", "d"));
        assertEquals(3, sent.size());
        // A non-map argument still succeeds but sends nothing.
        assertEquals("success true", gdt("handleAdClickParams", "not a map").toString());
        gdt("disableSDK", null);
        gdt("handleAdClickParams", args("click_id", "e"));
        assertEquals(3, sent.size());
    }

    @Test
    public void theRegisterIsReportedOnceAndAResetNeedsForce() {
        SharedPreferences prefs = prefs("tencent_gdt_prefs");
        // Per-user marker, named gdt_registration_reported_ followed by the user id.
        prefs.edit().putBoolean("gdt_registration_reported_42", true).commit();
        start(new Intent(Intent.ACTION_MAIN));
        gdt("initializeSDK", keys());

        // User 42's marker turns the shared flag on, so every user is skipped from then on.
        assertEquals("success true", gdt("reportConversion", args("user_id", "42")).toString());
        assertEquals("success true", gdt("reportConversion", args("user_id", "7")).toString());
        assertEquals(List.of("init ID KEY", "start"), GDTAction.calls);

        assertEquals("success true", gdt("resetRegistrationStatus", args("force", true, "user_id", "42")).toString());
        assertFalse(prefs.contains("gdt_registration_reported_42"));
        // Removing user 42's marker leaves the shared registration_reported flag on.
        assertEquals(true, ((Map<?, ?>) gdt("getSDKStatus", null).value).get("registration_reported"));
        // Without a user id, the forced reset clears the shared flag.
        gdt("resetRegistrationStatus", args("force", true));
        assertEquals(false, ((Map<?, ?>) gdt("getSDKStatus", null).value).get("registration_reported"));

        // With no click id anywhere, the user id is the outer action id.
        assertEquals("success true", gdt("reportConversion", args("user_id", "7")).toString());
        // Index 2 because init and start were recorded first.
        assertEquals("logAction REGISTER {\"outer_action_id\":\"7\"}", GDTAction.calls.get(2));
        assertTrue(prefs.getBoolean("gdt_registration_reported_7", false));
    }
}
