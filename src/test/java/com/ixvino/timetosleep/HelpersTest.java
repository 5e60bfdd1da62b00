/*
 * Checks the smaller helpers around the activity: the application's click and channel id getters,
 * the OAID prefetch that runs once until its flag is cleared, the Android ID reader, the UI
 * context and window helpers, and TagRegistry. Each test clears the app's statics first.
 * TagRegistry is not among them.
 */
package com.ixvino.timetosleep;

import static com.ixvino.timetosleep.AppHarness.prefs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Insets;
import android.graphics.Point;
import android.provider.Settings;
import android.view.DisplayCutout;

import app.registry.TagRegistry;
import app.resources2.AndroidIdHelper;
import app.resources2.OaidHelper;
import app.ui.context.ActivityMultiWindow;
import app.ui.context.DisplayApi17;
import app.ui.context.DisplayCutoutApi28;
import app.ui.context.MultiWindowApi24;
import app.ui.context.UiContextResolver;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {

    @Before
    public void setUp() {
        AppHarness.reset();
    }

    @Test
    public void applicationGettersOaidPrefetchAndAndroidId() {
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
        MainApplication application = (MainApplication) activity.getApplication();
        // With no GDTActionSDK preferences yet, the getter gives null.
        assertNull(application.getClickId());
        prefs("GDTActionSDK").edit().putString("click_id", "clk").putString("channel_id", "ch").commit();
        // The getters read click_id and channel_id from the GDTActionSDK preference file when
        // called, so they see values written after start.
        assertEquals(List.of("clk", "ch"), List.of(application.getClickId(), application.getChannelId()));

        // An unsupported device marks the prefetch as tried, so a later one does not fetch.
        OaidHelper.INSTANCE.prefetchOaid(application);
        System.setProperty("oaid", "OAID-2");
        OaidHelper.INSTANCE.prefetchOaid(application);
        assertEquals("", OaidHelper.INSTANCE.getCachedOaid());
        // Clearing the flag by hand lets the next prefetch fetch again, and this time it reads the
        // property.
        OaidHelper.prefetched = false;
        OaidHelper.INSTANCE.prefetchOaid(application);
        assertEquals("OAID-2", OaidHelper.INSTANCE.getCachedOaid());

        // An empty Android ID comes back as "" here. The android_id channel replies null for the
        // same setting.
        Settings.Secure.putString(application.getContentResolver(), "android_id", "");
        assertEquals("", AndroidIdHelper.INSTANCE.getAndroidId(application));
        Settings.Secure.putString(application.getContentResolver(), "android_id", "a1");
        assertEquals("a1", AndroidIdHelper.INSTANCE.getAndroidId(application));
    }

    @Test
    public void uiContextHelpersAndTagRegistry() {
        MainActivity activity = AppHarness.start(new Intent(Intent.ACTION_MAIN)).get();
        // A ContextWrapper around the activity unwraps to the activity itself.
        assertSame(activity, UiContextResolver.INSTANCE.findUiContext(new ContextWrapper(activity)));
        ContextWrapper unattached = new ContextWrapper(null);
        // A wrapper with a null base context throws IllegalArgumentException rather than returning
        // null.
        assertThrows(IllegalArgumentException.class, () -> UiContextResolver.INSTANCE.findUiContext(unattached));
        // The application's base context is not an activity, so it also throws.
        assertThrows(IllegalArgumentException.class, () -> UiContextResolver.INSTANCE.findUiContext(activity.getApplication().getBaseContext()));

        assertFalse(MultiWindowApi24.INSTANCE.isInMultiWindow(activity));
        assertFalse(ActivityMultiWindow.INSTANCE.isInMultiWindow(activity));
        Point size = new Point();
        // Robolectric's default display reports 320 by 470 here.
        DisplayApi17.INSTANCE.getRealSize(activity.getWindowManager().getDefaultDisplay(), size);
        assertEquals(new Point(320, 470), size);
        // The insets are left 1, top 2, right 3 and bottom 4, read back with one getter each in
        // that order.
        DisplayCutout cutout = new DisplayCutout(Insets.of(1, 2, 3, 4), null, null, null, null);
        assertEquals(List.of(1, 2, 3, 4), List.of(DisplayCutoutApi28.INSTANCE.getSafeInsetLeft(cutout), DisplayCutoutApi28.INSTANCE.getSafeInsetTop(cutout),
                DisplayCutoutApi28.INSTANCE.getSafeInsetRight(cutout), DisplayCutoutApi28.INSTANCE.getSafeInsetBottom(cutout)));

        // getTags hands back the live collection, so adding through it shows in TagRegistry.tags.
        // The reset in setUp does not clear it.
        TagRegistry.getTags().add("sleep");
        assertEquals(List.of("sleep"), List.copyOf(TagRegistry.tags));
    }
}
