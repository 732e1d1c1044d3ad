package com.veldaro.consumermobile.subscription;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.view.View;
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
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.subscription.ui.SubscriptionActivity;
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsBottomSheetFragment;
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsDetailActivity;
import com.veldaro.mbff.dto.SubscriptionMDTO;
import com.veldaro.mbff.dto.AddCreditCardMDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/** The subscription jobs as a signed-in user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SubscriptionJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void signIn() throws Exception {
        AppHost.signIn();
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

    private String status(int subscriptionId) throws Exception {
        for (SubscriptionMDTO sub : SubscriptionsNetworkManager.Companion.getAllSubscriptions(app, token)) {
            if (sub.getSubscriptionId() == subscriptionId) {
                return sub.getStatus();
            }
        }
        return null;
    }

    /** Subscribes with a saved card, opens the active subscription's details and cancels it. */
    @Test
    public void subscribeThenCancel() throws Exception {
        AddCreditCardMDTO card = new AddCreditCardMDTO();
        card.setCreditCardNumber("4111111111111111");
        card.setCreditCardExpirationMonth(12);
        card.setCreditCardExpirationYear(2099);
        card.setCreditCardSecurityCode("123");
        card.setCreditCardType("VISA");
        PaymentNetworkManager.addCreditCard(app, token, card);
        Activity list = AppHost.launch(SubscriptionActivity.Companion.newIntent(app, SubscriptionActivity.AVAILABLE_SUBS_TAB), 2000);
        list.findViewById(R.id.cell_container).performClick();
        Activity detail = AppHost.launch(shadowOf(list).getNextStartedActivity(), 2000);
        assertTrue(text(detail), text(detail).contains("Coffee Club"));
        detail.findViewById(R.id.confirm_purchase_widget_confirm_button).performClick();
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

        list = AppHost.launch(SubscriptionActivity.Companion.newIntent(app, SubscriptionActivity.ACTIVE_SUBS_TAB), 2000);
        list.findViewById(R.id.cell_container).performClick();
        Activity active = AppHost.launch(shadowOf(list).getNextStartedActivity(), 2000);
        assertTrue(active instanceof ActiveSubsDetailActivity);
        assertEquals("COFFEE", ((TextView) active.findViewById(R.id.subz_name)).getText().toString());
        View sheet = ((DialogFragment) ((FragmentActivity) active).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ActiveSubsBottomSheetFragment).findFirst().get()).requireDialog().getWindow().getDecorView();
        sheet.findViewById(R.id.subscription_cancel).performClick();
        AppHost.run(500);
        ((DialogFragment) ((FragmentActivity) active).getSupportFragmentManager().findFragmentByTag(ActiveSubsDetailActivity.TAG_SUB_WARNING_DIALOG))
                .requireView().findViewById(R.id.button_next).performClick();
        AppHost.run(2000);
        assertEquals("CANCEL_REQUESTED", status(1));
    }
}
