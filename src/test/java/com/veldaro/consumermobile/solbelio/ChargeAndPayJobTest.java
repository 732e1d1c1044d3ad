package com.veldaro.consumermobile.solbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.graphics.Rect;
import android.view.View;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Charge and pay: at store 101 the EV landing page finds the store and shows its chargers from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class ChargeAndPayJobTest {
    @Test
    public void landingAtAnEvStoreShowsItsChargers() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.standAt(39.93, -75.33);
        AppHost.signIn();
        AppHost.run(1500); // the log-in's store list fetch fills the store cache

        Activity shown = AppHost.launch(LandingPageActivity.Companion.newIntent(app, SessionType.EV), 3000);
        assertEquals(ChargeAndPayActivity.class, shown.getClass());
        String screen = AppHost.describe(shown.getWindow().getDecorView());
        assertTrue(screen, screen.contains("#charger_content_title \"Charger 1\""));
        assertTrue(screen, screen.contains("\"1 A · LEFT · CCS\""));
        assertTrue(screen, screen.contains("\"$0.45/kWh · up to 150 kW\""));
    }

    @Test
    public void dragUpTheChargerListBringsTheLastConnectorIntoView() throws Exception {
        AppHost.standAt(39.93, -75.33);
        AppHost.signIn();
        AppHost.run(1500);
        Activity shown = AppHost.launch(LandingPageActivity.Companion.newIntent(RuntimeEnvironment.getApplication(), SessionType.EV), 3000);
        View list = shown.findViewById(R.id.activity_fragment_holder);
        View last = AppHost.reading(shown.getWindow().getDecorView(), "14 B · RIGHT · CCS"); // charger 14's connector B, the list's end
        Rect seen = new Rect();
        for (int drag = 0; drag < 10 && !(last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight()); drag++) {
            AppHost.dragUp(list);
        }
        assertTrue("seen " + seen + " of " + last.getHeight() + " px", last.getHeight() > 0 && last.getGlobalVisibleRect(seen) && seen.height() == last.getHeight());
    }
}
