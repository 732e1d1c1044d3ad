/*
 * Binds a section-bar cell to its item view. The cell's two color resources go to the section bar,
 * and the tape tag is either shown with the cell's text or removed from layout when there is no
 * text. A cell of any other type gets only the base binding.
 */
package com.veldaro.consumermobile.common.ui.cell

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroSectionBar
import com.veldaro.consumermobile.common.ui.view.VeldaroTapeTag

class VeldaroSectionBarViewHolder(itemView: View) : BaseViewHolder(itemView) {

    private val sectionBar: VeldaroSectionBar = itemView.findViewById(R.id.veldaro_section_bar)
    private val tapeTag: VeldaroTapeTag = itemView.findViewById(R.id.veldaro_section_bar_tape_tag)
    private val container: ConstraintLayout = itemView.findViewById(R.id.veldaro_section_bar_cell_parent_view)

    override fun bindData(context: BaseActivity?, position: Int, commonCell: CommonCell?, totalSpanCount: Int, gridViewListener: GridRecyclerViewFragment.GridViewListener?) {
        super.bindData(context, position, commonCell, totalSpanCount, gridViewListener)

        if (commonCell is VeldaroSectionBarCell) {
            sectionBar.setTopBgColor(commonCell.topBgColor)
            sectionBar.setBottomStripeColor(commonCell.bottomStripeColor)

            // The text is copied into a local val so the null check smart-casts; a check on the
            // var property would not.
            val tapeTagText = commonCell.tapeTagText
            // Visibility is set in both branches, so a reused view never keeps the previous cell's
            // tag state.
            if (tapeTagText != null) {
                tapeTag.visibility = View.VISIBLE
                tapeTag.text = tapeTagText
            } else {
                // GONE rather than INVISIBLE, so the missing tag takes no space in the layout.
                tapeTag.visibility = View.GONE
            }
        }
    }
}
