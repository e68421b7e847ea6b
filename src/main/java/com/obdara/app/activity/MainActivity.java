/*
 * Main screen that shows the selected bottom-menu entry from AppConfig. onCreate first registers
 * share and login keys. It then picks one of three views by matching the entry's URL against two
 * string resources: a native home list, a native member grid, or a WebFragment. Native pages fetch
 * JSON on a worker thread, parse it with Gson and post the list back through the HandlerUtils
 * handler. Clicks on either native page open WebActivity with a title and a URL.
 */
package com.obdara.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdara.app.adapter.MainDataAdapter;
import com.obdara.app.adapter.MainItemClickListener;
import com.obdara.app.adapter.MemberDecorateAdapter;
import com.obdara.app.component.LoginListener;
import com.obdara.app.config.AppConfig;
import com.obdara.app.fragment.WebFragment;
import com.obdara.app.modes.MainData;
import com.obdara.app.modes.MainItem;
import com.obdara.app.modes.MemberDecorate1;
import com.obdara.app.share.ShareManager;
import com.obdara.app.share.ThirdPartyLogin;
import com.obdara.app.uiconfig.UiConfig;
import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.HandlerUtils;
import com.zhuimeng.mz.R;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.lang.reflect.Type;
import java.net.URL;
import java.util.List;

/**
 * 主界面：显示底部菜单选中项的网址，匹配原生页面的网址以原生页面显示
 */
public class MainActivity extends FragmentActivity implements LoginListener, MainItemClickListener {
    /**
     * Set only on the web branch of onCreate. It stays null when a native page is shown, and also
     * after recreation, because the fragment manager then restores the fragment itself.
     */
    private WebFragment webFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShareManager.getInstance(this).initQq(getString(R.string.QQ_APP_ID), getString(R.string.QQ_AppSecret))
                .initWechat(getString(R.string.WX_APP_ID), null)
                .setSinaAppKey(getString(R.string.SINA_APP_KEY));
        ThirdPartyLogin.getInstance(this).initQqComponent(getString(R.string.QQ_APP_ID), getString(R.string.QQ_AppSecret))
                .initWechatComponent(getString(R.string.WX_APP_ID), null)
                .setSinaAppKey(getString(R.string.SINA_APP_KEY));

        // Precondition: the bottom menu holds an item at selectedIndex, which is 0 when the XML
        // leaves the attribute out.
        UiConfig.Menu menu = AppConfig.getInstance(this).uiConfig.getBottomMenu();
        String url = menu.getItems().get(menu.getSelectedIndex()).getUrl();
        // Order matters: a URL that contains both match strings is shown as the home list, because
        // the home check runs first.
        if (url.contains(getString(R.string.nativeMainMatchUrl))) {
            showNativePage(url, false);
        } else if (url.contains(getString(R.string.nativeMemberMatchUrl))) {
            showNativePage(url, true);
        } else if (savedInstanceState == null) {
            webFragment = WebFragment.newInstance(url);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, webFragment).commit();
        }
    }

    /**
     * 在后台读取网址返回的JSON列表，回到主线程以原生首页或会员页显示
     */
    private void showNativePage(String url, boolean member) {
        // The empty RecyclerView is shown at once and gets its adapter later, when the data
        // arrives. Member pages use a 4-column grid; home pages use a single vertical list.
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(member ? new GridLayoutManager(this, 4) : new LinearLayoutManager(this));
        setContentView(recyclerView);
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<?> list;
                // try-with-resources closes the stream on success and on failure. The whole body
                // is buffered in memory and decoded as UTF-8 before parsing.
                try (InputStream in = new URL(url).openStream()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    CommonUtils.copy(in, out);
                    // The TypeToken carries the generic element type, which Gson cannot see at
                    // runtime. Without it the items would come back as maps, not MainData or
                    // MemberDecorate1.
                    Type type = member ? new TypeToken<List<MemberDecorate1>>() {
                    }.getType() : new TypeToken<List<MainData>>() {
                    }.getType();
                    list = new Gson().fromJson(out.toString("UTF-8"), type);
                } catch (Exception e) {
                    e.printStackTrace();
                    HandlerUtils.getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            CommonUtils.showToast(MainActivity.this, "数据加载失败");
                        }
                    });
                    return;
                }
                // Adapter work is posted through the same handler as the toast path rather than
                // run on this worker thread. The unchecked casts hold because the TypeToken above
                // was chosen with the same member flag.
                HandlerUtils.getHandler().post(new Runnable() {
                    @Override
                    @SuppressWarnings("unchecked")
                    public void run() {
                        if (member) {
                            showMemberPage(recyclerView, (List<MemberDecorate1>) list);
                        } else {
                            // MainActivity is passed as the click listener, so clicks on home
                            // items arrive in onItemClick.
                            MainDataAdapter adapter = new MainDataAdapter(MainActivity.this, (List<MainData>) list, MainActivity.this);
                            recyclerView.setAdapter(adapter);
                            adapter.n((List<MainData>) list);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Clicks on a member button open its link, with its txt as the page title.
     */
    private void showMemberPage(RecyclerView recyclerView, List<MemberDecorate1> list) {
        MemberDecorateAdapter adapter = new MemberDecorateAdapter(this);
        adapter.o(new com.xuexiang.xui.adapter.recyclerview.b_2.a_2<MemberDecorate1>() {
            @Override
            public void a(View view, MemberDecorate1 item, int position) {
                openLink(item.getLink(), item.getTxt());
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.n(list);
    }

    /**
     * Starts WebActivity with the two extras it reads: titleText for the window title and url for
     * the page.
     */
    private void openLink(String link, String title) {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("titleText", title);
        intent.putExtra("url", link);
        startActivity(intent);
    }

    /**
     * Returns null unless this instance's onCreate took the web branch.
     */
    public WebFragment getWebFragment() {
        return webFragment;
    }

    @Override
    public void onItemClick(MainItem item) {
        openLink(item.getLink(), item.getTitle());
    }

    /**
     * LoginListener callback that shows the error text as a toast.
     */
    @Override
    public void onLoginError(String message) {
        CommonUtils.showToast(this, message);
    }
}
