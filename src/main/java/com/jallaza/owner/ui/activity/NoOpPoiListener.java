package com.jallaza.owner.ui.activity;

/**
 * Item callback for PoiAdapter. Its invoke takes no action on the chosen item.
 */
final class NoOpPoiListener extends c.e.b.k implements c.e.a.b_2 {

    public static final NoOpPoiListener INSTANCE = new NoOpPoiListener();

    NoOpPoiListener() {
        super(1);
    }

    @Override
    public Object a(Object o) {
        invoke((com.amap.api.c.d.c_2) o);
        return c.r.a;
    }

    public final void invoke(com.amap.api.c.d.c_2 it) {
        c.e.b.j.b(it, "it");
    }

}
