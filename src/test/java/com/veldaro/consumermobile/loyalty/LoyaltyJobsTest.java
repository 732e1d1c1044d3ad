package com.veldaro.consumermobile.loyalty;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.carwash.CarWashJobsTest;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.common.network.mbff.LoyaltyNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.loyalty.ui.dialog.ConfirmRewardDialog;
import com.veldaro.consumermobile.loyalty.ui.dialog.OffersTutorialDialog;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.mbff.dto.LoyaltyTierStatusMDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The loyalty jobs as a signed-in user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class LoyaltyJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String token;
    private Intent start;

    @Before
    public void signIn() throws Exception {
        start = AppHost.signIn();
        token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
    }

    /** Earns points the way a user does: pays for four car washes (10 points a dollar). */
    private void earnPoints() throws Exception {
        CarWashJobsTest.buyWashes(app, token, 4);
    }

    private static String text(Activity activity) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out what the workers bound
        return AppHost.describe(activity.getWindow().getDecorView());
    }

    private int points() throws Exception {
        return LoyaltyNetworkManager.getRewards(app, token).getSpendablePoints();
    }

    /** The card list shows the user's card; the loyalty screen shows the year's points and what the next tier needs. */
    @Test
    public void loyaltyCardShownWithPointsAndTier() throws Exception {
        Activity cards = AppHost.launch(LoyaltyCardActivity.newIntent(app), 2000);
        assertTrue(text(cards).contains(PreferenceObjectWriter.getLoyaltyCards(app).get(0).getCardNumber()));
        earnPoints();
        LoyaltyTierStatusMDTO status = LoyaltyNetworkManager.getLoyalty(app, token).getLoyaltyTierStatus();
        int year = status.getTotalPoints();
        int nextLevel = status.getCurrentTierIndex() == 0 ? 1000 : 2500; // the screen's first two tier bars
        Activity info = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_LOYALTY, null), 2000);
        text(info);
        assertEquals(year + " points this year", ((TextView) info.findViewById(R.id.tier_points)).getText().toString());
        assertEquals((nextLevel - year) + " points to the next level", ((TextView) info.findViewById(R.id.points_left)).getText().toString());
        // the page's "Add a loyalty card" link, scrolled to, lies above the bottom bar, and a tap opens the card list
        View link = info.findViewById(R.id.add_card_text);
        link.requestRectangleOnScreen(new Rect(0, 0, link.getWidth(), link.getHeight()), true);
        AppHost.run(100);
        int[] linkAt = new int[2], barAt = new int[2];
        link.getLocationInWindow(linkAt);
        info.findViewById(R.id.bottom_appbar).getLocationInWindow(barAt);
        assertTrue(linkAt[1] + " " + barAt[1], linkAt[1] + link.getHeight() <= barAt[1]);
        link.performClick();
        assertEquals(LoyaltyCardActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * From home, by touch: Rewards -> Add a loyalty card; the card list's hint stands below the header, and its Add a loyalty card, across the window,
     * opens the form; the number and name typed, Add card adds the card; touched in the list, it opens its edit
     * page, whose fields and switch read what they are.
     */
    @Test
    public void addLoyaltyCard() throws Exception {
        Activity home = AppHost.launch(start, 3000);
        AppHost.touch(home.findViewById(R.id.common_veldaro_header_title));
        AppHost.run(300);
        Activity info = AppHost.launch(shadowOf(home).getNextStartedActivity(), 2000);
        View link = info.findViewById(R.id.add_card_text);
        link.requestRectangleOnScreen(new Rect(0, 0, link.getWidth(), link.getHeight()), true);
        AppHost.run(100);
        AppHost.touch(link);
        AppHost.run(300);
        Activity cards = AppHost.launch(shadowOf(info).getNextStartedActivity(), 2000);
        View add = cards.findViewById(R.id.loyalty_wallet_add_card);
        text(cards);
        int[] hintAt = new int[2], barAt = new int[2]; // the hint (Swipe a card to remove it.) stands below the red header
        AppHost.reading(cards.getWindow().getDecorView(), cards.getString(R.string.wallet_instructions)).getLocationInWindow(hintAt);
        View bar = cards.findViewById(R.id.app_bar_layout);
        bar.getLocationInWindow(barAt);
        assertTrue(hintAt[1] + " " + barAt[1], hintAt[1] > barAt[1] + bar.getHeight());
        assertEquals(cards.getString(R.string.p9_add_card), ((TextView) add.findViewById(R.id.veldaro_button_text)).getText().toString());
        assertTrue(add.getWidth() + " px", add.getWidth() > cards.getWindow().getDecorView().getWidth() / 2);
        AppHost.touch(add);
        AppHost.run(500);
        AppHost.type(cards.findViewById(R.id.register_card_number), "6277555000000123");
        AppHost.type(cards.findViewById(R.id.register_name), "Family card");
        AppHost.touch(cards.findViewById(R.id.register_add_card_button));
        AppHost.run(2000);
        assertTrue(PreferenceObjectWriter.getLoyaltyCards(app).stream()
                .anyMatch(c -> "6277555000000123".equals(c.getCardNumber()) && "Family card".equals(c.getCardName())));

        AppHost.touch(AppHost.reading(cards.getWindow().getDecorView(), "Family card"));
        AppHost.run(500);
        assertEquals(cards.getString(R.string.pay_edit_card_number_hint), ((VeldaroEditText) cards.findViewById(R.id.loyalty_edit_card_number_edit_text))
                .getTextInputEditText().getHint().toString());
        assertEquals(cards.getString(R.string.p9_card_name), ((VeldaroEditText) cards.findViewById(R.id.loyalty_edit_card_name_edit_text))
                .getTextInputEditText().getHint().toString());
        assertEquals(cards.getString(R.string.p9_primary_card), ((TextView) cards.findViewById(R.id.loyalty_edit_primary_switch)).getText().toString());
    }

    /**
     * A reward bought with points, its list opened from Home's rewards button after the points were earned (it was
     * last seen with nothing to get): the stand-in takes its cost off the user's points and books it.
     */
    @Test
    public void redeemRewardDeductsPoints() throws Exception {
        AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_REWARDS, null), 2000).finish();
        earnPoints();
        Activity home = AppHost.launch(HomeActivity.newIntent(app), 3000);
        home.findViewById(R.id.rewards_fab).performClick();
        Activity rewards = AppHost.launch(shadowOf(home).getNextStartedActivity(), 2000);
        ((ViewGroup) ((ViewGroup) rewards.findViewById(R.id.bottom_button_holder)).getChildAt(0)).getChildAt(0).performClick();
        assertTrue(text(rewards).contains("Free coffee"));
        int before = points();
        rewards.findViewById(R.id.cell_get_rewards_point_value).performClick();
        AppHost.run(300);
        DialogFragment confirm = (DialogFragment) ((FragmentActivity) rewards).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ConfirmRewardDialog).findFirst().get();
        confirm.requireView().findViewById(R.id.purchase_layout).performClick();
        AppHost.run(2000);
        assertEquals(before - 300, points());
        assertEquals(1, LoyaltyNetworkManager.getRewards(app, token).getRedeemedRewards().size());
    }

    /** The offers tab lists the offers; activating one is recorded on the stand-in. */
    @Test
    public void offersListedAndActivated() throws Exception {
        Activity screen = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_OFFERS, null), 2000);
        ViewGroup list = screen.findViewById(R.id.available_offers_recyclerview);
        View hoagie = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.offer_card_title);
            if ("$1 off a hoagie".contentEquals(title.getText())) {
                hoagie = list.getChildAt(i);
            }
        }
        assertTrue(text(screen), hoagie != null);
        hoagie.findViewById(R.id.offer_card_action_btn).performClick();
        AppHost.run(2000);
        assertTrue(LoyaltyNetworkManager.getLoyalty(app, token).getOffers().stream()
                .anyMatch(o -> o.getOfferId() == 2 && Boolean.TRUE.equals(o.getIsAccepted())));
    }

    /**
     * Fuel tab: "Spend all points" asks in a dialog with art; at the host's size (320x470) a finger's tap on its
     * Spend points (the art gives way, the button stays in the window) buys the fuel reward with those points.
     */
    @Test
    public void spendAllPointsOnFuel() throws Exception {
        CarWashJobsTest.buyWashes(app, token, 5);
        int before = points();
        Activity fuel = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_OFFERS,
                app.getString(R.string.fuel_tab_name)), 2000);
        fuel.findViewById(R.id.fuel_spend_all_points_button).performClick();
        AppHost.run(300);
        AppHost.touch(((FragmentActivity) fuel).getSupportFragmentManager().findFragmentByTag("SpendPointsWarning")
                .requireView().findViewById(R.id.button_primary));
        AppHost.run(2000);
        assertEquals(before - 400, points());
    }

    /** The offers header's Help, tapped at the host's size, opens the offers tutorial. */
    @Test
    public void offersHelpOpensItsTutorial() throws Exception {
        Activity screen = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_OFFERS, null), 2000);
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        fragments.getFragments().stream().filter(f -> f instanceof DialogFragment).forEach(f -> ((DialogFragment) f).dismissNow());
        AppHost.touch(screen.findViewById(R.id.rewards_tutorial_button_container));
        AppHost.run(300);
        assertTrue(fragments.getFragments().stream().anyMatch(f -> f instanceof OffersTutorialDialog));
    }

    /** Opened at the offers tab, one back leaves the offers for the loyalty screen. */
    @Test
    public void backFromTheOffersTabOpensTheLoyaltyScreen() throws Exception {
        Activity screen = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_OFFERS, null), 2000);
        FragmentManager fragments = ((FragmentActivity) screen).getSupportFragmentManager();
        fragments.getFragments().stream().filter(f -> f instanceof DialogFragment).forEach(f -> ((DialogFragment) f).dismissNow());
        ((FragmentActivity) screen).getOnBackPressedDispatcher().onBackPressed();
        AppHost.run(300);
        View tierPoints = screen.findViewById(R.id.tier_points);
        assertTrue(text(screen), tierPoints != null && tierPoints.isShown());
    }

    /**
     * An offer added to the card shows among the active offers across the window, its button reading "Added"; its
     * Remove there takes that offer off the card and the screen, and the available ones stay.
     */
    @Test
    public void activatedOfferShownInSliderAndRemoved() throws Exception {
        Activity screen = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_OFFERS, null), 2000);
        ((ViewGroup) screen.findViewById(R.id.available_offers_recyclerview)).getChildAt(0).findViewById(R.id.offer_card_action_btn).performClick();
        AppHost.run(2000);
        text(screen);
        View card = ((ViewGroup) screen.findViewById(R.id.feature_slider_recycler)).getChildAt(0);
        VeldaroButtonNew button = card.findViewById(R.id.offer_card_action_btn);
        assertTrue(card.getWidth() + " px", card.getWidth() > screen.getWindow().getDecorView().getWidth() / 2 && button.getHeight() > 0);
        assertEquals("Added", button.getText());
        card.findViewById(R.id.offer_card_remove_btn).performClick();
        AppHost.run(2000);
        String shown = text(screen);
        assertTrue(shown, shown.contains("Active offers (0)") && !shown.contains("Free coffee") && shown.contains("$1 off a hoagie"));
        assertTrue(LoyaltyNetworkManager.getLoyalty(app, token).getOffers().stream().noneMatch(o -> Boolean.TRUE.equals(o.getIsAccepted())));
    }

    /** At the host's width (320) the Rewards and Offers toggles, each an icon beside its label, read on one line. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as a device draws it
    public void rewardsAndOffersTogglesReadOnOneLine() throws Exception {
        Activity screen = AppHost.launch(RewardsAndOffersActivity.newIntent(app, RewardsAndOffersActivity.STARTING_TAB_REWARDS, null), 2000);
        text(screen);
        ViewGroup toggles = screen.findViewById(R.id.bottom_button_holder);
        for (int i = 0; i < toggles.getChildCount(); i++) {
            TextView label = toggles.getChildAt(i).findViewById(R.id.veldaro_button_text);
            assertEquals(label.getText().toString(), 1, label.getLineCount());
        }
    }
}
