package com.veldaro.consumermobile.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.ui.picker.NumberPickerFragment;
import com.veldaro.consumermobile.common.ui.picker.TestNumberPickerActivity;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.HelpTutorialDialog;
import com.veldaro.consumermobile.model.TimedCheckDTO;

import java.util.Arrays;

import app.pin.BiometricAuthCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The shared screens, started as the app starts them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class CommonScreensTest {

    @Test
    public void landingPageWithoutLocationAsksForIt() throws Exception {
        Activity landing = AppHost.launch(LandingPageActivity.newIntent(ApplicationProvider.getApplicationContext(), SessionType.PUMP), 1000);
        String screen = AppHost.describe(landing.getWindow().getDecorView());
        assertTrue(screen, screen.contains(landing.getString(R.string.pump_landing_no_location_msg)));

        landing.findViewById(R.id.base_landing_action_button).performClick();
        AppHost.run(200);
        String[] asked = shadowOf(landing).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
    }

    @Test
    public void numberPickerSelectsAndClearsACell() throws Exception {
        FragmentActivity host = null;
        GridView grid = null;
        int enabled = -1;
        int disabled = -1;
        // the demo screen enables cells at random: open it again until one is enabled
        for (int tries = 0; tries < 10 && enabled < 0; tries++) {
            host = (FragmentActivity) AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
            grid = host.findViewById(R.id.number_picker_gridview);
            disabled = -1;
            for (int i = 0; i < grid.getCount(); i++) {
                if (grid.getAdapter().isEnabled(i)) {
                    enabled = enabled < 0 ? i : enabled;
                } else {
                    disabled = disabled < 0 ? i : disabled;
                }
            }
        }
        NumberPickerFragment picker = (NumberPickerFragment) host.getSupportFragmentManager().findFragmentByTag("SOMETESTYTAG");
        if (disabled >= 0) {
            grid.performItemClick(null, disabled, disabled);
            assertEquals(-1, picker.getSelected());
        }
        grid.performItemClick(null, enabled, enabled);
        assertEquals(enabled, picker.getSelected());
        assertTrue(picker.getSelectedItem().isSelected());
        grid.performItemClick(null, enabled, enabled);
        assertEquals(-1, picker.getSelected());
    }

    @Test
    public void tutorialPagesToTheEndAndCloses() throws Exception {
        BaseActivity host = (BaseActivity) AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 300);
        host.showTutorial(HelpTutorialDialog.newInstance());
        AppHost.run(300);
        TutorialDialog tutorial = (TutorialDialog) host.getSupportFragmentManager().findFragmentByTag("HelpTutorial");
        RecyclerView pages = tutorial.requireView().findViewById(R.id.tutorial);
        assertTrue(PreferenceObjectWriter.getBoolean(host, tutorial.getPreferenceKeyForViewed(), false));
        for (int page = 0; page < 4; page++) {
            RecyclerView.ViewHolder shown = pages.findViewHolderForAdapterPosition(page);
            assertTrue("page " + page + " shown", shown != null);
            shown.itemView.findViewById(R.id.button_next).performClick();
            AppHost.run(200);
        }
        assertNull(host.getSupportFragmentManager().findFragmentByTag("HelpTutorial"));
    }

    @Test
    public void unrecognizedFingerprintLeavesThePinScreenOpen() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        PreferenceObjectWriter.putPinCheckDTO(app, new TimedCheckDTO());
        PinActivity pin = (PinActivity) AppHost.launch(PinActivity.newIntent(app, new TimedCheckDTO(), false), 300);
        // the prompt stays up for another try: one rejected finger closes nothing
        new BiometricAuthCallback(pin, result -> { }).onAuthenticationFailed();
        assertFalse(pin.isFinishing());
    }

    @Test
    public void failedPinSaveShowsTheErrorDialog() throws Exception {
        android.content.Context app = ApplicationProvider.getApplicationContext();
        PreferenceObjectWriter.putPinCheckDTO(app, new TimedCheckDTO());
        FragmentActivity pin = (FragmentActivity) AppHost.launch(PinActivity.newIntent(app, new TimedCheckDTO(), false), 300);
        ((PinEntryEditText) pin.findViewById(R.id.pin_entry)).setText("2468");
        AppHost.run(200);
        DialogFragment confirm = (DialogFragment) pin.getSupportFragmentManager().findFragmentByTag("ENTER_PIN");
        ((PinEntryEditText) confirm.requireView().findViewById(R.id.pin_entry)).setText("2468");
        AppHost.run(2000);
        // signed out, the save is refused: the error dialog says why (the worker's message, or
        // the screen's own when the worker gave none) and the loader is gone
        DialogFragment error = (DialogFragment) pin.getSupportFragmentManager().findFragmentByTag("PinCreationFail");
        TextView why = error.requireView().findViewById(R.id.textview_description);
        assertTrue(why.getText().length() > 0);
        assertEquals(View.GONE, pin.findViewById(R.id.progress_overlay).getVisibility());
    }
}
