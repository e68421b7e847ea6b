/*
 * Parses a JSON object into a string-to-string map with Gson; the anonymous TypeToken keeps the
 * generic type available at runtime.
 */
package com.obdara.app.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Map;

public class JsonUtils {

    /**
     * 替换规则：{"原内容": "替换内容"}
     */
    public static Map<String, String> parseReplaceRules(String json) {
        return new Gson().fromJson(json, new TypeToken<Map<String, String>>() {
        }.getType());
    }
}
