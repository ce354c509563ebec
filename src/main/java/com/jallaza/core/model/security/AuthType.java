/*
 * Four authentication kinds; AuthTypeMapping gives switch numbers to FINGERPRINT and PINCODE.
 */
package com.jallaza.core.model.security;

public enum AuthType {

    FINGERPRINT(),
    PINCODE(),
    FACEID(),
    EYE();

}
