/*
 * Base fragment for a grid of number cells with optional hero image, title, description and help
 * link. The cell list comes in through the arguments bundle built by getBundleWithArgs, and the
 * same list is handed to NumberPickerAdapter. Taps change the selected flags on that list, tell
 * the host activity through NumberPickerFragmentInterface, and redraw the grid. Scrolling to a
 * cell goes through ScrollToItemRunnable: first a delayed post, then a hop to the UI thread, then
 * scrollToItem. Subclasses supply the texts and the image.
 */
package com.veldaro.consumermobile.common.ui.picker;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.InnerGridView;
import com.veldaro.consumermobile.model.NumberPickerCellModel;

import java.util.ArrayList;

public abstract class NumberPickerFragment extends BaseFragment
{
    /**
     * Bundle key under which getBundleWithArgs stores the cell list and getArgumentsFromBundle
     * reads it back.
     */
    private static final String EXTRA_NUMBER_PICKER_CELLS = "com.veldaro.consumermobile.common.picker.NumberPickerFragment.EXTRA_NUMBER_PICKER_CELLS";

    protected ImageView hero;
    protected TextView title;
    protected TextView description;
    protected TextView helptext;
    protected InnerGridView gridView;
    protected ScrollView scrollView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected NumberPickerFragmentInterface numberPickerInterface;
    protected ArrayList<NumberPickerCellModel> cells;
    protected NumberPickerAdapter numberPickerAdapter;
    /**
     * Index into cells of the current choice. -1 means nothing is selected.
     */
    private int selected = -1;

    /**
     * The host activity must implement this interface. onAttach casts the context to it, so a host
     * that does not implement it fails with a ClassCastException.
     */
    public interface NumberPickerFragmentInterface {
        void numberPickerCellSelected(NumberPickerCellModel cell);
        void swipeRefresh();
        void helpTextClicked();
        void descriptionClicked();
    }

    /**
     * These static forwarders let NumberPickerClickListener and ScrollToItemRunnable reach the
     * private handlers below.
     */
    public static void runScrollToItem(NumberPickerFragment fragment, NumberPickerCellModel cell) {
        fragment.scrollToItem(cell);
    }

    public static void onHelpTextClick(NumberPickerFragment fragment, View v) {
        fragment.handleHelpTextClick(v);
    }

    public static void onDescriptionClick(NumberPickerFragment fragment, View v) {
        fragment.handleDescriptionClick(v);
    }

    public static void onSwipeRefresh(NumberPickerFragment fragment) {
        fragment.handleSwipeRefresh();
    }

    public static void postScrollToItem(NumberPickerFragment fragment, NumberPickerCellModel m) {
        fragment.postScrollToItemOnUiThread(m);
    }

    public abstract String getPickerTitle();
    public abstract String getPickerDescription();
    public abstract String getHelpText();
    @DrawableRes
    public abstract Integer getHeroImageId();
    public boolean shouldSwipeToRefresh() { return false; }

    @Override
    public String getAnalyticsName()
    {
        return "NumberPicker";
    }

    @Override
    public void getArgumentsFromBundle(Bundle args)
    {
        super.getArgumentsFromBundle(args);
        // cells must be set here before onCreateView runs, because the adapter is built from this
        // list.
        cells = args.getParcelableArrayList(EXTRA_NUMBER_PICKER_CELLS);
    }

    public int getSelected() { return selected; }

    /**
     * When nothing is selected, selected is -1 and get(-1) throws.
     */
    public NumberPickerCellModel getSelectedItem() {
        return cells.get(selected);
    }

    public static Bundle getBundleWithArgs(ArrayList<NumberPickerCellModel> cells) {
        Bundle b = new Bundle();
        b.putParcelableArrayList(EXTRA_NUMBER_PICKER_CELLS, cells);
        return b;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        numberPickerInterface = (NumberPickerFragmentInterface) context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.fragment_number_picker, container, false);
        swipeRefreshLayout = view.findViewById(R.id.number_picker_swipe_refresh_layout);

        hero = (ImageView) view.findViewById(R.id.number_picker_hero_image);
        title = (TextView) view.findViewById(R.id.number_picker_title);
        description = (TextView) view.findViewById(R.id.number_picker_description);
        helptext = (TextView) view.findViewById(R.id.number_picker_help_link);
        gridView = (InnerGridView) view.findViewById(R.id.number_picker_gridview);
        scrollView = (ScrollView) view.findViewById(R.id.number_picker_scroll_view);

        // The adapter holds this same list, so setSelected changes made in this class appear after
        // notifyDataSetChanged.
        numberPickerAdapter = new NumberPickerAdapter(getContext(), cells);
        gridView.setAdapter(numberPickerAdapter);
        if ( shouldSwipeToRefresh() ) {
            swipeRefreshLayout.setEnabled(true);
            swipeRefreshLayout.setOnRefreshListener(() -> onSwipeRefresh(this));
        }
        else {
            swipeRefreshLayout.setEnabled(false);
        }
        gridView.setOnItemClickListener((parent, view1, position, id) -> NumberPickerFragment.this.handleItemClick(parent, view1, position, id));

        // Each getter is called once for the check and again for the value. A null result hides
        // the view. The description and the help text get click listeners only when they are
        // present.
        if(getHeroImageId() != null) {
            hero.setImageResource(getHeroImageId());
        }
        else {
            hero.setVisibility(View.GONE);
        }

        if (getPickerDescription() != null) {
            description.setText(getPickerDescription());
            description.setOnClickListener(new NumberPickerClickListener(this, 0));
        }
        else {
            description.setVisibility(View.GONE);
        }

        if (getPickerTitle() != null) {
            title.setText(getPickerTitle());
        }
        else {
            title.setVisibility(View.GONE);
        }

        if (getHelpText() != null) {
            helptext.setText(getHelpText());
            helptext.setOnClickListener(new NumberPickerClickListener(this, 1));
        } else {
            helptext.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * The refresh indicator is cleared as soon as the host callback returns.
     */
    private void handleSwipeRefresh() {
        numberPickerInterface.swipeRefresh();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Taps on disabled cells are ignored. Tapping the selected cell clears the selection. For
     * example, with 2 selected, tapping 2 sets selected to -1 and the host receives null. Tapping
     * 5 instead unmarks cell 2, marks cell 5 and passes cell 5 to the host.
     */
    private void handleItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (cells.get(position).isEnabled()) {
            if (selected > -1) {
                cells.get(selected).setSelected(false);
            }
            if (selected == position) {
                selected = -1;
            }
            else {
                cells.get(position).setSelected(true);
                selected = position;
            }
            if (selected >= 0) {
                numberPickerInterface.numberPickerCellSelected(cells.get(position));
            }
            else {
                numberPickerInterface.numberPickerCellSelected(null);
            }
            numberPickerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Posts a mode-0 runnable after 100 ms on a Handler bound to the calling thread's Looper. That
     * runnable then posts a mode-1 runnable to the activity's UI thread, and the mode-1 runnable
     * calls scrollToItem.
     */
    public void scrollToGridViewItem(NumberPickerCellModel m) {
        new Handler().postDelayed(new ScrollToItemRunnable(this, m, 0), 100);
    }

    private void handleDescriptionClick(View v) {
        numberPickerInterface.descriptionClicked();
    }

    private void handleHelpTextClick(View v) {
        numberPickerInterface.helpTextClicked();
    }

    /**
     * Finds the cell by equals with a linear search. If no cell matches, index ends up equal to
     * cells.size().
     */
    private void scrollToItem(NumberPickerCellModel m) {
        int index = 0;
        for (NumberPickerCellModel _model : cells) {
            if (m.equals(_model)) {
                break;
            }
            index++;
        }
        // Assumes three columns. For example, index 7 gives row 2. With 10 cells, total is 4, so a
        // 400 px grid gives 100 px rows and the view scrolls to 200 plus the grid's top.
        int row = (int) (index / 3);
        // Rounds up to whole rows: 9 cells gives 3, 10 gives 4. A single row (3 cells or fewer)
        // gives 1 or less, which scrolls to the bottom instead.
        int total = (int) ((cells.size() + 2) / 3);
        if (total > 1) {
            int itemHeight = gridView.getHeight() / total;
            int location = gridView.getTop();
            int position = (row * itemHeight) + location;
            scrollView.scrollTo(0, position);
        }
        else {
            scrollView.fullScroll(ScrollView.FOCUS_DOWN);
        }
    }

    private void postScrollToItemOnUiThread(NumberPickerCellModel m) {
        // Mode 1 makes the runnable call scrollToItem directly once it runs on the UI thread.
        parentActivity.runOnUiThread(new ScrollToItemRunnable(this, m, 1));
    }

    /**
     * Selects a cell from code. Unlike a tap, it does not check the enabled state, does not
     * toggle, and does not call the host. It moves the marked cell and redraws the grid.
     */
    public void select(int position)
    {
        gridView.setSelection(position);
        if (selected >= 0) {
            cells.get(selected).setSelected(false);
        }
        cells.get(position).setSelected(true);
        selected = position;
        numberPickerAdapter.notifyDataSetChanged();
    }


}
