package com.jallaza.social;

/**
 * Outcome of {@link SocialManager#authorize} and {@link SocialManager#share}. Each method receives the type or
 * channel that was asked for; a caller overrides only the ones it needs.
 */
public interface WechatAuthCallback<T> {

    default void onStart(int type) {
    }

    /** Hands the result on to {@link #onComplete} unless overridden. */
    default void onSuccess(int type, T result) {
        onComplete(type, result);
    }

    default void onComplete(int type, T result) {
    }

    default void onError(int type, int errorType, int errorCode, String message) {
    }

    default void onCancel(int type) {
    }
}
