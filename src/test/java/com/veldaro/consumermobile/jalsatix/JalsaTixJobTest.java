package com.veldaro.consumermobile.jalsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.mbff.dto.AddCreditCardMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Scan and go: at store 101 the landing screen starts a session on the stand-in and opens the
 * scanner with it, as the app's callers open it; from the scan-and-go link, barcodes typed on the
 * scanner (the host's camera gives no frames) fill the bag, which checkout pays for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class JalsaTixJobTest {
    @Test
    public void landingAtAStoreStartsASessionAndOpensTheScanner() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.standAt(39.93, -75.33, Manifest.permission.CAMERA);
        AppHost.signIn();

        Activity landing = Robolectric.buildActivity(JalsaTixLandingActivity.class, JalsaTixLandingActivity.newIntent(app)).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            AppHost.run(100);
            next = shadowOf(landing).getNextStartedActivity();
        }
        assertEquals(JalsaTixActivity.class.getName(), next.getComponent().getClassName());
        JalsaTixSession session = next.getParcelableExtra(JalsaTixActivity.EXTRA_SESSION);
        assertEquals(101, session.getStoreNumber());
        assertTrue(session.isValid(app));
        assertTrue(landing.isFinishing());
    }

    @Test
    public void scanAndGoFromTheLinkPaysForTwoTypedItems() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.standAt(39.93, -75.33, Manifest.permission.CAMERA);
        AppHost.signIn();
        AddCreditCardMDTO card = new AddCreditCardMDTO().creditCardNumber("4111111111111111").creditCardType("VISA")
                .creditCardExpirationMonth(12).creditCardExpirationYear(2030).creditCardSecurityCode("123");
        PaymentNetworkManager.addCreditCard(app, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken(), card);

        Activity scanner = AppHost.launch(DeepLinkHandler.getLaunchIntent(app, "veldaro://scango"), 3000);
        assertTrue(scanner instanceof JalsaTixActivity);
        ((FragmentActivity) scanner).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof DialogFragment).forEach(f -> ((DialogFragment) f).requireDialog().cancel()); // the first-use tutorial
        AppHost.run(300);
        String session = PreferenceObjectWriter.getJalsaTixSession(app).getSessionId();
        for (String barcode : new String[] {"0001000050034", "0001000050041"}) {
            int before = PreferenceObjectWriter.getSessionItemBasket(app, session).getSize();
            scanner.findViewById(R.id.scan_and_go_barcode_lookup).performClick();
            AppHost.run(300);
            ((VeldaroEditText) scanner.findViewById(R.id.barcode_entry_field)).getTextInputEditText().setText(barcode);
            VeldaroButton lookUp = scanner.findViewById(R.id.barcode_lookup_button);
            assertTrue(lookUp.isShown() && lookUp.isEnabled() && "Look up".equals(lookUp.getText()));
            lookUp.performClick();
            AppHost.runUntil(() -> PreferenceObjectWriter.getSessionItemBasket(app, session).getSize() > before, 5000);
            scanner.onBackPressed();
        }
        View bagButton = scanner.findViewById(R.id.item_basket_container);
        assertTrue(AppHost.describe(bagButton), AppHost.describe(bagButton).contains("\"Bag\""));
        // While the "added to your bag" note shows below the bar, its text reads and a finger on Bag opens the bag.
        assertTrue(scanner.findViewById(R.id.text_notification).isShown()
                && scanner.findViewById(R.id.component_text_notification_textview).getHeight() > 0);
        AppHost.touch(bagButton);
        AppHost.run(50);
        Activity bag = AppHost.launch(shadowOf(scanner).getNextStartedActivity(), 2000);
        bag.findViewById(R.id.confirm_purchase_completed_button).performClick();
        AppHost.runUntil(() -> shadowOf(bag).peekNextStartedActivity() != null, 5000);
        Activity checkout = AppHost.launch(shadowOf(bag).getNextStartedActivity(), 2000);
        checkout.findViewById(R.id.confirm_purchase_widget_confirm_button).performClick();
        AppHost.runUntil(() -> PreferenceObjectWriter.getCompletedJalsaTixOrder(app) != null, 8000);
        Order paid = PreferenceObjectWriter.getCompletedJalsaTixOrder(app);
        assertTrue(AppHost.describe(checkout.getWindow().getDecorView()), paid != null && paid.getItemCount() == 2);
    }
}
