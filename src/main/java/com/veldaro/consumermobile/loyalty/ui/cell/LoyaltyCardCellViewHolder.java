/*
 * Binds a loyalty card row: the card's name and number, a fixed card image, and a default label
 * plus check mark that appear only for the primary card. Swipe reveal is locked so the row cannot
 * be dragged open. A tap on the row background goes through the static handleCardClick to
 * onCardClicked. That handler reports the click to the grid listener through the base
 * onItemClicked, passing the item view's id rather than the tapped view's id.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.SwipeRevealLayout;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;

public class LoyaltyCardCellViewHolder extends BaseViewHolder {

    private ImageView cardCheckMark;
    private TextView cardName;
    private TextView cardNumber;
    private TextView cardDefaultText;
    private ImageView cardImage;
    private SwipeRevealLayout swipeRevealLayout;
    private ConstraintLayout walletItemBackground;

    public LoyaltyCardCellViewHolder(@NonNull View itemView) {
        super(itemView);

        cardName = itemView.findViewById(R.id.cell_card_line_1);
        cardNumber = itemView.findViewById(R.id.cell_card_line_2);
        cardDefaultText = itemView.findViewById(R.id.wallet_default_card_text);
        cardCheckMark = itemView.findViewById(R.id.wallet_selected_check);
        cardImage = itemView.findViewById(R.id.cell_card_image);
        walletItemBackground = itemView.findViewById(R.id.wallet_item_background);
        swipeRevealLayout = itemView.findViewById(R.id.wallet_swipe_reveal_layout);
    }

    /**
     * Static entry point used by the click lambda; it forwards every argument to the given
     * holder's onCardClicked, where the view argument goes unused.
     */
    public static void handleCardClick(LoyaltyCardCellViewHolder holder,
                                       BaseActivity context,
                                       LoyaltyCardCell cell,
                                       int postion,
                                       GridRecyclerViewFragment.GridViewListener listener,
                                       View ignored) {

        holder.onCardClicked(context, cell, postion, listener, ignored);
    }

    private void onCardClicked(BaseActivity context, CommonCell data, int position, GridRecyclerViewFragment.GridViewListener listener, View ignored) {
        // Sends the item view's id, so the listener gets the same id wherever on the background
        // the tap lands.
        onItemClicked(context, data, position, this.itemView.getId(), listener);
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell data, int spanCount,
                         GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, data, spanCount, listener);
        if (data instanceof LoyaltyCardCell) {
            LoyaltyCardCell cardCell = (LoyaltyCardCell) data;
            // The cell must carry a non-null card at this point, because the calls below
            // dereference it directly.
            LoyaltyCard loyaltyCard = cardCell.getLoyaltyCard();

            cardName.setText(loyaltyCard.getCardName());
            cardNumber.setText(loyaltyCard.getCardNumber());
            // Both branches set both views because holders are recycled; a non-primary row must
            // hide what a primary row showed earlier. GONE also removes their space from the
            // layout.
            if (loyaltyCard.isPrimary()) {
                cardDefaultText.setVisibility(View.VISIBLE);
                cardCheckMark.setVisibility(View.VISIBLE);
            } else {
                cardDefaultText.setVisibility(View.GONE);
                cardCheckMark.setVisibility(View.GONE);
            }

            // Drag is locked on every bind, so a recycled row never opens by swipe.
            swipeRevealLayout.setLockDrag(true);


            // The listener is replaced on each bind so the captured cell and position match the
            // item now shown.
            walletItemBackground.setOnClickListener(view -> handleCardClick(this, context, cardCell,
                    position,
                    listener, view));

            cardImage.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.msr_card_lg));
        } else {
            // For any other cell type the views keep whatever the previous bind set; only an error
            // is logged.
            Loggable.log(Log.ERROR, TAG, "Wrong object sent to ViewHolder");
        }
    }
}
