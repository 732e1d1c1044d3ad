/*
 * Binds one order help status cell to its row layout, filling in order status, date and number, a
 * gift alert, the help case summary and refund remedies, a status message, extra label/value
 * pairs, a get-help link and a background color. The constructor looks up every child view once.
 * The adapter calls bindData for each bind, and bindData calls getStatusText and showHelpSummary
 * along the way. Rows are recycled, so each optional section is set both visible and hidden on
 * separate branches, and dynamically added children are cleared before new ones go in. Tapping the
 * help link reports the cell and position to the grid listener.
 */
package com.veldaro.consumermobile.help.ui.cells;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.soltefen.mobile.Glassbox;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.help.data.RefundRemedy;
import com.veldaro.consumermobile.help.ui.view.RemedyView;
import com.veldaro.consumermobile.model.help.HelpCase;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.FormatStyle;

public class OrderHelpStatusCellViewHolder extends BaseViewHolder {


    private final VeldaroTextView statusTextView;
    private final VeldaroTextView orderTimeTextView;

    private final VeldaroTextView orderDate;
    private final VeldaroTextView orderHelp;
    private final VeldaroTextView orderNumber;
    private final VeldaroTextView caseNumber;
    private final VeldaroTextView orderHelpMessage;
    private final VeldaroTextView caseTitle;
    private final VeldaroTextView casePendingDescription;
    private final View orderDetailsButtonDivider;
    private final View orderDateTimeDivider;
    private View background;
    private final LinearLayoutCompat remedyContainer;
    private final LinearLayoutCompat orderHelpDescriptorContainer;
    private final ConstraintLayout orderHelpSummary;
    private VeldaroAlert giftAlert;

    public OrderHelpStatusCellViewHolder(@NonNull final View parent) {
        super(parent);
        background = parent.findViewById(R.id.cell_order_help_background);
        statusTextView = parent.findViewById(R.id.cell_order_help_status_title);
        orderDate = parent.findViewById(R.id.cell_order_help_date);
        orderTimeTextView = parent.findViewById(R.id.cell_order_help_time);
        orderNumber = parent.findViewById(R.id.cell_order_help_order_number);
        orderDetailsButtonDivider = parent.findViewById(R.id.cell_order_help_summary_divider);
        orderHelpSummary = parent.findViewById(R.id.cell_order_help_summary_container);
        caseNumber = parent.findViewById(R.id.cell_order_help_summary_case_number);
        caseTitle = parent.findViewById(R.id.cell_order_help_case_title);
        casePendingDescription = parent.findViewById(R.id.cell_order_help_case_pending_description);
        remedyContainer = parent.findViewById(R.id.cell_order_help_remedy_container);
        orderHelp = parent.findViewById(R.id.cell_order_help_get_help_link);
        orderHelpMessage = parent.findViewById(R.id.cell_order_help_message);
        orderHelpDescriptorContainer = parent.findViewById(R.id.cell_order_help_extra_status_descriptor_container);
        orderDateTimeDivider = parent.findViewById(R.id.cell_order_help_descriptors_divider);
        giftAlert = parent.findViewById(R.id.cell_order_help_gift_alert);
    }

    /**
     * Maps the order status to a display string. A missing order or missing status falls back to
     * the submitted text, and so does any status other than cancelled, failed or completed, so the
     * title is never left blank.
     */
    private String getStatusText(Context context, OrderInterface orderInterface) {
        String status;
        if (orderInterface == null || orderInterface.getStatus() == null) {
            return context.getString(R.string.order_submitted);
        }
        if (orderInterface.getStatus()
                .equals(OrderDetailsStatusEnum.CANCELLED)) {
            status = context.getString(R.string.order_cancelled);
        } else if (orderInterface.getStatus()
                .equals(OrderDetailsStatusEnum.FAILED)) {
            status = context.getString(R.string.order_failed);
        } else if (orderInterface.getStatus()
                .equals(OrderDetailsStatusEnum.COMPLETED)) {
            status = context.getString(R.string.order_complete);
        } else {
            status = context.getString(R.string.order_submitted);
        }
        return status;
    }


    /**
     * Passes the get-help link's view id along with the cell and position, so the grid listener
     * can tell this tap apart from other controls in the same cell.
     */
    private void onOrderHelpClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, View view) {
        listener.onGridViewItemSelected(activity, cell, position, orderHelp.getId());
    }


    /**
     * Shows the help case block only when the order has a help case. An escalated case shows the
     * email title and description. Otherwise the case's help description is used as the title,
     * with one remedy row for each refund remedy.
     */
    private void showHelpSummary(Context context, OrderHelpStatusCell cell) {
        HelpCase helpCase = cell.getOrderInterface().getHelpCase(context);
        if (helpCase != null) {
            orderHelpSummary.setVisibility(View.VISIBLE);
            orderDetailsButtonDivider.setVisibility(View.VISIBLE);
            caseNumber.setText(helpCase.getCaseNumber());
            // Remedy rows are added fresh on every bind, so clearing here keeps a recycled row
            // from showing remedies left over from an earlier order.
            remedyContainer.removeAllViews();

            if (helpCase.isEscalated()) {
                casePendingDescription.setText(context.getString(R.string.order_help_summary_email_desc));
                caseTitle.setText(context.getString(R.string.order_help_summary_email_title));
                casePendingDescription.setVisibility(View.VISIBLE);
                // For escalated cases the divider is removed entirely, and no remedy rows are
                // built.
                orderDetailsButtonDivider.setVisibility(View.GONE);
            } else {
                if (cell.getOrderInterface().getHelpCase(context).getRemedies() != null && !cell.getOrderInterface().getHelpCase(context).getRemedies().isEmpty()) {
                    casePendingDescription.setVisibility(View.GONE);
                    caseTitle.setText(helpCase.getHelpDescription());
                    for (RefundRemedy remedy : helpCase.getRemedies()) {
                        // Each remedy gets its own new view. The last four bindData arguments are
                        // fixed values (false, null, -1L, null) for every remedy shown here.
                        RemedyView remedyView = new RemedyView(context);
                        String refundMessage = remedy.getRefundMessage();
                        String note = remedy.getNote();
                        String creditCardArt = remedy.getImageUrl();
                        PaymentMethod.PaymentMethodTypeEnum paymentMethodTypeEnum = remedy.getPaymentMethodType();
                        PaymentMethod.CreditCardTypeEnum creditCardTypeEnum = remedy.getCreditCardType();
                        remedyView.bindData(context, refundMessage, note, creditCardArt, paymentMethodTypeEnum, creditCardTypeEnum, false, null, -1L, null);
                        remedyContainer.addView(remedyView);
                    }
                } else {
                    casePendingDescription.setVisibility(View.GONE);
                    caseTitle.setText(helpCase.getHelpDescription());
                }
            }
        } else {
            // With no help case the divider is made INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            orderHelpSummary.setVisibility(View.GONE);
            orderDetailsButtonDivider.setVisibility(View.INVISIBLE);
        }
    }


    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int viewType, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, viewType, listener);
        // Cells of any other type get only the base class binding, and none of this holder's views
        // are changed.
        if (cell instanceof OrderHelpStatusCell) {
            OrderHelpStatusCell orderHelpCell = (OrderHelpStatusCell) cell;

            // This runs before the null check, so an order-less cell still shows the submitted
            // status title.
            statusTextView.setText(getStatusText(activity, orderHelpCell.getOrderInterface()));
            // With no order, every optional section is hidden and the method returns early,
            // leaving only the status title showing.
            if (orderHelpCell.getOrderInterface() == null) {
                giftAlert.setVisibility(View.GONE);
                orderDateTimeDivider.setVisibility(View.GONE);
                orderNumber.setVisibility(View.GONE);
                orderDate.setVisibility(View.GONE);
                orderTimeTextView.setVisibility(View.GONE);
                orderHelpSummary.setVisibility(View.GONE);
                orderDetailsButtonDivider.setVisibility(View.INVISIBLE);
                orderHelpMessage.setVisibility(View.GONE);
                orderHelpDescriptorContainer.setVisibility(View.GONE);
                orderHelp.setVisibility(View.GONE);
                return;
            }
            OffsetDateTime timeToDisplay;
            timeToDisplay = orderHelpCell.getOrderInterface().getTimeToSortOrderBy();

            // The gift alert appears only when a purchased gift exists and its isText() returns
            // true.
            if (orderHelpCell.getOrderInterface().getPurchasedGift() != null && orderHelpCell.getOrderInterface().getPurchasedGift().isText()) {
                giftAlert.setVisibility(View.VISIBLE);
            } else {
                giftAlert.setVisibility(View.GONE);
            }

            // The date, time and order number need both the order's flag and a non-null sort time,
            // because the formatting below would fail on a null time.
            if (orderHelpCell.getOrderInterface().showDateTimeOrderNumber() && null != timeToDisplay) {
                orderDate.setVisibility(View.VISIBLE);
                orderTimeTextView.setVisibility(View.VISIBLE);
                orderNumber.setVisibility(View.VISIBLE);
                orderDateTimeDivider.setVisibility(View.VISIBLE);

                // The offset time is first converted to a local date-time, then formatted in the
                // device locale: a medium-style date and a short-style time.
                orderDate.setText(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)
                        .format(DateUtils.getLocalDateTimeFromOffsetDateTime(timeToDisplay)));
                orderTimeTextView.setText(DateTimeFormatter.ofLocalizedTime(FormatStyle.SHORT)
                        .format(DateUtils.getLocalDateTimeFromOffsetDateTime(timeToDisplay)));
                // The number gets a hash prefix, so order number 1234 shows as "#1234".
                orderNumber.setText("#" + orderHelpCell.getOrderInterface().getOrderNumber());
            } else {
                orderDateTimeDivider.setVisibility(View.GONE);
                orderNumber.setVisibility(View.GONE);
                orderDate.setVisibility(View.GONE);
                orderTimeTextView.setVisibility(View.GONE);
            }

            showHelpSummary(activity, orderHelpCell);

            // The message is shown only when it is non-null and non-empty. An empty string hides
            // the view rather than showing a blank line.
            if (orderHelpCell.getOrderInterface().getStatusAreaMessage(activity) != null && !orderHelpCell.getOrderInterface()
                    .getStatusAreaMessage(activity)
                    .isEmpty()) {
                orderHelpMessage.setVisibility(View.VISIBLE);
                orderHelpMessage.setText(orderHelpCell.getOrderInterface().getStatusAreaMessage(activity));
            } else {
                orderHelpMessage.setVisibility(View.GONE);
            }

            if (orderHelpCell.getOrderInterface().getStatusAreaExtraInfoPairs() != null && !orderHelpCell.getOrderInterface()
                    .getStatusAreaExtraInfoPairs()
                    .isEmpty()) {
                orderHelpDescriptorContainer.setVisibility(View.VISIBLE);

                // Keep only the last child; new pairs are inserted before it
                if (orderHelpDescriptorContainer.getChildCount() > 1) {
                    // Removing index 0 over and over drops every pair added by an earlier bind.
                    // The loop stops with exactly one child left, the fixed trailing view.
                    while (orderHelpDescriptorContainer.getChildCount() > 1) {
                        orderHelpDescriptorContainer.removeViewAt(0);
                    }
                }

                for (String title : orderHelpCell.getOrderInterface()
                        .getStatusAreaExtraInfoPairs()
                        .keySet()) {

                    // Inflating without attaching to the container lets the pair be inserted at a
                    // chosen index below, instead of being appended at the end.
                    ConstraintLayout statusItemPair = (ConstraintLayout) LayoutInflater.from(activity)
                            .inflate(R.layout.component_receipt_status_item_pair, orderHelpDescriptorContainer, false);
                    TextView descriptorTitle = statusItemPair.findViewById(R.id.cell_order_help_descriptor_title);
                    TextView descriptorTitleValue = statusItemPair.findViewById(R.id.cell_order_help_descriptor_value);
                    descriptorTitle.setText(title);
                    descriptorTitleValue.setText(orderHelpCell.getOrderInterface()
                            .getStatusAreaExtraInfoPairs()
                            .get(title));
                    // Inserting at childCount - 1 puts each pair just before the kept last child.
                    // For example, [fixed] becomes [A, fixed] and then [A, B, fixed], so pairs
                    // appear in key-set iteration order.
                    orderHelpDescriptorContainer.addView(statusItemPair, orderHelpDescriptorContainer.getChildCount() - 1);

                    // Only the value view is flagged as sensitive; the title text is left as is.
                    Glassbox.setViewAsSensitive(descriptorTitleValue);
                }
            } else {
                orderHelpDescriptorContainer.setVisibility(View.GONE);
            }


            if (orderHelpCell.getOrderInterface().showOrderHelp()) {
                orderHelp.setVisibility(View.VISIBLE);
                // The listener is replaced on every bind, so it always refers to the cell and
                // position currently bound to this recycled row.
                orderHelp.setOnClickListener(view -> onOrderHelpClick(listener, activity, orderHelpCell, position, view));
            } else {
                orderHelp.setVisibility(View.GONE);
            }

            // getReceiptColor supplies a color resource id, which is resolved to an actual color
            // against the activity before it is applied.
            background.setBackgroundColor(ContextCompat.getColor(activity, orderHelpCell.getOrderInterface().getReceiptColor()));
        }
    }

    /** For the shared cell click dispatcher (app.ui.click.CellClickListener). */
    public static void handleOrderHelpClick(OrderHelpStatusCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, OrderHelpStatusCell cell, int position, View view) {
        // Runs the same dispatch as a tap on the help link, so outside code can trigger it without
        // reaching the private method.
        holder.onOrderHelpClick(listener, activity, cell, position, view);
    }
}
