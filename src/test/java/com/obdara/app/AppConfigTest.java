/*
 * Robolectric tests of AppConfig as the app builds it from its shipped XML, a cached update object
 * and an optional external layout file. Scenarios write the update and the layout, then rebuild
 * the config through reload. They check which layout applies depending on the update version,
 * which bottom and left menu items are dropped and when a menu is turned off, and how cache time,
 * voice and replace rules come out. They also check that IP entries are queried only once.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Color;

import com.google.gson.Gson;
import com.obdara.app.config.AppConfig;
import com.obdara.app.db.model.IpModel;
import com.obdara.app.global.AppGlobals;
import com.obdara.app.modes.UpdateMode;
import com.obdara.app.uiconfig.LayoutItem;
import com.obdara.app.uiconfig.UiConfig;
import com.zhuimeng.mz.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

public class AppConfigTest extends AppTestBase {

    private Context context;

    /**
     * A bottom item needs both icons to survive, so items meant to be kept carry this.
     */
    private static final String ICONS = "<normalIcon>a</normalIcon><selectedIcon>b</selectedIcon>";

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    @Test
    public void startAppliesTheShippedConfig() {
        AppConfig config = AppConfig.getInstance(context);
        assertEquals("https://www.example.com/", config.mainUrl);
        assertEquals(Color.parseColor("#303F9F"), config.statusBarColorValue);
        assertEquals(Color.parseColor("#3F51B5"), config.navColorValue);
        assertEquals(Color.WHITE, config.navTextColorValue);
        assertEquals(R.drawable.place, config.leftBgImageResId);
        // "FF" is full opacity, the same two-digit form that convertAlpha returns for 1.
        assertEquals("FF", config.navBarAlphaText);
        // drawableMap is keyed by numbers written as strings; keys 15 and 16 both map to the back
        // icon.
        assertEquals(R.drawable.js_share, (int) config.drawableMap.get("0"));
        assertEquals(R.drawable.js_slide, (int) config.drawableMap.get("9"));
        assertEquals(R.drawable.js_back, (int) config.drawableMap.get("15"));
        assertEquals(R.drawable.js_back, (int) config.drawableMap.get("16"));
        // 604800000 ms is seven days.
        assertEquals(604800000L, config.cacheTimeMillis);
        // 首页项没有网址，由 init 给它主URL
        UiConfig.Menu bottom = config.uiConfig.getBottomMenu();
        assertTrue(config.bottomMenu);
        assertEquals(2, bottom.getItems().size());
        assertEquals(config.mainUrl, bottom.getItems().get(0).getUrl());
    }

    @Test
    public void newerUpdateReadsExternalLayoutAndDropsUnusableBottomItems() throws Exception {
        // A cached update with version 99 and the bottom menu on lets its main URL and the
        // external layout take effect.
        cacheUpdate(99, 1, "https://new.example.com/");
        // Of four items only the last two should survive: the first lacks a selected icon, and the
        // second has neither a url nor a function name.
        writeExternalLayout("<bottomMenu selectedIndex=\"5\">"
                + "<item><title>no icon</title><url>u1</url><normalIcon>a</normalIcon></item>"
                + "<item><title>no link</title>" + ICONS + "</item>"
                + "<item><title>kept</title><functionName>f</functionName>" + ICONS + "</item>"
                + "<item><title>kept too</title><url>u4</url>" + ICONS + "</item>"
                + "</bottomMenu>");
        AppConfig config = reload();
        List<LayoutItem> items = config.uiConfig.getBottomMenu().getItems();
        assertTrue(config.bottomMenu);
        assertEquals("https://new.example.com/", config.mainUrl);
        assertEquals(2, items.size());
        // A selectedIndex of 5 is past the two kept items, so it is expected to fall back to 0.
        assertEquals(0, config.uiConfig.getBottomMenu().getSelectedIndex());
        // The kept item that has only a function name is expected to receive the update's main
        // URL.
        assertEquals("https://new.example.com/", items.get(0).getUrl());
        assertEquals("u4", items.get(1).getUrl());

        // This layout has no closing bottomMenu tag; the expected result is the shipped menu
        // again, whose second item links to the user page.
        writeExternalLayout("<bottomMenu>");
        assertEquals("https://www.example.com/user", reload().uiConfig.getBottomMenu().getItems().get(1).getUrl());
    }

    @Test
    public void bottomMenuWithoutUsableItemsBecomesOnePlainItem() throws Exception {
        cacheUpdate(99, 1, "https://new.example.com/");
        // The only item has a link but no icons, so none is usable: the menu is expected to switch
        // off and leave one item carrying the main URL.
        writeExternalLayout("<bottomMenu><item><url>u1</url></item></bottomMenu>");
        AppConfig config = reload();
        assertFalse(config.bottomMenu);
        assertEquals(1, config.uiConfig.getBottomMenu().getItems().size());
        assertEquals("https://new.example.com/", config.uiConfig.getBottomMenu().getItems().get(0).getUrl());
    }

    @Test
    public void olderUpdateKeepsShippedLayoutAndMenuSwitch() throws Exception {
        // Version 0 with the bottom menu off is expected to be ignored, so the shipped URL, the
        // menu switch and the shipped layout all stay.
        cacheUpdate(0, 0, "https://old.example.com/");
        writeExternalLayout("<bottomMenu/>");
        AppConfig config = reload();
        assertTrue(config.bottomMenu);
        assertEquals("https://www.example.com/", config.mainUrl);
        assertEquals(2, config.uiConfig.getBottomMenu().getItems().size());
    }

    @Test
    public void leftMenuDropsItemsWithoutLinkOrTitleAndTurnsOffWhenEmpty() throws Exception {
        cacheUpdate(99, 1, "https://new.example.com/");
        // The first item has a title but no function or link, the second a function but no title;
        // only the third has both and is kept.
        writeExternalLayout("<leftMenu>"
                + "<item><menuTitle>no link</menuTitle></item>"
                + "<item><menuFunction>3</menuFunction></item>"
                + "<item><menuFunction>3</menuFunction><menuTitle>clear</menuTitle></item>"
                + "</leftMenu>");
        AppConfig config = reload();
        assertTrue(config.leftMenu);
        assertEquals(1, config.uiConfig.getLeftMenu().getItems().size());
        assertEquals("clear", config.uiConfig.getLeftMenu().getItems().get(0).getMenuTitle());

        // Empties the list in place and reruns init without reload, showing that init alone
        // switches an empty left menu off.
        config.uiConfig.getLeftMenu().getItems().clear();
        config.init(context);
        assertFalse(config.leftMenu);
    }

    @Test
    public void cacheTimeTtsAndReplaceRules() {
        AppConfig config = AppConfig.getInstance(context);
        config.cacheTime = "abc";
        config.ttsVoice = true;
        // Replace rules come from the "replace" key of the private config preferences, as a JSON
        // object mapping original to replacement.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("replace", "{\"http://a\":\"https://a\"}").commit();
        config.init(context);
        // Non-numeric cache time is expected to give -1, and the voice option on is still expected
        // to leave pushToAudio false.
        assertEquals(-1L, config.cacheTimeMillis);
        assertFalse(config.pushToAudio);
        assertEquals("https://a", AppGlobals.replaceRules.get("http://a"));

        config.cacheTime = "-5";
        // Malformed JSON, together with a negative cache time, must leave the rules parsed earlier
        // in place and still give -1.
        context.getSharedPreferences("config", Context.MODE_PRIVATE).edit().putString("replace", "{bad").commit();
        config.init(context);
        assertEquals(-1L, config.cacheTimeMillis);
        assertEquals("https://a", AppGlobals.replaceRules.get("http://a"));

        // Even the numeric 100 gives -1 once clearCache is off.
        config.cacheTime = "100";
        config.clearCache = false;
        config.init(context);
        assertEquals(-1L, config.cacheTimeMillis);
        // With both the static rules and the singleton cleared, init is expected to throw
        // IllegalStateException.
        AppGlobals.replaceRules = null;
        AppConfig.setInstance(null);
        assertThrows(IllegalStateException.class, () -> config.init(context));
    }

    @Test
    public void ipEntriesAreReadOnceFromTheDatabase() {
        ContentValues row = new ContentValues();
        row.put("hots", "example.com");
        row.put("operator", 2);
        // The match column is passed quoted because ContentValues keys are placed into the INSERT
        // statement as written.
        row.put("\"match\"", 1);
        MainApplication.ipDao.getWritableDatabase().insert("ip", null, row);
        List<IpModel> entries = AppConfig.getInstance(context).getIpEntries();
        assertEquals(1, entries.size());
        assertEquals("example.com", entries.get(0).getHots());
        assertEquals(2, entries.get(0).getOperator());
        assertEquals(1, entries.get(0).getMatch());
        // A row added after the first read is not seen: the very same list object comes back, so
        // entries are queried only once.
        MainApplication.ipDao.getWritableDatabase().insert("ip", null, row);
        assertSame(entries, AppConfig.getInstance(context).getIpEntries());
    }

    private void cacheUpdate(int version, int bottomMenu, String mainUrl) throws Exception {
        // Puts only version, bottom-menu flag and main URL under datas, then serializes the result
        // to files/bottom_json, where CacheUtils.readObject looks for the key "bottom_json".
        UpdateMode mode = new Gson().fromJson("{\"datas\":{\"v_no\":" + version + ",\"is_bottom_menu\":" + bottomMenu
                + ",\"mainurl\":\"" + mainUrl + "\"}}", UpdateMode.class);
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(new File(context.getFilesDir(), "bottom_json")))) {
            out.writeObject(mode);
        }
    }

    private void writeExternalLayout(String menus) throws Exception {
        File file = new File(context.getExternalFilesDir("xml"), "layout_Config.xml");
        Files.write(file.toPath(), ("<layout>" + menus + "</layout>").getBytes(StandardCharsets.UTF_8));
    }

    /** A new process: the config is read again from the shipped XML and prepared by init. */
    private AppConfig reload() {
        AppConfig.setInstance(null);
        ((MainApplication) context).onCreate();
        return AppConfig.getInstance(context);
    }
}
