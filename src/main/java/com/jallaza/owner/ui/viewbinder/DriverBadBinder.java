package com.jallaza.owner.ui.viewbinder;

import c.e.b.g;
import c.e.b.j;
import c.j_2;

import com.jallaza.owner.R;

public final class DriverBadBinder extends com.a.a.a.a.a_2 {
    public DriverBadBinder() {
        this(0, 1, null);
    }

    public DriverBadBinder(int layoutResId) {
        super(layoutResId);
    }

    // Bit 0 of the mask selects the default layout.
    public DriverBadBinder(int layoutResId, int mask, g marker) {
        this((mask & 1) != 0 ? R.layout.item_driver_bad : layoutResId);
    }

    /**
     * The pair's first value fills the label and the second fills the value.
     */
    protected void bindLabelValue(com.a.a.a.a.b_2 helper, j_2<String, String> item) {
        j.b(helper, "helper");
        j.b(item, "item");
        helper.a(R.id.labelTv, item.a());
        helper.a(R.id.valueTv, item.b());
    }

    @Override
    public void a(com.a.a.a.a.b_2 helper, Object item) {
        // Items must be j_2 pairs. Any other type throws ClassCastException.
        bindLabelValue(helper, (j_2) item);
    }
}
