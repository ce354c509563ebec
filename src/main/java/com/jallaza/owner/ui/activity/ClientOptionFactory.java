/*
 * Supplies a new, empty AMapLocationClientOption on every invoke, through one shared stateless
 * INSTANCE that SendToCarActivity hands to kotlin.LazyKt.lazy as its option initializer.
 */
package com.jallaza.owner.ui.activity;

import com.amap.api.location.AMapLocationClientOption;

final class ClientOptionFactory extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function0 {

    public static final ClientOptionFactory INSTANCE = new ClientOptionFactory();

    ClientOptionFactory() {
        super(0);
    }

    public final AMapLocationClientOption createOptions() {
        return new AMapLocationClientOption();
    }

    @Override
    public Object invoke() {
        return createOptions();
    }

}
