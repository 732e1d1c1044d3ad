package com.veldaro.consumermobile.login;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;

/** On start, an expired session is renewed with the mobile token; a refused one sends the user to log in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SplashReauthTest {
    private static final String EXPIRED = "e30." + Base64.getUrlEncoder().withoutPadding()
            .encodeToString("{\"exp\":1}".getBytes(StandardCharsets.UTF_8)) + ".x";

    @Test
    public void expiredSessionIsRenewedAndARefusedOneLogsOut() throws Exception {
        AppHost.signIn();
        Context app = RuntimeEnvironment.getApplication();
        LoginResponseMDTO session = PreferenceObjectWriter.getLogInDTO(app);
        String mobileToken = session.getMobileToken();

        session.setAuthorizationToken(EXPIRED);
        PreferenceObjectWriter.putLogInDTO(app, session);
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.runUntil(() -> !EXPIRED.equals(PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken()), 10000);
        AppHost.run(200);
        assertNotEquals(EXPIRED, PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken());
        assertTrue(shadowOf(splash).getNextStartedActivity().getComponent().getClassName().contains("HomeActivity"));

        session.setAuthorizationToken(EXPIRED);
        session.setMobileToken(mobileToken + "x");
        PreferenceObjectWriter.putLogInDTO(app, session);
        Activity refused = Robolectric.buildActivity(SplashActivity.class).setup().get();
        List<String> started = new ArrayList<>();
        AppHost.runUntil(() -> {
            for (Intent next; (next = shadowOf(refused).getNextStartedActivity()) != null; ) {
                started.add(next.getComponent().getClassName());
            }
            return started.contains(LogInActivity.class.getName());
        }, 10000);
        assertTrue(started.toString(), started.contains(LogInActivity.class.getName()));
    }
}
