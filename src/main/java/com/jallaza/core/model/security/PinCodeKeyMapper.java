/*
 * Singleton function that turns a string into a key by adding the prefix PIN_CODE_; a null
 * argument throws.
 */
package com.jallaza.core.model.security;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PinCodeKeyMapper extends Lambda<String> implements Function1<String, String> {

    public static final PinCodeKeyMapper INSTANCE = new PinCodeKeyMapper();

    PinCodeKeyMapper() {
        super(1);
    }

    public final String invoke(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return "PIN_CODE_" + it;
    }
}
