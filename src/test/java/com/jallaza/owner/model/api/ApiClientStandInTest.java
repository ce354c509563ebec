/*
 * Tests call the app's Retrofit API straight, with no screens, and block on each call's result. A
 * cleared token before every test means a session set by one test never signs another's requests.
 * Failed calls surface as Retrofit HttpException and are turned into the server's ErrorResult by
 * the app's own mapper.
 */
package com.jallaza.owner.model.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.jallaza.core.model.ErrorResultMapper;
import com.jallaza.core.model.entity.Dummy;
import com.jallaza.core.model.entity.ErrorResult;
import com.jallaza.core.model.entity.MsgMqttServerRegistRequest;
import com.jallaza.owner.model.entity.User;
import com.jallaza.owner.model.entity.param.LoginByPwdParam;
import com.jallaza.owner.model.session.UserSession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import retrofit2.HttpException;
import retrofit2.Response;
import stub.server.Seed;

/** The app's REST path (App.initNetwork, ApiClient, its interceptors and converters) against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class ApiClientStandInTest {

    @Before
    public void loggedOut() {
        // With no token the client sends unsigned requests.
        UserSession.setToken(null);
    }

    @Test
    public void passwordLoginGivesTheSeededUserAndASession() {
        // blockingFirst waits for the first emission and rethrows an error from the call.
        User user = ApiClient.api().loginByPassword(new LoginByPwdParam(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD))
                .blockingFirst();
        assertEquals(Seed.OWNER_UUID, user.getDriver().getUserUUID());
        assertEquals(Seed.OWNER_MOBILE, user.getDriver().getMobile());
        assertEquals(Seed.OWNER_NAME, user.getDriver().getRealName());
        assertFalse(user.getToken().isEmpty());

        // the session opens a signed GET
        UserSession.setToken(user.getToken());
        User driver = ApiClient.api().getDriver(Seed.OWNER_UUID).blockingFirst();
        assertEquals(Seed.OWNER_NAME, driver.getDriver().getNickName());
        // Only login returns a token; the profile answer carries none.
        assertNull(driver.getToken());
    }

    @Test
    public void wrongPasswordGivesTheServersErrorResult() {
        ErrorResult result = error(() -> ApiClient.api()
                .loginByPassword(new LoginByPwdParam(Seed.OWNER_MOBILE, "not-the-password")).blockingFirst());
        assertEquals("LOGIN_FAILED", result.errorCode);
        assertEquals("手机号或密码错误", result.errorMsg);
    }

    @Test
    public void noSessionGivesTheExpiredSessionCode() {
        // Without a session the server answers with the expired-session code.
        ErrorResult result = error(() -> ApiClient.api().getDriver(Seed.OWNER_UUID).blockingFirst());
        assertEquals(ErrorResult.ERROR_TOKEN, result.errorCode);
    }

    @Test
    public void notifyRegistrationIsAccepted() throws Exception {
        // HomeViewModel.registerMsgTopic
        MsgMqttServerRegistRequest request = new MsgMqttServerRegistRequest(Seed.OWNER_UUID, "MQTT",
                "mqtt/notify/app/" + Seed.OWNER_UUID);
        // Kotlin's default-argument bridge: mask 1 sets bit 0, so the first parameter, passed as
        // null, takes its declared default.
        Response<Dummy> response = MqttRegisterApi.DefaultImpls.registerToMqttServer$default(
                ApiClient.mqttRegisterApi(), null, request, 1, null).execute();
        assertTrue(response.isSuccessful());
    }

    /**
     * Exceptions other than HttpException propagate; a call that succeeds fails the test, and the
     * return after fail only satisfies the compiler.
     */
    private static ErrorResult error(Runnable call) {
        try {
            call.run();
        } catch (HttpException e) {
            return ErrorResultMapper.map(e);
        }
        fail("the call succeeded");
        return null;
    }
}
