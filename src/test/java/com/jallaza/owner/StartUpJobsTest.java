package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.jallaza.owner.model.session.UserSession;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stub.server.Seed;
import stub.server.UserRoutes;

/** What the main screen does at each start: the start-up ad for the next start, the device report, the user refresh. */
@RunWith(RobolectricTestRunner.class)
public class StartUpJobsTest {

    private static final String MAIN = "com.jallaza.owner.ui.activity.MainActivity";

    private OwnerScreens screens;

    @Before
    public void mainScreen() {
        UserRoutes.reset();
        screens = OwnerScreens.loggedIn();
    }

    /** The main screen fetches the ad; the next start shows it with the skip countdown, then goes on to the main screen. */
    @Test
    public void adShowsAtTheNextStartWithItsCountdown() {
        File ad = waitForStoredAd();
        assertTrue(ad.exists() && ad.length() > 0);
        Activity splash = restart(3000);
        assertEquals("SplashActivity", splash.getClass().getSimpleName());
        TextView skip = splash.findViewById(R.id.tv_count_down_jump);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertTrue(skip.getText().toString(), skip.getText().toString().matches("跳过[0-5]"));
        assertTrue(((ImageView) splash.findViewById(R.id.iv_ad_view)).getDrawable() != null);
        assertEquals("MainActivity", screens.app.follow(3000, 20000).getClass().getSimpleName());
    }

    /** Skip leaves the ad at once. */
    @Test
    public void skipLeavesTheAd() {
        waitForStoredAd();
        Activity splash = restart(3000);
        splash.findViewById(R.id.tv_count_down_jump).performClick();
        // at once, not at the end of the countdown
        assertEquals(MAIN, shadowOf(screens.context).peekNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    /** The app reports the device, and each start replaces the stored user with the server's. */
    @Test
    public void deviceReportedAndStoredUserRefreshed() {
        screens.waitFor(() -> UserRoutes.appInfo(Seed.OWNER_UUID) != null, 15000, "the device report");
        String report = UserRoutes.appInfo(Seed.OWNER_UUID);
        assertTrue(report, report.contains("\"osType\":\"ANDROID\"") && report.contains("\"appVersion\""));
        UserRoutes.changeName(Seed.OWNER_UUID, "张大伟");
        screens.current().finish();
        screens.app.launch();
        assertEquals("MainActivity", screens.app.follow(7000, 30000).getClass().getSimpleName());
        screens.waitFor(() -> "张大伟".equals(UserSession.getUser().getDriver().getRealName()), 15000,
                "the refreshed user");
    }

    private File waitForStoredAd() {
        screens.waitFor(() -> !SPUtils.getInstance().getString("ADVERTISEMENT_PIC_NAME", "").isEmpty(), 20000,
                "the ad stored");
        return new File(new File(screens.context.getCacheDir(), "photo"),
                SPUtils.getInstance().getString("ADVERTISEMENT_PIC_NAME", ""));
    }

    /** Closes the main screen and starts the app again from the launcher; the screen in front after quietMillis. */
    private Activity restart(long quietMillis) {
        screens.current().finish();
        screens.app.launch();
        return screens.app.follow(quietMillis, 10000);
    }
}
