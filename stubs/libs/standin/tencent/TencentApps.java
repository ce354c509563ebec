// Stand-in for the WeChat and QQ apps (reached through their open SDKs), which can't be had here: no app to switch to,
// no network to Tencent. A sign-in is answered at once with an authorization code, and every share is recorded.
package standin.tencent;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * The app side of WeChat, QQ and QZone as the app's SocialManager reaches it.
 * <p>
 * A WeChat authorization is answered with the code {@code "wxauth:" + openid} (see {@link #codeFor}), for the WeChat
 * user set by {@link #setWechatOpenId} ({@link #DEFAULT_OPENID} until then). The REST stand-in reads the openid from
 * that code at {@code /api/v0/drivers/wechat-login} and {@code /api/v0/drivers/wechat-bind}.
 */
public final class TencentApps {

    public static final String WECHAT = "wechat";
    public static final String QQ = "qq";
    public static final String QZONE = "qzone";

    /** What an authorization code starts with; the WeChat openid follows it. */
    public static final String CODE_PREFIX = "wxauth:";
    public static final String DEFAULT_OPENID = "wx-openid-1";

    private static String wechatOpenId = DEFAULT_OPENID;
    private static final List<Share> SHARES = new ArrayList<>();

    private TencentApps() {
    }

    /** The authorization code WeChat hands back for the user with this openid. */
    public static String codeFor(String openId) {
        return CODE_PREFIX + openId;
    }

    /** Signs in as another WeChat user from the next authorization on. */
    public static synchronized void setWechatOpenId(String openId) {
        wechatOpenId = openId;
    }

    /** The user confirms the sign-in in WeChat: the app with this id gets an authorization code. */
    public static synchronized String authorizeWechat(String appId) {
        return codeFor(wechatOpenId);
    }

    /** Shares to {@link #WECHAT}, {@link #QQ} or {@link #QZONE}; what was shared is recorded and handed back. */
    public static synchronized Share share(String target, String appId, String title, String description,
                                           String url, String text, Bitmap image) {
        Share share = new Share(target, appId, title, description, url, text, image);
        SHARES.add(share);
        return share;
    }

    /** Every share so far, oldest first. */
    public static synchronized List<Share> shares() {
        return new ArrayList<>(SHARES);
    }

    /** Forgets the shares and signs in as {@link #DEFAULT_OPENID} again. */
    public static synchronized void reset() {
        SHARES.clear();
        wechatOpenId = DEFAULT_OPENID;
    }

    /** One share as the target app received it. */
    public static final class Share {
        public final String target;
        public final String appId;
        public final String title;
        public final String description;
        public final String url;
        public final String text;
        public final Bitmap image;

        Share(String target, String appId, String title, String description, String url, String text,
              Bitmap image) {
            this.target = target;
            this.appId = appId;
            this.title = title;
            this.description = description;
            this.url = url;
            this.text = text;
            this.image = image;
        }

        @Override
        public String toString() {
            return "Share{target=" + target + ", title=" + title + ", description=" + description + ", url=" + url
                    + ", text=" + text + ", image=" + (image == null ? null : image.getWidth() + "x" + image.getHeight())
                    + "}";
        }
    }
}
