package com.veldaro.consumermobile.common.util.featureflag;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper.Companion.FeatureFlags;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoginResponseMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/** Feature flags: Remote Config's defaults from the app's resource, or the on-device overrides once local config is on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class FeatureFlagTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final FeatureConfigHelper.Companion flags = FeatureConfigHelper.Companion;

    @Test
    public void carWashLinkOpensOnlyWhileItsFlagIsOn() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        LoginResponseMDTO login = new LoginResponseMDTO();
        String payload = "{\"iss\":\"cli\",\"exp\":" + (System.currentTimeMillis() / 1000 + 600) + "}";
        login.setAuthorizationToken("e30." + Base64.getUrlEncoder().withoutPadding()
                .encodeToString(payload.getBytes(StandardCharsets.UTF_8)) + ".c2ln");
        PreferenceObjectWriter.putLogInDTO(app, login);

        // the app's start loaded the defaults: car wash is off, so the link opens nothing
        assertFalse(DeepLinkHandler.handleDeepLink(screen, "veldaro://carwash?page=washes"));
        assertEquals(null, shadowOf(screen).getNextStartedActivity());

        flags.setLocalConfig(app, true);
        assertTrue(DeepLinkHandler.handleDeepLink(screen, "veldaro://carwash?page=washes"));
        assertEquals(CarWashActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachFlagReadsTheSourceTheSwitchPicks() {
        for (FeatureFlags flag : FeatureFlags.values()) {
            assertFalse(flag.name(), flags.getFeatureFlagValue(app, flag));
        }
        flags.setLocalConfig(app, true);
        for (FeatureFlags flag : FeatureFlags.values()) {
            // overrides are on until set off, but the log-in redesign is off until set on
            assertEquals(flag.name(), flag != FeatureFlags.WIP_LOGIN_REGISTER_REDESIGN, flags.getFeatureFlagValue(app, flag));
        }
        flags.setLocalConfigValue(app, FeatureFlags.SUBSCRIPTIONS, false);
        flags.setLocalConfigValue(app, FeatureFlags.ELVETRO_DRIVE_THROUGH, false);
        flags.setLocalConfigValue(app, FeatureFlags.WIP_LOGIN_REGISTER_REDESIGN, true);
        assertFalse(flags.getFeatureFlagValue(app, FeatureFlags.SUBSCRIPTIONS));
        assertFalse(flags.getLocalConfigValue(app, FeatureFlags.ELVETRO_DRIVE_THROUGH));
        assertFalse(flags.isElvetroDriveThroughEnabled(app));
        assertTrue(flags.getFeatureFlagValue(app, FeatureFlags.SEND_GIFT));

        flags.setLocalConfig(app, false);
        assertFalse(flags.getFeatureFlagValue(app, FeatureFlags.SEND_GIFT));
        assertFalse(flags.getLocalConfigValue(app, FeatureFlags.SUBSCRIPTIONS));
        assertTrue("always read from the device", flags.isLoginRegisterRedesignEnabled(app));
        assertTrue(flags.isHomeRedesignEnabled(app));
        flags.setHomeRedesignLocalConfig(app, false);
        assertFalse(flags.isHomeRedesignEnabled(app));
    }
}
