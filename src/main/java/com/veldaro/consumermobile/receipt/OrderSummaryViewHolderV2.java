/*
 * Binds one order summary row in a recycler list. The constructor looks up the child views once.
 * bindData accepts only an OrderSummaryCellV2 and reads every value through its
 * getOrderSummaryInterface(). It fills in the date, the partly bold type-and-number line, the
 * description, the formatted total, the help-status tag, the item thumbnails and the order-type
 * icon. setItemImages rebuilds the thumbnail row on every bind, fitting as many images as the
 * screen width allows and then adding a count of the rest.
 */
package com.veldaro.consumermobile.receipt;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.res.ResourcesCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.ConfigEndpoints;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView;
import com.veldaro.consumermobile.common.ui.view.VeldaroTag;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.util.OrderUtil;

import java.util.Locale;

public class OrderSummaryViewHolderV2 extends BaseViewHolder {
    private final VeldaroTextView viewReceiptLink;
    private final VeldaroImageView orderIcon;
    private final VeldaroTag orderHelpStatus;
    private final VeldaroTextView orderDateTime;
    private final VeldaroTextView orderType;
    private final VeldaroTextView description;
    private final VeldaroTextView price;
    /**
     * Its children are created and removed in setItemImages, unlike the other fields, which point
     * to views taken from the layout.
     */
    private final LinearLayoutCompat itemImageHolder;

    public OrderSummaryViewHolderV2(@NonNull View itemView) {
        super(itemView);

        orderDateTime = itemView.findViewById(R.id.order_date_time);
        viewReceiptLink = itemView.findViewById(R.id.order_view_receipt);
        orderIcon = itemView.findViewById(R.id.order_icon);
        orderHelpStatus = itemView.findViewById(R.id.order_help_status);
        // Despite the field's name, this is the text view for the pickup location and number line,
        // written by setLocationNumberSpannableString.
        orderType = itemView.findViewById(R.id.order_pickup_location_and_number);
        description = itemView.findViewById(R.id.order_desc);
        price = itemView.findViewById(R.id.order_price);
        itemImageHolder = itemView.findViewById(R.id.order_item_icons_container);


    }

    /**
     * The tag stays visible only for RESOLVED (green theme) and PENDING (white theme). A
     * null status or any other status hides it.
     */
    private void setHelpStatus(Context context, OrderSummaryCellV2 orderSummaryCell) {
        HelpCaseStatus status = orderSummaryCell.getOrderSummaryInterface().getHelpCaseStatus(context);

        if (status != null) {
            orderHelpStatus.setVisibility(View.VISIBLE);
            orderHelpStatus.setText(HelpCaseStatus.getDisplayText(status, context));
            if (status.equals(HelpCaseStatus.RESOLVED)) {
                orderHelpStatus.setColorTheme(VeldaroTag.COLOR_THEME_GREEN);
            } else if (status.equals(HelpCaseStatus.PENDING)) {
                orderHelpStatus.setColorTheme(VeldaroTag.COLOR_THEME_WHITE);
            } else {
                orderHelpStatus.setVisibility(View.GONE);
            }
        } else {
            orderHelpStatus.setVisibility(View.GONE);
        }
    }

    private void setItemImages(Context context, OrderSummaryCellV2 orderSummaryCellV2) {
        // Carwash and fuel orders show no thumbnails. The container is only hidden, not cleared,
        // so views from an earlier bind stay inside it while it is hidden.
        if (orderSummaryCellV2.getOrderSummaryInterface().getOrderType().equals(OrderTypeEnum.CARWASH) || orderSummaryCellV2.getOrderSummaryInterface().getOrderType().equals(OrderTypeEnum.FUEL)) {
            itemImageHolder.setVisibility(View.GONE);
            return;
        }

        itemImageHolder.setVisibility(View.VISIBLE);
        // Holders are reused, so without this clear the images from a previously bound order would
        // remain and stack up.
        itemImageHolder.removeAllViews();
        int width = context.getResources().getDimensionPixelSize(R.dimen.order_summary_item_image_size);
        int margin = context.getResources().getDimensionPixelSize(R.dimen.order_summary_item_image_margin);
        int smallMargin = context.getResources().getDimensionPixelSize(R.dimen.small_margin);

        // Fits slots of width plus margin into the screen width minus two small margins, then
        // holds one slot back for the remaining-count label. For example, a screen of 1080 with
        // small margin 16, width 100 and margin 20 gives (1080 - 32) / 120 = 8 by integer
        // division, minus 1, so 7 images.
        int numImagesToShow = (VeldaroDisplay.getScreenWidth(context) - (2 * smallMargin)) / (width + margin) - 1;

        int numImagesShown = 0;

        for (String url : orderSummaryCellV2.getOrderSummaryInterface().getImageUrls()) {
            // The limit is checked before an image is added, so at most numImagesToShow images
            // appear. When the limit is 0, the loop stops at once and only the count label can
            // follow.
            if (numImagesShown == numImagesToShow) {
                break;
            }

            SimpleDraweeView imageView = new SimpleDraweeView(context);
            LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(width, width);
            // Only a right margin is set, so slots pack from the left with spacing between them.
            layoutParams.setMargins(0, 0, margin, 0);
            imageView.setLayoutParams(layoutParams);

            itemImageHolder.addView(imageView);
            RemoteImageLoader.loadImage(context, imageView, ConfigEndpoints.getAnywhereImageUrl(url), null, null);

            numImagesShown++;
        }

        // The label is added only when some URLs were left out. With 10 URLs and 7 shown, the
        // order_summary_remaining_items format receives 3.
        if (numImagesShown < orderSummaryCellV2.getOrderSummaryInterface().getImageUrls().size()) {
            VeldaroTextView remainingNumber = new VeldaroTextView(context, null, R.style.Body1Bold);
            // The label gets the same width-by-width size as a thumbnail, so it sits in the row as
            // one more slot.
            remainingNumber.setLayoutParams(new LinearLayoutCompat.LayoutParams(width, width));
            remainingNumber.setGravity(Gravity.CENTER);
            remainingNumber.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
            remainingNumber.setText(String.format(Locale.getDefault(),
                    context.getString(R.string.order_summary_remaining_items),
                    orderSummaryCellV2.getOrderSummaryInterface().getImageUrls().size() - numImagesShown));

            itemImageHolder.addView(remainingNumber);
        }
    }

    private void setLocationNumberSpannableString(Context context, OrderSummaryCellV2 orderSummaryCellV2) {
        String typePickupLocation = orderSummaryCellV2.getOrderSummaryInterface().getOrderTypeFriendlyName(context);
        String typeNumber = String.format(Locale.getDefault(), context.getString(R.string.order_summary_type_number),
                typePickupLocation, orderSummaryCellV2.getOrderSummaryInterface().getOrderNumber());

        Spannable typeNumberBolded = new SpannableString(typeNumber);
        // Bolds from index 0 up to typePickupLocation.length() + 2, which covers the friendly name
        // and the two characters after it. For example, an 8-character name bolds characters 0 to
        // 9. The range lines up only if the format string places the name first.
        typeNumberBolded.setSpan(new StyleSpan(Typeface.BOLD), 0, typePickupLocation.length() + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        orderType.setText(typeNumberBolded);
    }

    @Override
    public void bindData(BaseActivity activity, int adapterPosition, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        // The base bindData runs with the raw cell before the type check below.
        super.bindData(activity, adapterPosition, cell, spanCount, gridViewListener);

        if (cell instanceof OrderSummaryCellV2) {
            OrderSummaryCellV2 orderSummaryCellV2 = (OrderSummaryCellV2) cell;

            orderDateTime.setText(orderSummaryCellV2.getOrderSummaryInterface().getReceiptTimeText(activity));
            setLocationNumberSpannableString(activity, orderSummaryCellV2);
            description.setText(orderSummaryCellV2.getOrderSummaryInterface().getDescription());
            price.setText(NumberFormatUtil.formatCurrency(orderSummaryCellV2.getOrderSummaryInterface().getTotal()));

            setHelpStatus(activity, orderSummaryCellV2);
            setItemImages(activity, orderSummaryCellV2);

            // The icon depends on the order type and the pickup location together.
            orderIcon.setImageResource(OrderUtil.Companion.getOrderTypeImageRes(orderSummaryCellV2.getOrderSummaryInterface().getOrderType(),
                    orderSummaryCellV2.getOrderSummaryInterface().getPickupLocation()));
        } else {
            // Any other CommonCell subtype is rejected, so only OrderSummaryCellV2 cells may be
            // bound to this holder.
            throw new IllegalArgumentException("Invalid cell type: " + cell.getClass().getSimpleName());
        }
    }
}
