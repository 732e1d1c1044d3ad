/*
 * Provides one tile of the amount selector, inflating a layout with a caption and an amount label
 * and filling them from the four-argument constructor. The other constructors leave both empty and
 * make the tile a preset.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.veldaro.consumermobile.R

class VeldaroAmountSelectorButton: ConstraintLayout {
    private lateinit var captionText: AppCompatTextView
    private lateinit var amountText: AppCompatTextView
    private var caption: String? = null
    /**
     * The selector reads this for comparisons. Only init copies it into amountText, so later
     * assignments are not displayed.
     */
    var amount: String? = null
    var isAmountEntryButton: Boolean = false
        private set

    constructor(
        context: Context,
        amount: String?,
        caption: String?,
        amountEntryButton: Boolean
    ) : super(context) {
        // The fields are set before init so the inflated views show them.
        this.amount = amount
        this.caption = caption
        isAmountEntryButton = amountEntryButton
        init(context, null)
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
         context,
         attrs,
         defStyleAttr
     ) {
         init(context, attrs)
     }

     constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
         context,
         attrs,
         defStyleAttr,
         defStyleRes
     ) {
         init(context, attrs)
     }


    private fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.veldaro_amount_selector_button,this)
        captionText = findViewById(R.id.amount_selector_button_caption)
        amountText = findViewById(R.id.amount_selector_button_amount)

        setCaption(caption)
        amountText.text = amount
    }

    /**
     * A null caption hides the caption view with GONE, freeing its space. A non-null caption, even
     * an empty one, makes it visible.
     */
    fun setCaption(caption: String?) {
        caption?.let{
            captionText.text = it
            captionText.visibility = View.VISIBLE
        }?:run{
            captionText.visibility = View.GONE
        }
    }

}
