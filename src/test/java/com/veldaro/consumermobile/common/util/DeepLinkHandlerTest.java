package com.veldaro.consumermobile.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.messaging.RemoteMessage;
import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.home.ui.HomeActivityV2;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.more.MoreActivity;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.consumermobile.receipt.ReceiptListActivity;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;

/** Deep links (custom scheme and universal https links) into the screen they open, for a signed-in user: parsed, from outside the app, from a push. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class DeepLinkHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void signedIn() {
        String payload = "{\"iss\":\"cli\",\"exp\":" + (System.currentTimeMillis() / 1000 + 600) + "}";
        LoginResponseMDTO login = new LoginResponseMDTO();
        login.setAuthorizationToken("e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln");
        PreferenceObjectWriter.putLogInDTO(app, login);
    }

    @Test
    public void linksOpenTheirScreens() {
        Object[][] routes = {
                {"veldaro://pumpandpay", PumpAndPayLandingActivity.class},
                {"veldaro://home", HomeActivityV2.class},
                {"veldaro://buygift", PayActivity.class},
                {"veldaro://accountsettings", MoreActivity.class},
                {"veldaro://customerservice?page=nosuchpage", GetHelpActivity.class},
                {"veldaro://order?page=menu&storeNumber=x", OrderActivity.class},
                {"https://www.example.com/universal/loyalty", LoyaltyCardActivity.class},
                {"https://www.example.com/universal/deepLink?link=veldaro%3A%2F%2Freceipts", ReceiptListActivity.class},
        };
        for (Object[] route : routes) {
            Intent intent = DeepLinkHandler.getLaunchIntent(app, (String) route[0]);
            assertEquals((String) route[0], ((Class<?>) route[1]).getName(), intent.getComponent().getClassName());
        }
        assertNull(DeepLinkHandler.getLaunchIntent(app, "veldaro://nosuchscreen"));
        assertNull(DeepLinkHandler.getLaunchIntent(app, "veldaro://accountsettings?page=nosuchpage"));
        assertNull(DeepLinkHandler.getLaunchIntent(app, null));
        Intent web = DeepLinkHandler.getLaunchIntent(app, "https://www.example.com/universal/nosuchscreen");
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.example.com/universal/nosuchscreen", web.getDataString());
    }

    @Test
    public void linksWithoutAnActionOpenNothing() {
        assertNull(DeepLinkHandler.getLaunchIntent(app, "https://www.example.com/universal"));
        assertNull(DeepLinkHandler.getLaunchIntent(app, "https://www.example.com/universal/deepLink"));
    }

    @Test
    public void linkParametersReachTheScreen() {
        Intent offers = DeepLinkHandler.getLaunchIntent(app, "veldaro://offers?offerType=21+");
        assertEquals(RewardsAndOffersActivity.class.getName(), offers.getComponent().getClassName());
        assertTrue(extras(offers), extras(offers).contains("=21+;"));
        Intent universalOffers = DeepLinkHandler.getLaunchIntent(app, "https://www.example.com/universal/offers/offerType=deals");
        assertEquals(RewardsAndOffersActivity.class.getName(), universalOffers.getComponent().getClassName());
        assertTrue(extras(universalOffers), extras(universalOffers).contains("=deals;"));

        Intent contact = DeepLinkHandler.getLaunchIntent(app, "veldaro://customerservice?page=contactus&orderNumber=1234&claimId=x1");
        assertEquals(ContactUsActivity.class.getName(), contact.getComponent().getClassName());
        assertTrue(extras(contact), extras(contact).contains("=1234;"));
        Intent missing = DeepLinkHandler.getLaunchIntent(app, "veldaro://customerservice?page=itemsmissing&orderNumber=77");
        assertTrue(extras(missing), extras(missing).contains("=ITEMS_MISSING;") && extras(missing).contains("=77;"));

        assertTrue(DeepLinkHandler.isValidDeepLinkUrl(app, "veldaro://pay"));
        assertTrue(DeepLinkHandler.isValidDeepLinkUrl(app, "https://www.example.com/universal/pay"));
        assertFalse(DeepLinkHandler.isValidDeepLinkUrl(app, "http://www.example.com/universal/pay"));
    }

    @Test
    public void linksFromOutsideTheAppOpenTheirScreen() throws Exception {
        signInOnTheStandIn();
        for (String link : new String[] {"veldaro://receipts", "https://www.shop.example/universal/receipts"}) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addCategory(Intent.CATEGORY_BROWSABLE);
            ResolveInfo receiver = app.getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
            assertNotNull(link, receiver);
            view.setClassName(app, receiver.activityInfo.name);
            assertEquals(link, ReceiptListActivity.class, AppHost.launch(view, 2000).getClass());
        }
    }

    @Test
    public void marketingPushShowsANotificationWhoseTapOpensItsLink() throws Exception {
        signInOnTheStandIn();
        RemoteMessage push = new RemoteMessage.Builder("veldaro@fcm.googleapis.com").addData("_sid", "SFMC").addData("_m", "m7")
                .addData("title", "Receipts").addData("alert", "Your receipt is ready").addData("_od", "veldaro://receipts").build();
        Robolectric.setupService(SalesforceMessagingService.class).onMessageReceived(push);
        List<Notification> shown = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Your receipt is ready", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        shown.get(0).contentIntent.send();
        Intent tapped = shadowOf(app).getNextStartedActivity();
        assertEquals(ReceiptListActivity.class, AppHost.launch(tapped, 2000).getClass());
    }

    /** Replaces the made-up session with one the stand-in issued, as a log-in leaves it. */
    private void signInOnTheStandIn() throws Exception {
        PreferenceObjectWriter.putLogInDTO(app, null);
        AppHost.signIn();
    }

    private static String extras(Intent intent) {
        StringBuilder text = new StringBuilder();
        Bundle bundle = intent.getExtras();
        for (String key : bundle.keySet()) {
            text.append(key).append('=').append(bundle.get(key)).append(';');
        }
        return text.toString();
    }
}
