package com.jallaza.owner.dialog2;

import c.Unit;
import c.e.a.Function0;
import c.e.b.Lambda;
import com.blankj.utilcode.util.a_2;
import com.jallaza.owner.ui.activity.FindPinCodeActivity;

/**
 * Fixed reset callback of PinCodeNavigator. It passes FindPinCodeActivity's class to a_2.a, the
 * same as FindPinCodeStarter.
 */
final class FindPinCodeAction extends Lambda implements Function0 {
    public static final FindPinCodeAction INSTANCE = new FindPinCodeAction();

    public final void launch() {
        a_2.a(FindPinCodeActivity.class);
    }

    @Override
    public Object invoke() {
        launch();
        return Unit.INSTANCE;
    }

    FindPinCodeAction() {
        super(0);
    }
}
