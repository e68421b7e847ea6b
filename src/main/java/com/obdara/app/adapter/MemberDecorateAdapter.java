/*
 * Binds MemberDecorate1 entries into native_item_bottons rows, each with an image sized from the
 * entry's dp width and height, an optional numeric badge, and one or two text lines styled from
 * the entry.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.obdara.app.modes.MemberDecorate1;
import com.obdara.app.utils.CommonUtils;
import com.zhuimeng.mz.R;

public class MemberDecorateAdapter extends com.xuexiang.xui.adapter.recyclerview.a_2<MemberDecorate1> {

    private Context context;

    @Override
    protected int q(int viewType) {
        return R.layout.native_item_bottons;
    }

    public MemberDecorateAdapter(Context context) {
        this.context = context;
    }

    @Override
    protected void f(com.xuexiang.xui.adapter.recyclerview.b_2 holder, int position, MemberDecorate1 item) {

        ImageView img = holder.c(R.id.imageView);
        TextView tv_title1 = holder.d(R.id.tv_title1);
        TextView tv_title2 = holder.d(R.id.tv_title2);

        // The image must sit in a LinearLayout for this cast; the params are changed in place,
        // centered horizontally and set back on the view.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        params.width =  CommonUtils.dp2px(context,item.getWidth());
        params.height =  CommonUtils.dp2px(context,item.getHeight());
        params.gravity = Gravity.CENTER_HORIZONTAL;
        img.setLayoutParams(params);

        Glide.with(context).load(item.getImg()).placeholder(R.drawable.place).into(img);

        // A non-empty badge must be an integer string, since Integer.parseInt throws
        // NumberFormatException otherwise.
        if(!TextUtils.isEmpty(item.getBadge())){
            com.xuexiang.xui.widget.textview.a.c_2 badge = new com.xuexiang.xui.widget.textview.a.c_2(context);
            badge.o(img);
            badge.j(Integer.parseInt(item.getBadge()));
            badge.f(Gravity.END | Gravity.TOP);
            badge.g(8f, true);
        }

        tv_title1.setText(item.getTxt());
        tv_title1.setTextSize(item.getSize());
        // The first line is always shown, so color must always be a string Color.parseColor
        // accepts.
        tv_title1.setTextColor(Color.parseColor(item.getColor()));

        if(!TextUtils.isEmpty(item.getTxt1())) {
            tv_title2.setVisibility(View.VISIBLE);
            tv_title2.setText(item.getTxt1());
            tv_title2.setTextSize(item.getSize1());
            tv_title2.setTextColor(Color.parseColor(item.getColor1()));
        }else{
            // INVISIBLE rather than GONE keeps the second line's space, so rows with and without
            // it stay the same height.
            tv_title2.setVisibility(View.INVISIBLE);
        }



    }
}
