package com.veldaro.consumermobile;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkQuery;

import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.mbff.dto.NewUserAccountMDTO;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.ExecutionException;
import java.util.function.BooleanSupplier;

import backend.BackendStandIn;

/**
 * Runs the app as a device would, under Robolectric: the Application from the manifest, the backend
 * stand-in started and the app pointed at it, then an activity, following each activity it starts,
 * while the main looper and the app's workers run.
 */
public final class AppHost {
    public static final String LAUNCHER = "com.veldaro.consumermobile.login.ui.SplashActivity";
    /** The user that signIn() registers and signs in. */
    public static final String EMAIL = "ann.lee@example.org";
    public static final String PASSWORD = "Secret-pass1";
    private static BackendStandIn backend;
    private static Object backendOwner;

    private AppHost() {
    }

    /** Starts the activity, follows the activities it starts, and returns the one shown at the end. */
    public static Activity launch(String activityClass, long millis) throws Exception {
        return launch(new Intent(Intent.ACTION_MAIN).setClassName("com.veldaro.consumermobile", activityClass), millis);
    }

    /** As above, with the intent (and its extras) that starts the first activity. */
    public static Activity launch(Intent intent, long millis) throws Exception {
        backend();
        Activity shown = null;
        for (int hop = 0; hop < 5 && intent != null; hop++) {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            shown = controller.get();
            run(millis);
            intent = shadowOf(shown).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                intent = null;
            }
        }
        return shown;
    }

    /** The backend stand-in, a fresh one for each test's Application, with the app pointed at it. */
    public static BackendStandIn backend() throws IOException {
        Object application;
        try {
            application = RuntimeEnvironment.getApplication();
        } catch (RuntimeException outsideRobolectric) {
            application = null;
        }
        if (backend == null || application != backendOwner) {
            if (backend != null) {
                backend.stop();
            }
            backend = BackendStandIn.start();
            backendOwner = application;
        }
        System.setProperty("veldaro.backend", backend.url());
        return backend;
    }

    /**
     * Registers EMAIL/PASSWORD on the stand-in through the app's register call (once per stand-in),
     * then opens the app and logs in on its log-in screen as a user does, so the app holds the session a log-in leaves.
     * Does nothing when the app already holds a session. Returns the intent of the screen the log-in opened.
     */
    public static Intent signIn() throws Exception {
        backend();
        UserMDTO user = new UserMDTO();
        user.setEmailAddress(EMAIL);
        user.setPassword(PASSWORD);
        user.setFirstName("Ann");
        user.setLastName("Lee");
        NewUserAccountMDTO account = new NewUserAccountMDTO();
        account.setUser(user);
        try {
            UserNetworkManager.createUser(RuntimeEnvironment.getApplication(), null, null, null, account);
        } catch (ApiException exists) {
            if (exists.getCode() != 409) {
                throw exists;
            }
        }
        if (PreferenceObjectWriter.getLogInDTO(RuntimeEnvironment.getApplication()) != null) {
            return null;
        }
        // On a first start the splash shows its Log in button; once the device is known it opens log-in itself.
        ActivityController<SplashActivity> splashController = Robolectric.buildActivity(SplashActivity.class).setup();
        Activity splash = splashController.get();
        run(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            splash.findViewById(R.id.splash_log_in_button).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        }
        // Finished, it goes as on a device, so it doesn't answer a later splash's start-up work.
        splashController.pause().stop().destroy();
        Activity logIn = Robolectric.buildActivity(LogInActivity.class, next).setup().get();
        run(300);
        ((VeldaroEditText) logIn.findViewById(R.id.log_in_email)).getTextInputEditText().setText(EMAIL);
        ((VeldaroEditText) logIn.findViewById(R.id.log_in_password)).getTextInputEditText().setText(PASSWORD);
        logIn.findViewById(R.id.log_in_log_in_button).performClick();
        runUntil(logIn::isFinishing, 10000);
        if (PreferenceObjectWriter.getLogInDTO(logIn) == null || !logIn.isFinishing()) {
            throw new IllegalStateException("log-in did not complete:\n" + describe(logIn.getWindow().getDecorView()));
        }
        // The log-in's own work (the PIN check, the store list, ...) ends before the test goes on: the app's API
        // clients share one ApiClient whose Authorization header each of them sets (or, with no token, removes) as
        // it is built, so a call the test makes while that work still runs may go out with no token.
        runUntil(AppHost::workDone, 10000);
        // The screen the log-in opened is returned, not followed: each test starts the screen it drives.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return opened;
    }

    /** Puts the device at the given place, with location on and its permissions, and the others given, granted. */
    public static void standAt(double latitude, double longitude, String... otherPermissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        shadowOf(app).grantPermissions(otherPermissions);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
    }

    /**
     * Lets the main looper and the app's background work run for a while, the main looper's clock
     * moving with the time that passes (as a device's does), so delayed work and animations complete.
     */
    public static void run(long millis) throws InterruptedException {
        long last = System.currentTimeMillis();
        long end = last + millis;
        shadowOf(Looper.getMainLooper()).idle();
        while (System.currentTimeMillis() < end) {
            Thread.sleep(20);
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - last));
            last = now;
        }
    }

    /** Whether the app's WorkManager has no work running, or due to run now (work that waits for a later time aside). */
    static boolean workDone() {
        try {
            return WorkManager.getInstance(RuntimeEnvironment.getApplication()).getWorkInfos(WorkQuery.fromStates(
                    WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED)).get().stream().allMatch(w -> w.getState() == WorkInfo.State.ENQUEUED && w.getNextScheduleTimeMillis() > System.currentTimeMillis());
        } catch (ExecutionException | InterruptedException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper and the app's work until the condition holds, for at most maxMillis. */
    public static void runUntil(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + maxMillis;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            run(50);
        }
    }

    /** The shown views, one a line, indented by depth, with their ids and texts. */
    public static String describe(View view) {
        StringBuilder out = new StringBuilder();
        describe(view, 0, out);
        return out.toString();
    }

    private static void describe(View view, int depth, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        out.append("  ".repeat(depth)).append(view.getClass().getSimpleName());
        if (view.getId() != View.NO_ID) {
            try {
                out.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
            } catch (RuntimeException noName) {
                out.append(" #").append(view.getId());
            }
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(" \"").append(((TextView) view).getText()).append('"');
        }
        out.append('\n');
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                describe(group.getChildAt(i), depth + 1, out);
            }
        }
    }

    /** The shown view under root that reads the text. */
    public static View reading(View root, String text) {
        if (root.isShown() && root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = reading(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A finger's tap at the middle of the view, through its window (which hands it to what lies there). */
    public static void touch(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
    }

    /** Types text as a keyboard does: a tap on the field, then the text into the view that took focus. */
    public static void type(View field, String text) {
        touch(field);
        View focused = field.getRootView().findFocus();
        ((android.widget.EditText) (focused instanceof android.widget.EditText ? focused : field)).setText(text);
    }

    /** A finger's swipe across the view from its right edge to its left, in steps over time. */
    public static void swipeLeft(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float y = at[1] + view.getHeight() / 2f;
        drag(view, at[0] + view.getWidth() - 4f, y, at[0] + 4f, y);
    }

    /** A finger's drag across the view up from its bottom edge to its top, in steps over time. */
    public static void dragUp(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        drag(view, x, at[1] + view.getHeight() - 4f, x, at[1] + 4f);
    }

    /** A finger's drag in the view's window from one point to another, in steps over time. */
    private static void drag(View view, float fromX, float fromY, float toX, float toY) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        View root = view.getRootView();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, fromY, 0));
        for (int step = 1; step <= 10; step++) {
            run(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE,
                    fromX + (toX - fromX) * step / 10f, fromY + (toY - fromY) * step / 10f, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, toX, toY, 0));
        run(500);
    }

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // A device draws a frame each vsync, so view animations that start on the first frame (a list's
        // layout animation) have run their course by the time a person looks. Drawn here outside a frame,
        // their clock (the window's drawing time) never moves: draw once to start them, end them, draw again.
        root.draw(new Canvas(bitmap));
        endAnimations(root);
        bitmap.eraseColor(0);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void endAnimations(View view) {
        view.clearAnimation();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                endAnimations(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
