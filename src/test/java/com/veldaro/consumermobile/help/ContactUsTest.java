package com.veldaro.consumermobile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.google.android.material.textfield.TextInputLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class ContactUsTest {

    /**
     * Subjects come from the stand-in: a touch on the topic opens their list and a touch on one fills it; each
     * field reads its label; a bad email keeps Submit off; a filled form sends the feedback, which the stand-in
     * answers by mail; the call link opens the call dialog.
     */
    @Test
    public void contactUsSendsFeedback() throws Exception {
        signIn();
        Activity activity = AppHost.launch(ContactUsActivity.newIntent(RuntimeEnvironment.getApplication()), 3000);
        assertEquals("Topic", ((TextInputLayout) activity.findViewById(R.id.contact_us_spinner)).getHint().toString());
        for (int field : new int[] {R.id.contact_us_name, R.id.contact_us_email, R.id.contact_us_phone, R.id.contact_us_message}) {
            CharSequence label = ((TextInputLayout) activity.findViewById(field).findViewById(R.id.text_input_layout)).getHint();
            assertTrue(activity.getResources().getResourceEntryName(field), label != null && label.length() > 0);
        }
        AutoCompleteTextView subject = activity.findViewById(R.id.contact_us_drop_down);
        AppHost.touch(subject);
        AppHost.run(500);
        assertTrue(subject.isPopupShowing());
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        assertEquals(4, list.getCount());
        AppHost.touch(list.getChildAt(1));
        AppHost.run(500);
        assertEquals("Store visit", subject.getText().toString());
        View submit = activity.findViewById(R.id.above_bottom_primary_button);

        type(activity, R.id.contact_us_name, "Ada Lovelace");
        type(activity, R.id.contact_us_email, "ada@example");
        type(activity, R.id.contact_us_phone, "6105550100");
        type(activity, R.id.contact_us_message, "The coffee machine was empty.");
        settle();
        assertFalse(submit.isEnabled()); // a bad email
        type(activity, R.id.contact_us_email, "ada@example.com");
        settle();
        assertTrue(AppHost.describe(activity.getWindow().getDecorView()), submit.isEnabled());

        AppHost.touch(submit);
        AppHost.run(3000);
        assertEquals("Thanks for your feedback", AppHost.backend().sentTo("ada@example.com"));
    }

    /** The call link reads its word, and a touch opens the call-customer-service dialog. */
    @Test
    public void callLinkOpensTheCallDialog() throws Exception {
        signIn();
        Activity activity = AppHost.launch(ContactUsActivity.newIntent(RuntimeEnvironment.getApplication()), 3000);
        TextView link = activity.findViewById(R.id.contact_us_help_text_link);
        assertEquals(activity.getString(R.string.register_call_customer_service_title), link.getText().toString());
        bringIntoView(link);
        AppHost.touch(link);
        AppHost.run(500);
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag(PhoneUtil.TAG_CALL_DIALOG));
    }

    /** A subject typed by hand matches no listed subject: the backend refuses it and the form shows the error. */
    @Test
    public void contactUsShowsTheBackendsRefusal() throws Exception {
        signIn();
        Activity activity = AppHost.launch(ContactUsActivity.newIntent(RuntimeEnvironment.getApplication()), 3000);
        AppHost.type(activity.findViewById(R.id.contact_us_drop_down), "Something else");
        type(activity, R.id.contact_us_name, "Bo Lee");
        type(activity, R.id.contact_us_email, "bo@example.com");
        type(activity, R.id.contact_us_phone, "6105550101");
        type(activity, R.id.contact_us_message, "Hello");
        settle();
        AppHost.touch(activity.findViewById(R.id.above_bottom_primary_button));
        AppHost.run(3000);
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("UserFeedbackFailed"));
        assertNull(AppHost.backend().sentTo("bo@example.com"));
    }

    /** Types by touch into the field, brought into view first as a person scrolls to it. */
    private static void type(Activity activity, int field, String text) {
        View view = activity.findViewById(field);
        bringIntoView(view);
        AppHost.type(view, text);
    }

    private static void bringIntoView(View view) {
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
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
