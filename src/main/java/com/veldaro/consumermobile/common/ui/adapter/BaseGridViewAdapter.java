/*
 * Feeds a RecyclerView grid from a list of CommonCell objects, mapping each cell's adapter id to a
 * layout resource and a view-holder class and working out where each cell sits in the grid.
 * calculateCellLayout walks the list once and writes results back onto the cell objects: the row,
 * the cell's offset within that row, left/right/top/bottom edge flags and first/last-of-type
 * flags. Each cell is measured against a per-class span width or, when its class has none, the
 * default column count. onBindViewHolder looks up that same span width and hands it, with the
 * stored flags on the cell, to the holder. The cell list and span map are held by reference, so
 * callers change the list and then call itemAdded, itemMoved, itemRemoved or updateCells, which
 * recompute the layout before notifying RecyclerView, while bindData and itemUpdated notify
 * without recomputing.
 */
package com.veldaro.consumermobile.common.ui.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.ui.buywash.CarWashBundleCellViewHolder;
import com.veldaro.consumermobile.carwash.ui.buywash.CarWashPackageViewHolder;
import com.veldaro.consumermobile.carwash.ui.compare.CompareWashDetailCellViewHolder;
import com.veldaro.consumermobile.checkout.ui.view.PriceBreakdownCellViewHolder;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.DividerCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.ExtendedRippedTopBarViewHolder;
import com.veldaro.consumermobile.common.ui.cell.HorizontalListCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.ImageCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.InstructionCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.ItemCountCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.ListCheckableTextItemCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.ListItemCountViewHolder;
import com.veldaro.consumermobile.common.ui.cell.OrderCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.PhoneCallViewHolder;
import com.veldaro.consumermobile.common.ui.cell.QuestionsCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.RadioGroupViewHolder;
import com.veldaro.consumermobile.common.ui.cell.RipCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.VeldaroSectionBarViewHolder;
import com.veldaro.consumermobile.common.ui.cell.VeldaroTextFieldCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.SimpleListItemCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.SpinnerViewHolder;
import com.veldaro.consumermobile.common.ui.cell.StoreFilterCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.TextViewCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.TitleDescriptionCellViewHolder;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BlueTextLinkCellViewHolder;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTitleCellViewHolder;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTopicCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCellViewHolder;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.help.ui.cells.EmptyCustomerServiceOrdersCellViewHolder;
import com.veldaro.consumermobile.help.ui.cells.ItemDisplayCellViewHolder;
import com.veldaro.consumermobile.help.ui.cells.ListTextItemCellViewHolder;
import com.veldaro.consumermobile.help.ui.cells.OrderHelpStatusCellViewHolder;
import com.veldaro.consumermobile.help.ui.cells.SelectableItemCellViewHolder;
import com.veldaro.consumermobile.home.ui.cell.ActiveOrderViewHolder;
import com.veldaro.consumermobile.home.ui.cell.FeatureItemCellViewHolder;
import com.veldaro.consumermobile.home.ui.cell.HomeEVCellViewHolder;
import com.veldaro.consumermobile.home.ui.cell.HomeTruckerCellViewHolder;
import com.veldaro.consumermobile.home.ui.cell.InStoreFeaturesCellViewHolder;
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardViewHolder;
import com.veldaro.consumermobile.home.ui.cell.OfferCardViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableOffersSelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableRewardsCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.EmptyRewardsCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.GetMyRewardsTitleCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.GetRewardsTierCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.JaggedRewardsCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyCardCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyErrorCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyInfoRewardsCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.MyOffersTitleCell;
import com.veldaro.consumermobile.loyalty.ui.cell.MyRewardsSelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.NoMyRewardsTierCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.NoPointsRewardsCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.PunchCardViewHolder;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredContentParagraphCellViewHolder;
import com.veldaro.consumermobile.more.MoreTopButtonCellViewHolder;
import com.veldaro.consumermobile.more.MoreVersionCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.FavoriteOrderViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderActionButtonViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderDisclaimerLineItemViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderLoyaltyCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderStoreButtonsCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderSubtotalLineItemViewHolder;
import com.veldaro.consumermobile.order.ui.cell.PumpInfoCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.ReceiptAddressCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.ReceiptInfoCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.ReceiptInstructionsCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.TotalSavingsCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.UnknownLocationCellViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.AddPaymentMethodCellViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.PaymentMethodViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.WalletCellViewHolder;
import com.veldaro.consumermobile.receipt.OrderSummaryViewHolderV2;
import com.veldaro.consumermobile.receipt.ReceiptTypeTotalCellViewHolder;
import com.veldaro.consumermobile.jalsatix.ui.cell.CategoryCellViewHolder;
import com.veldaro.consumermobile.storefinder.ui.cell.EmptyStoreSearchCellViewHolder;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreListCellViewHolder;
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsCellViewHolder;
import com.veldaro.consumermobile.subscription.ui.view.AvailableSubsCellViewHolder;

import java.util.HashMap;
import java.util.List;

/**
 * Holders must extend BaseViewHolder, whose bindData receives the cell with its computed flags.
 * The fields are protected, so a subclass can replace the list, the span rules or the listener
 * directly.
 */
public class BaseGridViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * Simple name of the runtime class, so a subclass logs under its own name rather than this
     * one; used as the log tag in itemMoved.
     */
    public final String TAG = getClass().getSimpleName();
    /**
     * Activity handed to every holder on bind and used as the source of the LayoutInflater in
     * onCreateViewHolder.
     */
    protected BaseActivity context;
    /**
     * Cells in display order, where index i is adapter position i. The reference is stored as
     * given, so edits the caller makes to the same list object are seen here, and layout flags are
     * written into these objects.
     */
    protected List<CommonCell> cells;
    /**
     * Grid width in columns for cells of a given class, keyed by the class's simple name rather
     * than its full name, so two classes with the same simple name share one entry. Cells whose
     * class has no entry use maxColSpan.
     */
    protected HashMap<String, Integer> totalSpanCountForCellType = new HashMap<>();
    /**
     * Default grid width in columns, used for any cell whose class has no entry in the span map,
     * and the width such a cell's cols are clamped to.
     */
    protected int maxColSpan = 0;
    /**
     * Passed unchanged to each holder's bindData.
     */
    protected GridRecyclerViewFragment.GridViewListener listener;

    /**
     * The list must be non-null because the layout pass runs at the end and calls size on it. A
     * null span map keeps the empty default, so every cell is measured against colSpan; a non-null
     * map is stored, not copied, so later edits to it by the caller affect later layout passes.
     * Computing the layout here means the flags are ready before the first bind.
     */
    public BaseGridViewAdapter(BaseActivity context, List<CommonCell> cells, int colSpan, @Nullable HashMap<String, Integer> spanCountPerCell, GridRecyclerViewFragment.GridViewListener gridListener) {
        this.context = context;
        this.cells = cells;
        if (spanCountPerCell != null) {
            totalSpanCountForCellType = spanCountPerCell;
        }
        this.maxColSpan = colSpan;
        this.listener = gridListener;
        calculateCellLayout();
    }

    @LayoutRes
    public static int getLayoutForCell(int cellType) {
        // Maps an adapter id, as returned by CommonCell.getAdapterId, to the layout inflated for
        // it; static, so it works without an adapter instance. Ids with no case give -1. Adding a
        // cell type needs a case here and a matching case in onCreateViewHolder.
        switch (cellType) {
            case CommonCellConstants.EMPTY_STORE_SEARCH:
                return R.layout.cell_empty_store_search_results;
            case CommonCellConstants.STORE_CELL:
                return R.layout.cell_store;
            case CommonCellConstants.INSTRUCTIONS_CELL:
                return R.layout.cell_instructions;
            case CommonCellConstants.GET_REWARDS_TITLE_CELL:
                return R.layout.cell_rewards_title;
            case CommonCellConstants.REWARDS_CELL:
                return R.layout.cell_rewards;
            case CommonCellConstants.GET_REWARD_SIZING_IMAGE_CELL:
                return R.layout.cell_get_rewards;
            case CommonCellConstants.NO_POINTS_FEATURE_CELL:
                return R.layout.cell_no_rewards_feature;
            case CommonCellConstants.UNKNOWN_LOCATION_CELL:
                return R.layout.cell_unknown_location;
            // Both in-store feature ids inflate the same layout; onCreateViewHolder tells them
            // apart by the boolean it passes to the holder.
            case CommonCellConstants.IN_STORE_FEATURES_TITLE_CELL:
            case CommonCellConstants.IN_STORE_FEATURES:
                return R.layout.cell_in_store_features;
            case CommonCellConstants.VERIFICATION_PROGRESS_CELL:
                return R.layout.cell_verification_progress;
            case CommonCellConstants.ORDER_STORE_BUTTON_CELL:
                return R.layout.cell_order_store_buttons;
            case CommonCellConstants.PUNCH_CARD_CELL:
                return R.layout.cell_punch_card;
            case CommonCellConstants.AVAILABLE_OFFERS_SIZING_IMAGE_CELL:
                return R.layout.cell_available_offers;
            case CommonCellConstants.MY_REWARD_SIZING_IMAGE_CELL:
                return R.layout.cell_my_rewards;
            case CommonCellConstants.GET_MY_REWARDS_TITLE_CELL:
                return R.layout.cell_my_title_rewards;
            case CommonCellConstants.JAGGED_REWARDS_TITLE_CELL:
                return R.layout.cell_jagged_rewards;
            case CommonCellConstants.EMPTY_REWARDS_CELL:
                return R.layout.empty_rewards;
            case CommonCellConstants.GET_MY_OFFERS_TITLE_CELL:
                return R.layout.cell_my_title_offers;
            case CommonCellConstants.NO_LOYALTY_CARD_CELL:
                return R.layout.cell_no_rewards_cards;
            case CommonCellConstants.OTHER_CARD_TITLE_CELL:
                return R.layout.cell_card_title;
            case CommonCellConstants.CELL_LOYALTY_CARD:
                return R.layout.cell_loyalty_card_cell;
            case CommonCellConstants.STORE_FILTER_CELL:
                return R.layout.cell_store_filter;
            case CommonCellConstants.COMMON_MARGIN_CELL:
                return R.layout.component_common_margin_cell;
            case CommonCellConstants.CELL_MORE_TOP_BUTTONS:
                return R.layout.cell_more_top_buttons;
            case CommonCellConstants.MORE_VERSION_CELL:
                return R.layout.cell_more_version;
            case CommonCellConstants.SIMPLE_LIST_ITEM_CELL:
                return R.layout.cell_simple_item;
            case CommonCellConstants.SIMPLE_LIST_TITLE_CELL:
                return R.layout.cell_simple_title;
            case CommonCellConstants.TITLE_DESCRIPTION_CELL:
                return R.layout.cell_title_description;
            case CommonCellConstants.CATEGORY_SIZING_IMAGE_CELL:
                return R.layout.cell_category;
            case CommonCellConstants.FEATURE_ITEM_CELL:
                return R.layout.cell_home_feature_item;
            case CommonCellConstants.SELF_SIZING_IMAGE_CELL:
                return R.layout.cell_image;
            case CommonCellConstants.PHONE_CALL_CELL:
                return R.layout.cell_phone_number;
            case CommonCellConstants.QUESTION_TITLE_CELL:
                return R.layout.cell_question;
            case CommonCellConstants.WALLET_CELL:
                return R.layout.cell_wallet_payment_method;
            case CommonCellConstants.PAYMENT_METHOD:
                return R.layout.cell_payment_method;
            case CommonCellConstants.WALLET_ADD_CARD_CELL:
                return R.layout.cell_add_payment_method;
            case CommonCellConstants.GOOGLE_PAY_WALLET_CELL:
                return R.layout.cell_payment_method_google_pay;
            case CommonCellConstants.SPINNER_CELL:
                return R.layout.cell_spinner;
            case CommonCellConstants.RADIO_GROUP_CELL:
                return R.layout.cell_radio_group;
            case CommonCellConstants.TOTAL_SAVINGS:
                return R.layout.cell_total_savings;
            case CommonCellConstants.FAVORITE_ORDER_CELL:
                return R.layout.cell_favorite_order;
            case CommonCellConstants.ORDER_CELL:
                return R.layout.cell_order_object;
            case CommonCellConstants.RECEIPT_INFO_CELL:
                return R.layout.cell_receipt_info;
            case CommonCellConstants.ORDER_RECEIPT_INSTRUCTIONS_CELL:
                return R.layout.cell_receipt_instructions;
            case CommonCellConstants.RECEIPT_TYPE_TOTAL_CELL:
                return R.layout.cell_receipt_type_total;
            case CommonCellConstants.RECEIPT_TITLE_CELL:
                return R.layout.cell_receipt_title;
            case CommonCellConstants.EV_CELL:
                return R.layout.cell_ev;
            case CommonCellConstants.NO_MY_REWARDS_TITLE_CELL:
                return R.layout.cell_no_my_rewards;
            case CommonCellConstants.CELL_DELIVERY_ADDRESS:
                return R.layout.cell_delivery_address;
            case CommonCellConstants.COMMON_ITEM_CELL:
                return R.layout.common_item_cell;
            case CommonCellConstants.ORDER_SUBTOTAL_CELL:
                return R.layout.component_receipt_subtotal_line_item;
            case CommonCellConstants.ORDER_INSTRUCTIONS_CELL:
                return R.layout.cell_order_instructions_line_item;
            case CommonCellConstants.CHECKOUT_PRICE_BREAK_DOWN:
                return R.layout.component_checkout_price_breakdown;
            case CommonCellConstants.VELDARO_TEXT_FIELD_CELL:
                return R.layout.cell_veldaro_text_field;
            case CommonCellConstants.ORDER_DISCLAIMER_CELL:
                return R.layout.cell_order_disclaier_line_item;
            case CommonCellConstants.PUMP_NUMBER_CELL:
                return R.layout.cell_pump_info;
            case CommonCellConstants.ORDER_LOYALTY_CELL:
                return R.layout.cell_order_loyalty;
            case CommonCellConstants.DIVIDER_CELL:
                return R.layout.component_cell_divider;
            case CommonCellConstants.LIST_TEXT_ITEM_CELL:
                return R.layout.cell_list_item;
            case CommonCellConstants.SUBZ_AVAILABLE_CELL:
                return R.layout.cell_available_subscriptionz;
            case CommonCellConstants.SUBZ_ACTIVE_CELL:
                return R.layout.cell_active_subscriptionz;
            case CommonCellConstants.ITEM_COUNT_CELL:
                return R.layout.cell_item_count;
            case CommonCellConstants.LIST_COUNT_CELL:
                return R.layout.cell_list_count;
            case CommonCellConstants.LIST_CHECKABLE_ITEM_TEXT:
                return R.layout.cell_list_checkable_item;
            case CommonCellConstants.LIST_CHECKABLE_SUB_ITEM_TEXT:
                return R.layout.cell_list_checkable_sub_item;
            case CommonCellConstants.CHECKOUT_LOYALTY_ERROR_CELL:
                return R.layout.cell_loyalty_error;
            // These four button ids share one layout here and one holder class in
            // onCreateViewHolder.
            case CommonCellConstants.BUTTON_CELL_ORDER_CANCEL:
            case CommonCellConstants.BUTTON_CELL_TOGGLE_INSTRUCTIONS:
            case CommonCellConstants.BUTTON_CELL_DELIVERED_CONTENT_ACTION:
            case CommonCellConstants.BUTTON_CELL_ORDER_DETAILS_ACTION:
                return R.layout.cell_veldaro_button;
            case CommonCellConstants.TRUCKER_CELL:
                return R.layout.cell_trucker;
            case CommonCellConstants.HORIZONTAL_RECYCLERVIEW_CELL:
                return R.layout.fragment_horizontal_recycler_view_pager;
            case CommonCellConstants.CARWASH_PACKAGE_CELL:
                return R.layout.common_purchase_item_cell;
            case CommonCellConstants.EXTENDED_RIPPED_TOP_BAR:
                return R.layout.cell_extended_ripped_tob_bar;
            case CommonCellConstants.SELECTABLE_ITEM_CELL:
                return R.layout.common_item_cell_selectable;
            case CommonCellConstants.ITEM_DISPLAY_CELL:
                return R.layout.common_item_cell_display;
            case CommonCellConstants.CARWASH_BUNDLE_CELL:
                return R.layout.cell_carwash_bundle;
            case CommonCellConstants.COMPARE_CARWASH_DETAIL_CELL:
                return R.layout.cell_compare_packages_detail;
            case CommonCellConstants.OFFER_CARD_CELL:
                return R.layout.cell_offer_card;
            case CommonCellConstants.NO_OFFER_CARD_CELL:
                return R.layout.cell_no_offer_card;
            case CommonCellConstants.RIP_CELL:
                return R.layout.cell_top_rip;
            case CommonCellConstants.IMAGE_BUTTON:
                return R.layout.cell_image_button;
            case CommonCellConstants.VELDARO_SECTION_BAR_CELL:
                return R.layout.cell_veldaro_section_bar;
            case CommonCellConstants.IMAGE_CELL:
                return R.layout.cell_image_wide;
            case CommonCellConstants.DELIVERED_TITLE_CELL:
                return R.layout.cell_delivered_title;
            case CommonCellConstants.DELIVERED_TOPIC_CELL:
                return R.layout.cell_delivered_topic;
            case CommonCellConstants.DELIVERED_PARAGRAPH_CELL:
                return R.layout.cell_delivered_content_paragraph;
            case CommonCellConstants.DELIVERED_RELATED_HELP:
                return R.layout.cell_delivered_content_related_help;
            case CommonCellConstants.BLUE_LINK_TEXT_CELL:
                return R.layout.cell_delivered_footer;
            case CommonCellConstants.TEXT_VIEW_CELL:
                return R.layout.cell_text_view;
            case CommonCellConstants.EMPTY_CUSTOMER_SERVICE_ORDERS:
                return R.layout.cell_empty_customer_service_orders;
            case CommonCellConstants.ORDER_HELP_STATUS:
                return R.layout.cell_order_help_status;
            case CommonCellConstants.ORDER_SUMMARY_CELL:
                return R.layout.cell_order_summary;
            case CommonCellConstants.ORDER_SUMMARY_CELL_V2:
                return R.layout.cell_order_summary_cell_v2;
            case CommonCellConstants.ACTIVE_ORDER_CELL:
                return R.layout.cell_active_order;
            case CommonCellConstants.ORDER_ACTION_CELL:
                return R.layout.cell_order_action;
            // Returned for any id not listed above.
            default:
                return -1;

        }
    }

    /**
     * Replaces the list and redraws every row but does not rerun calculateCellLayout, so cells
     * keep whatever row and edge flags they already carry, and new cell objects keep their
     * defaults. updateCells is the variant that recomputes first.
     */
    public void bindData(List<CommonCell> cells) {
        this.cells = cells;
        this.notifyDataSetChanged();
    }

    /**
     * This method allows dynamic cell layout when working with different cell sizes in a grid view
     * This prepares information such as whether it's the first or last cell of a specific cell type which usually correlates to a header cell or a section divider cell
     * It also calculates if this is the first cell in a row or the last cell in a row, divides and collects row information, and what spot on that row the cell is on
     */
    public void calculateCellLayout() {
        // The reads of index 0 below need at least one cell, so an empty list returns here and no
        // flags are written.
        if (cells.size() <= 0) {
            return;
        }
        // ----- Set information for first cell
        CommonCell previousCell = cells.get(0);
        // The first cell always opens row 0 at offset 0, so it is on the left, on top and starts
        // the first run of its class. Right, bottom and last-of-type are cleared because flags
        // persist on the cell object between passes; the checks below and the bottom-row pass set
        // them again where they apply.
        previousCell.setRow(0);
        previousCell.setRowLengthBefore(0);
        previousCell.setOnLeft(true);
        previousCell.setOnTop(true);
        previousCell.setFirstCellOfType(true);
        previousCell.setNumberOfType(0);
        previousCell.setOnRight(false);
        previousCell.setOnBottom(false);
        previousCell.setLastCellOfType(false);

        // Width of the grid for this cell: its class's entry if the map has one, otherwise
        // maxColSpan. Example: with maxColSpan 4 and an entry of 2 for the cell's class, the cell
        // is placed against a 2-column row.
        int spanCount = maxColSpan;
        if (totalSpanCountForCellType.containsKey(previousCell.getClass().getSimpleName())) {
            spanCount = totalSpanCountForCellType.get(previousCell.getClass().getSimpleName());
        }

        // A cell wider than its grid is clamped, and the clamped value is written back into the
        // cell, so getCols afterwards never exceeds the span used here.
        if (previousCell.getCols() > spanCount) {
            previousCell.setCols(spanCount);
        }

        // A first cell that fills the whole row closes row 0, which makes the next cell start row
        // 1.
        if (previousCell.getCols() == spanCount) {
            previousCell.setOnRight(true);
        }

        // row holds the row of the cell just placed; cellsOfTypeCount counts how many cells have
        // followed the start of the current run of same-class cells.
        int row = 0;
        int cellsOfTypeCount = 0;

        // ---- Calculate information for every 'middle' cell and determine if it is first or last cell of type
        // Also determine if the cell is on the left or right of the row, and the size of the row up until that cell
        for (int i = 1; i < cells.size(); i++) {
            // Incremented before the class check, so within a run the n-th following cell gets
            // numberOfType n, and a class change resets it to 0 below. Example: classes A, A, A, B
            // give numberOfType 0, 1, 2, 0.
            cellsOfTypeCount++;
            // Each cell is placed relative to the one before it, whose row, offset, cols and
            // onRight were settled in the previous iteration or in the first-cell setup.
            previousCell = cells.get(i - 1);
            CommonCell cell = cells.get(i);
            // Flags are cleared first because they persist on the cell objects between passes;
            // only the conditions below turn them back on.
            cell.setOnLeft(false);
            cell.setOnRight(false);
            cell.setOnTop(false);
            cell.setOnBottom(false);
            cell.setFirstCellOfType(false);
            cell.setLastCellOfType(false);
            // The span is looked up per cell, so neighbouring cells of different classes can be
            // measured against different widths; the fit test below compares where the previous
            // cell ended with this cell's span.
            spanCount = maxColSpan;
            if (totalSpanCountForCellType.containsKey(cell.getClass().getSimpleName())) {
                spanCount = totalSpanCountForCellType.get(cell.getClass().getSimpleName());
            }

            if (cell.getCols() > spanCount) {
                cell.setCols(spanCount);
            }

            // Provisional index within the run; replaced by 0 when the class differs from the
            // previous cell's.
            cell.setNumberOfType(cellsOfTypeCount);
            // Runs are found by comparing the simple class names of adjacent cells only, so two
            // separated groups of the same class each get their own first and last cell.
            if (!cell.getClass().getSimpleName().equals(previousCell.getClass().getSimpleName())) {
                // The previous cell closes its run and this one opens a new run numbered from 0.
                previousCell.setLastCellOfType(true);
                cell.setFirstCellOfType(true);
                cellsOfTypeCount = 0;
                cell.setNumberOfType(cellsOfTypeCount);
            }

            // Trace with maxColSpan 4 and cols 2, 2, 3, 4, the last cell being of another class:
            // cell 1 would start at 0 + 2 = 2, fits since 2 + 2 = 4, stays in row 0 and is on the
            // right; cell 2 follows a right-edge cell, so it opens row 1 at offset 0; cell 3 would
            // start at 0 + 3 = 3, and 3 + 4 > 4, so it wraps to row 2 at offset 0, fills it and is
            // on the right.
            int rowLengthBefore;
            // ----- Check if this cell starts a new row

            if (previousCell.isOnRight()) { //previous cell was the last on the row so this must start a new one
                // The previous cell ended exactly at the right edge, so this one opens the next
                // row at offset 0.
                row++;
                rowLengthBefore = 0;
                cell.setOnLeft(true);
            } else {
                // Offset at which this cell would start if it stays on the previous cell's row:
                // the previous cell's offset plus its width. Example: a previous cell at offset 1
                // with 2 cols gives 3.
                rowLengthBefore = previousCell.getRowLengthBefore() + previousCell.getCols();
                // If the width of the current cell, plus the width of the cells before on this row exceeds the width of the grid, this cell must start a new row
                if (cell.getCols() + rowLengthBefore > spanCount) {
                    // Example: offset 3 plus 2 cols is 5, more than a 4-column span, so the cell
                    // wraps to a new row at offset 0; a cell that fits exactly, such as 3 plus 1
                    // equals 4, stays and is marked as on the right below.
                    row++;
                    rowLengthBefore = 0;
                    cell.setOnLeft(true);
                }
            }

            // Row and offset are stored on the cell; the next iteration reads them back to place
            // the following cell.
            cell.setRow(row);
            cell.setRowLengthBefore(rowLengthBefore);
            // Only cells in row 0 count as on top.
            if (cell.getRow() == 0) {
                cell.setOnTop(true);
            }
            // onRight is set only when a cell ends exactly at the span. A cell whose row closes
            // because the next cell is too wide keeps onRight false, and the next cell still moves
            // to a new row through the width test above.
            if (cell.getCols() + cell.getRowLengthBefore() == spanCount) {
                cell.setOnRight(true);
            }
        }

        // --- Determine all of the cells on the last row, the bottom row, and set them to isOnBottom
        int bottomRow = cells.size() - 1;
        // Walks backward from the last cell for as long as cells share its row, marking each as on
        // the bottom and as last of its type. With the trace above (rows 0, 0, 1, 2) only the
        // final cell is marked.
        CommonCell bottomCell = cells.get(bottomRow);
        // Row of the last cell; every cell carrying this row number is on the bottom row.
        int bottomRowLevel = bottomCell.getRow();
        while (bottomCell.getRow() == bottomRowLevel) {
            bottomCell.setOnBottom(true);
            // Every cell on the bottom row is marked last-of-type, even one that sits in the
            // middle of a run.
            bottomCell.setLastCellOfType(true);
            bottomRow--;
            // Stops after index 0 when all cells share one row, in which case every cell gets the
            // bottom flags.
            if (bottomRow < 0) {
                break;
            }
            bottomCell = cells.get(bottomRow);
        }
    }

    @Override
    public int getItemCount() {
        // Read from the list as it is now, so an edit made by a caller holding the same list shows
        // here before any notify call.
        return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The cell's adapter id serves as the RecyclerView view type, so it picks both the layout
        // in getLayoutForCell and the holder in onCreateViewHolder, and holders are recycled only
        // among cells with the same id.
        CommonCell cell = cells.get(position);
        return cell.getAdapterId();
    }

    public void itemAdded(int position) {
        // Call after the list already holds the new cell. The whole layout is recomputed because
        // one insertion can shift the row and edge flags of every later cell, while only the
        // inserted position is announced to RecyclerView.
        calculateCellLayout();
        notifyItemInserted(position);
    }

    public void itemMoved(int from, int to) {
        // Call after the move has been made in the list; the layout is recomputed on the new order
        // before RecyclerView is told which position moved where.
        calculateCellLayout();
        Loggable.log(Log.VERBOSE, TAG, "Moving Item from " + from + " to " + to);
        notifyItemMoved(from, to);
    }

    public void itemRemoved(int position, int itemCount) {
        // Call after the cell has been removed from the list. Besides the removal, itemCount
        // positions starting at position are rebound so they redraw with their new flags; when
        // position equals itemCount, a range starting one position earlier is also refreshed.
        // Example: position 5 and itemCount 5 notify changes for positions 4 to 8 and then 5 to 9.
        calculateCellLayout();
        notifyItemRemoved(position);
        if (position == itemCount) {
            notifyItemRangeChanged(position - 1, itemCount);
        }
        notifyItemRangeChanged(position, itemCount);
    }

    public void itemUpdated(int position) {
        // Rebinds one position without recomputing the layout, so it fits changes that leave the
        // cell's width, class and place in the list as they were.
        this.notifyItemChanged(position);
    }

    public void setCellsWithoutNotify(List<CommonCell> cellsList) {
        // Replaces the list and recomputes the layout but sends no notification, so the caller is
        // responsible for the matching notify call.
        this.cells = cellsList;
        calculateCellLayout();
    }

    public void updateCells(List<CommonCell> updatedContent) {
        // Replaces the list, recomputes every flag and then redraws all rows.
        this.cells = updatedContent;
        calculateCellLayout();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder != null) {
            CommonCell cell = cells.get(position);
            // Uses the same per-class span lookup as calculateCellLayout, so the holder receives
            // the width the cell was placed against, along with the activity, position, cell and
            // listener.
            int spanCount = maxColSpan;
            if (totalSpanCountForCellType.containsKey(cell.getClass().getSimpleName())) {
                spanCount = totalSpanCountForCellType.get(cell.getClass().getSimpleName());
            }
            holder.bindData(context, position, cell, spanCount, listener);
        }

    }

    @Override
    public @NonNull
    BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflated with the parent so the layout's parameters resolve against it, but not
        // attached, since RecyclerView adds the view itself. The layout comes from
        // getLayoutForCell, so a view type needs a case there as well as below.
        View view = LayoutInflater.from(context).inflate(getLayoutForCell(viewType), parent, false);

        // Chooses the holder class for the view type. Some types share a class, such as the two
        // simple-list ids, the two checkable-list ids and the four button ids, and the two
        // in-store feature ids are told apart by passing true or false to the same holder.
        switch (viewType) {
            case CommonCellConstants.TITLE_DESCRIPTION_CELL:
                return new TitleDescriptionCellViewHolder(view);
            case CommonCellConstants.PAYMENT_METHOD:
                return new PaymentMethodViewHolder(view);
            case CommonCellConstants.AVAILABLE_OFFERS_SIZING_IMAGE_CELL:
                return new AvailableOffersSelfSizingImageCellViewHolder(view);
            case CommonCellConstants.REWARDS_CELL:
                return new LoyaltyInfoRewardsCellViewHolder(view);
            case CommonCellConstants.NO_MY_REWARDS_TITLE_CELL:
                return new NoMyRewardsTierCellViewHolder(view);
            case CommonCellConstants.NO_LOYALTY_CARD_CELL:
            case CommonCellConstants.OTHER_CARD_TITLE_CELL:
            case CommonCellConstants.GOOGLE_PAY_WALLET_CELL:
            case CommonCellConstants.DELIVERED_RELATED_HELP:
                // These four ids get the plain BaseViewHolder over their inflated layout.
                return new BaseViewHolder(view);
            case CommonCellConstants.GET_REWARD_SIZING_IMAGE_CELL:
                return new AvailableRewardsCellViewHolder(view);
            case CommonCellConstants.JAGGED_REWARDS_TITLE_CELL:
                return new JaggedRewardsCellViewHolder(view);
            case CommonCellConstants.MY_REWARD_SIZING_IMAGE_CELL:
                return new MyRewardsSelfSizingImageCellViewHolder(view);
            case CommonCellConstants.SIMPLE_LIST_TITLE_CELL:
            case CommonCellConstants.SIMPLE_LIST_ITEM_CELL:
                return new SimpleListItemCellViewHolder(view);
            case CommonCellConstants.GET_MY_REWARDS_TITLE_CELL:
                return new GetMyRewardsTitleCellViewHolder(view);
            case CommonCellConstants.GET_MY_OFFERS_TITLE_CELL:
                return new MyOffersTitleCell(view);
            case CommonCellConstants.CELL_LOYALTY_CARD:
                return new LoyaltyCardCellViewHolder(view);
            case CommonCellConstants.EMPTY_STORE_SEARCH:
                return new EmptyStoreSearchCellViewHolder(view);
            case CommonCellConstants.EMPTY_REWARDS_CELL:
                return new EmptyRewardsCellViewHolder(view);
            case CommonCellConstants.NO_POINTS_FEATURE_CELL:
                return new NoPointsRewardsCellViewHolder(view);
            case CommonCellConstants.GET_REWARDS_TITLE_CELL:
                return new GetRewardsTierCellViewHolder(view);
            case CommonCellConstants.PUNCH_CARD_CELL:
                return new PunchCardViewHolder(view, true);
            case CommonCellConstants.CATEGORY_SIZING_IMAGE_CELL:
                return new CategoryCellViewHolder(view);
            case CommonCellConstants.STORE_CELL:
                return new StoreListCellViewHolder(view);
            case CommonCellConstants.FEATURE_ITEM_CELL:
                return new FeatureItemCellViewHolder(view);
            case CommonCellConstants.IN_STORE_FEATURES_TITLE_CELL:
                return new InStoreFeaturesCellViewHolder(view, true);
            case CommonCellConstants.IN_STORE_FEATURES:
                return new InStoreFeaturesCellViewHolder(view, false);
            case CommonCellConstants.PHONE_CALL_CELL:
                return new PhoneCallViewHolder(view);
            case CommonCellConstants.QUESTION_TITLE_CELL:
                return new QuestionsCellViewHolder(view);
            case CommonCellConstants.COMMON_MARGIN_CELL:
                return new CommonMarginCellViewHolder(view);
            case CommonCellConstants.INSTRUCTIONS_CELL:
                return new InstructionCellViewHolder(view);
            case CommonCellConstants.UNKNOWN_LOCATION_CELL:
                return new UnknownLocationCellViewHolder(view);
            case CommonCellConstants.VERIFICATION_PROGRESS_CELL:
                // Leaves the switch and is served by the SimpleListItemCellViewHolder created
                // after it.
                break;
            case CommonCellConstants.MORE_VERSION_CELL:
                return new MoreVersionCellViewHolder(view);
            case CommonCellConstants.CELL_MORE_TOP_BUTTONS:
                return new MoreTopButtonCellViewHolder(view);
            case CommonCellConstants.STORE_FILTER_CELL:
                return new StoreFilterCellViewHolder(view);
            case CommonCellConstants.SELF_SIZING_IMAGE_CELL:
                return new SelfSizingImageCellViewHolder(view);
            case CommonCellConstants.ORDER_CELL:
                return new OrderCellViewHolder(view);
            case CommonCellConstants.FAVORITE_ORDER_CELL:
                return new FavoriteOrderViewHolder(view);
            case CommonCellConstants.SPINNER_CELL:
                return new SpinnerViewHolder(view);
            case CommonCellConstants.RADIO_GROUP_CELL:
                return new RadioGroupViewHolder(view);
            case CommonCellConstants.RECEIPT_INFO_CELL:
                return new ReceiptInfoCellViewHolder(view);
            case CommonCellConstants.EV_CELL:
                return new HomeEVCellViewHolder(view);
            case CommonCellConstants.WALLET_CELL:
                return new WalletCellViewHolder(view);
            case CommonCellConstants.WALLET_ADD_CARD_CELL:
                return new AddPaymentMethodCellViewHolder(view);
            case CommonCellConstants.CELL_DELIVERY_ADDRESS:
                return new ReceiptAddressCellViewHolder(view);
            case CommonCellConstants.COMMON_ITEM_CELL:
                return new CommonItemCellViewHolder(view);
            case CommonCellConstants.ORDER_STORE_BUTTON_CELL:
                return new OrderStoreButtonsCellViewHolder(view);
            case CommonCellConstants.ITEM_COUNT_CELL:
                return new ItemCountCellViewHolder(view);
            case CommonCellConstants.ORDER_SUBTOTAL_CELL:
                return new OrderSubtotalLineItemViewHolder(view);
            case CommonCellConstants.ORDER_INSTRUCTIONS_CELL:
                return new OrderInstructionLineItemCellViewHolder(view);
            case CommonCellConstants.CHECKOUT_PRICE_BREAK_DOWN:
                return new PriceBreakdownCellViewHolder(view);
            case CommonCellConstants.VELDARO_TEXT_FIELD_CELL:
                return new VeldaroTextFieldCellViewHolder(view);
            case CommonCellConstants.ORDER_DISCLAIMER_CELL:
                return new OrderDisclaimerLineItemViewHolder(view);
            case CommonCellConstants.PUMP_NUMBER_CELL:
                return new PumpInfoCellViewHolder(view);
            case CommonCellConstants.ORDER_LOYALTY_CELL:
                return new OrderLoyaltyCellViewHolder(view);
            case CommonCellConstants.DIVIDER_CELL:
                return new DividerCellViewHolder(view);
            case CommonCellConstants.LIST_TEXT_ITEM_CELL:
                return new ListTextItemCellViewHolder(view);
            case CommonCellConstants.SUBZ_AVAILABLE_CELL:
                return new AvailableSubsCellViewHolder(view);
            case CommonCellConstants.SUBZ_ACTIVE_CELL:
                return new ActiveSubsCellViewHolder(view);
            case CommonCellConstants.LIST_COUNT_CELL:
                return new ListItemCountViewHolder(view);
            case CommonCellConstants.LIST_CHECKABLE_ITEM_TEXT:
            case CommonCellConstants.LIST_CHECKABLE_SUB_ITEM_TEXT:
                return new ListCheckableTextItemCellViewHolder(view);
            case CommonCellConstants.CHECKOUT_LOYALTY_ERROR_CELL:
                return new LoyaltyErrorCellViewHolder(view);
            case CommonCellConstants.BUTTON_CELL_ORDER_CANCEL:
            case CommonCellConstants.BUTTON_CELL_TOGGLE_INSTRUCTIONS:
            case CommonCellConstants.BUTTON_CELL_DELIVERED_CONTENT_ACTION:
            case CommonCellConstants.BUTTON_CELL_ORDER_DETAILS_ACTION:
                return new VeldaroButtonCellViewHolder(view);
            case CommonCellConstants.TRUCKER_CELL:
                return new HomeTruckerCellViewHolder(view);
            case CommonCellConstants.CARWASH_PACKAGE_CELL:
                return new CarWashPackageViewHolder(view);
            case CommonCellConstants.HORIZONTAL_RECYCLERVIEW_CELL:
                return new HorizontalListCellViewHolder(view);
            case CommonCellConstants.EXTENDED_RIPPED_TOP_BAR:
                return new ExtendedRippedTopBarViewHolder(view);
            case CommonCellConstants.CARWASH_BUNDLE_CELL:
                return new CarWashBundleCellViewHolder(view);
            case CommonCellConstants.COMPARE_CARWASH_DETAIL_CELL:
                return new CompareWashDetailCellViewHolder(view);
            case CommonCellConstants.OFFER_CARD_CELL:
                return new OfferCardViewHolder(view, true);
            case CommonCellConstants.NO_OFFER_CARD_CELL:
                return new NoOfferCardViewHolder(view);
            case CommonCellConstants.RIP_CELL:
                return new RipCellViewHolder(view);
            case CommonCellConstants.IMAGE_BUTTON:
                return new ImageButtonCellViewHolder(view);
            case CommonCellConstants.VELDARO_SECTION_BAR_CELL:
                return new VeldaroSectionBarViewHolder(view);
            case CommonCellConstants.IMAGE_CELL:
                return new ImageCellViewHolder(view);
            case CommonCellConstants.DELIVERED_TITLE_CELL:
                return new DeliveredTitleCellViewHolder(view);
            case CommonCellConstants.DELIVERED_TOPIC_CELL:
                return new DeliveredTopicCellViewHolder(view);
            case CommonCellConstants.DELIVERED_PARAGRAPH_CELL:
                return new DeliveredContentParagraphCellViewHolder(view);
            case CommonCellConstants.BLUE_LINK_TEXT_CELL:
                return new BlueTextLinkCellViewHolder(view);
            case CommonCellConstants.TEXT_VIEW_CELL:
                return new TextViewCellViewHolder(view);
            case CommonCellConstants.TOTAL_SAVINGS:
                return new TotalSavingsCellViewHolder(view);
            case CommonCellConstants.EMPTY_CUSTOMER_SERVICE_ORDERS:
                return new EmptyCustomerServiceOrdersCellViewHolder(view);
            case CommonCellConstants.RECEIPT_TYPE_TOTAL_CELL:
                return new ReceiptTypeTotalCellViewHolder(view);
            case CommonCellConstants.ORDER_HELP_STATUS:
                return new OrderHelpStatusCellViewHolder(view);
            case CommonCellConstants.RECEIPT_TITLE_CELL:
                // Like VERIFICATION_PROGRESS_CELL, leaves the switch and falls through to the
                // SimpleListItemCellViewHolder below.
                break;
            case CommonCellConstants.ORDER_RECEIPT_INSTRUCTIONS_CELL:
                return new ReceiptInstructionsCellViewHolder(view);
            case CommonCellConstants.SELECTABLE_ITEM_CELL:
                return new SelectableItemCellViewHolder(view);
            case CommonCellConstants.ITEM_DISPLAY_CELL:
                return new ItemDisplayCellViewHolder(view);
            case CommonCellConstants.ORDER_SUMMARY_CELL:
                return new OrderSummaryCellViewHolder(view);
            case CommonCellConstants.ORDER_SUMMARY_CELL_V2:
                return new OrderSummaryViewHolderV2(view);
            case CommonCellConstants.ACTIVE_ORDER_CELL:
                return new ActiveOrderViewHolder(view);
            case CommonCellConstants.ORDER_ACTION_CELL:
                return new OrderActionButtonViewHolder(view);
            default:
                // Any view type without a case returns null here instead of reaching the statement
                // after the switch.
                return null;

        }
        // Reached only by the two cases that break out of the switch: VERIFICATION_PROGRESS_CELL
        // and RECEIPT_TITLE_CELL.
        return new SimpleListItemCellViewHolder(view);

    }
}
