/*
 * Static holder for process-wide values; the rules map stays null until some code assigns it.
 */
package com.obdara.app.global;

import java.util.Map;

public class AppGlobals {
    /**
     * 网页内容的替换规则
     */
    public static Map<String, String> replaceRules;
}
