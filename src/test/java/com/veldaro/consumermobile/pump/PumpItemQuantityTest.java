package com.veldaro.consumermobile.pump;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ContextThemeWrapper;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.pump.ui.adapter.PumpAndPayItemAdapter;
import com.veldaro.mbff.dto.ItemMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class PumpItemQuantityTest {

    /** An item offered while pumping is added at 1, stepped between 1 and 9, and dropped again at 0. */
    @Test
    public void upsaleQuantityStaysWithinItsLimits() {
        Application app = RuntimeEnvironment.getApplication();
        ItemObject coffee = new ItemObject((ItemMDTO) GsonSingleton.fromJson(
                "{\"retailModifiedItemId\":5001,\"receiptText\":\"Coffee 16oz\",\"quantity\":0,\"totalPrice\":1.89}", ItemMDTO.class));
        coffee.setQuantity(0F);
        List<List<ItemObject>> sent = new ArrayList<>();
        PumpAndPayItemAdapter adapter = new PumpAndPayItemAdapter(List.of(coffee), sent::add);
        RecyclerView parent = new RecyclerView(new ContextThemeWrapper(app, app.getApplicationInfo().theme));
        parent.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false));
        PumpAndPayItemAdapter.PumpAndPayItemViewHolder cell = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(cell, 0);
        assertFalse(cell.getMinus().isEnabled());

        cell.getAddItemButton().performClick();
        assertEquals(View.VISIBLE, cell.getQuantityHolder().getVisibility());
        assertEquals(List.of(coffee), sent.get(sent.size() - 1));
        for (int i = 0; i < 8; i++) {
            cell.getPlus().performClick();
        }
        assertEquals("9", cell.getQuantity().getText().toString());
        assertFalse(cell.getPlus().isEnabled());
        assertTrue(cell.getMinus().isEnabled());

        cell.getMinus().performClick();
        assertTrue(cell.getPlus().isEnabled());
        for (int i = 0; i < 8; i++) {
            cell.getMinus().performClick();
        }
        assertEquals(View.VISIBLE, cell.getAddItemButton().getVisibility());
        assertEquals(View.GONE, cell.getQuantityHolder().getVisibility());
        assertTrue(sent.get(sent.size() - 1).isEmpty());
    }
}
