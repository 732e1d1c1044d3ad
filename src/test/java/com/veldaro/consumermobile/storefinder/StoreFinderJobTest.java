package com.veldaro.consumermobile.storefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.inputmethod.EditorInfo;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroStoreDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Store finder: a signed-in user taps a store in the finder's list (from the stand-in's seed), sees its details and saves the store. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class StoreFinderJobTest {
    @Test
    public void storeDetailsShowTheSeedStoreAndSaveIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.standAt(39.93, -75.33); // at store 101, which heads the list
        AppHost.signIn();
        AppHost.run(1500); // the log-in's store list fetch fills the store cache
        Activity finder = AppHost.launch(FindAVeldaroActivity.newIntent(app), 2000);
        RecyclerView list = finder.findViewById(R.id.find_a_veldaro_list_container).findViewById(R.id.fragment_recyclerview);
        list.getChildAt(0).performClick();
        Activity details = AppHost.launch(shadowOf(finder).getNextStartedActivity(), 2000);
        assertEquals(FindAVeldaroStoreDetailsActivity.class, details.getClass());
        String screen = AppHost.describe(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("12 Main St\nSpringfield, PA 19064"));
        assertTrue(screen, screen.contains("\"555-0101\""));
        assertTrue(screen, screen.contains("\"Car Wash\""));
        assertTrue(screen, screen.contains("\"Save store\""));

        details.findViewById(R.id.store_details_save_button).performClick();
        AppHost.run(1500);
        screen = AppHost.describe(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"Store saved\""));
    }

    /** With more than 100 stores cached the finder lists them; a search by zip code lists that town's stores, one that matches none says so. */
    @Test
    public void storeListIsSearchedByZipCode() throws Exception {
        AppHost.signIn();
        AppHost.run(1500);
        Activity finder = AppHost.launch(FindAVeldaroActivity.newIntent(RuntimeEnvironment.getApplication()), 2000);
        String screen = AppHost.describe(finder.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Springfield, PA 19064") || screen.contains("Media, PA 19063"));
        VeldaroEditText field = finder.findViewById(R.id.find_a_veldaro_search_edit_text);
        assertEquals("ZIP code or city", String.valueOf(field.getTextInputLayout().getHint()));
        TextInputEditText search = field.getTextInputEditText();
        search.setText("19013");
        search.onEditorAction(search.getImeOptions()); // the keyboard's action key
        AppHost.run(2000);
        screen = AppHost.describe(finder.getWindow().getDecorView());
        assertTrue(screen, screen.contains("Chester, PA 19013"));
        assertTrue(screen, screen.contains(" / E15 $")); // the rows' fuel prices: regular, then E15
        assertFalse(screen, screen.contains("PA 19064") || screen.contains("PA 19063"));

        search.setText("Nowhere Ville 99999");
        search.onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.run(2000);
        screen = AppHost.describe(finder.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"No stores matched\""));
        assertFalse(screen, screen.contains("PA 19013"));

        android.widget.ImageButton clear = finder.findViewById(R.id.action_empty_btn); // the field's clear button shows its cross and empties the field
        assertTrue(clear.getDrawable() != null && clear.performClick() && search.getText().length() == 0);
    }
}
