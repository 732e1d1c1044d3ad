/*
 * Binds a PendingOrderCell's order into one grid row: the order number text, an optional barcode
 * with a pay button, an order-type icon, the pickup time and the pickup location, plus elvetro
 * check-in panels for drive-thru and elvetro pickups. bindData does all of this on each bind.
 * Because the holder is recycled across rows, every path through it resets visibility, icon,
 * constraints and click listeners. Taps on the row, the view-order button, the pay button and the
 * check-in button reach the GridViewListener with the tapped view's id, either through
 * onItemClicked or directly. The static dispatch methods reach the same private handlers from
 * outside the holder.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.util.ElvetroHelper;

/**
 * Each view reference is looked up once in the constructor and reused across every later bind of
 * this holder.
 */
public class PendingOrderViewHolder extends BaseViewHolder {
    private final ConstraintLayout container;
    private final TextView orderNumberTextView;
    private final ImageView barcodeImageView;
    private final VeldaroButton viewOrderButton;
    private final TextView pickupTimeTextView;
    private final TextView pickupLocationTextView;
    private final ConstraintLayout elvetroCheckInContainer;
    private final ConstraintLayout elvetroCheckedInContainer;
    private final VeldaroButton elvetroCheckin;
    private final ImageView orderIcon;
    /**
     * This is the icon the layout supplies before any bind. It is kept so an MPOS row can restore
     * it after a recycled pump row has swapped in the fuel icon.
     */
    private final Drawable defaultOrderIcon;
    private VeldaroButton payWithJalsaTix;
    private VeldaroButton needHelp;

    public PendingOrderViewHolder(View itemView) {
        super(itemView);

        container      = itemView.findViewById(R.id.fragment_pending_order_container);
        orderNumberTextView = itemView.findViewById(R.id.cell_pending_order_number);
        barcodeImageView = itemView.findViewById(R.id.cell_pending_order_barcode);
        viewOrderButton = itemView.findViewById(R.id.cell_pending_order_button);
        pickupTimeTextView = itemView.findViewById(R.id.cell_pending_order_pickup_time);
        pickupLocationTextView = itemView.findViewById(R.id.cell_pending_order_pickup_location);
        elvetroCheckInContainer = itemView.findViewById(R.id.pending_order_check_in_container);
        elvetroCheckedInContainer = itemView.findViewById(R.id.pending_order_checked_in_container);
        elvetroCheckin = itemView.findViewById(R.id.elvetro_check_in_button);
        orderIcon = itemView.findViewById(R.id.order_icon);
        defaultOrderIcon = orderIcon.getDrawable();
        payWithJalsaTix = itemView.findViewById(R.id.cell_pending_order_pay_with_veldaro_go);
    }

    /**
     * Reports the container's id as the clicked view id, which separates a whole-row tap from the
     * button ids reported by the other handlers.
     */
    private void onContainerClick(BaseActivity context, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener, View view) {
        onItemClicked(context, cell, viewType, container.getId(), listener);
    }

    private void onViewOrderClick(BaseActivity context, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener, View view) {
        onItemClicked(context, cell, viewType, viewOrderButton.getId(), listener);
    }

    /**
     * Calls the listener directly with the check-in button's id instead of going through
     * onItemClicked; bindData attaches it for drive-thru pickups.
     */
    private void onCheckInSelected(GridRecyclerViewFragment.GridViewListener listener, BaseActivity context, CommonCell cell, int viewType, View view){
        listener.onGridViewItemSelected(context, cell, viewType, elvetroCheckin.getId());
    }

    private void onPayClick(BaseActivity context, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener, View view) {
        onItemClicked(context, cell, viewType, payWithJalsaTix.getId(), listener);
    }

    /**
     * Reports the same check-in id as onCheckInSelected; this one is used for elvetro orders.
     */
    private void onCheckInClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity context, CommonCell cell, int viewType, View view){
        listener.onGridViewItemSelected(context, cell, viewType, elvetroCheckin.getId());
    }

    /**
     * These static entry points each forward to the private handler of the same name on holder,
     * reordering the arguments to match that handler's parameters.
     */
    public static void dispatchPayClick(int viewType, View view, BaseActivity context, CommonCell cell, GridRecyclerViewFragment.GridViewListener listener, PendingOrderViewHolder holder) { holder.onPayClick(context, cell, viewType, listener, view); }

    public static void dispatchContainerClick(int viewType, View view, BaseActivity context, CommonCell cell, GridRecyclerViewFragment.GridViewListener listener, PendingOrderViewHolder holder) { holder.onContainerClick(context, cell, viewType, listener, view); }

    public static void dispatchViewOrderClick(int viewType, View view, BaseActivity context, CommonCell cell, GridRecyclerViewFragment.GridViewListener listener, PendingOrderViewHolder holder) { holder.onViewOrderClick(context, cell, viewType, listener, view); }

    public static void dispatchCheckInSelected(int viewType, View view, BaseActivity context, CommonCell cell, GridRecyclerViewFragment.GridViewListener listener, PendingOrderViewHolder holder) { holder.onCheckInSelected(listener, context, cell, viewType, view); }

    public static void dispatchCheckInClick(int viewType, View view, BaseActivity context, CommonCell cell, GridRecyclerViewFragment.GridViewListener listener, PendingOrderViewHolder holder) { holder.onCheckInClick(listener, context, cell, viewType, view); }

    /**
     * This method assumes cell is a PendingOrderCell, because the cast below throws
     * ClassCastException for any other cell type.
     */
    @Override
    public void bindData(BaseActivity context, int type, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, type, cell, viewType, listener);

        // Default ripple from grey to grey.
        UiUtil.addRipple(context, container, R.color.primary_dark_gray, R.color.primary_dark_gray, 0);

        PendingOrderCell pendingOrderCell = (PendingOrderCell) cell;
        OrderInterface order = pendingOrderCell.getOrder();

        String orderNumberText;
        // Pump-and-pay orders show only the last three digits, so 123456 renders as 456 and 42
        // stays 42. A number of -1 marks an order without a number, which gets a generic pump
        // label instead.
        if (order.getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY)) {
            if (order.getOrderNumber() != -1) {
                orderNumberText = String.format(context.getString(R.string.pump_order_number), (order.getOrderNumber() % 1000));
            } else {
                orderNumberText = context.getString(R.string.pump_and_pay_order);
            }
            orderNumberTextView.setText(orderNumberText);
        } else {
            orderNumberText = String.format(context.getString(R.string.order_number), order.getOrderNumber());
            orderNumberTextView.setText(orderNumberText);
        }

        // A non-empty barcode string both draws the barcode and enables the pay button. Otherwise
        // both are hidden and the pay listener is cleared, so a recycled row cannot fire a pay
        // click carrying an earlier order's cell.
        String orderNumberBarcode = order.getOrderNumberBarcode();
        if (orderNumberBarcode != null && !orderNumberBarcode.isEmpty()) {
            barcodeImageView.setVisibility(View.VISIBLE);
            BarcodeHelper.generateBarcode(orderNumberBarcode, barcodeImageView);
            payWithJalsaTix.setVisibility(View.VISIBLE);
            payWithJalsaTix.setOnClickListener(view -> onPayClick(context, cell, type, listener, view));
        } else {
            barcodeImageView.setVisibility(View.GONE);
            payWithJalsaTix.setVisibility(View.GONE);
            payWithJalsaTix.setOnClickListener(null);
        }

        // The button text is reset to the default on each bind because the pump branch below
        // replaces it.
        viewOrderButton.setText(context.getString(R.string.p8_button_view_order));
        if (order.getOrderType().equals(OrderTypeEnum.MPOS) || order.getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY)) {
            orderIcon.setVisibility(View.VISIBLE);

            // The order number's start edge is re-anchored on every bind: to the icon's end when
            // the icon shows, and to the container's start when the icon is gone. Without this, a
            // recycled row would keep whichever anchor the previous order needed.
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            constraintSet.clear(orderNumberTextView.getId(), ConstraintSet.START);
            constraintSet.connect(orderNumberTextView.getId(), ConstraintSet.START, orderIcon.getId(), ConstraintSet.END);
            constraintSet.applyTo(container);
            if (order.getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY)) {
                orderIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fuel));
                viewOrderButton.setText(context.getString(R.string.pump_order_view_button));
            } else {
                orderIcon.setImageDrawable(defaultOrderIcon);
            }
        } else {
            orderIcon.setVisibility(View.GONE);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(container);
            constraintSet.clear(orderNumberTextView.getId(), ConstraintSet.START);
            constraintSet.connect(orderNumberTextView.getId(), ConstraintSet.START, container.getId(), ConstraintSet.START);
            constraintSet.applyTo(container);
        }

        if (container != null) {
            container.setOnClickListener(view -> onContainerClick(context, cell, type, listener, view));
        }

        // Each listener lambda captures this bind's cell and forwards bindData's type argument in
        // the viewType position of the handler.
        viewOrderButton.setOnClickListener(view -> onViewOrderClick(context, cell, type, listener, view));

        // A null time text hides the pickup time row entirely rather than showing an empty line.
        if (order.getPendingOrderViewTimeText(context) != null) {
            pickupTimeTextView.setText(order.getPendingOrderViewTimeText(context));
            pickupTimeTextView.setVisibility(View.VISIBLE);
        } else {
            pickupTimeTextView.setVisibility(View.GONE);
        }

        // Both check-in panels are hidden before the early returns below. This keeps delivery,
        // MPOS and pump rows from showing a panel left over from a recycled drive-thru or elvetro
        // row.
        String pickupText = null;
        OrderInterface.PickupLocationEnum pickupLocation = order.getPickupLocation();
        elvetroCheckInContainer.setVisibility(View.GONE);
        elvetroCheckedInContainer.setVisibility(View.GONE);
        // These three order types show a fixed title in place of a pickup location and never reach
        // the pickup switch.
        if(order.getOrderType().equals(OrderTypeEnum.DELIVERY)) {
            pickupLocationTextView.setText(context.getString(R.string.delivery_location_friendly_name));
            return;
        } else if(order.getOrderType().equals(OrderTypeEnum.MPOS)) {
            pickupLocationTextView.setText(context.getString(R.string.scan_and_go_title));
            return;
        }else if(order.getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY)) {
            pickupLocationTextView.setText(context.getString(R.string.pump_title));
            return;
        }

        // This switch is only reached for other order types. The pickup location must be non-null
        // here, because switching on a null enum throws NullPointerException. A location with no
        // case leaves pickupText null.
        switch (pickupLocation) {
            case DRIVE_THRU:
                pickupText = context.getString(R.string.drive_thru);
                // The elvetro status is read from stored preferences by order number. Null means
                // nothing is stored, so no check-in container is shown and no check-in listener is
                // set.
                ElvetroOrderStatus elvetroStatus = PreferenceObjectWriter.getElvetroStatus(context, order.getOrderNumber());
                if (elvetroStatus != null) {
                    elvetroCheckin.setOnClickListener(view -> onCheckInSelected(listener, context, cell, type, view));
                    // A status that still needs check-in shows the check-in panel, and any other
                    // status shows the checked-in panel. The button listener is set in both cases.
                    if (ElvetroHelper.elvetroOrderStillNeedsCheckIn(elvetroStatus)) {
                        elvetroCheckInContainer.setVisibility(View.VISIBLE);
                    } else {
                        elvetroCheckedInContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Same flow as drive-thru, except that the check-in button is wired to onCheckInClick.
            case ELVETRO:
                pickupText = context.getString(R.string.elvetro);
                ElvetroOrderStatus elvetroOrderStatus = PreferenceObjectWriter.getElvetroStatus(context, order.getOrderNumber());
                if (elvetroOrderStatus != null) {
                    elvetroCheckin.setOnClickListener(view -> onCheckInClick(listener, context, cell, type, view));
                    if (ElvetroHelper.elvetroOrderStillNeedsCheckIn(elvetroOrderStatus)) {
                        elvetroCheckInContainer.setVisibility(View.VISIBLE);
                    } else {
                        elvetroCheckedInContainer.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case IN_STORE:
                pickupText = context.getString(R.string.in_store);
                        break;
        }

        // The text is written once after the switch, so each pickup case only has to choose the
        // string.
        pickupLocationTextView.setText(pickupText);
    }
}
