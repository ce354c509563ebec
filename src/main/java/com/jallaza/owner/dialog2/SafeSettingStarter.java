package com.jallaza.owner.dialog2;

import c.Unit;
import c.e.a.Function0;
import c.e.b.Lambda;
import com.blankj.utilcode.util.a_2;
import com.jallaza.owner.ui.activity.SafeSettingActivity;

/**
 * Cancel callback installed by startPinCodeFlow; it passes SafeSettingActivity's class to a_2.a.
 * The single INSTANCE is shared by every flow.
 */
final class SafeSettingStarter extends Lambda implements Function0 {
    public static final SafeSettingStarter INSTANCE = new SafeSettingStarter();

    public final void launch() {
        a_2.a(SafeSettingActivity.class);
    }

    @Override
    public Object invoke() {
        launch();
        return Unit.INSTANCE;
    }

    SafeSettingStarter() {
        super(0);
    }
}
