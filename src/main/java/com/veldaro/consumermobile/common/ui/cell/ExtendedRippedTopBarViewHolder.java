/*
 * Binds an ExtendedRippedTopBarCell by setting its title on the text view and applying its colour
 * theme to the root layout's background and to the rip image's tint, so the bar and the rip show
 * the same colour.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class ExtendedRippedTopBarViewHolder extends BaseViewHolder {
    private final ConstraintLayout rippedTopBarLayout;
    private final AppCompatImageView rip;
    private final AppCompatTextView rippedTopBarText;

    public ExtendedRippedTopBarViewHolder(@NonNull View itemView) {
        super(itemView);
        this.rippedTopBarLayout = itemView.findViewById(R.id.extended_ripped_top_bar_root);
        this.rip = itemView.findViewById(R.id.extended_ripped_top_bar_rip);
        this.rippedTopBarText = itemView.findViewById(R.id.extended_ripped_top_bar_title);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);

        // Any other cell type gets only the base binding, so these views keep whatever a previous
        // bind put in them.
        if (cell instanceof ExtendedRippedTopBarCell) {
            ExtendedRippedTopBarCell rippedTopBarCell = (ExtendedRippedTopBarCell) cell;
            rippedTopBarText.setText(rippedTopBarCell.getTitle());
            // getColorTheme is treated as a colour resource id and is resolved twice: as a single
            // colour for the background and as a colour state list for the image tint.
            rippedTopBarLayout.setBackgroundColor(ContextCompat.getColor(context, rippedTopBarCell.getColorTheme()));
            rip.setImageTintList(ContextCompat.getColorStateList(context, rippedTopBarCell.getColorTheme()));
        }

    }
}
