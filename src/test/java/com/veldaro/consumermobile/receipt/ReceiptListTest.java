package com.veldaro.consumermobile.receipt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The receipts list loads the signed-in user's purchase history (none yet) with its filters. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class ReceiptListTest {
    @Test
    public void receiptsListShowsTheUsersHistory() throws Exception {
        AppHost.signIn();
        Activity receipts = Robolectric.buildActivity(ReceiptListActivity.class,
                ReceiptListActivity.Companion.newIntent(RuntimeEnvironment.getApplication())).setup().get();
        String empty = "\"" + receipts.getString(R.string.receipt_list_empty_title) + "\"";
        AppHost.runUntil(() -> AppHost.describe(receipts.getWindow().getDecorView()).contains(empty), 10000);
        String screen = AppHost.describe(receipts.getWindow().getDecorView());
        assertTrue(screen, screen.contains(empty));
        assertTrue(screen, screen.contains("\"" + receipts.getString(R.string.receipt_list_filter_by_carwash) + "\""));
    }
}
