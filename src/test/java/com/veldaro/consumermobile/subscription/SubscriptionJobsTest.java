package com.veldaro.consumermobile.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCell;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.mbff.SubscriptionsNetworkManager;
import com.veldaro.consumermobile.common.util.featureflag.FeatureFlagPreferenceObjectWriter;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.more.MoreTest;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.subscription.ui.SubscriptionActivity;
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsBottomSheetFragment;
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsDetailActivity;
import com.veldaro.mbff.dto.SubscriptionMDTO;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The subscription jobs as a signed-in user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SubscriptionJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String token;
    private Intent start;

    @Before
    public void signIn() throws Exception {
        start = AppHost.signIn();
        token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
    }

    private static String text(Activity activity) {
        return AppHost.describe(activity.getWindow().getDecorView());
    }

    @Test
    public void listsAvailablePlans() throws Exception {
        Activity shown = AppHost.launch(SubscriptionActivity.Companion.newIntent(app, SubscriptionActivity.AVAILABLE_SUBS_TAB), 2000);
        assertTrue(text(shown), text(shown).contains("Coffee Club") && text(shown).contains("$9.99"));
    }

    /** Saves a card to the signed-in user's wallet on the stand-in, through the app's payment client. */
    private CreditCardMDTO addCard(String number, String type) throws Exception {
        AddCreditCardMDTO card = new AddCreditCardMDTO();
        card.setCreditCardNumber(number);
        card.setCreditCardExpirationMonth(12);
        card.setCreditCardExpirationYear(2099);
        card.setCreditCardSecurityCode("123");
        card.setCreditCardType(type);
        return PaymentNetworkManager.addCreditCard(app, token, card);
    }

    private String status(int subscriptionId) throws Exception {
        for (SubscriptionMDTO sub : SubscriptionsNetworkManager.Companion.getAllSubscriptions(app, token)) {
            if (sub.getSubscriptionId() == subscriptionId) {
                return sub.getStatus();
            }
        }
        return null;
    }

    /** The cancel warning's window, once the sheet's Cancel subscription is touched. */
    private static View cancelWarning(FragmentActivity active, View sheet) throws InterruptedException {
        View cancel = sheet.findViewById(R.id.subscription_cancel);
        int[] at = new int[2];
        AppHost.runUntil(() -> { // the sheet slides up into place
            cancel.getLocationInWindow(at);
            return at[1] + cancel.getHeight() <= sheet.getHeight();
        }, 3000);
        AppHost.touch(cancel);
        AppHost.runUntil(() -> active.getSupportFragmentManager().findFragmentByTag(ActiveSubsDetailActivity.TAG_SUB_WARNING_DIALOG) != null, 3000);
        DialogFragment warning = (DialogFragment) active.getSupportFragmentManager().findFragmentByTag(ActiveSubsDetailActivity.TAG_SUB_WARNING_DIALOG);
        assertTrue("no warning on touching Cancel at " + at[1] + "+" + cancel.getHeight() + " in\n" + AppHost.describe(sheet), warning != null);
        return warning.requireDialog().getWindow().getDecorView();
    }

    /**
     * From home, by touch: More -> Available subscriptions -> the plan, bought with a saved card; then More -> Active
     * subscriptions -> the plan -> Cancel subscription: the warning's No thanks closes it and keeps the plan, its
     * Cancel subscription cancels it.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as a device draws it, so the sheet is as tall as on a device
    public void subscribeThenCancel() throws Exception {
        addCard("4111111111111111", "VISA");
        Activity home = AppHost.launch(start, 3000);
        FeatureFlagPreferenceObjectWriter.setLocalConfigValue(app, true); // the app's own switches (subscriptions on)
        AppHost.touch(home.findViewById(R.id.bottom_nav_more));
        AppHost.run(300);
        Activity more = AppHost.launch(shadowOf(home).getNextStartedActivity(), 2000);
        AppHost.touch(MoreTest.row(more, more.getString(R.string.more_available_subscriptionz)));
        AppHost.run(300);
        Activity list = AppHost.launch(shadowOf(more).getNextStartedActivity(), 2000);
        AppHost.touch(list.findViewById(R.id.cell_container));
        AppHost.run(300);
        Activity detail = AppHost.launch(shadowOf(list).getNextStartedActivity(), 2000);
        assertTrue(text(detail), text(detail).contains("Coffee Club"));
        AppHost.touch(detail.findViewById(R.id.confirm_purchase_widget_confirm_button));
        AppHost.run(2000);
        assertEquals("ACTIVE", status(1));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10)); // the payment success animation
        Activity receipt = AppHost.launch(shadowOf(detail).getNextStartedActivity(), 1000);
        assertTrue(receipt.getClass().getName().endsWith("OrderDetailsActivity"));
        assertTrue(text(receipt), text(receipt).contains("\"$10.69\"")); // $9.99 and 7% tax
        // the receipt's price lines (further down its list): item total, tax, total
        PriceBreakdownCell prices = OrderDetailsActivity.getOrder((OrderDetailsActivity) receipt).getPriceBreakdownCell(receipt);
        assertEquals("9.99 0.70 10.69", prices.getTotal() + " " + prices.getNonDiscountedItems().get(0).getValue()
                + " " + prices.getNonDiscountedItems().get(1).getValue());

        RecyclerView lines = receipt.findViewById(R.id.fragment_recyclerview);
        lines.scrollToPosition(lines.getAdapter().getItemCount() - 1); // the receipt's end, under its order details title
        AppHost.run(300);
        assertTrue(text(receipt), text(receipt).contains("\"" + receipt.getString(R.string.order_detail_title) + "\""));

        AppHost.touch(MoreTest.row(more, more.getString(R.string.more_active_subscriptionz)));
        AppHost.run(300);
        list = AppHost.launch(shadowOf(more).getNextStartedActivity(), 2000);
        AppHost.touch(list.findViewById(R.id.cell_container));
        AppHost.run(300);
        FragmentActivity active = (FragmentActivity) AppHost.launch(shadowOf(list).getNextStartedActivity(), 2000);
        assertTrue(active instanceof ActiveSubsDetailActivity);
        assertEquals("COFFEE", ((TextView) active.findViewById(R.id.subz_name)).getText().toString());
        View sheet = ((DialogFragment) active.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActiveSubsBottomSheetFragment).findFirst().get()).requireDialog().getWindow().getDecorView();

        View warning = cancelWarning(active, sheet);
        String shown = AppHost.describe(warning);
        assertTrue(shown, shown.contains("\"" + active.getString(R.string.subz_active_cancel_subscription_header) + "\""));
        // the title, the text, Cancel subscription and No thanks lie one under another
        int bottom = 0;
        for (int id : new int[] {R.id.active_subs_header, R.id.active_subs_description, R.id.button_next, R.id.textview_close}) {
            View view = warning.findViewById(id);
            int[] at = new int[2];
            view.getLocationInWindow(at);
            assertTrue(shown, view.getHeight() > 0 && at[1] >= bottom);
            bottom = at[1] + view.getHeight();
        }
        AppHost.touch(warning.findViewById(R.id.textview_close));
        AppHost.run(500);
        // the sheet lies under the plan's ring, and the plan's terms show under Cancel subscription, in the window
        int[] ring = new int[2], top = new int[2], terms = new int[2];
        active.findViewById(R.id.custom_progress_layout).getLocationOnScreen(ring);
        sheet.findViewById(com.google.android.material.R.id.design_bottom_sheet).getLocationOnScreen(top);
        View description = sheet.findViewById(R.id.description_container);
        description.getLocationOnScreen(terms);
        assertTrue(ring[1] + active.findViewById(R.id.custom_progress_layout).getHeight() + " " + top[1] + "\n" + AppHost.describe(sheet),
                ring[1] + active.findViewById(R.id.custom_progress_layout).getHeight() <= top[1]
                        && description.getHeight() > 0 && terms[1] + description.getHeight() <= sheet.getHeight());
        assertEquals(null, active.getSupportFragmentManager().findFragmentByTag(ActiveSubsDetailActivity.TAG_SUB_WARNING_DIALOG));
        assertEquals("ACTIVE", status(1));

        AppHost.touch(cancelWarning(active, sheet).findViewById(R.id.button_next));
        AppHost.run(2000);
        assertEquals("CANCEL_REQUESTED", status(1));
    }

    /**
     * Active subscriptions -> the plan -> its card -> another card in the wallet, with the backend out of reach:
     * the failed change shows an error, as a failed cancel does.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text is measured as a device draws it, so the sheet is as tall as on a device
    @Config(qualifiers = "w320dp-h640dp") // the wallet's second card clear above its add buttons
    public void failedCardChangeShowsAnError() throws Exception {
        CreditCardMDTO card = addCard("4111111111111111", "VISA");
        addCard("5555555555554444", "MASTER_CARD");
        SubscriptionsNetworkManager.createSubscription(app, token, card.getId(), 1);
        Activity list = AppHost.launch(SubscriptionActivity.Companion.newIntent(app, SubscriptionActivity.ACTIVE_SUBS_TAB), 2000);
        AppHost.touch(list.findViewById(R.id.cell_container));
        AppHost.run(300);
        FragmentActivity active = (FragmentActivity) AppHost.launch(shadowOf(list).getNextStartedActivity(), 2000);
        View sheet = ((DialogFragment) active.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActiveSubsBottomSheetFragment).findFirst().get()).requireDialog().getWindow().getDecorView();
        View method = sheet.findViewById(R.id.subs_active_payment_method_view);
        int[] at = new int[2];
        AppHost.runUntil(() -> { // the sheet slides up into place
            method.getLocationInWindow(at);
            return at[1] + method.getHeight() <= sheet.getHeight();
        }, 3000);
        AppHost.touch(method);
        AppHost.run(300);
        Intent chooser = shadowOf(active).getNextStartedActivity();
        Activity wallet = AppHost.launch(chooser, 2000);
        ViewGroup cards = wallet.findViewById(R.id.fragment_recyclerview);
        View other = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (AppHost.describe(cards.getChildAt(i)).contains("4444")) {
                other = cards.getChildAt(i).findViewById(R.id.wallet_item_background);
            }
        }
        assertTrue(text(wallet), other != null);
        AppHost.backend().stop();
        AppHost.touch(other);
        AppHost.run(300);
        shadowOf(active).receiveResult(chooser, shadowOf(wallet).getResultCode(), shadowOf(wallet).getResultIntent());
        AppHost.run(2000);
        assertTrue(text(active), active.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof DialogFragment && !(f instanceof ActiveSubsBottomSheetFragment)));
    }
}
