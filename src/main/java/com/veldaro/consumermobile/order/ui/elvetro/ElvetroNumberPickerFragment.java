/*
 * Sets up the shared number picker for choosing an elvetro spot. newInstance builds one picker
 * entry for each number from 1 to maxOrderNumbers and hands them to
 * NumberPickerFragment.getBundleWithArgs as the fragment's arguments. The overrides then supply
 * the fixed image and strings the parent shows.
 */
package com.veldaro.consumermobile.order.ui.elvetro;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.picker.NumberPickerFragment;
import com.veldaro.consumermobile.model.NumberPickerCellModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Elvetro spot picker built on the shared number picker. It supplies its own hero image, texts,
 * and a description shown in the clickable-text color.
 */
public class ElvetroNumberPickerFragment extends NumberPickerFragment {

    public static ElvetroNumberPickerFragment newInstance(int maxOrderNumbers) {

        List<NumberPickerCellModel> pickerList = new ArrayList<>();

        // Example: maxOrderNumbers 3 gives entries 1, 2 and 3; 0 or a negative value gives an
        // empty list.
        for (int i = 1; i <= maxOrderNumbers; i++) {
            NumberPickerCellModel cellModel = new NumberPickerCellModel(true, i);
            pickerList.add(cellModel);
        }

        Bundle args = NumberPickerFragment.getBundleWithArgs(new ArrayList<>(pickerList));

        ElvetroNumberPickerFragment fragment = new ElvetroNumberPickerFragment();
        fragment.setArguments(args);

        return fragment;
    }

    /**
     * Kept public and empty so the framework can recreate the fragment, which then reads the list
     * back from its arguments.
     */
    public ElvetroNumberPickerFragment() {
    }

    @Override
    public String getAnalyticsName() {
        return "ElvetroSpotPicker";
    }

    @Override
    public Integer getHeroImageId() {
        return R.drawable.rec_hero_elvetro;
    }

    @Override
    public String getHelpText() {
        return getString(R.string.elvetro_number_picker_help);
    }

    @Override
    public String getPickerTitle() {
        return getString(R.string.elvetro_number_picker_title);
    }

    @Override
    public String getPickerDescription() {
        return  getString(R.string.elvetro_number_picker_description);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);

        // Runs after super.onCreateView has built the layout, and resolves the color through
        // parentActivity.
        description.setTextColor(ContextCompat.getColor(parentActivity, R.color.blue_clickable_text_color));

        return view;
    }
}
