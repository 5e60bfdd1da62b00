/*
 * Stand-in for the Tencent GDT action SDK, an ad SDK that is not rebuilt here. init, start and
 * logAction only record and log what they get; getClickID and getChannelID read click_id and
 * channel_id from the SDK's own preference file, GDTActionSDK (null when absent).
 */
package com.qq.gdt.action;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public final class GDTAction {
    public static final String PREFS_NAME = "GDTActionSDK";
    /** What the app handed to the SDK, in order. */
    public static final List<String> calls = new ArrayList<>();

    private GDTAction() {
    }

    private static void record(String call) {
        calls.add(call);
        Log.i("GDTAction", call);
    }

    public static void init(Context context, String userActionSetId, String appSecretKey) {
        record("init " + userActionSetId + " " + appSecretKey);
    }

    public static void start() {
        record("start");
    }

    public static void logAction(String actionType) {
        record("logAction " + actionType);
    }

    public static void logAction(String actionType, JSONObject actionParam) {
        record("logAction " + actionType + " " + actionParam);
    }

    public static String getClickID(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("click_id", null);
    }

    public static String getChannelID(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString("channel_id", null);
    }
}
