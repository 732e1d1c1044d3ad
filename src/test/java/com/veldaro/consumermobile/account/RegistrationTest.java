package com.veldaro.consumermobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.ScrollView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

/** Registration from the log-in screen's Register button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class RegistrationTest {
    private static final String EMAIL = "bo.ray@example.org";

    @Test
    public void registrationCreatesTheAccountOnTheBackend() throws Exception {
        Activity register = openRegister();
        fill(register, EMAIL, "Passw0rd!x");
        // on the host's small screen the form scrolls until Continue shows whole
        ScrollView sheet = register.findViewById(R.id.bottom_sheet_scrollview);
        sheet.scrollTo(0, sheet.getChildAt(0).getHeight());
        View continueButton = register.findViewById(R.id.register_user_info_continue);
        Rect shown = new Rect();
        assertTrue(continueButton.getGlobalVisibleRect(shown));
        assertEquals(continueButton.getHeight(), shown.height());
        continueButton.performClick();
        AppHost.runUntil(() -> register.findViewById(R.id.register_need_card) != null, 10000);
        register.findViewById(R.id.register_need_card).performClick();
        AppHost.runUntil(register::isFinishing, 10000);

        Context app = RuntimeEnvironment.getApplication();
        assertFalse(UserNetworkManager.checkEmail(app, EMAIL).getAvailable());
        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        assertEquals("Bo", UserNetworkManager.getUser(app, token).getFirstName());
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(register.isFinishing());
    }

    @Test
    public void missingFieldsStopAndATakenEmailShowsTheDialog() throws Exception {
        AppHost.signIn();
        PreferenceObjectWriter.deleteSharedPreferences(RuntimeEnvironment.getApplication());
        Activity register = openRegister();
        fill(register, AppHost.EMAIL, "");
        register.findViewById(R.id.register_user_info_continue).performClick();
        AppHost.run(500);
        String screen = AppHost.describe(register.getWindow().getDecorView());
        assertTrue(screen, screen.contains("#textinput_error"));
        assertNull(dialog(register, "UpdateDefaultFailedDialog"));

        type(register, R.id.register_password, "Passw0rd!x");
        register.findViewById(R.id.register_user_info_continue).performClick();
        AppHost.runUntil(() -> dialog(register, "LogInShowError") != null, 10000);
        DialogFragment taken = (DialogFragment) dialog(register, "LogInShowError");
        screen = AppHost.describe(taken.getDialog().getWindow().getDecorView());
        assertTrue(screen, screen.contains(register.getString(R.string.register_email_in_use_message)));
    }

    @Test
    public void anUnknownPromoCodeShowsTheReasonAndAKnownOneGoesOn() throws Exception {
        Activity register = openRegister();
        fill(register, "di.promo@example.org", "Passw0rd!x");
        type(register, R.id.register_offer_code, "BOGUS");
        register.findViewById(R.id.register_user_info_continue).performClick();
        AppHost.runUntil(() -> dialog(register, "ShowPromoCodeInvalid") != null, 10000);
        DialogFragment invalid = (DialogFragment) dialog(register, "ShowPromoCodeInvalid");
        String shown = AppHost.describe(invalid.getDialog().getWindow().getDecorView());
        assertTrue(shown, shown.contains("\"Unknown promo code\""));
        invalid.dismiss();

        type(register, R.id.register_offer_code, "WELCOME");
        register.findViewById(R.id.register_user_info_continue).performClick();
        AppHost.runUntil(() -> register.findViewById(R.id.register_need_card) != null, 10000);
        register.findViewById(R.id.register_need_card).performClick();
        AppHost.runUntil(register::isFinishing, 10000);
        assertFalse(UserNetworkManager.checkEmail(RuntimeEnvironment.getApplication(), "di.promo@example.org").getAvailable());
    }

    @Test
    public void aPhysicalCardNumberMustBeSixteenDigits() throws Exception {
        Activity register = openRegister();
        fill(register, "cy.dee@example.org", "Passw0rd!x");
        register.findViewById(R.id.register_user_info_continue).performClick();
        AppHost.runUntil(() -> register.findViewById(R.id.register_have_card) != null, 10000);
        register.findViewById(R.id.register_have_card).performClick();
        AppHost.run(500);
        type(register, R.id.register_card_number, "123456789012345");
        register.findViewById(R.id.register_add_card_button).performClick();
        AppHost.run(300);
        String screen = AppHost.describe(register.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"" + register.getString(R.string.register_fragment_card_length_error) + "\""));
        type(register, R.id.register_card_number, "12345678901234AB");
        register.findViewById(R.id.register_add_card_button).performClick();
        AppHost.run(300);
        screen = AppHost.describe(register.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"" + register.getString(R.string.register_fragment_card_error) + "\""));
        AppHost.run(300);
        assertTrue(UserNetworkManager.checkEmail(RuntimeEnvironment.getApplication(), "cy.dee@example.org").getAvailable());
    }

    @Test
    public void theNextStepAfterTheScreenIsRecreatedStillRegisters() throws Exception {
        ActivityController<RegisterActivity> controller = openRegisterController();
        Activity register = controller.get();
        fill(register, "ed.turn@example.org", "Passw0rd!x");
        ScrollView sheet = register.findViewById(R.id.bottom_sheet_scrollview);
        sheet.scrollTo(0, sheet.getChildAt(0).getHeight());
        AppHost.touch(register.findViewById(R.id.register_user_info_continue));
        AppHost.runUntil(() -> register.findViewById(R.id.register_need_card) != null, 10000);
        // the screen turns: the system recreates the activity from its saved state
        controller.recreate();
        Activity recreated = controller.get();
        AppHost.run(300);
        AppHost.touch(recreated.findViewById(R.id.register_need_card));
        AppHost.runUntil(recreated::isFinishing, 10000);
        assertTrue(recreated.isFinishing());
        assertFalse(UserNetworkManager.checkEmail(RuntimeEnvironment.getApplication(), "ed.turn@example.org").getAvailable());
    }

    /** The registration screen as the app opens it: splash, log in, Register. */
    private static Activity openRegister() throws Exception {
        return openRegisterController().get();
    }

    private static ActivityController<RegisterActivity> openRegisterController() throws Exception {
        AppHost.backend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.run(300);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            splash.findViewById(R.id.splash_log_in_button).performClick();
            next = shadowOf(splash).getNextStartedActivity();
        }
        Activity logIn = Robolectric.buildActivity(LogInActivity.class, next).setup().get();
        AppHost.run(300);
        logIn.findViewById(R.id.log_in_register_button).performClick();
        ActivityController<RegisterActivity> register = Robolectric.buildActivity(RegisterActivity.class, shadowOf(logIn).getNextStartedActivity()).setup();
        AppHost.run(300);
        return register;
    }

    private static void fill(Activity register, String email, String password) {
        type(register, R.id.register_first_name, "Bo");
        type(register, R.id.register_last_name, "Ray");
        type(register, R.id.register_email, email);
        type(register, R.id.register_password, password);
        type(register, R.id.register_birth_date, "Nov 19, 1990");
        type(register, R.id.register_zip_code, "16601");
    }

    private static void type(Activity activity, int id, String text) {
        ((VeldaroEditText) activity.findViewById(id)).getTextInputEditText().setText(text);
    }

    private static Object dialog(Activity activity, String tag) {
        return ((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(tag);
    }
}
