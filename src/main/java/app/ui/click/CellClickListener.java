/*
 * Routes a grid cell click to one of eighteen handlers picked by an int action code, handing each
 * the stored holder, cell, context, position and grid listener along with the clicked view. Each
 * branch casts the stored objects to the types its handler needs, so the code and the stored
 * objects must agree. Two constructors fix the code, at 11 and 5, for the active order holder and
 * the button cell. The other two take the code as an argument and differ only in parameter order.
 */
package app.ui.click;

import android.content.Context;
import android.view.View;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCell;
import com.veldaro.consumermobile.common.ui.cell.SelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCellViewHolder;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCell;
import com.veldaro.consumermobile.common.ui.order.OrderSummaryCellViewHolder;
import com.veldaro.consumermobile.help.ui.cells.EmptyCustomerServiceOrdersCellViewHolder;
import com.veldaro.consumermobile.help.ui.cells.OrderHelpStatusCell;
import com.veldaro.consumermobile.help.ui.cells.OrderHelpStatusCellViewHolder;
import com.veldaro.consumermobile.home.ui.cell.ActiveOrderViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableRewardsCell;
import com.veldaro.consumermobile.loyalty.ui.cell.AvailableRewardsCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyCardCell;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyCardCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyErrorCellViewHolder;
import com.veldaro.consumermobile.loyalty.ui.cell.MyRewardsSelfSizingImageCellViewHolder;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.order.ui.cell.FavoriteOrderViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCellViewHolder;
import com.veldaro.consumermobile.order.ui.cell.OrderStoreButtonsCell;
import com.veldaro.consumermobile.order.ui.cell.OrderStoreButtonsCellViewHolder;
import com.veldaro.consumermobile.pay.ui.cell.PaymentMethodViewHolder;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreListCellViewHolder;
import com.veldaro.consumermobile.subscription.ui.view.ActiveSubsCellViewHolder;
import com.veldaro.consumermobile.subscription.ui.view.AvailableSubsCellViewHolder;

public final class CellClickListener implements View.OnClickListener {

    /**
     * Codes 0 to 16 each select a branch, and anything else falls to the store list warning
     * handler.
     */
    public final int action;
    // Usually a view holder; for action 5 a VeldaroButtonCell.
    public final Object holder;
    public final CommonCell cell;
    /**
     * Most branches cast this to BaseActivity, but branches 4, 15 and the default pass it as a
     * plain Context, so only those work with a non-activity context.
     */
    public final Context context;
    public final GridRecyclerViewFragment.GridViewListener listener;
    public final int position;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Casts happen here at click time, so a wrong pairing of action and stored objects fails
        // only when the view is tapped.
        switch (this.action) {
            case 0:
                FavoriteOrderViewHolder.onFavoriteClicked((FavoriteOrderViewHolder) this.holder, (BaseActivity) this.context, this.cell, this.position, this.listener, view);
                return;
            case 1:
                OrderInstructionLineItemCellViewHolder.onInstructionClicked((OrderInstructionLineItemCellViewHolder) this.holder, this.listener, (BaseActivity) this.context, (OrderInstructionLineItemCell) this.cell, this.position, view);
                return;
            case 2:
                OrderStoreButtonsCellViewHolder.onDirectionsClicked((OrderStoreButtonsCellViewHolder) this.holder, (BaseActivity) this.context, (OrderStoreButtonsCell) this.cell, this.position, this.listener, view);
                return;
            case 3:
                ((BaseViewHolder) this.holder).onItemClicked((BaseActivity) this.context, this.cell, this.position, view.getId(), this.listener);
                return;
            case 4:
                SelfSizingImageCellViewHolder.handleContainerClick((SelfSizingImageCellViewHolder) this.holder, this.context, (SelfSizingImageCell) this.cell, this.position, this.listener, view);
                return;
            case 5:
                // The holder slot is cast to VeldaroButtonCell here, matching what the constructor
                // at 166 stores there.
                VeldaroButtonCellViewHolder.onButtonClicked(this.listener, (BaseActivity) this.context, (VeldaroButtonCell) this.holder, this.position, (VeldaroButtonCell) this.cell, view);
                return;
            case 6:
                ActiveSubsCellViewHolder.onContainerClick((ActiveSubsCellViewHolder) this.holder, (BaseActivity) this.context, this.cell, this.position, this.listener, view);
                return;
            case 7:
                AvailableSubsCellViewHolder.onContainerClicked((AvailableSubsCellViewHolder) this.holder, (BaseActivity) this.context, this.cell, this.position, this.listener, view);
                return;
            case 8:
                EmptyCustomerServiceOrdersCellViewHolder.handleContactLinkClick((EmptyCustomerServiceOrdersCellViewHolder) this.holder, this.listener, (BaseActivity) this.context, this.cell, this.position, view);
                return;
            case 9:
                OrderHelpStatusCellViewHolder.handleOrderHelpClick((OrderHelpStatusCellViewHolder) this.holder, this.listener, (BaseActivity) this.context, (OrderHelpStatusCell) this.cell, this.position, view);
                return;
            case 10:
                // Here the cell is cast to a payment method model rather than a cell subtype.
                PaymentMethodViewHolder.handleItemClick((PaymentMethodViewHolder) this.holder, (BaseActivity) this.context, (PaymentMethodViewModel) this.cell, this.position, this.listener, view);
                return;
            case 11:
                ActiveOrderViewHolder.onActiveOrderClicked(this.listener, (BaseActivity) this.context, this.cell, this.position, (ActiveOrderViewHolder) this.holder, view);
                return;
            case 12:
                AvailableRewardsCellViewHolder.onPointValueClicked((AvailableRewardsCellViewHolder) this.holder, (BaseActivity) this.context, (AvailableRewardsCell) this.cell, this.position, this.listener, view);
                return;
            case 13:
                LoyaltyCardCellViewHolder.handleCardClick((LoyaltyCardCellViewHolder) this.holder, (BaseActivity) this.context, (LoyaltyCardCell) this.cell, this.position, this.listener, view);
                return;
            case 14:
                LoyaltyErrorCellViewHolder.handleRetryClick((LoyaltyErrorCellViewHolder) this.holder, (BaseActivity) this.context, this.cell, this.position, this.listener, view);
                return;
            case 15:
                MyRewardsSelfSizingImageCellViewHolder.handleExpiresClick((MyRewardsSelfSizingImageCellViewHolder) this.holder, this.context, (SelfSizingImageCell) this.cell, this.position, this.listener, view);
                return;
            case 16:
                OrderSummaryCellViewHolder.onDetailsClick((OrderSummaryCellViewHolder) this.holder, this.listener, (BaseActivity) this.context, (OrderSummaryCell) this.cell, this.position, view);
                return;
            default:
                // Reached for code 17 and for every unused value, so a mistyped code lands here
                // and casts holder to StoreListCellViewHolder.
                StoreListCellViewHolder.handleWarningClick((StoreListCellViewHolder) this.holder, this.listener, this.context, (StoreCell) this.cell, this.position, view);
                return;
        }
    }

    /**
     * Fixes the code at 11, so clicks go to the active order handler with this holder.
     */
    public CellClickListener(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, CommonCell cell, int position, ActiveOrderViewHolder holder) {
        this.action = 11;
        this.listener = listener;
        this.context = activity;
        this.cell = cell;
        this.position = position;
        this.holder = holder;
    }

    /**
     * Fixes the code at 5 and stores buttonCell in the holder slot, which branch 5 later casts
     * back to VeldaroButtonCell.
     */
    public CellClickListener(GridRecyclerViewFragment.GridViewListener listener, BaseActivity activity, VeldaroButtonCell buttonCell, int position, VeldaroButtonCell cell) {
        this.action = 5;
        this.listener = listener;
        this.context = activity;
        this.holder = buttonCell;
        this.position = position;
        this.cell = cell;
    }

    /**
     * The caller supplies the action code directly. The same fields can also be set through the
     * constructor below, whose parameters come in a different order.
     */
    public CellClickListener(BaseViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, Context context, CommonCell cell, int position, int action) {
        this.action = action;
        this.holder = holder;
        this.listener = listener;
        this.context = context;
        this.cell = cell;
        this.position = position;
    }

    /**
     * Same as the constructor above with listener and context swapped in position. The distinct
     * order keeps the two signatures from clashing.
     */
    public CellClickListener(BaseViewHolder holder, Context context, CommonCell cell, int position, GridRecyclerViewFragment.GridViewListener listener, int action) {
        this.action = action;
        this.holder = holder;
        this.context = context;
        this.cell = cell;
        this.position = position;
        this.listener = listener;
    }
}
