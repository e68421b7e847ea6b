/*
 * Counts how many activities have started but not yet stopped, using the activity lifecycle
 * callbacks it registers for when it is built. It also holds an int mode that callers set and
 * read. init builds the only instance, and getInstance returns null until init has run.
 */
package com.obdara.app.share;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public class ForegroundTracker implements Application.ActivityLifecycleCallbacks {
    public static ForegroundTracker instance;
    /**
     * Goes up in onActivityStarted and down in onActivityStopped, so it equals the number of
     * activities between start and stop, for example 0 after the last one stops.
     */
    private int startedCount;
    /**
     * Stays at -1 until setMode is called.
     */
    public int mode=-1;

    private ForegroundTracker(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * A second call keeps the first instance, so callbacks stay registered on the first
     * Application only.
     */
    public static void init(Application application) {
        if (instance == null) {
            instance = new ForegroundTracker(application);
        }
    }

    public static ForegroundTracker getInstance() {
        return instance;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }
}
