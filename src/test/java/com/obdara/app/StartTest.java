/*
 * Robolectric tests of app start-up. The first test checks that a newly built MainActivity's
 * WebFragment leaves its WebView loaded with the expected URL. The second checks that
 * ForegroundTracker's started count follows activities through start and stop. The third checks
 * that three QbSdk ID-reading getters return false. The tracker count is private state, so
 * startedCount reads it by reflection.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.WebView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.fragment.WebFragment;
import com.obdara.app.share.ForegroundTracker;
import com.tencent.smtt.sdk.QbSdk;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

/**
 * The start: MainApplication loads the shipped config, MainActivity shows the selected item's page.
 * Run alone, it prints what the first screen shows.
 */
public class StartTest extends AppTestBase {

    @Test
    public void startLoadsConfigAndShowsSelectedItemUrl() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the tasks queued on the main looper. Without this, work posted during setup() has
        // not run yet when the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        WebFragment fragment = activity.getWebFragment();
        WebView webView = (WebView) fragment.getView();
        // Checks what the WebView was last asked to load, through its shadow, and then what the
        // fragment reports, so the two must agree.
        assertEquals("https://www.example.com/", shadowOf(webView).getLastLoadedUrl());
        assertEquals("https://www.example.com/", fragment.getUrl());
        System.out.println("title: " + activity.getTitle());
        System.out.println("url: " + fragment.getUrl());
    }

    @Test
    public void foregroundTrackerCountsStartedActivities() throws Exception {
        // setup() takes each activity through create, start and resume, so both count as started.
        // The exact values below assume no other started activity is counted on the shared tracker
        // instance.
        ActivityController<MainActivity> first = Robolectric.buildActivity(MainActivity.class).setup();
        ActivityController<MainActivity> second = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(2, startedCount());
        // Stopping one activity at a time should lower the count by one each step, ending at zero.
        second.pause().stop();
        assertEquals(1, startedCount());
        first.pause().stop();
        assertEquals(0, startedCount());
    }

    @Test
    public void x5IdReadingIsOffAtStart() {
        // No activity is built here, so these values must hold from application start alone.
        assertFalse(QbSdk.isEnableGetAndroidID());
        assertFalse(QbSdk.isEnableGetDeviceID());
        assertFalse(QbSdk.isEnableCanGetSubscriberId());
    }

    private static int startedCount() throws Exception {
        // Looked up by name, so renaming the field fails at runtime with NoSuchFieldException, not
        // at compile time.
        Field field = ForegroundTracker.class.getDeclaredField("startedCount");
        field.setAccessible(true);
        // Reads the field from the singleton that getInstance returns, which is the one instance
        // the activities update.
        return field.getInt(ForegroundTracker.getInstance());
    }
}
