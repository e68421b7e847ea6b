/*
 * Binds the MainItem rows of one nested list inside a MainDataAdapter section. The section code
 * given to the constructor is fixed per instance, so q ignores its argument and returns one layout
 * for every row. f takes the matching branch to fill text slots from item.getTitles() through
 * bindInfo, size and load images, or nest a NativeTitleAdapter for code 117. Codes 106, 108, 111
 * and 113 also right-align the row's linear container.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdara.app.modes.MainItem;
import com.obdara.app.modes.NativeItemInfo;
import com.obdara.app.utils.CommonUtils;
import com.zhuimeng.mz.R;

public class NativeItemAdapter extends com.xuexiang.xui.adapter.recyclerview.a_2<MainItem> {

    /**
     * Section code from MainDataAdapter; it selects both the row layout and the binding branch.
     */
    private int viewType;
    private Context context;

    public NativeItemAdapter(Context context, int viewType) {
        this.context = context;
        this.viewType = viewType;
    }

    /**
     * Fills one text slot and up to two icons from a NativeItemInfo. Empty text clears the view,
     * and non-empty text needs a textcolor that Color.parseColor accepts. A null icon view means
     * the slot has no icon and is skipped, and an icon with no URL is set GONE so it takes no
     * space; otherwise its dp width and height go through dp2px into its LinearLayout params
     * before Glide loads it.
     */
    private void bindInfo(NativeItemInfo titleInfo, TextView text, ImageView leftIcon, ImageView rightIcon){
        if(!TextUtils.isEmpty(titleInfo.getText())) {
            text.setText(titleInfo.getText());
            text.setTextColor(Color.parseColor(titleInfo.getTextcolor()));
            text.setTextSize(titleInfo.getTextsize());
        } else {
            text.setText("");
        }
        if(leftIcon != null) {
            if (!TextUtils.isEmpty(titleInfo.getImgleft())) {
                leftIcon.setVisibility(View.VISIBLE);
                MainDataAdapter.resizeLinear(leftIcon, CommonUtils.dp2px(context,titleInfo.getImgleftwidth()),CommonUtils.dp2px(context, titleInfo.getImgleftheight()));
                Glide.with(context).load(titleInfo.getImgleft()).into(leftIcon);
            } else {
                leftIcon.setVisibility(View.GONE);
            }
        }
        if(rightIcon != null) {
            if (!TextUtils.isEmpty(titleInfo.getImgright())) {
                rightIcon.setVisibility(View.VISIBLE);
                MainDataAdapter.resizeLinear(rightIcon,CommonUtils.dp2px(context, titleInfo.getImgrightwidth()), CommonUtils.dp2px(context,titleInfo.getImgrightheight()));
                Glide.with(context).load(titleInfo.getImgright()).into(rightIcon);
            } else {
                rightIcon.setVisibility(View.GONE);
            }
        }
    }


    @Override
    protected void f(com.xuexiang.xui.adapter.recyclerview.b_2 holder, int position, MainItem item) {
        // Cell of the 101 grid: a caption, colored via Color.parseColor only when non-empty, and
        // an image that may carry its own dp size.
        if (viewType == 101) {
            if(!TextUtils.isEmpty(item.getTitle())) {
                holder.f(R.id.classTxt, item.getTitle());
                holder.d(R.id.classTxt).setTextSize(item.getTitlesize());
                holder.d(R.id.classTxt).setTextColor(Color.parseColor(item.getTitlecolor()));
            } else {
                holder.f(R.id.classTxt, "");
            }
            ImageView classImg = holder.c(R.id.classImg);
            // Width and height are strings; they are applied only when both are non-empty and must
            // then parse as integers, or Integer.parseInt throws NumberFormatException. Otherwise
            // the layout's own size stays.
            if(!TextUtils.isEmpty(item.getWidth()) && !TextUtils.isEmpty(item.getHeight())) {
                MainDataAdapter.resizeLinear(classImg, CommonUtils.dp2px(context,Integer.parseInt(item.getWidth())), CommonUtils.dp2px(context,Integer.parseInt(item.getHeight())));
            }
            Glide.with(context).load(item.getImgurl()).placeholder(R.drawable.place).into(classImg);
        } else if (viewType == 102 || viewType == 106 || viewType == 107 || viewType == 108) {
            // The two _subright codes push the text block to the right, centered vertically.
            if(viewType == 106 || viewType == 108) {
                LinearLayout linear = holder.e(R.id.linear);
                linear.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            }

            // getTitles() must not be null. The first title goes to content1 with a left icon, the
            // second to content2 without icons, and the third to content3 with icons on both
            // sides; further titles are ignored.
            for(int i = 0; i < item.getTitles().size(); i++){
                NativeItemInfo titleInfo = item.getTitles().get(i);
                switch (i+1){
                    case 1:
                        bindInfo(titleInfo,holder.d(R.id.content1),holder.c(R.id.icon),null);
                        break;
                    case 2:
                        bindInfo(titleInfo,holder.d(R.id.content2),null,null);
                        break;
                    case 3:
                        bindInfo(titleInfo,holder.d(R.id.content3),holder.c(R.id.icon1),holder.c(R.id.icon2));
                        break;
                }
            }
            Glide.with(context).load(item.getImgurl()).placeholder(R.drawable.place).into(holder.c(R.id.goodsImg));
        } else if (viewType == 110 || viewType == 111) {
            if(viewType == 111) {
                LinearLayout linear = holder.e(R.id.linear);
                linear.setGravity(Gravity.RIGHT);
            }
            // Up to four titles: the first fills content with the left icon, and the next three
            // fill title1 to title3, each with its own icon.
            for (int i = 0; i < item.getTitles().size(); i++) {
                NativeItemInfo titleInfo = item.getTitles().get(i);
                switch (i + 1) {
                    case 1:
                        bindInfo(titleInfo, holder.d(R.id.content), holder.c(R.id.icon), null);
                        break;
                    case 2:
                        bindInfo(titleInfo, holder.d(R.id.title1), holder.c(R.id.icon1), null);
                        break;
                    case 3:
                        bindInfo(titleInfo, holder.d(R.id.title2), holder.c(R.id.icon2), null);
                        break;
                    case 4:
                        bindInfo(titleInfo, holder.d(R.id.title3), holder.c(R.id.icon3), null);
                        break;
                }
            }

            ImageView img = holder.c(R.id.imageView);
            Glide.with(context).load(item.getImgurl()).placeholder(R.drawable.place).into(img);

        } else if (viewType == 112 || viewType == 113) {
            // Same four-slot scheme as 110 and 111, except the first title has no icon.
            if(viewType == 113) {
                LinearLayout linear = holder.e(R.id.linear);
                linear.setGravity(Gravity.RIGHT);
            }
            Glide.with(context).load(item.getImgurl()).placeholder(R.drawable.place).into(holder.c(R.id.imageView));

            for (int i = 0; i < item.getTitles().size(); i++) {
                NativeItemInfo titleInfo = item.getTitles().get(i);
                switch (i+1) {
                    case 1:
                        bindInfo(titleInfo, holder.d(R.id.content), null, null);
                        break;
                    case 2:
                        bindInfo(titleInfo, holder.d(R.id.title1), holder.c(R.id.icon1), null);
                        break;
                    case 3:
                        bindInfo(titleInfo, holder.d(R.id.title2), holder.c(R.id.icon2), null);
                        break;
                    case 4:
                        bindInfo(titleInfo, holder.d(R.id.title3), holder.c(R.id.icon3), null);
                        break;
                }
            }

        } else if (viewType == 117) {

            RecyclerView rv_titles =  holder.e(R.id.recyclerView);
            rv_titles.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Forward touches to the item view so the outer item still receives them
                    return holder.itemView.onTouchEvent(event);
                }
            });

            // The titles are shown as their own vertical list, with one NativeTitleAdapter per
            // bind.
            rv_titles.setLayoutManager(new LinearLayoutManager(context));
            NativeTitleAdapter titleAdapter = new NativeTitleAdapter(context);
            rv_titles.setAdapter(titleAdapter);
            titleAdapter.n(item.getTitles());

        }
    }

    @Override
    protected int q(int viewType) {
        // Branches on the field, not the argument, because each instance serves a single section
        // code. MainDataAdapter only builds this adapter with codes listed here, so the fallback 0
        // is not reached from there.
        if (this.viewType == 101) {
            return R.layout.gride_item;
        } else if (this.viewType == 102 || this.viewType == 106) {
            return R.layout.native_item_style_2;
        } else if (this.viewType == 107 || this.viewType == 108) {
            return R.layout.native_item_style_3;
        }else if (this.viewType == 110 || this.viewType == 111) {
            return R.layout.native_item_style_6;
        }else if (this.viewType == 112 || this.viewType == 113) {
            return R.layout.native_item_style_5;
        }else if (this.viewType == 117) {
            return R.layout.native_item_view_8;
        }
        return 0;
    }
}
