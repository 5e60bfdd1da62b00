/*
 * Checks the alipay_native_payment channel of a started MainActivity. It covers how the channel
 * detects an installed wallet, the debug methods, what pay replies and which link it starts, the
 * one-second delay of startPayment, and how callback links and payment info are parsed. setUp
 * clears the app's statics first, since Robolectric keeps them between tests. Each test chooses
 * what answers the payment link by installing packages or by dropping the app's own link filters.
 */
package com.ixvino.timetosleep;

import static com.ixvino.timetosleep.AppHarness.args;
import static com.ixvino.timetosleep.AppHarness.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import app.resources2.AlipayPlugin;

import java.time.Duration;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class AlipayPluginTest {
    /**
     * Must match the name under which the plugin registers its channel.
     */
    private static final String CHANNEL = "alipay_native_payment";

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    private static MainActivity start() {
        return AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
    }

    /** A device where nothing, not even this app's own link filter, answers alipays:/alipay: links. */
    private static void dropOwnLinkFilters(MainActivity activity) {
        // Removes the intent filters of MainActivity's component. The payOutcomes test shows that
        // until then the app itself answers a plain alipay: link.
        shadowOf(activity.getPackageManager()).clearIntentFilterForActivity(new ComponentName(activity, MainActivity.class));
    }

    private static Object status(AppHarness.Reply reply) {
        // Reads resultStatus from a success reply's map. An error reply leaves value null, so this
        // throws NullPointerException.
        return ((Map<?, ?>) reply.value).get("resultStatus");
    }

    @Test
    public void alipayChannelChecksTheInstallAndLaunchesPayment() {
        AppHarness.install(AlipayPlugin.ALIPAY_PACKAGE);
        MainActivity activity = start();

        assertEquals("success true", call(activity, CHANNEL, "isAlipayInstalled", null).toString());
        // Only the installed wallet package is listed, not the app itself.
        assertEquals("success [com.eg.android.AlipayGphone]", call(activity, CHANNEL, "debugInstalledApps", null).toString());
        // debugTestParam echoes the argument with its length, type name and emptiness, so "abc"
        // gives 3, String and false.
        Map<?, ?> echo = (Map<?, ?>) call(activity, CHANNEL, "debugTestParam", args("testParam", "abc")).value;
        assertEquals("abc", echo.get("received"));
        assertEquals(3, echo.get("length"));
        assertEquals("String", echo.get("type"));
        assertEquals(false, echo.get("isEmpty"));

        // "a=1&b=2" is percent-encoded into orderSuffix as a%3D1%26b%3D2, and the started intent
        // names the wallet package. 8000 is the status pay reports here once the link is started.
        assertEquals("8000", status(call(activity, CHANNEL, "pay", args("paymentInfo", "a=1&b=2"))));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(AlipayPlugin.ALIPAY_PACKAGE, started.getPackage());
        assertEquals("alipays://platformapi/startapp?appId=20000067&orderSuffix=a%3D1%26b%3D2", started.getDataString());
        // payV2 is not handled; only pay starts a payment.
        assertEquals("not implemented", call(activity, CHANNEL, "payV2", null).toString());
    }

    @Test
    public void payOutcomes() {
        ActivityController<MainActivity> controller = AppHarness.start(new Intent(Intent.ACTION_MAIN));
        MainActivity activity = controller.get();
        // With no wallet installed, the app's own alipay: link filter answers the plain link.
        assertEquals("8000", status(call(activity, CHANNEL, "pay", args("paymentInfo", "a=1"))));
        // Without the wallet, the link uses the alipay: scheme rather than alipays:.
        Intent self = shadowOf(activity).getNextStartedActivity();
        assertEquals("alipay://platformapi/startapp?appId=20000067&orderSuffix=a%3D1", self.getDataString());
        assertEquals(activity.getPackageName(), activity.getPackageManager().resolveActivity(self, 0).activityInfo.packageName);

        dropOwnLinkFilters(activity);
        // With no filter left, pay reports 4000 with the launch-failure memo instead of throwing.
        AppHarness.Reply nothingAnswers = call(activity, CHANNEL, "pay", args("paymentInfo", "a=1"));
        assertEquals("4000", status(nothingAnswers));
        assertEquals("无法启动支付宝App，请确认支付宝已正确安装", ((Map<?, ?>) nothingAnswers.value).get("memo"));
        // Whitespace-only info gets its own memo. Empty text and a missing argument share a
        // different one.
        assertEquals("支付参数无效", ((Map<?, ?>) call(activity, CHANNEL, "pay", args("paymentInfo", " \t")).value).get("memo"));
        assertEquals("支付参数不能为空", ((Map<?, ?>) call(activity, CHANNEL, "pay", args("paymentInfo", "")).value).get("memo"));
        assertEquals("支付参数不能为空", ((Map<?, ?>) call(activity, CHANNEL, "pay", args()).value).get("memo"));

        // A scheme-form order goes to the wallet as it stands.
        AppHarness.install(AlipayPlugin.ALIPAY_PACKAGE);
        // The percent escape in a scheme-form order is kept, not decoded.
        assertEquals("8000", status(call(activity, CHANNEL, "pay", args("paymentInfo", "alipays://platformapi/startapp?x=%3D"))));
        assertEquals("alipays://platformapi/startapp?x=%3D", shadowOf(activity).getNextStartedActivity().getDataString());

        controller.pause().stop().destroy();
        // After destroy, pay replies with the NO_ACTIVITY error and starts nothing.
        AppHarness.Reply noActivity = call(activity, CHANNEL, "pay", args("paymentInfo", "a=1"));
        assertEquals("error NO_ACTIVITY: Activity未初始化", noActivity.toString());
    }

    @Test
    public void installDetectionLooksAtOtherWalletsAndLinkHandlers() {
        // A wallet package other than ALIPAY_PACKAGE is enough for isAlipayInstalled to be true.
        AppHarness.install("com.alipay.wallet");
        MainActivity activity = start();
        assertEquals("success true", call(activity, CHANNEL, "isAlipayInstalled", null).toString());

        // An app named like the wallet that only opens alipays: links counts; a browser that does does not.
        IntentFilter links = new IntentFilter(Intent.ACTION_VIEW);
        // This filter has no BROWSABLE category, unlike the filters AppHarness.install adds.
        links.addCategory(Intent.CATEGORY_DEFAULT);
        links.addDataScheme("alipays");
        // With this package deleted, only the browser added next answers alipays: links.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).deletePackage("com.alipay.wallet");
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(browser);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(browser, links);
        assertEquals("success false", call(activity, CHANNEL, "isAlipayInstalled", null).toString());

        ComponentName clone = new ComponentName("com.example.alipaylite", "com.example.alipaylite.Main");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(clone);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(clone, links);
        // com.example.alipaylite has the same filter as the browser. Only its package name
        // differs.
        assertEquals("success true", call(activity, CHANNEL, "isAlipayInstalled", null).toString());
    }

    @Test
    public void startPaymentRepliesOneSecondLater() {
        AppHarness.install(AlipayPlugin.ALIPAY_PACKAGE);
        MainActivity activity = start();
        AppHarness.Reply reply = new AppHarness.Reply();
        // Called directly rather than through AppHarness.call, so the looper has not advanced and
        // no reply is set yet.
        MainActivity.alipayPlugin.startPayment(activity, "order=1", reply);
        assertNull(reply.kind);
        // Advancing the looper by one thousand milliseconds is enough for the reply, so the delay
        // is at most one second.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("8000", status(reply));

        // Without the wallet and the app's own filters nothing answers, and the failure comes
        // through the same delay.
        shadowOf(activity.getPackageManager()).deletePackage(AlipayPlugin.ALIPAY_PACKAGE);
        dropOwnLinkFilters(activity);
        AppHarness.Reply failed = new AppHarness.Reply();
        MainActivity.alipayPlugin.startPayment(activity, "order=1", failed);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("4000", status(failed));
    }

    @Test
    public void callbackResultsAndPaymentInfoNormalisation() {
        start();
        // start sets this static, and the parsing methods are then called on it directly.
        AlipayPlugin plugin = MainActivity.alipayPlugin;
        assertEquals(Map.of("resultStatus", "9000", "result", "ok", "memo", "done"),
                plugin.parseCallbackResult("alipays://pay?resultStatus=9000&result=ok&memo=done"));
        // Missing query keys take defaults: resultStatus 4000, with result and memo empty.
        assertEquals(Map.of("resultStatus", "4000", "result", "", "memo", ""), plugin.parseCallbackResult("alipays://pay"));
        // A mailto: URI carries no such query and also yields 4000.
        assertEquals("4000", plugin.parseCallbackResult("mailto:x").get("resultStatus"));

        // Percent escapes are decoded and '+' becomes a space, so "a%3D1+2%26b" gives "a=1 2&b".
        assertEquals("a=1 2&b", plugin.normalizePaymentInfo("a%3D1+2%26b"));
        // Scheme-form text is returned as it stands.
        assertEquals("alipay://x?a=%3D", plugin.normalizePaymentInfo("alipay://x?a=%3D"));
        // A malformed escape such as %zz leaves the text unchanged.
        assertEquals("bad%zz", plugin.normalizePaymentInfo("bad%zz"));
        // Text with no escape keeps its '+'.
        assertEquals("a=1+2", plugin.normalizePaymentInfo("a=1+2"));
    }
}
