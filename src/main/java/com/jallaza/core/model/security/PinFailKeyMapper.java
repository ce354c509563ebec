/*
 * Singleton function that turns a string into a key by adding the prefix PIN_FAIL_; a null
 * argument throws.
 */
package com.jallaza.core.model.security;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class PinFailKeyMapper extends Lambda<String> implements Function1<String, String> {

    public static final PinFailKeyMapper INSTANCE = new PinFailKeyMapper();

    PinFailKeyMapper() {
        super(1);
    }

    public final String invoke(String it) {
        Intrinsics.checkParameterIsNotNull(it, "it");
        return "PIN_FAIL_" + it;
    }
}
