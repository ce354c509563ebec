/*
 * Stateless shared listener whose invoke ignores its argument and returns Unit; BaseItemAdapter's
 * one-argument constructor passes INSTANCE.
 */
package com.jallaza.base.adapter;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Default click listener that does nothing
final class NoOpAction extends Lambda implements Function1 {
    public static final NoOpAction INSTANCE = new NoOpAction();

    public final void accept(Object it) {
    }

    NoOpAction() {
        super(1);
    }

    @Override
    public Object invoke(Object it) {
        this.accept(it);
        return Unit.INSTANCE;
    }

}
