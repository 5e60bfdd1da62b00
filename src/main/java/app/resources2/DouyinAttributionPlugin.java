/*
 * Bridges a Flutter method channel to Douyin (Ocean Engine) attribution. MainActivity hands it the
 * query parameters of each <package>://oceanengine deep link, and dispatchAttribution sends them on
 * to Dart as onAttributionDataReceived. Dart calls no method on this channel.
 */
package app.resources2;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.FlutterPlugin.FlutterPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;
import io.flutter.plugin.common.MethodChannel.MethodCallHandler;
import io.flutter.plugin.common.MethodChannel.Result;

import java.util.Map;

/**
 * 抖音（巨量引擎）归因数据处理插件
 */
public final class DouyinAttributionPlugin implements FlutterPlugin, MethodCallHandler {

    public static final String CHANNEL_NAME = "douyin_attribution";
    public MethodChannel channel;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding flutterPluginBinding) {
        channel = new MethodChannel(flutterPluginBinding.getBinaryMessenger(), CHANNEL_NAME);
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onMethodCall(MethodCall call, Result result) {
        result.notImplemented();
    }

    /**
     * 将深链参数中的归因数据回传给Flutter端
     */
    public void dispatchAttribution(Map<String, String> params) {
        channel.invokeMethod("onAttributionDataReceived", params);
    }
}
