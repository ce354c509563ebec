/*
 * A one-argument function that takes a PoiItem and does nothing with it. Its shared INSTANCE is
 * the item callback SendToCarActivity gives to PoiAdapter.
 */
package com.jallaza.owner.ui.activity;

final class NoOpPoiListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final NoOpPoiListener INSTANCE = new NoOpPoiListener();

    NoOpPoiListener() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The generic entry casts its argument to PoiItem, so any other type throws
        // ClassCastException, and it always returns Unit.
        invoke((com.amap.api.services.core.PoiItem) o);
        return kotlin.Unit.INSTANCE;
    }

    public final void invoke(com.amap.api.services.core.PoiItem it) {
        // A null item throws at this Kotlin parameter check; any other item is accepted and
        // ignored.
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(it, "it");
    }

}
