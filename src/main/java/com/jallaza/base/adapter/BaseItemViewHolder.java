/*
 * Base holder that keeps the row view given at construction and leaves binding one item at a
 * position to subclasses.
 */
package com.jallaza.base.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class BaseItemViewHolder<T> extends RecyclerView.ViewHolder {
    private final View itemView;

    public abstract void bind(T item, int position);

    public BaseItemViewHolder(View item) {
        super(item);

        this.itemView = item;
    }

    public final View getItemView() {
        return this.itemView;
    }
}
