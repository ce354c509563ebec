package com.jallaza.owner.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.jallaza.core.model.security.FingerprintAuth;
import com.jallaza.core.widget.dialog.CheckPinDialog;
import com.jallaza.owner.AppStart;
import com.jallaza.owner.R;

import stub.server.Brokers;
import stub.server.Seed;
import stub.server.SmsCodeRoutes;
import stub.server.Topics;

/** The PIN and fingerprint jobs of the safety settings, and the PIN check of the vehicle tab's remote actions with its lock-out. */
@RunWith(RobolectricTestRunner.class)
public class PinCodeJobsTest {

    private AppStart app;

    /** Job 1: with no PIN the row leads straight to setting one (typed twice); a set PIN is confirmed before it is changed. */
    @Test
    public void setsThenChangesThePin() {
        Activity safe = openSafeSettings();
        assertEquals("设置PIN码", rowText(safe, R.id.setPinPanel, R.id.title_menu_tv));
        safe.findViewById(R.id.setPinPanel).performClick();
        Activity set = app.follow(1000, 5000);
        typePin(set.findViewById(R.id.pinEt), "135790");
        assertEquals("请确认PIN码", ((TextView) set.findViewById(R.id.tipTv)).getText().toString());
        typePin(set.findViewById(R.id.pinEt), "135790");
        assertEquals("PIN码设置成功", lastToast());
        assertTrue(set.isFinishing());
        backTo(safe);
        assertEquals("修改PIN码", rowText(safe, R.id.setPinPanel, R.id.content_menu_tv));

        safe.findViewById(R.id.setPinPanel).performClick();
        Dialog check = ShadowDialog.getLatestDialog();
        assertTrue(texts(check).contains("验证PIN码"));
        typePin(check.findViewById(R.id.pin_et), "135790");
        Activity change = app.follow(1000, 5000);
        assertEquals("SetPinCodeActivity", change.getClass().getSimpleName());
        typePin(change.findViewById(R.id.pinEt), "246801");
        typePin(change.findViewById(R.id.pinEt), "246801");
        backTo(safe);
        safe.findViewById(R.id.setPinPanel).performClick();
        typePin(ShadowDialog.getLatestDialog().findViewById(R.id.pin_et), "135790");
        assertEquals("PIN码验证失败", lastToast());
    }

    /** Job 2: this machine has no fingerprint hardware, so the switch stays off and cannot be turned on. */
    @Test
    public void fingerprintSwitchIsOffWithoutHardware() {
        Activity safe = openSafeSettings();
        Switch fingerSwitch = safe.findViewById(R.id.optionSwitch);
        assertFalse(fingerSwitch.isChecked());
        assertFalse(fingerSwitch.isClickable());
        assertEquals("开启指纹验证", rowText(safe, R.id.fingerSwitch, R.id.contentTv));
        assertFalse(FingerprintAuth.Companion.getInstance().getFingerPrintIsOn());
    }

    /** Job 3: 忘记PIN码 in the PIN check leads to the SMS reset (code RESETPIN), and a checked code to a new PIN. */
    @Test
    public void forgottenPinIsResetBySms() {
        Activity safe = openSafeSettings();
        FingerprintAuth.Companion.getInstance().verifyPin("135790");
        safe.findViewById(R.id.setPinPanel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.forget_pin_tv).performClick();
        Activity find = app.follow(1000, 5000);
        assertEquals("验证码将发送至尾号为8001的手机", ((TextView) find.findViewById(R.id.tipTv)).getText().toString());
        find.findViewById(R.id.getCodeTv).performClick();
        waitFor(() -> "验证码发送成功".equals(lastToast()));
        String code = SmsCodeRoutes.sentCode(Seed.OWNER_MOBILE, "RESETPIN");

        ((EditText) find.findViewById(R.id.inputCodeEt)).setText("000000".equals(code) ? "111111" : "000000");
        find.findViewById(R.id.nextBtn).performClick();
        waitFor(() -> "验证码错误".equals(lastToast()));
        assertFalse(find.isFinishing());

        ((EditText) find.findViewById(R.id.inputCodeEt)).setText(code);
        find.findViewById(R.id.nextBtn).performClick();
        Activity set = app.follow(1500, 10000);
        assertEquals("SetPinCodeActivity", set.getClass().getSimpleName());
        assertTrue(find.isFinishing() || find.isDestroyed());
        typePin(set.findViewById(R.id.pinEt), "975310");
        typePin(set.findViewById(R.id.pinEt), "975310");
        assertEquals("PIN码设置成功", lastToast());
    }

    /**
     * Job 4 and its rules: a remote action on the vehicle tab asks for the PIN; each wrong PIN is counted, the fifth
     * locks the PIN check for 30 minutes, in which the action asks for no PIN and refuses; a PIN reset lifts the lock.
     */
    @Test
    public void remoteActionAsksForThePinAndLocksOut() {
        Activity main = openVehicleTab();
        FingerprintAuth.Companion.getInstance().verifyPin("135790");
        main.findViewById(R.id.unLockVehicleIv).performClick();
        app.idle(100);
        Dialog check = ShadowDialog.getLatestDialog();
        assertEquals("开车门锁", ((TextView) check.findViewById(R.id.control_name_tv)).getText().toString());
        for (int wrong = 1; wrong <= 4; wrong++) {
            typePin(check.findViewById(R.id.pin_et), "000000");
            Dialog count = ShadowDialog.getLatestDialog();
            assertTrue(texts(count).contains("PIN码已输入错误" + wrong + "次"));
            count.findViewById(android.R.id.button1).performClick();
            app.idle(100);
        }
        typePin(check.findViewById(R.id.pin_et), "000000");
        assertFalse(check.isShowing());
        String locked = String.join("", texts(ShadowDialog.getLatestDialog()));
        assertTrue(locked, locked.contains("用户已被锁定，30分0秒后自动解锁，或重置PIN码解锁"));

        ShadowDialog.getLatestDialog().onBackPressed();
        main.findViewById(R.id.unLockVehicleIv).performClick();
        app.idle(100);
        Dialog again = ShadowDialog.getLatestDialog();
        assertFalse(again instanceof CheckPinDialog);
        assertTrue(String.join("", texts(again)).contains("安全验证已被锁定"));
        again.findViewById(android.R.id.button1).performClick();
        Activity find = app.follow(1000, 5000);
        assertEquals("FindPinCodeActivity", find.getClass().getSimpleName());

        // a PIN set anew after the SMS check lifts the lock
        find.findViewById(R.id.getCodeTv).performClick();
        waitFor(() -> SmsCodeRoutes.sentCode(Seed.OWNER_MOBILE, "RESETPIN") != null);
        ((EditText) find.findViewById(R.id.inputCodeEt)).setText(SmsCodeRoutes.sentCode(Seed.OWNER_MOBILE, "RESETPIN"));
        find.findViewById(R.id.nextBtn).performClick();
        Activity set = app.follow(1500, 10000);
        typePin(set.findViewById(R.id.pinEt), "975310");
        typePin(set.findViewById(R.id.pinEt), "975310");
        backTo(main);
        main.findViewById(R.id.unLockVehicleIv).performClick();
        app.idle(100);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CheckPinDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Job 4 without a PIN: the remote action asks for none but offers to set one, on SetPinCodeActivity; back on the
     * vehicle tab, the action with the new PIN runs and its result shows in the message bar.
     */
    @Test
    public void remoteActionWithoutPinLeadsToSettingOne() throws Exception {
        Activity main = openVehicleTab();
        main.findViewById(R.id.unLockVehicleIv).performClick();
        app.idle(100);
        Dialog notSet = ShadowDialog.getLatestDialog();
        assertTrue(texts(notSet).contains("您尚未设置PIN码，请前往设置"));
        notSet.findViewById(android.R.id.button1).performClick();
        Activity set = app.follow(1000, 5000);
        assertEquals("SetPinCodeActivity", set.getClass().getSimpleName());
        typePin(set.findViewById(R.id.pinEt), "135790");
        typePin(set.findViewById(R.id.pinEt), "135790");
        backTo(main);
        assertTrue(Brokers.awaitSubscription(Brokers.MAIN, Topics.remoteControl(Seed.VEHICLE_VIN), 10000));
        // frames at their times, as on a device: the message bar stays on screen while it shows
        ShadowChoreographer.setPaused(true);
        main.findViewById(R.id.unLockVehicleIv).performClick();
        app.idle(100);
        typePin(ShadowDialog.getLatestDialog().findViewById(R.id.pin_et), "135790");
        waitFor(() -> AppStart.viewShowing(main.getWindow().getDecorView(), "解锁车门 成功") != null);
        // the bar, one for the whole app, slides away before the test ends
        waitFor(() -> AppStart.viewShowing(main.getWindow().getDecorView(), "解锁车门 成功") == null);
    }

    /** SetPinCodeActivity: a confirmation that differs is refused and compared with the first entry again; nothing is stored. */
    @Test
    public void mismatchedConfirmationStoresNoPin() {
        Activity safe = openSafeSettings();
        safe.findViewById(R.id.setPinPanel).performClick();
        Activity set = app.follow(1000, 5000);
        typePin(set.findViewById(R.id.pinEt), "135790");
        typePin(set.findViewById(R.id.pinEt), "135791");
        assertEquals("输入PIN码不一致", lastToast());
        assertFalse(set.isFinishing());
        assertFalse(FingerprintAuth.Companion.getInstance().isPinCodeEnabled());
        ((EditText) set.findViewById(R.id.pinEt)).setText("");
        typePin(set.findViewById(R.id.pinEt), "135790");
        assertTrue(FingerprintAuth.Companion.getInstance().isPinCodeEnabled());
    }

    /** From the launcher: logs the owner in, and on the main screen's user tab opens 安全设置. */
    private Activity openSafeSettings() {
        app = AppStart.loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        Activity main = app.current();
        main.findViewById(R.id.userTab).performClick();
        app.idle(500);
        View row = find(main.getWindow().getDecorView(), "安全设置");
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        Activity safe = app.follow(1000, 5000);
        assertEquals("SafeSettingActivity", safe.getClass().getSimpleName());
        return safe;
    }

    /** From the launcher: logs the owner in and shows the main screen's vehicle tab with the vehicle loaded. */
    private Activity openVehicleTab() {
        app = AppStart.loggedIn(Seed.OWNER_MOBILE, Seed.OWNER_PASSWORD);
        Activity main = app.current();
        main.findViewById(R.id.controlTab).performClick();
        waitFor(() -> main.findViewById(R.id.emptyView).getVisibility() == View.GONE
                && main.findViewById(R.id.unLockVehicleIv).isEnabled());
        return main;
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The user is back on the screen when the one in front has finished. */
    private void backTo(Activity activity) {
        assertEquals(activity, app.follow(500, 2000));
    }

    /** Types the digits one by one, as the keyboard does. */
    private void typePin(View pinEntry, String pin) {
        EditText field = (EditText) pinEntry;
        for (char digit : pin.toCharArray()) {
            field.append(String.valueOf(digit));
        }
        app.idle(100);
    }

    private static String rowText(Activity activity, int row, int text) {
        return ((TextView) activity.findViewById(row).findViewById(text)).getText().toString();
    }

    /** The text of the last toast, also of one with a view of its own (ToastUtils). */
    private static String lastToast() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null || toast.getView() == null) {
            return ShadowToast.getTextOfLatestToast();
        }
        List<String> texts = new ArrayList<>();
        collect(toast.getView(), texts, false);
        return String.join("", texts);
    }

    private static List<String> texts(Dialog dialog) {
        List<String> texts = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), texts, true);
        return texts;
    }

    private static void collect(View view, List<String> texts, boolean shown) {
        if (view instanceof TextView && (view.isShown() || !shown)) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts, shown);
            }
        }
    }

    private void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            app.idle(100);
        }
        assertTrue(done.getAsBoolean());
    }
}
