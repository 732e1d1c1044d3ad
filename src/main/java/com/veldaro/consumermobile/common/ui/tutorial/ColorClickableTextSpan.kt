package com.veldaro.consumermobile.common.ui.tutorial

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.ColorInt

/**
 * A clickable span drawn in the given colour. A tap runs clickAction; its Int result is not used.
 * The underline comes from the UnderlineSpan that callers set over the same range.
 */
class ColorClickableTextSpan(
    private val clickAction: () -> Int,
    @ColorInt private val color: Int
) : ClickableSpan() {

    override fun onClick(widget: View) {
        clickAction()
    }

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = false
    }
}
