package com.veldaro.consumermobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.io.IOException;

import backend.BackendStandIn;

/**
 * Runs the app as a device would, under Robolectric: the Application from the manifest, the backend
 * stand-in started and the app pointed at it, then an activity, following each activity it starts,
 * while the main looper and the app's workers run.
 */
public final class AppHost {
    public static final String LAUNCHER = "com.veldaro.consumermobile.login.ui.SplashActivity";
    private static BackendStandIn backend;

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

    /** The backend stand-in, started once, with the app pointed at it. */
    public static BackendStandIn backend() throws IOException {
        if (backend == null) {
            backend = BackendStandIn.start();
            System.setProperty("veldaro.backend", backend.url());
        }
        return backend;
    }

    /** Lets the main looper and the app's background work run for a while. */
    public static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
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

    /** Draws the activity's window into a PNG file. */
    public static void screenshot(Activity activity, String file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
