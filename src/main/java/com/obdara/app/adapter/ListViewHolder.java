/*
 * Per-row holder for ListView recycling. get inflates a new row only when no recycled view is
 * given; otherwise it returns the holder stored in that view's tag. getView caches findViewById
 * results by id in a SparseArray.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * ListView 一行的 holder：行只创建一次，复用时沿用，行内的 View 只查找一次
 */
public class ListViewHolder {
    private final SparseArray<View> views = new SparseArray<>();
    private final View convertView;

    private ListViewHolder(Context context, ViewGroup parent, int layoutId) {
        convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row back to this holder, which lets get recover the holder from a
        // recycled view.
        convertView.setTag(this);
    }

    /**
     * Precondition: a non-null convertView must have been inflated by this class, or the tag cast
     * fails.
     */
    public static ListViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        return convertView == null ? new ListViewHolder(context, parent, layoutId)
                : (ListViewHolder) convertView.getTag();
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public View getConvertView() {
        return convertView;
    }
}
