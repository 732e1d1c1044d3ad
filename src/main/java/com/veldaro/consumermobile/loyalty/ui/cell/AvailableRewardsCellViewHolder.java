/*
 * Binds a reward card in a two-column Flexbox grid. bindData wires the point button's click and
 * sizes the card and its square image from the screen width. It then sets edge margins from the
 * cell's left, right and bottom flags and calls buildCell. buildCell loads the image and picks one
 * of three states. A reward above the user's tier shows a locked message; otherwise the point
 * button shows the cost and is enabled only when the user has enough points.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import app.ui.click.CellClickListener;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;

import java.util.Locale;

public class AvailableRewardsCellViewHolder extends BaseViewHolder {
    private final VeldaroButtonNew pointValueButton;
    private final TextView pointValueText;
    private final RelativeLayout buttonHolder;
    private final WrapContentDraweeView rewardImage;
    private final ConstraintLayout cellContainer;
    private final TextView titleTextView;
    private FrameLayout imageContainer;
    private final int commonMargin;
    private final int smallMargin;
    /**
     * Set on every buildCell: true for a tier-locked reward, false otherwise.
     */
    private boolean isNotPurchasable = false;

    public AvailableRewardsCellViewHolder(@NonNull View itemView) {
        super(itemView);
        pointValueButton = itemView.findViewById(R.id.cell_get_rewards_point_value);
        pointValueText = itemView.findViewById(R.id.cell_get_rewards_point_value_text);
        buttonHolder = itemView.findViewById(R.id.cell_get_rewards_bottom_holder);
        rewardImage = itemView.findViewById(R.id.cell_get_rewards_image);
        cellContainer = itemView.findViewById(R.id.cell_container);
        titleTextView = itemView.findViewById(R.id.cell_get_rewards_title);
        imageContainer = itemView.findViewById(R.id.cell_get_rewards_image_container);
        // Both margins are resolved to pixels once per holder from dimension resources.
        commonMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.component_spacing);
        smallMargin = itemView.getContext().getResources().getDimensionPixelSize(R.dimen.small_margin);
    }

    /**
     * Static entry point that runs the private point-button handler on the given holder.
     */
    public static void onPointValueClicked(AvailableRewardsCellViewHolder viewHolder, BaseActivity activity, AvailableRewardsCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener, View view) {
        viewHolder.pointValueItemClicked(activity, cell, position, gridViewListener, view);
    }

    /**
     * Half the screen width minus one and a half margins, using integer division. With width 1080
     * and margin 16 this is 540 - 24 = 516. Two cards (2 × 516 = 1032) plus outer margins of 16
     * and the two inner half-margins of 8 fill exactly 1080.
     */
    private int getCellWidth(Context context, int commonMargin) {
        return (VeldaroDisplay.getScreenWidth(context) / 2) - (3 * commonMargin / 2);
    }

    private void pointValueItemClicked(BaseActivity activity, AvailableRewardsCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener, View view) {
        // Passes the point button's id, so the grid listener knows the tap came from that button.
        onItemClicked(activity, cell, position, pointValueButton.getId(), gridViewListener);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int itemCount, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(activity, position, cell, itemCount, gridViewListener);
        AvailableRewardsCell availableRewardsCell = (AvailableRewardsCell) cell;
        // The code 12 passed to CellClickListener is how that listener identifies this button.
        pointValueButton.setOnClickListener(new CellClickListener(this, activity, availableRewardsCell, position, gridViewListener, 12));
        titleTextView.setText(availableRewardsCell.getAvailableReward().getName());
        cellContainer.getLayoutParams().width = getCellWidth(activity, commonMargin);
        // The image box is square: card width minus a margin on each side, so 516 - 32 = 484 in
        // the example above.
        imageContainer.getLayoutParams().width = getCellWidth(activity, commonMargin) - (2 * commonMargin);
        imageContainer.getLayoutParams().height = getCellWidth(activity, commonMargin) - (2 * commonMargin);
        int leftMargin = 0;
        int rightMargin = 0;
        int topMargin = commonMargin;
        int bottomMargin = 0;
        // A left card gets the full margin outside and half inside; a right card gets the mirror.
        // A cell flagged both left and right ends with the right-hand values, because that check
        // runs second.
        if (cell.isOnLeft()) {
            leftMargin = commonMargin;
            rightMargin = commonMargin / 2;
        }
        if (cell.isOnRight()) {
            rightMargin = commonMargin;
            leftMargin = commonMargin / 2;
        }

        if (cell.isOnBottom()) {
            bottomMargin = commonMargin;
        }
        // The card's params must be FlexboxLayoutManager.LayoutParams, or the cast throws; the
        // margins are set on that object in place.
        FlexboxLayoutManager.LayoutParams lp = (FlexboxLayoutManager.LayoutParams) cellContainer.getLayoutParams();
        lp.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        buildCell(activity, availableRewardsCell, position);
    }

    public void buildCell(Context context, AvailableRewardsCell cell, int position) {
        // Alpha is reset each bind so a recycled holder starts fully opaque.
        pointValueButton.setAlpha(1.0f);
        titleTextView.setAlpha(1.0f);

        rewardImage.setAlpha(1.0f);
        RemoteImageLoader.loadImageUsingAspectRatio(context, rewardImage, cell.getUrl(), null);

        // A reward is locked when the user's tier is below its tier rank. The button is then
        // hidden with GONE and a text label takes its place.
        if (cell.getUserTier() < cell.getAvailableReward().getTierRank()) {
            buttonHolder.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rewards_unavailable_background)));
            pointValueText.setVisibility(View.VISIBLE);
            pointValueButton.setVisibility(View.GONE);
            isNotPurchasable = true;

            // Rank 1 and rank 2 get their own strings; every other locked rank falls through to
            // the third string.
            if (cell.getAvailableReward().getTierRank() == 1) {
                pointValueText.setText(context.getString(R.string.available_at_fan_level));
            } else if (cell.getAvailableReward().getTierRank() == 2) {
                pointValueText.setText(context.getString(R.string.available_at_friend_level));
            } else {
                pointValueText.setText(context.getString(R.string.available_at_freak_level));
            }
        } else {
            // Having exactly enough points is enough: a cost of 500 with 500 points enables the
            // button, while 499 points shows the same text with the button disabled.
            if (cell.getAvailableReward().getPointCost() <= cell.getCurrentPoints()) {
                pointValueButton.setVisibility(View.VISIBLE);
                pointValueText.setVisibility(View.GONE);
                rewardImage.setImageAlpha(255);
                pointValueButton.setEnabled(true);
                buttonHolder.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rewards_available_background)));
                isNotPurchasable = false;
                pointValueButton.setText(String.format(Locale.getDefault(), context.getString(R.string.get_rewards_point_button_text), NumberFormatUtil.formatNumberWithCommas(cell.getAvailableReward().getPointCost())));
            } else {
                pointValueButton.setVisibility(View.VISIBLE);
                pointValueText.setVisibility(View.GONE);
                rewardImage.setImageAlpha(255);
                pointValueButton.setEnabled(false);
                buttonHolder.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.rewards_available_background)));
                isNotPurchasable = false;
                pointValueButton.setText(String.format(Locale.getDefault(), context.getString(R.string.get_rewards_point_button_text), NumberFormatUtil.formatNumberWithCommas(cell.getAvailableReward().getPointCost())));
            }
        }
    }
}
