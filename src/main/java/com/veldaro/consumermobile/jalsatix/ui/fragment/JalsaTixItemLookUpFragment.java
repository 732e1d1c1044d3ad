/*
 * Presents a session's pick list in a grid of at most two columns: one cell per category, then one
 * cell per item once a category is chosen. The list is read from stored preferences for the
 * session in the arguments, and updateCells later swaps in a fresh one. selectedCategory drives
 * getCells: -1 means the category level, any other value indexes the category list, and goBack
 * resets it. Clicks on the barcode trouble button and on the button added to the refresh area both
 * go to baseFragmentListener.onButtonClicked. View creation and over-scrolls are reported to the
 * host activity through ScanAndGoItemLookUpInterface.
 */
package com.veldaro.consumermobile.jalsatix.ui.fragment;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.PickList;
import com.veldaro.consumermobile.jalsatix.data.PickListCategory;
import com.veldaro.consumermobile.jalsatix.ui.cell.CategoryCell;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class JalsaTixItemLookUpFragment extends GridRecyclerViewFragment {

    public static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.scanandgo.itemlookup.ItemLookUpFragment.EXTRA_STORE_NUMBER";
    public static final String EXTRA_SESSION = "com.veldaro.consumermobile.scanandgo.itemlookup.ItemLookUpFragment.EXTRA_SESSION";

    private View barcodeTroubleButton;
    private View barcodeContainer;
    private PickList pickList;
    private String session;
    /**
     * Index of the category whose items are shown, or -1 while the categories themselves are
     * listed; getCells and canGoBack both read this sentinel.
     */
    private int selectedCategory = -1;

    /**
     * Set in onAttach from the context; every callback checks it for null before use.
     */
    private ScanAndGoItemLookUpInterface listener;
    /**
     * Stays -1 until getArgumentsFromBundle reads it, and is then passed to every item cell built
     * by getItemCells.
     */
    private int storeNumber = -1;

    /**
     * Callbacks the host activity receives: view creation and over-scrolls at either end of the
     * grid.
     */
    public interface ScanAndGoItemLookUpInterface {
        void onViewCreated();

        void overScrollDown();

        void overScrollUp();
    }

    public JalsaTixItemLookUpFragment() {
    }

    /**
     * Packs the session and store number into the arguments bundle so getArgumentsFromBundle can
     * restore them; the session is the key used to load the stored pick list.
     */
    public static JalsaTixItemLookUpFragment newInstance(@NonNull String session, int storeNum) {
        Bundle args = new Bundle();
        args.putString(EXTRA_SESSION, session);
        args.putInt(EXTRA_STORE_NUMBER, storeNum);
        JalsaTixItemLookUpFragment f = new JalsaTixItemLookUpFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        session = args.getString(EXTRA_SESSION);
        storeNumber = args.getInt(EXTRA_STORE_NUMBER);
        // Uses parentActivity, so it must already be set here; a null list yields an empty grid
        // through the checks in getCells and getCategoryCells.
        pickList = PreferenceObjectWriter.getSessionPickList(parentActivity, session);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Throws ClassCastException if the host does not implement ScanAndGoItemLookUpInterface.
        listener = (ScanAndGoItemLookUpInterface) context;
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public int getMaxColSpan() {
        return 2;
    }

    @Override
    public String getAnalyticsName() {
        return "ScanAndGoLookUp";
    }

    @Override
    public String getRefreshDescription() {
        return getString(R.string.veldaro_go_trouble_loading_pick_list);
    }

    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_exclamation_orange);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // The title area is shown only to host the lookup component; its own title and info text
        // start hidden, and info later shows the chosen category name.
        setTitleAreaVisibility(View.VISIBLE);
        recyclerViewTitle.setVisibility(View.GONE);
        info.setVisibility(View.GONE);

        // Inflated with attachToRoot false and then added by hand, so the layout params come from
        // titleTextArea while the view is attached only once.
        View scan_and_go = inflater.inflate(R.layout.component_scan_and_go_look_up_area, titleTextArea, false);
        barcodeTroubleButton = scan_and_go.findViewById(R.id.scan_and_go_barcode_lookup);

        barcodeContainer = scan_and_go.findViewById(R.id.scan_and_go_constraint_container);

        titleTextArea.addView(scan_and_go);

        // The id may be absent from the inflated layout, so the listener is set only when the view
        // was found.
        if (barcodeTroubleButton != null) {
            barcodeTroubleButton.setOnClickListener(v -> baseFragmentListener.onButtonClicked(barcodeTroubleButton));
        }

        setScrollingEnabled(false);
        adjustRefreshArea();

        // Adds the bottom system-bar inset as bottom padding and turns off clipping to padding, so
        // the last cells can scroll clear of a navigation bar while the list still draws behind
        // it; e.g. a 48 px bar gives 48 px bottom padding. Left, top and right padding are kept.
        ViewCompat.setOnApplyWindowInsetsListener(recyclerView, (v, insets) -> {
            Insets systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars());

            if (v instanceof RecyclerView) {
                RecyclerView recyclerView = (RecyclerView) v;
                recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(), recyclerView.getPaddingRight(), systemBars.bottom);
                recyclerView.setClipToPadding(false);
            }


            return insets;
        });
        // Requests a fresh insets pass so the listener runs even if insets were already dispatched
        // before it was set.
        ViewCompat.requestApplyInsets(recyclerView);

        return view;
    }

    /**
     * Adds a blue lookup button to the refresh area shown when the pick list fails to load, places
     * the refresh image below it, and rounds the top corners of the refresh, center and parent
     * backgrounds.
     */
    private void adjustRefreshArea() {
        VeldaroButton scanAndGoLookUpButton = new VeldaroButton(parentActivity, VeldaroButton.COLOR_THEME_BLUE);
        scanAndGoLookUpButton.setText(getString(R.string.barcode_trouble_button_text));
        // Takes the same id as the barcode trouble button in the title area, and the constraints
        // below refer to the button by this id.
        scanAndGoLookUpButton.setId(R.id.scan_and_go_barcode_lookup);
        scanAndGoLookUpButton.setIcon(ContextCompat.getDrawable(parentActivity, R.drawable.icon_scan));
        scanAndGoLookUpButton.setIconSize(getResources().getDimensionPixelSize(R.dimen.button_icon_size));
        // Added before refreshCenterLayout is cloned below, so the cloned constraint set includes
        // the button.
        refreshCenterLayout.addView(scanAndGoLookUpButton);

        //Set Layout Parameters for Look Up Button
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.button_standard_height));
        layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.small_margin), getResources().getDimensionPixelSize(R.dimen.small_margin),
                getResources().getDimensionPixelSize(R.dimen.small_margin), getResources().getDimensionPixelSize(R.dimen.small_margin));

        // cs edits the outer refreshLayout and set edits refreshCenterLayout inside it; each is
        // cloned from its layout's current constraints and applied back to that same layout.
        ConstraintSet cs = new ConstraintSet();
        cs.clone(refreshLayout);

        ConstraintSet set = new ConstraintSet();
        set.clone(refreshCenterLayout);

        //Anchor look Up Button to the top, start and end of the Refresh Area Center
        set.connect(scanAndGoLookUpButton.getId(), ConstraintSet.TOP, refreshCenterLayout.getId(), ConstraintSet.TOP);
        set.connect(scanAndGoLookUpButton.getId(), ConstraintSet.START, refreshCenterLayout.getId(), ConstraintSet.START);
        set.connect(scanAndGoLookUpButton.getId(), ConstraintSet.END, refreshCenterLayout.getId(), ConstraintSet.END);


        // The image's old top anchor is removed so it can be chained directly below the button.
        set.clear(refreshImageView.getId(), ConstraintSet.TOP);
        set.connect(refreshImageView.getId(), ConstraintSet.TOP, scanAndGoLookUpButton.getId(), ConstraintSet.BOTTOM);

        //Remove refresh center bottom anchor.
        cs.clear(refreshCenterLayout.getId(), ConstraintSet.BOTTOM);

        cs.applyTo(refreshLayout);
        set.applyTo(refreshCenterLayout);

        //Now assign button layout parameters
        scanAndGoLookUpButton.setLayoutParams(layoutParams);

        //Now assign Refresh layout margins
        ConstraintLayout.LayoutParams refreshCenterLayout_layoutParams = (ConstraintLayout.LayoutParams) refreshCenterLayout.getLayoutParams();
        // Only the top margin changes, to the small margin; the other three are kept.
        refreshCenterLayout_layoutParams.setMargins(refreshCenterLayout_layoutParams.leftMargin,
                getResources().getDimensionPixelSize(R.dimen.small_margin),
                refreshCenterLayout_layoutParams.rightMargin,
                refreshCenterLayout_layoutParams.bottomMargin);
        refreshCenterLayout.setLayoutParams(refreshCenterLayout_layoutParams);

        //Now assign refresh image layout margins
        ConstraintLayout.LayoutParams refreshImageView_layoutParams = (ConstraintLayout.LayoutParams) refreshImageView.getLayoutParams();
        refreshImageView_layoutParams.setMargins(refreshImageView_layoutParams.leftMargin,
                getResources().getDimensionPixelSize(R.dimen.small_margin),
                refreshImageView_layoutParams.rightMargin,
                refreshImageView_layoutParams.bottomMargin);
        refreshImageView.setLayoutParams(refreshImageView_layoutParams);

        //Top Curved Bounds
        refreshLayout.setBackground(ContextCompat.getDrawable(parentActivity, R.drawable.shape_rounded_rectangle_20_top));
        refreshCenterLayout.setBackground(ContextCompat.getDrawable(parentActivity, R.drawable.shape_rounded_rectangle_20_top));

        parentView.setBackground(ContextCompat.getDrawable(parentActivity, R.drawable.shape_rounded_rectangle_20_top));

        scanAndGoLookUpButton.setOnClickListener(v -> onRefreshButtonClick(scanAndGoLookUpButton, v));

    }

    /**
     * The clicked view is not used; the button itself is passed on.
     */
    private void onRefreshButtonClick(VeldaroButton scanAndGoLookUpButton, View view) {
        baseFragmentListener.onButtonClicked(scanAndGoLookUpButton);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Tells the host only after the base class has finished setting up the view.
        if (listener != null) {
            listener.onViewCreated();
        }
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> cells = new ArrayList<>();

        // At the category level the category cells are returned straight away.
        if (selectedCategory == -1) {
            return getCategoryCells();
        }

        // With no pick list an empty list is returned; otherwise selectedCategory picks the
        // category, e.g. 2 means the third entry of getCategoryList.
        if (pickList != null) {
            cells = getItemCells(pickList.getCategoryList().get(selectedCategory));
        }

        return cells;
    }

    private List<CommonCell> getCategoryCells() {
        List<CommonCell> cells = new ArrayList<>();

        // A null or empty category list gives an empty grid.
        if (pickList != null && pickList.getCategoryList() != null && pickList.getCategoryList().size() > 0) {

            for (PickListCategory category : pickList.getCategoryList()) {
                // One cell per category, in list order, each given the component spacing in
                // pixels.
                CategoryCell categoryCell = new CategoryCell(category, 1, getResources().getDimensionPixelSize(R.dimen.component_spacing));
                cells.add(categoryCell);
            }
        }

        return cells;
    }

    private List<CommonCell> getItemCells(PickListCategory category) {
        List<CommonCell> cells = new ArrayList<>();

        // One item cell per item, each bound to the current storeNumber.
        for (ItemObject item : category.getItems()) {
            CommonItemCell itemCell = new CommonItemCell(item, storeNumber);
            cells.add(itemCell);
        }

        return cells;
    }

    /**
     * Returns to the category level by rebuilding from the current pick list, which also hides
     * refresh progress, then shows the barcode trouble button and hides the category name.
     */
    public void goBack() {
        selectedCategory = -1;
        updateCells(pickList);
        barcodeTroubleButton.setVisibility(View.VISIBLE);
        info.setVisibility(View.GONE);
    }

    /**
     * Finds the category's position by equals; e.g. if it equals the second category,
     * selectedCategory becomes 1. If there is no match or category is null, selectedCategory keeps
     * its value and the grid stays at whatever level was active. Then the trouble button is hidden
     * and the category name is shown in info.
     */
    public void updateCellsForItems(PickListCategory category) {
        if (category != null) {
            int index = 0;

            for (PickListCategory c : pickList.getCategoryList()) {
                if (c.equals(category)) {
                    selectedCategory = index;
                    break;
                }

                index++;
            }
        }

        cells = getCells();
        updateAdapter(cells);
        barcodeTroubleButton.setVisibility(View.GONE);
        info.setVisibility(View.VISIBLE);
        info.setText(category != null ? category.getName() : null);
    }

    /**
     * Replaces the stored pick list and redraws at the current level, so a refresh while inside a
     * category shows the items at the same index in the new list.
     */
    public void updateCells(PickList pickList) {
        this.pickList = pickList;
        cells = getCells();
        updateAdapter(cells);
        refreshButton.hideIntermediateProgress();
    }

    /**
     * Only stops the refresh progress; the current cells stay as they are.
     */
    public void updateFailed() {
        refreshButton.stopProgress();
    }

    /**
     * True while a category's items are shown, i.e. while goBack has a level to return to.
     */
    public boolean canGoBack() {
        return selectedCategory != -1;
    }

    @Override
    public void overScrollUp() {
        // Base handling runs first, then the host is told.
        super.overScrollUp();

        if (listener != null) {
            listener.overScrollUp();
        }
    }

    @Override
    public void overScrollDown() {
        super.overScrollDown();

        if (listener != null) {
            listener.overScrollDown();
        }
    }

    // Entry points for the shared click dispatchers (ClickDispatcher, FragmentClickListener).
    public static void onButtonClicked(JalsaTixItemLookUpFragment fragment, VeldaroButton scanAndGoLookUpButton, View view) {
        fragment.onRefreshButtonClick(scanAndGoLookUpButton, view);
    }

    /**
     * The clicked view is ignored; the trouble button is always the one reported.
     */
    public static void onViewClick(JalsaTixItemLookUpFragment fragment, View view) {
        fragment.baseFragmentListener.onButtonClicked(fragment.barcodeTroubleButton);
    }
}
