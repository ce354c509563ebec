/*
 * Persists one account's PIN, its failed-attempt record and its fingerprint switch in Hawk. Each
 * Hawk key comes from an AuthKeys function applied to the constructor key, so separate keys keep
 * separate data.
 */
package com.jallaza.core.model.security

import android.util.Base64
import com.orhanobut.hawk.Hawk

class PinStore(private val key: String) {
    /**
     * When nothing is stored yet, this returns a zero count with a zero time.
     */
    fun getFailInfo(): AuthFailInfo = Hawk.get(AuthKeys.getPinFailKey()(key), AuthFailInfo(0, 0))

    fun saveFailInfo(failCount: Int, failTime: Long = System.currentTimeMillis()) {
        Hawk.put(AuthKeys.getPinFailKey()(key), AuthFailInfo(failCount, failTime))
    }

    fun savePincode(pincode: String) {
        Hawk.put(AuthKeys.getPinCodeKey()(key), encrypt(pincode))
    }

    fun getPincode(): String {
        // When no PIN is saved, the default is returned without decoding.
        val pinEnc = Hawk.get(AuthKeys.getPinCodeKey()(key), "")
        if ("" == pinEnc) return pinEnc
        return decrypt(pinEnc)
    }

    // Base64 encoding only, not real encryption
    private fun encrypt(pin: String) =
        Base64.encodeToString(pin.toByteArray(), Base64.DEFAULT)

    private fun decrypt(pinEnc: String?) =
        String(Base64.decode(pinEnc.orEmpty().toByteArray(), Base64.DEFAULT))


    fun enableFingerprint() {
        Hawk.put(AuthKeys.getFingerOnOffKey()(key), true)
    }

    fun disableFingerprint() {
        Hawk.put(AuthKeys.getFingerOnOffKey()(key), false)
    }

    /**
     * This reads false until enableFingerprint has been called for this key.
     */
    fun isFingerprintEnabled(): Boolean = Hawk.get(AuthKeys.getFingerOnOffKey()(key), false)
}
