/*
 * Drives a RecyclerView from one list of items of type T using a single row layout.
 * onCreateViewHolder inflates getLayoutId() through an inflater built on first use from the stored
 * Context and wraps the view in an ItemViewHolder. onBindViewHolder hands the item at that
 * position to the holder, which attaches a click handler and then calls the subclass's onBindItem.
 * The items list is shared state: setItems replaces it by reference, addItems appends to it in
 * place, and both then refresh the whole list.
 */
package com.jallaza.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one row layout: every row inflates getLayoutId(), is filled by onBindItem, and a
 * click reports that row's item to the click listener.
 */
public abstract class BaseItemAdapter<T> extends RecyclerView.Adapter<BaseItemViewHolder<T>> {

    private final Context context;
    private final Lazy inflater;
    /**
     * Starts as an empty ArrayList; after setItems it is the caller's own list object.
     */
    private List<T> items;
    private final Function1<T, Unit> clickListener;

    public BaseItemAdapter(Context context) {
        // The default listener ignores clicks, so a row click does nothing.
        this(context, NoOpAction.INSTANCE);
    }

    public final class ItemViewHolder extends BaseItemViewHolder<T> {

        public ItemViewHolder(View item) {
            super(item);
        }

        @Override
        public void bind(final T item, int pos) {
            // The handler is set again on every bind, so a recycled view reports the item it shows
            // now, not one it held before.
            getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View it) {
                    Function1 listener = getClickListener();
                    if (listener != null) {
                        listener.invoke(item);
                    }
                }
            });
            onBindItem(item, pos, getItemView());
        }
    }


    public BaseItemAdapter(Context context, Function1<? super T, Unit> clickListener) {
        super();
        this.context = context;
        this.clickListener = (Function1<T, Unit>) clickListener;
        this.items = new ArrayList<>();

        // Creates the LayoutInflater lazily on first use
        final class InflaterFactory extends Lambda implements Function0 {
            InflaterFactory() {
                super(0);
            }

            public final LayoutInflater createInflater() {
                return LayoutInflater.from(BaseItemAdapter.this.getContext());
            }

            @Override
            public Object invoke() {
                return createInflater();
            }
        }

        // Kotlin's lazy runs the factory at most once, so the inflater is built on the first
        // onCreateViewHolder call, not in the constructor.
        this.inflater = LazyKt.lazy((Function0) new InflaterFactory());
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public BaseItemViewHolder<T> onCreateViewHolder(ViewGroup group, int viewType) {
        View view = this.getInflater().inflate(this.getLayoutId(), group, false);
        return new ItemViewHolder(view);
    }


    @Override
    public void onBindViewHolder(BaseItemViewHolder<T> holder, int position) {
        holder.bind(this.items.get(position), position);
    }

    public abstract void onBindItem(T item, int position, View view);


    public void setItems(List<T> data) {
        this.items = data;
        this.notifyDataSetChanged();
    }

    public void addItems(List<T> data) {
        // Appends to whichever list is held now, so after setItems that list must accept
        // additions; an immutable list makes addAll throw.
        this.items.addAll(data);
        this.notifyDataSetChanged();
    }

    public abstract int getLayoutId();

    public Context getContext() {
        return this.context;
    }

    public Function1<T, Unit> getClickListener() {
        return this.clickListener;
    }

    protected final List<T> getItems() {
        return this.items;
    }

    public final LayoutInflater getInflater() {
        return (LayoutInflater) this.inflater.getValue();
    }
}
