package com.jallaza.owner.dialog2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import com.blankj.utilcode.util.ActivityUtils;
import com.jallaza.owner.ui.activity.SafeSettingActivity;

/**
 * Cancel callback installed by startPinCodeFlow; it passes SafeSettingActivity's class to ActivityUtils.startActivity.
 * The single INSTANCE is shared by every flow.
 */
final class SafeSettingStarter extends Lambda implements Function0 {
    public static final SafeSettingStarter INSTANCE = new SafeSettingStarter();

    public final void launch() {
        ActivityUtils.startActivity(SafeSettingActivity.class);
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
