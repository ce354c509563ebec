package com.jallaza.owner.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.blankj.utilcode.util.ActivityUtils;
import com.jallaza.owner.ui.activity.FindPinCodeActivity;

/**
 * Failure callback installed by startPinCodeFlow; it passes FindPinCodeActivity's class to ActivityUtils.startActivity.
 * The single INSTANCE is shared by every flow.
 */
final class FindPinCodeStarter extends Lambda implements Function0 {
    public static final FindPinCodeStarter INSTANCE = new FindPinCodeStarter();

    public final void launch() {
        ActivityUtils.startActivity(FindPinCodeActivity.class);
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
