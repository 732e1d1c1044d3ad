/*
 * Base section view that inflates a shared frame and asks the subclass for a background, child
 * content and section-bar visibility. It then places the child in the frame's content container.
 * All of this runs from the constructor, so subclass overrides execute before the subclass's own
 * property initializers. Any state they set must therefore be lateinit or have no initializer, or
 * it will be overwritten.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroSectionBar

abstract class BaseHomeSectionView : ConstraintLayout {

    /**
     * Public and assigned only inside initialize, so it is ready once construction finishes.
     */
    lateinit var sectionBar: VeldaroSectionBar
    private lateinit var contentContainer: LinearLayoutCompat

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int)
        : this(context, attrs, defStyleAttr, 0)
    /**
     * Every shorter constructor funnels into this one, so initialize runs exactly once per
     * instance.
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int)
        : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // With this view as root, the layout is attached and the returned view is this section
        // itself.
        val view = inflate(context, R.layout.component_base_home_section, this)
        contentContainer = view.findViewById(R.id.base_home_section_content)
        val backgroundRes = getBackgroundRes()
        if (backgroundRes != null) {
            contentContainer.setBackgroundResource(backgroundRes)
        } else {
            contentContainer.setBackgroundColor(
                ContextCompat.getColor(context, R.color.transparent) // default to transparent
            )
        }

        val childView = inflateChildView()
        // A null child leaves the content container empty.
        if (childView != null) {
            contentContainer.addView(childView)
        }

        sectionBar = view.findViewById(R.id.base_home_section_bar)
        sectionBar.apply {
            if (showSectionBars()) visibility = View.VISIBLE else visibility = View.GONE
        }
    }

    @DrawableRes open fun getBackgroundRes(): Int? = null

    open fun showSectionBars(): Boolean = true
    /**
     * Called during base construction, before the subclass's own initializers have run.
     */
    abstract fun inflateChildView(): View?
}
