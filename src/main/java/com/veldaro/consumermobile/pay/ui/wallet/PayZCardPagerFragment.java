/*
 * Shows a horizontally paged list of stored-value payment cards. It builds one ZCardCell per
 * PaymentMethod and pairs each with its card number, looked up by payment-method id in a separate
 * list. The cards, numbers and the id to select arrive through newInstance's argument bundle or
 * later through the public update methods. Those methods change zCards and then patch the cells
 * list, notify the adapter, or both. getCells records the position of the card to select, and
 * viewCreationComplete scrolls to it. balanceUpdated animates a new balance on the visible row and
 * rebinds that row 750 ms later.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.HorizontalRecyclerViewPagerFragment;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.cell.PayZCardViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.ZCardCell;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class PayZCardPagerFragment extends HorizontalRecyclerViewPagerFragment {

    /**
     * Bundle keys written by newInstance and read back by getArgumentsFromBundle.
     */
    private static final String EXTRA_ID_TO_SELECT = "com.veldaro.consumermobile.pay.com.veldaro.consumermobile.pay.EXTRA_ID_TO_SELECT";
    private static final String EXTRA_Z_CARDS = "com.veldaro.consumermobile.pay.com.veldaro.consumermobile.pay.EXTRA_Z_CARDS";
    private static final String EXTRA_Z_CARD_NUMBERS = "com.veldaro.consumermobile.pay.com.veldaro.consumermobile.pay.EXTRA_Z_CARD_NUMBERS";

    /**
     * Card list in display order; positions here line up with cells because getCells adds one cell
     * per entry, in order.
     */
    private List<PaymentMethod> zCards;
    /**
     * Card numbers matched to cards by payment-method id; may be null or lack some cards, in which
     * case those cards show the masked "****".
     */
    private List<GiftCardNumberMDTO> numbers;

    /**
     * Both start at -1; indexToSelect stays -1 until getCells finds a card whose id equals
     * payIdToSelect.
     */
    private long payIdToSelect = -1;
    private int indexToSelect = -1;

    // region overrides
    @Override
    public String getAnalyticsName() {
        return "VeldaroPayView";
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        if (bundle.containsKey(EXTRA_Z_CARDS)) {
            zCards = bundle.getParcelableArrayList(EXTRA_Z_CARDS);
        }

        if (bundle.containsKey(EXTRA_Z_CARD_NUMBERS)) {
            numbers = bundle.getParcelableArrayList(EXTRA_Z_CARD_NUMBERS);
        }

        // getLong yields 0 when the key is absent, but newInstance always writes it, with -1 when
        // called through the three-argument overload.
        payIdToSelect = bundle.getLong(EXTRA_ID_TO_SELECT);
    }

    @Override
    public List<CommonCell> getCells() {
        ArrayList<CommonCell> cells = new ArrayList<>();
        TimedCheckDTO timedCheckDTO = PreferenceObjectWriter.getPinCheckDTO(parentActivity);
        // With no stored PIN check, every cell is built with pinRequired true.
        boolean pinRequired = timedCheckDTO == null;
        int index = 0;

        if (zCards != null && !zCards.isEmpty()) {
            for (PaymentMethod paymentMethod : zCards) {

                // If several cards share the id, the last one wins. With ids [10, 20, 30] and
                // payIdToSelect 20, indexToSelect becomes 1. If no id matches, the earlier value
                // is left in place.
                if (paymentMethod.getPaymentMethodId() == payIdToSelect) {
                    indexToSelect = index;
                }
                // The mask stays when numbers is null or has no entry with this card's id; entries
                // whose id is null are skipped by the check below.
                String number = "****";

                if (numbers != null) {
                    for (GiftCardNumberMDTO giftCardNumberMDTO : numbers) {
                        if (giftCardNumberMDTO.getPaymentMethodId() != null && giftCardNumberMDTO.getPaymentMethodId().equals(paymentMethod.getPaymentMethodId())) {
                            number = giftCardNumberMDTO.getGiftCardNumber();
                            break;
                        }
                    }
                }

                cells.add(new ZCardCell(paymentMethod, number, pinRequired));
                index++;
            }
        }

        return cells;
    }

    @Override
    public int getTitle() {
        return R.string.pay_title;
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }
    // endregion

    // region public setter methods
    public void setPayIdToSelect(long payIdToSelect) {
        this.payIdToSelect = payIdToSelect;
    }
    // endregion

    // region public methods

    private PayZCardViewHolder getViewHolderAtPosition(int index) {

        // findViewHolderForAdapterPosition gives null for a position with no laid-out view; null
        // fails instanceof, so it is logged and returned just like a holder of another type.
        RecyclerView.ViewHolder viewHolder = recyclerView.findViewHolderForAdapterPosition(index);
        if (viewHolder instanceof PayZCardViewHolder) {
            return (PayZCardViewHolder) viewHolder;
        } else {
            Loggable.log(Log.ERROR, TAG, "PayZCardFragment Has ViewHolder that is not PayZCardViewHolder");
            return null;
        }

    }

    private void notifyBalanceChanged(int indexToUpdate) {
        adapter.notifyItemChanged(indexToUpdate);
    }

    public static PayZCardPagerFragment newInstance(Context context,
                                                    List<PaymentMethod> zCards, List<GiftCardNumberMDTO> numbers) {
        return newInstance(context, -1, zCards, numbers);
    }

    public void forceUpdateList(List<PaymentMethod> paymentMethods, List<GiftCardNumberMDTO> giftCardNumbers) {
        zCards = paymentMethods;
        numbers = giftCardNumbers;


        // getCells reads the PIN check through parentActivity, so the rebuild waits until it is
        // set; the new lists are stored either way for a later getCells call.
        if (parentActivity != null) {
            if (cells == null) {
                cells = new ArrayList<>();
            }
            // The cells list is refilled in place rather than replaced, so anything holding that
            // list sees the new cells.
            cells.clear();
            cells.addAll(getCells());
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void updateList(List<PaymentMethod> paymentMethods) {
        // Rebuilds only when some incoming method is not already in zCards by equals. With zCards
        // [A, B, C], input [A, B] changes nothing, while [A, D] triggers a rebuild. The stored
        // numbers are reused.
        if (zCards == null || !zCards.containsAll(paymentMethods)) {
            forceUpdateList(paymentMethods, numbers);
        }
    }

    public long getPayIdToSelect() {
        return payIdToSelect;
    }

    public void paymentMethodAdded(PaymentMethod paymentMethod) {
        if (zCards == null) {
            zCards = new ArrayList<>();
        }
        // Only zCards grows here; the adapter is told an item was inserted at the new last index,
        // for example 2 once the list reaches size 3.
        zCards.add(paymentMethod);

        if (adapter != null) {
            adapter.notifyItemInserted(zCards.size() - 1);
        }
    }

    public void paymentMethodUpdated(PaymentMethod paymentMethod) {
        // Clear out old default card if set
        if (paymentMethod.isDefault()) {
            for (PaymentMethod zCard: zCards) {
                if (zCard.isDefault()) {
                    zCard.setDefault(false);
                    break;
                }
            }
        }

        // updateZCardInList swaps in the new object by id and already refreshes that cell; -1
        // means the id is not listed, and nothing is notified.
        int indexToUpdate = updateZCardInList(paymentMethod);
        if (indexToUpdate != -1) {
            CommonCell cell = cells.get(indexToUpdate);
            if (cell instanceof ZCardCell) {
                ((ZCardCell) cell).setPaymentMethodDTO(paymentMethod);
            }
            adapter.notifyItemChanged(indexToUpdate);
        }
    }

    public void paymentMethodRemoved(PaymentMethod paymentMethod) {
        // The lookup also stores this exact instance at the found index, so remove(Object) below
        // matches it even when PaymentMethod equality is by identity.
        int index = updateZCardInList(paymentMethod);
        if (index != -1) {
            zCards.remove(paymentMethod);
            if (cells.size() > index) {
                cells.remove(index);
            }
        }
        // The whole list is rebound whether or not the card was found.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void viewCreationComplete() {
        super.viewCreationComplete();
        // indexToSelect is set only inside getCells, so this scroll happens only after a rebuild
        // has located the card.
        if (indexToSelect != -1) {
            scrollToPosition(indexToSelect);
        }
    }

    public void balanceUpdated(PaymentMethod paymentMethod, float oldBalance, float newBalance) {

        // Going through String.valueOf keeps the float's short decimal form: 10.1f becomes 10.1,
        // not the long binary expansion that new BigDecimal(float) would give.
        paymentMethod.setBalance(new BigDecimal(String.valueOf(newBalance)));
        // Remembered so that a later getCells pass selects this card.
        payIdToSelect = paymentMethod.getPaymentMethodId();

        int indexToUpdate = updateZCardInList(paymentMethod);
        scrollToPosition(indexToUpdate);
        // Null when the row has no laid-out holder, for example while it is off screen; then only
        // the delayed rebind below refreshes it.
        PayZCardViewHolder payZCardViewHolder = getViewHolderAtPosition(indexToUpdate);

        if (payZCardViewHolder != null) {
            payZCardViewHolder.updateBalance(oldBalance, newBalance);
            payZCardViewHolder.clearQuickAdd();
        }

        // new Handler() binds to the calling thread's Looper, so this must run on a Looper thread
        // such as the main thread; the row is rebound 750 ms after the holder's animation starts.
        final Handler handler = new Handler();
        handler.postDelayed(() -> notifyBalanceChanged(indexToUpdate), 750);
    }

    public void clearQuickAdd(int index) {
        PayZCardViewHolder payZCardViewHolder = getViewHolderAtPosition(index);

        if (payZCardViewHolder != null) {
            payZCardViewHolder.clearQuickAdd();
        }
    }

    public void scrollToPosition(int position) {
        // Clamps into 0..size-1: with three cards, 5 becomes 2 and -1 becomes 0, so a -1 from a
        // failed lookup scrolls to the first card.
        if (position < 0) {
            position = 0;
        } else if (position >= zCards.size()) {
            position = zCards.size() - 1;
        }
        recyclerView.smoothScrollToPosition(position);
    }
    // endregion

    // region private methods
    private int updateZCardInList(PaymentMethod updatedPaymentMethod) {
        for (int i = 0; i < zCards.size(); i++) {
            PaymentMethod paymentMethod = zCards.get(i);
            // Only the first card with a matching id is replaced; the cell at the same index
            // receives the new object too, when such a cell exists.
            if (updatedPaymentMethod.getPaymentMethodId() == paymentMethod.getPaymentMethodId()) {
                zCards.set(i, updatedPaymentMethod);

                if (cells.size() > i && cells.get(i) instanceof ZCardCell) {
                    ((ZCardCell) cells.get(i)).setPaymentMethodDTO(updatedPaymentMethod);
                }
                return i;
            }
        }

        return -1;
    }

    public static PayZCardPagerFragment newInstance(Context context,
                                                    long payIdToSelect, List<PaymentMethod> zCards, List<GiftCardNumberMDTO> numbers) {
        // Lists are copied into ArrayLists because putParcelableArrayList takes that type; a null
        // list is left out, so getArgumentsFromBundle leaves that field null.
        Bundle extras = new Bundle();

        if (zCards != null) {
            extras.putParcelableArrayList(EXTRA_Z_CARDS, new ArrayList<>(zCards));
        }
        if (numbers != null) {
            extras.putParcelableArrayList(EXTRA_Z_CARD_NUMBERS, new ArrayList<>(numbers));
        }
        extras.putLong(EXTRA_ID_TO_SELECT, payIdToSelect);

        PayZCardPagerFragment fragment = new PayZCardPagerFragment();
        fragment.setArguments(extras);
        return fragment;
    }
    // endregion
}
