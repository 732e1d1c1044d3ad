/*
 * Shows a HorizontalRecyclerViewCell as an optional title above a horizontally scrolling,
 * page-snapping list of its child cells, with page indicator dots. The first bind on a holder is
 * detected by the RecyclerView having no adapter yet, and runs initializeComponents once to build
 * the adapter, layout manager, decoration and snap helper. Later binds on a recycled holder reuse
 * all of that and only refresh the title, the background and the adapter's cells. The background
 * from the inflated layout is kept so it can be put back when a cell has no icon.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.adapter.BaseHorizontalRecyclerPagerAdapter;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.CommonPageIndicatorDots;

import java.util.List;

public class HorizontalListCellViewHolder extends BaseViewHolder {
    protected ConstraintLayout container;
    protected RecyclerView recyclerView;
    protected TextView titleTextView;
    /**
     * Created in initializeComponents; the rebind branch calls updateCells on it, which relies on
     * the first bind having set it.
     */
    protected BaseHorizontalRecyclerPagerAdapter adapter;
    /**
     * Captured in the constructor, before any bind can replace the background, so it always holds
     * the inflated layout's own background.
     */
    private final Drawable layoutBackground;


    public HorizontalListCellViewHolder(@NonNull View itemView) {
        super(itemView);
        this.container = itemView.findViewById(R.id.fragment_horizontal_recyclerview_container);
        this.layoutBackground = container.getBackground();
        this.titleTextView = itemView.findViewById(R.id.fragment_horizontal_recyclerview_title);
        this.recyclerView = itemView.findViewById(R.id.fragment_horizontal_recyclerview);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);
        // The cast is unchecked: binding any other cell type here throws ClassCastException.
        HorizontalRecyclerViewCell horizontalCell = (HorizontalRecyclerViewCell) cell;

        // Setup must happen only once per holder: a second pass would stack another dot
        // decoration, and attaching a second PagerSnapHelper to a RecyclerView that already has a
        // fling listener throws IllegalStateException.
        if (recyclerView.getAdapter() == null) {
            // initialize stuff
            initializeComponents(context, horizontalCell.getTitle(), horizontalCell.getIcon(), horizontalCell.getCells(), listener);
        } else {
            // Later binds refresh the title, its visibility and the background for this cell.
            String title = horizontalCell.getTitle();
            if (title != null && !title.isEmpty()) {
                titleTextView.setVisibility(View.VISIBLE);
                titleTextView.setText(title);
            } else {
                titleTextView.setVisibility(View.GONE);
            }
            // An icon of -1 means no custom background. Example: a holder first bound to a cell
            // with a drawable id, then recycled for a cell with -1, goes back to layoutBackground
            // instead of keeping the previous cell's drawable.
            int backgroundId = horizontalCell.getIcon();
            container.setBackground(backgroundId != -1
                    ? ContextCompat.getDrawable(context, backgroundId) : layoutBackground);
            // update cells
            if (horizontalCell.getCells() != null) {
                adapter.updateCells(horizontalCell.getCells());
            }
        }
    }

    /**
     * Called from the first bind. Here an icon of -1 simply leaves the current background, which
     * at that point is still the inflated one.
     */
    public void initializeComponents(BaseActivity context, String title, @DrawableRes int backgroundId, List<CommonCell> cells, GridRecyclerViewFragment.GridViewListener listener) {
        if (title != null && !title.isEmpty()) {
            // make visible and set title
            titleTextView.setVisibility(View.VISIBLE);
            titleTextView.setText(title);
        } else {
            titleTextView.setVisibility(View.GONE);
        }

        if (backgroundId != -1) {
            container.setBackground(ContextCompat.getDrawable(context, backgroundId));
        }

        // The adapter is kept in a field so later binds can push new cells into it without
        // rebuilding the list.
        adapter = new BaseHorizontalRecyclerPagerAdapter(context, cells, listener);
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // The dot thickness, spacing and vertical space come from dimension resources as pixel
        // sizes, and the two colours are resolved from colour resources.
        CommonPageIndicatorDots customDecoration = new CommonPageIndicatorDots(
                context.getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_thickness),
                context.getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_spacing),
                context.getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_vertical_space),
                ContextCompat.getColor(context, R.color.page_indicator_dot_unselected),
                ContextCompat.getColor(context, R.color.page_indicator_dot_selected));
        recyclerView.addItemDecoration(customDecoration);
        // PagerSnapHelper makes a fling settle on one item at a time, which gives the paging
        // behaviour that the indicator dots follow.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
    }
}
