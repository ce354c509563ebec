package com.jallaza.owner.dialog2;

import android.app.Activity;
import android.content.Intent;
import com.blankj.utilcode.util.a_2;
import com.jallaza.owner.ui.activity.LoginActivity;

public class LoginRedirect {

    /**
     * Opens LoginActivity from the Activity returned by a_2.a(). If that Activity is null, this
     * throws.
     */
    public static void navigateToLogin() {
        Activity top_activity = a_2.a();
        Intent intent = new Intent(top_activity, LoginActivity.class);
        intent.addFlags(0x10008000);
        top_activity.startActivity(intent);
    }
}
