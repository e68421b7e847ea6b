/*
 * Exercises the ThirdPartyLogin singleton and the Retrofit LoginApi interface under Robolectric.
 * The first two tests call login once per SHARE_MEDIA value and read back the started intent or
 * the latest toast. The third points LoginApi at a MockWebServer and checks the path, method and
 * body each call sends, plus the parsed reply. start configures the shared instance, so a test
 * that needs a fresh one resets it through clear first.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.obdara.app.activity.MainActivity;
import com.obdara.app.modes.LoginPhone;
import com.obdara.app.modes.SHARE_MEDIA;
import com.obdara.app.modes.User;
import com.obdara.app.share.LoginApi;
import com.obdara.app.share.ThirdPartyLogin;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class LoginTest extends AppTestBase {

    private MainActivity activity;
    private ThirdPartyLogin login;

    @Before
    public void start() {
        // getInstance receives this activity, and shadowOf later queries it for started intents.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        login = ThirdPartyLogin.getInstance(activity);
        // The QQ and WEIXIN intents in the first test must carry these id, key and redirect values
        // back as extras.
        login.setAppId("101");
        login.setAppKey("key");
        login.setRedirectUrl("https://cb.example/");
    }

    @Test
    public void eachPlatformGetsTheAuthorisationRequest() {
        // Registering the three packages with the shadow package manager makes the login code see
        // the apps as installed; without it each call only shows a toast.
        ShareTest.install(activity, "com.tencent.mobileqq");
        ShareTest.install(activity, "com.tencent.mm");
        ShareTest.install(activity, "com.sina.weibo");

        login.login(SHARE_MEDIA.QQ);
        Intent qq = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", qq.getPackage());
        assertEquals("101", qq.getStringExtra("app_id"));
        assertEquals("key", qq.getStringExtra("app_key"));

        login.login(SHARE_MEDIA.WEIXIN);
        Intent wx = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.mm", wx.getPackage());
        assertEquals("101", wx.getStringExtra("app_id"));
        assertEquals("https://cb.example/", wx.getStringExtra("redirect_uri"));

        login.login(SHARE_MEDIA.SINA);
        Intent weibo = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.sina.weibo", weibo.getPackage());
        // The SINA intent takes its app id from a string resource, not from setAppId, so it is
        // compared against that resource.
        assertEquals(activity.getString(com.zhuimeng.mz.R.string.SINA_APP_KEY), weibo.getStringExtra("app_id"));
    }

    @Test
    public void missingAppsAreReportedAndEmptyKeysGiveNull() throws Exception {
        // The static instance field is reset and then rebuilt from the application context,
        // replacing the instance configured in start; no packages are installed in this test.
        clear(ThirdPartyLogin.class, "instance");
        ThirdPartyLogin.getInstance(activity.getApplication());
        login = ThirdPartyLogin.getInstance(activity).initQqComponent("1", "k").initWechatComponent("1", "k");
        login.login(SHARE_MEDIA.QQ);
        assertEquals("未安装QQ", ShadowToast.getTextOfLatestToast());
        login.login(SHARE_MEDIA.WEIXIN);
        assertEquals("未安装微信", ShadowToast.getTextOfLatestToast());
        login.login(SHARE_MEDIA.SINA);
        assertEquals("未安装微博", ShadowToast.getTextOfLatestToast());
        // None of the three calls may start an activity when its package is absent.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // An empty id makes these methods return null instead of the instance, which ends any
        // chain of calls.
        assertNull(login.initQqComponent("", "key"));
        assertNull(login.setSinaAppKey(""));
    }

    @Test
    public void loginApiCallsTheServer() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start();
        try {
            // Relative endpoints such as show.json resolve under /2/users/, while the mobile query
            // path, which starts with a slash, resolves from the host root, as its recorded path
            // shows.
            LoginApi api = new Retrofit.Builder().baseUrl(server.url("/2/users/"))
                    .addConverterFactory(GsonConverterFactory.create()).build().create(LoginApi.class);
            RequestBody body = RequestBody.create(MediaType.parse("application/json"), "{\"token\":\"t\"}");

            // Each call is paired with one enqueued reply and one takeRequest, which keeps replies
            // and recorded requests in step.
            server.enqueue(new MockResponse().setBody("{\"idstr\":\"7\",\"screen_name\":\"名\",\"avatar_large\":\"http://a/b.png\"}"));
            User user = api.getUserInfo("7", "tok").execute().body();
            assertEquals("名", user.screen_name);
            assertEquals("/2/users/show.json?uid=7&access_token=tok", server.takeRequest().getPath());

            server.enqueue(new MockResponse().setBody("{\"code\":200,\"msg\":\"ok\",\"mobile\":\"13800000000\"}"));
            LoginPhone phone = api.queryMobile(body).execute().body();
            assertEquals("13800000000", phone.mobile);
            RecordedRequest query = server.takeRequest();
            assertEquals("POST", query.getMethod());
            assertEquals("/req/api/server/Onekey/mobileQuery", query.getPath());
            assertEquals("{\"token\":\"t\"}", query.getBody().readUtf8());

            server.enqueue(new MockResponse().setBody("{\"ok\":true}"));
            // postDynamicUrl takes a full URL at call time, so the request goes to /any/path
            // whatever the base URL is.
            JsonObject answer = api.postDynamicUrl(server.url("/any/path").toString(), body).execute().body();
            assertEquals(true, answer.get("ok").getAsBoolean());
            assertEquals("/any/path", server.takeRequest().getPath());
        } finally {
            // Shutting down in finally frees the server's port even when an assertion fails.
            server.shutdown();
        }
    }
}
