package com.veldaro.consumermobile.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.ui.view.CodeEntryEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.mbff.dto.NewUserAccountMDTO;
import com.veldaro.mbff.dto.UserMDTO;
import com.veldaro.mbff.invoker.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The new sign-in screen: a wrong password, then a wrong code, shows each its own error; the code sent by email signs in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class LogInWithCodeTest {
    private static final String EMAIL = "cal.code@example.org";

    @Test
    public void wrongPasswordThenWrongCodeShowEachItsErrorAndTheEmailedCodeSignsIn() throws Exception {
        Activity screen = welcomeBack();
        type(screen, R.id.welcome_back_password_field, "wrong-password");
        touch(screen, R.id.welcome_back_sign_in);
        AppHost.runUntil(() -> screen.findViewById(R.id.have_we_met_password_error).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.have_we_met_password_error).getVisibility());
        String alert = AppHost.describe(screen.findViewById(R.id.have_we_met_password_error));
        assertTrue(alert, alert.contains(screen.getString(R.string.welcome_back_password_error_title)));
        assertTrue("the border holds the message", screen.findViewById(R.id.have_we_met_password_error).findViewById(R.id.veldaro_alert_container).findViewById(R.id.veldaro_alert_message).isShown());
        assertNull(PreferenceObjectWriter.getLogInDTO(screen));

        Context app = RuntimeEnvironment.getApplication();
        touch(screen, R.id.welcome_back_get_code);
        AppHost.run(300);
        touch(screen, R.id.welcome_back_request_code);
        AppHost.runUntil(() -> screen.findViewById(R.id.codeEntry).isShown(), 10000);
        String code = AppHost.backend().sentTo(EMAIL);

        CodeEntryEditText entry = screen.findViewById(R.id.codeEntry);
        AppHost.run(300);
        assertTrue("the code boxes stand a finger high", entry.getHeight() >= 40 * entry.getResources().getDisplayMetrics().density);
        type(screen, R.id.codeEntry, code.equals("000000") ? "111111" : "000000");
        touch(screen, R.id.welcome_back_verify_button);
        AppHost.runUntil(() -> screen.findViewById(R.id.have_we_met_code_error).getVisibility() == View.VISIBLE, 10000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.have_we_met_code_error).getVisibility());
        String codeAlert = AppHost.describe(screen.findViewById(R.id.have_we_met_code_error));
        assertTrue(codeAlert, codeAlert.contains("Invalid code"));
        assertEquals("", entry.getText().toString());
        assertFalse(screen.isFinishing());

        type(screen, R.id.codeEntry, code);
        touch(screen, R.id.welcome_back_verify_button);
        AppHost.runUntil(screen::isFinishing, 10000);
        assertTrue(screen.isFinishing());
        assertNotEquals(null, PreferenceObjectWriter.getLogInDTO(app));
        assertEquals("HomeActivityV2", shadowOf(screen).getNextStartedActivity().getComponent().getShortClassName().replaceAll(".*\\.", ""));
    }

    /** The new sign-in screen, after the app's start, with a signed-up user's email entered. */
    private static Activity welcomeBack() throws Exception {
        AppHost.backend();
        Context app = RuntimeEnvironment.getApplication();
        UserMDTO user = new UserMDTO();
        user.setEmailAddress(EMAIL);
        user.setPassword("Secret-pass2");
        NewUserAccountMDTO account = new NewUserAccountMDTO();
        account.setUser(user);
        try {
            UserNetworkManager.createUser(app, null, null, null, account);
        } catch (ApiException exists) {
            assertEquals(409, exists.getCode());
        }
        Robolectric.buildActivity(SplashActivity.class).setup();
        AppHost.run(300);
        Activity screen = Robolectric.buildActivity(LoginRegisterNewActivity.class,
                LoginRegisterNewActivity.Companion.newIntent(app)).setup().get();
        AppHost.run(700);
        type(screen, R.id.have_we_met_text_field, EMAIL);
        touch(screen, R.id.have_we_met_sign_register_button);
        AppHost.runUntil(() -> screen.findViewById(R.id.welcome_back_sign_in) != null, 10000);
        return screen;
    }

    /** A touch on the view, brought into view first as a person scrolls to it. */
    private static void touch(Activity screen, int id) {
        View view = screen.findViewById(id);
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppHost.touch(view);
    }

    /** Types by touch into the field (a text field's own edit box, or the code boxes). */
    private static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        View edit = view instanceof VeldaroTextField ? view.findViewById(R.id.text_input_edit_text) : view;
        edit.requestRectangleOnScreen(new Rect(0, 0, edit.getWidth(), edit.getHeight()), true);
        AppHost.type(edit, text);
    }
}
