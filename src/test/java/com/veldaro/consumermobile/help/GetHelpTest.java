package com.veldaro.consumermobile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class GetHelpTest {

    /** The help page lists the stand-in's topics; the footer opens contact us, a topic opens its text. */
    @Test
    public void helpTopicsComeFromTheBackend() throws Exception {
        ContactUsTest.signIn();
        Activity activity = AppHost.launch(GetHelpActivity.newIntent(RuntimeEnvironment.getApplication()), 3000);
        String screen = AppHost.describe(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("#cell_delivered_topic_message \"Account and sign in\"")
                && screen.contains("\"Payments\"") && screen.contains("\"Orders and refunds\""));

        RecyclerView list = activity.findViewById(R.id.fragment_recyclerview);
        list.findViewHolderForAdapterPosition(4).itemView.performClick();
        assertEquals(ContactUsActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        AppHost.run(1000);
        screen = AppHost.describe(activity.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"Sign in with your email and password, or ask for a one-time code.\""));
    }
}
