package com.xuexiang.xui.widget.textview.a;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Stand-in for XUI's badge view (shrunk name c_2): o(target) puts the target and the badge in
 * one container in the target's place, j(n) shows the number, f(gravity) and g(offset, isDp)
 * place the badge over the target's corner.
 */
public class c_2 extends TextView {

    private int badgeGravity = Gravity.END | Gravity.TOP;

    public c_2(Context context) {
        super(context);
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        setGravity(Gravity.CENTER);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.RED);
        background.setCornerRadius(100);
        setBackground(background);
    }

    public c_2 o(View target) {
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent instanceof Container) {
            // 已绑定过徽章时替换旧徽章
            for (int i = parent.getChildCount() - 1; i >= 0; i--) {
                if (parent.getChildAt(i) instanceof c_2) {
                    parent.removeViewAt(i);
                }
            }
            parent.addView(this);
            return this;
        }
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        Container container = new Container(getContext());
        container.addView(target);
        container.addView(this);
        parent.addView(container, index, params);
        return this;
    }

    public c_2 j(int number) {
        setText(String.valueOf(number));
        setVisibility(number == 0 ? GONE : VISIBLE);
        return this;
    }

    public c_2 f(int gravity) {
        this.badgeGravity = gravity;
        requestLayout();
        return this;
    }

    public c_2 g(float offset, boolean isDp) {
        int px = (int) (isDp ? TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, offset, getResources().getDisplayMetrics()) : offset);
        setTranslationX(px);
        setTranslationY(-px);
        return this;
    }

    /** 徽章容器：目标保留原来的布局参数，大小跟随目标，徽章放在目标的一角 */
    static class Container extends ViewGroup {

        Container(Context context) {
            super(context);
            setClipChildren(false);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            measureChildren(widthMeasureSpec, heightMeasureSpec);
            View target = getChildAt(0);
            setMeasuredDimension(target.getMeasuredWidth(), target.getMeasuredHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            View target = getChildAt(0);
            target.layout(0, 0, target.getMeasuredWidth(), target.getMeasuredHeight());
            for (int i = 1; i < getChildCount(); i++) {
                c_2 badge = (c_2) getChildAt(i);
                int gravity = Gravity.getAbsoluteGravity(badge.badgeGravity, getLayoutDirection());
                int w = badge.getMeasuredWidth();
                int h = badge.getMeasuredHeight();
                int left = (gravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.RIGHT ? getWidth() - w : 0;
                int top = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? getHeight() - h : 0;
                badge.layout(left, top, left + w, top + h);
            }
        }
    }
}
