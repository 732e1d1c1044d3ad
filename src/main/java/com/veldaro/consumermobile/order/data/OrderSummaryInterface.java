package com.veldaro.consumermobile.order.data;

import android.content.Context;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.help.data.HelpCaseStatus;

import java.math.BigDecimal;
import java.time.OffsetDateTime;
import java.util.List;

/**
 * What a receipt list row shows of an order: its type, place, number, time, text, total, images
 * and help case state.
 */
public interface OrderSummaryInterface {

    OrderTypeEnum getOrderType();

    OrderInterface.PickupLocationEnum getPickupLocation();

    int getOrderNumber();

    OffsetDateTime getTimeToSortOrderBy();

    String getDescription();

    BigDecimal getTotal();

    @NonNull
    List<String> getImageUrls();

    String getOrderTypeFriendlyName(Context context);

    String getReceiptTimeText(Context context);

    @NonNull
    HelpCaseStatus getHelpCaseStatus(@NonNull Context context);
}
