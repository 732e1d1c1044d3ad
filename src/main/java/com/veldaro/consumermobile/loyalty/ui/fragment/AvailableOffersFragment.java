/*
 * Shows loyalty offers in a one-column grid, with a title cell followed by one image card per
 * offer, or the refresh view when there are none. Offers and an error flag come either from the
 * argument bundle that newInstance builds or later through updateOffers, which rebuilds the cells
 * and hands them to the adapter. The loader methods move one card through its loading, success and
 * failure states by position. dismissOffer removes cards and switches back to the refresh view
 * once only the title is left.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.loyalty.data.Offer;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableOffersSelfSizingImageCell;
import com.veldaro.consumermobile.loyalty.ui.cell.GetMyOfferTitleCell;

import java.util.ArrayList;
import java.util.List;

public class AvailableOffersFragment extends GridRecyclerViewFragment {

    private static final String EXTRA_OFFERS = "com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment.EXTRA_OFFERS";
    private static final String EXTRA_OFFERS_ERROR = "com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment.EXTRA_OFFERS_ERROR";

    private @Nullable
    List<Offer> offers;

    private boolean error;

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        if (arguments.containsKey(EXTRA_OFFERS)) {
            // The field is overwritten only when the key is present, so a bundle built from a null
            // list leaves offers unchanged.
            offers = arguments.getParcelableArrayList(EXTRA_OFFERS);
        }

        // A missing key reads as false, meaning no error.
        error = arguments.getBoolean(EXTRA_OFFERS_ERROR);
    }

    public void setOffers(@Nullable List<Offer> offers) {
        this.offers = offers;
    }

    public static AvailableOffersFragment newInstance(@Nullable List<Offer> offers, boolean error) {
        Bundle arguments = new Bundle();

        if (offers != null) {
            // The list is copied into an ArrayList because putParcelableArrayList only takes that
            // type.
            arguments.putParcelableArrayList(EXTRA_OFFERS, new ArrayList<>(offers));
        }

        arguments.putBoolean(EXTRA_OFFERS_ERROR, error);

        AvailableOffersFragment offersFragment = new AvailableOffersFragment();
        offersFragment.setArguments(arguments);

        return offersFragment;
    }

    @Override
    public String getAnalyticsName() {
        return "ViewOfferz";
    }

    @Override
    public boolean shouldSwipeToRefresh() {
        return true;
    }

    @Override
    public List<CommonCell> getCells() {
        ArrayList<CommonCell> cells = new ArrayList<>();

        // A null list and an empty list both skip the title, call showRefresh and return no cells.
        if (offers != null && offers.size() > 0) {
            cells.add(new GetMyOfferTitleCell());

            for (Offer offer : offers) {

                int offerCardMargins = getResources().getDimensionPixelSize(R.dimen.offer_card_margin);

                AvailableOffersSelfSizingImageCell cell = new AvailableOffersSelfSizingImageCell(offer, 1,
                        offerCardMargins);

                // Every card starts in INITIAL_LOAD, and the loader methods later move it to
                // LOADING and then to SUCCESS or FAILURE.
                cell.setCellState(CommonCell.CellState.INITIAL_LOAD);

                cells.add(cell);
            }
        } else {
            showRefresh();
        }

        return cells;
    }

    public void updateOffers(List<Offer> offers) {
        updateOffers(offers, false);
    }

    public void updateOffers(List<Offer> offers, boolean error) {
        // Both fields are set before getCells runs, because an empty list shows the refresh view
        // there, and its text and button read the new error flag.
        this.offers = offers;
        this.error = error;

        List<CommonCell> cells = getCells();

        updateAdapter(cells);
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.ic_fedora);
    }

    @Override
    public String getRefreshDescription() {
        return error ? getString(R.string.error_data_found) : getString(R.string.offers_refresh_description);
    }

    @Override
    public String getRefreshButtonText() {
        // Outside the error case no button label is given, so the empty-offers view keeps only its
        // image and description.
        return error ? super.getRefreshButtonText() : null;
    }

    public void showLoaderAtPosition(int position) {

        // Positions index the same cell list as the adapter, so position 0 is the title cell. It
        // fails the instanceof check and only gets itemUpdated.
        if (cells != null && position >= 0 && position < cells.size()) {
            CommonCell offerCell = cells.get(position);
            if (offerCell instanceof AvailableOffersSelfSizingImageCell) {
                AvailableOffersSelfSizingImageCell availableOffersCell = (AvailableOffersSelfSizingImageCell) offerCell;
                availableOffersCell.setCellState(CommonCell.CellState.LOADING);
            }

            itemUpdated(position);
        }
    }

    public void hideLoaderAtPosition(int position, boolean success) {

        // -1 stands for no position; it and any other out-of-range position are only logged.
        if (cells != null && position >= 0 && position < cells.size()) {

            CommonCell offerCell = cells.get(position);
            if (offerCell instanceof AvailableOffersSelfSizingImageCell) {
                AvailableOffersSelfSizingImageCell availableOffersCell = (AvailableOffersSelfSizingImageCell) offerCell;
                if (success) {
                    availableOffersCell.setCellState(CommonCell.CellState.SUCCESS);
                } else {
                    availableOffersCell.setCellState(CommonCell.CellState.FAILURE);
                }
            }
            // The item is refreshed even when the cell is not an offer card, matching
            // showLoaderAtPosition.
            itemUpdated(position);

        } else {
            Loggable.log(Log.ERROR, TAG, "position is: " + position);
        }
    }

    public void dismissOffer(int position) {
        deleteItem(position);

        // One remaining cell is the title at index 0. For example, with a title and one card (2
        // cells), dismissing position 1 leaves 1 cell, so the title is deleted too and the refresh
        // view is shown.
        if (cells.size() == 1) {
            deleteItem(0);
            showRefresh();
        }
    }
}
