package com.veldaro.consumermobile.common.ui;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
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
}
