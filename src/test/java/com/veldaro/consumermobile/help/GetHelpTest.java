package com.veldaro.consumermobile.help;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.WindowManagerGlobal;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.CarWashJobsTest;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.featureflag.FeatureFlagPreferenceObjectWriter;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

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

    /** The Refunds link opens the refundable orders on first open; a line of two washes asks how many were missing. */
    @Test
    public void refundsLinkLeadsToTheMissingQuantity() throws Exception {
        Activity help = openMissingItemsOfTwoWashes();
        AppHost.runUntil(() -> AppHost.describe(help.getWindow().getDecorView()).contains("Select the missing items"), 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out the rows
        String screen = AppHost.describe(help.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Select the missing items") && screen.contains("\"Qty: 1\""));
    }

    /** Signed in with a line of two washes bought, the Refunds link, that order and "Items were missing". */
    private static Activity openMissingItemsOfTwoWashes() throws Exception {
        ContactUsTest.signIn();
        Context app = RuntimeEnvironment.getApplication();
        CarWashJobsTest.buyWashes(app, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken(), 2);
        FeatureFlagPreferenceObjectWriter.setLocalConfigValue(app, true); // the app's own switches: refunds on
        Activity help = AppHost.launch(DeepLinkHandler.getLaunchIntent(app, "veldaro://customerservice?page=refunds"), 3000);
        clickRow(help, "Which order do you need help with?", 2);
        clickRow(help, "Items were missing", -1);
        return help;
    }

    /** A quantity picked on the missing items step stays picked when its row is bound again (scrolled off and back). */
    @Test
    public void pickedQuantityStaysWhenTheRowIsBoundAgain() throws Exception {
        Activity help = openMissingItemsOfTwoWashes();
        AppHost.runUntil(() -> AppHost.describe(help.getWindow().getDecorView()).contains("\"Qty: 1\""), 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out the rows
        AppHost.touch(help.findViewById(R.id.selectable_item_quantity_selector));
        AppHost.run(500);
        String[] windows = WindowManagerGlobal.getInstance().getViewRootNames();
        AppHost.touch(AppHost.reading(WindowManagerGlobal.getInstance().getRootView(windows[windows.length - 1]), "2"));
        AppHost.run(500);
        assertTrue(AppHost.describe(shownList(help)), AppHost.describe(shownList(help)).contains("\"Qty: 2\""));

        shownList(help).getAdapter().notifyDataSetChanged(); // each row bound again, as when scrolled back into view
        AppHost.run(500);
        String screen = AppHost.describe(shownList(help));
        assertTrue(screen, screen.contains("\"Qty: 2\""));
    }

    /** A help link that names an order (items missing) opens that order's step, as picking the order does. */
    @Test
    public void linkWithAnOrderNumberOpensThatOrder() throws Exception {
        ContactUsTest.signIn();
        Context app = RuntimeEnvironment.getApplication();
        CarWashJobsTest.buyWashes(app, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken(), 2);
        FeatureFlagPreferenceObjectWriter.setLocalConfigValue(app, true); // the app's own switches: refunds on
        AppHost.launch(DeepLinkHandler.getLaunchIntent(app, "veldaro://customerservice?page=refunds"), 3000); // the refundable orders
        AppHost.runUntil(() -> PreferenceObjectWriter.getRefundableOrders(app) != null, 3000);
        int number = PreferenceObjectWriter.getRefundableOrders(app).get(0).getOrderNumber();
        Activity help = AppHost.launch(DeepLinkHandler.getLaunchIntent(app, "veldaro://customerservice?page=itemsmissing&orderNumber=" + number), 3000);
        AppHost.runUntil(() -> AppHost.describe(help.getWindow().getDecorView()).contains("Select the missing items"), 3000);
        String screen = AppHost.describe(help.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Select the missing items"));
    }

    /** Clicks the row at the position (or the first row holding the text) of the shown list, once the text shows. */
    private static void clickRow(Activity activity, String text, int position) throws InterruptedException {
        AppHost.runUntil(() -> shownList(activity) != null && AppHost.describe(shownList(activity)).contains(text), 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out the rows
        RecyclerView list = shownList(activity);
        for (int i = 0; position < 0 && i < list.getChildCount(); i++) {
            position = AppHost.describe(list.getChildAt(i)).contains(text) ? list.getChildAdapterPosition(list.getChildAt(i)) : position;
        }
        assertTrue(AppHost.describe(list), AppHost.describe(list).contains(text) && position >= 0);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        AppHost.run(500);
    }

    private static RecyclerView shownList(Activity activity) {
        Fragment shown = ((FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.activity_fragment_holder);
        return shown == null || shown.getView() == null ? null : shown.getView().findViewById(R.id.fragment_recyclerview);
    }
}
