package com.veldaro.consumermobile;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** From the launcher, the app reaches its first screen with its views shown. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class LauncherTest {
    @Test
    public void launcherReachesItsFirstScreen() throws Exception {
        Activity shown = AppHost.launch(AppHost.LAUNCHER, 3000);
        String screen = AppHost.describe(shown.getWindow().getDecorView());
        assertTrue(shown.getApplication() instanceof VeldaroApplication);
        assertTrue(screen, screen.contains("#splash_view_pager"));
        assertTrue(screen, screen.contains("#splash_log_in_button"));
        assertTrue(screen, screen.contains("\"Log in\""));
    }
}
