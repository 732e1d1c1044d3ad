package com.veldaro.consumermobile.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.carwash.data.CarWashSession;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.util.dtocomparators.SessionEventComparator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivityV2;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.consumermobile.model.ServerTimeObject;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.LoginResponseMDTO;
import com.veldaro.mbff.dto.PinAuthenticationResponseMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.time.OffsetDateTime;
import java.util.Base64;
import java.util.Collections;
import java.util.List;

/** Session expiry and re-auth: the log-in token, the 30-minute pin session and the order of session events. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SessionExpiryTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A signed-token shape whose payload holds the issuer and the expiry (epoch seconds). */
    static String jwt(String iss, long expSeconds) {
        String payload = "{\"iss\":\"" + iss + "\",\"sub\":\"1\",\"exp\":" + expSeconds + "}";
        return "e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln";
    }

    static void logIn(Application app, long expSeconds) {
        LoginResponseMDTO login = new LoginResponseMDTO();
        login.setAuthorizationToken(jwt("cli", expSeconds));
        PreferenceObjectWriter.putLogInDTO(app, login);
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }

    @Test
    public void expiredLogInIsRenewedWhenTheAppStarts() throws Exception {
        AppHost.signIn();
        LoginResponseMDTO login = PreferenceObjectWriter.getLogInDTO(app);
        String expired = jwt("backend", nowSeconds() - 60);
        login.setAuthorizationToken(expired);
        PreferenceObjectWriter.putLogInDTO(app, login);

        Activity splash = Robolectric.buildActivity(SplashActivity.class, SplashActivity.newIntent(app)).setup().get();
        Intent next = null;
        for (int i = 0; i < 50 && next == null; i++) {
            AppHost.run(100);
            next = shadowOf(splash).getNextStartedActivity();
        }
        assertEquals(HomeActivityV2.class.getName(), next.getComponent().getClassName());
        String renewed = expired;
        for (int i = 0; i < 50 && renewed.equals(expired); i++) {
            AppHost.run(100);
            renewed = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        }
        assertFalse(TokenUtil.isTokenExpired(app, renewed));
    }

    @Test
    public void linkWithExpiredLogInGoesToLogInAndKeepsTheLink() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        logIn(app, nowSeconds() - 60);
        assertTrue(DeepLinkHandler.handleDeepLink(screen, "veldaro://pay"));
        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(LogInActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("veldaro://pay",
                started.getStringExtra("com.veldaro.consumermobile.login.ui.LogInActivity.EXTRA_PENDING_INTENT"));

        logIn(app, nowSeconds() + 600);
        assertTrue(DeepLinkHandler.handleDeepLink(screen, "veldaro://pay"));
        assertEquals(PayActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void tokenExpiryIsMeasuredAgainstServerTime() {
        long now = nowSeconds();
        assertFalse(TokenUtil.isTokenExpired(app, jwt("cli", now + 60)));
        assertTrue(TokenUtil.isTokenExpired(app, jwt("cli", now - 1)));
        assertTrue("no token", TokenUtil.isTokenExpired(app, null));
        assertTrue("no payload", TokenUtil.isTokenExpired(app, "plain"));

        ServerTimeObject serverAhead = new ServerTimeObject();
        serverAhead.setPhoneOffset(120_000);
        PreferenceObjectWriter.putServerTime(app, serverAhead);
        assertTrue("server clock two minutes ahead", TokenUtil.isTokenExpired(app, jwt("cli", now + 60)));
        assertFalse(TokenUtil.isTokenExpired(app, jwt("cli", now + 180)));

        PreferenceObjectWriter.putServerTime(app, new ServerTimeObject());
        logIn(app, now + 126);
        assertTrue(TokenUtil.getTokenTime(app), TokenUtil.getTokenTime(app).matches("02:0[45]"));

        assertTrue(TokenUtil.isForcedPasswordReset(jwt("clifpr", now + 60)));
        assertFalse(TokenUtil.isForcedPasswordReset(jwt("cli", now + 60)));
        assertFalse(TokenUtil.isForcedPasswordReset(null));
    }

    @Test
    public void pinSessionLastsThirtyMinutesAndGuardsGiftCardNumbers() {
        PreferenceObjectWriter.putPinAuthToken(app, new PinAuthenticationResponseMDTO());
        assertTrue(PinUtil.isCurrentPinTokenValid(app));
        GiftCardNumberMDTO number = new GiftCardNumberMDTO();
        number.setGiftCardNumber("6001");
        PreferenceObjectWriter.putGiftCardNumbers(app, Collections.singletonList(number));
        assertEquals("6001", PreferenceObjectWriter.getGiftCardNumbers(app).get(0).getGiftCardNumber());

        long now = System.currentTimeMillis();
        PreferenceObjectWriter.putPinSessionStartTime(app, now - 29 * 60_000);
        assertTrue(PinUtil.isCurrentPinTokenValid(app));
        PreferenceObjectWriter.putPinSessionStartTime(app, now - 30 * 60_000);
        assertFalse(PinUtil.isCurrentPinTokenValid(app));
        assertNull(PreferenceObjectWriter.getGiftCardNumbers(app));

        PreferenceObjectWriter.putPinSessionStartTime(app, now);
        assertNull("the numbers were dropped when the session ran out", PreferenceObjectWriter.getGiftCardNumbers(app));
    }

    @Test
    public void sessionsAreOrderedByTheirNextEvent() {
        OffsetDateTime now = OffsetDateTime.now();
        // pump: expires in 9 minutes, its almost-expired alert already shown, so its next event is expiry
        PumpAndPaySession pump = new PumpAndPaySession(app, "pump-1");
        pump.init(app, "pump-1", 12, now.plusMinutes(9), SessionType.PUMP);
        pump.setAlmostExpiredDialogShown(true);
        PreferenceObjectWriter.putPumpSession(app, pump);
        // car wash: expires in 12 minutes, its next event is the alert 5 minutes before
        CarWashSession wash = new CarWashSession();
        wash.init(app, "wash-1", 12, now.plusMinutes(12), SessionType.CARWASH);
        PreferenceObjectWriter.putCarWashSession(app, wash);

        List<BaseSession> sorted = PreferenceObjectWriter.getSortedSessionsInMemory(app, new SessionEventComparator(app));
        assertEquals(2, sorted.size());
        assertEquals("wash-1", sorted.get(0).getSessionId());
        assertEquals("pump-1", sorted.get(1).getSessionId());
        assertTrue(sorted.get(1).isAlmostExpiredDialogShown());
        assertNotNull(sorted.get(0).getExpirationTime());
    }
}
