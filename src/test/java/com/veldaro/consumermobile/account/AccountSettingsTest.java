package com.veldaro.consumermobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Account settings: when its page saves the profile, the app fetches the user again from the backend. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class AccountSettingsTest {
    @Test
    public void savedProfileIsFetchedAgain() throws Exception {
        AppHost.signIn();
        Context app = RuntimeEnvironment.getApplication();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
                AccountSettingsActivity.newIntent(app, AccountSettingsActivity.LaunchAction.NONE)).setup().get();
        AppHost.run(500);
        assertNull(PreferenceObjectWriter.getUser(app));
        settings.onUrlLoading("https://www.store.example/anybff/api/users/profile");
        AppHost.runUntil(() -> PreferenceObjectWriter.getUser(app) != null, 10000);
        assertEquals(AppHost.EMAIL, PreferenceObjectWriter.getUser(app).getEmailAddress());
        assertEquals("Lee", PreferenceObjectWriter.getUser(app).getLastName());
    }
}
