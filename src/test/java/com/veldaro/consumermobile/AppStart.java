package com.veldaro.consumermobile;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README), not a test of the suite: starts the launcher activity, or the one that
 * -Dstart.activity names (signed in first with -Dstart.signin=true), prints the screen it shows and writes
 * its picture to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        if (Boolean.getBoolean("start.signin")) {
            AppHost.signIn();
        }
        Activity shown = AppHost.launch(System.getProperty("start.activity", AppHost.LAUNCHER),
                Long.getLong("start.millis", 5000));
        System.out.println("Shown: " + shown.getClass().getName());
        System.out.print(AppHost.describe(shown.getWindow().getDecorView()));
        AppHost.screenshot(shown, "target/screen.png");
        System.out.println("Screenshot: target/screen.png");
    }
}
