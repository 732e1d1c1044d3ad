/*
 * Binds one item cell of a grid list when the cell is a CommonItemCell. It fills the quantity,
 * image, name, description, price and special badge views from the cell's ItemObject and sets the
 * image's top margin by view type. Views are looked up once in init and reused on every bind. For
 * that reason each branch sets visibility both ways, so a holder bound again does not keep a
 * previous item's state. A failed image load is reported to analytics through the loader callback.
 */
package com.veldaro.consumermobile.common.ui.cell

import android.graphics.drawable.Animatable
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.checkout.ui.view.ItemPriceStackedView
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.ItemSpecialBadge
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import java.util.Locale
import kotlin.math.roundToInt

open class BaseItemCellViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private var itemImage: SimpleDraweeView
    private var itemName: VeldaroTextView
    private var itemDescription: VeldaroTextView
    private var itemTopQuantiy: VeldaroTextView

    var specialsBadge: ItemSpecialBadge
    var itemPriceView: ItemPriceStackedView

    /**
     * The views are expected to exist in the inflated layout under these ids.
     */
    init {
        itemImage = itemView.findViewById(R.id.item_cell_image)
        itemName = itemView.findViewById(R.id.item_cell_title)
        itemDescription = itemView.findViewById(R.id.item_cell_desc)
        itemTopQuantiy = itemView.findViewById(R.id.item_top_quantity)
        specialsBadge = itemView.findViewById(R.id.item_cell_special_container)
        itemPriceView = itemView.findViewById(R.id.item_cell_price)
    }

    override fun bindData(
        context: BaseActivity,
        position: Int,
        commonCell: CommonCell?,
        totalSpanCount: Int,
        gridViewListener: GridRecyclerViewFragment.GridViewListener?
    ) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)
        // Other cell types get only the base binding, and these item views keep whatever they
        // showed last.
        if (commonCell !is CommonItemCell) {
            return
        }

        val itemObject = commonCell.itemObject
        if (commonCell.showTopQuantity) {
            // Fuel items format their quantity through getQuantityString, while other items round
            // the raw quantity.
            if (itemObject.isFuel) {
                itemTopQuantiy.visibility = View.VISIBLE
                itemTopQuantiy.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.item_display_quantity),
                    itemObject.getQuantityString()
                )
            } else {
                // Rounds to the nearest whole number, so 2.6 shows as 3 and 2.4 as 2. A NaN
                // quantity makes roundToInt throw.
                itemTopQuantiy.visibility = View.VISIBLE
                itemTopQuantiy.text = String.format(
                    Locale.getDefault(),
                    context.getString(R.string.item_display_quantity),
                    itemObject.quantity.roundToInt().toString()
                )
            }
        } else {
            itemTopQuantiy.visibility = View.GONE
        }
        // Only failure does anything: it sends the item's barcode, id, name and store number to
        // analytics. Final and intermediate image events are ignored.
        RemoteImageLoader.loadImage(context, itemImage, itemObject.getImageUrl(), null, object : RemoteImageLoader.RemoteImageLoaderCallback {
            override fun onFailure(ex: Throwable) {
                Analytics.sendJalsaTixImageMissing(
                    context,
                    itemObject.barcode,
                    itemObject.itemId.toLong(),
                    itemObject.name,
                    commonCell.getStoreNumber()
                )
            }

            override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
            }

            override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
            }
        })
        itemName.text = itemObject.name
        val description = itemObject.description
        // A null description and an empty one both hide the field.
        if (description != null) {
            if (description.isNotEmpty()) {
                itemDescription.visibility = View.VISIBLE
                itemDescription.text = itemObject.description
            } else {
                itemDescription.visibility = View.GONE
            }
        } else {
            itemDescription.visibility = View.GONE
        }

        // Missing prices stay null through the Float conversion instead of becoming zero, and the
        // fuel flag goes to the price view alongside them.
        val discountAmount = itemObject.discountAmount
        val undiscountedItemPrice = itemObject.undiscountedItemPrice
        val totalPrice = itemObject.totalPrice
        itemPriceView.bindData(context, discountAmount?.toFloat(), undiscountedItemPrice?.toFloat(), totalPrice?.toFloat(), itemObject.isFuel)

        if (itemObject.hasSpecial()) {
            val discountText = itemObject.discountText
            // An item with a special still hides the badge when its discount text is null or
            // empty.
            if (discountText != null && discountText.isNotEmpty()) {
                specialsBadge.visibility = View.VISIBLE
                specialsBadge.setText(discountText)
            } else {
                specialsBadge.visibility = View.GONE
            }
        } else {
            specialsBadge.visibility = View.GONE
        }
        // Pick-list cells hide the description and badge after they were set above, so this block
        // must stay after those steps. Pick-list cells use component_spacing as the image's top
        // margin, and other cells use small_margin.
        if (itemObject.viewType == ItemObject.ItemObjectViewType.PICK_LIST) {
            itemDescription.visibility = View.GONE
            specialsBadge.visibility = View.GONE
            // Only the top margin changes, and left, right and bottom are read back from the
            // current params. The cast throws if the image's layout params are not
            // ConstraintLayout params.
            val params = itemImage.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(
                params.leftMargin,
                context.resources.getDimensionPixelSize(com.veldaro.consumermobile.R.dimen.component_spacing),
                params.rightMargin,
                params.bottomMargin
            )
        } else {
            val params = itemImage.layoutParams as ConstraintLayout.LayoutParams
            params.setMargins(
                params.leftMargin,
                context.resources.getDimensionPixelSize(com.veldaro.consumermobile.R.dimen.small_margin),
                params.rightMargin,
                params.bottomMargin
            )
        }
    }
}
