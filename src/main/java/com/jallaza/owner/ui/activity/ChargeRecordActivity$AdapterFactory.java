/*
 * Supplies the charge-record list adapter as a no-argument function. The single shared INSTANCE
 * returns a new ChargeRecordBinder on each invoke, so the lazy holder that calls it once fixes the
 * activity's one adapter.
 */
package com.jallaza.owner.ui.activity;

import com.jallaza.owner.ui.viewbinder.ChargeRecordBinder;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ChargeRecordActivity$AdapterFactory extends Lambda implements Function0 {
    public static final ChargeRecordActivity$AdapterFactory INSTANCE;
    
    static {
        INSTANCE = new ChargeRecordActivity$AdapterFactory();
    }
    
    ChargeRecordActivity$AdapterFactory() {
        super(0);
    }
    
    public final ChargeRecordBinder createAdapter() {
        return new ChargeRecordBinder();
    }

    @Override
    public Object invoke() {
        return createAdapter();
    }
}
