/*
 * RecyclerView adapter that hands every call to one TypeDispatcher, which holds the items and the
 * registered item classes. Each class must be registered with a binder before the list is shown;
 * registration order fixes the view type numbers, and getItemViewType throws for an item whose
 * class matches nothing registered.
 */
package com.jallaza.base.adapter.multi;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.base.adapter.multi.type.ItemViewBinder;
import com.jallaza.base.adapter.multi.type.TypeDispatcher;

import java.util.List;

/**
 * 该类是对RecyclerView.Adapter 的封装，支持多种类型类型的adapter
 *
 */

public class MultiTypeAdapter extends RecyclerView.Adapter {

    //TypeDispatcher为支持多种类型的核心类
    private TypeDispatcher dispatcher;

    public MultiTypeAdapter() {
        dispatcher = new TypeDispatcher();
    }

    public MultiTypeAdapter(List<?> items) {
        dispatcher = new TypeDispatcher(items);
    }

    @Override
    public int getItemCount() {
        return dispatcher.getItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return dispatcher.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return dispatcher.createViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        dispatcher.bindViewHolder(holder, position);
    }

    /**
     * 注册不同类型的Item,传入相应的ViewBinder
     */
    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        dispatcher.register(clazz, binder);
    }

    /**
     * 设置不同的Items
     */
    public void setItems(List<?> items) {
        // Only swaps the list inside the dispatcher; it does not notify the RecyclerView, so the
        // caller must call a notify method afterwards.
        dispatcher.setItems(items);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes when rows above it are added or removed.
        return position;
    }

}
