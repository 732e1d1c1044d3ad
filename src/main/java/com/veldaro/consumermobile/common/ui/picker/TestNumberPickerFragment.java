/*
 * Concrete picker used by TestNumberPickerActivity. It returns a fixed title, description, help
 * text and hero image. Because none of them is null, every optional header view is shown and both
 * text click listeners are attached.
 */
package com.veldaro.consumermobile.common.ui.picker;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.model.NumberPickerCellModel;

import java.util.ArrayList;

public class TestNumberPickerFragment extends NumberPickerFragment
{

    /**
     * Builds the arguments with getBundleWithArgs so that getArgumentsFromBundle finds the cell
     * list under the expected key.
     */
    public static TestNumberPickerFragment newInstance(ArrayList<NumberPickerCellModel> cells) {
        Bundle bundle = NumberPickerFragment.getBundleWithArgs(cells);

        TestNumberPickerFragment fragment = new TestNumberPickerFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public String getPickerTitle() {
        return "This would be a title";
    }

    @Override
    public String getPickerDescription() {
        return "This is the description area.  You are looking at a number picker with between 1-20 cells that are disabled/enabled by random.  Going back and starting a new one will show a different amount of cells";
    }

    @Override
    public String getHelpText() {
        return "This is helpful text";
    }

    @Override
    public Integer getHeroImageId() {
        return R.drawable.rec_hero_elvetro;
    }

}
