package com.jallaza.owner.dialog2;

import c.Unit;
import c.e.a.Function0;
import c.e.b.Lambda;
import com.blankj.utilcode.util.a_2;
import com.jallaza.owner.ui.activity.SetPinCodeActivity;

/**
 * Success callback installed by startPinCodeFlow; it passes SetPinCodeActivity's class to a_2.a.
 * The single INSTANCE is reused by every flow.
 */
final class SetPinCodeStarter extends Lambda implements Function0 {
    public static final SetPinCodeStarter INSTANCE = new SetPinCodeStarter();

    public final void launch() {
        a_2.a(SetPinCodeActivity.class);
    }

    @Override
    public Object invoke() {
        launch();
        return Unit.INSTANCE;
    }

    SetPinCodeStarter() {
        super(0);
    }
}
