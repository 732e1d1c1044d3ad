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
 * RecyclerView adapter that lays out CommonCell items in a grid of maxColSpan columns. Each cell's
 * adapter id is its view type, and that id must have a case in both getLayoutForCell and
 * onCreateViewHolder. Grid position flags (row, offset, left/right/top/bottom, first/last of type)
 * are stored on the cells by calculateCellLayout.
 */
public class BaseGridViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    /**
     * The tag is the runtime class name, so subclasses log under their own names.
     */
    public final String TAG = getClass().getSimpleName();
    protected BaseActivity context;
    protected List<CommonCell> cells;
    /**
     * Maps a cell's simple class name to the column count used for that cell instead of
     * maxColSpan. When a map is passed in, this field holds that same map object.
     */
    protected HashMap<String, Integer> totalSpanCountForCellType = new HashMap<>();
    protected int maxColSpan = 0;
    protected GridRecyclerViewFragment.GridViewListener listener;

    public BaseGridViewAdapter(BaseActivity context, List<CommonCell> cells, int colSpan, @Nullable HashMap<String, Integer> spanCountPerCell, GridRecyclerViewFragment.GridViewListener gridListener) {
        this.context = context;
        this.cells = cells;
        if (spanCountPerCell != null) {
            totalSpanCountForCellType = spanCountPerCell;
        }
        this.maxColSpan = colSpan;
        this.listener = gridListener;
        // Layout data is computed once here. Later list changes must go through a method that
        // calls calculateCellLayout again, or the cells keep stale positions.
        calculateCellLayout();
    }

    @LayoutRes
    public static int getLayoutForCell(int cellType) {
        switch (cellType) {
            case 58:
                return R.layout.cell_empty_store_search_results;
            case 25:
                return R.layout.cell_store;
            case 33:
                return R.layout.cell_instructions;
            case 39:
                return R.layout.cell_rewards_title;
            case 4:
                return R.layout.cell_rewards;
            case 9:
                return R.layout.cell_get_rewards;
            case 40:
                return R.layout.cell_no_rewards_feature;
            case 37:
                return R.layout.cell_unknown_location;
            case 41:
            case 63:
                return R.layout.cell_in_store_features;
            case 64:
                return R.layout.cell_verification_progress;
            case 65:
                return R.layout.cell_order_store_buttons;
            case 106:
                return R.layout.cell_punch_card;
            case 12:
                return R.layout.cell_available_offers;
            case 8:
                return R.layout.cell_my_rewards;
            case 54:
                return R.layout.cell_my_title_rewards;
            case 53:
                return R.layout.cell_jagged_rewards;
            case 55:
                return R.layout.empty_rewards;
            case 56:
                return R.layout.cell_my_title_offers;
            case 13:
                return R.layout.cell_no_rewards_cards;
            case 5:
                return R.layout.cell_card_title;
            case 57:
                return R.layout.cell_loyalty_card_cell;
            case 34:
                return R.layout.cell_store_filter;
            case 30:
                return R.layout.component_common_margin_cell;
            case 14:
                return R.layout.cell_more_top_buttons;
            case 18:
                return R.layout.cell_more_version;
            case 15:
                return R.layout.cell_simple_item;
            case 16:
                return R.layout.cell_simple_title;
            case 11:
                return R.layout.cell_title_description;
            case 2:
                return R.layout.cell_category;
            case 38:
                return R.layout.cell_home_feature_item;
            case 1:
                return R.layout.cell_image;
            case 35:
                return R.layout.cell_phone_number;
            case 36:
                return R.layout.cell_question;
            case 31:
                return R.layout.cell_wallet_payment_method;
            case 22:
                return R.layout.cell_payment_method;
            case 32:
                return R.layout.cell_add_payment_method;
            case 77:
                return R.layout.cell_payment_method_google_pay;
            case 27:
                return R.layout.cell_spinner;
            case 26:
                return R.layout.cell_radio_group;
            case 76:
                return R.layout.cell_total_savings;
            case 29:
                return R.layout.cell_favorite_order;
            case 68:
                return R.layout.cell_order_object;
            case 7:
                return R.layout.cell_receipt_info;
            case 69:
                return R.layout.cell_receipt_instructions;
            case 100:
                return R.layout.cell_receipt_type_total;
            case 6:
                return R.layout.cell_receipt_title;
            case 86:
                return R.layout.cell_ev;
            case 52:
                return R.layout.cell_no_my_rewards;
            case 59:
                return R.layout.cell_delivery_address;
            case 61:
                return R.layout.common_item_cell;
            case 47:
                return R.layout.component_receipt_subtotal_line_item;
            case 48:
                return R.layout.cell_order_instructions_line_item;
            case 71:
                return R.layout.component_checkout_price_breakdown;
            case 49:
                return R.layout.cell_veldaro_text_field;
            case 50:
                return R.layout.cell_order_disclaier_line_item;
            case 51:
                return R.layout.cell_pump_info;
            case 43:
                return R.layout.cell_order_loyalty;
            case 44:
                return R.layout.component_cell_divider;
            case 92:
                return R.layout.cell_list_item;
            case 45:
                return R.layout.cell_available_subscriptionz;
            case 46:
                return R.layout.cell_active_subscriptionz;
            case 66:
                return R.layout.cell_item_count;
            case 67:
                return R.layout.cell_list_count;
            case 90:
                return R.layout.cell_list_checkable_item;
            case 91:
                return R.layout.cell_list_checkable_sub_item;
            case 70:
                return R.layout.cell_loyalty_error;
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                return R.layout.cell_veldaro_button;
            case 72:
                return R.layout.cell_trucker;
            case 10:
                return R.layout.fragment_horizontal_recycler_view_pager;
            case 73:
                return R.layout.common_purchase_item_cell;
            case 84:
                return R.layout.cell_extended_ripped_tob_bar;
            case 88:
                return R.layout.common_item_cell_selectable;
            case 89:
                return R.layout.common_item_cell_display;
            case 74:
                return R.layout.cell_carwash_bundle;
            case 75:
                return R.layout.cell_compare_packages_detail;
            case 102:
                return R.layout.cell_offer_card;
            case 103:
                return R.layout.cell_no_offer_card;
            case 95:
                return R.layout.cell_top_rip;
            case 105:
                return R.layout.cell_image_button;
            case 104:
                return R.layout.cell_veldaro_section_bar;
            case 97:
                return R.layout.cell_image_wide;
            case 79:
                return R.layout.cell_delivered_title;
            case 81:
                return R.layout.cell_delivered_topic;
            case 93:
                return R.layout.cell_delivered_content_paragraph;
            case 94:
                return R.layout.cell_delivered_content_related_help;
            case 80:
                return R.layout.cell_delivered_footer;
            case 96:
                return R.layout.cell_text_view;
            case 99:
                return R.layout.cell_empty_customer_service_orders;
            case 82:
                return R.layout.cell_order_help_status;
            case 83:
                return R.layout.cell_order_summary;
            case 108:
                return R.layout.cell_order_summary_cell_v2;
            case 107:
                return R.layout.cell_active_order;
            case 109:
                return R.layout.cell_order_action;
            default:
                // Unknown ids return -1, which is not a layout resource. onCreateViewHolder passes
                // it straight to inflate, so every id in use needs a case here.
                return -1;

        }
    }

    /**
     * Swaps the list and redraws without recomputing layout, so the new cells keep whatever row
     * and edge data they already carry.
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
        // An empty list leaves every cell untouched and returns. A null list is not handled here
        // and fails on size().
        if (cells.size() <= 0) {
            return;
        }
        // ----- Set information for first cell
        CommonCell previousCell = cells.get(0);
        // The first cell is always row 0, offset 0, top-left and first of its type. It is also
        // right-aligned when its clamped width fills the grid.
        previousCell.setRow(0);
        previousCell.setRowLengthBefore(0);
        previousCell.setOnLeft(true);
        previousCell.setOnTop(true);
        previousCell.setFirstCellOfType(true);
        previousCell.setNumberOfType(0);
        previousCell.setOnRight(false);
        previousCell.setOnBottom(false);
        previousCell.setLastCellOfType(false);

        int spanCount = maxColSpan;
        // Span lookup is keyed by the cell's simple class name, not by adapter id, so two cell
        // classes with the same simple name share one entry, and a class without an entry uses
        // maxColSpan.
        if (totalSpanCountForCellType.containsKey(previousCell.getClass().getSimpleName())) {
            spanCount = totalSpanCountForCellType.get(previousCell.getClass().getSimpleName());
        }

        // Cells wider than the grid are clamped in place, so this call changes the cell object
        // itself, and the smaller value is what later rows and binding see.
        if (previousCell.getCols() > spanCount) {
            previousCell.setCols(spanCount);
        }

        if (previousCell.getCols() == spanCount) {
            previousCell.setOnRight(true);
        }

        int row = 0;
        int cellsOfTypeCount = 0;

        // ---- Calculate information for every 'middle' cell and determine if it is first or last cell of type
        // Also determine if the cell is on the left or right of the row, and the size of the row up until that cell
        for (int i = 1; i < cells.size(); i++) {
            cellsOfTypeCount++;
            previousCell = cells.get(i - 1);
            CommonCell cell = cells.get(i);
            cell.setOnLeft(false);
            cell.setOnRight(false);
            cell.setOnTop(false);
            cell.setOnBottom(false);
            cell.setFirstCellOfType(false);
            cell.setLastCellOfType(false);
            spanCount = maxColSpan;
            if (totalSpanCountForCellType.containsKey(cell.getClass().getSimpleName())) {
                spanCount = totalSpanCountForCellType.get(cell.getClass().getSimpleName());
            }

            if (cell.getCols() > spanCount) {
                cell.setCols(spanCount);
            }

            cell.setNumberOfType(cellsOfTypeCount);
            // Runs of a type are decided by comparing simple class names of neighbouring cells
            // only. A type that appears again later starts a new run with its own first and last
            // cells.
            if (!cell.getClass().getSimpleName().equals(previousCell.getClass().getSimpleName())) {
                previousCell.setLastCellOfType(true);
                cell.setFirstCellOfType(true);
                cellsOfTypeCount = 0;
                cell.setNumberOfType(cellsOfTypeCount);
            }

            int rowLengthBefore;
            // ----- Check if this cell starts a new row

            if (previousCell.isOnRight()) { //previous cell was the last on the row so this must start a new one
                row++;
                rowLengthBefore = 0;
                cell.setOnLeft(true);
            } else {
                // The row width so far is the previous cell's offset plus its own width. For
                // example, with spanCount 4 and cells of 2, 1 and 2 columns, the second cell
                // starts at 2 and ends at 3, so it stays on row 0. The third cell would need 3 + 2
                // = 5 > 4, so it wraps to row 1 at offset 0.
                rowLengthBefore = previousCell.getRowLengthBefore() + previousCell.getCols();
                // If the width of the current cell, plus the width of the cells before on this row exceeds the width of the grid, this cell must start a new row
                if (cell.getCols() + rowLengthBefore > spanCount) {
                    row++;
                    rowLengthBefore = 0;
                    cell.setOnLeft(true);
                }
            }

            cell.setRow(row);
            cell.setRowLengthBefore(rowLengthBefore);
            // Only row 0 counts as top, so onTop is set for every cell on the first row and for no
            // others.
            if (cell.getRow() == 0) {
                cell.setOnTop(true);
            }
            // A cell is onRight only when it ends exactly at the grid edge. A row left short, such
            // as 3 of 4 columns, has no onRight cell until the next cell wraps.
            if (cell.getCols() + cell.getRowLengthBefore() == spanCount) {
                cell.setOnRight(true);
            }
        }

        // --- Determine all of the cells on the last row, the bottom row, and set them to isOnBottom
        int bottomRow = cells.size() - 1;
        CommonCell bottomCell = cells.get(bottomRow);
        int bottomRowLevel = bottomCell.getRow();
        // This walks back from the final cell while the row stays the same, so every cell on the
        // last row is marked onBottom and also lastCellOfType.
        while (bottomCell.getRow() == bottomRowLevel) {
            bottomCell.setOnBottom(true);
            bottomCell.setLastCellOfType(true);
            bottomRow--;
            // If the whole list fits on one row, the walk passes index 0. This stop keeps it from
            // reading index -1.
            if (bottomRow < 0) {
                break;
            }
            bottomCell = cells.get(bottomRow);
        }
    }

    @Override
    public int getItemCount() {
        return cells.size();
    }

    @Override
    public int getItemViewType(int position) {
        CommonCell cell = cells.get(position);
        return cell.getAdapterId();
    }

    /**
     * Layout is recomputed before the notification so that rebinding sees the new row and edge
     * data.
     */
    public void itemAdded(int position) {
        calculateCellLayout();
        notifyItemInserted(position);
    }

    public void itemMoved(int from, int to) {
        calculateCellLayout();
        Loggable.log(Log.VERBOSE, TAG, "Moving Item from " + from + " to " + to);
        notifyItemMoved(from, to);
    }

    /**
     * Layout is recomputed first so rebound cells see their new flags. When the removed position
     * equals itemCount, the range from the cell before it is also refreshed, so the new last cell
     * can redraw as bottom or last of its type.
     */
    public void itemRemoved(int position, int itemCount) {
        calculateCellLayout();
        notifyItemRemoved(position);
        if (position == itemCount) {
            notifyItemRangeChanged(position - 1, itemCount);
        }
        notifyItemRangeChanged(position, itemCount);
    }

    /**
     * Only rebinds the cell. Layout is not recomputed, so a change to a cell's width or class
     * needs updateCells or a recalculation first.
     */
    public void itemUpdated(int position) {
        this.notifyItemChanged(position);
    }

    /**
     * The layout is recomputed but RecyclerView is not told. The caller must send a matching
     * notification before the views are drawn again.
     */
    public void setCellsWithoutNotify(List<CommonCell> cellsList) {
        this.cells = cellsList;
        calculateCellLayout();
    }

    /**
     * Replaces the list, recomputes the layout and redraws everything. Use this when widths or
     * order change across many cells.
     */
    public void updateCells(List<CommonCell> updatedContent) {
        this.cells = updatedContent;
        calculateCellLayout();
        this.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        if (holder != null) {
            CommonCell cell = cells.get(position);
            // Each bind looks up the span for this cell's class, falling back to maxColSpan, and
            // passes it to the holder with the activity and listener.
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
        // Inflation happens before the holder is chosen, using the layout for this view type with
        // the parent's layout params and without attaching. An id missing from getLayoutForCell
        // reaches inflate as -1.
        View view = LayoutInflater.from(context).inflate(getLayoutForCell(viewType), parent, false);

        switch (viewType) {
            case 11:
                return new TitleDescriptionCellViewHolder(view);
            case 22:
                return new PaymentMethodViewHolder(view);
            case 12:
                return new AvailableOffersSelfSizingImageCellViewHolder(view);
            case 4:
                return new LoyaltyInfoRewardsCellViewHolder(view);
            case 52:
                return new NoMyRewardsTierCellViewHolder(view);
            case 13:
            case 5:
            case 77:
            case 94:
                // These ids only need the inflated view and no extra binding logic, so they use
                // the base holder.
                return new BaseViewHolder(view);
            case 9:
                return new AvailableRewardsCellViewHolder(view);
            case 53:
                return new JaggedRewardsCellViewHolder(view);
            case 8:
                return new MyRewardsSelfSizingImageCellViewHolder(view);
            case 16:
            case 15:
                return new SimpleListItemCellViewHolder(view);
            case 54:
                return new GetMyRewardsTitleCellViewHolder(view);
            case 56:
                return new MyOffersTitleCell(view);
            case 57:
                return new LoyaltyCardCellViewHolder(view);
            case 58:
                return new EmptyStoreSearchCellViewHolder(view);
            case 55:
                return new EmptyRewardsCellViewHolder(view);
            case 40:
                return new NoPointsRewardsCellViewHolder(view);
            case 39:
                return new GetRewardsTierCellViewHolder(view);
            case 106:
                // The true flag is passed to PunchCardViewHolder's constructor as its second
                // argument.
                return new PunchCardViewHolder(view, true);
            case 2:
                return new CategoryCellViewHolder(view);
            case 25:
                return new StoreListCellViewHolder(view);
            case 38:
                return new FeatureItemCellViewHolder(view);
            case 41:
                // 41 and 63 inflate the same layout. The boolean passed to the holder is the only
                // thing that differs between them.
                return new InStoreFeaturesCellViewHolder(view, true);
            case 63:
                return new InStoreFeaturesCellViewHolder(view, false);
            case 35:
                return new PhoneCallViewHolder(view);
            case 36:
                return new QuestionsCellViewHolder(view);
            case 30:
                return new CommonMarginCellViewHolder(view);
            case 33:
                return new InstructionCellViewHolder(view);
            case 37:
                return new UnknownLocationCellViewHolder(view);
            case 64:
                // Id 64 has its own layout but no dedicated holder. The break leads to the
                // SimpleListItemCellViewHolder fallback below.
                break;
            case 18:
                return new MoreVersionCellViewHolder(view);
            case 14:
                return new MoreTopButtonCellViewHolder(view);
            case 34:
                return new StoreFilterCellViewHolder(view);
            case 1:
                return new SelfSizingImageCellViewHolder(view);
            case 68:
                return new OrderCellViewHolder(view);
            case 29:
                return new FavoriteOrderViewHolder(view);
            case 27:
                return new SpinnerViewHolder(view);
            case 26:
                return new RadioGroupViewHolder(view);
            case 7:
                return new ReceiptInfoCellViewHolder(view);
            case 86:
                return new HomeEVCellViewHolder(view);
            case 31:
                return new WalletCellViewHolder(view);
            case 32:
                return new AddPaymentMethodCellViewHolder(view);
            case 59:
                return new ReceiptAddressCellViewHolder(view);
            case 61:
                return new CommonItemCellViewHolder(view);
            case 65:
                return new OrderStoreButtonsCellViewHolder(view);
            case 66:
                return new ItemCountCellViewHolder(view);
            case 47:
                return new OrderSubtotalLineItemViewHolder(view);
            case 48:
                return new OrderInstructionLineItemCellViewHolder(view);
            case 71:
                return new PriceBreakdownCellViewHolder(view);
            case 49:
                return new VeldaroTextFieldCellViewHolder(view);
            case 50:
                return new OrderDisclaimerLineItemViewHolder(view);
            case 51:
                return new PumpInfoCellViewHolder(view);
            case 43:
                return new OrderLoyaltyCellViewHolder(view);
            case 44:
                return new DividerCellViewHolder(view);
            case 92:
                return new ListTextItemCellViewHolder(view);
            case 45:
                return new AvailableSubsCellViewHolder(view);
            case 46:
                return new ActiveSubsCellViewHolder(view);
            case 67:
                return new ListItemCountViewHolder(view);
            case 90:
            case 91:
                return new ListCheckableTextItemCellViewHolder(view);
            case 70:
                return new LoyaltyErrorCellViewHolder(view);
            case 1001:
            case 1002:
            case 1003:
            case 1004:
                return new VeldaroButtonCellViewHolder(view);
            case 72:
                return new HomeTruckerCellViewHolder(view);
            case 73:
                return new CarWashPackageViewHolder(view);
            case 10:
                return new HorizontalListCellViewHolder(view);
            case 84:
                return new ExtendedRippedTopBarViewHolder(view);
            case 74:
                return new CarWashBundleCellViewHolder(view);
            case 75:
                return new CompareWashDetailCellViewHolder(view);
            case 102:
                return new OfferCardViewHolder(view, true);
            case 103:
                return new NoOfferCardViewHolder(view);
            case 95:
                return new RipCellViewHolder(view);
            case 105:
                return new ImageButtonCellViewHolder(view);
            case 104:
                return new VeldaroSectionBarViewHolder(view);
            case 97:
                return new ImageCellViewHolder(view);
            case 79:
                return new DeliveredTitleCellViewHolder(view);
            case 81:
                return new DeliveredTopicCellViewHolder(view);
            case 93:
                return new DeliveredContentParagraphCellViewHolder(view);
            case 80:
                return new BlueTextLinkCellViewHolder(view);
            case 96:
                return new TextViewCellViewHolder(view);
            case 76:
                return new TotalSavingsCellViewHolder(view);
            case 99:
                return new EmptyCustomerServiceOrdersCellViewHolder(view);
            case 100:
                return new ReceiptTypeTotalCellViewHolder(view);
            case 82:
                return new OrderHelpStatusCellViewHolder(view);
            case 6:
                // Id 6 also breaks out to the SimpleListItemCellViewHolder fallback, bound to the
                // receipt title layout.
                break;
            case 69:
                return new ReceiptInstructionsCellViewHolder(view);
            case 88:
                return new SelectableItemCellViewHolder(view);
            case 89:
                return new ItemDisplayCellViewHolder(view);
            case 83:
                return new OrderSummaryCellViewHolder(view);
            case 108:
                return new OrderSummaryViewHolderV2(view);
            case 107:
                return new ActiveOrderViewHolder(view);
            case 109:
                return new OrderActionButtonViewHolder(view);
            default:
                return null;

        }
        // Reached only by ids whose case uses break (64 and 6) instead of returning.
        return new SimpleListItemCellViewHolder(view);

    }
}
