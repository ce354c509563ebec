/*
 * Function0 that does nothing and returns Unit.INSTANCE; its shared INSTANCE is PinCodeNavigator's
 * initial failure callback until startPinCodeFlow replaces it.
 */
package com.jallaza.owner.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class NoOpActionOne extends Lambda implements Function0 {
    public static final NoOpActionOne INSTANCE = new NoOpActionOne();

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    NoOpActionOne() {
        super(0);
    }
}
