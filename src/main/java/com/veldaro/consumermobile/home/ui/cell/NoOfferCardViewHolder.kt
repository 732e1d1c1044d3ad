/*
 * Fills a NoOfferCard from a NoOfferCardCell's title, description and button text, and routes its
 * taps to the grid listener through onNoOfferCardClicked. The card is found once when the holder
 * is created and is reused across binds, while other cell types leave it as it was.
 */
package com.veldaro.consumermobile.home.ui.cell

import android.view.View
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.home.ui.cards.NoOfferCard

class NoOfferCardViewHolder(itemView: View): BaseViewHolder(itemView) {
    /**
     * Declared non-null, so the inflated layout must contain no_offer_card or creating the holder
     * fails.
     */
    private var noOfferCard: NoOfferCard = itemView.findViewById(R.id.no_offer_card)

    override fun bindData(context: BaseActivity, position: Int, commonCell: CommonCell?, totalSpanCount: Int, gridViewListener: GridRecyclerViewFragment.GridViewListener?) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        if (commonCell is NoOfferCardCell) {
            noOfferCard.setContents(commonCell.title, commonCell.description, commonCell.buttonText)
            // Replaced on every bind, so the position reported is the one from the latest bind.
            noOfferCard.setListener { view ->
                onNoOfferCardClicked(gridViewListener, context, commonCell, position, view)
            }
        }
    }

    companion object {
        /**
         * A tap on the no-offer card, also reached through ActionCellClickListener.
         */
        @JvmStatic
        fun onNoOfferCardClicked(gridViewListener: GridRecyclerViewFragment.GridViewListener?, context: BaseActivity, cell: NoOfferCardCell, position: Int, view: View) {
            // Always reports R.id.no_offer_btn as the id, whichever view was tapped.
            gridViewListener?.onGridViewItemSelected(context, cell, position, R.id.no_offer_btn)
        }
    }
}
