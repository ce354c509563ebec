package com.jallaza.owner.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.blankj.utilcode.util.ActivityUtils;
import com.jallaza.owner.ui.activity.SetPinCodeActivity;

/**
 * Success callback installed by startPinCodeFlow; it passes SetPinCodeActivity's class to ActivityUtils.startActivity.
 * The single INSTANCE is reused by every flow.
 */
final class SetPinCodeStarter extends Lambda implements Function0 {
    public static final SetPinCodeStarter INSTANCE = new SetPinCodeStarter();

    public final void launch() {
        ActivityUtils.startActivity(SetPinCodeActivity.class);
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
