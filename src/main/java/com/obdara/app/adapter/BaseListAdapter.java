/*
 * Base ListView adapter backed by a List. getCount and getItem read the list directly. getView
 * asks the subclass for a holder for the recycled or new row, lets convert bind the item to it,
 * and returns the holder's root view. layoutId is stored for subclasses to use when they inflate
 * rows.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView 的适配器基类：每行的 holder 与数据交给 convert 绑定
 */
public abstract class BaseListAdapter<T, VH extends ListViewHolder> extends BaseAdapter {
    protected Context context;
    protected int layoutId;
    /**
     * Kept by reference, not copied, so a caller's edits to the list show up in the ListView only
     * after notifyDataSetChanged.
     */
    protected List<T> datas;

    public BaseListAdapter(Context context, int layoutId) {
        this(context, layoutId, new ArrayList<T>());
    }

    public BaseListAdapter(Context context, int layoutId, List<T> datas) {
        this.context = context;
        this.layoutId = layoutId;
        this.datas = datas;
    }

    protected abstract VH getViewHolder(int position, View itemView, ViewGroup parent);

    protected abstract void convert(VH holder, T item, int position);

    @Override
    public int getCount() {
        return datas.size();
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they are not stable when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VH holder = getViewHolder(position, convertView, parent);
        convert(holder, getItem(position), position);
        return holder.getConvertView();
    }
}
