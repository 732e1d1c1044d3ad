/*
 * Binds a CarWashBundle cell into a bundle card sized to 72 percent of the screen width. The
 * constructor sets the width, draws the rounded local background image once and looks up the
 * views. bindData fills the count, name, description, image and prices, then wires the add and
 * details buttons to the activity, which must implement CarWashBundleInterface. The companion
 * click entries route through that same interface, so they only act after a bundle cell has been
 * bound.
 */
package com.veldaro.consumermobile.carwash.ui.buywash

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Log
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.checkout.ui.view.ItemPriceStackedView
import com.veldaro.consumermobile.common.network.ConfigEndpoints
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.VeldaroDisplay

class CarWashBundleCellViewHolder(itemView: View) : BaseViewHolder(itemView) {
    private val carWashBundleCount: AppCompatTextView
    private val carWashPackageNames: AppCompatTextView
    private val carWashBundleName: AppCompatTextView
    private val carWashBundleImage: SimpleDraweeView
    private val itemPriceStackedView: ItemPriceStackedView
    private val carWashBundleAddButton: VeldaroButtonNew
    private val bundleViewDetailsButton: AppCompatTextView
    /**
     * Set on the first bind of a bundle cell; until then, the button listeners and the companion
     * click entries do nothing.
     */
    private var carWashBundleInterface: CarWashBundleInterface? = null
    private val backgroundImage: AppCompatImageView

    init {
        // Integer math multiplies before dividing, so a 1080 width gives 1080*72/100 = 777;
        // dividing first would give 10*72 = 720.
        val cardWidthDP = VeldaroDisplay.getScreenWidth(itemView.context) * 72 / 100

        //Set Card Width
        itemView.layoutParams.width = cardWidthDP

        //overwrite the background image and round the corners
        backgroundImage = itemView.findViewById(R.id.carwash_bundle_top_image)
        // Decoded and rounded once per holder rather than per bind, since every bundle card shows
        // the same local drawable.
        val backgroundBitmap: Bitmap = BitmapFactory.decodeResource(
            itemView.context.resources,
            R.drawable.wash_sudz
        )
        // The corner radius comes from the common_corners_10 dimension, converted to pixels.
        backgroundImage.setImageBitmap(
            RemoteImageLoader.getRoundedCornerBitmap(
                backgroundBitmap,
                itemView.context.resources.getDimensionPixelSize(R.dimen.common_corners_10)
            )
        )

        //get carwash data
        carWashBundleCount = itemView.findViewById(R.id.carwash_bundle_count_number)
        carWashPackageNames = itemView.findViewById(R.id.carwash_bundle_wash_name)
        carWashBundleName = itemView.findViewById(R.id.carwash_bundle_title)
        carWashBundleImage = itemView.findViewById(R.id.carwash_bundle_image)
        itemPriceStackedView = itemView.findViewById(R.id.carwash_bundle_item_price)
        carWashBundleAddButton = itemView.findViewById(R.id.carwash_bundle_add_button)
        bundleViewDetailsButton = itemView.findViewById(R.id.carwash_button_details_button)

    }

    override fun bindData(
        context: BaseActivity,
        position: Int,
        commonCell: CommonCell,
        totalSpanCount: Int,
        gridViewListener: GridRecyclerViewFragment.GridViewListener
    ) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        //Fill the cell
        if (commonCell.adapterId == CommonCellConstants.CARWASH_BUNDLE_CELL) {
            // The activity must implement CarWashBundleInterface, or this cast throws
            // ClassCastException.
            carWashBundleInterface = context as CarWashBundleInterface
            val intendedCell = commonCell as CarWashBundleCell
            carWashBundleCount.text = intendedCell.carWashBundle.quantity.toString()
            carWashBundleName.text = intendedCell.carWashBundle.name
            // The bundle description goes into the wash-name text view.
            carWashPackageNames.text = intendedCell.carWashBundle.description
            val imageURL = intendedCell.carWashBundle.imageName
            // imageName is turned into a full URL by ConfigEndpoints before loading.
            RemoteImageLoader.loadImage(context, carWashBundleImage, ConfigEndpoints.getAnywhereImageUrl(imageURL))
            val bundle = intendedCell.carWashBundle

            // Each price is converted to Float; a null amount stays null.
            itemPriceStackedView.bindData(
                context,
                bundle.discountAmount?.toFloat(),
                bundle.undiscountedPrice?.toFloat(),
                bundle.totalPrice?.toFloat(),
                false
            )
            // Listeners are set again on every bind, so a recycled holder reports the cell it
            // currently shows.
            carWashBundleAddButton.setOnClickListener {
                carWashBundleInterface?.addBundlePressed(commonCell)
            }
            bundleViewDetailsButton.setOnClickListener {
                carWashBundleInterface?.viewBundleDetails(commonCell)
            }
        } else {
            //log wrong ViewHolder
            Loggable.log(Log.WARN, TAG, "Wrong cell sent to CarWashBundleCellViewHolder")
        }
    }

    companion object {
        /** Click entries for the listener class in carwash.listeners2: add and view details. */
        @JvmStatic
        fun onAddBundleClicked(holder: CarWashBundleCellViewHolder, cell: CommonCell, view: View) {
            // Same effect as the card buttons, with the holder and cell passed in explicitly.
            holder.carWashBundleInterface?.addBundlePressed(cell)
        }

        @JvmStatic
        fun onViewBundleDetailsClicked(holder: CarWashBundleCellViewHolder, cell: CommonCell, view: View) {
            holder.carWashBundleInterface?.viewBundleDetails(cell)
        }
    }
}
