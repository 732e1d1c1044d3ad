package com.veldaro.consumermobile.storefinder;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroStoreDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Store finder: a signed-in user opens a store's details (from the stand-in's seed) and saves the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class StoreFinderJobTest {
    @Test
    public void storeDetailsShowTheSeedStoreAndSaveIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn();
        AppHost.run(1500); // the log-in's store list fetch fills the store cache
        Activity details = AppHost.launch(FindAVeldaroStoreDetailsActivity.newIntent(app, 101), 2000);
        String screen = AppHost.describe(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("12 Main St\nSpringfield, PA 19064"));
        assertTrue(screen, screen.contains("\"555-0101\""));
        assertTrue(screen, screen.contains("\"Car Wash\""));
        assertTrue(screen, screen.contains("\"Save store\""));

        details.findViewById(R.id.store_details_save_button).performClick();
        AppHost.run(1500);
        screen = AppHost.describe(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"Store saved\""));
    }
}
