/*
 * Runs a fingerprint scan through FingerprintManagerCompat and passes the outcome to two
 * caller-supplied callbacks and to an AuthAttemptLimiter. authenticate must be called first,
 * because it stores the result and error callbacks, and each override throws if they are unset. A
 * match reports true and resets the limiter. A non-match or a help message reports false. An error
 * runs the error callback and then forwards the code and text to the limiter's callback.
 */
package com.jallaza.core.model.security;

import android.content.Context;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;
import androidx.core.os.CancellationSignal;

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

public final class FingerprintAuthenticator extends FingerprintManagerCompat.AuthenticationCallback {

    private final Lazy cryptoObjectLazy;
    private final Lazy authDataHelperLazy;
    private Function1<? super Boolean, Unit> resultCallback;
    private Function0<Unit> errorCallback;
    private final Context context;
    /**
     * Shared limiter whose key names the PinStore and whose callback receives errors and resets.
     */
    private final AuthAttemptLimiter safeLock;
    /**
     * The signal comes from the caller, so cancel also stops any other operation tied to the same
     * signal.
     */
    private final CancellationSignal cancelSignal;
    static final KProperty[] propertyDelegates = new KProperty[]{Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FingerprintAuthenticator.class), "cryptoobject", "getCryptoobject()Landroidx/core/hardware/fingerprint/FingerprintManagerCompat$CryptoObject;")), Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(FingerprintAuthenticator.class), "authDataHelper", "getAuthDataHelper()Lcom/jallaza/core/model/authentication/AuthDataHelper;"))};

    private final FingerprintManagerCompat.CryptoObject getCryptoObject() {
        Lazy lazy = this.cryptoObjectLazy;
        KProperty property = propertyDelegates[0];
        return (FingerprintManagerCompat.CryptoObject) lazy.getValue();
    }

    /**
     * Called when a finger is read but not recognized; the scan continues, and the result callback
     * gets false.
     */
    public void onAuthenticationFailed() {
        Function1<? super Boolean, Unit> callback = this.resultCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doResult");
        }

        callback.invoke(false);
        super.onAuthenticationFailed();
    }

    /**
     * Errors end the scan; the error callback runs first, then the limiter passes errMsgId and its
     * text to AuthCallback.onError if a callback is set.
     */
    public void onAuthenticationError(int errMsgId, CharSequence errString) {
        super.onAuthenticationError(errMsgId, errString);

        Function0<Unit> callback = this.errorCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doError");
        }

        callback.invoke();
        com.blankj.utilcode.util.LogUtils.d("Finger  errMsgId = " + errMsgId + "  errString = " + errString);
        this.safeLock.notifyError(errMsgId, String.valueOf(errString));
    }

    /**
     * The result callback gets true before the limiter clears its persisted failures and calls
     * onReset.
     */
    public void onAuthenticationSucceeded(FingerprintManagerCompat.AuthenticationResult cryptoObject) {
        super.onAuthenticationSucceeded(cryptoObject);

        Function1<? super Boolean, Unit> callback = this.resultCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doResult");
        }

        callback.invoke(true);
        this.safeLock.onSuccess();

    }

    public FingerprintAuthenticator(Context context, AuthAttemptLimiter safeLock, CancellationSignal cancel) {
        super();
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(safeLock, "safeLock");
        Intrinsics.checkParameterIsNotNull(cancel, "cancel");
        this.context = context;
        this.safeLock = safeLock;
        this.cancelSignal = cancel;
        // The CryptoObject is built on the first authenticate call and reused by later scans on
        // this instance.
        this.cryptoObjectLazy = LazyKt.lazy((Function0) CryptoObjectFactory.INSTANCE);
        final class PinStoreProvider extends Lambda implements Function0 {
            public final PinStore invoke() {
                return new PinStore(safeLock.getKey());
            }

            PinStoreProvider() {
                super(0);

            }

        }
        this.authDataHelperLazy = LazyKt.lazy((Function0) (new PinStoreProvider()));
    }

    public void cancel() {
        this.cancelSignal.cancel();
    }

    public final AuthAttemptLimiter getSafeLock() {
        return this.safeLock;
    }

    public void authenticate(Function1<? super Boolean, Unit> doResult, Function0<Unit> doError) {
        Intrinsics.checkParameterIsNotNull(doResult, "doResult");
        Intrinsics.checkParameterIsNotNull(doError, "doError");
        this.resultCallback = doResult;
        this.errorCallback = doError;
        // Passes this object as the callback, so the overrides here receive the scan outcome.
        FingerprintManagerCompat.from(context).authenticate(getCryptoObject(), 0, this.cancelSignal, this, null);
    }

    /**
     * Help messages also report false, so the result callback can fire several times before a scan
     * ends.
     */
    public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
        super.onAuthenticationHelp(helpMsgId, helpString);

        Function1<? super Boolean, Unit> callback = this.resultCallback;
        if (callback == null) {
            Intrinsics.throwUninitializedPropertyAccessException("doResult");
        }

        callback.invoke(false);

    }
}
