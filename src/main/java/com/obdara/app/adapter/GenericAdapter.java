/*
 * Ties BaseListAdapter to ListViewHolder so subclasses only bind data of type T; each row's holder
 * comes from ListViewHolder.get with this adapter's context, layout id and position.
 */
package com.obdara.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public abstract class GenericAdapter<T> extends BaseListAdapter<T, ListViewHolder> {


    public GenericAdapter(Context context, int mLayoutId) {
        super(context,mLayoutId);
    }

    public GenericAdapter(Context context, int mLayoutId, List<T> datas) {
        super(context, mLayoutId, datas);
    }

    @Override
    protected ListViewHolder getViewHolder(int position, View itemView, ViewGroup parent) {
        return ListViewHolder.get(context,itemView,parent,layoutId,position);
    }

}
