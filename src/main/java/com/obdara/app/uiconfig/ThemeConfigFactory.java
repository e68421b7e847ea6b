/*
 * Reads the current theme's colorPrimary attribute, following references, and wraps its raw data
 * in a ThemeConfig.
 */
package com.obdara.app.uiconfig;

import android.content.Context;
import android.util.TypedValue;

public class ThemeConfigFactory {

    public static ThemeConfig create(Context context) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
        return new ThemeConfig(value.data);
    }
}
