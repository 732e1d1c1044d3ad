/*
 * Shows a RadioGroupCell's labels as radio buttons with no default indicator. On each change it
 * marks only the checked button with a star drawable, then passes the choice on through
 * onItemClicked.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

import java.util.List;

public class RadioGroupViewHolder extends BaseViewHolder {

    @NonNull
    private final RadioGroup radioGroup;

    public RadioGroupViewHolder(@NonNull View itemView) {
        super(itemView);
        radioGroup = itemView.findViewById(R.id.radio_group);
    }


    private void populateRadioItems(BaseActivity activity, List<String> items) {
        radioGroup.setOnCheckedChangeListener(null);
        radioGroup.clearCheck();
        radioGroup.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            RadioButton radioButton = new RadioButton(activity);
            // The id is the item's index, so the id handed to the change listener maps straight
            // back to cell.getItems().
            radioButton.setId(i);
            radioButton.setText(items.get(i));

            int padding = (int)activity.getResources().getDimension(R.dimen.radio_button_padding);
            radioButton.setPadding(padding, padding, padding ,padding);

            // No indicator is drawn until a button is checked; the change listener adds it.
            radioButton.setButtonDrawable(null);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            radioGroup.addView(radioButton, params);
        }
    }
    @Override
    public void bindData(BaseActivity activity, int position, CommonCell commonCell, int columnCount, GridRecyclerViewFragment.GridViewListener listener) {
        // The cast is unchecked: any other cell type throws ClassCastException.
        RadioGroupCell cell = (RadioGroupCell) commonCell;
        populateRadioItems(activity, cell.getItems());


        // The listener is attached after populateRadioItems, so the clearCheck and rebuild there
        // fire no callbacks.
        radioGroup.setOnCheckedChangeListener((radioGroup, i) -> {
            // Show the star icon only on the newly checked button.
            for (int j = 0; j < radioGroup.getChildCount(); j++) {
                ((RadioButton)radioGroup.getChildAt(j)).setButtonDrawable(null);
            }
            ((RadioButton)radioGroup.findViewById(i)).setButtonDrawable(R.drawable.icon_star_legacy);
            // i is the checked button's id and so its index in the items list; for example, it is
            // 2 for the third label.
            onItemClicked(activity, commonCell, position, i, listener);
        });
    }
}
