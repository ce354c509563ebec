/*
 * Stand-in servers (stubs/server): the sign-in service's endpoints of the vehicle backend
 * (https://api-server.example:30001, Api.java): log-in with password and reading a driver.
 */
package stub.server;

import com.google.gson.JsonObject;

public final class AccountRoutes implements Routes {

    @Override
    public void register(Router router) {
        // Api.loginByPassword(LoginByPwdParam {mobile, password}) -> User {driver, initializePassword, token}
        router.add(Host.API, "POST", "/api/v0/drivers/pwd-login", req -> {
            State.Account account = State.accountByMobile(req.string("mobile"));
            if (account == null || !account.password.equals(req.string("password"))) {
                throw ApiError.bad("LOGIN_FAILED", "手机号或密码错误");
            }
            return user(account, State.issueToken(Host.API, account));
        }).open();

        // Api.getDriver(uuid) -> User
        router.add(Host.API, "GET", "/api/v0/drivers/{uuid}", req -> {
            State.Account account = State.account(req.path("uuid"));
            if (account == null) {
                throw ApiError.notFound("没有该用户");
            }
            return user(account, null);
        });
    }

    static JsonObject user(State.Account account, String token) {
        JsonObject user = new JsonObject();
        user.add("driver", account.toDriver());
        user.addProperty("initializePassword", false);
        if (token != null) {
            user.addProperty("token", token);
        }
        return user;
    }
}
