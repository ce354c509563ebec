package com.jallaza.social;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jallaza.social.wechat.WechatAuthorizeData;

import standin.tencent.TencentApps;

/**
 * Signs in with WeChat and shares to QQ, QZone or WeChat through their apps.
 * <p>
 * Authorize types: 1 WeChat. Share channels: 0 QQ, 1 QZone, 2 WeChat.
 */
public class SocialManager {

    private static final int TYPE_WECHAT = 1;

    private static final int CHANNEL_QQ = 0;
    private static final int CHANNEL_QZONE = 1;
    private static final int CHANNEL_WECHAT = 2;

    /** errorType of onError for a type or channel that has no platform. */
    private static final int ERROR_UNSUPPORTED = 1;

    private static SocialManager instance;

    private final SocialConfig config;

    private SocialManager(SocialConfig config) {
        this.config = config;
    }

    public static void init(Application application, SocialConfig config) {
        instance = new SocialManager(config);
    }

    public static SocialManager getInstance() {
        return instance;
    }

    /**
     * Asks the platform's app to sign the user in. A WeChat sign-in hands a {@link WechatAuthorizeData} to
     * {@link WechatAuthCallback#onSuccess}.
     */
    public void authorize(Activity activity, int type, WechatAuthCallback<AuthResult> callback) {
        callback.onStart(type);
        if (type != TYPE_WECHAT) {
            callback.onError(type, ERROR_UNSUPPORTED, 0, "no sign-in for type " + type);
            return;
        }
        String code = TencentApps.authorizeWechat(config.getLoginWechatAppId());
        callback.onSuccess(type, new WechatAuthorizeData(code));
    }

    /**
     * Hands the content to the app of the channel. {@link WechatAuthCallback#onSuccess} receives what that app
     * took.
     */
    @SuppressWarnings("unchecked")
    public void share(Activity activity, int channel, Cacheable content, WechatAuthCallback<?> callback) {
        WechatAuthCallback<Object> listener = (WechatAuthCallback<Object>) callback;
        listener.onStart(channel);
        String target;
        String appId;
        if (channel == CHANNEL_QQ) {
            target = TencentApps.QQ;
            appId = config.getShareQqAppId();
        } else if (channel == CHANNEL_QZONE) {
            target = TencentApps.QZONE;
            appId = config.getShareQqAppId();
        } else if (channel == CHANNEL_WECHAT) {
            target = TencentApps.WECHAT;
            appId = config.getShareWechatAppId();
        } else {
            listener.onError(channel, ERROR_UNSUPPORTED, 0, "no share channel " + channel);
            return;
        }
        Object shared = TencentApps.share(target, appId, content.getTitle(), content.getDescription(),
                content.getTargetUrl(), content.getText(), content.getImage());
        listener.onSuccess(channel, shared);
    }

    /**
     * Screens forward every activity result here. The apps answer each request at once, through the callback, so
     * no result of theirs comes this way.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
