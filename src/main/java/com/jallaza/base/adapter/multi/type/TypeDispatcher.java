/*
 * Resolves items to view types and view types to binders for MultiTypeAdapter. A view type is the
 * index of the item's registered class plus its linker's offset, and createViewHolder and
 * bindViewHolder use that number directly as a binder index. Items are held by reference and may
 * be null, in which case the count is zero.
 */
package com.jallaza.base.adapter.multi.type;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class TypeDispatcher {
    private TypePool typePool;

    protected List<?> items;

    public TypeDispatcher() {

        typePool = new DefaultTypePool();
    }

    public TypeDispatcher(List<?> items) {
        this.items = items;
        typePool = new DefaultTypePool();
    }

    public int getItemCount() {
        return items != null ? items.size() : 0;
    }

    int getItemType(int position, Object item) {
        // Looks up by the item's runtime class, so a null item fails here.
        int index = typePool.indexOf(item.getClass());

        if (index == -1) {
            throw new BinderNotFoundException(item.getClass());
        }

        // With DefaultLinker the offset is 0: items ["a", 5], with String registered first and
        // Integer second, get types 0 and 1.
        return index + ((Linker) typePool.getLinker(index)).link(position, item);
    }


    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemViewBinder<?, ?> binder = getBinder(viewType);
        return ((ItemViewBinder) binder).onCreateViewHolder(inflater, parent);
    }

    public ItemViewBinder<?, ?> getBinder(int type) {
        return typePool.getBinder(type);
    }


    /**
     * Takes the binder from the type the holder was created with, then passes it the item at this
     * position.
     */
    public void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemViewBinder) getBinder(holder.getItemViewType())).bind(holder, getItem(position), position);
    }

    public <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder) {
        register(clazz, binder, new DefaultLinker<T>());
    }

    <T> void register(Class<? extends T> clazz, ItemViewBinder<T, ?> binder,
                      Linker<T> linker) {
        typePool.register(clazz, binder, linker);
    }

    public void setItems(List<?> items) {
        this.items = items;
    }

    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }


    public int getItemViewType(int position) {
        return getItemType(position, items.get(position));
    }
}
