/*
 * Base view holder for subscription grid cells. After the base binding it fills the title,
 * description and image from a `SubscriptionCell`. A local drawable resource takes priority over
 * the remote url. Subclasses add `buildCell`, which `bindData` itself never calls.
 */
package com.veldaro.consumermobile.subscription.ui.view

import android.content.Context
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.RemoteImageLoader

abstract class SubsCellViewHolder<T>(itemView: View) : BaseViewHolder(itemView) {
    val titleTextView: TextView = itemView.findViewById(R.id.cell_image_title)
    val descriptionTextView: TextView = itemView.findViewById(R.id.cell_image_description)
    val cellImage: SimpleDraweeView = itemView.findViewById(R.id.cell_image)
    val container: View = itemView.findViewById(R.id.cell_container)

    /**
     * T is the cell type a subclass builds from; nothing in this class calls this method.
     */
    abstract fun buildCell(context: Context, cell: T)

    override fun bindData(
        context: BaseActivity,
        position: Int,
        commonCell: CommonCell,
        totalSpanCount: Int,
        gridViewListener: GridRecyclerViewFragment.GridViewListener
    ) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)
        // Any other cell type gets only the base binding, so a recycled holder keeps its previous
        // title, description and image.
        if (commonCell is SubscriptionCell) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = commonCell.titleText
            descriptionTextView.visibility = View.VISIBLE
            descriptionTextView.text = commonCell.descriptionText

            // resourceId is a var, so it is copied into a local val to allow the non-null smart
            // cast in the branch below.
            val resourceId = commonCell.resourceId

            // A local resource wins over the remote url. If both are null, cellImage is cleared.
            when {
                resourceId != null -> RemoteImageLoader.loadLocalImage(context, cellImage, resourceId)
                // url is a val, so it smart-casts to non-null here without a copy.
                commonCell.url != null -> RemoteImageLoader.loadImage(context, cellImage, commonCell.url, null, null)
                else -> cellImage.setImageURI(null as String?)
            }
        }
    }
}
