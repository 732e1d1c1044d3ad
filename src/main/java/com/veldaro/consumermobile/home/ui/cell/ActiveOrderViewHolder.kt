/*
 * Binds an ActiveOrderCell's order onto the ActionCardListItem in the cell layout. The order type
 * picks the icon, OrderDateTimeUtils gives the pickup-time subtitle, and ActiveOrdersHelper fills
 * in the rest and installs the click handler. Each tap goes to onActiveOrderClicked, which passes
 * the bound cell and position on to the grid's listener. Cells of any other type get only the base
 * bind.
 */
package com.veldaro.consumermobile.home.ui.cell

import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.OrderDateTimeUtils
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem
import com.veldaro.consumermobile.home.util.ActiveOrdersHelper
import com.veldaro.consumermobile.order.util.OrderUtil

class ActiveOrderViewHolder (itemView: View) : BaseViewHolder(itemView) {
    /**
     * Looked up again on each ActiveOrderCell bind and read by onActiveOrderClicked through the
     * holder. Because it is set before the listener is installed, any tap that bind allows finds
     * it set.
     */
    private lateinit var actionCardListItem: ActionCardListItem


    override fun bindData(context: BaseActivity, position: Int, commonCell: CommonCell?, totalSpanCount: Int, gridViewListener: GridRecyclerViewFragment.GridViewListener?) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        if (commonCell != null && commonCell is ActiveOrderCell){
            val activeOrder = commonCell.activeOrder
            actionCardListItem = itemView.findViewById<ActionCardListItem>(R.id.cell_action_card_list_item)
            val imageRes = OrderUtil.getOrderTypeImageRes(activeOrder.orderType, null)
            actionCardListItem.setImageResource(imageRes)

            //set the subtitle
            val subtitle = OrderDateTimeUtils.getOrderPickupTimeMessage(context, activeOrder)
            actionCardListItem.setSubtitleText(subtitle)

            //bind and set the on click listener
            ActiveOrdersHelper.bindActiveOrderToActionCardListItem(context, activeOrder, actionCardListItem, { view ->
                onActiveOrderClicked(gridViewListener, context, commonCell, position, this, view)
            })
        }
    }

    companion object {
        /**
         * A tap on the active order card, also reached through CellClickListener. The position
         * and cell captured at bind time are reported with the card view's id.
         */
        @JvmStatic
        fun onActiveOrderClicked(gridViewListener: GridRecyclerViewFragment.GridViewListener?, context: BaseActivity, commonCell: CommonCell, position: Int, holder: ActiveOrderViewHolder, view: View) {
            // Nothing is reported when gridViewListener is null.
            gridViewListener?.onGridViewItemSelected(context, commonCell, position, holder.actionCardListItem.id)
        }
    }
}
