package com.veldaro.consumermobile.solbelio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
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
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setLocationEnabled(true);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(-75.33);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(here);
        AppHost.signIn();
        AppHost.run(1500); // the log-in's store list fetch fills the store cache
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the home screen the log-in opened is not part of this job
        }

        Activity shown = AppHost.launch(LandingPageActivity.Companion.newIntent(app, SessionType.EV), 3000);
        assertEquals(ChargeAndPayActivity.class, shown.getClass());
        String screen = AppHost.describe(shown.getWindow().getDecorView());
        assertTrue(screen, screen.contains("#charger_content_title \"Charger 1\""));
        assertTrue(screen, screen.contains("\"1 A · LEFT · CCS\""));
        assertTrue(screen, screen.contains("\"$0.45/kWh · up to 150 kW\""));
    }
}
