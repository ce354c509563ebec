package com.jallaza.owner;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowToast;

import stub.server.Seed;

/**
 * Reaches the driving-data and tracking screens the way the app joins them (launcher, login, the main screen's
 * tabs) and reads what they show.
 */
final class DrivingJobs {

    AppStart app;

    /** The owner logs in from the launcher; ends on the main screen. */
    DrivingJobs loggedIn() {
        app = AppStart.loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        return this;
    }

    /** Taps the bottom bar's tab; the view of the tab's fragment. */
    View tab(int tabId, String fragmentClass) {
        FragmentActivity main = (FragmentActivity) app.current();
        main.findViewById(tabId).performClick();
        app.idle(300);
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment.isVisible() && fragment.getClass().getSimpleName().equals(fragmentClass)) {
                return fragment.getView();
            }
        }
        throw new AssertionError(fragmentClass + " not shown");
    }

    /** Taps the entry of the services tab; the activity it opens. */
    Activity service(String entry) {
        return tap(find(tab(R.id.serviceTab, "ServiceFragment"), entry));
    }

    /** Taps the view (or the clickable view around it); the activity in front once the app has started what it starts. */
    Activity tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        return app.follow(1500, 10000);
    }

    /** Lets the app run until the condition holds, at most 10 s. */
    void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            app.idle(100);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The text of the last toast, also of one with a view of its own (ToastUtils). */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        View found = toast == null || toast.getView() == null ? null : find(toast.getView(), null);
        return found == null ? ShadowToast.getTextOfLatestToast() : ((TextView) found).getText().toString();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The TextView showing exactly this text (any text when null). */
    static View find(View root, String text) {
        if (root instanceof TextView && (text == null || ((TextView) root).getText().toString().equals(text))) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The texts of the id in each row the list shows. */
    static List<String> column(RecyclerView list, int id) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(text(list.getChildAt(i), id));
        }
        return texts;
    }
}
