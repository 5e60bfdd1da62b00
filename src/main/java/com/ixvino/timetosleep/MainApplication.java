/*
 * Application subclass whose onCreate only logs and starts no SDK. getChannelId and getClickId
 * read values through GDTAction and turn any thrown exception into null, so callers must handle a
 * null return. getAppId and getAppKey always return fixed string literals.
 */
package com.ixvino.timetosleep;

import android.app.Application;
import android.util.Log;

import com.qq.gdt.action.GDTAction;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MainApplication extends Application {
    public static final String TAG = "MainApplication";
    public static final Companion Companion = new Companion(null);

    public final String getAppId() {
        return "YOUR_GDT_APP_ID";
    }

    public final String getAppKey() {
        return "YOUR_GDT_APP_KEY";
    }

    public final String getChannelId() {
        try {
            return GDTAction.getChannelID(this);
        } catch (Exception e) {
            return null;
        }
    }

    public final String getClickId() {
        try {
            return GDTAction.getClickID(this);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "[GDT] Application onCreate: skip pre-init by design (consent-gated)");
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
            this();
        }
    }
}
