/*
 * Maps AuthType ordinals to switch case numbers: FINGERPRINT to 1 and PINCODE to 2, while FACEID
 * and EYE stay 0.
 */
package com.jallaza.core.model.security;

/**
 * Switch indices for {@link AuthType}.
 */
public final class AuthTypeMapping {
    public static final int[] $SwitchMap$com$geely$core$model$security$AuthType = new int[AuthType.values().length];

    static {
        $SwitchMap$com$geely$core$model$security$AuthType[AuthType.FINGERPRINT.ordinal()] = 1;
        $SwitchMap$com$geely$core$model$security$AuthType[AuthType.PINCODE.ordinal()] = 2;
    }
}
