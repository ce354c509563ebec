/*
 * Builds a client id by appending a fixed suffix to the current epoch time in milliseconds.
 */
package com.jallaza.core.util;

public final class ClientIdKt {

    public static final String generateClientId() {
        return System.currentTimeMillis() + "driver_android_clientid";
    }
}
