/*
 * Holds four app ids, one pair for sharing and one for signing in, fixed once Builder builds it.
 */
package com.jallaza.social;

/**
 * The app ids registered with WeChat and QQ: one pair for signing in, one for sharing.
 */
public class SocialConfig {

    private final String shareWechatAppId;
    private final String shareQqAppId;
    private final String loginWechatAppId;
    private final String loginQqAppId;

    /**
     * Copies the Builder's values, so setter calls after build() don't change this config.
     */
    private SocialConfig(Builder builder) {
        shareWechatAppId = builder.shareWechatAppId;
        shareQqAppId = builder.shareQqAppId;
        loginWechatAppId = builder.loginWechatAppId;
        loginQqAppId = builder.loginQqAppId;
    }

    public String getShareWechatAppId() {
        return shareWechatAppId;
    }

    public String getShareQqAppId() {
        return shareQqAppId;
    }

    public String getLoginWechatAppId() {
        return loginWechatAppId;
    }

    public String getLoginQqAppId() {
        return loginQqAppId;
    }

    public static class Builder {
        private String shareWechatAppId = "";
        private String shareQqAppId = "";
        private String loginWechatAppId = "";
        private String loginQqAppId = "";

        /**
         * Each setter replaces both ids of its pair. A second call overwrites the first, and null
         * arguments are stored as given.
         */
        public Builder setShareKeys(String wechatAppId, String qqAppId) {
            shareWechatAppId = wechatAppId;
            shareQqAppId = qqAppId;
            return this;
        }

        public Builder setLoginKeys(String wechatAppId, String qqAppId) {
            loginWechatAppId = wechatAppId;
            loginQqAppId = qqAppId;
            return this;
        }

        /**
         * Can be called more than once. Each call gives a separate config holding the current
         * values.
         */
        public SocialConfig build() {
            return new SocialConfig(this);
        }
    }
}
