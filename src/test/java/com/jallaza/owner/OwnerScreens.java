package com.jallaza.owner;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


import stub.server.Seed;

/**
 * The user-centre, service-grid and store screens as the app joins them: the launcher, the owner's login, the main
 * screen's tabs; what the user taps (by the text shown) and what the screen then shows.
 */
final class OwnerScreens {

    final AppStart app;
    final Application context = RuntimeEnvironment.getApplication();

    OwnerScreens() {
        this(new AppStart());
    }

    private OwnerScreens(AppStart app) {
        this.app = app;
    }

    /** The owner logs in from the launcher; ends on the main screen. */
    static OwnerScreens loggedIn() {
        return loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
    }

    /** The account logs in from the launcher; ends on the main screen. */
    static OwnerScreens loggedIn(String mobile, String password) {
        return new OwnerScreens(AppStart.loggedIn(mobile, password));
    }

    Activity current() {
        return app.current();
    }

    /** Follows the screens the app starts until it starts no more; the one in front. */
    Activity follow() {
        return app.follow(2000, 30000);
    }

    /** Taps a tab of the main screen's bottom bar. */
    void tab(int tabId) {
        current().findViewById(tabId).performClick();
        app.idle(500);
    }

    /** Taps what shows the text (in the front dialog, else on the screen), as a user taps a row or a button. */
    void tap(String text) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View root = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : current().getWindow().getDecorView();
        View view = find(root, text);
        if (view == null) {
            // further down a list: the user scrolls to it
            scrollLists(root);
            app.idle(300);
            view = find(root, text);
        }
        assertTrue("\"" + text + "\" on the screen: " + app.visibleTexts(), view != null);
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        app.idle(300);
    }

    boolean shows(String text) {
        return app.visibleTexts().contains(text);
    }

    void waitForText(String text) {
        waitFor(() -> shows(text), 15000, "\"" + text + "\" on " + current().getClass().getSimpleName());
    }

    /** Lets the app work (main looper and real time) until the condition holds, at most timeoutMs. */
    void waitFor(BooleanSupplier condition, long timeoutMs, String what) {
        long end = System.currentTimeMillis() + timeoutMs;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out waiting for " + what + "; shown: " + app.visibleTexts(),
                    System.currentTimeMillis() < end);
            app.idle(100);
        }
    }

    /** The activity the app asked the system to start last (one that no screen of the app answers), or null. */
    Intent nextStarted() {
        return shadowOf(context).getNextStartedActivity();
    }

    /** Answers the front activity's permission request as the user does in the system dialog. */
    void answerPermissions(boolean grant) {
        Activity activity = current();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue("a permission request", request != null);
        if (grant) {
            shadowOf(context).grantPermissions(request.requestedPermissions);
        } else {
            shadowOf(context).denyPermissions(request.requestedPermissions);
        }
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, grant ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        app.idle(300);
    }

    /** The text of the last toast (ToastUtils shows it in a view of its own), or null. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || ShadowToast.getTextOfLatestToast() != null) {
            return ShadowToast.getTextOfLatestToast();
        }
        return ((TextView) toast.getView().findViewById(android.R.id.message)).getText().toString();
    }

    private static void scrollLists(View view) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null) {
            ((RecyclerView) view).scrollToPosition(((RecyclerView) view).getAdapter().getItemCount() - 1);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                scrollLists(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static View find(View view, String text) {
        if (!view.isShown()) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
