package com.veldaro.consumermobile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class ContactUsTest {

    /** Subjects come from the stand-in; a filled form sends the feedback, which the stand-in answers by mail. */
    @Test
    public void contactUsSendsFeedback() throws Exception {
        signIn();
        Activity activity = AppHost.launch(ContactUsActivity.newIntent(RuntimeEnvironment.getApplication()), 3000);
        AutoCompleteTextView subject = activity.findViewById(R.id.contact_us_drop_down);
        assertEquals(4, subject.getAdapter().getCount());
        assertEquals("Store visit", subject.getAdapter().getItem(1));
        View submit = activity.findViewById(R.id.above_bottom_primary_button);

        subject.setText("Store visit", false);
        type(activity, R.id.contact_us_name, "Ada Lovelace");
        type(activity, R.id.contact_us_email, "ada@example.com");
        type(activity, R.id.contact_us_phone, "6105550100");
        AppHost.run(200);
        assertFalse(submit.isEnabled()); // no message yet
        type(activity, R.id.contact_us_message, "The coffee machine was empty.");
        settle();
        assertTrue(submit.isEnabled());

        submit.performClick();
        AppHost.run(3000);
        assertEquals("Thanks for your feedback", AppHost.backend().sentTo("ada@example.com"));
    }

    /** A subject typed by hand matches no listed subject: the backend refuses it and the form shows the error. */
    @Test
    public void contactUsShowsTheBackendsRefusal() throws Exception {
        signIn();
        Activity activity = AppHost.launch(ContactUsActivity.newIntent(RuntimeEnvironment.getApplication()), 3000);
        ((AutoCompleteTextView) activity.findViewById(R.id.contact_us_drop_down)).setText("Something else", false);
        type(activity, R.id.contact_us_name, "Bo Lee");
        type(activity, R.id.contact_us_email, "bo@example.com");
        type(activity, R.id.contact_us_phone, "6105550101");
        type(activity, R.id.contact_us_message, "Hello");
        settle();
        activity.findViewById(R.id.above_bottom_primary_button).performClick();
        AppHost.run(3000);
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("UserFeedbackFailed"));
        assertNull(AppHost.backend().sentTo("bo@example.com"));
    }

    private static void type(Activity activity, int field, String text) {
        TextView edit = activity.findViewById(field).findViewById(R.id.text_input_edit_text);
        edit.requestFocus();
        edit.setText(text);
    }

    /** The message field validates once typing has settled (1 s). */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
    }

    /** Signs in, dropping the screens that the log-in started (the home screen is another part's). */
    static void signIn() throws Exception {
        AppHost.signIn();
    }
}
