/*
 * Stand-in servers (stubs/server): the sign-in service's account endpoints beyond the password login
 * (https://api-server.example:30001, Api.java): SMS and WeChat login, binding a WeChat user to an
 * existing phone, password reset (with the codes of SmsCodeRoutes), logout, binding and unbinding
 * WeChat. A WeChat user is known by the openid in the authorization code the WeChat stand-in hands
 * out (standin.tencent.TencentApps: "wxauth:<openid>").
 */
package stub.server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LoginRoutes implements Routes {

    private static final String CODE_PREFIX = "wxauth:";
    /** WeChat openid -> account uuid, for the WeChat users bound to an account. */
    private static final Map<String, String> wechatUsers = new LinkedHashMap<>();
    /** wechatUUID of a WeChat login with no account yet -> its openid, until mobile-exist-bind binds it. */
    private static final Map<String, String> pendingWechat = new LinkedHashMap<>();

    @Override
    public void register(Router router) {
        // Api.loginBySms(LoginBySmsParam {mobile, verificationCode}) -> User with token
        router.add(Host.API, "POST", "/api/v0/drivers/sms-login", req -> {
            State.Account account = checkCode(req.string("mobile"), "USERLOGIN", req.string("verificationCode"));
            return AccountRoutes.user(account, State.issueToken(Host.API, account));
        }).open();

        // Api.loginByWechat(LoginByWechatParam {authorizationCode, wechatUUID}) -> User; a WeChat user bound
        // to no account gets a User without driver and token (the app then binds a phone)
        router.add(Host.API, "POST", "/api/v0/drivers/wechat-login", req -> {
            String openId = openId(req.string("authorizationCode"));
            State.Account account;
            synchronized (LoginRoutes.class) {
                account = State.account(wechatUsers.get(openId));
                if (account == null) {
                    pendingWechat.put(req.string("wechatUUID"), openId);
                }
            }
            return account == null ? new JsonObject() : AccountRoutes.user(account, State.issueToken(Host.API, account));
        }).open();

        // Api.bindMobileExist(BindWechatParam {mobile, verificationCode, wechatUUID}) -> User with token
        router.add(Host.API, "POST", "/api/v0/drivers/mobile-exist-bind", req -> {
            String openId;
            synchronized (LoginRoutes.class) {
                openId = pendingWechat.get(req.string("wechatUUID"));
            }
            if (openId == null) {
                throw ApiError.bad("WECHAT_NOT_AUTHORIZED", "微信授权已失效，请重新登录");
            }
            State.Account account = checkCode(req.string("mobile"), "USER_BIND", req.string("verificationCode"));
            bind(openId, account);
            synchronized (LoginRoutes.class) {
                pendingWechat.remove(req.string("wechatUUID"));
            }
            return AccountRoutes.user(account, State.issueToken(Host.API, account));
        }).open();

        // Api.resetPassword(ResetPwdParam {mobile, newPassword, verificationCode}) -> Dummy
        router.add(Host.API, "POST", "/api/v0/drivers/reset-password", req -> {
            State.Account account = checkCode(req.string("mobile"), "RESETPASSWORD", req.string("verificationCode"));
            account.password = req.string("newPassword");
            return null;
        }).open();

        // Api.logout() -> Dummy: the session's token is dropped
        router.add(Host.API, "POST", "/api/v0/drivers/logout", req -> {
            State.dropToken(Host.API, req.header("token"));
            return null;
        });

        // Api.bindWechat(BindWechatOnlineParam {authorizationCode}) -> User (the driver, now bound)
        router.add(Host.API, "POST", "/api/v0/drivers/wechat-bind", req -> {
            bind(openId(req.string("authorizationCode")), req.account);
            return AccountRoutes.user(req.account, null);
        });

        // Api.unbindWechat() -> Dummy
        router.add(Host.API, "POST", "/api/v0/drivers/wechat-unbind", req -> {
            synchronized (LoginRoutes.class) {
                if (!req.account.bindWechat) {
                    throw ApiError.bad("WECHAT_NOT_BOUND", "未绑定微信");
                }
                wechatUsers.values().remove(req.account.uuid);
                req.account.bindWechat = false;
            }
            return null;
        });
    }

    /** Checks the code SmsCodeRoutes sent to the mobile for the smsType; the mobile's account. */
    private static State.Account checkCode(String mobile, String smsType, String code) {
        State.Account account = State.accountByMobile(mobile);
        if (account == null || code == null || !code.equals(SmsCodeRoutes.sentCode(mobile, smsType))) {
            throw ApiError.bad("SMS_CODE_ERROR", "验证码错误");
        }
        return account;
    }

    private static String openId(String authorizationCode) {
        if (authorizationCode == null || !authorizationCode.startsWith(CODE_PREFIX)) {
            throw ApiError.bad("WECHAT_AUTH_FAILED", "微信授权失败");
        }
        return authorizationCode.substring(CODE_PREFIX.length());
    }

    private static synchronized void bind(String openId, State.Account account) {
        String bound = wechatUsers.get(openId);
        if (bound != null && !bound.equals(account.uuid)) {
            throw ApiError.bad("WECHAT_BOUND", "该微信已绑定其他账号");
        }
        wechatUsers.values().remove(account.uuid);
        wechatUsers.put(openId, account.uuid);
        account.bindWechat = true;
    }
}
