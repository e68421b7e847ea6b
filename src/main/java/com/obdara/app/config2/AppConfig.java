/*
 * Holds app-wide state as public static fields that any class can read or write, with no methods
 * and no synchronization, so each value starts at its initializer until some caller changes it.
 * AdDialog, for one, reads the hongbao mode object here to get its close countdown in seconds.
 */
package com.obdara.app.config2;

import com.obdara.app.modes.HongbaoMode;
import com.obdara.app.utils.ObservableValue;

public class AppConfig {
    public static int mode = 1;
    public static String appType = "1";
    public static String channel;
    public static String deviceId;

    public static String sessionId;

    public static Object pendingData;

    public static String title = "";
    public static String subtitle = "";
    public static String notice = "";
    public static String extra = "";

    public static int currentIndex = -1;

    public static String lastError = "";

    public static ObservableValue<String> messageQueue = new ObservableValue<>();
    public static String nextUrl = "";

    public static String appCountUrl = "http://api.example/adv/index/appcount?mark=7&type=100";

    public static HongbaoMode hongbao = new HongbaoMode();

    /* 标识 */
    public static boolean loaded = false;
    public static boolean running = false;
    public static boolean ready = false;
}
