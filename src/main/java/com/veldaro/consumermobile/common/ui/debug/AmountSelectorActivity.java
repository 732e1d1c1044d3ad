/*
 * Debug screen that shows the amount selector widget from its layout and loads it with three fixed
 * sample amounts.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroAmountSelector;

import java.util.ArrayList;
import java.util.List;

public class AmountSelectorActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, AmountSelectorActivity.class);
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        super.buildContentView(parentView, savedInstanceState);

        // The view is looked up in the activity_debug_amount_selector layout, so that id must
        // exist there or amountSelector is null and setAmounts throws.
        VeldaroAmountSelector amountSelector = parentView.findViewById(R.id.debug_amount_selector);
        // The list keeps insertion order, so the selector receives 5, 10 and 150 in that order.
        List<Integer> amounts = new ArrayList<>();
        amounts.add(5);
        amounts.add(10);
        amounts.add(150);
        amountSelector.setAmounts(amounts);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_debug_amount_selector;
    }
}
