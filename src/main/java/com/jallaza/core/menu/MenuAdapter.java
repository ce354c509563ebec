/*
 * Binds MenuItem entries to rows inflated from item_menu_normal for a multi-type RecyclerView
 * binder. onCreateViewHolder inflates a row and wraps it in MenuViewHolder. onBindViewHolder then
 * sets the title, shows the icon only for a positive resource id, and routes row clicks to the
 * item's task. The holder looks up its icon and title views on first access and caches them for
 * later binds of the same row.
 */
package com.jallaza.core.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.jallaza.base.adapter.multi.type.ItemViewBinder;
import com.jallaza.core.R;
import com.jallaza.core.model.entity.MenuItem;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class MenuAdapter extends ItemViewBinder<MenuItem, MenuAdapter.MenuViewHolder> {

    @Override
    public MenuViewHolder onCreateViewHolder(LayoutInflater inflater, ViewGroup container) {
        Intrinsics.checkParameterIsNotNull(inflater, "inflater");
        Intrinsics.checkParameterIsNotNull(container, "parent");
        // Passing false for attachToRoot leaves attaching to RecyclerView, while the container
        // still supplies layout params for the inflated root.
        View rootView = inflater.inflate(R.layout.item_menu_normal, container, false);
        return new MenuViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(final MenuViewHolder holder, final MenuItem item) {
        Intrinsics.checkParameterIsNotNull(holder, "holder");
        Intrinsics.checkParameterIsNotNull(item, "item");
        TextView titleView = holder.getTitleView();
        // A null here means the row layout has no title_tv, so binding fails at once instead of
        // showing an empty row.
        if (titleView == null) {
            Intrinsics.throwNpe();
        }
        titleView.setText((CharSequence) item.title);

        // Rows are recycled, so both branches set visibility explicitly; otherwise a row that
        // showed an icon could keep it for an item whose icon is 0 or negative.
        if (item.icon > 0) {
            ImageView iconView1 = holder.getIconView();
            if (iconView1 == null) {
                Intrinsics.throwNpe();
            }
            iconView1.setImageResource(item.icon);
            ImageView iconView2 = holder.getIconView();
            if (iconView2 == null) {
                Intrinsics.throwNpe();
            }
            iconView2.setVisibility(View.VISIBLE);
        } else {
            ImageView iconView3 = holder.getIconView();
            if (iconView3 == null) {
                Intrinsics.throwNpe();
            }
            iconView3.setVisibility(View.GONE);
        }
        // A fresh listener replaces the previous row's one on every bind, and item.task is read at
        // click time, so a null task makes the click do nothing.
        holder.itemView.setOnClickListener((View.OnClickListener) new View.OnClickListener() {
            public final void onClick(View it) {
                if (item.task != null) {
                    item.task.run();
                }
            }
        });
    }

    public static final class MenuViewHolder extends RecyclerView.ViewHolder {

        /**
         * Entry 0 pairs with getIconView and entry 1 with getTitleView, so this order must match
         * those indices.
         */
        static final KProperty[] properties = new KProperty[]{
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MenuViewHolder.class), "iconIv",
                        "getIconIv$core_release()Landroid/widget/ImageView;")),
                (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(MenuViewHolder.class), "titleTv",
                        "getTitleTv$core_release()Landroid/widget/TextView;"))
        };
        /**
         * Each lazy runs its findViewById once, on the first getter call, and keeps the result for
         * this holder's lifetime.
         */
        private final Lazy iconLazy;
        private final Lazy titleLazy;

        public final ImageView getIconView() {
            Lazy lazy = this.iconLazy;
            KProperty property = properties[0];
            return (ImageView) lazy.getValue();
        }

        public final TextView getTitleView() {
            Lazy lazy = this.titleLazy;
            KProperty property = properties[1];
            return (TextView) lazy.getValue();
        }

        public MenuViewHolder(final View itemView) {
            super(itemView);
            Intrinsics.checkParameterIsNotNull(itemView, "itemView");
            // The lookups capture itemView and are deferred until the first bind, not run in the
            // constructor.
            this.iconLazy = LazyKt.lazy(new Function0<ImageView>() {

                @Override
                public ImageView invoke() {
                    return (ImageView) itemView.findViewById(R.id.leading_iv);
                }
            });
            this.titleLazy = LazyKt.lazy(new Function0<TextView>() {

                @Override
                public TextView invoke() {
                    return (TextView) itemView.findViewById(R.id.title_tv);
                }
            });
            ButterKnife.bind(this, itemView);
        }
    }
}
