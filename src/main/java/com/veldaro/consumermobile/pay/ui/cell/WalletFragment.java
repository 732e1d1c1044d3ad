/*
 * Builds and maintains the wallet list shown by a GridRecyclerViewFragment. The fields hold Z
 * cards, credit cards, an optional type filter, the payment amount, the selected card id and the
 * Google Pay status, and newInstance carries them in through the argument bundle. getCells turns
 * this state into rows: an optional instruction row, an optional Google Pay row, one WalletCell
 * per sorted card, and margin rows. The cardsUpdated, creditCardsUpdated and zCardsUpdated methods
 * replace lists and rebuild every row. creditCardUpdated, deleteItem, paymentMethodAdded and
 * updateInstructionsCell instead edit the inherited cells list and notify the adapter directly. An
 * amount equal to WalletActivity.AMOUNT_UNKNOWN means wallet management; any other value means
 * checkout, where rows show validation status and cannot be swiped.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell;
import com.veldaro.consumermobile.common.ui.cell.InstructionCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.dtocomparators.PaymentMethodComparator;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.pay.util.GooglePayHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WalletFragment
        extends GridRecyclerViewFragment {

    private static final String EXTRA_AMOUNT = "com.veldaro.consumermobile.wallet.WalletFragment.EXTRA_AMOUNT";
    private static final String EXTRA_CARD_ID = "com.veldaro.consumermobile.wallet.WalletFragment.EXTRA_CARD_ID";
    private static final String EXTRA_CREDIT_CARDS = "com.veldaro.consumermobile.pay.wallet.WalletFragment.EXTRA_CREDIT_CARDS";
    private static final String EXTRA_GOOGLE_PAY_AVAILABILITY_STATUS = "com.veldaro.consumermobile.wallet.WalletFragment.EXTRA_GOOGLE_PAY_AVAILABILITY_STATUS";
    private static final String EXTRA_VALID_TYPES = "com.veldaro.consumermobile.wallet.WalletFragment.VALID_TYPES";
    private static final String EXTRA_Z_CARDS = "com.veldaro.consumermobile.pay.wallet.WalletFragment.EXTRA_Z_CARDS";
    private List<PaymentMethod> zCards = new ArrayList<>();
    private List<PaymentMethod> creditCards = new ArrayList<>();
    /**
     * null means no filter, so getCells shows both Z cards and credit cards.
     */
    private List<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes = null;
    /**
     * Sentinel for management mode. getCells and WalletCellViewHolder compare it with ==, so any
     * other value selects checkout rows.
     */
    private float amount = WalletActivity.AMOUNT_UNKNOWN;
    /**
     * Compared with each PaymentMethodViewModel id to mark the selected row; -1 leaves every row
     * unselected unless a card has that id.
     */
    private long selectedCardId = -1;
    /**
     * Set by the update methods; it chooses the refresh button and the error text in the refresh
     * views.
     */
    private boolean error = false;
    /**
     * Only AVAILABLE adds a Google Pay row. The getArguments code maps a null status to
     * NOT_INITIALIZED, so getCells can call equals on it.
     */
    private GooglePayHelper.GooglePayAvailabilityStatus googlePayAvailabilityStatus = GooglePayHelper.GooglePayAvailabilityStatus.NOT_INITIALIZED;


    /**
     * Rebuilds the complete row list from the current fields and hands it to the base class.
     */
    private  void updateAdapterWithCells() {
        updateAdapter(getCells());
    }

    /**
     * Null arguments are left out of the bundle, so getArgumentsFromBundle keeps the field
     * defaults for them. Lists are copied into ArrayList because Bundle stores only ArrayList.
     * Enum types are stored by name and read back with valueOf.
     */
    public static WalletFragment newInstance(
            List<PaymentMethod> zCards,
            List<PaymentMethod> creditCards,
            ArrayList<PaymentMethod.PaymentMethodTypeEnum> validPaymentTypes,
            Float amount,
            Long selectedCardId,
            GooglePayHelper.GooglePayAvailabilityStatus googlePayAvailabilityStatus) {
        Bundle args = new Bundle();

        WalletFragment fragment = new WalletFragment();
        // The bundle is attached before it is filled, and the later puts still reach the fragment
        // because it holds this same Bundle object.
        fragment.setArguments(args);

        if (creditCards != null) {
            args.putParcelableArrayList(EXTRA_CREDIT_CARDS, new ArrayList<>(creditCards));
        }
        if (zCards != null) {
            args.putParcelableArrayList(EXTRA_Z_CARDS, new ArrayList<>(zCards));
        }
        if (validPaymentTypes != null) {
            ArrayList<String> validPaymentTypeNames = new ArrayList<>();
            for (PaymentMethod.PaymentMethodTypeEnum paymentMethodTypeEnum : validPaymentTypes) {
                validPaymentTypeNames.add(paymentMethodTypeEnum.name());
            }
            args.putStringArrayList(EXTRA_VALID_TYPES, validPaymentTypeNames);
        }
        if (amount != null) {
            args.putFloat(EXTRA_AMOUNT, amount);
        }
        if (selectedCardId != null) {
            args.putLong(EXTRA_CARD_ID, selectedCardId);
        }
        if (googlePayAvailabilityStatus != null) {
            args.putSerializable(EXTRA_GOOGLE_PAY_AVAILABILITY_STATUS, googlePayAvailabilityStatus);
        }

        return fragment;
    }

    public void cardsUpdated(
            List<PaymentMethod> creditCards,
            List<PaymentMethod> zCards) {
        // Clears the error flag and keeps the current Google Pay status.
        cardsUpdated(creditCards, zCards, false, googlePayAvailabilityStatus);
    }

    public void cardsUpdated(
            List<PaymentMethod> creditCards,
            List<PaymentMethod> zCards,
            boolean error,
            GooglePayHelper.GooglePayAvailabilityStatus googlePayAvailabilityStatus) {
        this.error = error;
        this.creditCards = creditCards;
        this.zCards = zCards;
        this.googlePayAvailabilityStatus = googlePayAvailabilityStatus;
        updateAdapterWithCells();
    }

    /**
     * index is a position in cells, which counts the instruction and Google Pay rows as well. Only
     * a WalletCell at that position is replaced, and the new cell keeps the selection mark and the
     * current amount. An index outside cells throws from List.get.
     */
    public void creditCardUpdated(
            int index,
            PaymentMethod creditCard) {
        CommonCell cell = cells.get(index);
        if (cell instanceof WalletCell) {
            PaymentMethodViewModel paymentMethodViewModel = new PaymentMethodViewModel(creditCard);
            if (paymentMethodViewModel.getPaymentMethodId() == selectedCardId) {
                paymentMethodViewModel.setSelected(true);
            }
            cell = new WalletCell(paymentMethodViewModel, amount);
            cells.set(index, cell);

            itemUpdated(index);
        }
    }

    public void creditCardsUpdated(List<PaymentMethod> creditCards) {
        creditCardsUpdated(creditCards, false);
    }

    public void creditCardsUpdated(
            List<PaymentMethod> creditCards,
            boolean error) {
        this.error = error;
        this.creditCards = creditCards;
        updateAdapterWithCells();
    }

    public void defaultUpdateFailed(int index) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so only a
        // visible row is reverted. cells itself is not changed.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
        if (viewHolder instanceof WalletCellViewHolder) {
            WalletCellViewHolder walletCellViewHolder = (WalletCellViewHolder) viewHolder;
            walletCellViewHolder.setDefault(false);
        }
    }

    /**
     * Reloads both lists from stored preferences, moves the row to position 1, then rebuilds the
     * whole list 300 ms later if the fragment is still added. new Handler() binds to the calling
     * thread's looper, so this must run on the main thread.
     */
    public void defaultUpdated(int position) {
        // The delayed rebuild sorts these reloaded lists with PaymentMethodComparator, which
        // replaces the temporary order from itemMoved.
        zCards = PreferenceObjectWriter.getZCards(parentActivity);
        creditCards = PreferenceObjectWriter.getCreditCards(parentActivity);
        itemMoved(position, 1);
        Handler handler = new Handler();
        handler.postDelayed(() -> { if (isAdded()) updateAdapterWithCells(); }, 300);
        // Scrolls to the top so the moved row at position 1 is in view.
        recyclerView.scrollToPosition(0);
    }

    /**
     * When only the instruction row and the trailing margin row remain, both are removed, leaving
     * no rows.
     */
    public void deleteItem(
            int position,
            int gCount) {
        cells.remove(position);
        // The adapter receives the caller's gCount minus one after the row is taken out of cells.
        adapter.itemRemoved(position, gCount - 1);
        // Two rows with an instruction first matches what getCells builds in management mode when
        // no card and no Google Pay row is left: instruction plus the final margin.
        if ((cells.size() == 2) && (cells.get(0) instanceof InstructionCell)) {
            cells.clear();
            adapter.notifyItemRangeRemoved(0, 2);
        }
        // Visibility is recomputed after the removal, so an emptied list can switch to the refresh
        // views.
        setProgressVisibility();
        showRefresh();
    }

    @Override
    public String getAnalyticsName() {
        return "WalletMain";
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // Each field is overwritten only when its key is present; otherwise the value newInstance
        // left out keeps its default.
        if (arguments.containsKey(EXTRA_Z_CARDS)) {
            zCards = arguments.getParcelableArrayList(EXTRA_Z_CARDS);
        }
        if (arguments.containsKey(EXTRA_CREDIT_CARDS)) {
            creditCards = arguments.getParcelableArrayList(EXTRA_CREDIT_CARDS);
        }
        if (arguments.containsKey(EXTRA_VALID_TYPES)) {
            ArrayList<String> validPaymentTypesArray = arguments.getStringArrayList(EXTRA_VALID_TYPES);
            validPaymentTypes = new ArrayList<>();
            for (String type : validPaymentTypesArray) {
                // valueOf throws IllegalArgumentException for a name that is not a
                // PaymentMethodTypeEnum constant.
                validPaymentTypes.add(PaymentMethod.PaymentMethodTypeEnum.valueOf(type));
            }
        }
        if (arguments.containsKey(EXTRA_AMOUNT)) {
            amount = arguments.getFloat(EXTRA_AMOUNT);
        }
        if (arguments.containsKey(EXTRA_CARD_ID)) {
            selectedCardId = arguments.getLong(EXTRA_CARD_ID);
        }
        if (arguments.containsKey(EXTRA_GOOGLE_PAY_AVAILABILITY_STATUS)) {
            googlePayAvailabilityStatus = arguments.getSerializable(EXTRA_GOOGLE_PAY_AVAILABILITY_STATUS) == null ? GooglePayHelper.GooglePayAvailabilityStatus.NOT_INITIALIZED : (GooglePayHelper.GooglePayAvailabilityStatus) arguments.getSerializable(EXTRA_GOOGLE_PAY_AVAILABILITY_STATUS);
        }
    }

    @Override
    public int getBackgroundColor() {
        return R.color.white;
    }

    @Override
    public List<CommonCell> getCells() {
        // Example, management mode with Google Pay AVAILABLE and two cards: instruction, Google
        // Pay, two WalletCells, margin, so five rows. Example, amount 12.5 with types
        // [CREDIT_CARD], the Google Pay feature on and one credit card: the gpay-and-gift-cards
        // instruction, one WalletCell, margin, margin, so four rows.
        List<CommonCell> cells = new ArrayList<>();
        List<PaymentMethod> paymentMethods = new ArrayList<>();
        // Null lists become empty mutable lists, which paymentMethodAdded can add to.
        if (zCards == null) {
            zCards = new ArrayList<>();
        }
        if (creditCards == null) {
            creditCards = new ArrayList<>();
        }
        if ((validPaymentTypes == null) || (validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.ZCARD))) {
            paymentMethods.addAll(zCards);
        }
        if ((validPaymentTypes == null) || (validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD))) {
            paymentMethods.addAll(creditCards);
        }
        Collections.sort(paymentMethods, new PaymentMethodComparator());
        // With no cards and Google Pay not AVAILABLE, the only row built is the final margin.
        if (!paymentMethods.isEmpty() || googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE)) {

            if (amount == WalletActivity.AMOUNT_UNKNOWN) {
                cells.add(new InstructionCell(getString(R.string.wallet_instructions), R.color.pay_green));
                if (googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE)) {
                    cells.add(new GooglePayWalletCell());
                }
            }
            else {
                // With ZCARD and GOOGLE_PAY both missing from the filter, the feature flag decides
                // the message. When the flag is on, the Google Pay text is shown; when it is off,
                // the next branch shows the gift-cards-only text.
                if ((validPaymentTypes != null) && (!validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.ZCARD) &&
                        !validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY) && FeatureConfigHelper.Companion.isGooglePayEnabled(parentActivity))) {
                    cells.add(new InstructionCell(getString(R.string.gpay_and_gift_cards_not_applicable), R.color.pay_green));
                }
                else if ((validPaymentTypes != null && !validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.ZCARD))) {
                    cells.add(new InstructionCell(getString(R.string.gift_cards_not_applicable), R.color.pay_green));
                }
                // In checkout mode Google Pay needs both an explicit filter entry and AVAILABLE
                // status. A null filter shows no Google Pay row here, unlike management mode.
                if (validPaymentTypes != null && validPaymentTypes.contains(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY) && googlePayAvailabilityStatus.equals(GooglePayHelper.GooglePayAvailabilityStatus.AVAILABLE)) {
                    cells.add(new GooglePayWalletCell());
                }
            }
            for (PaymentMethod paymentMethod : paymentMethods) {
                PaymentMethodViewModel paymentMethodViewModel = new PaymentMethodViewModel(paymentMethod);
                if (paymentMethodViewModel.getPaymentMethodId() == selectedCardId) {
                    paymentMethodViewModel.setSelected(true);
                }
                cells.add(new WalletCell(paymentMethodViewModel, amount));
            }
            // Checkout mode adds an extra margin, so it ends with two margin rows.
            if (amount != WalletActivity.AMOUNT_UNKNOWN) {
                cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.standard_margin)));
            }
        }
        // Added in every case, so getCells never returns an empty list.
        cells.add(new CommonMarginCell(getResources().getDimensionPixelSize(R.dimen.standard_margin)));
        return cells;
    }

    @Override
    public int getMaxColSpan() {
        return 1;
    }

    @Override
    public String getRefreshButtonText() {
        // error is set by the update methods, and the overloads without an error argument reset it
        // to false.
        if (error) {
            return getString(R.string.common_refresh);
        }
        return null;
    }

    @Override
    public String getRefreshDescription() {
        if (error) {
            return getString(R.string.wallet_empty_error_text);
        }
        else {
            return getString(R.string.wallet_empty_text);
        }
    }

    @Override
    public Drawable getRefreshImage() {
        return ContextCompat.getDrawable(parentActivity, R.drawable.icon_wallet_empty);
    }

    public void hideInstructionsCell() {
        // Removes the row from cells only, without notifying the adapter. updateInstructionsCell
        // notifies after its own insert.
        if (cells.size() > 0) {
            if (cells.get(0) instanceof InstructionCell) {
                cells.remove(0);
            }
        }
    }

    public void paymentMethodAdded(PaymentMethod paymentMethod) {
        // When both lists are empty but rows exist, the card is added to the matching list and
        // everything is rebuilt, so the instruction and Google Pay rows follow getCells. Any type
        // other than ZCARD goes into creditCards.
        if (zCards.isEmpty() && creditCards.isEmpty() && cells != null && !cells.isEmpty()) {
            if (paymentMethod.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.ZCARD)) {
                zCards.add(paymentMethod);
            }
            else {
                creditCards.add(paymentMethod);
            }
            updateAdapter(getCells());
        }
        else {
            // On this path only cells and the adapter change; zCards and creditCards are left as
            // they are.
            PaymentMethodViewModel paymentMethodViewModel = new PaymentMethodViewModel(paymentMethod);
            WalletCell walletCell = new WalletCell(paymentMethodViewModel, amount);
            // When the first row is the instructions cell, the new card goes directly after it;
            // otherwise it is appended last.
            if ((cells != null) && (cells.size() > 1) && (cells.get(0).getAdapterId() == CommonCellConstants.INSTRUCTIONS_CELL)) {
                cells.add(1, walletCell);
                adapter.notifyItemInserted(1);
            }
            else {
                cells.add(walletCell);
                adapter.notifyItemInserted(cells.size() - 1);
            }
        }
        // Refreshed after either path, so the empty-state views reflect the new row count.
        showRefresh();
    }

    @Override
    public boolean shouldSwipeToRefresh() {
        return true;
    }

    public void updateInstructionsCell(
            String instructions,
            int color) {
        // Any current instruction row is replaced, not stacked. If cells is empty afterwards,
        // nothing is inserted.
        hideInstructionsCell();
        if (cells.size() > 0) {
            cells.add(0, new InstructionCell(instructions, color));
            // A full notify covers both the possible removal and the insert at position 0.
            adapter.notifyDataSetChanged();
        }
    }

    public void zCardsUpdated(List<PaymentMethod> zCards) {
        // Clears the error flag along with replacing the Z card list.
        zCardsUpdated(zCards, false);
    }

    public void zCardsUpdated(
            List<PaymentMethod> zCards,
            boolean error) {
        this.error = error;
        this.zCards = zCards;
        updateAdapterWithCells();
    }

    /**
     * Static entry point that runs the private full rebuild for the given fragment.
     */
    public static void refreshAdapter(WalletFragment fragment) {
        fragment.updateAdapterWithCells();
    }
}
