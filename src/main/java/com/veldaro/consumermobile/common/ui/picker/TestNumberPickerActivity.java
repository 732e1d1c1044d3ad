/*
 * Test host for the number picker. It fills the picker with a random list of cells, shows
 * TestNumberPickerFragment in its container, and answers the picker callbacks. Help-text and
 * description taps show a toast, while selection and refresh do nothing.
 */
package com.veldaro.consumermobile.common.ui.picker;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.model.NumberPickerCellModel;

import java.util.ArrayList;
import java.util.Random;

/**
 * Implementing the picker interface is what lets the fragment's onAttach cast succeed for this
 * activity.
 */
public class TestNumberPickerActivity extends BaseActivity implements NumberPickerFragment.NumberPickerFragmentInterface
{
    public static Intent newIntent(Context context)
    {
        Intent intent = new Intent(context, TestNumberPickerActivity.class);
        return intent;
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState)
    {
        super.buildContentView(contentView, savedInstanceState);

        ArrayList<NumberPickerCellModel> cells = new ArrayList<>();
        // nextInt(20) returns 0 to 19, so the list has between 1 and 20 cells. Each cell gets a
        // random boolean and the number i + 1.
        int stuff = new Random().nextInt(20) + 1;
        for (int i = 0; i < stuff; i++) {
            Random r = new Random();
            cells.add(new NumberPickerCellModel(r.nextBoolean(), i + 1));
        }

        TestNumberPickerFragment fragment = TestNumberPickerFragment.newInstance(cells);
        // The fragment is placed in the container returned by getFragmentContainerId.
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, "SOMETESTYTAG", true);
    }

    @Override
    public void numberPickerCellSelected(NumberPickerCellModel cell)
    {

    }

    @Override
    public int getContentView()
    {
        return R.layout.activity_test_one_fragment;
    }

    @Override
    public int getFragmentContainerId()
    {
        return R.id.test_fragment_holder;
    }

    @Override
    public void helpTextClicked()
    {
        Toast.makeText(baseActivity, "Help Text Click", Toast.LENGTH_LONG).show();
    }

    @Override
    public void descriptionClicked()
    {
        Toast.makeText(baseActivity, "Description Click", Toast.LENGTH_LONG).show();
    }

    @Override
    public void swipeRefresh() {

    }
}
