/*
 * Shows the user's loyalty cards as a single-column grid: an instruction line, one cell per card,
 * then a bottom spacer. A null card list produces no cells at all, and the error flag then chooses
 * the empty-state text and whether a refresh button label is supplied. The list arrives either
 * through the creation bundle or later through setCards, which rebuilds the adapter. A refresh tap
 * is passed to the hosting GridViewListener.
 */
package com.veldaro.consumermobile.loyalty.ui.loyaltycard;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.InstructionCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyCardCell;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the loyalty card list with instructions and title.
 */
public class LoyaltyCardWalletFragment extends GridRecyclerViewFragment {

    /**
     * Null means no list is available, which differs from an empty list. An empty list still gives
     * two cells (the instruction and the margin), while null gives none.
     */
    private List<LoyaltyCard> cards = null;
    private boolean error = false;

    public static final String EXTRA_CARDS = "com.veldaro.consumermobile.loyalty.LoyaltyFragment.EXTRA_CARDS";
    public static final String EXTRA_TIER_DTO =  "com.veldaro.consumermobile.loyalty.LoyaltyFragment.EXTRA_TIER_DTO";

    /**
     * Creates new instance for this fragment taking in the cards from wallet
     *
     * @return LoyaltyCardWalletFragment that was created
     */
    public static LoyaltyCardWalletFragment newInstance(List<LoyaltyCard> cards) {
        Bundle args = new Bundle();

        // A null list is left out of the bundle, so getArgumentsFromBundle leaves cards null.
        if(cards != null) {
            // putParcelableArrayList requires an ArrayList, so the list is copied into one.
            args.putParcelableArrayList(EXTRA_CARDS, new ArrayList<>(cards));
        }

        LoyaltyCardWalletFragment fragment = new LoyaltyCardWalletFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getAnalyticsName() { return "Manage_MSC"; }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);

        if (args.containsKey(EXTRA_CARDS)) {
            cards = args.getParcelableArrayList(EXTRA_CARDS);
        }
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public int getTitle() {
        return R.string.loyalty_title;
    }

    @Override
    public int getTitleColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public String getRefreshButtonText() {
        // A null label is returned for the ordinary empty state; only the error state supplies the
        // base class's label.
        if(error) {
            return super.getRefreshButtonText();
        }
        return null;
    }

    @Override
    public String getRefreshDescription() {

        String result;

        if(error) {
            result = getString(R.string.empty_list_error_text);
        }
        else {
            result = getString(R.string.loyalty_no_cards);
        }

        return result;
    }

    @Override
    public void refreshButtonClicked() {
        super.refreshButtonClicked();
        // The host reloads the cards; the refreshed list comes back through setCards.
        gridViewListener.onGridViewRefreshRequested();
    }

    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_empty_loyalty_cards);
    }

    @Override
    public List<CommonCell> getCells() {
        List<CommonCell> list = new ArrayList<>();

        if(cards != null) {
            list.add(new InstructionCell(getString(R.string.wallet_instructions), R.color.veldaro_red));
            for(LoyaltyCard card : cards) {
                list.add(new LoyaltyCardCell(card));
            }
            // The spacer matches the height of the bottom area, so the last card can scroll clear
            // of the add-card bar.
            list.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.loyalty_card_bottom_area_height)));
        }

        return list;
    }

    public void setCards(List<LoyaltyCard> cards) {
        setCards(cards, false);
    }

    /**
     * Passing null with error true shows the error empty state; null with false shows the no-cards
     * state.
     */
    public void setCards(List<LoyaltyCard> cards, boolean error) {
        this.cards = cards;
        this.error = error;

        updateAdapter(getCells());
        // Stops the refresh button's progress indicator once new cells are in place.
        refreshButton.hideIntermediateProgress();
    }
}
