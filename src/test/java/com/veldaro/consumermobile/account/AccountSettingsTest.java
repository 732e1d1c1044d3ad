package com.veldaro.consumermobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.provider.OpenableColumns;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.common.ui.webview.AccountSettingsWebViewInterface;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.file.Files;

/** Account settings: when its page saves the profile, the app fetches the user again; its page downloads the user's data, which its notification opens. */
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

    @Test
    public void downloadMyDataSavesTheAccountDataAndShowsItsSuccess() throws Exception {
        AppHost.signIn();
        AccountSettingsActivity settings = Robolectric.buildActivity(AccountSettingsActivity.class,
                AccountSettingsActivity.newIntent(RuntimeEnvironment.getApplication(), AccountSettingsActivity.LaunchAction.NONE)).setup().get();
        AppHost.run(500);
        WebViewFragment page = AccountSettingsActivity.getWebViewFragment(settings);
        ((AccountSettingsWebViewInterface) shadowOf(page.getWebView()).getJavascriptInterface(WebViewFragment.WEB_INTERFACE_ORDERING2)).downloadUserData();
        String success = settings.getString(R.string.download_complete);
        AppHost.runUntil(() -> AppHost.describe(settings.getWindow().getDecorView()).contains(success), 10000);
        String screen = AppHost.describe(settings.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Download complete: My Veldaro Data ("));
        File saved = new File(settings.getExternalFilesDir(null), settings.getString(R.string.cronet_temp_download_name));
        assertTrue(Files.readString(saved.toPath()).contains("\"emailAddress\":\"" + AppHost.EMAIL + "\""));

        // the notification's Open action hands a viewer the saved file through the app's FileProvider
        Notification done = shadowOf((NotificationManager) settings.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().get(0);
        assertEquals(settings.getString(R.string.download_notification_action_open), String.valueOf(done.actions[0].title));
        Intent open = shadowOf(done.actions[0].actionIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        try (Cursor file = settings.getContentResolver().query(open.getData(), null, null, null, null)) {
            assertTrue(file.moveToFirst());
            assertEquals(saved.getName(), file.getString(file.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME)));
            assertEquals(saved.length(), file.getLong(file.getColumnIndexOrThrow(OpenableColumns.SIZE)));
        }
    }
}
