package com.flyco.systembar;

import android.content.Context;

/**
 * Stand-in for FlycoSystemBar's helper (shrunk name a_2): a(context) is the status bar height.
 */
public class a_2 {

    public static int a(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
