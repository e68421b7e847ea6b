/*
 * Lazily creates one Handler on the main looper and reuses it, for posting work to the UI thread.
 */
package com.obdara.app.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {
    private static Handler handler;

    /**
     * 主线程的Handler
     */
    public static Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        return handler;
    }
}
