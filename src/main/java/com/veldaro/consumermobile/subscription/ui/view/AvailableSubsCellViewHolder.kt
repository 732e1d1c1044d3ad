package com.veldaro.consumermobile.subscription.ui.view

import android.content.Context
import android.graphics.Paint
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.subscription.data.SubscriptionType

/**
 * AvailableSubsCellViewHolder is responsible for handling the view of an available subscription cell.
 *
 * @param itemView the inflated view of the cell.
 */
class AvailableSubsCellViewHolder(itemView: View) :
    SubsCellViewHolder<AvailableSubsCell>(itemView) {

    /**
     * View containing the limited time offer details.
     */
    private val offerLayout = itemView.findViewById<RelativeLayout>(R.id.limited_offer_layout)

    /**
     * TextView of the subscription cost.
     */
    private val subscriptionCost = itemView.findViewById<TextView>(R.id.cell_subz_cost)

    /**
     * TextView of the discounted subscription cost.
     */
    private val subscriptionDiscountedCost =
        itemView.findViewById<TextView>(R.id.cell_subz_discounted_cost)

    /**
     * TextView of the expiration period.
     */
    private val expirationPeriod =
        itemView.findViewById<TextView>(R.id.cell_available_subz_expiration)

    /**
     * TextView of the limited time offer.
     */
    private val limitedOffer = itemView.findViewById<TextView>(R.id.limited_offer_text)

    override fun bindData(
        context: BaseActivity,
        position: Int,
        commonCell: CommonCell,
        totalSpanCount: Int,
        gridViewListener: GridRecyclerViewFragment.GridViewListener
    ) {
        // The base binding runs first, and this holder then fills its own fields.
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        // Cells of another type skip buildCell but still get the click listener below.
        if (commonCell is AvailableSubsCell) {
            buildCell(context, commonCell)
        }

        // A new listener replaces the previous one on each bind, so the click reports the position
        // of the current bind.
        container.setOnClickListener {
            onItemClicked(context, commonCell, position, container.id, gridViewListener)
        }
    }

    override fun buildCell(context: Context, cell: AvailableSubsCell) {
        // The subscription name goes into the description view and the group goes into the title
        // view.
        descriptionTextView.text =
            cell.subscription.name
        titleTextView.text =
            cell.subscription.group

        // A price of exactly 0.0 clears the cost text rather than showing a formatted zero.
        if (cell.subscription.price != 0.0) {
            subscriptionCost.text =
                NumberFormatUtil.formatCurrency(cell.subscription.price)
        } else {
            subscriptionCost.text = ""
        }

        // This compares the raw double, so a discount of 0.99 is still formatted here.
        if (cell.subscription.discountPrice != 0.0) {
            subscriptionDiscountedCost.text =
                NumberFormatUtil.formatCurrency(cell.subscription.discountPrice)
        }

        // The expiration period line appears only for unlimited subscriptions.
        if (cell.subscription.type == SubscriptionType.UNLIMITED) {
            expirationPeriod.visibility = View.VISIBLE
        } else {
            expirationPeriod.visibility = View.GONE
        }

        // Without discount text, the whole offer area and the discounted cost are hidden, whatever
        // the discount price is.
        if (cell.subscription.discountText != null) {
            limitedOffer.text = cell.subscription.discountText

            // Any discount price other than 0.0, including 0.99, shows the discounted cost and
            // strikes through the regular cost.
            if (cell.subscription.discountPrice != 0.0) {
                offerLayout.visibility = View.VISIBLE
                limitedOffer.visibility = View.VISIBLE
                subscriptionDiscountedCost.visibility = View.VISIBLE

                // OR adds the strike-through while keeping the existing paint flags.
                subscriptionCost.paintFlags =
                    subscriptionCost.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            } else {
                if (cell.subscription.discountText != null) {
                    offerLayout.visibility = View.VISIBLE
                    limitedOffer.visibility = View.VISIBLE
                    subscriptionDiscountedCost.visibility = View.GONE
                }
                subscriptionCost.paintFlags =
                    subscriptionCost.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
            }
        } else {
            offerLayout.visibility = View.GONE
            limitedOffer.visibility = View.GONE
            subscriptionDiscountedCost.visibility = View.GONE
            subscriptionCost.paintFlags =
                subscriptionCost.paintFlags and Paint.STRIKE_THRU_TEXT_FLAG.inv()
        }
    }

    companion object {
        /** Click entry for the shared cell listener: reports the tap as the container does. */
        @JvmStatic
        fun onContainerClicked(holder: AvailableSubsCellViewHolder, context: BaseActivity, cell: CommonCell, position: Int,
                               listener: GridRecyclerViewFragment.GridViewListener, view: View) =
            holder.onItemClicked(context, cell, position, holder.container.id, listener)
    }
}
