/*
 * Binds a grid cell that shows a loyalty tier's name inside the localized "available at" string,
 * next to an icon for that tier. On the first bind, the tier list is read from stored loyalty
 * preferences and cached on the holder. Each bind then looks up the cell's tier number in that
 * cache and picks one of three drawables by the same number. The name lookup counts tiers from one
 * and falls back to another name when the number is out of range.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoyaltyTierMDTO;

import java.util.List;
import java.util.Locale;

public class GetRewardsTierCellViewHolder extends BaseViewHolder {

    /**
     * Stays null until the first bindData, then is kept for every later rebind of this recycled
     * holder. Tier data stored after that first bind is not picked up by this holder.
     */
    private List<LoyaltyTierMDTO> tiers = null;
    private final ImageView tierImage;
    private final TextView tierText;
    private final RelativeLayout cellHolder;

    public GetRewardsTierCellViewHolder(@NonNull View itemView) {
        super(itemView);
        tierImage = itemView.findViewById(R.id.cell_rewards_title_icon);
        tierText = itemView.findViewById(R.id.cell_rewards_title_title);
        cellHolder = itemView.findViewById(R.id.cell_title_holder);
    }

    /**
     * Tier numbers start at one, so tier 2 reads index 1. A number outside 1..size, such as 0 or 4
     * with three tiers, throws IndexOutOfBoundsException. That is caught: the first tier's name is
     * used, or the fan string resource if the list is empty. The tiers field must already be
     * loaded, because only the index exception is caught.
     */
    private String getNameForTier(Context context, int tier) {
        String name;

        try {
            name = tiers.get(tier - 1).getName();
        } catch (IndexOutOfBoundsException e) {
            if (tiers.size() > 0) {
                name = tiers.get(0).getName();
            }else{
                name =  context.getString(R.string.loyalty_fan_name);
            }
        }

        return name;
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount,
                         GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, data, spanCount, listener);

        // The list is loaded here, before getNameForTier runs below, so the lookup always has a
        // list to index.
        if (tiers == null) tiers = PreferenceObjectWriter.getLoyalty(context).getTiers();

        if (data instanceof GetRewardsTierCell) {
            GetRewardsTierCell tierCell = (GetRewardsTierCell) data;
            tierText.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.get_rewards_available_at), getNameForTier(context, tierCell.getTier())));
            // The fan icon is the default, so tier 1 and every number other than 2 or 3 get it.
            Drawable tierDrawable = ContextCompat.getDrawable(context, R.drawable.msr_tier_fan_dark);
            if (tierCell.getTier() == 2) {
                tierDrawable =
                        ContextCompat.getDrawable(context, R.drawable.msr_tier_friend_dark);
            } else if (tierCell.getTier() == 3) {
                tierDrawable =
                        ContextCompat.getDrawable(context, R.drawable.msr_tier_freak_dark);
            }
            tierImage.setImageDrawable(tierDrawable);

            // Applies small_margin padding on the left and right and zero on the top and bottom,
            // every time a tier cell is bound.
            cellHolder.setPadding(context.getResources().getDimensionPixelSize(R.dimen.small_margin),
                    0,
                    context.getResources().getDimensionPixelSize(R.dimen.small_margin),
                    0);
        }
    }
}
