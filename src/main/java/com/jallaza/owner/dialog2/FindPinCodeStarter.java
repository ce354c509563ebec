package com.jallaza.owner.dialog2;

import c.Unit;
import c.e.a.Function0;
import c.e.b.Lambda;
import com.blankj.utilcode.util.a_2;
import com.jallaza.owner.ui.activity.FindPinCodeActivity;

/**
 * Failure callback installed by startPinCodeFlow; it passes FindPinCodeActivity's class to a_2.a.
 * The single INSTANCE is shared by every flow.
 */
final class FindPinCodeStarter extends Lambda implements Function0 {
    public static final FindPinCodeStarter INSTANCE = new FindPinCodeStarter();

    public final void launch() {
        a_2.a(FindPinCodeActivity.class);
    }

    @Override
    public Object invoke() {
        launch();
        return Unit.INSTANCE;
    }

    FindPinCodeStarter() {
        super(0);
    }
}
