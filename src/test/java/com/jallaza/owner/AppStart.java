package com.jallaza.owner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.text.method.TransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import stub.server.StubServers;

/**
 * Starts the app the way Robolectric, its host, does: the stand-in servers up, the manifest's App created (by the
 * test runner), the launcher activity started from the launcher intent, and every activity the app starts after it
 * started in turn. Time passes on the main looper's clock and, for the background threads (network), in real time.
 * Where the app asks for permissions, they are granted as a user would grant them in the system dialog.
 * Used by the start command (StartApp) and the tests.
 */
public final class AppStart {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final List<String> screens = new ArrayList<>();
    private ShadowActivity.PermissionsRequest answered;
    private Activity current;
    private Consumer<Activity> onLeave = activity -> { };
    /** The request each activity started for a result was started with, and the activity that started it. */
    private final Map<Activity, ShadowActivity.IntentForResult> requests = new HashMap<>();
    private final Map<Activity, Activity> callers = new HashMap<>();
    /** The activities stopped because another one came in front of them. */
    private final Set<Activity> stopped = new HashSet<>();

    public AppStart() {
        StubServers.start();
    }

    /** Called with each activity in front as the app starts the next one. */
    public void onLeave(Consumer<Activity> onLeave) {
        this.onLeave = onLeave;
    }

    /** Starts the launcher activity from the launcher intent, as the home screen does. */
    public Activity launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        return open(launcher);
    }

    /** Starts the activity the intent names, the way the system would. */
    public Activity open(Intent intent) {
        try {
            Class<? extends Activity> cls =
                    Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
            controllers.add(controller);
            current = controller.get();
            screens.add(cls.getSimpleName());
            return current;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity for " + intent, e);
        }
    }

    /**
     * Lets the app run until it has started no activity for quietMillis, at most maxMillis, following
     * each activity it starts. A finished activity's result goes back to the activity that started it for one.
     * Returns the activity in front.
     */
    public Activity follow(long quietMillis, long maxMillis) {
        long end = System.currentTimeMillis() + maxMillis;
        long quietUntil = System.currentTimeMillis() + quietMillis;
        long quietSteps = 0;
        // quiet for quietMillis of real time and as many steps of the main looper's clock
        while (System.currentTimeMillis() < end && (System.currentTimeMillis() < quietUntil || quietSteps < quietMillis / 100)) {
            quietSteps++;
            idle(100);
            answerPermissionRequest();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.getComponent() != null) {
                onLeave.accept(current);
                Activity caller = current;
                // started for a result: the result goes back to the caller when the new activity finishes
                ShadowActivity.IntentForResult request = caller == null ? null : shadowOf(caller).peekNextStartedActivityForResult();
                // as Android does: the one left pauses, the new one comes up, then the one left stops
                ActivityController<? extends Activity> left = controllerOf(caller);
                if (left != null) {
                    left.pause();
                }
                open(next);
                if (left != null) {
                    left.stop();
                    stopped.add(caller);
                }
                if (request != null && request.intent == next && request.requestCode >= 0) {
                    requests.put(current, request);
                    callers.put(current, caller);
                }
                quietUntil = System.currentTimeMillis() + quietMillis;
                quietSteps = 0;
            }
            destroyFinished();
        }
        return current;
    }

    /**
     * On the login screen, does what a user does to log in with a password: switches to the password panel, types
     * the phone and the password and taps 登录.
     */
    public void logIn(String mobile, String password) {
        current.findViewById(R.id.loginTypeChb).performClick();
        ((EditText) current.findViewById(R.id.pwdPhoneEt)).setText(mobile);
        ((EditText) current.findViewById(R.id.pwdEt)).setText(password);
        current.findViewById(R.id.loginBtn).performClick();
    }

    /**
     * From the launcher with no stored login, logs the account in on the login screen; ends on the main screen.
     * The session's static fields outlive a test in the same JVM, so a login of an earlier test is cleared first.
     */
    public static AppStart loggedIn(String mobile, String password) {
        com.jallaza.owner.model.session.UserSession.setToken(null);
        AppStart start = new AppStart();
        start.launch();
        // a start-up ad stored by an earlier main screen shows on the splash for its countdown first
        for (int i = 0; i < 3 && start.follow(3000, 20000).getClass().getSimpleName().equals("SplashActivity"); i++) { }
        start.logIn(mobile, password);
        Activity main = start.follow(3000, 30000);
        if (!main.getClass().getSimpleName().equals("MainActivity")) {
            throw new AssertionError("login ended on " + main.getClass().getSimpleName());
        }
        return start;
    }

    /** Lets millis pass on the main looper's clock, and a part of it in real time for the background threads. */
    public void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            Thread.sleep(millis / 2);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public Activity current() {
        return current;
    }

    /** Turns the device: the activity in front is destroyed and created again, as on a configuration change. */
    public Activity rotate() {
        current = controllerOf(current).recreate().get();
        return current;
    }

    /** The simple names of the activities started so far, in order. */
    public List<String> screens() {
        return screens;
    }

    /** The texts the user sees on the activity in front (an empty field shows its hint, in brackets). */
    public List<String> visibleTexts() {
        List<String> texts = new ArrayList<>();
        collectTexts(current.getWindow().getDecorView(), texts);
        return texts;
    }

    /** Writes the front activity's window as the screen shows it. */
    public void writePng(File file) throws IOException {
        View decor = current.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The view under root that the user sees showing exactly the text, or null. */
    public static View viewShowing(View root, String text) {
        if (root instanceof TextView && root.isShown() && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = viewShowing(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private void answerPermissionRequest() {
        if (current == null) {
            return;
        }
        ShadowActivity.PermissionsRequest request = shadowOf(current).getLastRequestedPermission();
        if (request == null || request == answered) {
            return;
        }
        answered = request;
        shadowOf(app).grantPermissions(request.requestedPermissions);
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, PackageManager.PERMISSION_GRANTED);
        current.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
    }

    private void destroyFinished() {
        for (ActivityController<? extends Activity> controller : new ArrayList<>(controllers)) {
            Activity activity = controller.get();
            if (activity.isFinishing() && !activity.isDestroyed()) {
                // as Android does: the finished one pauses, the one beneath restarts, gets the result and resumes,
                // then the finished one stops and is destroyed
                boolean wasStopped = stopped.remove(activity);
                if (!wasStopped) {
                    controller.pause();
                }
                controllers.remove(controller);
                ActivityController<? extends Activity> beneath = activity == current && !controllers.isEmpty()
                        ? controllers.get(controllers.size() - 1) : null;
                boolean comesBack = beneath != null && stopped.remove(beneath.get());
                if (comesBack) {
                    beneath.restart();
                }
                Activity caller = callers.remove(activity);
                if (caller != null && !caller.isDestroyed()) {
                    shadowOf(caller).receiveResult(requests.remove(activity).intent,
                            shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                if (beneath != null) {
                    current = beneath.get();
                }
                if (comesBack) {
                    beneath.resume();
                }
                (wasStopped ? controller : controller.stop()).destroy();
            }
        }
    }

    private ActivityController<? extends Activity> controllerOf(Activity activity) {
        for (ActivityController<? extends Activity> controller : controllers) {
            if (controller.get() == activity) {
                return controller;
            }
        }
        return null;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if (text.length() > 0) {
                // as the screen shows it: a password field shows dots
                TransformationMethod shown = textView.getTransformationMethod();
                texts.add((shown == null ? text : shown.getTransformation(text, textView)).toString());
            } else if (view instanceof EditText && textView.getHint() != null) {
                texts.add("[" + textView.getHint() + "]");
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
