package com.veldaro.consumermobile.jalsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Scan and go: at store 101 the landing screen starts a session on the stand-in and opens the
 * scanner with it, as the app's callers open it. The scanner itself needs a camera, which the
 * host has not, so the test ends at the intent that opens it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class JalsaTixJobTest {
    @Test
    public void landingAtAStoreStartsASessionAndOpensTheScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.standAt(39.93, -75.33, Manifest.permission.CAMERA);
        AppHost.signIn();

        Activity landing = Robolectric.buildActivity(JalsaTixLandingActivity.class, JalsaTixLandingActivity.newIntent(app)).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            AppHost.run(100);
            next = shadowOf(landing).getNextStartedActivity();
        }
        assertEquals(JalsaTixActivity.class.getName(), next.getComponent().getClassName());
        JalsaTixSession session = next.getParcelableExtra(JalsaTixActivity.EXTRA_SESSION);
        assertEquals(101, session.getStoreNumber());
        assertTrue(session.isValid(app));
        assertTrue(landing.isFinishing());
    }
}
