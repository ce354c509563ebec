package com.jallaza.owner.ui.activity;

import com.jallaza.core.model.authentication.AuthenticationManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless lazy initializer for SafeSettingActivity.authManager. It runs once, on first access,
 * and returns AuthenticationManager.Companion.getInstance().
 */
final class AuthLoader extends Lambda implements Function0 {
    public static final AuthLoader INSTANCE = new AuthLoader();

    public final AuthenticationManager loadAuth() {
        return AuthenticationManager.Companion.getInstance();
    }

    AuthLoader() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.loadAuth();
    }
}
