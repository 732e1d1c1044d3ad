package com.veldaro.consumermobile.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.dto.SubmitOrderMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.time.OffsetDateTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the pumping screen's animated image, as a device does
public class PumpAndPayTest {

    /**
     * At store 101 (by location) the user picks pump 3, pays with a stored card and gets the pump's access code, which
     * shows in both of its arrangements and stays while the user walks to the pump and types it; the pump's status queue
     * then says authorized, pumping (5 gallons in 30 s), done, and the finished order opens as the receipt.
     */
    @Test
    public void pumpAndPayAuthorisesAPump() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = openAtStore(app);
        activity.findViewById(R.id.number_pad_3).performClick();
        activity.findViewById(R.id.number_pad_continue).performClick();
        AppHost.run(3000);
        // the payment widget offers the user's stored card
        assertFalse(((TextView) activity.findViewById(R.id.confirm_purchase_widget_line_item_text)).getText().toString().isEmpty());
        activity.findViewById(R.id.confirm_purchase_widget_confirm_button).performClick();
        AppHost.runUntil(() -> isShown(activity, R.id.pumping_enter_code_code), 10000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15)); // the user walks to the pump and types the code
        AppHost.run(300);
        assertTrue("the code stays on screen while the user types it", isShown(activity, R.id.pumping_enter_code_code));
        TextView code = activity.findViewById(R.id.pumping_enter_code_code);
        assertTrue(String.valueOf(code.getText()), code.getText().toString().matches("\\d{6}"));
        assertEquals(code.getText().toString(), PreferenceObjectWriter.getPumpSession(app).getAccessCode());
        assertEquals("Pump 3", ((TextView) activity.findViewById(R.id.pumping_pump_number)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.pump_error_container).getVisibility());
        // without a status queue the description goes under the code; the code keeps its place
        PumpAndPayActivity.getPumpingFragment((PumpAndPayActivity) activity).showQueueUrlNull();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
        View description = activity.findViewById(R.id.pumping_enter_code_description);
        assertTrue(code.getHeight() + " " + code.getBottom() + " " + description.getTop(), code.getHeight() > 0 && description.getTop() >= code.getBottom());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(40)); // authorized, then 30 s of fuel
        AppHost.runUntil(activity::isFinishing, 10000);
        Intent next, receipt = null;
        while ((next = shadowOf(activity).getNextStartedActivity()) != null) {
            receipt = next;
        }
        assertEquals(OrderDetailsActivity.class.getName(), receipt == null ? null : receipt.getComponent().getClassName());
        List<PumpAndPayOrder> orders = PreferenceObjectWriter.getPumpAndPayOrders(app);
        assertEquals("COMPLETED", orders.get(orders.size() - 1).getPumpStatus());
        Activity shown = AppHost.launch(receipt, 2000);
        String text = AppHost.describe(shown.getWindow().getDecorView());
        assertTrue(text, text.contains("\"Order complete\"") && text.contains("\"1 item\"") && text.contains("$15.95") // 5 gallons at $3.19
                && !text.contains(shown.getString(R.string.order_receipt_page_error_title)));
    }

    private static boolean isShown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown();
    }

    /** Another session takes pump 5 while the user is paying for it: the backend refuses and the picker shows why. */
    @Test
    public void pumpTakenMeanwhileIsRefused() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity activity = openAtStore(app);
        activity.findViewById(R.id.number_pad_5).performClick();
        activity.findViewById(R.id.number_pad_continue).performClick();
        AppHost.run(2000);

        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        PumpAndPaySessionMDTO other = PumpAndPayNetworkManager.startSession(app, token, 39.93, -75.33);
        CreditCardMDTO card = new CreditCardMDTO();
        card.setCreditCardNumber("5555555555554444");
        card.setCreditCardType("MASTERCARD");
        card.setCreditCardExpirationMonth(1);
        card.setCreditCardExpirationYear(2099);
        OrderPaymentMDTO payment = new OrderPaymentMDTO();
        payment.setCreditCard(card);
        SubmitOrderMDTO submit = new SubmitOrderMDTO();
        submit.setStoreNumber(101);
        submit.setPumpNumber(5);
        submit.setPayment(payment);
        PumpAndPayNetworkManager.submitOrder(app, token, other.getSessionId(), submit);

        activity.findViewById(R.id.confirm_purchase_widget_confirm_button).performClick();
        AppHost.run(3000);
        assertNotNull(((FragmentActivity) activity).getSupportFragmentManager().findFragmentByTag("PumpSubmitOrderError"));
        assertNull(PreferenceObjectWriter.getPumpSession(app).getAccessCode());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.number_pad_value).getVisibility());
    }

    /** At the pay step the hold text stands apart from More payment options, so a touch on the link opens the payment options. */
    @Test
    public void morePaymentOptionsOpensThePaymentOptions() throws Exception {
        Activity activity = openAtStore(RuntimeEnvironment.getApplication());
        AppHost.touch(activity.findViewById(R.id.number_pad_3));
        View next = activity.findViewById(R.id.number_pad_continue);
        next.requestRectangleOnScreen(new Rect(0, 0, next.getWidth(), next.getHeight()), true); // scrolled to, as a finger would
        AppHost.run(100);
        AppHost.touch(next);
        AppHost.run(3000);
        AppHost.touch(activity.findViewById(R.id.confirm_purchase_widget_more_payment_options));
        AppHost.run(300);
        Intent options = shadowOf(activity).getNextStartedActivity();
        assertEquals(WalletActivity.class.getName(), options == null ? null : options.getComponent().getClassName());
    }

    /** The session runs out on the pump screen: Start over on the expiry dialog opens pump and pay again. */
    @Test
    public void startOverAfterTheSessionRanOutOpensPumpAndPay() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PumpAndPaySessionMDTO dto = new PumpAndPaySessionMDTO();
        dto.setSessionId("s-1");
        dto.setStoreNumber(101);
        dto.setSessionExpiration(OffsetDateTime.now().plusSeconds(10));
        PumpAndPaySession session = new PumpAndPaySession(app, dto);
        session.setAlmostExpiredDialogShown(true); // the warning came before
        PreferenceObjectWriter.putPumpSession(app, session);
        FragmentActivity activity = (FragmentActivity) AppHost.launch(PumpAndPayActivity.newIntent(app), 1000);
        String expired = "com.veldaro.consumermobile.common.TAG_SESSION_EXPIRED_DIALOG";
        AppHost.runUntil(() -> activity.getSupportFragmentManager().findFragmentByTag(expired) != null, 15000);
        AppHost.touch(activity.getSupportFragmentManager().findFragmentByTag(expired).requireView().findViewById(R.id.button_primary));
        AppHost.run(300);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(PumpAndPayLandingActivity.class.getName(), next == null ? null : next.getComponent().getClassName());
    }

    /** Signs in with a stored card, stands at store 101 and opens pump and pay there. */
    private static Activity openAtStore(Application app) throws Exception {
        AppHost.signIn();
        AddCreditCardMDTO card = new AddCreditCardMDTO();
        card.setCreditCardNumber("4111111111111111");
        card.setCreditCardType("VISA");
        card.setCreditCardExpirationMonth(12);
        card.setCreditCardExpirationYear(2099);
        card.setCreditCardSecurityCode("123");
        PaymentNetworkManager.addCreditCard(app, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken(), card);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.93);
        here.setLongitude(-75.33);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        AppHost.backend().useClock(SystemClock::uptimeMillis); // the pumps' time moves with the host's (AppHost.run, idleFor)
        Activity activity = AppHost.launch(PumpAndPayLandingActivity.newIntent(app), 3000);
        assertTrue(activity instanceof PumpAndPayActivity);
        assertEquals(101, PreferenceObjectWriter.getPumpSession(app).getStoreNumber());
        return activity;
    }
}
