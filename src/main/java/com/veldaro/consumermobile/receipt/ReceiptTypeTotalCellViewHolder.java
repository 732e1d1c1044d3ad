/*
 * Binds one receipt summary row in a grid list: background colour, barcode, text colour, item
 * count, total, order-type icon and name, pickup or delivery time, and an optional pay button.
 * bindData runs on every bind of a recycled view, so each visibility and colour is set in both
 * branches to clear what an earlier row left behind. Clicks on the details link and on the pay
 * button both go to the grid listener with the clicked view's id, which is how the listener tells
 * them apart.
 */
package com.veldaro.consumermobile.receipt;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.zxing.BarcodeFormat;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.DesignSystemUtil;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.OrderDateTimeUtils;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.util.OrderUtil;

import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.Locale;

public class ReceiptTypeTotalCellViewHolder extends BaseViewHolder {

    private final VeldaroTextView orderType;
    private final VeldaroTextView orderTime;
    private final VeldaroTextView orderCount;
    private final VeldaroTextView orderAmount;
    private final VeldaroTextView viewDetails;
    private final AppCompatImageView orderTypeIcon;
    private final ConstraintLayout barcodeHolder;
    private final AppCompatImageView barcode;
    private final ConstraintLayout container;
    private VeldaroButton payWithJalsaTix;

    /**
     * Looks up each child view once. Any id missing from the layout leaves its field null.
     */
    public ReceiptTypeTotalCellViewHolder(@NonNull View itemView) {
        super(itemView);

        this.orderType = itemView.findViewById(R.id.receipt_header_secondary_message);
        this.orderTime = itemView.findViewById(R.id.receipt_header_time);
        this.orderCount = itemView.findViewById(R.id.receipt_header_total_items);
        this.orderAmount = itemView.findViewById(R.id.receipt_header_total_price);
        this.viewDetails = itemView.findViewById(R.id.receipt_header_details_link);
        this.orderTypeIcon = itemView.findViewById(R.id.receipt_header_icon);
        this.barcodeHolder = itemView.findViewById(R.id.receipt_header_barcode_container);
        this.barcode = itemView.findViewById(R.id.receipt_barcode);
        this.container = itemView.findViewById(R.id.receipt_header_container);
        this.payWithJalsaTix = itemView.findViewById(R.id.receipt_pay_with_veldaro_go);

    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell receiptTypeTotalCell, int spanCount, GridRecyclerViewFragment.GridViewListener gridViewListener)
    {
        super.bindData(context, position, receiptTypeTotalCell, spanCount, gridViewListener);
        // Other cell types get only the base binding.
        if(receiptTypeTotalCell instanceof ReceiptTypeTotalCell)
        {
            ReceiptTypeTotalCell receiptCell = (ReceiptTypeTotalCell)receiptTypeTotalCell;
            // Text colour follows the background colour: white text goes on backgrounds the design
            // utility says need light text, and black text on the rest.
            boolean isLight = DesignSystemUtil.INSTANCE.requiresLightText(context, receiptCell.getColor());
            container.setBackgroundColor(ContextCompat.getColor(context, receiptCell.getColor()));
            // A null or empty barcode hides the whole barcode area.
            if(receiptCell.getBarcode() != null && !receiptCell.getBarcode().isEmpty())
            {
                barcodeHolder.setVisibility(View.VISIBLE);
                String barcodeToUse = receiptCell.getBarcode();
                // barcodes starting with "777" are rendered as ITF
                BarcodeFormat barcodeFormat = barcodeToUse.startsWith("777") ? BarcodeFormat.ITF : BarcodeFormat.CODE_128;
                // The barcode image is regenerated into the view on each bind.
                BarcodeHelper.generateBarcode(
                    barcodeToUse,
                    barcode,
                    barcodeFormat
                );
            }
            else
            {
                barcodeHolder.setVisibility(View.GONE);
            }

            // set colors based on isLight
            if(isLight){
                orderType.setTextColor(ContextCompat.getColor(context, R.color.white));
                orderTime.setTextColor(ContextCompat.getColor(context, R.color.white));
                orderCount.setTextColor(ContextCompat.getColor(context, R.color.white));
                orderAmount.setTextColor(ContextCompat.getColor(context, R.color.white));
                viewDetails.setTextColor(ContextCompat.getColor(context, R.color.white));
            }
            else{
                orderType.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
                orderTime.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
                orderCount.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
                orderAmount.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
                viewDetails.setTextColor(ContextCompat.getColor(context, R.color.primary_black));
            }

            // order items and total
            String countText = context.getResources().getQuantityString(R.plurals.order_item_count, receiptCell.getItemCount());
            // getQuantityString picks the plural form for the count, and the format call then
            // inserts the number. For example, a count of 1 uses the singular form.
            orderCount.setText(String.format(Locale.getDefault(), countText, receiptCell.getItemCount()));
            orderAmount.setText(NumberFormatUtil.formatCurrency(receiptCell.getOrderTotal()));

            // view details
            viewDetails.setOnClickListener(view -> viewDetailsClicked(gridViewListener, context, receiptCell, position, view));
            // The underline flag is OR-ed in so that other paint flags stay set, and repeated
            // binds leave it set just once.
            viewDetails.setPaintFlags(viewDetails.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            // image == order type

            orderTypeIcon.setImageResource(OrderUtil.getOrderTypeImageRes(receiptCell.getOrderType(), receiptCell.getPickupLocationEnum()));
            orderType.setText(OrderUtil.getOrderTypeOrderName(receiptCell.getOrderType(), receiptCell.getPickupLocationEnum())); // order type name based on the order type and pickup location
            // Delivery is detected by equality with DELIVERY; every other order type is treated as
            // pickup here.
            handlePickupOrDeliveryTime(context, receiptCell.getOrderType().equals(OrderTypeEnum.DELIVERY), receiptCell.getPickupOrDeliveryTime());
            if(receiptCell.showPayWithJalsaTix()){
                payWithJalsaTix.setVisibility(View.VISIBLE);
                // The click listener is attached only when the button is shown.
                payWithJalsaTix.setOnClickListener(view -> payWithJalsaTixClicked(gridViewListener, context, receiptCell, position, view));
            }
            else{
                payWithJalsaTix.setVisibility(View.GONE);
            }
        }
    }

    private void viewDetailsClicked(GridRecyclerViewFragment.GridViewListener gridViewListener, BaseActivity context, CommonCell receiptTypeTotalCell, int position, View view)
    {
        // Passes the details link's id so the listener can tell this click from a pay-button
        // click.
        gridViewListener.onGridViewItemSelected(context, receiptTypeTotalCell, position, viewDetails.getId());
    }

    private void payWithJalsaTixClicked(GridRecyclerViewFragment.GridViewListener gridViewListener, BaseActivity context, CommonCell receiptTypeTotalCell, int position, View view) {
        gridViewListener.onGridViewItemSelected(context, receiptTypeTotalCell, position, payWithJalsaTix.getId());
    }

    /**
     * Shows how far off the pickup or delivery is. A null time, or a time now or in the past,
     * hides the label. Delivery shows only within 30 minutes, pickup more than 30 minutes away
     * uses the deferred-order message, and every other case shows the minute count.
     */
    public void handlePickupOrDeliveryTime(Context context, boolean isDelivery, OffsetDateTime orderDateTime){
        if(orderDateTime != null) {
            // between truncates to whole minutes and is negative for past times. A time 29 minutes
            // 50 seconds ahead gives 29, and one 30 seconds ahead gives 0, which is hidden.
            long minutesDifference = ChronoUnit.MINUTES.between(OffsetDateTime.now(), orderDateTime);
            // Worked cases: pickup 45 minutes ahead passes and shows the deferred message,
            // delivery 45 minutes ahead fails and is hidden, and either kind 10 minutes ahead
            // shows 10.
            if(minutesDifference > 0 && ((!isDelivery || minutesDifference <= 30))){
                if(!isDelivery && minutesDifference > 30){
                    String messageToUse = OrderDateTimeUtils.getDeferredOrdersMessage(context, orderDateTime);
                    orderTime.setVisibility(View.VISIBLE);
                    orderTime.setText(messageToUse);
                }
                else{
                    orderTime.setVisibility(View.VISIBLE);
                    orderTime.setText(String.format(Locale.getDefault(), context.getString(R.string.order_time_format_mins), minutesDifference));
                }
            }
            else {
                orderTime.setVisibility(View.GONE);
            }
        }
        else{
            orderTime.setVisibility(View.GONE);
        }
    }
}
