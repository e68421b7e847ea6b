/*
 * Drives MainActivity against a MockWebServer that serves the JSON of a native page, then inspects
 * the RecyclerView built from it: label text, colour and size, view sizes, and the WebActivity
 * intent a tap starts. start points the selected bottom-menu item at the server and polls the main
 * looper until rows appear. page builds JSON for given section types, and row, drawn, tap and
 * opened read back what was drawn. JSON in these tests is written with single quotes, which start
 * turns into double quotes before serving.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.activity.WebActivity;
import com.obdara.app.config.AppConfig;
import com.obdara.app.uiconfig.UiConfig;
import com.obdara.app.utils.CommonUtils;
import com.xuexiang.xui.widget.textview.a.c_2;
import com.zhuimeng.mz.R;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/** Issue 4: native pages drawn from the JSON their URL returns; a tap opens the item's link. A tall screen lays out every section. */
@Config(qualifiers = "w360dp-h6000dp")
public class NativePageTest extends AppTestBase {

    /** Sections drawn through inner lists (unknown types fall back to 102), and those binding their own images. */
    private static final String[] LISTS = {"gongge", "unknown", "piclistimgleft_subright", "piclistimgright_subleft", "piclistimgright_subright",
            "goodslistimgleft_subleft", "goodslistimgleft_subright", "goodslistimgup_subleft", "goodslistimgup_subright", "twotext", "imgrow"};
    /**
     * Section types whose own layout holds up to four label and image slots, checked through TEXTS
     * and IMAGES by slot index.
     */
    private static final String[] IMAGED = {"img4", "img3left", "img3right", "titleimg1", "titleimg2", "titleimg3"};
    /**
     * TEXTS and IMAGES are parallel: index i names the label and the image of the same slot.
     */
    private static final int[] TEXTS = {R.id.textView1, R.id.textView2, R.id.textView3, R.id.textView4};
    private static final int[] IMAGES = {R.id.imageView1, R.id.imageView2, R.id.imageView3, R.id.imageView4};

    /**
     * JUnit creates a new test instance for each test, so each test gets its own server, shut down
     * in stopServer.
     */
    private final MockWebServer server = new MockWebServer();
    private MainActivity activity;

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    @Test
    public void mainPageShowsSectionsAndOpensTappedItem() throws Exception {
        // Two items per section, so each inner list has positions 0 and 1, and position 1 carries
        // names ending in 1.
        RecyclerView page = start("/native/main", page(2, "gongge"));
        assertEquals("/native/main", server.takeRequest().getPath());
        // Section 0's row is itself a RecyclerView; its row 1 is the second grid item, named
        // gongge1 by page.
        View cell = row((RecyclerView) row(page, 0), 1);
        // RED and 15 sp come from the titlecolor '#FF0000' and titlesize 15 that page gives every
        // item.
        drawn(cell, R.id.classTxt, "gongge1", Color.RED, 15);
        assertTrue(((ImageView) cell.findViewById(R.id.classImg)).getDrawable().getIntrinsicWidth() > 0);
        tap(cell);
        // The titleText extra carries the item's title to the web page.
        assertEquals("gongge1", opened("http://x/gongge1").getStringExtra("titleText"));
    }

    @Test
    public void memberPageShowsButtonsWithBadgeAndOneOrTwoLines() throws Exception {
        // Both buttons share this prefix; only the first adds a badge and a second line, so the
        // second shows how missing fields are drawn.
        String button = "{'img':'file:///m.png','width':40,'height':30,'size':14,'color':'#FF0000',";
        RecyclerView page = start("/native/member", "[" + button + "'badge':'5','txt':'Orders','txt1':'all',"
                + "'size1':10,'color1':'#0000FF','link':'http://x/orders'}," + button + "'txt':'Coupons','link':'http://x/coupons'}]");
        View first = row(page, 0), second = row(page, 1);
        drawn(first, R.id.tv_title1, "Orders", Color.RED, 14);
        drawn(first, R.id.tv_title2, "all", Color.BLUE, 10);
        drawn(second, R.id.tv_title1, "Coupons", Color.RED, 14);
        // Without txt1 the second line is hidden but keeps its space: INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, second.findViewById(R.id.tv_title2).getVisibility());
        ImageView image = first.findViewById(R.id.imageView);
        // width and height in the JSON are dp, so they are compared after conversion through dp.
        assertEquals(dp(40), image.getWidth());
        assertEquals(dp(30), image.getHeight());
        // The badge is the image's sibling at index 1 inside a wrapper group.
        assertEquals("5", ((c_2) ((ViewGroup) image.getParent()).getChildAt(1)).getText().toString());
        // With no badge there is no wrapper, and the image sits directly in the row.
        assertSame(second, second.findViewById(R.id.imageView).getParent());
        tap(second);
        assertEquals("Coupons", opened("http://x/coupons").getStringExtra("titleText"));
    }

    @Test
    public void bannerPagesThroughImagesAndOpensTappedOne() throws Exception {
        // Three items give the pager three pages, and page's height of 100 sets the banner height
        // in dp.
        RecyclerView page = start("/native/main", page(3, "banner"));
        View banner = row(page, 0).findViewById(R.id.banner_view);
        // A delta of 1 px allows for rounding in the dp conversion.
        assertEquals(dp(100), banner.getHeight(), 1);
        ViewPager pager = (ViewPager) ((ViewGroup) banner).getChildAt(0);
        assertEquals(3, pager.getAdapter().getCount());
        // Jumping to page 2 without animation and then idling lays the pages out; the child whose
        // left edge equals the scroll offset is the page on screen, so only that one is tapped.
        pager.setCurrentItem(2, false);
        idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) tap(pager.getChildAt(i));
        }
        opened("http://x/banner2");
    }

    @Test
    public void listSectionsDrawEachItemAndOpenTappedOne() throws Exception {
        RecyclerView page = start("/native/main", page(2, LISTS));
        for (int p = 0; p < LISTS.length; p++) {
            String t = LISTS[p];
            // cell is the second item of section p's inner list; target is what gets tapped, and
            // it differs from cell only for twotext.
            View cell = row((RecyclerView) row(page, p), 1), target = cell;
            // goods types show four lines (content and three titles), pic types and the unknown
            // fallback show three, and the rest show none. Line j must read the item name plus
            // letter j, e.g. goodslistimgup_subleft1a in content and goodslistimgup_subleft1b in
            // title1.
            int[] ids = t.startsWith("goods") ? new int[] {R.id.content, R.id.title1, R.id.title2, R.id.title3}
                    : t.startsWith("pic") || t.equals("unknown") ? new int[] {R.id.content1, R.id.content2, R.id.content3} : new int[0];
            for (int j = 0; j < ids.length; j++) {
                drawn(cell, ids[j], t + "1" + (char) ('a' + j), Color.BLUE, 13);
            }
            if (ids.length > 0) {
                // imgleftwidth 20 in the JSON sets the left icon's width in dp.
                assertEquals(t, dp(20), cell.findViewById(R.id.icon1).getWidth());
                int gravity = ((LinearLayout) cell.findViewById(R.id.linear)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK;
                // The suffix decides alignment: types ending in subright right-align the text
                // block, and the others, unknown included, left-align.
                assertEquals(t, t.endsWith("subright") ? Gravity.RIGHT : Gravity.LEFT, gravity);
            } else if (t.equals("gongge")) {
                drawn(cell, R.id.classTxt, "gongge1", Color.RED, 15);
            } else if (t.equals("imgrow")) {
                // imgrow rows take the section height of 100 dp.
                assertEquals(dp(100), cell.getHeight());
            } else {
                // The remaining type, twotext, nests one more list whose four rows show the item's
                // four titles; tapping its third row must still open the item's link.
                RecyclerView lines = cell.findViewById(R.id.recyclerView);
                for (int j = 0; j < 4; j++) {
                    drawn(row(lines, j), R.id.content, "twotext1" + (char) ('a' + j), Color.BLUE, 13);
                }
                target = row(lines, 2);
            }
            tap(target);
            opened("http://x/" + t + "1");
        }
    }

    @Test
    public void imageSectionsDrawTextsAndSizesAndOpenTappedImage() throws Exception {
        // Expected heights derive from the screen width: h is half of it and q a quarter. With w =
        // 1080 px, h is 540 and q 270, so each img4 image is 270 high and titleimg1's image is
        // 520.
        int w = CommonUtils.getScreenWidth(RuntimeEnvironment.getApplication()), h = w / 2, q = h / 2;
        // views[p] lists the slot each item of section p fills, in item order; img4 uses 0, 2, 1,
        // 3, so item 1 lands in slot 2.
        int[][] views = {{0, 2, 1, 3}, {0, 1, 2}, {0, 1, 2}, {0}, {0, 1}, {0, 1, 2}};
        // heights[p][i] pairs with views[p][i]; the title sections expect fixed pixel amounts less
        // than the plain ones.
        int[][] heights = {{q, q, q, q}, {q, q, h}, {h, q, q}, {h - 20}, {h - 30, h - 30}, {w / 3 - 40, w / 3 - 40, w / 3 - 40}};
        // Four items per section, so img4 has an item for each slot.
        RecyclerView page = start("/native/main", page(4, IMAGED));
        for (int p = 0; p < IMAGED.length; p++) {
            String t = IMAGED[p];
            View row = row(page, p);
            if (t.startsWith("title")) {
                // Title sections draw the section title and subtitle from page's section fields
                // rather than item labels; '#123456' is read as 0xFF123456, with full alpha.
                drawn(row, R.id.title1, t, Color.GREEN, 17);
                drawn(row, R.id.title2, "sub", 0xFF123456, 11);
            }
            for (int i = 0; i < views[p].length; i++) {
                if (!t.startsWith("title")) {
                    // Non-title sections show the item title in the slot's label, e.g. img3left1
                    // in TEXTS[1].
                    drawn(row, TEXTS[views[p][i]], t + i, Color.RED, 15);
                }
                View image = row.findViewById(IMAGES[views[p][i]]);
                assertEquals(t + i, heights[p][i], image.getHeight());
                // Each tap must open item i's link, whichever slot holds it.
                tap(image);
                opened("http://x/" + t + i);
            }
        }
    }

    @Test
    public void emptySectionsAndItemsWithoutTitleAreDrawnWithoutTexts() throws Exception {
        // An item with an image and a link, but with one empty titles entry and no title.
        String bare = "{'imgurl':'file:///i.png','link':'http://x/bare','titles':[{}]}";
        StringBuilder json = new StringBuilder("[{'type':'banner','list':[]}");
        // After a banner with no images, each listed type adds two sections: one with an empty
        // list and one with three bare items.
        for (String t : (String.join(",", LISTS) + "," + String.join(",", IMAGED)).split(",")) {
            json.append(",{'type':'").append(t).append("','num':2,'list':[]},{'type':'").append(t)
                    .append("','num':2,'list':[").append(String.join(",", bare, bare, bare)).append("]}");
        }
        RecyclerView page = start("/native/main", json.append("]").toString());
        // Every section is kept, empty or not: one banner plus two per type, so 11 list types and
        // 6 image types give 35.
        assertEquals(1 + 2 * (LISTS.length + IMAGED.length), page.getAdapter().getItemCount());
        // Row 2 is the gongge section with bare items; its first cell has no title, so the label
        // is empty, yet a tap still opens the link.
        View cell = row((RecyclerView) row(page, 2), 0);
        assertEquals("", ((TextView) cell.findViewById(R.id.classTxt)).getText().toString());
        tap(cell);
        opened("http://x/bare");

        // Malformed JSON gives a load-failure toast; start then polls until its limit, because no
        // rows arrive.
        start("/native/main", "{bad");
        assertEquals("数据加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void recycledSectionWithoutTitleShowsNone() throws Exception {
        // split drops the trailing empty string, so this gives eight titleimg1 sections on a
        // normal-height screen.
        String json = page(1, "titleimg1,".repeat(8).split(","));
        // The regex adds a ninth titleimg1 section before the closing bracket, with no title and
        // one empty item.
        RecyclerView page = start("/native/main", json.replaceAll("]$", ",{'type':'titleimg1','list':[{}]}]"));
        page.scrollBy(0, 99999);
        assertEquals("", ((TextView) row(page, 8).findViewById(R.id.title1)).getText().toString());
    }

    private RecyclerView start(String path, String json) throws Exception {
        // Swapping the quotes lets the JSON be written in single quotes inside Java strings.
        server.enqueue(new MockResponse().setBody(json.replace('\'', '"')));
        // The URL is set on the selected bottom-menu item before the activity is built, so the
        // page's first request goes to the server.
        UiConfig.Menu menu = AppConfig.getInstance(RuntimeEnvironment.getApplication()).uiConfig.getBottomMenu();
        menu.getItems().get(menu.getSelectedIndex()).setUrl(server.url(path).toString());
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first child of the content frame is taken to be the page list.
        RecyclerView page = (RecyclerView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Rows appear only after the server reply is handled, so the loop idles the main looper
        // and sleeps, giving up after 250 rounds of 20 ms, about 5 s.
        for (int i = 0; i < 250 && page.getChildCount() == 0; i++) {
            idle();
            Thread.sleep(20);
        }
        return page;
    }

    private static String page(int items, String... types) {
        StringBuilder json = new StringBuilder("[");
        for (String t : types) {
            // The length check puts a comma before each section but the first, since the builder
            // starts with only the bracket.
            json.append(json.length() > 1 ? "," : "").append("{'type':'").append(t).append("','num':2,'height':100,'title':'").append(t)
                    .append("','titlecolor':'#00FF00','titlesize':17,'subtitle':'sub','subtitlecolor':'#123456','subtitlesize':11,'list':[");
            for (int i = 0; i < items; i++) {
                String name = t + i;
                json.append(i > 0 ? "," : "").append("{'title':'").append(name).append("','titlecolor':'#FF0000','titlesize':15,")
                        .append("'imgurl':'file:///i.png','link':'http://x/").append(name).append("','titles':[");
                for (char c = 'a'; c <= 'd'; c++) {
                    json.append(c > 'a' ? "," : "").append("{'text':'").append(name).append(c)
                            .append("','textcolor':'#0000FF','textsize':13,'imgleft':'file:///l.png','imgleftwidth':20,'imgleftheight':10}");
                }
                json.append("]}");
            }
            json.append("]}");
        }
        return json.append("]").toString();
    }

    private static View row(RecyclerView list, int position) {
        // findViewHolderForAdapterPosition returns null for a position that is not laid out, so
        // the tall screen qualifier is what lets every section be read.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void drawn(View row, int id, String text, int color, int sizeSp) {
        TextView view = row.findViewById(id);
        assertEquals(text, view.getText().toString());
        assertEquals(text, color, view.getCurrentTextColor());
        // Size is compared in pixels, sp times scaledDensity, within 0.01.
        assertEquals(text, sizeSp * view.getResources().getDisplayMetrics().scaledDensity, view.getTextSize(), 0.01f);
    }

    /** A finger tap at the view's centre, sent through the window. */
    private void tap(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The centre is taken in window coordinates because the events go to the root view.
        float x = at[0] + view.getWidth() / 2f, y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // DOWN then UP at one point with no delay counts as a click; idling afterwards runs
        // anything the click posted.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private Intent opened(String url) {
        // getNextStartedActivity also removes the intent from the queue, so each call checks the
        // result of one tap.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("nothing opened for " + url, intent);
        assertEquals(WebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(url, intent.getStringExtra("url"));
        return intent;
    }

    private int dp(int dp) {
        return CommonUtils.dp2px(activity, dp);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
