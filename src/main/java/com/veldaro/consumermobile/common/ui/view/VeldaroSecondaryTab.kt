/*
 * Styles a TabLayout for two backgrounds. The constructor sets a custom selected-tab indicator,
 * and setOnDark or setOnLight repaint the tab text, indicator and background in white or black.
 * The scheme last applied is recorded in isOnDark, which getIsOnDark reports.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import com.google.android.material.tabs.TabLayout
import com.veldaro.consumermobile.R

class VeldaroSecondaryTab : TabLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
        setSelectedTabIndicator(ContextCompat.getDrawable(context, R.drawable.veldaro_secondary_tab_indicator))
    }

    /**
     * Starts false even though the constructor applies neither color scheme, so it reflects only
     * calls to setOnDark and setOnLight.
     */
    private var isOnDark: Boolean = false

    fun getIsOnDark(): Boolean {
        return isOnDark
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {}

    fun setOnDark() {
        isOnDark = true
        val whiteColor = ContextCompat.getColor(context, R.color.white)
        // Selected and unselected text share one color, so only the indicator marks the selected
        // tab.
        setTabTextColors(whiteColor, whiteColor)
        setSelectedTabIndicatorColor(whiteColor)
        background =
            ContextCompat.getDrawable(context, R.drawable.background_veldaro_secondary_tab_on_dark)
    }

    fun setOnLight() {
        isOnDark = false
        val blackColor = ContextCompat.getColor(context, R.color.primary_black)
        setTabTextColors(blackColor, blackColor)
        setSelectedTabIndicatorColor(blackColor)
        background = ContextCompat.getDrawable(
            context,
            R.drawable.background_veldaro_secondary_tab_on_light
        )
    }
}
