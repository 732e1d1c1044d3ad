package com.veldaro.consumermobile.common.util.sharedpref;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.VeldaroApplication;
import com.veldaro.consumermobile.common.util.EncryptedData;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.home.ui.HomeActivityV2;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.model.IntegrationSdkInAppMessage;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;
import com.veldaro.mbff.dto.OfferMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.PaymentMethodMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The app's shared preferences: what a start keeps, and the rules of the stored lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class PreferenceObjectWriterTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void signedInSessionIsReadBackAtTheNextStart() throws Exception {
        AppHost.signIn();
        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        // the next start runs the Application's one-time clean-up (here as after an update), then the launcher
        PreferenceObjectWriter.putBoolean(app, PreferenceKeys.PREFS_CLEARED, false);
        PreferenceObjectWriter.clearDataPreserveLogin(app);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivity.newIntent(app)).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            AppHost.run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivityV2.class.getName(), next.getComponent().getClassName());
        assertEquals(token, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken());
    }

    @Test
    public void sessionAndSettingsAreReadBackAfterARestart() {
        LoginResponseMDTO login = new LoginResponseMDTO();
        login.setAuthorizationToken("token-1");
        login.setUserId(7);
        PreferenceObjectWriter.putLogInDTO(app, login);
        PreferenceObjectWriter.putDeviceID(app, "device-1");
        PreferenceObjectWriter.putUserName(app, "ann.lee@example.org");
        PreferenceObjectWriter.putEncryptedPin(app, new EncryptedData(new byte[]{1, 2, 3}, new byte[]{9}));
        PreferenceObjectWriter.addCreditCard(app, card(3, "CREDIT_CARD", false, null));
        PreferenceObjectWriter.putGooglePayUsedLast(app, true);

        // a later start: the one-time clean-up already ran at the first start, so nothing is lost
        PreferenceObjectWriter.clearDataPreserveLogin(app);
        assertEquals("token-1", PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken());
        assertEquals(Integer.valueOf(7), PreferenceObjectWriter.getLogInDTO(app).getUserId());
        assertEquals("ann.lee@example.org", PreferenceObjectWriter.getUserName(app));
        assertEquals(3, PreferenceObjectWriter.getCreditCards(app).get(0).getPaymentMethodId());
        assertTrue(PreferenceObjectWriter.getGooglePayUsedLast(app));

        // the first start of this version: only the log-in, the device id and the pin stay
        PreferenceObjectWriter.putBoolean(app, PreferenceKeys.PREFS_CLEARED, false);
        PreferenceObjectWriter.clearDataPreserveLogin(app);
        assertEquals("token-1", PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken());
        assertEquals("device-1", PreferenceObjectWriter.getDeviceID(app));
        assertArrayEquals(new byte[]{1, 2, 3}, PreferenceObjectWriter.getEncryptedPin(app).getCiphertext());
        assertNull(PreferenceObjectWriter.getCreditCards(app));
        assertNull(PreferenceObjectWriter.getUserName(app));
        assertFalse(PreferenceObjectWriter.getGooglePayUsedLast(app));
        assertTrue(PreferenceObjectWriter.getClearedPrefs(app));
    }

    @Test
    public void defaultPaymentMethodMovesAcrossTheStoredCards() {
        PreferenceObjectWriter.putZCards(app, Arrays.asList(
                card(1, "ZCARD", true, new BigDecimal("5")), card(2, "ZCARD", false, new BigDecimal("50"))));
        PreferenceObjectWriter.addCreditCard(app, card(3, "CREDIT_CARD", false, null));
        assertEquals(1, PreferenceObjectWriter.getZCards(app).get(0).getPaymentMethodId());

        PreferenceObjectWriter.updateDefaultPaymentMethod(app, 2);
        List<PaymentMethod> zCards = PreferenceObjectWriter.getZCards(app);
        assertEquals(2, zCards.get(0).getPaymentMethodId());
        assertTrue(zCards.get(0).isDefault());
        assertFalse(zCards.get(1).isDefault());
        assertEquals(2, PreferenceObjectWriter.getDefaultPaymentMethod(app));

        PreferenceObjectWriter.updateDefaultPaymentMethod(app, 3);
        assertTrue(PreferenceObjectWriter.getPaymentMethodById(app, 3).isDefault());
        for (PaymentMethod zCard : PreferenceObjectWriter.getZCards(app)) {
            assertFalse(zCard.isDefault());
        }
        assertEquals(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD,
                PreferenceObjectWriter.getPaymentMethodById(app, 3).getPaymentMethodType());

        PreferenceObjectWriter.removeZCard(app, 1);
        PreferenceObjectWriter.removeZCard(app, 2);
        assertNull(PreferenceObjectWriter.getZCards(app));
        assertTrue(PreferenceObjectWriter.getBoolean(app, PreferenceKeys.NO_Z_CARDS, false));

        PreferenceObjectWriter.putString(app, PreferenceKeys.CREDIT_CARDS, "{broken");
        assertNull(PreferenceObjectWriter.getCreditCards(app));
        PreferenceObjectWriter.addCreditCard(app, card(4, "CREDIT_CARD", false, null));
        assertEquals("the unreadable list was reset", 1, PreferenceObjectWriter.getCreditCards(app).size());
    }

    @Test
    public void promoOffersOlderThanTheTimeoutAreDropped() {
        List<Offer> offers = new ArrayList<>();
        for (int id = 1; id <= 3; id++) {
            OfferMDTO dto = new OfferMDTO();
            dto.setOfferId(id);
            offers.add(new Offer(dto));
        }
        // the first two were fetched an hour ago, the third just now
        JsonArray json = JsonParser.parseString(GsonSingleton.toJson(offers)).getAsJsonArray();
        for (int i = 0; i < 2; i++) {
            json.get(i).getAsJsonObject().addProperty("retrievedTime", System.currentTimeMillis() - 3_600_000L);
        }
        PreferenceObjectWriter.putString(app, PreferenceKeys.OFFER_MDTO, json.toString());

        List<Offer> kept = PreferenceObjectWriter.getPromoCodeOffers(app);
        assertEquals(1, kept.size());
        assertEquals(Integer.valueOf(3), kept.get(0).getOfferId());
        assertEquals(1, PreferenceObjectWriter.getPromoCodeOffers(app).size());
    }

    @Test
    public void storedListsKeepTheirOrderAndDefaults() {
        PreferenceObjectWriter.putAnywhereOrder(app, order(100, OffsetDateTime.now().minusHours(3)));
        PreferenceObjectWriter.putAnywhereOrder(app, order(99, OffsetDateTime.now()));
        OffsetDateTime later = OffsetDateTime.now().plusMinutes(20).withNano(0);
        PreferenceObjectWriter.putAnywhereOrder(app, order(100, later));
        assertEquals(2, PreferenceObjectWriter.getAnywhereOrders(app).size());
        assertTrue(later.isEqual(PreferenceObjectWriter.getAnywhereOrder(app, 100).getPickupOrDeliveryTime()));

        PreferenceObjectWriter.addLoyaltyCard(app, loyaltyCard(1));
        PreferenceObjectWriter.addLoyaltyCard(app, loyaltyCard(2));
        PreferenceObjectWriter.addLoyaltyCard(app, loyaltyCard(3));
        List<LoyaltyCard> cards = PreferenceObjectWriter.getLoyaltyCards(app);
        assertEquals(Arrays.asList(1, 3, 2), Arrays.asList(cards.get(0).getId(), cards.get(1).getId(), cards.get(2).getId()));

        LoyaltyTierStatus tiers = PreferenceObjectWriter.getLoyalty(app);
        assertEquals(3, tiers.getTiers().size());
        assertEquals(Integer.valueOf(1000), tiers.getTiers().get(1).getThreshold());
    }

    @Test
    public void pendingInAppMessagesDropTheExpiredAndTheShownOne() {
        List<IntegrationSdkInAppMessage> messages = Arrays.asList(new IntegrationSdkInAppMessage("old"),
                new IntegrationSdkInAppMessage("first"), new IntegrationSdkInAppMessage("second"));
        JsonArray json = JsonParser.parseString(GsonSingleton.toJson(messages)).getAsJsonArray();
        json.get(0).getAsJsonObject().addProperty("retrievedTime", 0L);
        PreferenceObjectWriter.putString(app, PreferenceKeys.IN_APP_MESSAGE, json.toString());
        VeldaroApplication veldaro = (VeldaroApplication) app;
        assertTrue(veldaro.isPendingInAppMessage(app));

        veldaro.showPendingInAppMessage();
        List<IntegrationSdkInAppMessage> left = PreferenceObjectWriter.getInAppMessages(app);
        assertEquals(1, left.size());
        assertEquals("second", left.get(0).getMessageID());
        veldaro.showPendingInAppMessage();
        assertFalse(veldaro.isPendingInAppMessage(app));
    }

    private static PaymentMethod card(long id, String type, boolean isDefault, BigDecimal balance) {
        PaymentMethodMDTO dto;
        if ("ZCARD".equals(type)) {
            ZCardMDTO zCard = new ZCardMDTO();
            zCard.setBalance(balance);
            dto = zCard;
        } else {
            dto = new CreditCardMDTO();
        }
        dto.setId(id);
        dto.setPaymentType(type);
        dto.setDefaultMethod(isDefault);
        return new PaymentMethod(dto);
    }

    private static Order order(long number, OffsetDateTime pickup) {
        OrderMDTO dto = new OrderMDTO();
        dto.setOrderNumber(number);
        dto.setOrderType("ANYWHERE");
        dto.setPickupTime(pickup);
        return new Order(dto);
    }

    private static LoyaltyCard loyaltyCard(int id) {
        return new LoyaltyCard(new LoyaltyCardMDTO().cardId(id).primary(false));
    }
}
