package com.veldaro.consumermobile.account;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.veldaro.consumermobile.common.network.mbff.UserNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.invoker.ApiException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** Age verification (21+): the user's details, then the identity questions the backend asks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class AgeVerificationTest {
    @Test
    public void underTwentyOneOrAWrongAnswerIsRefusedAndRightAnswersVerifyTheAge() throws Exception {
        AppHost.signIn();
        Activity form = fill(LocalDate.now().minusYears(15).format(DateTimeFormatter.ofPattern("MMM dd, yyyy", Locale.US)));
        String shown = AppHost.describe(form.getWindow().getDecorView());
        assertTrue(shown, shown.contains("\"" + form.getString(R.string.verify_my_age_error_at_least_21) + "\""));
        assertNull(form.findViewById(R.id.question_radio_group));

        Activity screen = answer("1987", "Lee");
        assertNotNull(errorDialog(screen));
        assertFalse(verifiedOnBackend());

        answer("1990", "Lee");
        assertTrue(verifiedOnBackend());
    }

    /** Cancel on the questions ends the screen: the answers picked there are not sent when their 90 s countdown would run out. */
    @Test
    public void cancelOnTheQuestionsSendsNoAnswers() throws Exception {
        AppHost.signIn();
        Activity screen = fill("May 01, 1990");
        AppHost.runUntil(() -> screen.findViewById(R.id.question_radio_group) != null, 10000);
        RecyclerView questions = screen.findViewById(R.id.fragment_recyclerview);
        choose(questions, "1990");
        choose(questions, "Lee");
        AppHost.touch(screen.findViewById(R.id.above_bottom_secondary_button));
        AppHost.run(300);
        assertTrue(screen.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(91));
        AppHost.runUntil(AgeVerificationTest::verifiedOnBackend, 5000);
        assertFalse(verifiedOnBackend());
    }

    private static Activity answer(String year, String lastName) throws Exception {
        Activity screen = fill("May 01, 1990");
        AppHost.runUntil(() -> screen.findViewById(R.id.question_radio_group) != null, 10000);
        RecyclerView questions = screen.findViewById(R.id.fragment_recyclerview);
        choose(questions, year);
        choose(questions, lastName);
        // at the host's size (320x470) the list scrolls the last answer above the Continue/Cancel bar
        questions.scrollBy(0, 10000);
        View last = ((ViewGroup) questions.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.question_radio_group)).getChildAt(3);
        int[] answer = new int[2];
        int[] bar = new int[2];
        last.getLocationInWindow(answer);
        screen.findViewById(R.id.above_bottom_nav_bar).getLocationInWindow(bar);
        assertTrue(answer[1] + last.getHeight() + " > " + bar[1], answer[1] + last.getHeight() <= bar[1]);
        screen.findViewById(R.id.above_bottom_primary_button).performClick();
        AppHost.runUntil(() -> errorDialog(screen) != null || verifiedOnBackend(), 10000);
        return screen;
    }

    /** The details form filled in with this birth date, and Continue pressed. */
    private static Activity fill(String birthDate) throws Exception {
        Activity screen = Robolectric.buildActivity(AgeVerificationActivity.class,
                AgeVerificationActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.runUntil(() -> screen.findViewById(R.id.age_verification_first_name) != null, 10000);
        type(screen, R.id.age_verification_first_name, "Ann");
        type(screen, R.id.age_verification_last_name, "Lee");
        type(screen, R.id.age_verification_address, "1 Main St");
        type(screen, R.id.age_verification_zip_code, "16601");
        type(screen, R.id.age_verification_city, "Altoona");
        type(screen, R.id.age_verification_birth_date, birthDate);
        screen.findViewById(R.id.above_bottom_primary_button).performClick();
        AppHost.run(100);
        return screen;
    }

    private static boolean verifiedOnBackend() {
        Context app = RuntimeEnvironment.getApplication();
        try {
            return UserNetworkManager.getUser(app, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken())
                    .getAgeVerificationStatus().getVerified();
        } catch (ApiException e) {
            throw new AssertionError(e);
        }
    }

    private static Object errorDialog(Activity screen) {
        return ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("AgeVerificationErrorDialog");
    }

    private static void type(Activity activity, int id, String text) {
        ((VeldaroEditText) activity.findViewById(id)).getTextInputEditText().setText(text);
    }

    private static void choose(View view, String text) {
        if (view instanceof RadioButton && text.contentEquals(((RadioButton) view).getText())) {
            view.performClick();
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                choose(((ViewGroup) view).getChildAt(i), text);
            }
        }
    }
}
