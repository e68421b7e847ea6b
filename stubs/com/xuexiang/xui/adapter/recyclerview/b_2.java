package com.xuexiang.xui.adapter.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for XUI's RecyclerView view holder (shrunk name b_2): finds the row's views by id
 * once; a_2 is its item click interface.
 */
public class b_2 extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public b_2(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V e(int id) {
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public ImageView c(int id) {
        return e(id);
    }

    public TextView d(int id) {
        return e(id);
    }

    public b_2 f(int id, CharSequence text) {
        d(id).setText(text);
        return this;
    }

    public interface a_2<T> {
        void a(View view, T item, int position);
    }
}
