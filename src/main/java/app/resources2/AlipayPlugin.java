/*
 * Bridges calls arriving through a channel to a payment app on the device. onMethodCall dispatches
 * by call name to an installation check, a package listing, a parameter echo test, or pay. A pay
 * call is validated first. startPaymentFlow then runs isAlipayInstalled only for logging and hands
 * off to launchWithFallbacks, which tries tryDirectSchemeLaunch and then four launchVia*
 * strategies in order, stopping at the first that reports true. The launch outcome is replied at
 * once with resultStatus, result and memo entries; nothing here waits for the payment itself.
 * context is set on engine attachment and activity on activity attachment, so pay needs an
 * attached activity and the package queries need the engine attached first.
 */
package app.resources2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import kotlin.text.StringsKt;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import kotlin.TuplesKt;
import kotlin.Pair;

import kotlin.collections.MapsKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Holds state that every method shares: channel, context and activity are written only by the
 * lifecycle callbacks, so any method reading them sees null until the matching attach call has
 * run.
 */
public final class AlipayPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {

    /**
     * Channel name that onAttachedToEngine passes when building the channel; the calling side must
     * use exactly the same string.
     */
    public static final String CHANNEL_NAME = "alipay_native_payment";
    public static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";
    public static final Companion Companion = new Companion(null);
    /**
     * Candidate package names, walked in list order by the package-based launch and detection
     * loops, so when several are installed the earliest entry wins.
     */
    public static final List<String> ALIPAY_PACKAGES = CollectionsKt.listOf(new String[]{"com.eg.android.AlipayGphone", "com.alipay.android.app", "com.eg.android.alipayphone", "com.alipay.wallet", "com.alibaba.android.rimet", "com.taobao.taobao"});
    /**
     * Bare scheme URLs used only in isAlipayInstalled, to ask the package manager which activities
     * can open them.
     */
    public static final List<String> ALIPAY_SCHEMES = CollectionsKt.listOf(new String[]{"alipays://platformapi/startapp", "alipay://platformapi/startapp"});
    public MethodChannel channel;
    /**
     * Set from the engine binding; while it is null, findInstalledAlipayPackages returns an empty
     * list and isAlipayInstalled returns false without querying.
     */
    public Context context;
    /**
     * Replaced by each activity attach or reattach and cleared on both detach callbacks;
     * startPaymentFlow reads it once and passes it down, so the launch methods never read the
     * field themselves.
     */
    public Activity activity;
    public MethodChannel.Result pendingResult;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());


    /**
     * Runs the four launchVia* strategies in order and reports the outcome one second later
     * through deliverLaunchResult, not at once. An exception from any of them is instead replied
     * straight away with status 4000 and the exception message in memo.
     */
    public final void startPayment(Activity activity, String paymentInfo, MethodChannel.Result result) {
        try {
            System.out.println((Object) "\u5f00\u59cb\u5c1d\u8bd5\u591a\u79cd\u652f\u4ed8\u5b9d\u8c03\u7528\u65b9\u5f0f");
            // The holder's element field carries the success flag, so the lambda posted below can
            // read the value left after the whole chain has run.
            Ref.BooleanRef launched = new Ref.BooleanRef();
            if (!launched.element) {
                // Each later strategy runs only while the flag is still false, so at most one of
                // them starts an activity.
                launched.element = launchViaAlipaysScheme(activity, paymentInfo);
            }
            if (!launched.element) {
                launched.element = launchViaAlipayScheme(activity, paymentInfo);
            }
            if (!launched.element) {
                launched.element = launchViaPackageName(activity, paymentInfo);
            }
            if (!launched.element) {
                launched.element = launchViaActionView(activity, paymentInfo);
            }
            // The delay is 1000 ms; the lambda runs on the main looper and reads the flag as it
            // stands at that moment.
            new Handler(Looper.getMainLooper()).postDelayed(() -> deliverLaunchResult(launched, result), 1000L);
        } catch (Exception e) {
            // On this path the reply goes out immediately rather than through the delayed post,
            // with memo built from e.getMessage().
            Pair[] pairArr = new Pair[3];
            System.out.println((Object) ("\u652f\u4ed8\u8c03\u7528\u51fa\u73b0\u5f02\u5e38: " + e.getMessage()));
            pairArr[0] = TuplesKt.to("resultStatus", "4000");
            pairArr[1] = TuplesKt.to("result", "");
            pairArr[2] = TuplesKt.to("memo", "\u652f\u4ed8\u8c03\u7528\u5931\u8d25: " + e.getMessage());
            result.success(MapsKt.mapOf(pairArr));
        }
    }

    // Reports the outcome of the launch attempts back to the Dart side.
    public static final void deliverLaunchResult(Ref.BooleanRef launched, MethodChannel.Result result) {
        // The flag is true only if one strategy in startPayment returned true; that case replies
        // 8000 and every other case replies 4000, with result left empty in both.
        if (launched.element) {
            System.out.println((Object) "\u652f\u4ed8\u5b9d\u542f\u52a8\u6210\u529f\uff0c\u8fd4\u56de\u5904\u7406\u4e2d\u72b6\u6001");
            result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "8000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u652f\u4ed8\u5df2\u542f\u52a8\uff0c\u6b63\u5728\u5904\u7406\u4e2d")));
        } else {
            System.out.println((Object) "\u6240\u6709\u542f\u52a8\u65b9\u5f0f\u90fd\u5931\u8d25");
            result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u65e0\u6cd5\u542f\u52a8\u652f\u4ed8\u5b9dApp\uff0c\u8bf7\u786e\u8ba4\u652f\u4ed8\u5b9d\u5df2\u6b63\u786e\u5b89\u88c5")));
        }
    }


    /**
     * Returns an empty list when no context is attached; otherwise it returns each installed
     * package for which any of the five contains tests on the name fragments passes. A failing
     * package query is logged and the matches gathered so far are returned.
     */
    public final List<String> findInstalledAlipayPackages() {
        Context context = this.context;
        if (context == null) {
            return CollectionsKt.emptyList();
        }
        PackageManager pm = context.getPackageManager();
        List<String> results = new ArrayList<>();
        try {
            List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
            for (PackageInfo packageInfo : installedPackages) {
                String packageName = packageInfo.packageName;
                String lowerCase = packageName.toLowerCase(Locale.ROOT);
                // Any single passing test keeps the package; when none passes, continue moves
                // straight on to the next entry.
                if (!StringsKt.contains(lowerCase, "alipay", false) && !StringsKt.contains(lowerCase, "taobao", false) && !StringsKt.contains(lowerCase, "alibaba", false) && !StringsKt.contains(lowerCase, "ant", false) && !StringsKt.contains(lowerCase, "eg.android", false)) {
                    continue;
                }
                results.add(packageInfo.packageName);
                System.out.println((Object) ("\u627e\u5230\u53ef\u80fd\u76f8\u5173\u7684\u5e94\u7528: " + packageInfo.packageName));
            }
        } catch (Exception e) {
            System.out.println((Object) ("\u83b7\u53d6\u5df2\u5b89\u88c5\u5e94\u7528\u5931\u8d25: " + e.getMessage()));
        }
        return results;
    }


    // Only logs and classifies the callback; no result is delivered from here.
    public final void handleCallbackData(@NotNull String callbackData) {
        // Parses the callback with Uri.parse. Only scheme alipays or alipay, host platformapi,
        // path /startapp and appId 20000067 together reach the first log branch; every other shape
        // lands on one of the other log lines.
        try {
            System.out.println((Object) ("\ud83d\udcf1 \u6536\u5230\u652f\u4ed8\u5b9d\u56de\u8c03\u6570\u636e: " + callbackData));
            System.out.println((Object) "\u26a0\ufe0f \u65b0\u7248\u672c\u4e0d\u518d\u5904\u7406\u652f\u4ed8\u5b9d\u539f\u751f\u56de\u8c03\uff0c\u907f\u514d\u70ed\u91cd\u542f\u95ee\u9898");
            System.out.println((Object) "\ud83d\udca1 \u652f\u4ed8\u7ed3\u679c\u5c06\u901a\u8fc7\u670d\u52a1\u7aef\u8f6e\u8be2\u786e\u8ba4\uff0c\u63d0\u4f9b\u66f4\u7a33\u5b9a\u7684\u652f\u4ed8\u4f53\u9a8c");
            Uri uri = Uri.parse(callbackData);
            String scheme = uri.getScheme();
            String host = uri.getHost();
            String path = uri.getPath();
            System.out.println((Object) ("\u56de\u8c03\u5206\u6790 - scheme: " + scheme + ", host: " + host + ", path: " + path));
            // The nested areEqual tests only choose which line is printed; no branch changes a field
            // or sends a reply.
            if (Intrinsics.areEqual("alipays", scheme) || Intrinsics.areEqual("alipay", scheme)) {
                if (Intrinsics.areEqual("platformapi", host)) {
                    if (Intrinsics.areEqual("/startapp", path)) {
                        String appId = uri.getQueryParameter("appId");
                        if (Intrinsics.areEqual("20000067", appId)) {
                            System.out.println((Object) "\u2705 \u68c0\u6d4b\u5230\u652f\u4ed8\u5b9dAPP\u542f\u52a8\u81ea\u56de\u8c03\uff08\u5ffd\u7565\uff09");
                        } else {
                            System.out.println((Object) "\ud83d\udd0d \u68c0\u6d4b\u5230\u5176\u4ed6\u7c7b\u578b\u7684\u652f\u4ed8\u5b9d\u56de\u8c03");
                        }
                    } else {
                        System.out.println((Object) "\ud83d\udd0d \u68c0\u6d4b\u5230\u975e\u542f\u52a8\u7c7b\u578b\u7684\u652f\u4ed8\u5b9d\u56de\u8c03");
                    }
                } else {
                    System.out.println((Object) "\ud83d\udd0d \u68c0\u6d4b\u5230\u975e\u542f\u52a8\u7c7b\u578b\u7684\u652f\u4ed8\u5b9d\u56de\u8c03");
                }
            } else {
                System.out.println((Object) "\ud83d\udd0d \u68c0\u6d4b\u5230\u975e\u542f\u52a8\u7c7b\u578b\u7684\u652f\u4ed8\u5b9d\u56de\u8c03");
            }
            System.out.println((Object) "\ud83d\udcca \u56de\u8c03\u5904\u7406\u7b56\u7565\uff1a\u5ffd\u7565\u6240\u6709\u539f\u751f\u56de\u8c03\uff0c\u4f9d\u8d56\u670d\u52a1\u7aef\u8f6e\u8be2");
        } catch (Exception e) {
            System.out.println((Object) ("\u5904\u7406\u652f\u4ed8\u5b9d\u56de\u8c03\u5f02\u5e38: " + e.getMessage()));
            e.printStackTrace();
        }
    }


    /**
     * Returns true as soon as one startActivity call returns without throwing. It tries, in order:
     * the scheme-form input aimed at ALIPAY_PACKAGE, a wrapped alipays URL aimed at that package,
     * a wrapped alipay URL with no package set, and finally each ALIPAY_PACKAGES entry that
     * resolves the wrapped alipays URL.
     */
    public final boolean tryDirectSchemeLaunch(Activity activity, String paymentInfo) {
        try {
            System.out.println((Object) "\u5c1d\u8bd5\u76f4\u63a5\u8c03\u7528\u652f\u4ed8\u5b9dAPP\u652f\u4ed8");
            System.out.println((Object) ("\u539f\u59cb\u652f\u4ed8\u53c2\u6570\u524d100\u5b57\u7b26: " + StringsKt.take(paymentInfo, 100)));
            String finalPaymentInfo = paymentInfo;
            // Input that passes neither startsWith test on the two scheme strings is URL-decoded
            // only when the contains test for a percent sign passes, and a decode error keeps the
            // raw text; these steps mirror normalizePaymentInfo.
            if (!StringsKt.startsWith(finalPaymentInfo, "alipays://", false) && !StringsKt.startsWith(finalPaymentInfo, "alipay://", false)) {
                if (StringsKt.contains(finalPaymentInfo, "%", false)) {
                    try {
                        // URLDecoder also turns each plus sign into a space; for example a=1+2%26b
                        // becomes a=1 2&b.
                        String decoded = URLDecoder.decode(finalPaymentInfo, "UTF-8");
                        System.out.println((Object) "\u652f\u4ed8\u53c2\u6570\u5305\u542bURL\u7f16\u7801\uff0c\u89e3\u7801\u540e\u4f7f\u7528");
                        finalPaymentInfo = decoded;
                    } catch (Exception e) {
                        System.out.println((Object) ("URL\u89e3\u7801\u5931\u8d25\uff0c\u4f7f\u7528\u539f\u59cb\u53c2\u6570: " + e.getMessage()));
                    }
                } else {
                    System.out.println((Object) "\u4f7f\u7528\u539f\u59cb\u652f\u4ed8\u53c2\u6570");
                }
            } else {
                System.out.println((Object) "\u68c0\u6d4b\u5230scheme\u683c\u5f0f\u652f\u4ed8\u53c2\u6570\uff0c\u76f4\u63a5\u4f7f\u7528");
            }
            // After decoding, input that fails the isBlank check ends the attempt with false
            // before any intent is built.
            if (StringsKt.isBlank(finalPaymentInfo)) {
                System.out.println((Object) "\u9519\u8bef: \u5904\u7406\u540e\u7684\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a");
                return false;
            }
            System.out.println((Object) ("\u6700\u7ec8\u652f\u4ed8\u53c2\u6570\u524d100\u5b57\u7b26: " + StringsKt.take(finalPaymentInfo, 100)));
            // Scheme-form input is opened as it stands. If startActivity throws, for example when
            // no matching activity exists, control falls through to the wrapped forms below.
            if (StringsKt.startsWith(finalPaymentInfo, "alipays://", false) || StringsKt.startsWith(finalPaymentInfo, "alipay://", false)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(finalPaymentInfo));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // setPackage limits resolution to that one package, so if the package is
                    // absent the start fails rather than letting another app handle the URL.
                    intent.setPackage(ALIPAY_PACKAGE);
                    activity.startActivity(intent);
                    System.out.println((Object) "\u901a\u8fc7scheme\u683c\u5f0f\u76f4\u63a5\u542f\u52a8\u652f\u4ed8\u5b9d\u6210\u529f");
                    return true;
                } catch (Exception e2) {
                    System.out.println((Object) ("scheme\u683c\u5f0f\u76f4\u63a5\u542f\u52a8\u5931\u8d25: " + e2.getMessage()));
                }
            }
            try {
                Intent alipaysIntent = new Intent();
                alipaysIntent.setAction(Intent.ACTION_VIEW);
                alipaysIntent.addCategory(Intent.CATEGORY_DEFAULT);
                alipaysIntent.setPackage(ALIPAY_PACKAGE);
                // The whole payload is URL-encoded as UTF-8 into orderSuffix, so any & or = inside
                // it cannot split into extra query parameters; URLEncoder also writes spaces as
                // plus signs.
                alipaysIntent.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&orderSuffix=" + URLEncoder.encode(finalPaymentInfo, "UTF-8")));
                alipaysIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                alipaysIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(alipaysIntent);
                System.out.println((Object) "\u901a\u8fc7\u5b98\u65b9APP\u652f\u4ed8scheme\u542f\u52a8\u652f\u4ed8\u5b9d\u6210\u529f");
                return true;
            } catch (Exception e3) {
                System.out.println((Object) ("\u5b98\u65b9APP\u652f\u4ed8scheme\u542f\u52a8\u5931\u8d25: " + e3.getMessage()));
                try {
                    Intent alipayIntent = new Intent(Intent.ACTION_VIEW);
                    // This variant sets no package, so any app registered for the alipay scheme
                    // may handle it; if it fails too, the per-package loop below runs.
                    alipayIntent.setData(Uri.parse("alipay://platformapi/startapp?appId=20000067&orderSuffix=" + URLEncoder.encode(finalPaymentInfo, "UTF-8")));
                    alipayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(alipayIntent);
                    System.out.println((Object) "\u901a\u8fc7APP\u652f\u4ed8\u6df1\u94fe\u63a5\u542f\u52a8\u652f\u4ed8\u5b9d\u6210\u529f");
                    return true;
                } catch (Exception e4) {
                    System.out.println((Object) ("APP\u652f\u4ed8\u6df1\u94fe\u63a5\u542f\u52a8\u5931\u8d25: " + e4.getMessage()));
                    // A package is started only when resolveActivity finds a match, so absent
                    // packages are skipped without an exception. The first match returns true, and
                    // false follows when none matches.
                    for (String packageName : ALIPAY_PACKAGES) {
                        try {
                            Intent intent2 = new Intent();
                            intent2.setPackage(packageName);
                            intent2.setAction(Intent.ACTION_VIEW);
                            intent2.setData(Uri.parse("alipays://platformapi/startapp?appId=20000067&orderSuffix=" + URLEncoder.encode(finalPaymentInfo, "UTF-8")));
                            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            if (activity.getPackageManager().resolveActivity(intent2, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                                activity.startActivity(intent2);
                                System.out.println((Object) ("\u901a\u8fc7\u5305\u540d " + packageName + " \u542f\u52a8APP\u652f\u4ed8\u6210\u529f"));
                                return true;
                            }
                        } catch (Exception e6) {
                            System.out.println((Object) ("\u5305\u540d " + packageName + " APP\u652f\u4ed8\u542f\u52a8\u5931\u8d25: " + e6.getMessage()));
                        }
                    }
                    return false;
                }
            }
        } catch (Exception e7) {
            // Any exception not caught by the inner blocks is logged here and turned into false.
            System.out.println((Object) ("\u76f4\u63a5\u8c03\u7528\u652f\u4ed8\u5b9d\u5931\u8d25: " + e7.getMessage()));
        }
        return false;
    }


    // Tries several detection strategies in turn; the first one that succeeds counts as installed.
    public final boolean isAlipayInstalled() {
        Context context = this.context;
        // With no context nothing can be queried, so none of the detection strategies runs.
        if (context == null) {
            return false;
        }
        PackageManager pm = context.getPackageManager();
        System.out.println((Object) "\u5f00\u59cb\u68c0\u6d4b\u652f\u4ed8\u5b9d\u5b89\u88c5\u72b6\u6001...");
        try {
            // getPackageInfo throws when the package is absent, so reaching the next line means it
            // is installed. The thrown exception is what leads into the catch block, which holds
            // every remaining strategy.
            pm.getPackageInfo(ALIPAY_PACKAGE, PackageManager.GET_ACTIVITIES);
            System.out.println((Object) "\u68c0\u6d4b\u65b9\u5f0f1\u6210\u529f: \u901a\u8fc7\u5b98\u65b9\u5305\u540d\u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d");
            return true;
        } catch (Exception e) {
            System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f1\u5931\u8d25: \u5b98\u65b9\u5305\u540d\u68c0\u6d4b\u5931\u8d25 - " + e.getMessage()));
            // Second strategy: every other ALIPAY_PACKAGES entry, skipping the one already tried
            // via the areEqual comparison.
            for (String packageName : ALIPAY_PACKAGES) {
                if (!Intrinsics.areEqual(packageName, ALIPAY_PACKAGE)) {
                    try {
                        pm.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
                        System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f2\u6210\u529f: \u901a\u8fc7\u5305\u540d " + packageName + " \u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d"));
                        return true;
                    } catch (Exception e2) {
                        System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f2\u5931\u8d25: \u5305\u540d " + packageName + " \u68c0\u6d4b\u5931\u8d25 - " + e2.getMessage()));
                    }
                }
            }
            // Third strategy: asks which activities can open each bare scheme URL. A handler
            // counts when its lowercased package name passes the contains test or the areEqual
            // comparison; handlers from any other package are ignored.
            for (String scheme : ALIPAY_SCHEMES) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(scheme));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    List<ResolveInfo> resolveInfos = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                    for (ResolveInfo resolveInfo : resolveInfos) {
                        String lowerCase = resolveInfo.activityInfo.packageName.toLowerCase(Locale.ROOT);
                        if (StringsKt.contains(lowerCase, "alipay", false) || Intrinsics.areEqual(lowerCase, "com.eg.android.alipayphone")) {
                            System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f3\u6210\u529f: \u901a\u8fc7scheme " + scheme + " \u68c0\u6d4b\u5230\u652f\u4ed8\u5b9d (\u5305\u540d: " + resolveInfo.activityInfo.packageName + ")"));
                            return true;
                        }
                    }
                } catch (Exception e3) {
                    System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f3\u5931\u8d25: scheme " + scheme + " \u68c0\u6d4b\u5931\u8d25 - " + e3.getMessage()));
                }
            }
            try {
                // Fourth strategy: scans all installed packages for three exact names. equals is
                // case-sensitive, which is why each name is lowercased before the test.
                List<PackageInfo> installedPackages = pm.getInstalledPackages(PackageManager.GET_ACTIVITIES);
                for (PackageInfo packageInfo : installedPackages) {
                    String lowerCase = packageInfo.packageName.toLowerCase(Locale.ROOT);
                    if (!lowerCase.equals("com.eg.android.alipayphone") && !lowerCase.equals("com.alipay.wallet") && !lowerCase.equals("com.alipay.android.app")) {
                        continue;
                    }
                    System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f4\u6210\u529f: \u5728\u5df2\u5b89\u88c5\u5e94\u7528\u4e2d\u627e\u5230\u652f\u4ed8\u5b9d (\u5305\u540d: " + packageInfo.packageName + ")"));
                    return true;
                }
            } catch (Exception e4) {
                System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f4\u5931\u8d25: \u67e5\u8be2\u5df2\u5b89\u88c5\u5305\u5931\u8d25 - " + e4.getMessage()));
            }
            try {
                // Fifth strategy: any ALIPAY_PACKAGES entry that has a launcher intent counts;
                // getLaunchIntentForPackage returns null rather than throwing for a missing
                // package.
                for (String packageName : ALIPAY_PACKAGES) {
                    Intent launchIntent = pm.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f5\u6210\u529f: \u80fd\u591f\u83b7\u53d6\u5230 " + packageName + " \u7684\u542f\u52a8Intent"));
                        return true;
                    }
                }
            } catch (Exception e5) {
                System.out.println((Object) ("\u68c0\u6d4b\u65b9\u5f0f5\u5931\u8d25: \u65e0\u6cd5\u83b7\u53d6\u542f\u52a8Intent - " + e5.getMessage()));
            }
            System.out.println((Object) "\u6240\u6709\u68c0\u6d4b\u65b9\u5f0f\u90fd\u5931\u8d25\uff0c\u8fd4\u56defalse");
            // Reached only when all five strategies have failed or thrown.
            return false;
        }
    }

    /**
     * Tries tryDirectSchemeLaunch, launchViaAlipaysScheme, launchViaAlipayScheme,
     * launchViaPackageName and launchViaActionView in that order and returns true at the first
     * success. Later strategies never run once an activity has started, so the payment app is not
     * opened twice by one call.
     */
    public final boolean launchWithFallbacks(Activity activity, String paymentInfo) {
        try {
            System.out.println((Object) "\u5f00\u59cb\u4f18\u5316\u7684\u652f\u4ed8\u5b9d\u8c03\u7528\u6d41\u7a0b");
            boolean result = tryDirectSchemeLaunch(activity, paymentInfo);
            if (result) {
                System.out.println((Object) "\u2705 \u76f4\u63a5\u8c03\u7528\u652f\u4ed8\u5b9d\u6210\u529f");
                return true;
            }
            if (!result && (result = launchViaAlipaysScheme(activity, paymentInfo))) {
                System.out.println((Object) "\u2705 alipays scheme\u8c03\u7528\u6210\u529f");
                return true;
            }
            if (!result && (result = launchViaAlipayScheme(activity, paymentInfo))) {
                System.out.println((Object) "\u2705 alipay scheme\u8c03\u7528\u6210\u529f");
                return true;
            }
            if (!result && (result = launchViaPackageName(activity, paymentInfo))) {
                System.out.println((Object) "\u2705 \u5305\u540d\u8c03\u7528\u6210\u529f");
                return true;
            }
            if (!result) {
                if (launchViaActionView(activity, paymentInfo)) {
                    System.out.println((Object) "\u2705 ACTION_VIEW\u8c03\u7528\u6210\u529f");
                    return true;
                }
            }
            System.out.println((Object) "\u274c \u6240\u6709\u652f\u4ed8\u5b9d\u542f\u52a8\u65b9\u5f0f\u90fd\u5931\u8d25");
            return false;
        } catch (Exception e) {
            System.out.println((Object) ("\u652f\u4ed8\u5b9d\u8c03\u7528\u51fa\u73b0\u5f02\u5e38: " + e.getMessage()));
            e.printStackTrace();
            return false;
        }
    }


    public final Map<String, String> parseCallbackResult(String callbackUrl) {
        try {
            Uri uri = Uri.parse(callbackUrl);
            String resultStatus = uri.getQueryParameter("resultStatus");
            if (resultStatus == null) {
                resultStatus = "4000";
            }
            String result = uri.getQueryParameter("result");
            if (result == null) {
                result = "";
            }
            String memo = uri.getQueryParameter("memo");
            if (memo == null) {
                memo = "";
            }
            System.out.println((Object) ("\u89e3\u6790\u56de\u8c03\u7ed3\u679c - \u72b6\u6001: " + resultStatus + ", \u7ed3\u679c: " + result + ", \u5907\u6ce8: " + memo));
            return MapsKt.mapOf(TuplesKt.to("resultStatus", resultStatus), TuplesKt.to("result", result), TuplesKt.to("memo", memo));
        } catch (Exception e) {
            System.out.println((Object) ("\u89e3\u6790\u652f\u4ed8\u5b9d\u56de\u8c03\u6570\u636e\u5f02\u5e38: " + e.getMessage()));
            return MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u56de\u8c03\u6570\u636e\u89e3\u6790\u5931\u8d25"));
        }
    }


    /**
     * Answers through result exactly once on every path: result.error with code NO_ACTIVITY when no
     * activity is attached; status 4000 for blank input, a failed launch or an exception; and
     * status 8000 once launchWithFallbacks returns true.
     */
    public final void startPaymentFlow(String paymentInfo, MethodChannel.Result result) {
        Activity activity = this.activity;
        // activity is null before onAttachedToActivity and between a configuration-change detach
        // and the reattach, so a pay call made then ends here.
        if (activity == null) {
            result.error("NO_ACTIVITY", "Activity\u672a\u521d\u59cb\u5316", null);
            return;
        }
        try {
            System.out.println((Object) "\ud83d\ude80 \u5f00\u59cb\u652f\u4ed8\u5b9d\u652f\u4ed8\u6d41\u7a0b");
            System.out.println((Object) "\ud83d\udd0d \u652f\u4ed8\u65b9\u6cd5\u5185\u53c2\u6570\u68c0\u67e5:");
            System.out.println((Object) ("  - \u53c2\u6570\u7c7b\u578b: " + paymentInfo.getClass().getSimpleName()));
            System.out.println((Object) ("  - \u53c2\u6570\u957f\u5ea6: " + paymentInfo.length()));
            System.out.println((Object) ("  - \u53c2\u6570\u524d100\u5b57\u7b26: " + StringsKt.take(paymentInfo, 100)));
            // The newline test and the length test below only log warnings; the input continues
            // unchanged.
            if (StringsKt.contains(paymentInfo, '\n', false) || StringsKt.contains(paymentInfo, '\r', false)) {
                System.out.println((Object) "\u26a0\ufe0f \u8b66\u544a: \u652f\u4ed8\u53c2\u6570\u5305\u542b\u6362\u884c\u7b26");
            }
            // The 8192 threshold is a warning only; a 9000-character string, for example, is
            // logged here and still launched.
            if (paymentInfo.length() > 8192) {
                System.out.println((Object) ("\u26a0\ufe0f \u8b66\u544a: \u652f\u4ed8\u53c2\u6570\u8fc7\u957f(" + paymentInfo.length() + "\u5b57\u7b26)"));
            }
            // This repeats a check on the input even though onMethodCall has already checked it,
            // so a direct call with blank text also gets the 4000 reply.
            if (StringsKt.isBlank(paymentInfo)) {
                System.out.println((Object) "\u274c \u9519\u8bef: \u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a\u767d");
                result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a")));
                return;
            }
            System.out.println((Object) "\u5f00\u59cb\u5c1d\u8bd5\u542f\u52a8\u652f\u4ed8\u5b9dAPP\uff0c\u5b8c\u6210\u540e\u5c06\u7acb\u5373\u8fd4\u56de\u5904\u7406\u4e2d\u72b6\u6001");
            // The installation result only selects a log line; the launch below is attempted
            // either way.
            if (!isAlipayInstalled()) {
                System.out.println((Object) "\u8b66\u544a: \u652f\u4ed8\u5b9d\u5b89\u88c5\u68c0\u6d4b\u4e3afalse\uff0c\u4f46\u4ecd\u5c06\u5c1d\u8bd5\u8c03\u7528\u652f\u4ed8");
            } else {
                System.out.println((Object) "\u652f\u4ed8\u5b9d\u5b89\u88c5\u68c0\u6d4b: \u5df2\u5b89\u88c5");
            }
            // Status 8000 here only means an activity was started, not that the payment completed.
            if (launchWithFallbacks(activity, paymentInfo)) {
                System.out.println((Object) "\u2705 \u652f\u4ed8\u5b9dAPP\u542f\u52a8\u6210\u529f\uff0c\u8fd4\u56de\u5904\u7406\u4e2d\u72b6\u6001\uff0c\u7b49\u5f85\u670d\u52a1\u7aef\u786e\u8ba4\u652f\u4ed8\u7ed3\u679c");
                result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "8000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u652f\u4ed8\u5b9dAPP\u5df2\u542f\u52a8\uff0c\u6b63\u5728\u5904\u7406\u652f\u4ed8\uff0c\u8bf7\u7a0d\u540e\u67e5\u770b\u652f\u4ed8\u7ed3\u679c")));
            } else {
                System.out.println((Object) "\u274c \u652f\u4ed8\u5b9dAPP\u542f\u52a8\u5931\u8d25");
                result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u65e0\u6cd5\u542f\u52a8\u652f\u4ed8\u5b9dApp\uff0c\u8bf7\u786e\u8ba4\u652f\u4ed8\u5b9d\u5df2\u6b63\u786e\u5b89\u88c5")));
            }
        } catch (Exception e) {
            System.out.println((Object) ("\u652f\u4ed8\u5b9d\u652f\u4ed8\u8c03\u7528\u5f02\u5e38: " + e.getMessage()));
            e.printStackTrace();
            result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u652f\u4ed8\u8c03\u7528\u5f02\u5e38: " + e.getMessage())));
        }
    }

    // URL-decodes the payment info unless it already is an Alipay scheme URL.
    public final String normalizePaymentInfo(String paymentInfo) {
        String formatsProcessedString = paymentInfo;
        // Decoding is considered only when both scheme tests fail, so scheme-form input is
        // returned unchanged even if it contains percent escapes.
        if (!StringsKt.startsWith(formatsProcessedString, "alipays://", false) && !StringsKt.startsWith(formatsProcessedString, "alipay://", false)) {
            if (StringsKt.contains(formatsProcessedString, "%", false)) {
                try {
                    // An illegal escape such as %zz makes URLDecoder throw
                    // IllegalArgumentException; the catch below then keeps and returns the
                    // original text.
                    String decoded = URLDecoder.decode(formatsProcessedString, "UTF-8");
                    System.out.println((Object) "\u652f\u4ed8\u53c2\u6570\u5305\u542bURL\u7f16\u7801\uff0c\u89e3\u7801\u540e\u4f7f\u7528");
                    formatsProcessedString = decoded;
                } catch (Exception e) {
                    System.out.println((Object) ("URL\u89e3\u7801\u5931\u8d25\uff0c\u4f7f\u7528\u539f\u59cb\u53c2\u6570: " + e.getMessage()));
                }
            } else {
                System.out.println((Object) "\u4f7f\u7528\u539f\u59cb\u652f\u4ed8\u53c2\u6570");
            }
        } else {
            System.out.println((Object) "\u68c0\u6d4b\u5230scheme\u683c\u5f0f\u652f\u4ed8\u53c2\u6570\uff0c\u76f4\u63a5\u4f7f\u7528");
        }
        return formatsProcessedString;
    }


    /**
     * Builds a VIEW intent with no data URI, scoped to ALIPAY_PACKAGE, and passes the raw,
     * undecoded payment info as the paymentInfo extra. The intent is started only if
     * resolveActivity finds a matching activity; otherwise the method returns false.
     */
    public final boolean launchViaActionView(Activity activity, String paymentInfo) {
        try {
            System.out.println((Object) "\u5c1d\u8bd5\u4f7f\u7528ACTION_VIEW\u5907\u7528\u65b9\u6848");
            Intent actionIntent = new Intent(Intent.ACTION_VIEW);
            actionIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            actionIntent.setPackage(ALIPAY_PACKAGE);
            actionIntent.putExtra("paymentInfo", paymentInfo);
            if (activity.getPackageManager().resolveActivity(actionIntent, PackageManager.MATCH_DEFAULT_ONLY) != null) {
                activity.startActivity(actionIntent);
                System.out.println((Object) "ACTION_VIEW\u5907\u7528\u65b9\u6848\u542f\u52a8\u6210\u529f");
                return true;
            }
            System.out.println((Object) "ACTION_VIEW\u5907\u7528\u65b9\u6848\u65e0\u6cd5\u5904\u7406");
            return false;
        } catch (Exception e) {
            System.out.println((Object) ("ACTION_VIEW\u5907\u7528\u65b9\u6848\u5931\u8d25: " + e.getMessage()));
            return false;
        }
    }


    /**
     * Normalizes the input, then builds an alipay-scheme intent. Scheme-form input goes through
     * replace with the two scheme strings; any other input is URL-encoded into orderSuffix. No
     * package is set, and the intent is started only if queryIntentActivities finds at least one
     * handler.
     */
    public final boolean launchViaAlipayScheme(Activity activity, String paymentInfo) {
        try {
            System.out.println((Object) "\u5c1d\u8bd5\u4f7f\u7528alipay://scheme\u542f\u52a8\u652f\u4ed8\u5b9d");
            String processedParams = normalizePaymentInfo(paymentInfo);
            if (StringsKt.isBlank(processedParams)) {
                System.out.println((Object) "\u9519\u8bef: \u5904\u7406\u540e\u7684\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a");
                return false;
            }
            Intent paymentIntentForScheme = new Intent(Intent.ACTION_VIEW);
            if (StringsKt.startsWith(processedParams, "alipays://", false) || StringsKt.startsWith(processedParams, "alipay://", false)) {
                String alipaysUrl = StringsKt.replace(processedParams, "alipays://", "alipay://", false);
                paymentIntentForScheme.setData(Uri.parse(alipaysUrl));
            } else {
                String alipayUrl = "alipay://platformapi/startapp?appId=20000067&orderSuffix=" + URLEncoder.encode(processedParams, "UTF-8");
                paymentIntentForScheme.setData(Uri.parse(alipayUrl));
            }
            paymentIntentForScheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paymentIntentForScheme.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(paymentIntentForScheme, PackageManager.MATCH_DEFAULT_ONLY);
            // Checking for handlers first avoids the exception startActivity throws when nothing
            // can open the URL; returning false lets the caller move on to its next strategy.
            if (!resolveInfos.isEmpty()) {
                activity.startActivity(paymentIntentForScheme);
                System.out.println((Object) "alipay://scheme\u542f\u52a8\u6210\u529f");
                return true;
            }
            System.out.println((Object) "alipay://scheme\u65e0\u6cd5\u5904\u7406");
            return false;
        } catch (Exception e) {
            System.out.println((Object) ("alipay://scheme\u542f\u52a8\u5931\u8d25: " + e.getMessage()));
            return false;
        }
    }


    /**
     * Same shape as launchViaAlipayScheme, but scheme-form input is kept unchanged and other input
     * is wrapped under the alipays scheme. Returns false for blank processed input, when no
     * activity resolves, or on any exception.
     */
    public final boolean launchViaAlipaysScheme(Activity activity, String paymentInfo) {
        try {
            System.out.println((Object) "\u5c1d\u8bd5\u4f7f\u7528alipays://scheme\u542f\u52a8\u652f\u4ed8\u5b9d");
            String processedParams = normalizePaymentInfo(paymentInfo);
            if (StringsKt.isBlank(processedParams)) {
                System.out.println((Object) "\u9519\u8bef: \u5904\u7406\u540e\u7684\u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a");
                return false;
            }
            Intent paymentIntentForScheme = new Intent(Intent.ACTION_VIEW);
            String url = processedParams;
            if (!StringsKt.startsWith(processedParams, "alipays://", false) && !StringsKt.startsWith(processedParams, "alipay://", false)) {
                // For example, a processed value of x y becomes the alipays URL ending in
                // orderSuffix=x+y.
                url = "alipays://platformapi/startapp?appId=20000067&orderSuffix=" + URLEncoder.encode(processedParams, "UTF-8");
            }
            paymentIntentForScheme.setData(Uri.parse(url));
            paymentIntentForScheme.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            paymentIntentForScheme.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            PackageManager packageManager = activity.getPackageManager();
            List<ResolveInfo> resolveInfos = packageManager.queryIntentActivities(paymentIntentForScheme, PackageManager.MATCH_DEFAULT_ONLY);
            if (!resolveInfos.isEmpty()) {
                activity.startActivity(paymentIntentForScheme);
                System.out.println((Object) "alipays://scheme\u542f\u52a8\u6210\u529f");
                return true;
            }
            System.out.println((Object) "alipays://scheme\u65e0\u6cd5\u5904\u7406");
            return false;
        } catch (Exception e) {
            System.out.println((Object) ("alipays://scheme\u542f\u52a8\u5931\u8d25: " + e.getMessage()));
            return false;
        }
    }


    /**
     * Walks ALIPAY_PACKAGES in order and starts a copy of the first launcher intent found, with
     * the raw payment info as the paymentInfo extra. A package whose start throws is logged, and
     * the loop moves on to the next entry.
     */
    public final boolean launchViaPackageName(Activity activity, String paymentInfo) {
        try {
            System.out.println((Object) "\u5c1d\u8bd5\u901a\u8fc7\u5305\u540d\u542f\u52a8\u652f\u4ed8\u5b9d");
            PackageManager packageManager = activity.getPackageManager();
            for (String packageName : ALIPAY_PACKAGES) {
                try {
                    Intent launchIntent = packageManager.getLaunchIntentForPackage(packageName);
                    if (launchIntent != null) {
                        // The Intent copy constructor means the flags and extra are added to a new
                        // object, not to the one getLaunchIntentForPackage returned.
                        Intent intent = new Intent(launchIntent);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.putExtra("paymentInfo", paymentInfo);
                        activity.startActivity(intent);
                        System.out.println((Object) ("\u901a\u8fc7\u5305\u540d " + packageName + " \u542f\u52a8\u6210\u529f"));
                        return true;
                    }
                } catch (Exception e) {
                    System.out.println((Object) ("\u5305\u540d " + packageName + " \u542f\u52a8\u5931\u8d25: " + e.getMessage()));
                }
            }
        } catch (Exception e2) {
            System.out.println((Object) ("\u5305\u540d\u542f\u52a8\u65b9\u5f0f\u5931\u8d25: " + e2.getMessage()));
        }
        return false;
    }


    /**
     * Builds the channel from the binding and CHANNEL_NAME, sets this object as its handler,
     * and stores the binding's application context as the context that isAlipayInstalled and
     * findInstalledAlipayPackages read.
     */
    @Override
    public void onAttachedToEngine(@NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        this.channel.setMethodCallHandler(this);
        this.context = flutterPluginBinding.getApplicationContext();
    }


    /**
     * Clears the channel's handler, undoing the call made on attach; context and channel themselves
     * keep their values.
     */
    @Override
    public void onDetachedFromEngine(@NotNull FlutterPlugin.FlutterPluginBinding flutterPluginBinding) {
        this.channel.setMethodCallHandler(null);
    }


    /**
     * Takes the activity from the binding; pay calls made before this has run get NO_ACTIVITY from
     * startPaymentFlow.
     */
    @Override
    public void onAttachedToActivity(@NotNull ActivityPluginBinding activityPluginBinding) {
        this.activity = activityPluginBinding.getActivity();
    }


    /**
     * Clears the activity during a configuration change; onReattachedToActivityForConfigChanges
     * sets it again from the new binding.
     */
    @Override
    public void onDetachedFromActivityForConfigChanges() {
        this.activity = null;
    }


    @Override
    public void onReattachedToActivityForConfigChanges(@NotNull ActivityPluginBinding activityPluginBinding) {
        this.activity = activityPluginBinding.getActivity();
    }


    /**
     * Final detach: the reference is dropped so that this object does not hold on to an activity
     * that has ended.
     */
    @Override
    public void onDetachedFromActivity() {
        this.activity = null;
    }


    /**
     * Dispatches on methodCall.method with a switch on its hashCode; each case checks
     * equals again because different strings can share a hash. A null or unknown name reaches
     * result.notImplemented(), and any exception goes to result.error with code METHOD_CALL_ERROR.
     */
    @Override
    public void onMethodCall(@NotNull MethodCall methodCall, @NotNull MethodChannel.Result result) {
        try {
            String method = methodCall.method;
            if (method != null) {
                switch (method.hashCode()) {
                    case -861477368:
                        // Echoes the testParam argument back: its value, its length (0 when null),
                        // its type name or the text null, an emptiness flag, and the current time
                        // in milliseconds.
                        if (method.equals("debugTestParam")) {
                            System.out.println((Object) "\ud83d\udd0d \u6536\u5230\u53c2\u6570\u4f20\u9012\u6d4b\u8bd5\u8bf7\u6c42");
                            String testParam = methodCall.argument("testParam");
                            System.out.println((Object) "\ud83d\udd0d \u6d4b\u8bd5\u53c2\u6570\u63a5\u6536\u68c0\u67e5:");
                            System.out.println((Object) ("  - call.arguments: " + methodCall.arguments));
                            System.out.println((Object) ("  - testParam: " + testParam));
                            System.out.println((Object) ("  - testParam\u7c7b\u578b: " + (testParam != null ? testParam.getClass().getSimpleName() : null)));
                            System.out.println((Object) ("  - testParam\u4e3anull: " + (testParam == null)));
                            if (testParam != null) {
                                System.out.println((Object) ("  - testParam\u957f\u5ea6: " + testParam.length()));
                                System.out.println((Object) ("  - testParam\u5185\u5bb9: " + testParam));
                            }
                            String simpleName = testParam != null ? testParam.getClass().getSimpleName() : null;
                            Map testResult = MapsKt.mapOf(TuplesKt.to("received", testParam), TuplesKt.to("length", testParam != null ? testParam.length() : 0), TuplesKt.to("type", simpleName == null ? "null" : simpleName), TuplesKt.to("isEmpty", testParam == null || testParam.length() == 0), TuplesKt.to("timestamp", System.currentTimeMillis()));
                            System.out.println((Object) ("\ud83d\udd0d \u8fd4\u56de\u6d4b\u8bd5\u7ed3\u679c: " + testResult));
                            result.success(testResult);
                            return;
                        }
                        break;
                    case -786898567:
                        if (method.equals("debugInstalledApps")) {
                            // Replies with the findInstalledAlipayPackages list, which is empty
                            // when no context is attached.
                            result.success(findInstalledAlipayPackages());
                            return;
                        }
                        break;
                    case 110760:
                        if (method.equals("pay")) {
                            System.out.println((Object) "\ud83d\udcf1 \u6536\u5230\u652f\u4ed8\u8bf7\u6c42\uff0c\u5f00\u59cb\u8be6\u7ec6\u53c2\u6570\u68c0\u67e5...");
                            System.out.println((Object) "\ud83d\udd0d \u539f\u751f\u7aef\u53c2\u6570\u63a5\u6536\u68c0\u67e5:");
                            Object arguments = methodCall.arguments;
                            System.out.println((Object) ("  - call.arguments\u7c7b\u578b: " + (arguments != null ? arguments.getClass().getSimpleName() : null)));
                            System.out.println((Object) ("  - call.arguments\u5185\u5bb9: " + methodCall.arguments));
                            // A null or empty value, and a value whose trimmed form has length 0,
                            // each get a 4000 reply with a different memo. Only other input
                            // reaches startPaymentFlow, which then sends the reply.
                            String paymentInfo = methodCall.argument("paymentInfo");
                            System.out.println((Object) ("  - paymentInfo\u63d0\u53d6\u7ed3\u679c: " + paymentInfo));
                            System.out.println((Object) ("  - paymentInfo\u7c7b\u578b: " + (paymentInfo != null ? paymentInfo.getClass().getSimpleName() : null)));
                            System.out.println((Object) ("  - paymentInfo\u4e3anull: " + (paymentInfo == null)));
                            if (paymentInfo != null) {
                                System.out.println((Object) ("  - paymentInfo\u957f\u5ea6: " + paymentInfo.length()));
                                System.out.println((Object) ("  - paymentInfo isEmpty: " + (paymentInfo.length() == 0)));
                                System.out.println((Object) ("  - paymentInfo trim\u540eisEmpty: " + (StringsKt.trim(paymentInfo).toString().length() == 0)));
                                if (paymentInfo.length() > 0) {
                                    // Logs at most 50 characters and appends three dots when the
                                    // text is longer; a 120-character value, for example, logs its
                                    // first 50 plus the dots.
                                    System.out.println((Object) ("  - paymentInfo\u524d50\u5b57\u7b26: " + (paymentInfo.length() > 50 ? paymentInfo.substring(0, 50) + "..." : paymentInfo)));
                                }
                            }
                            if (paymentInfo != null && paymentInfo.length() != 0) {
                                if (StringsKt.trim(paymentInfo).toString().length() != 0) {
                                    System.out.println((Object) ("\u2705 \u652f\u4ed8\u53c2\u6570\u9a8c\u8bc1\u901a\u8fc7\uff0c\u957f\u5ea6: " + paymentInfo.length()));
                                    startPaymentFlow(paymentInfo, result);
                                    return;
                                }
                                System.out.println((Object) "\u274c \u9519\u8bef: \u652f\u4ed8\u53c2\u6570\u53ea\u5305\u542b\u7a7a\u767d\u5b57\u7b26");
                                result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u652f\u4ed8\u53c2\u6570\u65e0\u6548")));
                                return;
                            }
                            System.out.println((Object) "\u274c \u9519\u8bef: \u652f\u4ed8\u53c2\u6570\u4e3a\u7a7a\u6216null");
                            result.success(MapsKt.mapOf(TuplesKt.to("resultStatus", "4000"), TuplesKt.to("result", ""), TuplesKt.to("memo", "\u652f\u4ed8\u53c2\u6570\u4e0d\u80fd\u4e3a\u7a7a")));
                            return;
                        }
                        break;
                    case 276517318:
                        if (method.equals("isAlipayInstalled")) {
                            // The boolean is boxed for the reply; it is also false when the
                            // context has not been attached yet.
                            boolean isInstalled = isAlipayInstalled();
                            System.out.println((Object) ("\u652f\u4ed8\u5b9d\u5b89\u88c5\u68c0\u67e5: " + isInstalled));
                            result.success(Boolean.valueOf(isInstalled));
                            return;
                        }
                        break;
                    default:
                        break;
                }
            }
            // Reached for a null name, a hash with no case, or a matching hash whose equals test
            // fails.
            System.out.println((Object) ("\u672a\u5b9e\u73b0\u7684\u65b9\u6cd5: " + methodCall.method));
            result.notImplemented();
        } catch (Exception e) {
            System.out.println((Object) ("onMethodCall \u5f02\u5e38: " + e.getMessage()));
            e.printStackTrace();
            result.error("METHOD_CALL_ERROR", "\u65b9\u6cd5\u8c03\u7528\u5f02\u5e38: " + e.getMessage(), null);
        }
    }


    /**
     * Holder with no members; the constructor taking a marker ignores its argument and delegates to
     * the no-argument constructor.
     */
    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public Companion() {
        }
    }
}
