/*
 * Debug screen that inflates the buttons layout and fills two radio groups with the same four
 * sample items, the last of each added in a disabled state.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroChip;
import com.veldaro.consumermobile.common.ui.view.VeldaroRadioGroup;

public class ButtonsActivity extends BaseActivity {

    public static Intent newIntent(Context context) {
        return new Intent(context, ButtonsActivity.class);
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        super.buildContentView(parentView, savedInstanceState);

        //Radio Group Example 1

        VeldaroRadioGroup veldaroRadioGroup1 = parentView.findViewById(R.id.radio_group);
        // Items are appended in call order, so each group shows Radio Button 1 to 3 and then the
        // disabled item.
        veldaroRadioGroup1.addRadioItem("Radio Button 1");
        veldaroRadioGroup1.addRadioItem("Radio Button 2");
        veldaroRadioGroup1.addRadioItem("Radio Button 3");
        // The false second argument adds this item disabled, while the one-argument form above
        // adds the enabled ones.
        veldaroRadioGroup1.addRadioItem("Disabled Button", false);

        //Radio Group Example 2

        VeldaroRadioGroup veldaroRadioGroup2 = parentView.findViewById(R.id.radio_group_2);
        // The second group gets the identical item set, so both groups show the same four choices.
        veldaroRadioGroup2.addRadioItem("Radio Button 1");
        veldaroRadioGroup2.addRadioItem("Radio Button 2");
        veldaroRadioGroup2.addRadioItem("Radio Button 3");
        veldaroRadioGroup2.addRadioItem("Disabled Button", false);

        VeldaroChip redDismissChip = parentView.findViewById(R.id.chip_red);

    }

    @Override
    public int getContentView() {
        return R.layout.activity_debug_buttons;
    }
}
