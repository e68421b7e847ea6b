package com.xuexiang.xui.widget.banner.widget.banner.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for XUI's BaseBanner: pages through its items in a ViewPager, scrolls by itself
 * when asked (v), keeps the height at P(scale) times the width and reports a click on an
 * item with the item and its position (e_2).
 */
public abstract class BaseBanner<E> extends FrameLayout {

    private static final long SCROLL_DELAY = 5000;

    protected final List<E> items = new ArrayList<>();
    private final ViewPager viewPager;
    private e_2<E> listener;
    private double scale;
    private boolean autoScroll = true;

    private final Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            if (items.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % items.size());
            }
            postDelayed(this, SCROLL_DELAY);
        }
    };

    public BaseBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract View onCreateItemView(int position);

    public void P(double scale) {
        this.scale = scale;
    }

    public void y(List<E> list) {
        items.clear();
        items.addAll(list);
    }

    public void w(e_2<E> listener) {
        this.listener = listener;
    }

    public void v(boolean autoScroll) {
        this.autoScroll = autoScroll;
    }

    public void D() {
        viewPager.setAdapter(new BannerAdapter());
        removeCallbacks(scrollTask);
        if (autoScroll) {
            postDelayed(scrollTask, SCROLL_DELAY);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (scale > 0) {
            int height = (int) (MeasureSpec.getSize(widthMeasureSpec) * scale);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(scrollTask);
        super.onDetachedFromWindow();
    }

    private class BannerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = onCreateItemView(position);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.a(v, items.get(position), position);
                    }
                }
            });
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    public interface e_2<E> {
        void a(View view, E item, int position);
    }
}
