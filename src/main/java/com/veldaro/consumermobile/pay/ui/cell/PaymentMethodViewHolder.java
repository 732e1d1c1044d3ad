/*
 * Binds a PaymentMethodViewModel to a payment method row. Each bind builds a new
 * PaymentMethodWidget over the row's view with the model's view type, applies the selection state
 * and payment method, and shows or hides the price text. Row taps and the static handleItemClick
 * both forward to onItemClicked with the widget's id, so a bind must have set the widget field
 * before either is used. Cells that are not a PaymentMethodViewModel get only the base bind.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.PaymentMethodWidget;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;

public class PaymentMethodViewHolder extends BaseViewHolder {

    private final ConstraintLayout mainView;
    private final TextView price;
    private PaymentMethodWidget paymentMethodWidget;

    public PaymentMethodViewHolder(@NonNull View itemView) {
        super(itemView);
        mainView = itemView.findViewById(R.id.payment_cell);
        price = itemView.findViewById(R.id.cell_payment_method_total);
    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int spanSliceIndex, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, spanSliceIndex, listener);
        if (cell instanceof PaymentMethodViewModel) {
            PaymentMethodViewModel paymentMethodViewModel = (PaymentMethodViewModel) cell;

            // A fresh widget on each bind replaces the previous one, so the click id always comes
            // from the widget built for the current model.
            paymentMethodWidget = new PaymentMethodWidget(activity, itemView, paymentMethodViewModel.getViewType());
            paymentMethodWidget.setSelected(paymentMethodViewModel.isSelected());
            paymentMethodWidget.setPaymentMethod(paymentMethodViewModel.getPaymentMethod(activity), -1f);

            // A null price hides the total. Otherwise its String.valueOf form is shown.
            if (paymentMethodViewModel.getPrice() != null) {
                price.setText(String.valueOf(paymentMethodViewModel.getPrice()));
                price.setVisibility(View.VISIBLE);
            } else {
                price.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(view -> onItemClicked(activity, paymentMethodViewModel, position, paymentMethodWidget.getId(), listener));

            // The layout params are cast to GridLayoutManager's type, so this row must sit in a
            // grid-managed RecyclerView. A zero margin leaves the params as they were, including
            // any margins set by an earlier bind of a recycled holder.
            if (cell.getMargin() != 0) {
                GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) itemView.getLayoutParams();
                layoutParams.setMargins(cell.getMargin(), 0, cell.getMargin(), 0);
            }
        }
    }

    /**
     * Makes the same onItemClicked call a row tap makes, using the id of the holder's current
     * widget.
     */
    public static void handleItemClick(PaymentMethodViewHolder holder, BaseActivity activity, PaymentMethodViewModel paymentMethodViewModel,
                                       int position, GridRecyclerViewFragment.GridViewListener listener, View view) {
        holder.onItemClicked(activity, paymentMethodViewModel, position, holder.paymentMethodWidget.getId(), listener);
    }
}
