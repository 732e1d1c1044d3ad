package com.veldaro.consumermobile.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.messages.iam.InAppMessage;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.home.ui.HomeActivityV2;
import com.veldaro.consumermobile.home.ui.OrdersDisplayActivity;
import com.veldaro.consumermobile.home.ui.StoreModeActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/** Home jobs of a signed-in user: the home feed (redesigned and classic), store mode at a store, in-app messages, the orders display. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class HomeJobsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Signs in and returns the screen the log-in opened; the device stands at store 101 if asked. */
    private Intent signIn(boolean atStore) throws Exception {
        if (atStore) {
            AppHost.standAt(39.93, -75.33, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        }
        return AppHost.signIn();
    }

    private static String screen(Activity activity) {
        return AppHost.describe(activity.getWindow().getDecorView());
    }

    @Test
    public void homeFeedAfterSignInGreetsTheUserAndShowsOffers() throws Exception {
        Intent home = signIn(false);
        assertEquals(HomeActivityV2.class.getName(), home.getComponent().getClassName());
        Activity shown = AppHost.launch(home, 3000);
        String screen = screen(shown);
        assertTrue(screen, screen.contains("\"Hi, Ann\""));
        assertTrue(screen, screen.contains("\"Free coffee\""));
        assertTrue(screen, screen.contains("\"$1 off a hoagie\""));
        assertTrue(screen, shown.findViewById(R.id.swipeRefresh_layout).getHeight() > 0);
    }

    @Test
    public void classicHomeAtAStoreShowsThatStore() throws Exception {
        signIn(true);
        FeatureConfigHelper.Companion.setHomeRedesignLocalConfig(app, false);
        FeatureConfigHelper.Companion.setLocalConfig(app, true); // car wash is on in the local flags
        Activity home = AppHost.launch(HomeActivity.newIntent(app), 3000);
        assertEquals(HomeActivity.class, home.getClass());
        String screen = screen(home);
        assertTrue(screen, screen.contains("\"Hi, Ann\""));
        assertTrue(screen, screen.contains("\"You are at store #101\""));
        View carWash = home.findViewById(R.id.cell_in_store_carwash);
        assertEquals(View.VISIBLE, carWash.getVisibility());
        carWash.findViewById(R.id.instore_feature_container).performClick(); // the tile takes taps on its inner container
        assertEquals(CarWashActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.home_in_store_favorite_text).performClick();
        AppHost.runUntil(() -> screen(home).contains("\"Store saved\""), 5000);
        assertTrue(screen(home), screen(home).contains("\"Store saved\""));
    }

    @Test
    public void inAppMessageHeldBackAtLogInShowsOnHome() throws Exception {
        signIn(false);
        MarketingCloudSdk.requestSdk(sdk -> sdk.getInAppMessageManager().deliver(new InAppMessage("m1", "Hello", "Coffee is on us today")));
        AppHost.run(200);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        FeatureConfigHelper.Companion.setHomeRedesignLocalConfig(app, false);
        AppHost.launch(HomeActivity.newIntent(app), 3000);
        assertEquals("Coffee is on us today", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertTrue(PreferenceObjectWriter.getInAppMessages(app).isEmpty());
    }

    @Test
    public void inAppMessageHeldBackAtLogInShowsOnTheHomeLogInOpens() throws Exception {
        // far from any store, with location and notifications allowed: home asks for neither
        AppHost.standAt(45.0, -100.0, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        Intent home = AppHost.signIn();
        MarketingCloudSdk.requestSdk(sdk -> sdk.getInAppMessageManager().deliver(new InAppMessage("m1", "Hello", "Coffee is on us today")));
        AppHost.run(200);
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        AppHost.launch(home, 3000); // the first start shows the home tutorial
        assertEquals(HomeActivityV2.class, AppHost.launch(home, 3000).getClass());
        assertEquals("Coffee is on us today", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void storeModeAtAStoreListsItsFeatures() throws Exception {
        Activity home = AppHost.launch(signIn(true), 3000); // the first start's tutorial lies over home in its own window
        tap(home, "At this store"); // home's panel opens store mode
        Activity store = AppHost.launch(shadowOf(home).getNextStartedActivity(), 3000);
        assertEquals(StoreModeActivity.class, store.getClass());
        String screen = screen(store);
        assertTrue(screen, screen.contains("\"At this store\""));
        assertTrue(screen, screen.contains("#action_card_title \"Car Wash\""));
        assertTrue(screen, screen.contains("#action_card_title \"Ev Charging\""));
        assertTrue(screen, screen.contains("\"Save store\"") && screen.contains("\"Store details\""));
        assertTrue(screen, screen.contains("\"Rewards card\"") && store.findViewById(R.id.msr_card_barcode).getHeight() > 1); // the loyalty card's barcode of its number shows

        // a feature card opens its feature through its deep link, the lowest reached by scrolling at the host's size
        tap(store, "Pump And Pay");
        assertEquals(PumpAndPayLandingActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        tap(store, "Diesel");
        assertEquals(FindAVeldaroActivity.class.getName(), shadowOf(store).getNextStartedActivity().getComponent().getClassName());
        store.onBackPressed();
        assertTrue(store.isFinishing());
    }

    @Test
    public void homeSpotlightShowsItsPromosAndAMoreStuffCardOpensItsScreen() throws Exception {
        Activity home = AppHost.launch(signIn(false), 3000);
        String screen = screen(home);
        assertTrue(screen, screen.contains("\"Order now\"") && screen.contains("\"Stuff for you\"") && screen.contains("\"More stuff\""));
        ViewGroup promos = home.findViewById(R.id.spotlight_section_promo_slider);
        assertTrue(promos.isShown() && promos.getChildCount() > 0 && promos.getChildAt(0).getWidth() > 0); // the promo slider's tiles show
        ViewGroup pumpAndPay = (ViewGroup) find(home.getWindow().getDecorView(), VeldaroButtonNew.class, "Pump & pay");
        assertNotNull(AppHost.reading(pumpAndPay.getChildAt(pumpAndPay.getChildCount() - 1), "Pump & pay")); // a feature button's label lies on its top layer
        View card = ((ViewGroup) home.findViewById(R.id.more_stuff_promos)).getChildAt(0).findViewById(R.id.offer_pod_image);
        card.requestRectangleOnScreen(new Rect(0, 0, card.getWidth(), card.getHeight()), true);
        AppHost.run(100);
        AppHost.touch(card); // the first More stuff card, Gift cards, opens pay
        AppHost.run(200);
        assertEquals(PayActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    /** The first shown view of the given type that shows the given text. */
    private static View find(View view, Class<? extends View> type, String text) {
        if (type.isInstance(view) && AppHost.describe(view).contains("\"" + text + "\"")) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the middle of the shown text as a finger does: the view that lies there takes the touch. */
    public static void tap(Activity activity, String text) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        View label = find(root, TextView.class, text);
        assertNotNull(AppHost.describe(root), label);
        label.requestRectangleOnScreen(new Rect(0, 0, label.getWidth(), label.getHeight()), true); // scrolled to, as a finger would
        AppHost.run(100);
        AppHost.touch(label);
        AppHost.run(200);
    }

    @Test
    public void firstHomeStartShowsTheTutorialOnAReadablePage() throws Exception {
        FragmentActivity home = (FragmentActivity) AppHost.launch(signIn(false), 3000);
        View page = ((DialogFragment) home.getSupportFragmentManager().findFragmentByTag("HomeTutorial")).requireView().findViewById(R.id.pager_item);
        TextView title = page.findViewById(R.id.tutorial_header); // the page holds its title, drawn on the page's colour
        assertEquals("Order ahead", title.getText().toString());
        assertTrue(ColorUtils.calculateContrast(title.getCurrentTextColor(), ((ColorDrawable) page.getBackground()).getColor()) >= 4.5);
    }

    @Test
    public void ordersDisplayOfANewUserShowsTheEmptyView() throws Exception {
        signIn(false);
        Activity orders = AppHost.launch(OrdersDisplayActivity.Companion.newIntent(app), 2000);
        assertEquals(View.VISIBLE, orders.findViewById(R.id.orders_display_empty_view).getVisibility());
    }
}
