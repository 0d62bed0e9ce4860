package com.melrolix.classroom.std.view.base;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a list of items. Each item names its row layout, and that layout id is
 * also the row's view type, so holder.getItemViewType() gives the layout id in onBindData.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> {

    private final List<T> data = new ArrayList<>();

    /**
     * Replaces the items (a null list clears them) and redraws the rows.
     */
    public void setData(List<T> list) {
        data.clear();
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public abstract int getItemLayoutId(int position, T item);

    public abstract void onBindData(@NonNull BaseHolder holder, @NonNull T item, int position);

    @Override
    public int getItemViewType(int position) {
        return getItemLayoutId(position, data.get(position));
    }

    @NonNull
    @Override
    public BaseHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new BaseHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseHolder holder, int position) {
        onBindData(holder, data.get(position), position);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
