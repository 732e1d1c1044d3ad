/*
 * Binds an offer cell in the offers grid: it sizes the cell, works out and applies its margins,
 * fills the balance, name and expiry text, then gives the card one of three looks: pending, on
 * your card, or available. bindData sets the order: base binding, then performSizing (setDimens,
 * then performMargins), then buildCell. Only the available look wires the dismiss and add-to-card
 * buttons. Their clicks come back through the static entry points and reach onItemClicked tagged
 * with the tapped button's view id. Margins are stored on the cell, so they are computed on the
 * first bind and reused after that.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.loyalty.data.Offer;

import java.util.Locale;

import app.loyalty.ui.OffersClickListener;

public class AvailableOffersSelfSizingImageCellViewHolder extends SelfSizingImageCellViewHolder {
    private TextView balanceView;
    private TextView expiration;
    private TextView dismiss;
    private ImageView addCheckIcon;
    private VeldaroButtonNew addToCard;
    private TextView onYourCard;
    private TextView error;
    private TextView onPendingDesc;

    /**
     * All views are looked up once here and reused on every rebind of this recycled holder.
     */
    public AvailableOffersSelfSizingImageCellViewHolder(@NonNull View itemView) {
        super(itemView);
        balanceView = itemView.findViewById(R.id.cell_available_offers_balance);
        expiration = itemView.findViewById(R.id.cell_available_offers_expiration);
        dismiss = itemView.findViewById(R.id.cell_available_offers_dismiss);
        addCheckIcon = itemView.findViewById(R.id.cell_offer_add_check);
        addToCard = itemView.findViewById(R.id.cell_available_offers_add_to_card_button);
        onYourCard = itemView.findViewById(R.id.cell_available_offers_on_your_card);
        error = itemView.findViewById(R.id.cell_available_error);
        onPendingDesc = itemView.findViewById(R.id.cell_available_offers_pending_desc);
    }

    /**
     * A null offer is logged and skips all view updates, so the views keep whatever the last bound
     * offer left in them.
     */
    private void buildCell(Context context, Offer offerItem, AvailableOffersSelfSizingImageCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        if (null == offerItem) {
            Loggable.log(Log.ERROR, TAG, "offer null in offer cell");
            return;
        }

        // A null balance counts as 0 and hides the badge.
        int balanceAmount;
        if (null != offerItem.getBalance()) {
            balanceAmount = offerItem.getBalance();
        } else {
            balanceAmount = 0;
        }
        // The badge shows only above 1: a balance of 2 shows "2", while 1 or 0 hides it with GONE,
        // which also frees its space.
        if (balanceAmount > 1) {
            balanceView.setVisibility(View.VISIBLE);
            balanceView.setText(String.valueOf(balanceAmount));
        } else {
            balanceView.setVisibility(View.GONE);
        }

        // The description view takes the offer name; with no name it turns INVISIBLE, so its space
        // stays reserved and the layout does not shift.
        String offerDesc = offerItem.getOfferName();
        if (null != offerDesc) {
            descriptionTextView.setVisibility(View.VISIBLE);
            descriptionTextView.setText(offerDesc);
        } else {
            descriptionTextView.setVisibility(View.INVISIBLE);
        }

        String expire = offerItem.getExpirationYMD();
        if (null != expire) {
            expiration.setVisibility(View.VISIBLE);
            // The expires_preface resource is used as a format pattern with the date as its one
            // argument. If it throws IllegalArgumentException, the exception and the offer as JSON
            // are logged, and the pattern is formatted again with an empty date.
            try {
                expiration.setText(String.format(Locale.getDefault(), context.getString(R.string.expires_preface), offerItem.getExpirationYMD()));
            } catch (IllegalArgumentException iae) {
                Loggable.logException(TAG, iae);
                Loggable.log(Log.DEBUG, TAG, "Offer Object received " + GsonSingleton.toJson(offerItem));
                expiration.setText(String.format(Locale.getDefault(), context.getString(R.string.expires_preface), ""));
            }
        } else {
            expiration.setVisibility(View.INVISIBLE);
        }


        //Pending
        if (offerItem.isPending()) {
            showPendingOffer();
            // The tint is cleared before the bordered drawable is set, so a white tint left by an
            // earlier available binding cannot recolor the border.
            ViewCompat.setBackgroundTintList(itemView, null);
            itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rounded_rectangle_sheets_gray_border_10));
        } else {
            //Accepted
            if (offerItem.isAccepted()) {
                showRedeemedOffer();
                ViewCompat.setBackgroundTintList(itemView, null);
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rounded_rectangle_sheets_green_border_10));
            } else {
                // The plain drawable is set first and then tinted white, because the tint applies
                // to whatever background is in place.
                itemView.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_rounded_rectangle_10));
                ViewCompat.setBackgroundTintList(itemView, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.white)));
                //show not redeemed offer
                showAvailableOffer();
                // The last argument tells the two listeners apart: 0 for dismiss and 1 for add to
                // card. Only this branch sets listeners; the other looks hide both buttons.
                dismiss.setOnClickListener(new OffersClickListener(this, context, cell, position, gridViewListener, 0));
                addToCard.setOnClickListener(new OffersClickListener(this, context, cell, position, gridViewListener, 1));
            }
        }
    }

    /**
     * Passes the dismiss view's id, so the grid listener can tell this tap from an add-to-card tap
     * on the same cell.
     */
    private void dismissItemClicked(Context context, AvailableOffersSelfSizingImageCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener, View view) {
        onItemClicked(context, cell, position, dismiss.getId(), gridViewListener);
    }

    private void addToCardItemClicked(Context context, AvailableOffersSelfSizingImageCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener, View view) {
        onItemClicked(context, cell, position, addToCard.getId(), gridViewListener);
    }

    /**
     * Every look resets the alpha of all text and the image to 1.0, so a recycled holder shows no
     * alpha left over from its last offer.
     */
    private void showAvailableOffer() {
        balanceView.setAlpha(1.0f);
        expiration.setAlpha(1.0f);
        descriptionTextView.setAlpha(1.0f);
        titleTextView.setAlpha(1.0f);
        cellImage.setAlpha(1.0f);
        dismiss.setVisibility(View.VISIBLE);
        addToCard.setVisibility(View.VISIBLE);
        onYourCard.setVisibility(View.INVISIBLE);
        addCheckIcon.setVisibility(View.INVISIBLE);
        onPendingDesc.setVisibility(View.GONE);
    }

    /**
     * Shows the pending text and pending icon and the pending description, and hides the error
     * view and both action buttons.
     */
    private void showPendingOffer() {
        balanceView.setAlpha(1.0f);
        expiration.setAlpha(1.0f);
        descriptionTextView.setAlpha(1.0f);
        titleTextView.setAlpha(1.0f);
        cellImage.setAlpha(1.0f);
        dismiss.setVisibility(View.INVISIBLE);
        addToCard.setVisibility(View.INVISIBLE);
        onYourCard.setVisibility(View.VISIBLE);
        onYourCard.setText(onYourCard.getContext().getString(R.string.offers_on_pending));
        addCheckIcon.setVisibility(View.VISIBLE);
        addCheckIcon.setImageDrawable(ContextCompat.getDrawable(addCheckIcon.getContext(), R.drawable.icon_offer_pending));
        error.setVisibility(View.GONE);
        onPendingDesc.setVisibility(View.VISIBLE);
    }

    /**
     * Same layout as pending, but with the on-your-card text and the check icon, and the pending
     * description hidden.
     */
    private void showRedeemedOffer() {
        balanceView.setAlpha(1.0f);
        expiration.setAlpha(1.0f);
        descriptionTextView.setAlpha(1.0f);
        titleTextView.setAlpha(1.0f);
        cellImage.setAlpha(1.0f);
        dismiss.setVisibility(View.INVISIBLE);
        addToCard.setVisibility(View.INVISIBLE);
        onYourCard.setVisibility(View.VISIBLE);
        onYourCard.setText(onYourCard.getContext().getString(R.string.offers_on_your_card));
        addCheckIcon.setImageDrawable(ContextCompat.getDrawable(addCheckIcon.getContext(), R.drawable.icon_offer_check));
        addCheckIcon.setVisibility(View.VISIBLE);
        error.setVisibility(View.GONE);
        onPendingDesc.setVisibility(View.GONE);
    }

    /**
     * The container's params must be GridLayoutManager.LayoutParams, or the cast throws. The
     * margins are set on the existing params object in place.
     */
    @Override
    public void applyMargins(SelfSizingImageCell cell) {
        GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) container.getLayoutParams();
        lp.setMargins(cell.getLeftMargin(), cell.getTopMargin(), cell.getRightMargin(), cell.getBottomMargin());
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int itemCount, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        super.bindData(activity, position, cell, itemCount, gridViewListener);

        // Arguments are one column, one row, position, and two display columns. performSizing
        // passes these on to setDimens as display columns 2, width 1 and height 1.
        performSizing(activity, (SelfSizingImageCell) cell, 1, 1, position, 2);

        AvailableOffersSelfSizingImageCell availableOffersSelfSizingImageCell = (AvailableOffersSelfSizingImageCell) cell;
        buildCell(activity, availableOffersSelfSizingImageCell.getOffer(), availableOffersSelfSizingImageCell, position, gridViewListener);
    }

    /**
     * Margins are computed only while the cell's layout flag is unset. After that the stored
     * values are reapplied, because a recycled holder may last have shown a different cell.
     */
    @Override
    public void performMargins(Context context, SelfSizingImageCell cell, int position) {
        if (!cell.isLayoutDimensionsSet()) {
            int margin = cell.getMargin();
            cell.setLeftMargin(margin);
            cell.setRightMargin(margin);
            cell.setTopMargin(margin);
            // Only a bottom-row cell gets a bottom margin. With margin 16, a middle cell gets
            // left, top and right of 16 and bottom 0; a bottom cell gets 16 on all four sides.
            if (cell.isOnBottom()) {
                cell.setBottomMargin(margin);
            } else {
                cell.setBottomMargin(0);
            }
            // Setting the flag stops later binds from recomputing, so later changes to the cell's
            // margin or bottom state are not picked up.
            cell.setLayoutDimensionsSet(true);
        }
        applyMargins(cell);
        logMargins(cell, position);
    }

    @Override
    public void performSizing(Context context, SelfSizingImageCell cell, int cols, int rows, int position, int columnsNum) {
        // Dimensions are set before margins, as performMargins only reads the cell's margin
        // values.
        setDimens(context, cell, columnsNum, cols, rows);
        performMargins(context, cell, position);
    }

    @Override
    public void setDimens(Context context, SelfSizingImageCell cell, int displayColumnsNum, int displayWidth, int displayHeight) {
        super.setDimens(context, cell, displayColumnsNum, displayWidth, displayHeight);
        // Whatever height the base class worked out is replaced by the fixed
        // get_rewards_cell_height dimension in pixels.
        cell.setHeight(context.getResources().getDimensionPixelSize(R.dimen.get_rewards_cell_height));
    }

    /**
     * Static entry point that runs the private dismiss handler on the given holder.
     */
    public static void onDismissClicked(AvailableOffersSelfSizingImageCellViewHolder viewHolder, Context context, AvailableOffersSelfSizingImageCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener, View view) {
        viewHolder.dismissItemClicked(context, cell, position, gridViewListener, view);
    }

    /**
     * Static entry point that runs the private add-to-card handler on the given holder.
     */
    public static void onAddToCardClicked(AvailableOffersSelfSizingImageCellViewHolder viewHolder, Context context, AvailableOffersSelfSizingImageCell cell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener, View view) {
        viewHolder.addToCardItemClicked(context, cell, position, gridViewListener, view);
    }
}
