package com.jallaza.owner.dialog2;

import android.app.Activity;
import android.content.Intent;
import com.blankj.utilcode.util.ActivityUtils;
import com.jallaza.owner.ui.activity.LoginActivity;

public class LoginRedirect {

    /**
     * Opens LoginActivity from the Activity returned by ActivityUtils.getTopActivity(). If that Activity is null, this
     * throws.
     */
    public static void navigateToLogin() {
        Activity top_activity = ActivityUtils.getTopActivity();
        Intent intent = new Intent(top_activity, LoginActivity.class);
        intent.addFlags(0x10008000);
        top_activity.startActivity(intent);
    }
}
