package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jallaza.owner.dialog2.DriverInfoHelper;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.entity.param.ResetPwdParam;
import com.jallaza.owner.model.entity.param.VerifyCodeParam;
import com.jallaza.owner.model.session.UserSession;

import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.tencent.TencentApps;
import stub.server.Seed;
import stub.server.SmsCodeRoutes;

/**
 * The login screen's jobs from the launcher against the stand-in servers: password, SMS and
 * WeChat login (with the phone binding of a first WeChat login) and the forgotten password. The WeChat users and
 * the reset password are the second driver's, so the owner's login stays as seeded.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginJobsTest {

    private OwnerScreens screens;
    private Activity login;
    private boolean driverPasswordChanged;

    @Before
    public void openLoginScreen() {
        screens = restart();
        login = screens.current();
        assertEquals("LoginActivity", name(login));
    }

    /**
     * The app started from the launcher with no stored login, on to the login screen; the splash's ad (there once
     * an earlier start's main screen has fetched it) is skipped as a user skips it.
     */
    static OwnerScreens restart() {
        UserSession.setToken(null);
        OwnerScreens screens = new OwnerScreens();
        screens.app.launch();
        Activity splash = screens.follow();
        if (name(splash).equals("SplashActivity")) {
            splash.findViewById(R.id.tv_count_down_jump).performClick();
            screens.follow();
        }
        return screens;
    }

    @After
    public void restorePassword() {
        if (driverPasswordChanged) {
            restoreDriverPassword();
        }
    }

    @Test
    public void passwordLoginOpensTheMainScreen() {
        screens.app.logIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        assertEquals("MainActivity", name(screens.follow()));
        assertTrue(UserSession.hasToken());
        assertEquals(Seed.OWNER_UUID, UserSession.getDriverUuid());
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        screens.app.logIn(Seed.OWNER_MOBILE, "Wrong1234");
        assertEquals("LoginActivity", name(screens.follow()));
        assertEquals("手机号或密码错误", toast());
        assertFalse(UserSession.hasToken());
    }

    @Test
    public void smsLoginWithTheCodeSentToThePhone() {
        type(login, R.id.codePhoneEt, Seed.OWNER_MOBILE);
        enterCode(screens, login, R.id.codeEt, Seed.OWNER_MOBILE, "USERLOGIN");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("MainActivity", name(screens.follow()));
        assertEquals(Seed.OWNER_UUID, UserSession.getDriverUuid());
        // the number the login screen offers next time
        assertEquals(Seed.OWNER_MOBILE, DriverInfoHelper.INSTANCE.getUserUuid());
    }

    @Test
    public void smsLoginRefusesAShortNumberAndAWrongCode() {
        type(login, R.id.codePhoneEt, "1380013");
        login.findViewById(R.id.getCodeTv).performClick();
        assertEquals(login.getString(R.string.tel_length_error), toast());

        type(login, R.id.codePhoneEt, Seed.OWNER_MOBILE);
        type(login, R.id.codeEt, "000000x");
        login.findViewById(R.id.loginBtn).performClick();
        assertEquals("LoginActivity", name(screens.follow()));
        assertEquals("验证码错误", toast());
    }

    /**
     * A WeChat user bound to no account goes on to phone binding, which binds it and logs that account in; on the
     * next start the bound WeChat user logs in directly.
     */
    @Test
    public void firstWechatLoginBindsAPhoneThenLogsInDirectly() {
        TencentApps.setWechatOpenId("wx-" + UUID.randomUUID());
        login.findViewById(R.id.wechatLoginBtn).performClick();
        Activity bind = screens.follow();
        assertEquals("BindPhoneActivity", name(bind));
        assertFalse(UserSession.hasToken());

        type(bind, R.id.phoneEt, Seed.DRIVER_MOBILE);
        enterCode(screens, bind, R.id.codeEt, Seed.DRIVER_MOBILE, "USER_BIND");
        bind.findViewById(R.id.okBtn).performClick();
        assertEquals("MainActivity", name(screens.follow()));
        assertEquals(Seed.DRIVER_UUID, UserSession.getDriverUuid());
        assertTrue(UserSession.getUser().getDriver().getBindWechat());

        openLoginScreen();
        login.findViewById(R.id.wechatLoginBtn).performClick();
        assertEquals("MainActivity", name(screens.follow()));
        assertEquals(Seed.DRIVER_UUID, UserSession.getDriverUuid());
    }

    /** FindPwdActivity (ModifyPasswordActivity with a typed phone): a valid new password only, then login again. */
    @Test
    public void forgottenPasswordIsResetAndTheNewOneLogsIn() {
        login.findViewById(R.id.loginTypeChb).performClick();
        login.findViewById(R.id.forgetPwdBtn).performClick();
        Activity find = screens.follow();
        assertEquals("FindPwdActivity", name(find));

        type(find, R.id.phoneEt, Seed.DRIVER_MOBILE);
        enterCode(screens, find, R.id.inputCodeEt, Seed.DRIVER_MOBILE, "RESETPASSWORD");
        type(find, R.id.newPasswordEt, "123456");
        find.findViewById(R.id.modifyBtn).performClick();
        assertEquals(find.getString(R.string.illegal_your_pass), toast());

        driverPasswordChanged = true;
        type(find, R.id.newPasswordEt, "Driver5678");
        find.findViewById(R.id.modifyBtn).performClick();
        assertEquals("LoginActivity", name(screens.follow()));
        assertEquals(find.getString(R.string.resetpass_success_login_please), toast());

        screens.app.logIn(Seed.DRIVER_MOBILE, "Driver5678");
        assertEquals("MainActivity", name(screens.follow()));
    }

    /** Sets the second driver's seeded password again, with a reset code as the app gets one. */
    static void restoreDriverPassword() {
        ApiClient.api().sendSmsCode(new VerifyCodeParam(Seed.DRIVER_MOBILE, "RESETPASSWORD")).blockingFirst();
        ApiClient.api().resetPassword(new ResetPwdParam(Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD,
                SmsCodeRoutes.sentCode(Seed.DRIVER_MOBILE, "RESETPASSWORD"))).blockingFirst();
    }

    /** The text of the last toast, made by Toast itself or by ToastUtils (a Toast with a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static String name(Activity activity) {
        return activity.getClass().getSimpleName();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Taps the get-code button, waits until it counts down (the server has sent the code) and types the code sent to
     * the mobile for the type, as the user reads it in the SMS.
     */
    static void enterCode(OwnerScreens screens, Activity activity, int codeId, String mobile, String type) {
        TextView getCode = activity.findViewById(R.id.getCodeTv);
        getCode.performClick();
        screens.waitFor(() -> getCode.getText().toString().matches("\\d+s"), 10000, "the countdown");
        type(activity, codeId, SmsCodeRoutes.sentCode(mobile, type));
    }
}
