package com.xuexiang.xui.adapter.recyclerview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Stand-in for XUI's RecyclerView adapter base (shrunk name a_2): inflates the layout of
 * q(viewType), binds each item through f(...), keeps the data given to n(...) and reports
 * item clicks to the listener given to o(...).
 */
public abstract class a_2<T> extends RecyclerView.Adapter<b_2> {

    protected final List<T> data = new ArrayList<>();

    private b_2.a_2<T> listener;

    protected abstract int q(int viewType);

    protected abstract void f(b_2 holder, int position, T item);

    public void n(Collection<T> collection) {
        data.clear();
        if (collection != null) {
            data.addAll(collection);
        }
        notifyDataSetChanged();
    }

    public void o(b_2.a_2<T> listener) {
        this.listener = listener;
    }

    @Override
    public b_2 onCreateViewHolder(ViewGroup parent, int viewType) {
        return new b_2(LayoutInflater.from(parent.getContext()).inflate(q(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(b_2 holder, int position) {
        T item = data.get(position);
        f(holder, position, item);
        if (listener == null) {
            // 没有监听时不拦截点击，交给外层
            return;
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.a(view, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
