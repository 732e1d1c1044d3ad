/*
 * Alert dialog that confirms an order was added, showing a one-item preview of that order and a
 * button to view it. newInstance puts the order into the fragment arguments,
 * getArgumentsFromBundle reads it back, and buildContentView renders it, so the arguments must be
 * read before the content view is built. The host must implement OrderAddedDialogInterface, since
 * onAttach casts the context to it. That listener hears the view button and every dismissal, and
 * onResume sets the window width from calculateWidth() with wrapped height.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.ui.cell.OrderCell;
import com.veldaro.consumermobile.common.ui.cell.OrderCellViewHolder;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

public class OrderAddedDialog extends BaseAlertDialogFragment {

    private static final String TAG = OrderAddedDialog.class.getSimpleName();

    /**
     * Key shared by newInstance and getArgumentsFromBundle; both must use the same string.
     */
    private static final String EXTRA_ORDER_OBJECT = "com.veldaro.consumermobile.common.order.EXTRA_ORDER_OBJECT";

    private OrderAddedDialogInterface listener;

    private ConstraintLayout orderHolder;
    private VeldaroButton viewOrderButton;

    private OrderObject orderObject;

    /**
     * Passing the order through arguments lets it come back when the framework recreates the
     * fragment.
     */
    public static OrderAddedDialog newInstance(OrderObject orderObject) {
        Bundle bundle = new Bundle();
        bundle.putParcelable(EXTRA_ORDER_OBJECT, orderObject);

        OrderAddedDialog orderAddedDialog = new OrderAddedDialog();
        orderAddedDialog.setArguments(bundle);

        return  orderAddedDialog;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_order_added;
    }

    @Override
    public boolean shouldAdjustViewSize() {
        return false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // A host context that does not implement the interface makes this cast throw
        // ClassCastException.
        listener = (OrderAddedDialogInterface)context;
    }

    @Override
    public View buildContentView(View view) {
        View contentView = super.buildContentView(view);

        orderHolder = view.findViewById(R.id.order_dialog_order_holder);
        viewOrderButton = view.findViewById(R.id.order_dialog_button);

        LayoutInflater inflater = LayoutInflater.from(parentActivity);
        // Not attached on inflate, so it gets the holder's layout params but is added explicitly
        // further down.
        View cellView = inflater.inflate(R.layout.cell_order_object, orderHolder, false);

        OrderCellViewHolder orderCellViewHolder = new OrderCellViewHolder(cellView);

        // show only the first item
        OrderObject orderCopy = orderObject.clone();
        // The clone is trimmed instead of the argument order; a three-item order shows only item
        // 0, while orders of zero or one item pass through unchanged.
        if (orderCopy.getItems().size() > 1) {
            orderCopy.setItems(orderCopy.getItems().subList(0, 1));
        }

        OrderCell cell = new OrderCell(orderCopy, false);
        orderCellViewHolder.bindData(parentActivity, 0, cell, 2, null);

        orderHolder.addView(cellView);

        viewOrderButton.setOnClickListener(v -> handleViewOrderClick(this, v));

        return contentView;
    }

    /**
     * The listener is told before the dismiss, and dismissing then also calls onOrderDialogDismiss
     * through onDismiss.
     */
    public static void handleViewOrderClick(OrderAddedDialog dialog, View view) {
        dialog.listener.viewInBagClicked();
        dialog.dismiss();
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        orderObject = bundle.getParcelable(EXTRA_ORDER_OBJECT);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        // Runs on every dismissal, including the one after the view button.
        listener.onOrderDialogDismiss();
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();

        if (dialog != null) {
            // Reapplied on each resume; height wraps the content and width comes from
            // calculateWidth().
            dialog.getWindow().setLayout(calculateWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface OrderAddedDialogInterface {
        void onOrderDialogDismiss();
        void viewInBagClicked();
    }
}
