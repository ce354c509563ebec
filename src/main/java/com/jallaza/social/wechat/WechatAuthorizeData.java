package com.jallaza.social.wechat;

import com.jallaza.social.AuthResult;

/**
 * A WeChat authorization: the code the server exchanges for the WeChat account.
 */
public class WechatAuthorizeData implements AuthResult {

    private final String code;

    public WechatAuthorizeData(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
