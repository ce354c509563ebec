/*
 * Singleton no-argument function that builds a new CryptoObject through CryptoObjectHelper each
 * time it is invoked; FingerprintAuthenticator wraps it in a lazy.
 */
package com.jallaza.core.model.security;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class CryptoObjectFactory extends Lambda implements Function0 {

    public static final CryptoObjectFactory INSTANCE = new CryptoObjectFactory();

    CryptoObjectFactory() {
        super(0);
    }

    public final FingerprintManagerCompat.CryptoObject invoke() {
        return (new CryptoObjectHelper()).createCryptoObject();
    }
}
