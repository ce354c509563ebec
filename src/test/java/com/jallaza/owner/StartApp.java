package com.jallaza.owner;

import android.app.Activity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import stub.server.Seed;

/**
 * The start command (README): starts the app as Robolectric does and follows it from the launcher to the screen
 * it reaches, printing each screen's activity and visible texts, and writes a PNG of the last one.
 *   mvn -B test -Dtest=StartApp                    no stored login: ends on the login screen
 *   mvn -B test -Dtest=StartApp -Dstart.login=true  logs in the seeded owner on the login screen: ends on the main
 *                                                   screen with the vehicle tab
 * -Dstart.png=FILE chooses the PNG (default target/start-app.png). Not a test: surefire's default includes skip it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        AppStart app = new AppStart();
        app.onLeave(activity -> print(app, activity));
        app.launch();
        Activity activity = app.follow(3000, 20000);
        if (Boolean.getBoolean("start.login") && activity.getClass().getSimpleName().equals("LoginActivity")) {
            print(app, activity);
            System.out.println("  the user switches to the password panel, types " + Seed.OWNER_MOBILE
                    + " and the password, and taps 登录");
            app.logIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
            activity = app.follow(5000, 30000);
        }
        print(app, activity);
        File png = new File(System.getProperty("start.png", "target/start-app.png"));
        app.writePng(png);
        System.out.println("screens: " + String.join(" -> ", app.screens()));
        System.out.println("PNG of " + activity.getClass().getSimpleName() + ": " + png.getAbsolutePath());
    }

    private static void print(AppStart app, Activity activity) {
        System.out.println("screen: " + activity.getClass().getName());
        System.out.println("  texts: " + app.visibleTexts());
        if (ShadowToast.getTextOfLatestToast() != null) {
            System.out.println("  last toast: " + ShadowToast.getTextOfLatestToast());
        }
    }
}
