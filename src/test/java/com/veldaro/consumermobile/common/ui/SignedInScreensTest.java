package com.veldaro.consumermobile.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;
import com.veldaro.consumermobile.common.ui.webview.WebViewActivity;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.error.PinLockErrorActivity;
import com.veldaro.consumermobile.model.TimedCheckDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shared screens that need a signed-in user: the in-app web view, PIN entry, the landing page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SignedInScreensTest {
    private final Context app = ApplicationProvider.getApplicationContext();

    @Test
    public void webViewOpensTheLinkItIsGiven() throws Exception {
        signIn();
        String link = "https://help.example.org/faq";
        FragmentActivity shown = (FragmentActivity) AppHost.launch(WebViewActivity.newIntent(app, link), 500);
        WebViewFragment page = (WebViewFragment) shown.getSupportFragmentManager()
                .findFragmentByTag("com.veldaro.consumermobile.webview.WebViewActivity.TAG_WEB_VIEW_FRAGMENT");
        assertEquals(link, shadowOf(page.getWebView()).getLastLoadedUrl());
    }

    @Test
    public void pinIsSetThenChecked() throws Exception {
        signIn();
        // a user with no PIN yet: the screen asks the backend, then offers to create one
        FragmentActivity create = (FragmentActivity) AppHost.launch(PinActivity.newIntent(app, null, false), 1500);
        enter(create.findViewById(R.id.create_pin_fragment_holder), "2468");
        enter(((DialogFragment) create.getSupportFragmentManager().findFragmentByTag("ENTER_PIN")).requireView(), "2468");
        AppHost.run(2500);
        String shown = AppHost.describe(create.findViewById(R.id.progress_overlay));
        assertTrue(shown, shown.contains(create.getString(R.string.pin_creation_success_message)));

        TimedCheckDTO hasPin = new TimedCheckDTO();
        hasPin.setPinExists(true);
        hasPin.setPinRequired(true);
        FragmentActivity wrong = (FragmentActivity) AppHost.launch(PinActivity.newIntent(app, hasPin, false), 300);
        enter(((DialogFragment) wrong.getSupportFragmentManager().findFragmentByTag("ENTER_PIN")).requireView(), "1357");
        AppHost.run(2000);
        assertNotNull(wrong.getSupportFragmentManager().findFragmentByTag("PinConfirmFail"));
        assertFalse(wrong.isFinishing());

        FragmentActivity right = (FragmentActivity) AppHost.launch(PinActivity.newIntent(app, hasPin, false), 300);
        enter(((DialogFragment) right.getSupportFragmentManager().findFragmentByTag("ENTER_PIN")).requireView(), "2468");
        AppHost.run(2000);
        assertTrue(right.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(right).getResultCode());

        // three wrong PINs in a row: the third opens the temporary lock screen
        for (int i = 0; i < 3; i++) {
            wrong = (FragmentActivity) AppHost.launch(PinActivity.newIntent(app, hasPin, false), 300);
            enter(((DialogFragment) wrong.getSupportFragmentManager().findFragmentByTag("ENTER_PIN")).requireView(), "1357");
            AppHost.runUntil(wrong::isFinishing, 3000);
        }
        Activity locked = AppHost.launch(shadowOf(wrong).getNextStartedActivity(), 300);
        assertTrue(locked instanceof PinLockErrorActivity);
        shown = AppHost.describe(locked.getWindow().getDecorView());
        assertTrue(shown, shown.contains(locked.getString(R.string.pin_temp_lock_out_message)));
    }

    @Test
    public void landingPageAtAStoreStartsPumpAndPay() throws Exception {
        signIn();
        AppHost.standAt(39.93, -75.33);
        Activity shown = AppHost.launch(LandingPageActivity.newIntent(app, SessionType.PUMP), 2500);
        assertEquals("PumpAndPayActivity", shown.getClass().getSimpleName());
        // the pump number pad keeps to pump numbers 1 to 99
        TextView value = shown.findViewById(R.id.number_pad_value);
        for (int key : new int[] {R.id.number_pad_0, R.id.number_pad_1, R.id.number_pad_2, R.id.number_pad_3}) {
            shown.findViewById(key).performClick();
        }
        assertEquals("12", value.getText().toString());
        shown.findViewById(R.id.number_pad_backspace).performClick();
        assertEquals("1", value.getText().toString());
    }

    /** Signs in and drops the screens the log-in started (home), so launch() follows only what it starts. */
    private void signIn() throws Exception {
        AppHost.signIn();
    }

    private static void enter(View dialog, String pin) throws Exception {
        ((PinEntryEditText) dialog.findViewById(R.id.pin_entry)).setText(pin);
        AppHost.run(200);
    }
}
