package com.jallaza.owner.ui.fragment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.jallaza.core.model.security.FingerprintAuth;
import com.jallaza.owner.AppStart;
import com.jallaza.owner.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.Seed;
import stub.server.VehicleRoutes;

/**
 * The vehicle tab (VehicleFragment) as a user has it: the app started from its launcher and logged in, a control
 * PIN set in the store SetPinCodeActivity writes, the tab on the main screen; and what the user does and sees there.
 */
final class VehicleTab {

    static final String PIN = "246810";

    final AppStart start;
    final VehicleFragment fragment;

    private VehicleTab(AppStart start, VehicleFragment fragment) {
        this.start = start;
        this.fragment = fragment;
    }

    /** A test's vehicle tab: the seeded vehicle before the test, the tab closed after it. */
    static final class Opened extends ExternalResource {
        private VehicleTab tab;

        VehicleTab open(String mobile, String password) {
            return tab = VehicleTab.open(mobile, password);
        }

        VehicleTab show(String mobile, String password) {
            return tab = VehicleTab.show(mobile, password);
        }

        @Override
        protected void before() {
            resetVehicle();
        }

        @Override
        protected void after() {
            if (tab != null) {
                tab.close();
            }
        }
    }

    /** Logs the account in from the app's start, sets the PIN and shows the vehicle tab with its vehicle loaded. */
    static VehicleTab open(String mobile, String password) {
        VehicleTab tab = show(mobile, password);
        tab.waitFor(() -> tab.view(R.id.emptyView).getVisibility() == View.GONE, 10000, "the vehicle loaded");
        return tab;
    }

    /** Logs the account in from the app's start, sets the PIN and taps the main screen's vehicle tab. */
    static VehicleTab show(String mobile, String password) {
        AppStart start = AppStart.loggedIn(mobile, password);
        // the PIN is kept per user; MainActivity has keyed the PIN store to the logged-in driver
        FingerprintAuth.Companion.getInstance().verifyPin(PIN);
        FragmentActivity main = (FragmentActivity) start.current();
        main.findViewById(R.id.controlTab).performClick();
        start.idle(100);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof VehicleFragment && fragment.isVisible()) {
                return new VehicleTab(start, (VehicleFragment) fragment);
            }
        }
        throw new AssertionError("no vehicle tab on " + main.getClass().getSimpleName());
    }

    Activity activity() {
        return fragment.requireActivity();
    }

    <T extends View> T view(int id) {
        return fragment.requireView().findViewById(id);
    }

    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    void click(int id) {
        String name = fragment.getResources().getResourceEntryName(id);
        assertTrue("shown and enabled: " + name, view(id).isShown() && view(id).isEnabled());
        view(id).performClick();
        idle(100);
    }

    /** Enters the control PIN in the PIN dialog the app shows. */
    void enterPin(String pin) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("the PIN dialog is up", dialog != null && dialog.isShowing());
        ((TextView) dialog.findViewById(R.id.pin_et)).setText(pin);
        idle(100);
    }

    /** Lets the app work (main looper and real time) until the condition holds, at most timeoutMs. */
    void waitFor(BooleanSupplier condition, long timeoutMs, String what) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(100);
        }
    }

    void waitForText(int id, String text) {
        waitFor(() -> text.equals(text(id)), 10000, "\"" + text + "\", shown: \"" + text(id) + "\"");
    }

    /** The text of the message bar at the top of the screen (TopMessageBar), "" while none shows. */
    String topMessage() {
        TextView message = activity().getWindow().getDecorView().findViewById(R.id.tv_msg);
        return message == null || !message.isShown() ? "" : message.getText().toString();
    }

    void waitForTopMessage(String text) {
        java.util.Set<String> seen = new java.util.LinkedHashSet<>();
        long end = System.currentTimeMillis() + 10000;
        while (!text.equals(topMessage())) {
            seen.add(topMessage());
            assertTrue("timed out waiting for the message \"" + text + "\", shown: " + seen, System.currentTimeMillis() < end);
            idle(100);
        }
        // the bar slides away again
        idle(3000);
    }

    /** The activity the app has started from this screen, followed the way AppStart follows the app. */
    <T extends Activity> T next(Class<T> cls) {
        Activity next = start.follow(500, 5000);
        assertTrue("started " + cls.getSimpleName() + ", in front: " + next.getClass().getSimpleName(),
                cls.isInstance(next));
        return cls.cast(next);
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    static void clearToasts() {
        ShadowToast.reset();
    }

    /** The vehicle reports the change (as its terminal does every little while) until the screen shows it. */
    void vehicleReportsUntil(String conditionFields, BooleanSupplier shown, String what) {
        long end = System.currentTimeMillis() + 15000;
        while (!shown.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            VehicleRoutes.vehicleReports(Seed.VEHICLE_VIN, conditionFields);
            for (int i = 0; i < 10 && !shown.getAsBoolean(); i++) {
                idle(200);
            }
        }
    }

    void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(Math.min(millis, 200) / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Leaves the screen as the user closing the app does; the view model lets go of its subscriptions. */
    void close() {
        idle(3000);
        if (start.current() != activity()) {
            start.current().finish();
        }
        activity().finish();
        start.follow(200, 3000);
    }

    static void resetVehicle() {
        VehicleRoutes.reset();
    }
}
