/*
 * A ConstraintLayout that inflates a bottom-navigation item layout and keeps references to its
 * label, icon and optional selected-background view. Label text and icon come from XML attributes
 * during init, or later from setTitle and setIcon. select() shows the selected background when the
 * layout has one, and otherwise tints the label and icon with the selected color. Every
 * constructor runs init, which fills the lateinit views that the public methods rely on.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroBottomNavItem : ConstraintLayout {

    private var text: String? = null
    private var drawable: Drawable? = null

    private lateinit var smallLabel: TextView
    private lateinit var iconView: ImageView
    /**
     * Nullable because the inflated layout may not contain this id, and select() chooses its
     * branch on whether it was found.
     */
    private var selectedBg: View? = null

    /**
     * Holds a color resource id, not a resolved color int, and is replaced only when
     * navNormalColor is set in XML.
     */
    @ColorRes
    private var normalColor: Int = R.color.white

    @ColorRes
    private val selectedColor: Int = R.color.veldaro_red


    constructor(context: Context) : super(context, null, -1) {
        init(context, null)
    }

    /**
     * When attrs is null, as in the one-argument constructor, the label and icon keep whatever the
     * inflated layout gives them until setTitle or setIcon is called.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        View.inflate(context, R.layout.design_bottom_navigation_item, this)
        smallLabel =
            findViewById(R.id.navigation_bar_item_small_label_view)
        iconView =
            findViewById(R.id.navigation_bar_item_icon_view)
        selectedBg =
            findViewById(R.id.navigation_bar_item_selected)


        if (attrs != null) {
            val array = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroBottomNavItem, 0, 0
            )

            // -1000 marks a color attribute that was not set
            val selectedColor = array.getColor(
                R.styleable.VeldaroBottomNavItem_navSelectedColor,
                -1000
            )
            val normalColorValue = array.getColor(
                R.styleable.VeldaroBottomNavItem_navNormalColor,
                -1000
            )
            // getColor is used only to test whether the attribute was given; getResourceId then
            // stores the resource id so the field stays a @ColorRes value.
            if (normalColorValue != -1000) {
                normalColor = array.getResourceId(R.styleable.VeldaroBottomNavItem_navNormalColor, normalColor)
            }


            text = array.getString(R.styleable.VeldaroBottomNavItem_navText)
            drawable = array.getDrawable(R.styleable.VeldaroBottomNavItem_navIcon)

            smallLabel.text = text
            smallLabel.isAllCaps = false

            iconView.setImageDrawable(drawable)
            // The icon always starts tinted white here, whatever color attributes were supplied.
            iconView.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    context,
                    R.color.white
                )
            )

            // The TypedArray is recycled only after the last attribute read, since it must not be
            // read once recycled.
            array.recycle()

        }

    }

    /**
     * With a selected-background view only that view changes; without one, the label text and icon
     * tint both switch to the selectedColor resource.
     */
    fun select() {
        if (selectedBg != null) {
            selectedBg!!.visibility = VISIBLE
        } else {
            smallLabel.setTextColor(ContextCompat.getColor(context, selectedColor))
            iconView.imageTintList =
                ColorStateList.valueOf(ContextCompat.getColor(context, selectedColor))
        }

    }

    /**
     * A null drawable is ignored, so the current icon stays in place instead of being cleared.
     */
    fun setIcon(drawable: Drawable?) {
        if (drawable != null) {
            iconView.setImageDrawable(drawable)
        }
    }

    fun setTitle(title: String) {
        smallLabel.text = title
    }


    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, -1) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }


}
