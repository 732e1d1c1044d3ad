/*
 * Adds spacing around the items of a horizontal RecyclerView. The item at adapter position 0 gets
 * a left margin, and each item gets the horizontal margin on its right plus the vertical margin
 * above and below.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class HorizontalListViewMarginItemDecoration extends RecyclerView.ItemDecoration {

    private final int horizontalMarginSize;
    private final int verticalMarginSize;

    public HorizontalListViewMarginItemDecoration(@NonNull final Context context, @DimenRes int horizontalMarginSizeResource, @DimenRes int verticalMarginSizeResource) {
        // A resource id of 0 means no margin and skips the resource lookup.
        horizontalMarginSize = horizontalMarginSizeResource != 0 ? context.getResources().getDimensionPixelSize(horizontalMarginSizeResource) : 0;
        verticalMarginSize = verticalMarginSizeResource != 0 ? context.getResources().getDimensionPixelSize(verticalMarginSizeResource) : 0;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.State state) {

        super.getItemOffsets(outRect, view, recyclerView, state);

        // Only the first item gets left space. With a 16px margin, the first item has 16px on both
        // sides and later items have 0 left and 16 right, leaving one 16px gap between neighbours.
        if (recyclerView.getChildAdapterPosition(view) != 0) {
            outRect.left = 0;
        } else {
            //if first element then add margin to left
            outRect.left = horizontalMarginSize;
        }

        outRect.top = verticalMarginSize;
        outRect.right = horizontalMarginSize;
        outRect.bottom = outRect.top;
    }
}
