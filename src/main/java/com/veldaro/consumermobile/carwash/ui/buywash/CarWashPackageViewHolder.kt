/*
 * Binds a CarWashPackageItemCell into a package row in the vertical list. The image comes from the
 * item's full URL, or a local placeholder when there is none. Both the details text and the add
 * button report clicks to the GridViewListener, passing their own view id so the listener can tell
 * which was pressed. The add button is enabled only for purchasable packages. Any other cell type,
 * including null, is logged and left unbound. The companion entries make the same listener calls
 * from outside the holder.
 */
package com.veldaro.consumermobile.carwash.ui.buywash

import android.util.Log
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.ui.view.CarWashPackageItemCell
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseItemCellViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteImageLoader

class CarWashPackageViewHolder(itemView: View) : BaseItemCellViewHolder(itemView) {
    private var viewDetails: TextView = itemView.findViewById(R.id.details_text_view)
    private var addItemButton: VeldaroButtonNew = itemView.findViewById(R.id.add_item_veldaro_button)
    /**
     * commonCell may be null; the `is` check is false for null, so null falls to the warning
     * branch.
     */
    override fun bindData(context: BaseActivity, position: Int, commonCell: CommonCell?, totalSpanCount: Int, gridViewListener: GridRecyclerViewFragment.GridViewListener?) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)
        if (commonCell is CarWashPackageItemCell) {
            // Looked up on each bind rather than cached like the other views.
            val itemCellImage: SimpleDraweeView = itemView.findViewById(R.id.item_cell_image)
            val intendedCell = commonCell as CarWashPackageItemCell
            // itemObject may be null, which also selects the placeholder image.
            val fullImageUrl = intendedCell.itemObject?.fullImageUrl
            if (fullImageUrl != null) {
                RemoteImageLoader.loadImage(context, itemCellImage, fullImageUrl)
            } else {
                RemoteImageLoader.loadLocalImage(context, itemCellImage, R.drawable.image_placeholder)
            }
            viewDetails.setOnClickListener {
                // Passes the details view id so the listener can tell this click from the add
                // button.
                gridViewListener?.onGridViewItemSelected(context, intendedCell, position, viewDetails.id)
            }

            //only enable the button if a package is purchasable
            if (intendedCell.carWashPackage.isPurchasable) {
                // Enabled state is set on both branches because holders are reused, so a holder
                // that last showed a purchasable package is turned off again.
                addItemButton.isEnabled = true
                addItemButton.setOnClickListener {
                    gridViewListener?.onGridViewItemSelected(context, intendedCell, position, addItemButton.id)
                }
            } else {
                addItemButton.isEnabled = false
            }
        } else {
            //log wrong ViewHolder
            Loggable.log(Log.WARN, TAG, "Wrong cell sent to CarWashPackageViewHolder")
        }
    }

    companion object {
        /** Click entries for the listener class in carwash.listeners2: details and add. */
        @JvmStatic
        fun onViewDetailsClicked(listener: GridRecyclerViewFragment.GridViewListener?, activity: BaseActivity, cell: CarWashPackageItemCell,
                                 position: Int, holder: CarWashPackageViewHolder, view: View) {
            // Sends the same id as the in-holder details listener; a null listener means nothing
            // happens.
            listener?.onGridViewItemSelected(activity, cell, position, holder.viewDetails.id)
        }

        @JvmStatic
        fun onAddItemClicked(listener: GridRecyclerViewFragment.GridViewListener?, activity: BaseActivity, cell: CarWashPackageItemCell,
                             position: Int, holder: CarWashPackageViewHolder, view: View) {
            // Sends the add button's id, matching the in-holder add listener.
            listener?.onGridViewItemSelected(activity, cell, position, holder.addItemButton.id)
        }
    }
}
