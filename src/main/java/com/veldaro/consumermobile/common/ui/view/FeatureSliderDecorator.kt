package com.veldaro.consumermobile.common.ui.view

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R

/**
 * Spacing for the horizontal card sliders. A lone card fills the row with no gaps; with several
 * cards, the first gets a medium margin at its start, every card a small gap at its end and the
 * last one a medium margin at its end.
 */
class FeatureSliderDecorator(private val isSingleItem: Boolean) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (isSingleItem) {
            outRect.set(0, 0, 0, 0)
            return
        }
        val position = parent.getChildAdapterPosition(view)
        val itemCount = parent.adapter?.itemCount ?: 0
        val edge = view.resources.getDimensionPixelSize(R.dimen.common_margin_medium)
        val gap = view.resources.getDimensionPixelSize(R.dimen.common_margin_small)
        outRect.left = if (position == 0) edge else 0
        outRect.right = if (position == itemCount - 1) edge else gap
    }
}
