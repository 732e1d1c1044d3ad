/*
 * Builds a single-column gift-sending screen from the SendAGiftInfo carried in the fragment's
 * arguments. newInstance stores that info in a Bundle under a private key, getArgumentsFromBundle
 * reads it back into the giftInfo field, and getCells turns it into a fixed header followed by one
 * image tile per delivered theme. The bundle must be read before getCells runs, or only the header
 * cells are built.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

import android.graphics.drawable.Drawable
import android.os.Bundle

import androidx.core.content.ContextCompat

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.CommonMarginCell
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCell
import com.veldaro.consumermobile.common.ui.cell.VeldaroSectionBarCell
import com.veldaro.consumermobile.common.ui.cell.TextViewCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.pay.data.SendAGiftInfo

class SendAGiftFragmentNew : GridRecyclerViewFragment() {

    companion object {
        private const val EXTRA_GIFT_INFO = "com.veldaro.consumermobile.pay.gift.SendAGiftFragmentNew.EXTRA_GIFT_INFO"
        /**
         * Accepts null, in which case the screen shows only the header and the prompt text.
         */
        fun newInstance(giftInfo: SendAGiftInfo?): SendAGiftFragmentNew {
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_GIFT_INFO, giftInfo)
            val fragment = SendAGiftFragmentNew()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun getCells(): List<CommonCell> {
        val cells: MutableList<CommonCell> = ArrayList()
        cells.add(VeldaroSectionBarCell(R.color.veldaro_green, 2131100468, getString(R.string.send_gift_page_title_selected_product)))
        cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.lp05)))


        cells.add(TextViewCell(getString(R.string.send_a_gift_alert_choose_card), resources.getDimensionPixelSize(R.dimen.lp07), R.color.background_light, 2131296281, 20, 0))
        cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.lp05)))
        // Copies the mutable property into a local, because Kotlin will not smart-cast a var
        // property after a null check.
        val giftInfo = giftInfo
        if (giftInfo != null) {
            // The image width passed to imageNameUrlForTile is the screen width minus an lp07
            // margin on each side, e.g. 1080 px minus 2 × 40 px gives 1000 px. With two tiles the
            // list holds 4 header cells, 4 tile and margin cells and one closing margin, so 9
            // cells in all.
            giftInfo.giftThemeTileDeliveredContents?.forEachIndexed { index, gift ->
                cells.add(
                    ImageButtonCell(
                        gift.imageNameUrlForTile(VeldaroDisplay.getScreenWidth(requireContext()) - resources.getDimensionPixelSize(R.dimen.lp07) * 2), gift.backgroundImage, index.toString(), gift.description, 1, resources.getDimensionPixelSize(R.dimen.lp07), 1, 1))
                cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.lp05)))
            }
            // A closing lp09 margin is added even when the tile list is null.
            cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.lp09)))
        }
        return cells
    }

    override fun getTitle(): Int {
        return R.string.site_menu_send_a_gift
    }

    override fun getAnalyticsName(): String {
        return "SendAGiftFragmentNew"
    }

    override fun getBackgroundDrawable(): Drawable {
        return ContextCompat.getDrawable(requireContext(), R.drawable.gift_card_texture)!!
    }

    override fun getMaxColSpan(): Int {
        return 1
    }

    override fun getArgumentsFromBundle(arguments: Bundle?) {
        // A null bundle or a missing key leaves giftInfo null.
        giftInfo = arguments?.getParcelable(EXTRA_GIFT_INFO)
    }

    private var giftInfo: SendAGiftInfo? = null
}
