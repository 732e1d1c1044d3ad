/*
 * Binds an offer-card cell into a recycled grid item. bindData fills the OfferCard view with the
 * cell's offer fields and attaches an analytics bundle for its button. It then sizes the item, and
 * for non-skeleton cells it sends the card's activate and remove clicks back to the grid listener
 * with the matching button id. performSizing runs on each bind of an OfferCardCell, so a recycled
 * item's width follows this holder's isSingleCard setting.
 */
package com.veldaro.consumermobile.home.ui.cell

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.home.ui.cards.OfferCard

/**
 * isSingleCard is fixed per holder and only chooses, in performSizing, between the parent's width
 * and a width computed from the screen.
 */
class OfferCardViewHolder constructor(
    itemView: View,
    private val isSingleCard: Boolean
) : BaseViewHolder(itemView) {

    private var offerCard: OfferCard = itemView.findViewById(R.id.cell_offer_card)

    private fun performSizing(context: BaseActivity) {
        // Cards that are not single take the screen width minus four medium margins. For example,
        // a 1080px screen with a 16px margin gives 1080 - 64 = 1016px.
        val margin = if (isSingleCard) 0 else context.resources.getDimensionPixelSize(R.dimen.common_margin_medium) * 4
        val cardWidth = VeldaroDisplay.getScreenWidth(context) - margin

        if (isSingleCard) {
            itemView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        } else {
            itemView.layoutParams.width = cardWidth
        }
        // Height is reset to WRAP_CONTENT on every sizing pass, so a recycled item does not keep a
        // height from an earlier bind.
        itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    override fun bindData(
        context: BaseActivity,
        position: Int,
        commonCell: CommonCell?,
        totalSpanCount: Int,
        gridViewListener: GridRecyclerViewFragment.GridViewListener?
    ) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        // Cells of any other type get only the base binding, and the card keeps its previous
        // contents.
        if (commonCell is OfferCardCell) {
            val offerCardInfo = commonCell.offerCardInfo
            offerCard.setContents(
                offerCardInfo.title,
                offerCardInfo.offerImg?.url,
                offerCardInfo.description,
                offerCardInfo.expiration,
                commonCell.isActivated,
                commonCell.showRemove,
                offerCardInfo.showButton,
                offerCardInfo.numberActivated,
                commonCell.isSkeleton
            )
            // The bundle records this cell's adapter position, title and offer id, which tie the
            // button event to one specific offer.
            offerCard.setOfferBtnAnalytics(
                Analytics.EventName.HOMESCREEN_ACTIVATE_OFFER_BUTTON_FEATURED,
                Bundle().apply {
                    putInt(Analytics.ARGUMENT_KEYS.POSITION.key, position)
                    putString(Analytics.ARGUMENT_KEYS.TITLE.key, offerCardInfo.title)
                    putInt(Analytics.ARGUMENT_KEYS.OFFER_ID.key, offerCardInfo.offerId)
                }
            )
            performSizing(context)

            // Skeleton cells get no listener from this bind, so their buttons are not wired to
            // gridViewListener here.
            if (!commonCell.isSkeleton) {
                offerCard.setListener(
                    object : OfferCard.OfferCardListener {
                        override fun onActivateOfferClicked(offerCard: OfferCard) {
                            // Both callbacks report the same cell and position, and only the
                            // button id tells the listener which action was chosen.
                            gridViewListener?.onGridViewItemSelected(context, commonCell, position, R.id.offer_card_action_btn)
                        }

                        override fun onRemoveOfferClicked(offerCard: OfferCard) {
                            gridViewListener?.onGridViewItemSelected(context, commonCell, position, R.id.offer_card_remove_btn)
                        }
                    }
                )
            }
        }
    }
}
