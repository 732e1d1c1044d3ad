package com.veldaro.consumermobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The log-in screen: email and password, its errors, and forgot password. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SignInTest {
    @Test
    public void logInWithEmailAndPasswordKeepsTheSession() throws Exception {
        AppHost.signIn();
        Context app = RuntimeEnvironment.getApplication();
        LoginResponseMDTO session = PreferenceObjectWriter.getLogInDTO(app);
        assertEquals(AppHost.EMAIL, UserNetworkManager.getUser(app, session.getAuthorizationToken()).getEmailAddress());
    }

    @Test
    public void wrongPasswordShowsTheErrorAndABadEmailSendsNothing() throws Exception {
        Activity logIn = openLogIn();
        assertTrue("the log-in icon shows", logIn.findViewById(R.id.image_with_bottom_sheet_icon).getWidth() > 0);
        type(logIn, R.id.log_in_email, "not-an-email");
        type(logIn, R.id.log_in_password, "x");
        logIn.findViewById(R.id.log_in_log_in_button).performClick();
        AppHost.run(500);
        String screen = AppHost.describe(logIn.getWindow().getDecorView());
        assertTrue(screen, screen.contains(logIn.getString(R.string.log_in_invalid_email_error)));
        assertNull(dialog(logIn, "LogInFailure"));

        type(logIn, R.id.log_in_email, AppHost.EMAIL);
        type(logIn, R.id.log_in_password, "wrong-password");
        logIn.findViewById(R.id.log_in_log_in_button).performClick();
        AppHost.runUntil(() -> dialog(logIn, "LogInFailure") != null, 10000);
        DialogFragment error = dialog(logIn, "LogInFailure");
        assertNotNull(error);
        String shown = AppHost.describe(error.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("\"Invalid username or password\""));
        assertNull(PreferenceObjectWriter.getLogInDTO(logIn));
        assertFalse(logIn.isFinishing());

        error.dismiss();
        logIn.findViewById(R.id.log_in_log_in_button).performClick();
        AppHost.runUntil(() -> dialog(logIn, "LogInFailure") != null, 10000);
        AppHost.run(500);
        assertEquals("the loader hides after its second use", View.GONE, logIn.findViewById(R.id.progress_overlay).getVisibility());
    }

    @Test
    public void rememberMeAfterAFailedLogInFillsInTheEmailNextTime() throws Exception {
        Activity logIn = openLogIn();
        type(logIn, R.id.log_in_email, AppHost.EMAIL);
        type(logIn, R.id.log_in_password, "wrong-password");
        logIn.findViewById(R.id.log_in_log_in_button).performClick();
        AppHost.runUntil(() -> dialog(logIn, "LogInFailure") != null, 10000);
        assertNotNull(dialog(logIn, "LogInFailure"));
        type(logIn, R.id.log_in_password, AppHost.PASSWORD);
        ((CompoundButton) logIn.findViewById(R.id.log_in_remember_me)).setChecked(true);
        logIn.findViewById(R.id.log_in_log_in_button).performClick();
        AppHost.runUntil(logIn::isFinishing, 10000);
        Activity next = openLogIn();
        String screen = AppHost.describe(next.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"" + AppHost.EMAIL + "\""));
        assertTrue(((CompoundButton) next.findViewById(R.id.log_in_remember_me)).isChecked());
    }

    @Test
    public void forgotPasswordSendsAResetCode() throws Exception {
        Activity logIn = openLogIn();
        logIn.findViewById(R.id.log_in_forgot_your_password).performClick();
        AppHost.run(300);
        type(logIn, R.id.forgot_password_email, AppHost.EMAIL);
        logIn.findViewById(R.id.forgot_password_send_recovery_email_button).performClick();
        String sent = String.format(logIn.getString(R.string.email_sent_to), AppHost.EMAIL);
        AppHost.runUntil(() -> AppHost.describe(logIn.getWindow().getDecorView()).contains(sent), 10000);
        assertTrue(AppHost.backend().sentTo(AppHost.EMAIL).matches("\\d{6}"));
        String screen = AppHost.describe(logIn.getWindow().getDecorView());
        assertTrue(screen, screen.contains(sent));
    }

    /** The log-in screen as the app opens it (from the splash) for a signed-up user who has logged out. */
    private static Activity openLogIn() throws Exception {
        AppHost.signIn();
        PreferenceObjectWriter.deleteSharedPreferences(RuntimeEnvironment.getApplication());
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.run(500);
        Activity logIn = Robolectric.buildActivity(LogInActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        AppHost.run(300);
        return logIn;
    }

    private static void type(Activity activity, int id, String text) {
        ((VeldaroEditText) activity.findViewById(id)).getTextInputEditText().setText(text);
    }

    private static DialogFragment dialog(Activity activity, String tag) {
        return (DialogFragment) ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
