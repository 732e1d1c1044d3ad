package com.veldaro.consumermobile.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The More screen: its rows open account settings, and Log out ends the session. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class MoreTest {
    @Test
    public void accountSettingsRowOpensSettingsAndLogOutEndsTheSession() throws Exception {
        AppHost.signIn();
        Activity more = Robolectric.buildActivity(MoreActivity.class, MoreActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        AppHost.runUntil(() -> more.findViewById(R.id.fragment_recyclerview) != null, 10000);

        row(more, more.getString(R.string.more_account_settings)).performClick();
        AppHost.run(500);
        assertEquals(AccountSettingsActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());

        assertNotNull(PreferenceObjectWriter.getLogInDTO(more));
        row(more, more.getString(R.string.more_logout)).performClick();
        assertNull(PreferenceObjectWriter.getLogInDTO(more));
        assertEquals(LogInActivity.class.getName(), shadowOf(more).getNextStartedActivity().getComponent().getClassName());
    }

    /** The list row showing the text, scrolled into view. */
    public static View row(Activity activity, String text) throws InterruptedException {
        RecyclerView list = activity.findViewById(R.id.fragment_recyclerview);
        for (int position = 0; position < list.getAdapter().getItemCount(); position++) {
            list.scrollToPosition(position);
            AppHost.run(20);
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView label = list.getChildAt(i).findViewById(R.id.cell_simple_text_view);
                if (label != null && text.contentEquals(label.getText())) {
                    return list.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + text + " in\n" + AppHost.describe(list));
    }
}
