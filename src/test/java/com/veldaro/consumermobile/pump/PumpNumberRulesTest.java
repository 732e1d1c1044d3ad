package com.veldaro.consumermobile.pump;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.dto.PumpMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.OffsetDateTime;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class PumpNumberRulesTest {

    /** The pad takes 1..99; a pump the store lacks or one in use is refused with its own message. */
    @Test
    public void pumpPickerChecksTheNumber() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PumpAndPaySessionMDTO dto = new PumpAndPaySessionMDTO();
        dto.setSessionId("s-1");
        dto.setStoreNumber(101);
        dto.setSessionExpiration(OffsetDateTime.now().plusHours(1));
        dto.setPumps(List.of(pump(1, true), pump(2, false), pump(3, null)));
        PreferenceObjectWriter.putPumpSession(context, new PumpAndPaySession(context, dto));
        Activity activity = AppHost.launch(PumpAndPayActivity.newIntent(context), 1000);
        TextView value = activity.findViewById(R.id.number_pad_value);
        TextView error = activity.findViewById(R.id.number_pad_validation);

        press(activity, R.id.number_pad_0);
        press(activity, R.id.number_pad_1);
        press(activity, R.id.number_pad_2);
        press(activity, R.id.number_pad_3);
        assertEquals("12", value.getText().toString());
        press(activity, R.id.number_pad_continue);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals(activity.getString(R.string.pump_pay_pump_dne_validation_error), error.getText().toString());

        press(activity, R.id.number_pad_clear);
        press(activity, R.id.number_pad_2);
        press(activity, R.id.number_pad_continue);
        assertEquals(activity.getString(R.string.pump_pay_pump_in_use_validation_error), error.getText().toString());

        press(activity, R.id.number_pad_backspace);
        press(activity, R.id.number_pad_3);
        press(activity, R.id.number_pad_continue);
        assertEquals(activity.getString(R.string.pump_pay_pump_dne_validation_error), error.getText().toString());

        press(activity, R.id.number_pad_backspace);
        press(activity, R.id.number_pad_1);
        assertEquals(View.GONE, error.getVisibility());
        press(activity, R.id.number_pad_continue);
        assertEquals(View.GONE, error.getVisibility());
        assertEquals(1, PreferenceObjectWriter.getPumpSession(context).getPumpNumber());
    }

    private static PumpMDTO pump(int number, Boolean available) {
        PumpMDTO pump = new PumpMDTO();
        pump.setPumpNumber(number);
        pump.setAvailable(available);
        return pump;
    }

    private static void press(Activity activity, int id) throws InterruptedException {
        activity.findViewById(id).performClick();
        AppHost.run(50);
    }
}
