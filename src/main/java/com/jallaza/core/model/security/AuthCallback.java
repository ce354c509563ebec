/*
 * Listener for limiter resets, errors and failed attempts with tries left.
 */
package com.jallaza.core.model.security;

public interface AuthCallback {
    void onReset();

    void onError(int code, String errMsg);

    void onAuthFail(AuthType type, int tryRemain, String errMsg);
}
