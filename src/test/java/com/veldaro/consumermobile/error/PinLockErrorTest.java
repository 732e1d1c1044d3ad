package com.veldaro.consumermobile.error;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.model.TimedCheckDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The PIN lock screen: a permanent lock offers a call, a temporary one asks to wait. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class PinLockErrorTest {
    @Test
    public void lockTypeChoosesTextsAndTheCallButton() throws Exception {
        Activity permanent = AppHost.launch(PinLockErrorActivity.newIntent(RuntimeEnvironment.getApplication(),
                TimedCheckDTO.LockTypeEnum.PERMANENT), 300);
        String screen = AppHost.describe(permanent.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"" + permanent.getString(R.string.pin_lock_out_message) + "\""));
        assertTrue(screen, screen.contains("#critical_error_button_1"));

        Activity temporary = AppHost.launch(PinLockErrorActivity.newIntent(RuntimeEnvironment.getApplication(),
                TimedCheckDTO.LockTypeEnum.TEMPORARY), 300);
        screen = AppHost.describe(temporary.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"" + temporary.getString(R.string.pin_wait_an_hour) + "\""));
        assertFalse(screen, screen.contains("#critical_error_button_1"));
        assertTrue(screen, screen.contains("\"" + temporary.getString(R.string.common_return_home) + "\""));
    }
}
