/*
 * Fills a PunchCard view from the PunchCardInfo in a PunchCardCell, then sizes the list item.
 * bindData runs the base binding, skips other cells, passes the info to setContents and calls
 * performSizing last, so each bind resets the item's size. A single card fills its parent;
 * otherwise the width is the screen width less four medium margins.
 */
package com.veldaro.consumermobile.loyalty.ui.cell

import android.view.View
import android.view.ViewGroup
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.loyalty.ui.view.PunchCard

class PunchCardViewHolder(
        itemView: View,
        private val isSingleCard: Boolean
) : BaseViewHolder(itemView) {
    private val punchCard = itemView.findViewById<PunchCard>(R.id.cell_punch_card)

    private fun performSizing(context: BaseActivity) {
        val minimumMarginSize = if (isSingleCard) {
            0
        } else {
            // With a 1080 px screen and a 16 px margin, the card is 1080 - 64 = 1016 px wide.
            context.resources.getDimensionPixelSize(R.dimen.common_margin_medium) * 4
        }

        val screenWidth = VeldaroDisplay.getScreenWidth(context)
        val cardWidth = screenWidth - minimumMarginSize

        if (isSingleCard) {
            // A single card spans the full width of its parent
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            itemView.layoutParams.width = cardWidth
        }

        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

        // The layoutParams fields were changed in place, so a layout pass is requested for the new
        // size to apply.
        itemView.requestLayout()
    }

    override fun bindData(
            context: BaseActivity,
            position: Int,
            commonCell: CommonCell?,
            totalSpanCount: Int,
            gridViewListener: GridRecyclerViewFragment.GridViewListener?
    ) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        // A null cell also fails this check, leaving the view as the base binding left it.
        if (commonCell !is PunchCardCell) {
            return
        }

        val punchCardInfo = commonCell.punchCardInfo

        punchCard.setContents(
                punchCardInfo.title ?: "",
                punchCardInfo.imageUrl,
                punchCardInfo.description ?: "",
                punchCardInfo.expiration ?: "",
                punchCardInfo.punchesEarned,
                punchCardInfo.punchesRequired
        )

        performSizing(context)
    }
}
