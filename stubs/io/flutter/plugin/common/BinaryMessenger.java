/*
 * Stand-in for the Flutter engine's BinaryMessenger (the engine is not served by any registry). It
 * holds each channel's handler, passes a call from the Dart side to it (notImplemented when none is
 * set), and keeps in order, and prints, what the app sends to Dart with invokeMethod.
 */
package io.flutter.plugin.common;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class BinaryMessenger {
    private final Map<String, MethodChannel.MethodCallHandler> handlers = new HashMap<>();
    /** What the app sent to Dart: channel name and call, in order. */
    public final List<Map.Entry<String, MethodCall>> sentToDart = new ArrayList<>();

    void setHandler(String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    void sendToDart(String channel, MethodCall call) {
        sentToDart.add(new AbstractMap.SimpleEntry<>(channel, call));
        System.out.println("[to Dart] " + channel + " " + call.method + " " + call.arguments);
    }

    /** A call made from the Dart side on the given channel. */
    public void callFromDart(String channel, MethodCall call, MethodChannel.Result result) {
        MethodChannel.MethodCallHandler handler = handlers.get(channel);
        if (handler == null) {
            result.notImplemented();
        } else {
            handler.onMethodCall(call, result);
        }
    }
}
