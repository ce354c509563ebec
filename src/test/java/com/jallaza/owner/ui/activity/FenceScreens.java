package com.jallaza.owner.ui.activity;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.jallaza.owner.AppStart;
import com.jallaza.owner.R;
import com.jallaza.owner.dialog2.CurrentVehicleHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import stub.server.FenceRoutes;
import stub.server.Seed;

/**
 * The e-fence screens as the owner reaches them: the app started from its launcher and logged in (AppStart), the
 * service tab's 电子围栏, and each screen the app starts after it followed in turn (AppStart.follow).
 */
final class FenceScreens {

    private final AppStart app;

    private FenceScreens(AppStart app) {
        this.app = app;
    }

    /** The owner logged in, on the fence list the service tab's 电子围栏 opens. */
    static FenceScreens fenceList() {
        return fenceList(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD, true);
    }

    /** The account logged in (once its vehicle is current, if it has one), on the fence list. */
    static FenceScreens fenceList(String mobile, String password, boolean hasVehicle) {
        FenceScreens screens = new FenceScreens(AppStart.loggedIn(mobile, password));
        screens.waitFor("the current vehicle", () -> !hasVehicle || CurrentVehicleHolder.INSTANCE.getVehicle() != null);
        screens.click(R.id.serviceTab);
        screens.clickText("电子围栏");
        screens.waitForScreen(FenceListActivity.class);
        return screens;
    }

    @SuppressWarnings("unchecked")
    <T extends Activity> T top() {
        return (T) app.current();
    }

    /** Lets the app work for about millis, following the screens it opens and closes. */
    void idle(long millis) {
        app.follow(millis, millis);
    }

    /** Lets the app work until the condition holds, at most 10 s. */
    void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            idle(100);
        }
    }

    void waitForScreen(Class<? extends Activity> cls) {
        waitFor(cls.getSimpleName(), () -> cls.isInstance(top()));
    }

    void click(View view) {
        assertTrue("shown: " + view, view.isShown());
        view.performClick();
        idle(300);
    }

    void click(int id) {
        click(top().findViewById(id));
    }

    /** Clicks the row (the parent view) that holds the view with the id, as the row takes the click. */
    void clickRowOf(int id) {
        click((View) top().findViewById(id).getParent());
    }

    /** Taps what shows the text on the top screen (the view or the row that takes the tap). */
    void clickText(String text) {
        clickText(top().getWindow().getDecorView(), text);
    }

    /** Taps what shows the text in the dialog (a row of its list, a choice). */
    void clickText(Dialog dialog, String text) {
        waitFor(text + " in the dialog", () -> find(dialog.getWindow().getDecorView(), text) != null);
        clickText(dialog.getWindow().getDecorView(), text);
    }

    private void clickText(View root, String text) {
        View view = find(root, text);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        click(view);
    }

    private static View find(View root, String text) {
        return AppStart.viewShowing(root, text);
    }

    /** The list on the top screen, once it has that many rows. */
    RecyclerView list(int rows) {
        RecyclerView list = top().findViewById(R.id.list_view);
        waitFor(rows + " rows", () -> list.getAdapter().getItemCount() == rows);
        return list;
    }

    /** Opens the detail of the fence of that name from the list on screen. */
    void openFence(String name, Class<? extends Activity> detail) {
        RecyclerView list = top().findViewById(R.id.list_view);
        waitFor("the fence " + name, () -> find(list, name) != null);
        click((View) find(list, name).getParent());
        waitForScreen(detail);
    }

    /** A circle fence of the owner on the seed's vehicle, as the app adds one; its uuid. */
    static String addCircleFence(String name, double lat, double lng, int radius) {
        return FenceRoutes.add(request(name, "CIRCLE") + ", circleRadius: " + radius
                + ", circleCenter: {latitude: " + lat + ", longitude: " + lng + "}}");
    }

    /** A region fence of the owner on the seed's vehicle: the district (AMap adcode); its uuid. */
    static String addRegionFence(String name, int adcode) {
        return FenceRoutes.add(request(name, "REGION") + ", level: 'AREA', districtAdcode: " + adcode + "}");
    }

    private static String request(String name, String type) {
        return "{driverUUID: '" + Seed.OWNER_UUID + "', vehicleUUID: '" + Seed.VEHICLE_UUID + "', name: '" + name
                + "', alarmType: 'IN', inuse: true, fenceType: '" + type + "'";
    }

    /** The device's location as its GPS reports it (the location permission granted). */
    static void locatedAt(double lat, double lng) {
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION);
        android.location.Location fix = new android.location.Location(android.location.LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf(app.getSystemService(android.location.LocationManager.class)).simulateLocation(fix);
    }

    String text(int id) {
        return ((TextView) top().findViewById(id)).getText().toString();
    }

    /** Waits until the view with the id shows the text. */
    void waitForText(int id, String text) {
        waitFor(text, () -> text.equals(text(id)));
    }

    void type(int id, String text) {
        ((TextView) top().findViewById(id)).setText(text);
        idle(100);
    }

    /** The dialog of the DialogFragment shown under the tag on the top screen. */
    Dialog dialog(String tag) {
        waitFor("dialog " + tag, () -> ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag(tag) != null);
        return ((DialogFragment) ((FragmentActivity) top()).getSupportFragmentManager().findFragmentByTag(tag))
                .requireDialog();
    }

    /** The text views of the list's rows, each row's texts joined by '|'. */
    static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join("|", texts(list.getChildAt(i), true)));
        }
        return rows;
    }

    private static List<String> texts(View view, boolean shownOnly) {
        List<String> texts = new ArrayList<>();
        if (view instanceof TextView && (!shownOnly || view.isShown() && ((TextView) view).getText().length() > 0)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i), shownOnly));
            }
        }
        return texts;
    }

    /** The text of the last toast, also of one with a view of its own (ToastUtils). */
    static String toast() {
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return String.join("", texts(toast.getView(), false));
    }
}
