package com.jallaza.owner.dialog2;

import c.Unit;
import c.e.a.Function0;
import c.e.b.Lambda;

/**
 * Default cancel callback until startPinCodeFlow runs. Invoking it has no effect.
 */
final class NoOpActionTwo extends Lambda implements Function0 {
    public static final NoOpActionTwo INSTANCE = new NoOpActionTwo();

    public final void doNothing() {
    }

    @Override
    public Object invoke() {
        doNothing();
        return Unit.INSTANCE;
    }

    NoOpActionTwo() {
        super(0);
    }
}
