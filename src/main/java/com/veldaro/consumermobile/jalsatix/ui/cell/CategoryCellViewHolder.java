/*
 * Binds a CategoryCell into a grid item by showing the category name, loading its image from a URL
 * derived from the category, and then spacing the container from the cell's position flags.
 * bindData drives the flow. performMargins computes the four margins into this holder's fields,
 * and applyMargins writes them onto the container's layout params. Because the holder is reused,
 * each bind recomputes every field, so they always reflect the most recent cell.
 */
package com.veldaro.consumermobile.jalsatix.ui.cell;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;

public class CategoryCellViewHolder extends BaseViewHolder {
    private final TextView description;
    private final SimpleDraweeView image;
    private final RelativeLayout cellContainer;

    protected int leftMargin = 0;
    protected int rightMargin = 0;
    protected int bottomMargin = 0;
    protected int topMargin = 0;

    public CategoryCellViewHolder(@NonNull View itemView) {
        super(itemView);

        description = itemView.findViewById(R.id.category_cell_desc);
        image = itemView.findViewById(R.id.category_cell_image);
        cellContainer = itemView.findViewById(R.id.category_cell_container);
    }

    @Override
    public void bindData(BaseActivity parentActivity, int adapterPosition, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(parentActivity, adapterPosition, cell, spanCount, gridViewListener);

        // Any CommonCell that is not a CategoryCell throws ClassCastException here.
        CategoryCell categoryCell = (CategoryCell) cell;

        description.setText(categoryCell.getCategory().getName());
        RemoteImageLoader.loadImage(parentActivity, image, ConfigEndpoints.getUrlForObject(categoryCell.getCategory()));

        performMargins(cell, adapterPosition);
    }

    /**
     * Each side starts at half the margin. For margin 10, an interior cell gets left 5 and right
     * 5, a left-edge cell left 10 and right 5, and a right-edge cell left 5 and right 10, so
     * neighbouring halves add to the full gap. Integer division rounds down, so margin 7 gives 3
     * per half-side.
     */
    public void performMargins(CommonCell cell, int adapterPosition) {
        int margin = cell.getMargin();
        leftMargin = margin / 2;
        rightMargin = margin / 2;


        if (cell.isOnLeft()) {
            leftMargin = margin;
            rightMargin = margin / 2;
        }
        // This runs after the left branch. A cell that is both left and right, as in a single
        // column, ends with right = margin and left = margin.
        if (cell.isOnRight()) {
            rightMargin = margin;
            leftMargin = cell.isOnLeft() ? margin : margin / 2;
        }

        //top margin is identical for all cells
        topMargin = margin;
        // Only bottom-row cells get a bottom margin. It is reset to 0 otherwise, because a reused
        // holder could still carry the value from an earlier bottom-row cell.
        if(cell.isOnBottom()){
            bottomMargin = margin;
        } else {
            bottomMargin = 0;
        }

        applyMargins(cell);
    }

    public void applyMargins(CommonCell cell) {
        // The cast needs the container's layout params to be GridLayoutManager.LayoutParams, which
        // holds when the container is the item view of a grid laid out by GridLayoutManager. Any
        // other params type throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) cellContainer.getLayoutParams();
        layoutParams.setMargins(leftMargin, this.topMargin, rightMargin, bottomMargin);
    }
}
