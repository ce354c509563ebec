/*
 * Joins receiver and tag with Java string concatenation, so a null on either side becomes the text
 * "null".
 */
package com.jallaza.owner.model.session;

public final class StringExtKt {
    public static final String concat(String receiver, String tag) {
        return receiver + tag;
    }
}
