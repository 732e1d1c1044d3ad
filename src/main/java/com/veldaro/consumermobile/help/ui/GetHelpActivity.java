/*
 * Drives a multi-step help and refund flow inside a single fragment container. Grid taps reach
 * onGridViewItemSelected, which sends each cell, by its adapter id, to a handler. The handlers
 * update shared state and push the next step through changeFragment. That state is selectedOrder,
 * the selectedItems claims keyed by item id and line number, and refundRequestMDTO. The bottom
 * primary button advances according to the fragment shown: item selection leads to a reason or
 * submit step, submit sends the refund request, and confirmation accepts a remedy. Network calls
 * run as unique WorkManager work whose observers, in another package, call back through the static
 * accessors at the end. The visibility of aboveBottomButtonContainer decides whether the user may
 * continue.
 */
package com.veldaro.consumermobile.help.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import collections.AppUtils;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BaseDeliveredContentFragment;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BlueLinkTextCell;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTopicCell;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCell;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PageLoadingErrorViewHelper;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.data.ProposedRefunds;
import com.veldaro.consumermobile.help.data.RefundClaimItem;
import com.veldaro.consumermobile.help.data.RefundRemedy;
import com.veldaro.consumermobile.help.network.AcceptRefundWorker;
import com.veldaro.consumermobile.help.network.GetHelpDeliveredContentWorker;
import com.veldaro.consumermobile.help.network.GetRefundableOrdersWorkers;
import com.veldaro.consumermobile.help.network.RequestRefundInfoWorker;
import com.veldaro.consumermobile.help.ui.cancelorder.CancelOrderContentFragment;
import com.veldaro.consumermobile.help.ui.cells.GetHelpListCheckableTextItemCell;
import com.veldaro.consumermobile.help.ui.cells.GetHelpListTextSubItemCell;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCell;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.help.ui.order.BaseOrderHelpReasonFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpItemIncorrectItemReasonFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpItemSelectionFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpQualityIssueReasonFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpReasonFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpRefundConfirmationFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpSubmitFragment;
import com.veldaro.consumermobile.help.ui.view.RemedyView;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.network.OrderCancelWorker;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.mbff.dto.RefundClaimItemMDTO;
import com.veldaro.mbff.dto.RefundRequestMDTO;

import app.help.listeners.GetHelpCancelOrderObserver;
import app.help.listeners.GetHelpFragmentObserver;
import app.help.listeners.GetHelpWorkObserver;
import app.help.listeners.ProposedRefundObserver;
import app.help.listeners.RefundRemediesObserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class GetHelpActivity
extends BaseActivity
implements GridRecyclerViewFragment.GridViewListener {
    /**
     * Key for the LaunchType extra, written by newIntent and also read from intents that a topic
     * deep link resolves to this activity.
     */
    private static final String EXTRA_LAUNCH_TYPE = "com.veldaro.consumermobile.help.ui.GetHelpActivity.EXTRA_LAUNCH_TYPE";
    /**
     * Key for the order number extra, which getArgumentsFromBundle matches against stored orders.
     */
    private static final String EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.help.ui.GetHelpActivity.EXTRA_ORDER_NUMBER";
    /**
     * Prefix for fragment tags; currentFragmentIndex is appended, so the tags are this prefix
     * followed by 0, 1 and so on.
     */
    private static final String TAG_FRAGMENT_GET_HELP = "com.veldaro.consumermobile.help.ui.GetHelpActivity.TAG_FRAGMENT_GET_HELP";
    /**
     * Help content shown as the root step, first read from preferences in beforeBuildLayout and
     * replaceable by observers through setDeliveredContentPage. While it is null, buildContentView
     * places no root fragment.
     */
    private DeliveredContentPage deliveredContentPage;
    /**
     * Chosen flow, taken from the launch extra or from a topic deep link that points back to this
     * activity. Null means only the help content is shown.
     */
    private LaunchType launchType;
    /**
     * Fragments placed by this activity, in order. This class only appends to it; observers reach
     * it through getBaseDeliveredContentFragments.
     */
    private final List<BaseFragment> baseDeliveredContentFragments = new ArrayList<>();
    /**
     * Tag suffix for placed fragments. Only deliveredTopicCellSelected increments it, so steps
     * placed through changeFragment reuse the current suffix.
     */
    private int currentFragmentIndex = 0;
    /**
     * Passed as the last flag to FragmentTransactionHelper.replace. The first fragment placed by
     * changeFragment gets false and every later one gets true.
     */
    private boolean firstFragmentAdded = false;
    /**
     * Order being helped with, set by an order cell tap or by the launch order number. Steps after
     * order selection read it directly, so they assume it is set.
     */
    private OrderInterface selectedOrder;
    /**
     * Problem type derived from the chosen topic's text. Its string form also goes into
     * refundRequestMDTO as the subject.
     */
    private RefundClaimItem.CondimentProblemType refundSubject;
    /**
     * Claims for the items the user picked, keyed by item id and line number joined with "::". An
     * empty map means no item was picked.
     */
    private final Map<String, RefundClaimItem> selectedItems = new HashMap<>();
    /**
     * Request built up across steps: order and store numbers on order selection, the subject from
     * the topic, and the claim items plus description just before it is sent.
     */
    private final RefundRequestMDTO refundRequestMDTO = new RefundRequestMDTO();
    /**
     * Order returned after a refund, set through setRefundedOrder. While it is null, the receipt
     * button opens details by selectedOrder's number instead.
     */
    private Order refundedOrder = null;
    /**
     * Refund offer stored by an observer through setProposedRefunds. It supplies the acceptance
     * request and the claim id for the contact-us screen.
     */
    private ProposedRefunds proposedRefunds;

    /**
     * Launches the plain help content with no flow and no order.
     */
    public static Intent newIntent(Context context) {
        return GetHelpActivity.newIntent(context, null);
    }

    /**
     * Launches a flow with no order number, so selectedOrder starts null.
     */
    public static Intent newIntent(Context context, LaunchType launchType) {
        return GetHelpActivity.newIntent(context, launchType, null);
    }

    /**
     * Null arguments are left out of the intent rather than stored. getArgumentsFromBundle then
     * finds no order number key and reads a null launch type.
     */
    public static Intent newIntent(Context context, LaunchType launchType, String orderNumber) {
        Intent intent = new Intent(context, GetHelpActivity.class);
        if (launchType != null) {
            intent.putExtra(EXTRA_LAUNCH_TYPE, launchType);
        }
        if (orderNumber != null) {
            intent.putExtra(EXTRA_ORDER_NUMBER, orderNumber);
        }
        return intent;
    }

    /**
     * Opens the deep link behind a blue link cell. The nested check yields null when either the
     * link info or its action is missing; that case, like a link that resolves to no intent, is
     * only logged.
     */
    private void blueLinkCellClicked(BlueLinkTextCell blueLinkTextCell) {
        String linkAction = blueLinkTextCell.getLinkInfo() != null ? (blueLinkTextCell.getLinkInfo().getLinkAction() != null ? blueLinkTextCell.getLinkInfo().getLinkAction() : null) : null;
        if (linkAction != null) {
            Intent intent = DeepLinkHandler.getLaunchIntent(this.baseActivity, linkAction);
            if (intent != null) {
                this.startActivity(intent);
            } else {
                Loggable.log(Log.ERROR, "GetHelpActivity", "Link intent is null");
            }
        } else {
            Loggable.log(Log.ERROR, "GetHelpActivity", "Link action is null");
        }
    }

    /**
     * Cancels selectedOrder in the background behind a progress dialog, and
     * GetHelpCancelOrderObserver handles the result. The KEEP policy keeps pending work of the
     * same name rather than queueing a second cancellation.
     */
    private void cancelOrder() {
        this.showProgressDialog(R.color.veldaro_green);
        this.enqueueUniqueWorkReauth(OrderCancelWorker.getTag(), "OrderActivityCancelOrder", ExistingWorkPolicy.KEEP, OrderCancelWorker.getOneTimeWorkRequest(this, this.selectedOrder.getOrderNumber()), new GetHelpCancelOrderObserver(this));
    }

    /**
     * Records the fragment and replaces the container with it using a slide animation. Every step
     * goes through here except topic pages, which deliveredTopicCellSelected places itself.
     */
    private void changeFragment(BaseFragment baseFragment) {
        this.baseDeliveredContentFragments.add(baseFragment);
        FragmentTransactionHelper.replace(this.baseActivity, this.fragmentManager, this.getFragmentContainerId(), baseFragment, FragmentTransactionHelper.AnimationType.SLIDE, TAG_FRAGMENT_GET_HELP + this.currentFragmentIndex, this.firstFragmentAdded);
        this.firstFragmentAdded = true;
        // The submit step needs no more selection, so it shows the bottom button as soon as it is
        // added. Other steps leave that to the selection handlers.
        if (baseFragment instanceof OrderHelpSubmitFragment) {
            this.aboveBottomButtonContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Toggles one condiment on the claim for the cell's item. The associated value is split on
     * "::" and its fourth part is parsed as the condiment id, so a value such as "a::b::c::42"
     * toggles id 42. A value with fewer than four parts, or a non-numeric fourth part, throws
     * before the claim is looked up.
     */
    private void condimentCellSelected(GetHelpListTextSubItemCell getHelpListTextSubItemCell) {
        BaseFragment baseFragment;
        String[] stringArray = getHelpListTextSubItemCell.getAssociatedValue().split("::");
        // The cell's unique key must match a key in selectedItems. An unknown key only logs a
        // warning, and the reason fragment and button are still refreshed.
        RefundClaimItem refundClaimItem = this.selectedItems.get(getHelpListTextSubItemCell.getUniqueKey());
        if (refundClaimItem == null) {
            Loggable.log(Log.WARN, "GetHelpActivity", "HelpCustomizationItem is null");
        } else if (getHelpListTextSubItemCell.isSelected()) {
            refundClaimItem.addCondiment(Long.parseLong(stringArray[3]));
        } else {
            refundClaimItem.removeCondiment(Long.parseLong(stringArray[3]));
        }
        // The reason fragment gets the whole map so its cells reflect the changed condiments.
        if ((baseFragment = this.getCurrentFragment()) instanceof BaseOrderHelpReasonFragment) {
            ((BaseOrderHelpReasonFragment)baseFragment).updateSelectedReasons(this.selectedItems);
        }
        // The button shows only while every selected claim is complete and hides otherwise.
        if (this.isEachItemComplete()) {
            this.aboveBottomButtonContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.aboveBottomButtonContainer.setVisibility(View.GONE);
    }

    /**
     * Handles a tap on a reason row for one item. Selecting clears earlier condiments and maps the
     * row text to a problem type; any text other than the incorrect or missing labels is recorded
     * as a quality issue. Deselecting clears the condiments and that quality issue. Afterwards the
     * button is shown only when every claim is complete.
     */
    private void customizationItemSelected(GetHelpListCheckableTextItemCell getHelpListCheckableTextItemCell) {
        RefundClaimItem refundClaimItem;
        BaseFragment baseFragment = this.getCurrentFragment();
        if (getHelpListCheckableTextItemCell.isSelected()) {
            refundClaimItem = selectedItems.get(getHelpListCheckableTextItemCell.getUniqueKey());
            // QUALITY_ISSUE is the fallback, and it is also the type used for the stored-selection
            // lookup when no claim exists.
            RefundClaimItem.CondimentProblemType condimentProblemType = RefundClaimItem.CondimentProblemType.QUALITY_ISSUE;
            if (refundClaimItem != null) {
                if (refundClaimItem.getCondimentMDTOS() != null && !refundClaimItem.getCondimentMDTOS().isEmpty()) {
                    refundClaimItem.removeAllCondiments();
                }
                // Matching uses the displayed text, so the row text must equal these string
                // resources exactly.
                if (getHelpListCheckableTextItemCell.getText().equals(getString(R.string.incorrect_item_customizations_incorrect))) {
                    condimentProblemType = RefundClaimItem.CondimentProblemType.INCORRECT_ITEMS;
                } else if (getHelpListCheckableTextItemCell.getText().equals(getString(R.string.incorrect_item_customizations_missing))) {
                    condimentProblemType = RefundClaimItem.CondimentProblemType.MISSING_ITEMS;
                } else {
                    refundClaimItem.addQualityIssue(getHelpListCheckableTextItemCell.getText());
                }
                // The row text is stored along with the type, for the incorrect and missing labels
                // as well.
                refundClaimItem.setCondimentProblemType(condimentProblemType, getHelpListCheckableTextItemCell.getText());
            } else {
                Loggable.log(Log.ERROR, "GetHelpActivity", "RefundClaimItem is null");
            }
            if (baseFragment instanceof BaseOrderHelpReasonFragment) {
                BaseOrderHelpReasonFragment baseOrderHelpReasonFragment = (BaseOrderHelpReasonFragment)baseFragment;
                List<Long> list = null;
                // Condiments saved earlier for this problem type are passed to the fragment so the
                // expanded item shows them. They are then added back onto the claim, restoring
                // choices cleared above.
                if (refundClaimItem != null && refundClaimItem.getStoredCondimentSelections(condimentProblemType) != null) {
                    list = refundClaimItem.getStoredCondimentSelections(condimentProblemType);
                }
                baseOrderHelpReasonFragment.expandItem(getHelpListCheckableTextItemCell.getAssociatedValue(), getHelpListCheckableTextItemCell.getText(), list);
                if (refundClaimItem != null) {
                    refundClaimItem.addCondimentsByIds(list);
                }
            }
        } else {
            if (baseFragment instanceof BaseOrderHelpReasonFragment) {
                BaseOrderHelpReasonFragment baseOrderHelpReasonFragment = (BaseOrderHelpReasonFragment)baseFragment;
                refundClaimItem = selectedItems.get(getHelpListCheckableTextItemCell.getUniqueKey());
                if (refundClaimItem != null) {
                    refundClaimItem.removeAllCondiments();
                    refundClaimItem.removeQualityIssue(getHelpListCheckableTextItemCell.getText());
                    // The problem type is dropped only when the claim is no longer complete after
                    // the removal, so a claim that still qualifies keeps it.
                    if (!refundClaimItem.isComplete()) {
                        refundClaimItem.removeCondimentProblemType();
                    }
                }
                baseOrderHelpReasonFragment.collapseItem(getHelpListCheckableTextItemCell.getAssociatedValue(), getHelpListCheckableTextItemCell.getText());
            }
        }
        if (this.isEachItemComplete()) {
            this.aboveBottomButtonContainer.setVisibility(View.VISIBLE);
            return;
        }
        this.aboveBottomButtonContainer.setVisibility(View.GONE);
    }

    /**
     * A topic marked as more topics opens its content page as a new step with the next tag suffix.
     * Otherwise the topic's action is resolved as a deep link. When it targets this activity with
     * a launch type, the flow starts here, with the topic text setting the refund subject, instead
     * of opening a second instance.
     */
    private void deliveredTopicCellSelected(DeliveredTopicCell deliveredTopicCell) {
        if (deliveredTopicCell.isMoreTopics()) {
            ++this.currentFragmentIndex;
            BaseDeliveredContentFragment baseDeliveredContentFragment = BaseDeliveredContentFragment.newInstance(deliveredTopicCell.getDeliveredContentTopic().getContentPage());
            this.baseDeliveredContentFragments.add(baseDeliveredContentFragment);
            // Placed directly rather than through changeFragment, so the last flag is true and
            // firstFragmentAdded is left unchanged.
            FragmentTransactionHelper.replace(this.baseActivity, this.fragmentManager, this.getFragmentContainerId(), baseDeliveredContentFragment, FragmentTransactionHelper.AnimationType.SLIDE, TAG_FRAGMENT_GET_HELP + this.currentFragmentIndex, true);
        } else {
            if (deliveredTopicCell.getAction() != null) {
                Intent intent = DeepLinkHandler.getLaunchIntent(this.baseActivity, deliveredTopicCell.getAction());
                if (intent != null && intent.getComponent().getClassName().equals(this.baseActivity.getClass().getCanonicalName())) {
                    if (intent.hasExtra(EXTRA_LAUNCH_TYPE)) {
                        this.launchType = (LaunchType)intent.getSerializableExtra(EXTRA_LAUNCH_TYPE);
                        // The topic text becomes the subject. For example, text equal to
                        // order_help_reason_4 gives DID_NOT_RECEIVE_ORDER, whose string form is
                        // stored as the request subject.
                        RefundClaimItem.CondimentProblemType condimentProblemType = this.getSubjectEnumFromText(deliveredTopicCell.getDeliveredContentTopic().getTopic());
                        this.refundSubject = condimentProblemType;
                        this.refundRequestMDTO.setSubject(condimentProblemType.toString());
                        this.handleLaunchType(this.launchType);
                    }
                } else {
                    // Intents for other screens go to the deep link handler; an intent for this
                    // activity with no launch type extra does nothing.
                    DeepLinkHandler.handleDeepLink(this.baseActivity, intent);
                }
            }
        }
    }

    /**
     * Shows the outcome of accepting a refund on the progress overlay. A non-null list means a
     * refund was started: each remedy becomes a RemedyView in an inflated container added to the
     * success area, with the initiated texts. A null list uses the escalated texts and adds no
     * views. An empty list still counts as initiated.
     */
    private void finalRefundResolutionsReceived(List<RefundRemedy> list) {
        String successMessage;
        String optionalTitle;
        String optionalMessage;
        if (list != null) {
            // Inflated against the overlay's container for layout parameters but not attached,
            // since addViewToOptionalSuccess adds it.
            View view = LayoutInflater.from(this.baseActivity).inflate(R.layout.component_refund_remedies_optional_success, this.progressOverlay.getOptionalSuccessCustomViewContainer(), false);
            ViewGroup viewGroup = (LinearLayoutCompat)view.findViewById(R.id.refund_remedy_container);
            for (RefundRemedy refundRemedy : list) {
                RemedyView remedyView = new RemedyView(this.baseActivity);
                remedyView.bindData(this.baseActivity, refundRemedy.getRefundMessage(), refundRemedy.getNote(), refundRemedy.getImageUrl(), refundRemedy.getPaymentMethodType(), refundRemedy.getCreditCardType(), false, null, -1L, null);
                viewGroup.addView(remedyView);
            }
            this.progressOverlay.addViewToOptionalSuccess(view);
            successMessage = this.getString(R.string.refund_initiated_success_message);
            optionalTitle = this.getString(R.string.refund_initiated_title);
            optionalMessage = this.getString(R.string.refund_initiated_message);
        } else {
            successMessage = this.getString(R.string.refund_escalated_success_message);
            optionalTitle = this.getString(R.string.refund_escalated_title);
            optionalMessage = this.getString(R.string.refund_escalated_message);
        }
        this.progressOverlay.showSuccess(successMessage, null, optionalTitle, optionalMessage, true, null);
        // Close returns home and the receipt button opens the refunded order; both handlers finish
        // this activity.
        this.progressOverlay.showButtons(this.getString(R.string.common_close), this.getString(R.string.view_receipt), 300, this::goHome, this::openRefundedOrderDetails);
    }

    /**
     * Fetches the orders the user can claim on; GetHelpFragmentObserver handles the result.
     */
    private void getRefundableOrders() {
        this.enqueueUniqueWorkReauth(GetRefundableOrdersWorkers.getTag(), "GetRefundableOrdersWorker", ExistingWorkPolicy.KEEP, GetRefundableOrdersWorkers.getOneTimeWorkRequest(this.getApplicationContext()), new GetHelpFragmentObserver(this));
    }

    /**
     * Maps a topic label to a problem type by comparing it with the five reason strings. Unmatched
     * text falls back to QUALITY_ISSUE, the same value that reason 3 gives.
     */
    private RefundClaimItem.CondimentProblemType getSubjectEnumFromText(String text) {
        RefundClaimItem.CondimentProblemType condimentProblemType = RefundClaimItem.CondimentProblemType.QUALITY_ISSUE;
        if (text.equals(this.getString(R.string.order_help_reason_1))) {
            condimentProblemType = RefundClaimItem.CondimentProblemType.MISSING_ITEMS;
        } else if (text.equals(this.getString(R.string.order_help_reason_2))) {
            condimentProblemType = RefundClaimItem.CondimentProblemType.INCORRECT_ITEMS;
        } else if (text.equals(this.getString(R.string.order_help_reason_3))) {
            condimentProblemType = RefundClaimItem.CondimentProblemType.QUALITY_ISSUE;
        } else if (text.equals(this.getString(R.string.order_help_reason_4))) {
            condimentProblemType = RefundClaimItem.CondimentProblemType.DID_NOT_RECEIVE_ORDER;
        } else if (text.equals(this.getString(R.string.order_help_reason_5))) {
            condimentProblemType = RefundClaimItem.CondimentProblemType.CANNOT_CANCEL;
        }
        return condimentProblemType;
    }

    /**
     * A null type does nothing, and FAQ falls to default. DIDNT_RECEIVE_ORDER and CANCEL_ORDER
     * read selectedOrder, so an order must have been picked first or named by the
     * launch's order number.
     */
    private void handleLaunchType(LaunchType launchType) {
        if (launchType != null) {
            // Java matches case labels regardless of their order, so the default placed first
            // still receives only the types that have no case of their own.
            switch (launchType) {
                default: {
                    break;
                }
                case REFUNDS: {
                    // With refunds disabled, the content is hidden and a feature-not-available
                    // error view is shown.
                    if (FeatureConfigHelper.Companion.isRefundsEnabled(this.baseActivity)) {
                        this.showProgressDialog();
                        this.getRefundableOrders();
                        break;
                    }
                    this.hideProgressDialog();
                    this.contentView.setVisibility(View.GONE);
                    // The returned view is stored in pageLoadingErrorView, which
                    // onActivityBackPressed checks before anything else.
                    this.pageLoadingErrorView = PageLoadingErrorViewHelper.getPageLoadingErrorViewForFeatureNotAvailable(this.baseActivity, this.pageLoadingErrorView, new ActivityBackClickListener(this));
                    break;
                }
                case ITEMS_INCORRECT: 
                case ITEMS_MISSING: 
                case QUALITY_ISSUE: {
                    // Item-based problems either ask which items were affected or, for a single
                    // item of quantity one, skip straight ahead.
                    this.showItemSelectOrSelectItem(launchType);
                    break;
                }
                case DIDNT_RECEIVE_ORDER: {
                    this.changeFragment(OrderHelpSubmitFragment.newInstance(launchType, this.selectedOrder));
                    break;
                }
                case CANCEL_ORDER: {
                    // The cancel page is built from the order number as text.
                    this.changeFragment(CancelOrderContentFragment.newInstance(new CancelOrderDeliveredContentPage(this.baseActivity, String.valueOf(this.selectedOrder.getOrderNumber())), this.selectedOrder));
                }
            }
        }
    }

    /**
     * Returns true for an empty map, so with no items picked the button logic treats the step as
     * complete. For two claims where one is incomplete, the loop returns false on reaching the
     * incomplete one.
     */
    private boolean isEachItemComplete() {
        if (!this.selectedItems.isEmpty()) {
            for (RefundClaimItem refundClaimItem : this.selectedItems.values()) {
                if (refundClaimItem.isComplete()) continue;
                return false;
            }
        }
        return true;
    }

    /**
     * Leaves the flow for the home screen. It takes a View so it can serve as a button click
     * handler.
     */
    private void goHome(View view) {
        Intent intent = HomeActivity.newIntent(this.baseActivity);
        // The existing home screen is brought forward and the activities above it are cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Prefers the order returned with the refund; otherwise it opens details by selectedOrder's
     * number and order type value.
     */
    private void openRefundedOrderDetails(View view) {
        Intent intent = this.refundedOrder != null ? OrderDetailsActivity.newIntent(this.baseActivity, this.refundedOrder, false) : OrderDetailsActivity.newIntent(this.baseActivity, String.valueOf(this.selectedOrder.getOrderNumber()), this.selectedOrder.getOrderType().getValue());
        this.startActivity(intent);
        this.finish();
    }

    /**
     * Records the tapped order and copies its order and store numbers into the request. A tap on
     * the view-details link, or on an order whose help case is completed, opens order details
     * instead of the reason step. The request fields are set in both cases.
     */
    private void orderCellSelected(int viewId, OrderSummaryCell orderSummaryCell) {
        this.selectedOrder = orderSummaryCell.getOrder();
        this.refundRequestMDTO.setOrderNumber((long) this.selectedOrder.getOrderNumber());
        this.refundRequestMDTO.setStoreNumber(this.selectedOrder.getStoreNumber());
        if (viewId != R.id.order_cell_view_details_link && !this.selectedOrder.isHelpCaseCompleted()) {
            this.changeFragment(OrderHelpReasonFragment.newInstance(this.baseActivity, orderSummaryCell.getOrder()));
        } else {
            this.startActivity(OrderDetailsActivity.newIntent(this.baseActivity, orderSummaryCell.getOrder(), OrderDetailsActivity.OrderDetailsLaunchType.ORDER_HELP, false));
        }
    }

    /**
     * Moves on from item selection. The incorrect and quality flows go to a reason step, with the
     * button hidden until each claim is complete. The missing flow needs no reasons and goes to
     * submit, where changeFragment shows the button. Any other type does nothing.
     */
    private void orderHelpItemSelectionFragmentContinueClicked(LaunchType launchType) {
        if (launchType.equals(LaunchType.ITEMS_INCORRECT)) {
            this.changeFragment(OrderHelpItemIncorrectItemReasonFragment.newInstance(this.selectedItems.values(), this.selectedOrder.getOrderNumber()));
            this.aboveBottomButtonContainer.setVisibility(View.GONE);
        } else if (launchType.equals(LaunchType.ITEMS_MISSING)) {
            this.changeFragment(OrderHelpSubmitFragment.newInstance(launchType, this.selectedItems));
        } else if (launchType.equals(LaunchType.QUALITY_ISSUE)) {
            this.changeFragment(OrderHelpQualityIssueReasonFragment.newInstance(this.selectedItems.values(), this.selectedOrder.getOrderNumber()));
            this.aboveBottomButtonContainer.setVisibility(View.GONE);
        }
    }

    private void orderItemSelected(@NonNull ItemObject itemObject, int quantity, boolean selected) {
        BaseFragment baseFragment;
        String key = itemObject.getItemId() + "::" + itemObject.getLineNumber();
        if (selected) {
            if (this.selectedItems.containsKey(key)) {
                this.selectedItems.get(key).setQuantity(quantity);
            } else {
                this.selectedItems.put(key, new RefundClaimItem(itemObject, quantity));
            }
        } else {
            this.selectedItems.remove(key);
        }
        if ((baseFragment = this.getCurrentFragment()) instanceof OrderHelpItemSelectionFragment) {
            ((OrderHelpItemSelectionFragment)baseFragment).updateSelectedItems(this.selectedItems);
        }
        if (!this.selectedItems.isEmpty()) {
            // Any selection lets the user continue from this step.
            this.aboveBottomButtonContainer.setVisibility(View.VISIBLE);
        } else {
            this.aboveBottomButtonContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Sends the refund request built so far, with progress shown while ProposedRefundObserver
     * waits for the result.
     */
    private void requestRefundRemedies(String description) {
        this.showProgressDialog();
        ArrayList<RefundClaimItemMDTO> arrayList = new ArrayList<RefundClaimItemMDTO>();
        if (this.selectedItems.isEmpty()) {
            // No items were picked, so claim every item of the order
            ArrayList<RefundClaimItem> refundClaimItems = new ArrayList<>();
            Iterator<ReceiptDisplayItem> iterator = this.selectedOrder.getItems(this.baseActivity).iterator();
            while (iterator.hasNext()) {
                Item item = iterator.next();
                // Only entries whose type is 1 are cast to ItemObject; others are skipped. Each
                // kept item is disabled and claimed at its whole quantity, rounded, so 2.0 becomes
                // 2.
                if (item.getType() != 1) continue;
                ItemObject itemObject = (ItemObject)item;
                itemObject.setEnabled(false);
                refundClaimItems.add(new RefundClaimItem(itemObject, Math.round(itemObject.getQuantity())));
            }
            for (RefundClaimItem refundClaimItem : refundClaimItems) {
                arrayList.add(refundClaimItem.toRefundClaimItemMDTO());
            }
        } else {
            for (RefundClaimItem refundClaimItem : this.selectedItems.values()) {
                arrayList.add(refundClaimItem.toRefundClaimItemMDTO());
            }
        }
        // Items and description are written onto the shared request, which already holds the order
        // number, store number and any subject.
        this.refundRequestMDTO.setRefundClaimItems(arrayList);
        this.refundRequestMDTO.setDescription(description);
        this.enqueueUniqueWorkReauth(RequestRefundInfoWorker.getTag(), "RequestRefundInfoWorker", ExistingWorkPolicy.KEEP, RequestRefundInfoWorker.getOneTimeWorkRequest(this.getApplicationContext(), this.refundRequestMDTO), new ProposedRefundObserver(this));
    }

    /**
     * Decides whether the user must pick items. More than one display item, or one item with
     * quantity above 1, shows the selection step; for example, a single item of quantity 2.0 still
     * needs a quantity choice. A single item of quantity 1 is selected with quantity 1, and the
     * flow continues as if Continue had been pressed.
     */
    private void showItemSelectOrSelectItem(LaunchType launchType) {
        if (this.selectedOrder.getItems(this.baseActivity).size() > 1) {
            this.changeFragment(OrderHelpItemSelectionFragment.newInstance(this.selectedOrder, launchType));
        } else {
            // The size check counts every display item the order returns, and this branch casts
            // the only one to ItemObject.
            ItemObject itemObject = (ItemObject)this.selectedOrder.getItems(this.baseActivity).get(0);
            if (itemObject.getQuantity() > 1.0f) {
                this.changeFragment(OrderHelpItemSelectionFragment.newInstance(this.selectedOrder, launchType));
            } else {
                this.orderItemSelected(itemObject, 1, true);
                this.orderHelpItemSelectionFragmentContinueClicked(launchType);
            }
        }
    }

    /**
     * Loads the cached help content so buildContentView can show it at once, then fetches fresh
     * content. GetHelpWorkObserver handles the reply.
     */
    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();
        this.deliveredContentPage = HelpPreferenceObjectWriter.Companion.getHelpContent(this.baseActivity);
        this.enqueueUniqueWorkReauth(GetHelpDeliveredContentWorker.getTag(), "GetHelpWorker", ExistingWorkPolicy.KEEP, GetHelpDeliveredContentWorker.getOneTimeWorkRequest(this.getApplicationContext()), new GetHelpWorkObserver(this));
    }

    /**
     * Dispatches the Continue press by the fragment shown. Confirmation accepts the chosen remedy,
     * submit sends the request with the typed description, item selection continues its flow, and
     * a reason step moves on to submit.
     */
    @Override
    public void bottomPrimaryButtonClicked(View view) {
        super.bottomPrimaryButtonClicked(view);
        BaseFragment baseFragment = this.getCurrentFragment();
        if (baseFragment instanceof OrderHelpRefundConfirmationFragment) {
            // The selected id picks which proposed remedy proposedRefunds turns into the
            // acceptance request; RefundRemediesObserver handles the reply.
            long selectedRemedyId = ((OrderHelpRefundConfirmationFragment)baseFragment).getSelectedId();
            this.showProgressDialog();
            this.enqueueUniqueWorkReauth(AcceptRefundWorker.getTag(), "AcceptRefund", ExistingWorkPolicy.KEEP, AcceptRefundWorker.getOneTimeWorkRequest(this.getApplicationContext(), this.proposedRefunds.getAcceptRefundResolutionMDTO(selectedRemedyId)), new RefundRemediesObserver(this));
        } else if (baseFragment instanceof OrderHelpSubmitFragment) {
            String description = ((OrderHelpSubmitFragment)baseFragment).getTextFieldCellValue();
            this.requestRefundRemedies(description);
            // The button stays hidden while the request runs.
            this.aboveBottomButtonContainer.setVisibility(View.GONE);
        } else if (baseFragment instanceof OrderHelpItemSelectionFragment) {
            LaunchType launchType = ((OrderHelpItemSelectionFragment)baseFragment).getLaunchType();
            this.orderHelpItemSelectionFragmentContinueClicked(launchType);
        } else if (baseFragment instanceof BaseOrderHelpReasonFragment) {
            // Both kinds of reason step lead to a submit step created with ITEMS_INCORRECT and the
            // current claims.
            this.changeFragment(OrderHelpSubmitFragment.newInstance(LaunchType.ITEMS_INCORRECT, this.selectedItems));
        }
    }

    /**
     * One Continue button serves every step, and the secondary button is hidden.
     */
    @Override
    public void buildBottomButtons(VeldaroButtonNew primaryButton, VeldaroButtonNew secondaryButton) {
        super.buildBottomButtons(primaryButton, secondaryButton);
        primaryButton.setText(this.getString(R.string.common_continue));
        secondaryButton.setVisibility(View.GONE);
    }

    /**
     * The progress dialog is shown before any content. With cached content, the root step is
     * placed and the launch flow starts at once; otherwise neither happens here.
     */
    @Override
    public void buildContentView(View view, Bundle bundle) {
        super.buildContentView(view, bundle);
        this.showProgressDialog();
        if (this.deliveredContentPage != null) {
            this.changeFragment(BaseDeliveredContentFragment.newInstance(this.deliveredContentPage));
            this.handleLaunchType(this.launchType);
        }
        // The debug context menu is attached to the title only in debug builds.
        if (DebugUtil.isDebug()) {
            this.registerForContextMenu(this.topBarTitle);
        }
    }

    /**
     * Reads the launch type, which is null when absent, and resolves the order number extra to a
     * stored order.
     */
    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        this.launchType = (LaunchType)bundle.getSerializable(EXTRA_LAUNCH_TYPE);
        // The order with the given number, among the stored refundable orders and then the anywhere
        // orders, is selected as a tap on its cell selects it. No match leaves selectedOrder null.
        if (bundle.containsKey(EXTRA_ORDER_NUMBER)) {
            String orderNumber = bundle.getString(EXTRA_ORDER_NUMBER);
            List<OrderInterface> storedOrders = new ArrayList<>();
            if (PreferenceObjectWriter.getRefundableOrders(this.baseActivity) != null) {
                storedOrders.addAll(PreferenceObjectWriter.getRefundableOrders(this.baseActivity));
            }
            if (PreferenceObjectWriter.getAnywhereOrders(this.baseActivity) != null) {
                storedOrders.addAll(PreferenceObjectWriter.getAnywhereOrders(this.baseActivity));
            }
            for (OrderInterface order : storedOrders) {
                // The null check keeps the first match, so a number found in both lists resolves
                // to the refundable order.
                if (this.selectedOrder == null && String.valueOf(order.getOrderNumber()).equals(orderNumber)) {
                    this.selectedOrder = order;
                    this.refundRequestMDTO.setOrderNumber((long) order.getOrderNumber());
                    this.refundRequestMDTO.setStoreNumber(order.getStoreNumber());
                }
            }
        }
    }

    /**
     * Layout with a single fragment holder, the container that every step replaces.
     */
    @Override
    public int getContentView() {
        return R.layout.activity_with_one_fragment;
    }

    @Override
    public String getCustomTopBarTitle() {
        return this.getString(R.string.veldaro_help_title);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.activity_fragment_holder;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    /**
     * Opts into flag updates, which arrive at onFeatureFlagUpdate.
     */
    @Override
    public boolean needsFeatureFlagUpdates() {
        return true;
    }

    /**
     * Back first dismisses a visible error view and restores the content without leaving the step.
     * Otherwise the base handling runs. baseFragment was taken before that call, so the checks
     * below refer to the step being left. Leaving a content step clears every claim. Leaving item
     * selection resets each claim to its initial status and shows the button only if claims
     * remain.
     */
    @Override
    public void onActivityBackPressed() {
        BaseFragment baseFragment = this.getCurrentFragment();
        if (this.pageLoadingErrorView.getVisibility() == View.VISIBLE) {
            this.pageLoadingErrorView.setVisibility(View.GONE);
            this.contentView.setVisibility(View.VISIBLE);
        } else {
            super.onActivityBackPressed();
            if (baseFragment instanceof BaseDeliveredContentFragment) {
                this.selectedItems.clear();
                this.aboveBottomButtonContainer.setVisibility(View.GONE);
            }
            if (baseFragment instanceof OrderHelpItemSelectionFragment) {
                for (RefundClaimItem refundClaimItem : this.selectedItems.values()) {
                    refundClaimItem.resetToInitialStatus();
                }
                if (!this.selectedItems.isEmpty()) {
                    this.aboveBottomButtonContainer.setVisibility(View.VISIBLE);
                } else {
                    this.aboveBottomButtonContainer.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * The another-way link opens contact-us with the order number and the proposed refund's claim
     * id, so it needs both selectedOrder and proposedRefunds to be set.
     */
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.refund_confirmation_another_way_link) {
            Intent intent = ContactUsActivity.newIntent(this.baseActivity, String.valueOf(this.selectedOrder.getOrderNumber()), this.proposedRefunds.getRefundClaimId());
            this.startActivity(intent);
        } else if (view.getId() == R.id.top_bar_tutorial_button) {
            this.showTutorial(HelpTutorialDialog.newInstance());
        } else {
            super.onClick(view);
        }
    }

    /**
     * Debug action that toggles the confirmation step's error view and hides the button. The item
     * is reported as consumed for every title.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem menuItem) {
        BaseFragment baseFragment;
        if (AppUtils.hasTitle(menuItem, "Toggle Error View") && (baseFragment = this.getCurrentFragment()) instanceof OrderHelpRefundConfirmationFragment) {
            ((OrderHelpRefundConfirmationFragment)baseFragment).toggleErrorView();
            this.aboveBottomButtonContainer.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * buildContentView registers this menu only in debug builds; it adds the single toggle item.
     */
    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo contextMenuInfo) {
        super.onCreateContextMenu(contextMenu, view, contextMenuInfo);
        contextMenu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(view, contextMenu, "Toggle Error View");
    }

    /**
     * Replaces the container with a fresh OrderHelpFragment, without animation, under the current
     * tag suffix. The fragment is not added to baseDeliveredContentFragments.
     */
    @Override
    public void onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate();
        FragmentTransactionHelper.replace(this.baseActivity, this.fragmentManager, this.getFragmentContainerId(), OrderHelpFragment.newInstance(), FragmentTransactionHelper.AnimationType.NONE, TAG_FRAGMENT_GET_HELP + this.currentFragmentIndex, false);
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell commonCell, int position, int viewId) {
        // Each adapter id is mapped to one cell class, and the casts below depend on that mapping.
        // The empty-orders cell reacts only to taps on the contact-us text.
        if (commonCell.getAdapterId() == CommonCellConstants.BUTTON_CELL_DELIVERED_CONTENT_ACTION) {
            // The cancel-order action is handled in place by cancelOrder, which reads
            // selectedOrder; other button actions go through the deep link handler.
            if (((VeldaroButtonCell)commonCell).getAction().equals("sheetzapp://cancelorder")) {
                this.cancelOrder();
            } else {
                DeepLinkHandler.handleDeepLink(this.baseActivity, ((VeldaroButtonCell)commonCell).getAction());
            }
        } else if (commonCell.getAdapterId() == CommonCellConstants.BLUE_LINK_TEXT_CELL) {
            BlueLinkTextCell blueLinkTextCell = (BlueLinkTextCell)commonCell;
            this.blueLinkCellClicked(blueLinkTextCell);
        } else if (commonCell.getAdapterId() == CommonCellConstants.LIST_CHECKABLE_SUB_ITEM_TEXT) {
            GetHelpListTextSubItemCell getHelpListTextSubItemCell = (GetHelpListTextSubItemCell)commonCell;
            this.condimentCellSelected(getHelpListTextSubItemCell);
        } else if (commonCell.getAdapterId() == CommonCellConstants.LIST_CHECKABLE_ITEM_TEXT) {
            GetHelpListCheckableTextItemCell getHelpListCheckableTextItemCell = (GetHelpListCheckableTextItemCell)commonCell;
            this.customizationItemSelected(getHelpListCheckableTextItemCell);
        } else if (commonCell.getAdapterId() == CommonCellConstants.SELECTABLE_ITEM_CELL) {
            SelectableItemCell selectableItemCell = (SelectableItemCell)commonCell;
            this.orderItemSelected(selectableItemCell.getItemObject(), selectableItemCell.getSelectedQuantity(), selectableItemCell.isSelected());
        } else if (commonCell.getAdapterId() == CommonCellConstants.DELIVERED_TOPIC_CELL) {
            DeliveredTopicCell deliveredTopicCell = (DeliveredTopicCell)commonCell;
            this.deliveredTopicCellSelected(deliveredTopicCell);
        } else if (commonCell.getAdapterId() == CommonCellConstants.ORDER_SUMMARY_CELL) {
            OrderSummaryCell orderSummaryCell = (OrderSummaryCell)commonCell;
            this.orderCellSelected(viewId, orderSummaryCell);
        } else if (commonCell.getAdapterId() == CommonCellConstants.EMPTY_CUSTOMER_SERVICE_ORDERS && viewId == R.id.no_order_contact_us_text) {
            // Opens the customer service contact-us page through the deep link handler.
            DeepLinkHandler.handleDeepLink(this.baseActivity, "veldaro://customerservice?page=contactus");
        }
    }

    /**
     * Refresh requests from the grid are ignored.
     */
    @Override
    public void onGridViewRefreshRequested() {
    }

    @Override
    public boolean shouldKeepTokenUpToDate() {
        return true;
    }

    /**
     * Enables the top bar tutorial button, whose tap onClick turns into the help tutorial dialog.
     */
    @Override
    public boolean shouldShowTutorialButton() {
        return true;
    }

    /**
     * An enum, so it is Serializable and travels as an intent extra read back with
     * getSerializable. Each value selects a branch in handleLaunchType.
     */
    public enum LaunchType {
        FAQ,
        REFUNDS,
        ITEMS_INCORRECT,
        ITEMS_MISSING,
        QUALITY_ISSUE,
        DIDNT_RECEIVE_ORDER,
        CANCEL_ORDER
    }

    // Static entry points for the observers and click listeners in app.help.listeners, which sit
    // in another package and reach this activity's private state through them.
    public static BaseActivity getBaseActivity(GetHelpActivity activity) { return activity.baseActivity; }
    public static FragmentManager getHostFragmentManager(GetHelpActivity activity) { return activity.fragmentManager; }
    public static LinearLayoutCompat getAboveBottomButtonContainer(GetHelpActivity activity) { return activity.aboveBottomButtonContainer; }
    public static VeldaroButtonNew getAboveBottomPrimaryButton(GetHelpActivity activity) { return activity.aboveBottomPrimaryButton; }
    public static List<BaseFragment> getBaseDeliveredContentFragments(GetHelpActivity activity) { return activity.baseDeliveredContentFragments; }
    /**
     * Read-only: observers can read the index, but only this class changes it.
     */
    public static int getCurrentFragmentIndex(GetHelpActivity activity) { return activity.currentFragmentIndex; }
    public static DeliveredContentPage getDeliveredContentPage(GetHelpActivity activity) { return activity.deliveredContentPage; }
    public static void setDeliveredContentPage(GetHelpActivity activity, DeliveredContentPage page) { activity.deliveredContentPage = page; }
    public static ProposedRefunds getProposedRefunds(GetHelpActivity activity) { return activity.proposedRefunds; }
    public static void setProposedRefunds(GetHelpActivity activity, ProposedRefunds proposedRefunds) { activity.proposedRefunds = proposedRefunds; }
    public static void setRefundedOrder(GetHelpActivity activity, Order order) { activity.refundedOrder = order; }
    public static void changeFragment(GetHelpActivity activity, BaseFragment baseFragment) { activity.changeFragment(baseFragment); }
    /**
     * Runs handleLaunchType with the stored launch type, so a caller can start the flow after
     * construction.
     */
    public static void handleLaunchType(GetHelpActivity activity) { activity.handleLaunchType(activity.launchType); }
    /**
     * Lets a caller show the final refund outcome; a null list shows the escalated texts.
     */
    public static void invokeFinalRefundResolutionsReceived(GetHelpActivity activity, List<RefundRemedy> list) { activity.finalRefundResolutionsReceived(list); }
    public static void goHome(GetHelpActivity activity, View view) { activity.goHome(view); }
    public static void openRefundedOrderDetails(GetHelpActivity activity, View view) { activity.openRefundedOrderDetails(view); }
}
