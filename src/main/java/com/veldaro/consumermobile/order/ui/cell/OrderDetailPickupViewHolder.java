/*
 * Fills an order-detail row with when the order is ready and how it is received. bindData casts
 * the cell to OrderDetailsPickupCell, takes its OrderDetailsPickupCellInterface and hands it to
 * setupPickupCell. That method picks a date label and time text from the pickup time relative to
 * now, then picks the type icon and text from the order type, passing ANYWHERE orders to
 * handlePickUpLocation. Container visibility, type label and icon tint are reset on each bind, so
 * a reused holder does not keep the previous order's state.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.content.Context;
import android.content.res.ColorStateList;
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
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;
import java.time.format.TextStyle;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

/**
 * Displays the pickup time and method of an order
 */

public class OrderDetailPickupViewHolder extends BaseViewHolder {


    private final TextView timeTextView;
    private final TextView timeLabel;
    private final ImageView timeIcon;
    private final TextView typeTextView;
    private final TextView typeLabel;
    private final ImageView typeIcon;
    /**
     * Each section's container is hidden as a whole when that section does not apply.
     */
    private final ConstraintLayout orderTypeContainer;
    private final ConstraintLayout orderTimeContainer;

    public OrderDetailPickupViewHolder(@NonNull View itemView) {
        super(itemView);
        timeTextView = itemView.findViewById(R.id.order_detail_time_text_view);
        timeLabel = itemView.findViewById(R.id.order_detail_time_label_text_view);
        timeIcon = itemView.findViewById(R.id.order_detail_time_icon);
        typeTextView = itemView.findViewById(R.id.order_detail_type_text_view);
        typeLabel = itemView.findViewById(R.id.order_detail_type_label_text_view);
        typeIcon = itemView.findViewById(R.id.order_detail_type_icon);
        orderTypeContainer = itemView.findViewById(R.id.order_type_container);
        orderTimeContainer = itemView.findViewById(R.id.order_time_container);

    }

    /**
     * Sets the type icon and text for an ANYWHERE order. The label is first set to the
     * pickup-method wording, and only NONE switches it back to the order-type label.
     */
    private void handlePickUpLocation(OrderInterface.PickupLocationEnum pickupLocationEnum) {

        typeLabel.setText(R.string.order_details_pickup_method_label);

        switch (pickupLocationEnum) {
            // NONE sets no type text, so typeTextView keeps whatever it last held.
            case NONE:
                typeIcon.setImageResource(R.drawable.ic_elvetro);
                typeLabel.setText(R.string.order_details_order_type_label);
                break;
            case ELVETRO:
                typeIcon.setImageResource(R.drawable.ic_elvetro);
                typeTextView.setText(R.string.pickup_elvetro);
                break;
            case DRIVE_THRU:
                typeIcon.setImageResource(R.drawable.ic_drive_thru);
                typeTextView.setText(R.string.pickup_drive_thru);
                break;
            case IN_STORE:
                typeIcon.setImageResource(R.drawable.ic_in_store);
                typeTextView.setText(R.string.pickup_in_store);
                break;
        }
    }

    private void setupPickupCell(final Context context, OrderDetailsPickupCellInterface orderDetailsPickupCellInterface) {
        OffsetDateTime pickupTime = orderDetailsPickupCellInterface.getPickupCellDate();
        // Both strings start empty, so a branch that sets only the label leaves the time as
        // computed below, or blank when there is no pickup time.
        String dateMaybe = "";
        String timeMaybe = "";
        long minutesUntilPickup = 0;

        if (pickupTime != null) {
            DateTimeFormatter shortTimeFormatter = DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT);
            // Uses the device locale's short time style, so the same instant may read "5:05 PM" or
            // "17:05" depending on locale.
            timeMaybe = shortTimeFormatter.format(DateUtils.getLocalDateTimeFromOffsetDateTime(pickupTime));
            // Counts whole minutes from now and drops any remainder: 12 minutes 50 seconds ahead
            // gives 12, and a time already passed gives a negative count.
            minutesUntilPickup = ChronoUnit.MINUTES.between(OffsetDateTime.now(), pickupTime);
        }

        // Shown by default on every bind, so a row hidden by an earlier bind becomes visible
        // again.
        orderTimeContainer.setVisibility(View.VISIBLE);

        // Branch order matters. The 30-minute window is tested before the today check, so a pickup
        // 20 minutes away shows a countdown rather than "today". A missing time or a car-wash
        // order hides the time section entirely.
        if (pickupTime == null || orderDetailsPickupCellInterface.getOrderType() == OrderTypeEnum.CARWASH) {
            orderTimeContainer.setVisibility(View.GONE);
        } else if (DateUtils.isInPast(pickupTime)) {
            dateMaybe = DateUtils.getMonthDayYearFromOffsetDateTime(pickupTime);
        } else if (minutesUntilPickup < 30 && minutesUntilPickup >= 0) {
            dateMaybe = context.getString(R.string.order_detail_during_prep);
            timeMaybe = String.format(Locale.getDefault(),
                    context.getResources().getQuantityString(R.plurals.minutes, (int) minutesUntilPickup), minutesUntilPickup);
        } else if (DateUtils.isToday(pickupTime)) {
            dateMaybe = String.format(Locale.getDefault(), context.getString(R.string.scheduled_date),
                    context.getString(R.string.today));
        } else if (DateUtils.isTomorrow(pickupTime)) {
            dateMaybe = String.format(Locale.getDefault(), context.getString(R.string.scheduled_date),
                    context.getString(R.string.tomorrow));
        } else {
            // Beyond tomorrow, only the weekday name such as "Friday" fills the scheduled-date
            // text, with no calendar date.
            dateMaybe = String.format(Locale.getDefault(), context.getString(R.string.scheduled_date),
                    pickupTime.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()));
        }


        // Text is written only when the time section is shown, so a hidden section keeps its old
        // text.
        if (orderTimeContainer.getVisibility() != View.GONE) {
            timeLabel.setText(dateMaybe);
            timeTextView.setText(timeMaybe);

        }

        // These three are reset before the switch because CARWASH tints the icon and NOT_SET hides
        // the container, and a reused view would otherwise carry those over.
        typeLabel.setText(R.string.order_details_order_type_label);
        orderTypeContainer.setVisibility(View.VISIBLE);
        typeIcon.setImageTintList(null);
        switch (orderDetailsPickupCellInterface.getOrderType()) {
            case ANYWHERE:
                handlePickUpLocation(orderDetailsPickupCellInterface.getPickupLocation());
                break;
            case CARWASH:
                typeTextView.setText(R.string.car_wash);
                typeIcon.setImageResource(R.drawable.ic_carwash_hi);
                // Only the car-wash icon gets a tint; every other case relies on the null tint set
                // above.
                typeIcon.setImageTintList(ColorStateList.valueOf(ContextCompat.getColor(context,R.color.red_light)));
                break;
            case SUBS:
                typeTextView.setText(R.string.veldaro_subs);
                typeIcon.setImageResource(R.drawable.ic_subs_hi);
                break;
            case DELIVERY:
                typeTextView.setText(R.string.pickup_delivery);
                typeIcon.setImageResource(R.drawable.ic_delivery);
                break;
            case PUMP:
                typeTextView.setText(R.string.pickup_prepaid_pump);
                typeIcon.setImageResource(R.drawable.ic_pump_hi);
                break;
            case MPOS:
                typeTextView.setText(R.string.mpos);
                typeIcon.setImageResource(R.drawable.ic_mpos_hi);
                break;
            // NOT_SET hides the type section and leaves its text and icon as they were.
            case NOT_SET:
                orderTypeContainer.setVisibility(View.GONE);
                break;
        }


    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, viewType, listener);
        // The cast is unchecked: any other cell type throws ClassCastException here, whereas
        // DeliveryAddressCellViewHolder skips other types.
        OrderDetailsPickupCell orderDetailsPickupCell = (OrderDetailsPickupCell) cell;
        OrderDetailsPickupCellInterface orderDetailsPickupCellInterface = orderDetailsPickupCell.getOrderDetailsPickupCellInterface();
        setupPickupCell(activity, orderDetailsPickupCellInterface);
    }

    /**
     * Supplies the data the row shows. getOrderNumber is not displayed; it feeds
     * OrderDetailsPickupCell's analytics name.
     */
    public interface OrderDetailsPickupCellInterface {

        OffsetDateTime getPickupCellDate();

        OrderTypeEnum getOrderType();

        OrderInterface.PickupLocationEnum getPickupLocation();

        int getOrderNumber();


    }
}
