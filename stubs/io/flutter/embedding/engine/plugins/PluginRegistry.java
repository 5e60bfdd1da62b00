/*
 * Stand-in for the Flutter engine's plugin registry: add attaches each plugin to the engine once,
 * and the engine's activity is handed to every ActivityAware plugin on attach and taken back on
 * detach.
 */
package io.flutter.embedding.engine.plugins;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;

import java.util.LinkedHashSet;
import java.util.Set;

public final class PluginRegistry {
    private final FlutterPlugin.FlutterPluginBinding binding;
    private final Set<FlutterPlugin> plugins = new LinkedHashSet<>();

    public PluginRegistry(FlutterPlugin.FlutterPluginBinding binding) {
        this.binding = binding;
    }

    public void add(FlutterPlugin plugin) {
        if (plugins.add(plugin)) {
            plugin.onAttachedToEngine(binding);
        }
    }

    public void attachToActivity(Activity activity) {
        ActivityPluginBinding activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }
}
