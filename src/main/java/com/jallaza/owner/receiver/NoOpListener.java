/*
 * A shared two-argument callback that takes a Context and a network type and does nothing beyond
 * rejecting a null Context; NetworkChangeReceiver uses it as its disconnect handler.
 */
package com.jallaza.owner.receiver;

import android.content.Context;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Unit;

final class NoOpListener extends Lambda implements Function2 {
    public static final NoOpListener INSTANCE = new NoOpListener();

    NoOpListener() {
        super(2);
    }

    public final void noOp(Context context, int networkType) {
        Intrinsics.checkParameterIsNotNull(context, "<anonymous parameter 0>");
    }

    @Override
    public Object invoke(Object context, Object networkType) {
        // Unboxes the type through Number, so any numeric box is accepted, while a first argument
        // that is not a Context fails the cast.
        this.noOp((Context)context, ((Number)networkType).intValue());
        return Unit.INSTANCE;
    }
}
