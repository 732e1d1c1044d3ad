/*
 * Binds a redeemed-reward tile showing a balance count, formatted expiry text, a remote image and
 * a tappable expiry strip. bindData fills the text, then setDimens stores a width and height on
 * the cell. performSizing then applies them, with this override giving the expiry strip the tile's
 * width and margins. A tap on the expiry strip reports R.id.cell_container to the grid listener,
 * whatever view was tapped.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;

public class MyRewardsSelfSizingImageCellViewHolder extends SelfSizingImageCellViewHolder {

    private final LinearLayout expiresHolder;
    private final TextView rewardsCount;
    private final TextView expiresText;

    public MyRewardsSelfSizingImageCellViewHolder(@NonNull View itemView) {
        super(itemView);

        expiresHolder = itemView.findViewById(R.id.cell_my_rewards_expiration_holder);
        rewardsCount = itemView.findViewById(R.id.cell_my_rewards_count);
        expiresText = itemView.findViewById(R.id.cell_my_rewards_expire);
    }

    /**
     * Static entry point for the expiry-strip lambda; it forwards to the holder's handler, which
     * ignores the view argument.
     */
    public static void handleExpiresClick(MyRewardsSelfSizingImageCellViewHolder holder,
                                          Context context,
                                          SelfSizingImageCell cell,
                                          int position,
                                          GridRecyclerViewFragment.GridViewListener listener,
                                          View ignored) {

        holder.onExpiresClicked(context, cell, position, listener, ignored);

    }

    private void onExpiresClicked(Context context,
                                  SelfSizingImageCell data,
                                  int position,
                                  GridRecyclerViewFragment.GridViewListener listener,
                                  View ignored) {

        // Always reports R.id.cell_container as the clicked id, so the listener cannot tell an
        // expiry-strip tap apart by id.
        onItemClicked(context, data, position, R.id.cell_container, listener);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount,
                         GridRecyclerViewFragment.GridViewListener listener) {

        super.bindData(context, position, data, spanCount, listener);

        // rewards count set
        MyRewardsSelfSizingImageCell cell = (MyRewardsSelfSizingImageCell) data;

        // With no reward, the expiry strip is removed and the image container made INVISIBLE. The
        // tile keeps its size but shows nothing, and sizing below still runs.
        if (cell.getPurchasedRewardDTO() == null){
            expiresHolder.setVisibility(View.GONE);
            cellImageContainer.setVisibility(View.INVISIBLE);
        } else {
            rewardsCount.setText(String.valueOf(cell.getPurchasedRewardDTO().getBalance()));
            expiresText.setText(cell.getPurchasedRewardDTO().getFormattedBalanceExpirationDate(context));
        }

        // setDimens must run first, because performSizing reads the width it stores on the cell.
        // The 1, 1 row and column counts are ignored by this setDimens.
        setDimens(context, cell, spanCount, 1, 1);
        performSizing(context, cell, 1, 1, position, spanCount);
    }

    @Override
    public void loadRemoteImage(Context context, SelfSizingImageCell cell, int position, int row) {
        // The placeholder shows while loading and on failure; FIT_CENTER fits the whole image
        // inside the view, keeping its aspect ratio.
        GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder
                .newInstance(context.getResources())
                .setPlaceholderImage(R.drawable.image_placeholder)
                .setFailureImage(R.drawable.image_placeholder)
                .setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER)
                .build();

        // With a null URL no load call is made for this bind.
        if (cell.getUrl() != null) {
            RemoteImageLoader.loadImage(context, cellImage, cell.getUrl(), hierarchy, null);
        }
    }

    @Override
    public void performSizing(Context context, SelfSizingImageCell cell, int rowCount, int colCount, int position, int spanCount) {
        super.performSizing(context, cell, rowCount, colCount, position, spanCount);

        // The strip takes the tile's computed width. The cast below requires the strip's parent to
        // be a RelativeLayout; it is given the tile's left, right and bottom margins with no top
        // margin.
        expiresHolder.getLayoutParams().width = cell.getWidth();

        ((RelativeLayout.LayoutParams) expiresHolder.getLayoutParams()).setMargins(cell.getLeftMargin(),
                0,
                cell.getRightMargin(),
                cell.getBottomMargin());
    }

    @Override
    public void setClickListener(Context context, GridRecyclerViewFragment.GridViewListener listener, SelfSizingImageCell data, int position) {
        // The base listener is set first, then the expiry strip gets its own on every bind so its
        // captured data and position stay current.
        super.setClickListener(context, listener, data, position);

        expiresHolder.setOnClickListener(view -> handleExpiresClick(this, context, data,
                position, listener, view));
    }

    @Override
    public void setDimens(Context context, SelfSizingImageCell cell, int spanCount, int rowCount, int colCount) {

        // Splits the screen width, less one margin per gap including both edges, evenly across the
        // span, with integer division truncating. For a 1080 px screen, 2 spans and a 20 px
        // margin: (1080 - 3*20) / 2 = 510. spanCount must be at least 1.
        int width = (VeldaroDisplay.getScreenWidth(context) - ((spanCount+1)*cell.getMargin()))/spanCount;

        // Multiplies by the cell's column count, so a two-column cell in the example above gets
        // 1020. The margin between the columns it covers is not added back.
        int newWidth = cell.getCols() * width;
        cell.setWidth(newWidth);
        // Height comes from a fixed dimension resource, regardless of the computed width.
        int newHeight = context.getResources().getDimensionPixelSize(R.dimen.my_rewards_cell_height);
        cell.setHeight(newHeight);

        // Records the span count on the cell for later sizing steps.
        cell.setTotalSpanCount(spanCount);
    }
}
