package com.jallaza.core.model.security;

import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Builds the crypto object a fingerprint authentication is bound to: an AES cipher whose key lives
 * in the Android key store and can only be used after the user authenticated.
 */
final class CryptoObjectHelper {

    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_NAME = "fingerprint_key";
    private static final String TRANSFORMATION = KeyProperties.KEY_ALGORITHM_AES + "/"
            + KeyProperties.BLOCK_MODE_CBC + "/" + KeyProperties.ENCRYPTION_PADDING_PKCS7;

    /**
     * The key is created on first use and reused afterwards. Null below Android 6, or when the key
     * store gives no usable key (e.g. none on this device, or the key was invalidated by a newly
     * enrolled fingerprint); the authentication then runs without a crypto object.
     */
    FingerprintManagerCompat.CryptoObject createCryptoObject() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return null;
        }
        try {
            KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
            keyStore.load(null);
            if (!keyStore.containsAlias(KEY_NAME)) {
                createKey();
            }
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return new FingerprintManagerCompat.CryptoObject(cipher);
        } catch (GeneralSecurityException | IOException | IllegalStateException e) {
            return null;
        }
    }

    private void createKey() throws GeneralSecurityException {
        KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                .setUserAuthenticationRequired(true)
                .build());
        keyGenerator.generateKey();
    }
}
