/*
 * A dashed-outline card that shows a title, a description and an optional underlined text button,
 * which can carry a tinted trailing icon. inflateChildView binds the three lateinit child views,
 * so it must run before setContents or setListener. setContents fills the content and sets the
 * stroke, and setListener attaches a click handler to the text button.
 */
package com.veldaro.consumermobile.home.ui.cards

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView

class NoOfferCard  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : VeldaroCard(context, attrs, defStyleAttr, defStyleRes) {
    private lateinit var title: VeldaroTextView
    private lateinit var description: VeldaroTextView
    private lateinit var noOfferTextBtn: VeldaroTextView

    override fun inflateChildView(): View? {
        val view = inflate(context, R.layout.component_no_offer_content, null)

        title = view.findViewById(R.id.no_offer_title)
        description = view.findViewById(R.id.no_offer_description)
        noOfferTextBtn = view.findViewById(R.id.no_offer_btn)

        return view
    }

    /**
     * A null btnText hides the button with GONE, and any other value shows it with that text. The
     * icon step runs only when btnIcon is non-null.
     */
    fun setContents(title: String, description: String, btnText: String?, @DrawableRes btnIcon: Int? = null) {
        this.title.text = title
        this.description.text = description

        if (btnText != null) {
            noOfferTextBtn.visibility = View.VISIBLE
            noOfferTextBtn.text = btnText
        } else {
            noOfferTextBtn.visibility = View.GONE
        }

        // The value is assigned rather than combined, so paintFlags ends up holding only the
        // underline flag.
        noOfferTextBtn.paintFlags = Paint.UNDERLINE_TEXT_FLAG

        if (btnIcon != null) {
            val img = ContextCompat.getDrawable(context, btnIcon)
            // If getDrawable returns null, the safe call skips tinting and a null end drawable is
            // set.
            img?.setTintList(ContextCompat.getColorStateList(context, R.color.primary_dark_gray))

            noOfferTextBtn.compoundDrawablePadding = resources.getDimensionPixelSize(R.dimen.common_margin_xs)
            // The relative variant puts the icon at the end side, which is the left in
            // right-to-left layouts.
            noOfferTextBtn.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, img, null)
        }

        setStrokeType(VeldaroCard.DASHED)
    }

    fun setListener(listener: OnClickListener) {
        noOfferTextBtn.setOnClickListener(listener)
    }
}
