/*
 * A LinearLayout that inflates component_title_area and fills its icon, title, description and
 * button in a single bindData call. All constructors chain to the four-argument one, which
 * inflates the layout and finds the views. bindData optionally restyles the view for the buy-wash
 * case and hides the title or description when its text is null. It enables the button only when a
 * click listener is given.
 */
package com.veldaro.consumermobile.carwash.ui.details

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButton

class TitleAreaView : LinearLayout {
    private lateinit var icon: AppCompatImageView
    private lateinit var title: AppCompatTextView
    private lateinit var description: AppCompatTextView
    private lateinit var button: VeldaroButton
    private lateinit var titleAreaLayout: LinearLayoutCompat
    private lateinit var titleAreaInnerLayout: LinearLayoutCompat

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize()
    }

    @SuppressLint("InflateParams")
    private fun initialize() {
        val view = View.inflate(context, R.layout.component_title_area, this)
        icon = view.findViewById(R.id.title_area_icon)
        title = view.findViewById(R.id.title_area_title)
        description = view.findViewById(R.id.title_area_description)
        button = view.findViewById(R.id.title_area_button)
        titleAreaLayout = view.findViewById(R.id.title_area_layout)
        titleAreaInnerLayout = view.findViewById(R.id.title_area_inner_layout)
    }

    /**
     * resource is passed straight to setImageResource, and buttonText is set even when the
     * buy-wash branch hides the button.
     */
    fun bindData(@DrawableRes resource: Int, titleText: String?, descText: String?, buttonText: String,
                 isBuyWashComponent: Boolean, listener: View.OnClickListener?) {
        icon.setImageResource(resource)
        // This restyle only goes one way. A later bindData call with false does not restore the
        // background, padding, button visibility or text colors, so a reused view keeps the
        // buy-wash look.
        if (isBuyWashComponent) {
            titleAreaLayout.setBackgroundResource(0)
            titleAreaLayout.setPadding(0, resources.getDimensionPixelSize(R.dimen.small_margin), 0, 0)
            titleAreaInnerLayout.setPadding(0, 0, resources.getDimensionPixelSize(R.dimen.component_spacing), 0)
            button.visibility = View.GONE
            title.setTextColor(ContextCompat.getColor(context, R.color.white))
            description.setTextColor(ContextCompat.getColor(context, R.color.white))
        }

        // Only null hides the title; an empty string leaves it visible with no text.
        if (titleText != null) {
            title.visibility = View.VISIBLE
            title.text = titleText
        } else {
            title.visibility = View.GONE
        }

        if (descText != null) {
            description.visibility = View.VISIBLE
            description.text = descText
        } else {
            description.visibility = View.GONE
        }

        button.text = buttonText
        // setOnClickListener returns Unit, which is never null, so the elvis branch runs only when
        // listener is null. The trailing () calls the lambda written after ?:. With a null
        // listener, any listener from an earlier bind stays attached, but the disabled button does
        // not deliver clicks.
        listener?.let {
            button.isEnabled = true
            button.setOnClickListener(listener)
        } ?: {
            button.isEnabled = false
        }()
    }
}
