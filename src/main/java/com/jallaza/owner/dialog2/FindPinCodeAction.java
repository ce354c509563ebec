package com.jallaza.owner.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.blankj.utilcode.util.ActivityUtils;
import com.jallaza.owner.ui.activity.FindPinCodeActivity;

/**
 * Fixed reset callback of PinCodeNavigator. It passes FindPinCodeActivity's class to ActivityUtils.startActivity, the
 * same as FindPinCodeStarter.
 */
final class FindPinCodeAction extends Lambda implements Function0 {
    public static final FindPinCodeAction INSTANCE = new FindPinCodeAction();

    public final void launch() {
        ActivityUtils.startActivity(FindPinCodeActivity.class);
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
