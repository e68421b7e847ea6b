/*
 * Checks that a GenericAdapter subclass fills rows through its convert override, and that a row
 * passed back for reuse keeps its view and holder. A real ListView is measured and laid out so
 * rows are built as in an app, then getView is called directly with an existing row.
 */
package com.obdara.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdara.app.activity.MainActivity;
import com.obdara.app.adapter.GenericAdapter;
import com.obdara.app.adapter.ListViewHolder;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

public class GenericAdapterTest extends AppTestBase {

    @Test
    public void rowsShowTheirItemsAndRecycledRowsKeepTheirHolder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // convert is the only hook the anonymous subclass supplies; it writes each string into the
        // text1 view of the platform's simple list layout.
        GenericAdapter<String> adapter = new GenericAdapter<String>(activity, android.R.layout.simple_list_item_1,
                Arrays.asList("一", "二", "三")) {
            @Override
            protected void convert(ListViewHolder holder, String item, int position) {
                ((TextView) holder.getView(android.R.id.text1)).setText(item);
            }
        };
        ListView listView = new ListView(activity);
        activity.setContentView(listView);
        listView.setAdapter(adapter);
        // Exact 1080 by 1920 specs leave room for all three rows, so layout yields three children.
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);
        assertEquals(3, listView.getChildCount());
        assertEquals("二", ((TextView) listView.getChildAt(1).findViewById(android.R.id.text1)).getText());

        View row = listView.getChildAt(0);
        Object holder = row.getTag();
        // Row 0 passed as convertView for position 2 must come back as the same view, with the
        // same tag holder, rebound to the third item.
        View recycled = adapter.getView(2, row, listView);
        assertSame(row, recycled);
        assertSame(holder, recycled.getTag());
        assertEquals("三", ((TextView) recycled.findViewById(android.R.id.text1)).getText());
    }
}
