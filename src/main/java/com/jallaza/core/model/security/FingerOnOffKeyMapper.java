/*
 * Singleton function that turns a string into a key by adding the prefix FINGER_ON_OFF_, so abc
 * becomes FINGER_ON_OFF_abc; a null argument throws.
 */
package com.jallaza.core.model.security;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class FingerOnOffKeyMapper extends Lambda<String> implements Function1<String, String> {

    public static final FingerOnOffKeyMapper INSTANCE = new FingerOnOffKeyMapper();

    FingerOnOffKeyMapper() {
        super(1);
    }

    public final String invoke(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return "FINGER_ON_OFF_" + it;
    }
}
