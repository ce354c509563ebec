/*
 * Exposes three shared string-to-string functions that build storage keys by adding the prefix
 * PIN_FAIL_, PIN_CODE_ or FINGER_ON_OFF_ to the given string. The static block binds each function
 * to its singleton mapper when the class is initialized.
 */
package com.jallaza.core.model.security;

import kotlin.jvm.functions.Function1;

public final class AuthKeys {
    private static final Function1<String, String> pinFailKeyFn;
    private static final Function1<String, String> pinCodeKeyFn;
    private static final Function1<String, String> fingerOnOffKeyFn;

    public static final Function1<String, String> getPinFailKey() {
        return pinFailKeyFn;
    }

    public static final Function1<String, String> getPinCodeKey() {
        return pinCodeKeyFn;
    }

    public static final Function1<String, String> getFingerOnOffKey() {
        return fingerOnOffKeyFn;
    }

    static {
        pinFailKeyFn = PinFailKeyMapper.INSTANCE;
        pinCodeKeyFn = PinCodeKeyMapper.INSTANCE;
        fingerOnOffKeyFn = FingerOnOffKeyMapper.INSTANCE;
    }
}
