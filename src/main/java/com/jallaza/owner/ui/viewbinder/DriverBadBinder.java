/*
 * Binds label/value rows into item_driver_bad by default. convert casts each untyped item to a
 * kotlin Pair and hands it to bindLabelValue, which writes the pair's first element to labelTv and
 * its second to valueTv.
 */
package com.jallaza.owner.ui.viewbinder;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.jallaza.owner.R;

public final class DriverBadBinder extends com.chad.library.adapter.base.BaseQuickAdapter {
    public DriverBadBinder() {
        // Mask 1 makes the mask constructor use item_driver_bad instead of the 0 layout id.
        this(0, 1, null);
    }

    public DriverBadBinder(int layoutResId) {
        super(layoutResId);
    }

    // Bit 0 of the mask selects the default layout.
    public DriverBadBinder(int layoutResId, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? R.layout.item_driver_bad : layoutResId);
    }

    protected void bindLabelValue(com.chad.library.adapter.base.BaseViewHolder helper, Pair<String, String> item) {
        Intrinsics.checkParameterIsNotNull(helper, "helper");
        Intrinsics.checkParameterIsNotNull(item, "item");
        // Both elements are set on every bind, so a recycled row keeps no text from an earlier
        // item.
        helper.setText(R.id.labelTv, item.getFirst());
        helper.setText(R.id.valueTv, item.getSecond());
    }

    @Override
    public void convert(com.chad.library.adapter.base.BaseViewHolder helper, Object item) {
        // Items must be kotlin Pair values. Any other type throws ClassCastException.
        bindLabelValue(helper, (Pair) item);
    }
}
