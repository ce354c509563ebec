package com.jallaza.owner;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jallaza.owner.model.session.UserSession;

import stub.server.Seed;

/** The app's start from the launcher, and the main screen's tabs, against the stand-in servers. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Each test starts without a stored login. Robolectric gives each test a new App and empty storage, but the
     * session's static fields outlive a test run in the same JVM, so a login of an earlier test is cleared the way
     * the app clears it when a login expires.
     */
    @Before
    public void noStoredLogin() {
        UserSession.setToken(null);
    }

    /** With no stored login, the splash screen goes on to the login screen. */
    @Test
    public void splashGoesToLoginWithoutToken() {
        AppStart app = new AppStart();
        app.launch();
        app.follow(3000, 20000);
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity"), app.screens());
    }

    /** Once the owner has logged in, the token is stored, and the next start goes from the splash to the main screen. */
    @Test
    public void splashGoesToMainWithToken() {
        AppStart app = AppStart.loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        app.current().finish();
        app.launch();
        // the main screen may have stored an ad meanwhile, which this splash shows for about 5 s before going on
        app.follow(7000, 30000);
        assertEquals(Arrays.asList("SplashActivity", "LoginActivity", "MainActivity", "SplashActivity",
                "MainActivity"), app.screens());
    }

    /** Each button of the bottom bar shows its tab's fragment, and only that one. */
    @Test
    public void bottomTabsOpenTheirFragments() {
        AppStart app = AppStart.loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        FragmentActivity main = (FragmentActivity) app.current();
        int[] tabs = {R.id.dataTab, R.id.serviceTab, R.id.userTab, R.id.controlTab};
        String[] fragments = {"DriverDataFragment", "ServiceFragment", "UserCenterFragment", "VehicleFragment"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            app.idle(500);
            List<String> shown = new ArrayList<>();
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                if (fragment.isVisible()) {
                    shown.add(fragment.getClass().getSimpleName());
                }
            }
            assertEquals(Arrays.asList(fragments[i]), shown);
        }
    }
}
