/*
 * Stand-in servers (stubs/server): the SMS verification codes of the vehicle backend
 * (https://api-server.example:30001, Api.sendSmsCode / Api.verifySmsCode) for every code type the app
 * sends (USERLOGIN, RESETPASSWORD, RESETPIN, USER_BIND, ...), and the driver's more details
 * (ApiService.getDriverMoreDetails), where the code flows read the mobile the code goes to.
 * A sent code is kept per mobile and type until it is checked; sentCode gives it to a test, as the
 * SMS would give it to the user.
 */
package stub.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public final class SmsCodeRoutes implements Routes {

    /** "mobile/type" -> the last code sent. */
    private static final Map<String, String> codes = new HashMap<>();
    private static final SecureRandom random = new SecureRandom();

    @Override
    public void register(Router router) {
        // Api.sendSmsCode(VerifyCodeParam {mobile, smsType}) -> Dummy
        router.add(Host.API, "POST", "/api/v0/sms-verifiction-codes", req -> {
            String mobile = req.string("mobile");
            String type = req.string("smsType");
            if (mobile == null || !mobile.matches("1\\d{10}")) {
                throw ApiError.bad("MOBILE_ERROR", "手机号格式不正确");
            }
            if (type == null || type.isEmpty()) {
                throw ApiError.bad("BAD_REQUEST", "缺少验证码类型");
            }
            boolean newNumber = type.startsWith("REGISTER") || type.equals("USER_BIND");
            if (!newNumber && State.accountByMobile(mobile) == null) {
                throw ApiError.bad("MOBILE_NOT_REGISTERED", "该手机号未注册");
            }
            synchronized (codes) {
                codes.put(mobile + "/" + type, String.format("%06d", random.nextInt(1000000)));
            }
            return null;
        }).open();

        // Api.verifySmsCode(CodeVerifyCodeParam {mobile, smsType, verificationCode}) -> Dummy
        router.add(Host.API, "POST", "/api/v0/verify-sms-code", req -> {
            String key = req.string("mobile") + "/" + req.string("smsType");
            String code = req.string("verificationCode");
            synchronized (codes) {
                if (code == null || code.isEmpty() || !code.equals(codes.get(key))) {
                    throw ApiError.bad("SMS_CODE_ERROR", "验证码错误");
                }
                codes.remove(key);
            }
            return null;
        }).open();

        // ApiService.getDriverMoreDetails(uuid) -> DriverOtherInfoBean {mobile, userName}
        router.add(Host.API, "GET", "/api/v0/drivers/{uuid}/more-details", req -> {
            State.Account account = State.account(req.path("uuid"));
            if (account == null) {
                throw ApiError.notFound("没有该用户");
            }
            JsonObject details = new JsonObject();
            details.addProperty("mobile", account.mobile);
            details.addProperty("userName", account.mobile);
            return details;
        });
    }

    /** The code last sent to the mobile for the type and not yet checked, or null (the SMS the user reads). */
    public static String sentCode(String mobile, String type) {
        Object home = StubServers.onHome(SmsCodeRoutes.class, "sentCode", new Class<?>[] {String.class, String.class},
                mobile, type);
        if (home != StubServers.HERE) {
            return (String) home;
        }
        synchronized (codes) {
            return codes.get(mobile + "/" + type);
        }
    }
}
