/*
 * Binds one image per MainItem in an image-row block. Each row loads imgurl with Glide, showing
 * the place drawable until it loads. The block's MainData supplies one height that is shared by
 * every row.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.obdara.app.modes.MainData;
import com.obdara.app.modes.MainItem;
import com.obdara.app.utils.CommonUtils;
import com.zhuimeng.mz.R;

/**
 * 一行图片（imgrow）：每项一张图，高度取区块的 height
 */
public class ImageRowAdapter extends com.xuexiang.xui.adapter.recyclerview.a_2<MainItem> {

    private Context context;
    private MainData data;

    public ImageRowAdapter(Context context, MainData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    protected int q(int viewType) {
        // The same layout is used for every viewType.
        return R.layout.image_row_item;
    }

    @Override
    protected void f(com.xuexiang.xui.adapter.recyclerview.b_2 holder, int position, MainItem item) {
        ImageView img = holder.c(R.id.imageView);
        // A height of 0 or less, as when the JSON omits it, keeps the layout's own height.
        // Otherwise the value is treated as dp and passed through CommonUtils.dp2px.
        if (data.getHeight() > 0) {
            img.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context, data.getHeight())));
        }
        Glide.with(context).load(item.getImgurl()).placeholder(R.drawable.place).into(img);
    }
}
