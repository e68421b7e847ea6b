/*
 * Reads back one Java-serialized object stored under the app's private files directory. A missing
 * file and any read or deserialization failure both yield null, so callers cannot tell them apart.
 */
package com.obdara.app.utils;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 以文件保存的序列化对象，文件名即 key
 */
public class CacheUtils {

    public static Object readObject(Context context, String key) {
        File file = new File(context.getFilesDir(), key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
