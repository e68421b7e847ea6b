/*
 * Sends debug and verbose messages to Logcat under the single tag "Tracker".
 */
package com.obdara.app.utils;

import android.util.Log;

public class Tracker {
    private static final String TAG = "Tracker";

    public static void log(String text) {
        Log.d(TAG, text);
    }

    public static void trace(String text) {
        Log.v(TAG, text);
    }
}
