/*
 * Builds a list screen on a RecyclerView from template hooks that subclasses override.
 * onCreateView inflates the layout, binds the views, wraps getCells() in a BaseGridViewAdapter and
 * applies the background, titles, swipe, handle and endless-scroll settings. The screen switches
 * between the list and a refresh panel depending on whether cells is empty: showRefresh decides
 * this at creation, and setProgressVisibility decides it after each updateAdapter or deleteItem. A
 * refresh from the button or from a swipe goes through refreshButtonClicked to the host's
 * GridViewListener, and stopButtonProgress ends the spinners. The host activity must implement
 * GridViewListener, while GridViewListenerOnLoad is optional.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.view.EndlessRecyclerViewScrollListener;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.ui.view.recyclerviewpager.CustomGridLayoutManager;
import com.veldaro.consumermobile.common.util.Loggable;

import java.util.HashMap;
import java.util.List;

public abstract class BaseRecyclerViewFragment extends BaseFragment
            implements CustomGridLayoutManager.CustomGridLayoutListener {

    protected VeldaroTextView info;

    protected ImageView refreshImageView;

    protected VeldaroButtonNew refreshButton;

    protected TextView secondaryRefreshActionText;

    private ConstraintLayout topHandle;

    protected ConstraintLayout refreshLayout, refreshCenterLayout, titleTextArea;

    protected VeldaroTextView refreshTitle, refreshDescription, recyclerViewTitle;

    protected SwipeRefreshLayout swipeRefreshLayout;

    /**
     * The list the adapter was built from; updateAdapter replaces it, and itemMoved and deleteItem
     * edit it in place.
     */
    protected List<CommonCell> cells;

    protected GridRecyclerViewFragment.GridViewListener gridViewListener;

    protected GridRecyclerViewFragment.GridViewListenerOnLoad gridViewOnLoadListener;

    protected BaseGridViewAdapter adapter;

    protected RecyclerView recyclerView;

    /**
     * Created only when isEndless() returns true.
     */
    protected EndlessRecyclerViewScrollListener endlessScrollListener;

    protected ViewGroup parentView;

    private View view;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Hard cast: attaching to a host that does not implement GridViewListener throws
        // ClassCastException, while the on-load listener stays null unless the host implements it.
        gridViewListener = (GridRecyclerViewFragment.GridViewListener) context;
        if (context instanceof GridRecyclerViewFragment.GridViewListenerOnLoad) {
            gridViewOnLoadListener = (GridRecyclerViewFragment.GridViewListenerOnLoad) context;
        }
    }

    /**
     * Passed to the adapter as the overall span limit, alongside the optional per-cell-type limits
     * below.
     */
    public abstract int getMaxColSpan();

    public int getBackgroundColor() {
        return R.color.body_bg;
    }
    /**
     * When this returns non-null, it takes precedence over getBackgroundColor in onCreateView.
     */
    public Drawable getBackgroundDrawable() { return null;}
    @Nullable
    public abstract HashMap<String, Integer> getMaxColSpanForCellType();

    public abstract List<CommonCell> getCells();

    /**
     * The adapter null check makes this a no-op if it is called before onCreateView has built the
     * adapter.
     */
    public void itemUpdated(int changedIndex) {
        if (adapter != null) {
            adapter.itemUpdated(changedIndex);
        }
    }

    public void itemInserted(int insertionIndex) {
        if (adapter != null) {
            adapter.notifyItemInserted(insertionIndex);
        }
    }

    /**
     * Has no null check, unlike itemUpdated, so it may only be called after onCreateView.
     */
    public void notifyDataSetChanged(){
        adapter.notifyDataSetChanged();
    }

    @Override
    public void overScrollUp() {

    }

    @Override
    public void overScrollDown() {
    }

    /**
     * Moves by removing first and then inserting into the shortened list: for [A, B, C], moving 0
     * to 2 removes A to give [B, C], then inserts at 2 to give [B, C, A].
     */
    public void itemMoved(int startIndex, int finishIndex) {
        CommonCell cell = cells.remove(startIndex);
        cells.add(finishIndex, cell);
        adapter.itemMoved(startIndex, finishIndex);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-applied on every resume, so a change in shouldShowTopHandle's result shows when the
        // user returns to the screen.
        if(shouldShowTopHandle()){
            topHandle.setVisibility(View.VISIBLE);
        } else {
            topHandle.setVisibility(View.GONE);
        }
    }

    public boolean shouldShowTopHandle(){
        return false;
    }

    public abstract RecyclerView.LayoutManager getLayoutManager();

    public void deleteItem(int deletionIndex) {
        // An index equal to or past the size is only logged. In both cases setProgressVisibility
        // runs afterwards, so deleting the only cell of a one-item list switches the screen to the
        // refresh panel.
        if (deletionIndex < cells.size()) {
            cells.remove(deletionIndex);
            adapter.itemRemoved(deletionIndex, 1);

        } else {
            Loggable.log(Log.ERROR, this.TAG, "Request to delete out of cells range - index " + deletionIndex + " size: " + cells.size());
        }

        setProgressVisibility();
    }

    public void itemRangeInserted(int insertionIndex, int count) {
        if (adapter != null) {
            adapter.notifyItemRangeInserted(insertionIndex, count);
        }
    }

    @LayoutRes
    public int getLayoutResId() {
        return R.layout.fragment_grid_view;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getLayoutResId lets a subclass use another layout, which must still contain every id
        // looked up below.
        View ret = inflater.inflate(getLayoutResId(), container, false);
        view = ret;
        parentView = ret.findViewById(R.id.fragment_recyclerview_background);
        recyclerView = ret.findViewById(R.id.fragment_recyclerview);
        refreshButton = ret.findViewById(R.id.fragment_recyclerview_refresh_button);
        refreshLayout = ret.findViewById(R.id.fragment_recyclerview_refresh_container);
        refreshCenterLayout = ret.findViewById(R.id.fragment_recyclerview_refresh_centered_container);
        refreshImageView = ret.findViewById(R.id.fragment_recyclerview_refresh_image);
        refreshTitle = ret.findViewById(R.id.fragment_recyclerview_refresh_title);
        refreshDescription = ret.findViewById(R.id.fragment_recyclerview_refresh_description);
        secondaryRefreshActionText = ret.findViewById(R.id.fragment_recyclerview_secondary_action_text);
        swipeRefreshLayout = ret.findViewById(R.id.fragment_recyclerview_swipe_refresh_layout);
        topHandle = ret.findViewById(R.id.fragment_recyclerview_top_handle);
        titleTextArea = ret.findViewById(R.id.fragment_recyclerview_title_area);
        recyclerViewTitle = ret.findViewById(R.id.fragment_recyclerview_title);
        info = ret.findViewById(R.id.fragment_recyclerview_info);

        // Must follow the recyclerView lookup, because setAnimations installs the layout animation
        // on it.
        setAnimations();
        // getCells is called once, here; later changes reach the screen only through the item
        // notifications or updateAdapter.
        cells = getCells();
        adapter = new BaseGridViewAdapter(parentActivity, cells, getMaxColSpan(), getMaxColSpanForCellType(),
                gridViewListener);
        if (getBackgroundDrawable() != null) {
            parentView.setBackground(getBackgroundDrawable());
        } else {
            parentView.setBackgroundColor(ContextCompat.getColor(parentActivity, getBackgroundColor()));
        }
        refreshLayout.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(parentActivity, getRefreshLayoutBackgroundColor())));

        // These views are hidden, not emptied, when a hook returns null; showRefresh repeats the
        // checks and also turns them back to VISIBLE.
        if (getRefreshTitle() != null) {
            refreshTitle.setText(getRefreshTitle());
        } else {
            refreshTitle.setVisibility(View.GONE);
        }

        if (getRefreshDescription() != null) {
            refreshDescription.setText(getRefreshDescription());
        } else {
            refreshDescription.setVisibility(View.GONE);
        }

        if(shouldSwipeToRefresh()) {
            // Pull-to-refresh goes through swipeRefresh into refreshButtonClicked, so it shares
            // the button's guard and listener call.
            swipeRefreshLayout.setOnRefreshListener(this::swipeRefresh);
            swipeRefreshLayout.setEnabled(true);
        } else {
            swipeRefreshLayout.setEnabled(false);
        }

        if(shouldShowTopHandle()) {
            topHandle.setVisibility(View.VISIBLE);
        } else {
            topHandle.setVisibility(View.GONE);
        }

        // There is no else branch, so without a title the title area keeps the visibility the
        // layout gives it.
        if(getRecyclerViewTitle() != null) {
            recyclerViewTitle.setText(getRecyclerViewTitle());
            recyclerViewTitle.setVisibility(View.VISIBLE);
            titleTextArea.setVisibility(View.VISIBLE);
        }

        topHandle.setOnClickListener(v -> {
        });

        recyclerView.setLayoutManager(getLayoutManager());
        recyclerView.setAdapter(adapter);
        addDecorations();

        if (gridViewOnLoadListener != null) {
            // The global-layout listener is added only when the host implements
            // GridViewListenerOnLoad.
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new GridInitialLayoutListener(this));
        }

        // Hides or shows refresh button according to recyclerView cells
        showRefresh();

        // Insets the background by 50 on every side; setMargins takes raw pixels, not dp.
        if(isCardView()) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) parentView.getLayoutParams();
            params.setMargins(50,50,50,50);
        }
        parentView.setOnClickListener(v -> {});

        if (isEndless()) {
            // Built after setLayoutManager, so it receives the subclass's layout manager.
            endlessScrollListener = new FragmentLoadMoreListener(this, recyclerView.getLayoutManager());
            recyclerView.addOnScrollListener(endlessScrollListener);
        }

        // By default the refresh panel draws above the swipe layout. refreshButtonClicked reverses
        // this while a refresh runs, and stopButtonProgress restores it.
        refreshLayout.setZ(1);
        swipeRefreshLayout.setZ(-1);

        return ret;
    }

    public boolean hideTopBarOnScroll() {
        return false;
    }

    public boolean shouldSwipeToRefresh() {
        return false;
    }

    public boolean isEndless() {
        return false;
    }

    public boolean isCardView() {return false;}

    public String getRecyclerViewTitle() {
        return null;
    }

    public String getRefreshTitle() {
        return null;
    }

    public String getRefreshDescription() {
        return null;
    }

    public Drawable getRefreshImage() {
        return null;
    }

    /**
     * The default text is non-null, so showRefresh shows the refresh button unless a subclass
     * returns null.
     */
    public String getRefreshButtonText() {
        return getString(R.string.gridview_refresh_button_text);
    }

    public String getSecondaryRefreshButtonText() {
        return null;
    }

    public int getRefreshLayoutBackgroundColor() {
        return R.color.white;
    }

    @Deprecated
    public BaseViewHolder getViewHolderAtPosition(int position) {
        return (BaseViewHolder) recyclerView.findViewHolderForAdapterPosition(position);
    }

    public void redrawGrid() {
        adapter.notifyDataSetChanged();
    }

    public BaseGridViewAdapter getAdapter() {
        // Falls back to the adapter currently set on the RecyclerView when the field is null.
        if (adapter == null) {
            adapter = (BaseGridViewAdapter) recyclerView.getAdapter();
        }

        return adapter;
    }

    public void addDecorations() {
        // Meant for children classes
    }

    public void addItemDecoration(RecyclerView.ItemDecoration decoration) {
        if (recyclerView != null) {
            recyclerView.addItemDecoration(decoration);
        }
    }

    public void updateAdapter(List<CommonCell> arrangedItems){
        // Without an adapter the new list is not stored either, so cells keeps its previous
        // contents; the log includes a stack trace of the call.
        if (adapter == null) {
            Loggable.log(2000, this.TAG, "Adapter is null, cannot update cells " + Log.getStackTraceString(new Exception()));
            return;
        }

        cells = arrangedItems;
        adapter.updateCells(cells);
        setProgressVisibility();
    }

    public void setInfo(String infoMessage) {
        info.setText(infoMessage);
    }

    public void setInfoVisibility(int visibility) {
        info.setVisibility(visibility);
    }

    public void setTitleVisibility(int visibility){
        recyclerViewTitle.setVisibility(visibility);
    }

    public void setTitleAreaVisibility(int visibility) {
        titleTextArea.setVisibility(visibility);
    }

    public void startButtonProgress() {
        if(refreshButton != null) {
            refreshButton.showIntermediateProgress();
        }
    }

    /**
     * The null checks let this run before the views exist or after they are gone. It restores the
     * default z order and stops both the button progress and the swipe spinner.
     */
    public void stopButtonProgress() {
        if(refreshLayout != null) {
            refreshLayout.setZ(1);
        }
        if(refreshButton != null) {
            refreshButton.hideIntermediateProgress();
        }
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setZ(-1);
            swipeRefreshLayout.setRefreshing(false);
            swipeRefreshLayout.setZ(-1);
        }
    }

    public void setProgressVisibility(){
        // For an empty list it hides the title, shows the refresh panel and hides the swipe layout
        // holding the list. Otherwise it shows the list, and shows the title area if that area has
        // text.
        if(cells.size()<=0){
            hideTitleArea();
            showRefresh();
            swipeRefreshLayout.setVisibility(View.GONE);
            refreshButton.setOnClickListener(v -> refreshButtonClicked());
        } else {
            showTitleArea();
            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Runs in both branches, so the button progress ends whenever the content is re-evaluated.
        refreshButton.stopProgress();
    }

    /**
     * The isRefreshing check keeps a second tap from sending another refresh request while one is
     * in progress. The z swap lifts the swipe layout above the refresh panel until
     * stopButtonProgress.
     */
    // Entry points for RecyclerActionClickListener and BaseRecyclerClickListener, which live in
    // their own classes. Like the inline listeners on the handle and background, the first two
    // only consume the tap, so it does not reach the views beneath.
    static void topHandleClick(View view) {
    }

    static void parentViewClick(View view) {
    }

    static void showRefreshButtonClick(BaseRecyclerViewFragment fragment, View view) {
        fragment.refreshButtonClicked();
    }

    static void progressButtonClick(BaseRecyclerViewFragment fragment, View view) {
        fragment.refreshButtonClicked();
    }

    public void refreshButtonClicked() {
        if(refreshLayout != null) {
            refreshLayout.setZ(-1);
        }
        if (!refreshButton.isRefreshing()) {
            refreshButton.showIntermediateProgress();
            // Only the host's listener starts the reload; the fragment itself loads nothing here.
            gridViewListener.onGridViewRefreshRequested();
        }
        if(swipeRefreshLayout != null) {
            swipeRefreshLayout.setZ(1);
        }
    }

    public void swipeRefresh() {
        refreshButtonClicked();
    }

    public void showTitleArea() {
        CharSequence recTitle = recyclerViewTitle.getText();
        CharSequence infoText = info.getText();

        // Only ever shows the area. With an empty title and empty info it leaves the current
        // visibility, so hiding is left to hideTitleArea.
        if ((recTitle != null && recTitle.length() > 0) || (infoText != null && infoText.length() > 0)) {
            setTitleAreaVisibility(View.VISIBLE);
        }
    }

    public void showRefresh() {
        if (getRefreshTitle() != null) {
            refreshTitle.setText(getRefreshTitle());
            refreshTitle.setVisibility(View.VISIBLE);
        } else {
            refreshTitle.setVisibility(View.GONE);
        }

        if (getRefreshDescription() != null) {
            refreshDescription.setText(getRefreshDescription());
            refreshDescription.setVisibility(View.VISIBLE);
        } else {
            refreshDescription.setVisibility(View.GONE);
        }

        // Each optional element of the panel is hidden when its hook returns null.
        if (getRefreshButtonText() != null) {
            refreshButton.setVisibility(View.VISIBLE);
            refreshButton.setText(getRefreshButtonText());
        } else {
            refreshButton.setVisibility(View.GONE);
        }

        if (getSecondaryRefreshButtonText() != null) {
            secondaryRefreshActionText.setVisibility(View.VISIBLE);
            secondaryRefreshActionText.setText(getSecondaryRefreshButtonText());
        } else {
            secondaryRefreshActionText.setVisibility(View.GONE);
        }

        if (getRefreshImage() != null) {
            refreshImageView.setVisibility(View.VISIBLE);
            refreshImageView.setImageDrawable(getRefreshImage());
        } else {
            refreshImageView.setVisibility(View.GONE);
        }

        // A null cells list is treated as empty and shows the refresh panel.
        if(cells != null && !cells.isEmpty()) {
            showTitleArea();

            refreshLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);

            refreshLayout.setVisibility(View.VISIBLE);
            // The refresh button's listener is attached again each time the panel is shown.
            refreshButton.setOnClickListener(v -> refreshButtonClicked());

            hideTitleArea();
        }
    }

    private void hideTitleArea() {
        setTitleAreaVisibility(View.GONE);
    }

    public void setScrollingEnabled(boolean enabled) {
        // Has an effect only with CustomGridLayoutManager; any other layout manager leaves the
        // call without effect.
        if (recyclerView.getLayoutManager() instanceof CustomGridLayoutManager) {
            ((CustomGridLayoutManager) recyclerView.getLayoutManager()).setScrollEnabled(enabled);
        }
    }

    /**
     * Does nothing by default; subclasses override it.
     */
    public void loadNextDataFromApi(int page, boolean firstTimeLoad) {
    }

    public void setAnimations() {
        // Each child fades from transparent to opaque while sliding down from one own height above
        // its place, both over 200 ms. The controller's 0.25 delay staggers children by 0.25 × 200
        // = 50 ms, so the fifth child starts 200 ms after the first.
        AnimationSet animationSet = new AnimationSet(true);
        Animation fadeIn = new AlphaAnimation(0.0f , 1.0f ) ;
        fadeIn.setDuration(200);
        animationSet.addAnimation(fadeIn);
        Animation translation = new TranslateAnimation(Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 0.0f,Animation.RELATIVE_TO_SELF,-1.0f,Animation.RELATIVE_TO_SELF,0.0f);
        translation.setDuration(200);
        animationSet.addAnimation(translation);
        LayoutAnimationController controller = new LayoutAnimationController(animationSet, 0.25f);
        recyclerView.setLayoutAnimation(controller);
    }

}
