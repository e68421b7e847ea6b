/*
 * Binds one NativeItemInfo per row into the content TextView of native_title_item, applying the
 * item's text, text color and text size.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.obdara.app.modes.NativeItemInfo;
import com.zhuimeng.mz.R;

/**
 * 多行文字（twotext）：每行一条 NativeItemInfo
 */
public class NativeTitleAdapter extends com.xuexiang.xui.adapter.recyclerview.a_2<NativeItemInfo> {

    private Context context;

    public NativeTitleAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected int q(int viewType) {
        return R.layout.native_title_item;
    }

    @Override
    protected void f(com.xuexiang.xui.adapter.recyclerview.b_2 holder, int position, NativeItemInfo info) {
        TextView text = holder.d(R.id.content);
        // Rows with null or empty text are cleared so that a recycled row does not show an earlier
        // item's text. Their color and size are left unchanged.
        if (!TextUtils.isEmpty(info.getText())) {
            text.setText(info.getText());
            // Color.parseColor accepts forms such as #RRGGBB, #AARRGGBB or a color name, and
            // throws IllegalArgumentException for anything else.
            text.setTextColor(Color.parseColor(info.getTextcolor()));
            // setTextSize with a single value takes it in sp.
            text.setTextSize(info.getTextsize());
        } else {
            text.setText("");
        }
    }
}
