package com.veldaro.consumermobile.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import androidx.test.core.app.ApplicationProvider;

import com.veldaro.consumermobile.AppHost;
import com.google.android.material.textfield.TextInputLayout;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListItemCell;
import com.veldaro.consumermobile.common.ui.debug.CommonComponentsActivity;
import com.veldaro.consumermobile.common.ui.debug.CommonComponentsListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The debug list of common components opens each component screen it lists. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class DebugScreensTest {
    @Test
    public void eachListedComponentScreenOpens() throws Exception {
        CommonComponentsActivity list = (CommonComponentsActivity) AppHost.launch(
                CommonComponentsActivity.newIntent(ApplicationProvider.getApplicationContext()), 300);
        CommonComponentsListFragment entries = (CommonComponentsListFragment) list.getSupportFragmentManager().getFragments().get(0);
        int opened = 0;
        for (CommonCell cell : entries.getCells()) {
            if (!(cell instanceof SimpleListItemCell)) {
                continue;
            }
            list.onGridViewItemSelected(list, cell, 0, 1);
            Intent next = shadowOf(list).getNextStartedActivity();
            if (next == null) {
                continue;
            }
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            Activity screen = Robolectric.buildActivity(type, next).setup().get();
            AppHost.run(100);
            String shown = AppHost.describe(screen.getWindow().getDecorView());
            assertTrue(((SimpleListItemCell) cell).getText() + "\n" + shown, shown.contains("#content_area"));
            opened++;
        }
        assertTrue("opened " + opened, opened >= 20);
    }

    /** Opened by a touch on their rows, the debug screens' buttons and fields read what they do; the alert buttons open their dialogs. */
    @Test
    public void debugScreensReadTheirWordsAndTheAlertButtonsOpenTheirDialogs() throws Exception {
        CommonComponentsActivity list = (CommonComponentsActivity) AppHost.launch(
                CommonComponentsActivity.newIntent(ApplicationProvider.getApplicationContext()), 300);

        FragmentActivity alerts = (FragmentActivity) open(list, "Alerts");
        int[] buttons = {R.id.veldaro_alert_error_dialog, R.id.veldaro_alert_info_dialog, R.id.veldaro_alert_empty_info_dialog};
        String[] words = {"Show error dialog", "Show info dialog", "Show empty info dialog"};
        String[] tags = {"ErrorDialog", "InformationalDialog", "InformationalDialog"};
        for (int i = 0; i < buttons.length; i++) {
            TextView button = alerts.findViewById(buttons[i]);
            assertEquals(words[i], button.getText().toString());
            button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
            AppHost.touch(button);
            AppHost.run(500);
            DialogFragment dialog = (DialogFragment) alerts.getSupportFragmentManager().findFragmentByTag(tags[i]);
            assertTrue(words[i], dialog != null && dialog.getDialog().isShowing());
            dialog.getDialog().onBackPressed();
            AppHost.run(500);
        }

        String stepper = AppHost.describe(open(list, "Stepper Component").getWindow().getDecorView());
        assertTrue(stepper, stepper.contains("\"Previous step\"") && stepper.contains("\"Next step\""));
        Activity shimmer = open(list, "Shimmer Components");
        AppHost.run(5500); // the shimmer ends
        String shown = AppHost.describe(shimmer.getWindow().getDecorView());
        assertTrue(shown, shown.contains("#loading_btn") && shown.contains("\"Tap to shimmer\"") && shown.contains("#display1 \"Display 1 text\"")
                && shown.contains("#display2 \"Display 2 text\"") && shown.contains("#display3 \"Display 3 text\"") && shown.contains("#multiline \"Multi-line"));
        Activity promoScreen = open(list, "Main Promo Group");
        View promoButton = promoScreen.findViewById(R.id.main_promo_btn);
        promoButton.requestRectangleOnScreen(new Rect(0, 0, promoButton.getWidth(), promoButton.getHeight()), true);
        int[] button = new int[2];
        int[] bar = new int[2];
        promoButton.getLocationInWindow(button);
        promoScreen.findViewById(R.id.bottom_appbar).getLocationInWindow(bar);
        String promo = AppHost.describe(promoButton);
        assertTrue(promo, promo.contains("\"Learn more\"") && button[1] + promoButton.getHeight() <= bar[1]);
        TextInputLayout field = open(list, "Text Fields").findViewById(R.id.veldaro_text_field_error).findViewById(R.id.text_input_layout);
        assertTrue(field.getHint() != null && field.getHint().length() > 0);
    }

    /** On the Stepper Component screen a touch on Next step moves the stepper on a step, and Previous step back. */
    @Test
    public void theStepperScreensNextAndPreviousMoveTheStep() throws Exception {
        CommonComponentsActivity list = (CommonComponentsActivity) AppHost.launch(
                CommonComponentsActivity.newIntent(ApplicationProvider.getApplicationContext()), 300);
        Activity stepper = open(list, "Stepper Component");
        TextView step = stepper.findViewById(R.id.stepper_title);
        AppHost.touch(stepper.findViewById(R.id.btn_next));
        AppHost.run(300);
        assertEquals("Step 2", step.getText().toString());
        AppHost.touch(stepper.findViewById(R.id.btn_prev));
        AppHost.run(300);
        assertEquals("Step 1", step.getText().toString());
    }

    /** Touches the list's row that reads the text and returns the screen it opens. */
    private static Activity open(CommonComponentsActivity list, String text) throws Exception {
        CommonComponentsListFragment entries = (CommonComponentsListFragment) list.getSupportFragmentManager().getFragments().get(0);
        int position = 0;
        while (!(entries.getCells().get(position) instanceof SimpleListItemCell
                && ((SimpleListItemCell) entries.getCells().get(position)).getText().equals(text))) {
            position++;
        }
        RecyclerView rows = list.findViewById(R.id.fragment_recyclerview);
        rows.scrollToPosition(position);
        AppHost.run(200);
        AppHost.touch(rows.findViewHolderForAdapterPosition(position).itemView);
        AppHost.run(300);
        return AppHost.launch(shadowOf(list).getNextStartedActivity(), 300);
    }
}
