/*
 * Prepares process-wide state at startup: it registers the foreground tracker, opens the shared IP
 * database helper, fills the AppConfig singleton from the bundled XML config and then runs its
 * init. The X5Method download starts only when the configured webType is x5, ignoring case.
 */
package com.obdara.app;

import android.app.Application;

import com.obdara.app.component.x5.X5Method;
import com.obdara.app.config.AppConfig;
import com.obdara.app.db.IpDao;
import com.obdara.app.modes.GuideImages;
import com.obdara.app.share.ForegroundTracker;
import com.thoughtworks.xstream.XStream;
import com.zhuimeng.mz.R;

public class MainApplication extends Application {
    public static IpDao ipDao;

    @Override
    public void onCreate() {
        super.onCreate();
        ForegroundTracker.init(this);
        ipDao = new IpDao(this);
        // 读入随应用发布的配置
        XStream xStream = new XStream();
        xStream.allowTypes(new Class[]{AppConfig.class, GuideImages.class});
        xStream.processAnnotations(AppConfig.class);
        // fromXML fills the existing singleton instead of building a new object, so the init on
        // the next line works on the parsed values.
        xStream.fromXML(getResources().openRawResource(R.raw.config), AppConfig.getInstance(this));
        AppConfig config = AppConfig.getInstance(this).init(this);
        X5Method.X5DisableSendId();
        if ("x5".equalsIgnoreCase(config.webType)) {
            X5Method.downLoaderX5(this);
        }
    }
}
