/*
 * Builds the cell list for a gift-theme picker: a purple section bar, spacing, a bold heading,
 * then one image-button tile per gift in the SendAGiftInfo from the arguments, each followed by
 * spacing. getArgumentsFromBundle must have stored that info before getCells runs, since getCells
 * reads only the field. The dotted white drawable serves as the screen background.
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
import com.veldaro.consumermobile.pay.data.Gift
import com.veldaro.consumermobile.pay.data.SendAGiftInfo

class SendAGiftFragment : GridRecyclerViewFragment() {

    private var giftInfo: SendAGiftInfo? = null


    override fun getAnalyticsName(): String = "SendAGiftFragmentNew"

    override fun getTitle(): Int {
        return R.string.send_a_gift_top_bar_title
    }


    override fun getMaxColSpan(): Int = 1


    override fun getArgumentsFromBundle(arguments: Bundle?) {
        // A null Bundle or a missing entry leaves giftInfo null, and getCells then returns only
        // the header cells.
        giftInfo = arguments?.getParcelable(EXTRA_GIFT_INFO) as SendAGiftInfo?
    }


    override fun getBackgroundDrawable(): Drawable {
        return ContextCompat.getDrawable(this.requireContext(), R.drawable.background_dot_white)!!
    }

    override fun getCells(): List<CommonCell> {
        val cells: MutableList<CommonCell> = ArrayList()
        val title: String = getString(R.string.send_a_gift_tile_page_tape_message)
        cells.add(VeldaroSectionBarCell(R.color.pastel_purple, R.color.pastel_purple_4, title))
        cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.send_gift_component_spacing_vertical)))
        cells.add(TextViewCell(getString(R.string.send_a_gift_tile_page_message),
                resources.getDimensionPixelSize(R.dimen.small_margin), R.color.primary_black,
                R.font.roboto_bold, 20, 0))
        cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.send_gift_component_spacing_vertical)))
        // With no gift info, neither tiles nor the bottom spacing are added. With gift info but
        // null contents, only the extra bottom spacing follows the header.
        if (giftInfo != null) {
            val contents = giftInfo!!.giftThemeTileDeliveredContents
            if (contents != null) {
                for (i in contents.indices) {
                    val gift: Gift = contents[i]
                    // The width passed to imageNameUrlForTile is the screen width minus
                    // small_margin on both sides, e.g. 1080 - 16 * 2 = 1048 pixels. The cell's tag
                    // is the index as a string ("0", "1", ...), matching the gift's position in
                    // contents.
                    cells.add(ImageButtonCell(gift.imageNameUrlForTile(
                            VeldaroDisplay.getScreenWidth(requireContext()) - resources.getDimensionPixelSize(R.dimen.small_margin) * 2),
                            gift.backgroundImage, i.toString(), gift.description,
                            1, resources.getDimensionPixelSize(R.dimen.small_margin), 1, 1))
                    cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.send_gift_component_spacing_vertical)))
                }
            }
            // One extra gap goes after the last tile, and it is added even when contents is null.
            cells.add(CommonMarginCell(resources.getDimensionPixelSize(R.dimen.send_gift_tiles_additional_bottom_spacing)))
        }
        return cells
    }

    companion object {
        // fragment arguments
        private const val EXTRA_GIFT_INFO = "com.veldaro.consumermobile.pay.gift.SendAGiftFragmentNew.EXTRA_GIFT_INFO"

        fun newInstance(giftInfo: SendAGiftInfo?): SendAGiftFragment {
            val fragment = SendAGiftFragment()
            val arguments = Bundle()
            // A null giftInfo is stored as a null entry and reads back as null in
            // getArgumentsFromBundle.
            arguments.putParcelable(EXTRA_GIFT_INFO, giftInfo)
            fragment.arguments = arguments
            return fragment
        }
    }
}
