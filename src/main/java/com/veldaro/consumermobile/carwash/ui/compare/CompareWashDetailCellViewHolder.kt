/*
 * Binds one wash detail row of the compare grid. The holder looks up the row's views once when it
 * is built. Each bind then shades odd rows, marks the three package columns with a check or a
 * cross from the detail's map, and fills in the title, remote icon and description. bindData acts
 * only on cells carrying the compare detail adapter id, and logs any other cell without changing
 * the row.
 */
package com.veldaro.consumermobile.carwash.ui.compare

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.common.network.ConfigEndpoints
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteImageLoader

/** The view holder for representing a wash detail row in the compare grid  */
class CompareWashDetailCellViewHolder constructor(itemView: View) :
    BaseViewHolder(itemView) {

    /** The container for the cell  */
    private val container: ConstraintLayout

    /** The icon used to indicate whether the clean package includes this detail  */
    private val cleanCheckIcon: AppCompatImageView

    /** The icon used to indicate whether the protect package includes this detail  */
    private val protectCheckIcon: AppCompatImageView

    /** The icon used to indicate whether the pro finish package includes this detail  */
    private val proFinishCheckIcon: AppCompatImageView

    /** The Carwash Detail title  */
    private val carWashDetailTitle: TextView

    /** The Carwash Detail icon  */
    private val carWashDetailIcon: SimpleDraweeView

    /** The Carwash Detail description  */
    private val carWashDetailDescr: TextView

    /** Creates a new [CompareWashDetailCellViewHolder] instance  */
    init {
        // The lookups run once per holder, so later binds reuse these views instead of searching
        // the layout again.
        container = itemView.findViewById<ConstraintLayout>(R.id.compare_carwash_detail_item_container)
        cleanCheckIcon = itemView.findViewById<AppCompatImageView>(R.id.compare_clean_check)
        protectCheckIcon = itemView.findViewById<AppCompatImageView>(R.id.compare_protect_check)
        proFinishCheckIcon = itemView.findViewById<AppCompatImageView>(R.id.compare_profinish_check)
        carWashDetailTitle = itemView.findViewById<TextView>(R.id.compare_wash_detail_title)
        carWashDetailIcon = itemView.findViewById<SimpleDraweeView>(R.id.compare_wash_detail_icon)
        carWashDetailDescr = itemView.findViewById<TextView>(R.id.compare_wash_detail_description)
    }

    /**
     * An included detail shows a red check on a transparent background, and an excluded one shows
     * a grey cross on a tertiary gray background. Both the image and the background are set each
     * time, because a recycled icon may still hold the other state.
     */
    private fun setIconImage(context: Context, iconImage: ImageView, isInPackage: Boolean) {
        iconImage.setImageResource(if (isInPackage) R.drawable.icon_red_circle_check else R.drawable.icon_x_grey)
        if (isInPackage) {
            iconImage.setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent)
            )
        } else {
            iconImage.setBackgroundColor(
                ContextCompat.getColor(context, R.color.tertiary_gray)
            )
        }
    }

    public override fun bindData(
        context: BaseActivity, position: Int, commonCell: CommonCell,
        totalSpanCount: Int,
        gridViewListener: GridRecyclerViewFragment.GridViewListener?
    ) {
        // Ensure cell type
        if (commonCell.getAdapterId() == CommonCellConstants.COMPARE_CARWASH_DETAIL_CELL) {
            // The cast relies on the adapter id check above. Only CompareWashDetailCell reports
            // this id.
            val data: CarWashDetail = (commonCell as CompareWashDetailCell).carWashDetail
            //zebra stripe
            if (position % 2 > 0) {
                // Odd positions get the body background and even ones stay transparent. For
                // example, position 3 gives 3 % 2 = 1, which shades the row, while positions 0 and
                // 2 are left clear.
                container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.body_bg)
                )
            } else {
                container.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.transparent)
                )
            }

            // All three columns are reset to excluded first. A recycled holder would otherwise
            // keep the marks from its last row, and a column whose key is missing from the map
            // stays a cross.
            setIconImage(context, proFinishCheckIcon, false)
            setIconImage(context, protectCheckIcon, false)
            setIconImage(context, cleanCheckIcon, false)

            // Keys: 1 = pro finish, 2 = protect, 3 = clean
            for (e: Map.Entry<String, Boolean> in data.detailsMap.entries) {
                // Map keys are strings, and toInt throws NumberFormatException if a key is not a
                // whole number.
                val detailNode: Int = e.key.toInt()
                val isInPackage: Boolean = e.value
                // Any key other than 1, 2 or 3 matches no branch and is ignored.
                when (detailNode) {
                    1 ->
                        setIconImage(context, proFinishCheckIcon, isInPackage)

                    2 ->
                        setIconImage(context, protectCheckIcon, isInPackage)

                    3 ->
                        setIconImage(context, cleanCheckIcon, isInPackage)
                }
            }
            carWashDetailTitle.text = data.name
            // Only the image name is stored on the detail, so the full URL is built from it before
            // the remote load.
            val url: String = ConfigEndpoints.getAnywhereImageUrl(data.imageName)
            RemoteImageLoader.loadImage(context, carWashDetailIcon, url)
            carWashDetailDescr.text = data.description
        } else {
            // The row is left as it was, and nothing is bound.
            Loggable.log(
                Log.WARN, TAG,
                "Wrong cell sent to CompareWashDetailCellViewHolder"
            )
        }
    }
}
