package com.jallaza.owner.ui.activity;

import com.jallaza.core.model.security.FingerprintAuth;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Stateless lazy initializer for SafeSettingActivity.authManager. It runs once, on first access,
 * and returns FingerprintAuth.Companion.getInstance().
 */
final class AuthLoader extends Lambda implements Function0 {
    public static final AuthLoader INSTANCE = new AuthLoader();

    public final FingerprintAuth loadAuth() {
        return FingerprintAuth.Companion.getInstance();
    }

    AuthLoader() {
        super(0);
    }

    @Override
    public Object invoke() {
        return this.loadAuth();
    }
}
