package com.jallaza.owner;

import static com.jallaza.owner.LoginJobsTest.name;
import static com.jallaza.owner.LoginJobsTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.widget.CompoundButton;

import com.jallaza.core.model.ErrorResultMapper;
import com.jallaza.owner.model.api.ApiClient;
import com.jallaza.owner.model.session.UserSession;

import java.util.UUID;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import retrofit2.HttpException;
import standin.tencent.TencentApps;
import stub.server.Seed;

/**
 * The logged-in user's account jobs from the main screen's user tab against the stand-in
 * servers: changing the password, logging out, binding and unbinding WeChat, and the expired session.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    private OwnerScreens screens;
    private boolean driverPasswordChanged;

    @After
    public void restorePassword() {
        if (driverPasswordChanged) {
            LoginJobsTest.restoreDriverPassword();
        }
    }

    /** The code goes to the driver's own number (more-details); the new password holds; back to login. */
    @Test
    public void changePasswordReturnsToLogin() {
        screens = OwnerScreens.loggedIn(Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD);
        screens.tab(R.id.userTab);
        screens.tap(screens.context.getString(R.string.safe_settings));
        assertEquals("SafeSettingActivity", name(screens.follow()));
        screens.tap(screens.context.getString(R.string.modify_password));
        Activity modify = screens.follow();
        assertEquals("ModifyPasswordActivity", name(modify));

        LoginJobsTest.enterCode(screens, modify, R.id.inputCodeEt, Seed.DRIVER_MOBILE, "RESETPASSWORD");
        type(modify, R.id.newPasswordEt, "Driver5678");
        driverPasswordChanged = true;
        modify.findViewById(R.id.modifyBtn).performClick();
        assertEquals("LoginActivity", name(screens.follow()));
        screens.app.logIn(Seed.DRIVER_MOBILE, "Driver5678");
        assertEquals("MainActivity", name(screens.follow()));
    }

    /** The profile's logout, confirmed in its dialog, ends the session on the server and in the app. */
    @Test
    public void logoutGoesToLogin() {
        screens = OwnerScreens.loggedIn();
        String token = UserSession.getToken();
        screens.tab(R.id.userTab);
        screens.current().findViewById(R.id.header).performClick();
        Activity profile = screens.follow();
        assertEquals("UserInfoActivity", name(profile));
        profile.findViewById(R.id.logout_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.jallaza.core.R.id.ok_btn).performClick();
        assertEquals("LoginActivity", name(screens.follow()));
        assertFalse(UserSession.hasToken());
        // the server no longer knows the session either
        UserSession.setToken(token);
        try {
            ApiClient.api().getDriver(Seed.OWNER_UUID).blockingFirst();
            fail("the session outlived the logout");
        } catch (HttpException e) {
            assertEquals("90002", ErrorResultMapper.map(e).errorCode);
        } finally {
            UserSession.setToken(null);
        }
    }

    /** Switching WeChat on binds the WeChat user, switching it off unbinds it; the stored user follows. */
    @Test
    public void bindAndUnbindWechat() {
        TencentApps.setWechatOpenId("wx-" + UUID.randomUUID());
        CompoundButton weChat = openThirdPartAccounts(OwnerScreens.loggedIn());
        assertFalse(weChat.isChecked());

        weChat.performClick();
        awaitToast("微信绑定成功");
        assertTrue(weChat.isChecked());
        assertTrue(UserSession.getUser().getDriver().getBindWechat());

        weChat.performClick();
        awaitToast("微信解绑成功");
        assertFalse(weChat.isChecked());
        assertFalse(UserSession.getUser().getDriver().getBindWechat());
    }

    /** A WeChat user the second driver bound is refused to the owner with the server's message; the switch goes off. */
    @Test
    public void wechatUserOfAnotherAccountIsNotBound() {
        TencentApps.setWechatOpenId("wx-" + UUID.randomUUID());
        openThirdPartAccounts(OwnerScreens.loggedIn(Seed.DRIVER_MOBILE, Seed.DRIVER_PASSWORD)).performClick();
        awaitToast("微信绑定成功");

        OwnerScreens owner = LoginJobsTest.restart();
        owner.app.logIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        owner.follow();
        CompoundButton weChat = openThirdPartAccounts(owner);
        weChat.performClick();
        awaitToast("该微信已绑定其他账号");
        assertFalse(weChat.isChecked());
        assertFalse(UserSession.getUser().getDriver().getBindWechat());
    }

    /** A call the server answers with the expired-session code 90002 clears the token and opens login. */
    @Test
    public void expiredSessionGoesToLogin() {
        CompoundButton weChat = openThirdPartAccounts(OwnerScreens.loggedIn());
        ApiClient.api().logout().blockingFirst();
        weChat.performClick();
        assertEquals("LoginActivity", name(screens.follow()));
        assertFalse(UserSession.hasToken());
    }

    /** The same on a view model's call (BaseViewModel.startSimpleJob): the user tab's vehicle list. */
    @Test
    public void expiredSessionOnAViewModelCallGoesToLogin() {
        screens = OwnerScreens.loggedIn();
        ApiClient.api().logout().blockingFirst();
        screens.tab(R.id.userTab);
        screens.tap(screens.context.getString(R.string.my_vehicle));
        assertEquals("LoginActivity", name(screens.follow()));
        assertFalse(UserSession.hasToken());
    }

    /** From the main screen, the third-party accounts of the user tab; its WeChat switch. */
    private CompoundButton openThirdPartAccounts(OwnerScreens main) {
        screens = main;
        screens.tab(R.id.userTab);
        screens.tap(screens.context.getString(R.string.thrid_account));
        Activity accounts = screens.follow();
        assertEquals("ThirdPartAccountActivity", name(accounts));
        return accounts.findViewById(R.id.optionSwitch);
    }

    private void awaitToast(String text) {
        screens.waitFor(() -> text.equals(LoginJobsTest.toast()), 10000, "the toast " + text);
    }
}
