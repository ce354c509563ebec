package com.jallaza.social;

/**
 * What an authorization hands to {@link WechatAuthCallback#onSuccess}; each platform has its own kind.
 */
public interface AuthResult {
}
