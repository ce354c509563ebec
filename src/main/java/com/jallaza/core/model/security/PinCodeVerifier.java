/*
 * Stores and checks a PIN for the limiter's key and passes each check's outcome to the
 * AuthAttemptLimiter. The PinStore is created lazily from the limiter's key on first use.
 * verifyPinCode compares strings for exact equality: a match resets the failures, a mismatch
 * records a PINCODE failure with the default message, and the optional callback then gets the
 * result.
 */
package com.jallaza.core.model.security;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class PinCodeVerifier {



    private final AuthAttemptLimiter safeLock;
    private final Lazy authDataHelperLazy;
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(PinCodeVerifier.class), "authDataHelper", "getAuthDataHelper()Lcom/jallaza/core/model/authentication/AuthDataHelper;"))};

    /**
     * Static accessor that lets the lazy provider reach the limiter.
     */
    public static final AuthAttemptLimiter getSafeLock(PinCodeVerifier $this) {
        return $this.safeLock;
    }

    private final PinStore getAuthDataHelper3() {
        Lazy lazy = this.authDataHelperLazy;
        KProperty property = propertyDelegates[0];

        return (PinStore) lazy.getValue();
    }

    public final void setPinCode(String pinCode) {
        Intrinsics.checkParameterIsNotNull(pinCode, "pinCode");
        getAuthDataHelper3().savePincode(pinCode);
        // Saving a new PIN also clears the stored failures, so it releases an active lock.
        this.safeLock.reset();
    }



    public final boolean hasPinCode() {
        CharSequence pincode = (CharSequence) getAuthDataHelper3().getPincode();
        // A null or an empty stored value both count as no PIN.
        return !(pincode == null || pincode.length() == 0);
    }

    public final void verifyPinCode(String code, Function1<? super Boolean, Unit> callback) {
        Intrinsics.checkParameterIsNotNull(code, "code");
        // When no PIN is stored, every entered code mismatches and counts as a failure.
        if (Intrinsics.areEqual((Object) code, (Object) getAuthDataHelper3().getPincode())) {
            this.safeLock.onSuccess();

            if (callback != null) {
                 callback.invoke(true);
            }
        } else {
            // Mask 2 selects the default message; the limiter is updated before the callback gets
            // false.
            AuthAttemptLimiter.recordFailure$default(this.safeLock, AuthType.PINCODE, (String) null, 2, (Object) null);
            if (callback != null) {
                callback.invoke(false);
            }
        }

    }

    public PinCodeVerifier(AuthAttemptLimiter safeLock) {
        super();
        Intrinsics.checkParameterIsNotNull(safeLock, "safeLock");
        this.safeLock = safeLock;
        final class PinStoreProvider extends Lambda implements Function0 {
            public final PinStore invoke() {
                return new PinStore(getSafeLock(PinCodeVerifier.this).getKey());
            }

            PinStoreProvider() {
                super(0);

            }

        }
        this.authDataHelperLazy = LazyKt.lazy(new PinStoreProvider());
    }
}
