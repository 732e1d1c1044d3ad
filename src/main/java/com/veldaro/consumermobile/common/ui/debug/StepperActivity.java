/*
 * Debug screen for the wizard stepper. The stepper labels its steps through a callback given here,
 * and two buttons move it backward and forward.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.ui.view.VeldaroWizardStepper;

public class StepperActivity extends BaseActivity {

    public VeldaroWizardStepper stepper;

    /**
     * Callback handed to the stepper; for step 3 it sets the text "Step 3".
     */
    private static void setStepLabel(VeldaroTextView label, int step) {
        label.setText("Step " + step);
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, StepperActivity.class);
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        super.buildContentView(parentView, savedInstanceState);
        VeldaroButtonNew prev = parentView.findViewById(R.id.btn_prev);
        VeldaroButtonNew next = parentView.findViewById(R.id.btn_next);

        stepper = parentView.findViewById(R.id.stepper);
        // Binds the labelling callback as a method reference matching setStepLabel's
        // label-and-step signature.
        stepper.bindData(StepperActivity::setStepLabel);

        // Clicks only call previousStep and nextStep, and any limit at the first or last step is
        // left to the stepper itself.
        prev.setOnClickListener(v -> stepper.previousStep());
        next.setOnClickListener(v -> stepper.nextStep());
    }

    @Override
    public int getContentView() {
        return R.layout.activity_debug_stepper;
    }
}
