package com.obdara.app;

import com.obdara.app.config.AppConfig;
import com.obdara.app.share.ForegroundTracker;
import com.obdara.app.share.ShareManager;
import com.obdara.app.share.ThirdPartyLogin;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

/**
 * Each test starts a new application; the app's singletons live in static fields, so they
 * are cleared after each test as a new process would have them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    @After
    public void clearSingletons() throws Exception {
        // AppConfig has a setter; the other singletons are cleared by reflection.
        AppConfig.setInstance(null);
        clear(ShareManager.class, "instance");
        clear(ThirdPartyLogin.class, "instance");
        clear(ForegroundTracker.class, "instance");
    }

    /**
     * The name must match the declared static field exactly, or getDeclaredField throws
     * NoSuchFieldException.
     */
    protected static void clear(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }
}
