/*
 * Renders a feed of MainData sections, each drawn by one of several layouts. getItemViewType turns
 * a section's type string into a numeric code through getViewTypeCode, q picks the layout for that
 * code, and f fills the inflated views with a banner, a nested RecyclerView driven by
 * NativeItemAdapter or ImageRowAdapter, or fixed image slots sized from the screen width. The
 * constructor's dataList decides the code for each position while f receives the section itself,
 * so both must describe the same list. Taps from the banner, the fixed slots (via
 * ItemClickListener) and the nested adapters (via a) all end at the MainItemClickListener given to
 * the constructor.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obdara.app.modes.MainData;
import com.obdara.app.modes.MainItem;
import com.obdara.app.utils.CommonUtils;
import com.obdara.app.utils.SpacingItemDecoration;
import com.xuexiang.xui.widget.banner.widget.banner.SimpleImageBanner;
import com.xuexiang.xui.widget.banner.widget.banner.base.BaseBanner;
import com.zhuimeng.mz.R;

import java.util.ArrayList;
import java.util.List;

public class MainDataAdapter extends com.xuexiang.xui.adapter.recyclerview.a_2<MainData> implements com.xuexiang.xui.adapter.recyclerview.b_2.a_2<MainItem> {

    private List<MainData> dataList;
    private Context context;
    private MainItemClickListener listener;

    public MainDataAdapter(Context context, List<MainData> dataList, MainItemClickListener listener) {
        this.dataList = dataList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Requires the image to already carry FrameLayout.LayoutParams, or the cast throws
     * ClassCastException; the existing params object is changed in place and handed back for
     * setLayoutParams.
     */
    private FrameLayout.LayoutParams resizeFrame(ImageView img,int width,int height){
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) img.getLayoutParams();
        params.width = width;
        params.height = height;
        return params;
    }

    /**
     * Static so NativeItemAdapter can reuse it; same contract as resizeFrame, but the image must
     * sit in a LinearLayout.
     */
    public static LinearLayout.LayoutParams resizeLinear(ImageView img,int width,int height){
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) img.getLayoutParams();
        params.width = width;
        params.height = height;
        return params;
    }


    // Maps a layout type name to its view type code; unknown names fall back to 102.
    public static int getViewTypeCode(String type){
        // A null type throws NullPointerException from the switch. The _subright names map to 106,
        // 108, 111 and 113, exactly the codes for which NativeItemAdapter right-aligns the text
        // block, while their _subleft partners keep the layout's alignment.
        int viewType = 102;
        switch (type){

            case "banner":
                viewType = 100;
                break;
            case "gongge":
                viewType = 101;
                break;

            case "goodslistimgleft_subright":
                viewType = 111;
                break;
            case "goodslistimgleft_subleft":
                viewType = 110;
                break;

            case "goodslistimgup_subright":
                viewType = 113;
                break;
            case "goodslistimgup_subleft":
                viewType = 112;
                break;

            case "piclistimgright_subright":
                viewType = 108;
                break;
            case "piclistimgright_subleft":
                viewType = 107;
                break;
            case "piclistimgleft_subright":
                viewType = 106;
                break;

            case "img4":
                viewType = 103;
                break;
            case "img3left":
                viewType = 104;
                break;
            case "img3right":
                viewType = 105;
                break;
            case "titleimg1":
                viewType = 109;
                break;
            case "twotext":
            {
                viewType = 117;
                break;
            }
            case "titleimg2":
            {
                viewType = 114;
                break;

            }

            case "titleimg3":
            {
                viewType = 115;
                break;
            }

            case "imgrow":
            {
                viewType = 116;
                break;
            }


        }
        return viewType;
    }

    /**
     * Fills one fixed image slot. An empty title clears the text so a reused view shows none,
     * while a non-empty title needs a titlecolor that Color.parseColor accepts or it throws
     * IllegalArgumentException. The image is resized to width by height before Glide loads it with
     * the placeholder, and tapping it reports this item through ItemClickListener.
     */
    private void bindItem(MainItem item, TextView text,ImageView img,int width,int height){

        if(!TextUtils.isEmpty(item.getTitle())){
            text.setText(item.getTitle());
            text.setTextSize(item.getTitlesize());
            text.setTextColor(Color.parseColor(item.getTitlecolor()));
        } else {
            text.setText("");
        }

        img.setLayoutParams(resizeFrame(img,width,height));
        Glide.with(context).load(item.getImgurl()).placeholder(R.drawable.place).into(img);
        img.setOnClickListener(new ItemClickListener(item));
    }



    @Override
    public int getItemViewType(int position) {
        // With no list the base class decides; otherwise position must index dataList, and the
        // code comes from that section's type.
        if (dataList != null) {
            return getViewTypeCode(dataList.get(position).getType());
        }
        return super.getItemViewType(position);
    }

    @Override
    protected void f(com.xuexiang.xui.adapter.recyclerview.b_2 holder, int position, MainData data) {
        int viewType = getItemViewType(position);
        if (viewType == 100) {
            // h and screenWidth are doubles so the division keeps its fraction: if dp2px gives 300
            // and the screen is 1080 px wide, ratio is about 0.278, whereas int division would
            // give 0.
            double h = CommonUtils.dp2px(context,data.getHeight());
            double screenWidth = CommonUtils.getScreenWidth(context);
            double ratio =  h / screenWidth;
            List<com.xuexiang.xui.widget.banner.widget.banner.a_2> list = new ArrayList<>();
            // data.getList() must not be null here; each item contributes only its image URL to
            // the banner.
            for(MainItem item : data.getList()){
                com.xuexiang.xui.widget.banner.widget.banner.a_2 bannerInfo = new com.xuexiang.xui.widget.banner.widget.banner.a_2();
                bannerInfo.a(item.getImgurl());
                list.add(bannerInfo);
            }
            SimpleImageBanner banner = holder.e(R.id.banner_view);
            banner.P(ratio);
            // A fresh LinearLayout.LayoutParams replaces the banner's own, with full width and the
            // section's height converted by dp2px.
            banner.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, CommonUtils.dp2px(context,data.getHeight())));
            banner.y(list);
            banner.w(new BaseBanner.e_2<com.xuexiang.xui.widget.banner.widget.banner.a_2>() {
                @Override
                public void a(View view, com.xuexiang.xui.widget.banner.widget.banner.a_2 bannerInfo, int position) {
                    // This position is the banner callback's own argument, shadowing the adapter
                    // position, and it indexes the same data.getList() the banner entries were
                    // built from.
                    listener.onItemClick(data.getList().get(position));
                }
            });
            banner.v(false);
            banner.D();
        } else if (viewType == 101) {
            RecyclerView recyclerView = holder.e(R.id.recyclerView);
            // The column count comes from the section's num, which must be at least 1 because
            // GridLayoutManager rejects smaller span counts with IllegalArgumentException.
            recyclerView.setLayoutManager(new GridLayoutManager(context,dataList.get(position).getNum()));
            // A new nested adapter is built on every bind; passing the code lets NativeItemAdapter
            // pick the row layout and binding for this section type.
            NativeItemAdapter adapter = new NativeItemAdapter(context,viewType);
            recyclerView.setAdapter(adapter);
            adapter.n(data.getList());
            adapter.o(this);
        } else if (viewType == 102 || viewType == 106 || viewType == 107 || viewType == 108 || viewType == 110 || viewType == 111 || viewType == 117) {
            // Single-column vertical lists, including unknown types that fell back to 102 and the
            // twotext code 117.
            RecyclerView recyclerView = holder.e(R.id.rv_doc);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            NativeItemAdapter adapter = new NativeItemAdapter(context,viewType);
            recyclerView.setAdapter(adapter);
            adapter.n(data.getList());
            adapter.o(this);
        } else if (viewType == 116) {
            // The check matters because the span count equals the item count: three images give
            // three columns in one row, while zero would be an invalid span count.
            if(data.getList() !=null && data.getList().size() > 0) {
                RecyclerView recyclerView = holder.e(R.id.rv_doc);
                recyclerView.setLayoutManager(new GridLayoutManager(context, data.getList().size()));
                ImageRowAdapter adapter = new ImageRowAdapter(context,data);
                recyclerView.setAdapter(adapter);
                adapter.n(data.getList());
                adapter.o(this);
            }
        } else if (viewType == 103) {
            // Four equal tiles: on a 1080 px screen each is 540 by 270. Items fill slots in the
            // order imageView1, imageView3, imageView2, imageView4, and anything past the fourth
            // is ignored.
            int halfWidth = CommonUtils.getScreenWidth(context) / 2;
            int quarterWidth = halfWidth / 2;
            for(int i = 0; i < data.getList().size(); i++){
                MainItem item = data.getList().get(i);
                switch (i + 1){
                    case 1:
                        bindItem(item,holder.d(R.id.textView1),holder.c(R.id.imageView1),halfWidth,quarterWidth);
                        break;
                    case 2:
                        bindItem(item,holder.d(R.id.textView3),holder.c(R.id.imageView3),halfWidth,quarterWidth);
                        break;
                    case 3:
                        bindItem(item,holder.d(R.id.textView2),holder.c(R.id.imageView2),halfWidth,quarterWidth);
                        break;
                    case 4:
                        bindItem(item,holder.d(R.id.textView4),holder.c(R.id.imageView4),halfWidth,quarterWidth);
                        break;
                }
            }
        } else if (viewType == 104) {
            int halfWidth = CommonUtils.getScreenWidth(context) / 2;
            int quarterWidth = halfWidth / 2;
            for(int i = 0; i < data.getList().size(); i++){
                MainItem item = data.getList().get(i);
                switch (i + 1){
                    case 1:
                        bindItem(item,holder.d(R.id.textView1),holder.c(R.id.imageView1),halfWidth,quarterWidth);
                        break;
                    case 2:
                        bindItem(item,holder.d(R.id.textView2),holder.c(R.id.imageView2),halfWidth,quarterWidth);
                        break;
                    case 3:
                        // The third tile is square, half by half, so on a 1080 px screen it is 540
                        // tall, equal to the two 270 px heights before it added together.
                        bindItem(item,holder.d(R.id.textView3),holder.c(R.id.imageView3),halfWidth,halfWidth);
                        break;
                }
            }
        } else if (viewType == 105) {
            int halfWidth = CommonUtils.getScreenWidth(context) / 2;
            int quarterWidth = halfWidth / 2;
            for(int i = 0; i < data.getList().size(); i++){
                MainItem item = data.getList().get(i);
                switch (i + 1){
                    case 1:
                        // Mirror of 104: the square tile comes first and the two quarter-height
                        // tiles follow.
                        bindItem(item,holder.d(R.id.textView1),holder.c(R.id.imageView1),halfWidth,halfWidth);
                        break;
                    case 2:
                        bindItem(item,holder.d(R.id.textView2),holder.c(R.id.imageView2),halfWidth,quarterWidth);
                        break;
                    case 3:
                        bindItem(item,holder.d(R.id.textView3),holder.c(R.id.imageView3),halfWidth,quarterWidth);
                        break;
                }
            }
        } else if (viewType == 112 || viewType == 113) {
            RecyclerView recyclerView = holder.e(R.id.rv_doc);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
            // The RecyclerView in a reused holder keeps its decorations between binds, so adding
            // one only when none exist stops the spacing from being applied again on every bind.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new SpacingItemDecoration(context, R.dimen.goodsItemPadding));
            }
            NativeItemAdapter adapter = new NativeItemAdapter(context,viewType);
            recyclerView.setAdapter(adapter);
            adapter.n(data.getList());
            adapter.o(this);
        } else if (viewType == 109 || viewType == 114 ||  viewType == 115) {
            // Title and subtitle colors must parse with Color.parseColor whenever the matching
            // text is non-empty; empty text is cleared so a reused holder shows none.
            if(!TextUtils.isEmpty(data.getTitle())) {
                holder.f(R.id.title1, data.getTitle());
                holder.d(R.id.title1).setTextColor(Color.parseColor(data.getTitlecolor()));
                holder.d(R.id.title1).setTextSize(data.getTitlesize());
            } else {
                holder.f(R.id.title1, "");
            }
            if(!TextUtils.isEmpty(data.getSubtitle())) {
                holder.f(R.id.title2, data.getSubtitle());
                holder.d(R.id.title2).setTextSize(data.getSubtitlesize());
                holder.d(R.id.title2).setTextColor(Color.parseColor(data.getSubtitlecolor()));
            } else {
                holder.f(R.id.title2, "");
            }

            Glide.with(context).load(data.getImgleft()).into(holder.c(R.id.icon1));
            Glide.with(context).load(data.getImgright()).into(holder.c(R.id.icon2));

            ImageView img = holder.c(R.id.imageView1);
            // With no items, only the title, subtitle and icons are bound.
            if(data.getList() == null || data.getList().size() == 0){
                return;
            }
            int imgHeight = 0;
            // Heights on a 1080 px screen: 109 gives 1080/2 - 20 = 520 for one image, 114 gives
            // 510 for two, and 115 gives 1080/3 - 40 = 320 for three. 114 needs at least two items
            // and 115 at least three, or the get calls throw IndexOutOfBoundsException.
            if(viewType == 109){
                imgHeight = CommonUtils.getScreenWidth(context) / 2 - 20;
            }else if(viewType == 114){
                imgHeight = CommonUtils.getScreenWidth(context) / 2 - 30;
                ImageView img2 = holder.c(R.id.imageView2);
                // The three codes share native_item_view_4 (see q), and holders are reused only
                // within one view type, so 114 and 115 set their extra slots visible themselves
                // while 109 leaves them alone.
                img2.setVisibility(View.VISIBLE);
                img2.setLayoutParams(resizeLinear(img2,ViewGroup.LayoutParams.MATCH_PARENT,imgHeight));
                Glide.with(context).load(data.getList().get(1).getImgurl()).placeholder(R.drawable.place).into(holder.c(R.id.imageView2));
                img2.setOnClickListener(new ItemClickListener(data.getList().get(1)));
            }else{
                imgHeight = CommonUtils.getScreenWidth(context) / 3 - 40;
                ImageView img2 = holder.c(R.id.imageView2);
                img2.setVisibility(View.VISIBLE);
                ImageView img3 = holder.c(R.id.imageView3);
                img3.setVisibility(View.VISIBLE);
                img2.setLayoutParams(resizeLinear(img2,ViewGroup.LayoutParams.MATCH_PARENT,imgHeight));
                img3.setLayoutParams(resizeLinear(img3,ViewGroup.LayoutParams.MATCH_PARENT,imgHeight));
                Glide.with(context).load(data.getList().get(1).getImgurl()).placeholder(R.drawable.place).into(img2);
                Glide.with(context).load(data.getList().get(2).getImgurl()).placeholder(R.drawable.place).into(img3);
                img2.setOnClickListener(new ItemClickListener(data.getList().get(1)));
                img3.setOnClickListener(new ItemClickListener(data.getList().get(2)));
            }
            // The first image is sized after the branch so it gets the same height as the extra
            // images in its row.
            img.setLayoutParams(resizeLinear(img,ViewGroup.LayoutParams.MATCH_PARENT,imgHeight));
            Glide.with(context).load(data.getList().get(0).getImgurl()).placeholder(R.drawable.place).into(img);
            img.setOnClickListener(new ItemClickListener(data.getList().get(0)));
        }
    }





    /**
     * Inner rather than static so onClick can reach the adapter's listener; each instance reports
     * the one item it was built with.
     */
    class ItemClickListener implements View.OnClickListener{

        MainItem item;
        public ItemClickListener(MainItem item) {
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            listener.onItemClick(item);
        }
    }


    @Override
    public void a(View view, MainItem data, int position) {
        // Implements the b_2.a_2 callback that f hands to each nested adapter; a null item is
        // dropped rather than passed to listener.
        if (data != null) {
            listener.onItemClick(data);
        }
    }

    @Override
    protected int q(int viewType) {
        // Must stay in step with f: each code's layout has to contain the ids f uses, such as
        // banner_view for 100, recyclerView for 101 and rv_doc for the list and grid codes. Code
        // 117 and unknown codes reach fragment_doc through the final return.
        if (viewType == 100) {
            return R.layout.native_banner_view;
        } else if (viewType == 101) {
            return R.layout.native_item_style_4;
        } else if (viewType == 102 || viewType == 106 || viewType == 107 || viewType == 108 || viewType == 110 || viewType == 111 || viewType == 112 || viewType == 113 || viewType == 116) {
            return R.layout.fragment_doc;
        } else if (viewType == 104) {
            return R.layout.native_item_view_1;
        } else if (viewType == 105) {
            return R.layout.native_item_view_2;
        } else if (viewType == 103) {
            return R.layout.native_item_view_3;
        } else if (viewType == 109 || viewType == 114 || viewType == 115) {
            return R.layout.native_item_view_4;
        }
        return R.layout.fragment_doc;
    }
}
