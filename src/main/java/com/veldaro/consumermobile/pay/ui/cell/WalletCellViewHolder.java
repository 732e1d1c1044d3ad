/*
 * Binds one wallet row: it shows the payment method widget and a selected checkmark, then either
 * default and not-default controls with swipe-to-remove (amount unknown) or a status label from
 * the widget's validation (amount given). bindData reads the WalletCell's PaymentMethodViewModel
 * and amount, then resets every view whose state depends on the row, because a holder can be
 * reused for another row. Its listeners send taps to onItemClicked with the id of the tapped view.
 * setDefault switches between the default label and the not-default checkbox holder, and
 * WalletFragment.defaultUpdateFailed also calls it to put a visible row back to not-default.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import android.content.res.ColorStateList;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.PaymentMethodWidget;
import com.veldaro.consumermobile.common.ui.view.SwipeRevealLayout;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;

import listeners.EmptySwipeListener;

public class WalletCellViewHolder
        extends BaseViewHolder {

    private final CheckBox notDefaultCardCheck;
    private final LinearLayout notDefaultCardHolder;
    private final ConstraintLayout removeCard;
    private final ImageView selectedCheck;
    private final PaymentMethodWidget paymentMethodWidget;
    private final SwipeRevealLayout swipeLayout;
    private final TextView defaultCardText;
    private final TextView notDefaultCardText;
    private final ConstraintLayout walletItemBackground;
    /**
     * Holds the label text and colors read from the layout in the constructor, before any bind
     * changes them. Bind and setDefault restore these after a status case has replaced them with
     * the add-funds or edit text on a reused holder.
     */
    private final CharSequence defaultCardLabel;
    private final ColorStateList defaultCardColors;
    private final boolean isSwiped = false;

    public WalletCellViewHolder(
            @NonNull View itemView) {
        super(itemView);
        notDefaultCardText = itemView.findViewById(R.id.wallet_not_default_card_text);
        notDefaultCardCheck = itemView.findViewById(R.id.wallet_not_default_card_check);
        removeCard = itemView.findViewById(R.id.wallet_remove_card);
        swipeLayout = itemView.findViewById(R.id.wallet_swipe_reveal_layout);
        notDefaultCardHolder = itemView.findViewById(R.id.wallet_not_default_text_holder);
        defaultCardText = itemView.findViewById(R.id.wallet_default_card_text);
        walletItemBackground = itemView.findViewById(R.id.wallet_item_background);
        paymentMethodWidget = itemView.findViewById(R.id.wallet_payment_method_widget);
        selectedCheck = itemView.findViewById(R.id.wallet_selected_check);
        // Read here, before the first bind can overwrite the text.
        defaultCardLabel = defaultCardText.getText();
        defaultCardColors = defaultCardText.getTextColors();
    }

    @Override
    public void bindData(
            BaseActivity parentActivity,
            int adapterPosition,
            CommonCell commonCell,
            int maxColSpan,
            GridRecyclerViewFragment.GridViewListener gridViewListener) {
        // The base class binds first, so onItemClicked and TAG are ready before this row's views
        // are set up.
        super.bindData(parentActivity, adapterPosition, commonCell, maxColSpan, gridViewListener);

        if (commonCell instanceof WalletCell) {
            WalletCell walletCell = (WalletCell) commonCell;
            PaymentMethodViewModel paymentMethodViewModel = walletCell.getPaymentMethodViewModel();
            paymentMethodWidget.setViewType(PaymentMethodWidget.VIEW_TYPE_WALLET);
            paymentMethodWidget.setSelected(paymentMethodViewModel.isSelected());
            paymentMethodWidget.setPaymentMethod(walletCell.getPaymentMethodViewModel().getPaymentMethod(parentActivity), walletCell.getAmount());
            // Both branches set the visibility, so a reused holder never keeps the checkmark of
            // the row it showed before.
            if (paymentMethodViewModel.isSelected()) {
                selectedCheck.setVisibility(View.VISIBLE);
            }
            else {
                selectedCheck.setVisibility(View.GONE);
            }
            // With no payment amount, rows show default state and can be swiped; with an amount
            // they show a validation status instead.
            if (walletCell.getAmount() == WalletActivity.AMOUNT_UNKNOWN) {
                // A Google Pay row hides all default controls and locks dragging, so it can never
                // be swiped open to the remove button.
                if (paymentMethodViewModel.getPaymentMethodType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
                    defaultCardText.setVisibility(View.GONE);
                    notDefaultCardCheck.setVisibility(View.GONE);
                    notDefaultCardText.setVisibility(View.GONE);
                    swipeLayout.setLockDrag(true);
                }
                else {
                    notDefaultCardCheck.setVisibility(View.VISIBLE);
                    notDefaultCardText.setVisibility(View.VISIBLE);
                    // Unlocking drag lets a card row be swiped to reveal removeCard.
                    swipeLayout.setLockDrag(false);
                    setDefault(paymentMethodViewModel.isDefault());
                }
                // Closes any reveal left open by the holder's previous row before this row is
                // shown.
                swipeLayout.close(false);
                // A new EmptySwipeListener is installed on every bind, in place of the previous
                // one.
                swipeLayout.setSwipeListener(new EmptySwipeListener());
            }
            else {
                // The widget returns a status string that is matched against literal labels. A
                // string that matches no case leaves the label views as the previous bind left
                // them, and only the drag lock below is applied.
                String cardStatus = paymentMethodWidget.validateAndGetText(paymentMethodViewModel.getPaymentMethod(parentActivity), walletCell.getAmount());
                switch (cardStatus) {
                    // In this mode a non-default card hides the whole not-default holder, unlike
                    // setDefault(false), so no make-default control is shown while an amount is
                    // set.
                    case "Valid":
                        if (paymentMethodViewModel.isDefault()) {
                            defaultCardText.setText(defaultCardLabel);
                            defaultCardText.setTextColor(defaultCardColors);
                            defaultCardText.setVisibility(View.VISIBLE);
                            notDefaultCardHolder.setVisibility(View.INVISIBLE);
                            defaultCardText.bringToFront();
                        }
                        else {
                            defaultCardText.setVisibility(View.INVISIBLE);
                            notDefaultCardHolder.setVisibility(View.INVISIBLE);
                            notDefaultCardCheck.setChecked(false);
                        }
                        break;
                    // Replaces the default label with the add-funds text in the clickable blue
                    // color, which is why bind must restore defaultCardLabel and defaultCardColors
                    // for later rows.
                    case "Insufficient Funds":
                        defaultCardText.setVisibility(View.VISIBLE);
                        notDefaultCardHolder.setVisibility(View.INVISIBLE);
                        defaultCardText.bringToFront();
                        defaultCardText.setText(R.string.wallet_add_funds);
                        defaultCardText.setTextColor(ContextCompat.getColor(parentActivity, R.color.blue_clickable_text_color));
                        break;
                    case "Expired - Update Now":
                        defaultCardText.setVisibility(View.VISIBLE);
                        notDefaultCardHolder.setVisibility(View.INVISIBLE);
                        defaultCardText.bringToFront();
                        defaultCardText.setText(R.string.wallet_edit);
                        defaultCardText.setTextColor(ContextCompat.getColor(parentActivity, R.color.blue_clickable_text_color));
                        break;
                }
                // Every row with an amount is locked, so no card can be swiped to removal in this
                // mode.
                swipeLayout.setLockDrag(true);
            }
            // A tap counts only while the swipe layout is open. getAdapterPosition() is read when
            // the tap happens, so a row that has moved since bind reports its current position.
            removeCard.setOnClickListener(v -> {
                if (swipeLayout.isOpened()) {
                    onItemClicked(parentActivity, walletCell, getAdapterPosition(), removeCard.getId(), gridViewListener);
                }
            });
            // Only a check is forwarded. setChecked(false) in setDefault and in the Valid case can
            // run while the previous bind's listener is still attached, and the isChecked test
            // turns those calls into no-ops.
            notDefaultCardCheck.setOnCheckedChangeListener((buttonView, isChecked) -> {
                {
                if(isChecked)
                onItemClicked(parentActivity,walletCell,getAdapterPosition(),notDefaultCardCheck.getId(),gridViewListener);
        }});
            // Tapping the text checks the box, which fires the listener above. If the box is
            // already checked, CompoundButton reports no change and nothing is forwarded.
            notDefaultCardText.setOnClickListener(v -> selectNotDefaultCard(this, v));
            walletItemBackground.setOnClickListener(v -> onItemClicked(parentActivity, walletCell, getAdapterPosition(), walletItemBackground.getId(), gridViewListener));
        }
        else {
            // Any other cell type is only logged, and the row keeps the views of its last bind.
            Loggable.log(Log.ERROR, TAG, "Wrong Cell Sent to Wallet Cell");
        }
    }

    /**
     * Also called by the fragment to roll a row back when a default update fails. Unchecking the
     * box lets the user pick it again, because only a change to checked reaches onItemClicked.
     */
    public void setDefault(boolean isDefault) {
        if (isDefault) {
            defaultCardText.setText(defaultCardLabel);
            defaultCardText.setTextColor(defaultCardColors);
            defaultCardText.setVisibility(View.VISIBLE);
            notDefaultCardHolder.setVisibility(View.INVISIBLE);
            defaultCardText.bringToFront();
        }
        else {
            defaultCardText.setVisibility(View.INVISIBLE);
            notDefaultCardHolder.setVisibility(View.VISIBLE);
            notDefaultCardCheck.setChecked(false);
        }
    }

    /**
     * Checks the given holder's checkbox, which forwards the row only if the box was unchecked
     * before.
     */
    public static void selectNotDefaultCard(WalletCellViewHolder holder, View v) {
        holder.notDefaultCardCheck.setChecked(true);
    }
}
