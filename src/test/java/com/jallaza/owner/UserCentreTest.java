package com.jallaza.owner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.jallaza.owner.model.session.UserSession;

import stub.server.Seed;
import stub.server.UserRoutes;

/** The user-centre tab and the screens it opens: profile, my vehicles, my company, about. */
@RunWith(RobolectricTestRunner.class)
public class UserCentreTest {

    @Before
    public void seed() {
        UserRoutes.reset();
    }

    /** The tab shows the logged-in driver's name and masked phone. */
    @Test
    public void userCentreShowsNameAndPhone() {
        OwnerScreens screens = OwnerScreens.loggedIn();
        screens.tab(R.id.userTab);
        screens.waitForText(Seed.OWNER_NAME);
        assertTrue(screens.app.visibleTexts().toString(), screens.shows("138****8001"));
    }

    /** The header opens the profile, which shows the driver as the server has it now. */
    @Test
    public void headerOpensTheProfileFromTheServer() {
        OwnerScreens screens = OwnerScreens.loggedIn();
        screens.tab(R.id.userTab);
        UserRoutes.changeName(Seed.OWNER_UUID, "张伟伟");
        screens.current().findViewById(R.id.header).performClick();
        assertEquals("UserInfoActivity", screens.follow().getClass().getSimpleName());
        screens.waitForText("张伟伟");
        assertTrue(screens.shows("138****8001"));
        assertEquals("张伟伟", UserSession.getUser().getDriver().getRealName());
    }

    /** The profile shows the driver's id document: its type by name and its number. */
    @Test
    public void profileShowsTheIdDocument() {
        OwnerScreens screens = OwnerScreens.loggedIn();
        screens.tab(R.id.userTab);
        screens.current().findViewById(R.id.header).performClick();
        screens.follow();
        screens.waitForText(Seed.OWNER_ID_CARD);
        assertTrue(screens.app.visibleTexts().toString(), screens.shows("身份证"));
    }

    /**
     * My vehicles lists the vehicles bound to the driver, again when the device is turned (my company:
     * ServiceJobsTest.companyBCallsListAndOpen).
     */
    @Test
    public void myVehiclesListsTheBoundVehicle() {
        OwnerScreens screens = OwnerScreens.loggedIn();
        screens.tab(R.id.userTab);
        screens.tap("我的车辆");
        assertEquals("MyVehicleActivity", screens.follow().getClass().getSimpleName());
        screens.waitForText(Seed.VEHICLE_PLATE);
        assertTrue(screens.shows(Seed.VEHICLE_MODEL));
        screens.app.rotate();
        screens.waitForText(Seed.VEHICLE_PLATE);
    }

    /** About shows the version; its terms of service open in the web screen from the app's assets. */
    @Test
    public void aboutOpensTheTermsOfService() throws Exception {
        OwnerScreens screens = OwnerScreens.loggedIn();
        screens.tab(R.id.userTab);
        screens.tap("关于我们");
        assertEquals("AboutActivity", screens.follow().getClass().getSimpleName());
        assertTrue(screens.shows("版本号：V1.0.0"));
        screens.current().findViewById(R.id.serverInfoMenu).performClick();
        assertEquals("WebActivity", screens.follow().getClass().getSimpleName());
        assertTrue(screens.shows("服务条款"));
        String url = screens.current().getIntent().getStringExtra("extra_url");
        assertEquals("file:///android_asset/webpage/servicePolicy.html", url);
        String page = new String(screens.context.getAssets().open("webpage/servicePolicy.html").readAllBytes(), "UTF-8");
        assertTrue(page.contains("服务条款"));
    }
}
