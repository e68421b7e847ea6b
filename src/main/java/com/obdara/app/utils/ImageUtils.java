/*
 * Turns a name into this app's drawable ID, which is 0 when the name is empty or unmatched.
 * getImageSource returns the boxed ID when there is one, and otherwise the string itself.
 */
package com.obdara.app.utils;

import android.content.Context;
import android.text.TextUtils;

public class ImageUtils {

    /**
     * 名称对应的图片资源，没有时为0
     */
    public static int getDrawableId(Context context, String name) {
        if (TextUtils.isEmpty(name)) {
            return 0;
        }
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * 图片资源名给出资源ID，其它（网址、路径）原样加载
     */
    public static Object getImageSource(Context context, String url) {
        int id = getDrawableId(context, url);
        return id != 0 ? (Object) id : url;
    }
}
