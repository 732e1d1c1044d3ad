/*
 * Shows a phone number as a button inside a list cell, with an optional divider above it, and
 * dials that number on tap through PhoneUtil.makeCall. bindData sets the divider and label from
 * the PhoneNumberCell and attaches the click handler; onCallButtonClick reaches the same dialing
 * path from outside the class.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.PhoneUtil;

public class PhoneCallViewHolder extends BaseViewHolder {

    @NonNull
    private final View topDivider;
    @NonNull
    private final VeldaroButton phoneButton;


    public PhoneCallViewHolder(View itemView) {
        super(itemView);
        topDivider = itemView.findViewById(R.id.component_phone_number_divider);
        phoneButton = itemView.findViewById(R.id.store_call_button);

    }

    /**
     * Uses the number stored in the cell, the same value shown on the button.
     */
    // Entry point for ClickDispatcher, which lives in its own class.
    public static void onCallButtonClick(BaseActivity activity, PhoneNumberCell cell, View view) {
        makeCall(activity, cell, view);
    }

    private static void makeCall(BaseActivity activity, PhoneNumberCell cell, View view) {
        PhoneUtil.makeCall(activity, cell.getPhoneNumber());
    }


    @Override
    public void bindData(BaseActivity activity, int position, CommonCell commonCell, int columnCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, commonCell, columnCount, listener);

        // The cast is unchecked, so binding any cell that is not a PhoneNumberCell throws
        // ClassCastException.
        PhoneNumberCell cell = (PhoneNumberCell) commonCell;
        if (cell.isShowTopDivider()) {
            topDivider.setVisibility(View.VISIBLE);

        } else {
            topDivider.setVisibility(View.GONE);

        }
        phoneButton.setText(cell.getPhoneNumber());

        // The handler captures this binding's cell, so a recycled holder dials the number it
        // currently shows.
        phoneButton.setOnClickListener(view -> makeCall(activity, cell, view));
    }
}
