/*
 * Creates and fills ViewHolders for one registered item class. TypeDispatcher calls bind, which by
 * default drops the position and calls onBindViewHolder.
 */
package com.jallaza.base.adapter.multi.type;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public abstract class ItemViewBinder<T, H extends RecyclerView.ViewHolder> {

    public abstract H onCreateViewHolder(LayoutInflater inflater, ViewGroup parent);

    public abstract void onBindViewHolder(H holder, T item);

    protected void bind(H holder, T item, int position) {
        onBindViewHolder(holder, item);
    }
}
