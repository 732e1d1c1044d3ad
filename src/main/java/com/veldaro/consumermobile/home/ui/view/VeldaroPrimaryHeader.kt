/*
 * A custom header view showing a greeting title, a spendable-points line and a loyalty tier icon
 * over a themed background image. Every constructor chains into the four-argument one, which
 * inflates the layout, looks up the child views and applies the FAN tier and DEFAULT theme.
 * Callers then push data through the setters. For the background they use either setTheme for a
 * fixed drawable or setAuthoredBackground for a masked bitmap, which falls back to setTheme when a
 * reference or drawable is missing.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.soltefen.mobile.Glassbox
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.home.util.BitmapMaskHelper
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus
import java.util.Locale

class VeldaroPrimaryHeader : ConstraintLayout {
    private lateinit var loyaltyIcon: VeldaroImageView
    private lateinit var titleView: AppCompatTextView
    private lateinit var spendablePts: AppCompatTextView
    private lateinit var findAVeldaroBtn: ConstraintLayout
    private lateinit var backgroundTheme: VeldaroImageView

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(context, attrs, defStyleAttr, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Passing this as root attaches the layout's children to this ConstraintLayout, so the
        // lookups below search those children.
        val view = inflate(context, R.layout.component_primary_header, this)

        loyaltyIcon = view.findViewById(R.id.toolbar_home_loyalty_icon)
        titleView = view.findViewById(R.id.common_veldaro_header_title)
        spendablePts = view.findViewById(R.id.toolbar_home_spendable_ptz_title)
        findAVeldaroBtn = view.findViewById(R.id.toolbar_home_find_a_veldaro_btn_container)
        backgroundTheme = view.findViewById(R.id.toolbar_home_background)

        // The two views holding the user's name and point balance are marked sensitive.
        Glassbox.setViewAsSensitive(titleView)
        Glassbox.setViewAsSensitive(spendablePts)
        // These calls must follow the lookups above, because the setters touch the lateinit
        // fields. They let the header render before any data arrives.
        setLoyaltyTier(LoyaltyTierStatus.LoyaltyTier.FAN)
        setTheme(PrimaryHeaderTheme.DEFAULT)
    }

    /**
     * The text colors set from bgReference are overwritten if the drawable fallback below calls
     * setTheme, since setTheme recolours both text views.
     */
    fun setAuthoredBackground(bgReference: String?, theme: PrimaryHeaderTheme?) {
        if (bgReference == null) {
            return setTheme(theme)
        }

        val textColor = DesignSystemUtil.getAccessibleColorForBackground(context, bgReference)
        titleView.setTextColor(textColor)
        spendablePts.setTextColor(textColor)

        val backgroundDrawable = DesignSystemUtil.getDrawableForEnum(context, bgReference)
        val tearBottomDrawable = ContextCompat.getDrawable(context, R.drawable.tear_bottom_maskable)
        if (tearBottomDrawable == null || backgroundDrawable == null) {
            setTheme(theme)
            return
        }
        // Measuring with UNSPECIFIED fills in measuredHeight before any layout pass, so the button
        // height used in the offset below is available even when this runs early.
        backgroundTheme.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
        findAVeldaroBtn.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))

        val backgroundBitmap = backgroundDrawable.toBitmap()
        val maskBitmap = tearBottomDrawable.toBitmap()
        val width = VeldaroDisplay.getScreenWidth(context)
        // The target height is derived from the mask's intrinsic width and height together with
        // the screen width.
        val ratioHeight = UiUtil.getHeightFromRatio(tearBottomDrawable.intrinsicWidth, tearBottomDrawable.intrinsicHeight, width)

        BitmapMaskHelper.maskBitmap(context, backgroundBitmap, maskBitmap, width, ratioHeight, backgroundTheme)

        // Set the image view position
        var offset = findAVeldaroBtn.measuredHeight + context.resources.getDimensionPixelSize(R.dimen.toolbar_home_top_margin)
        offset += context.resources.getDimensionPixelSize(R.dimen.toolbar_home_bottom_margin)

        // Shifts the image up by the amount its height exceeds the offset. For example, a 120 px
        // button with 24 px and 16 px margins gives an offset of 160. With ratioHeight 400,
        // translationY is -240.
        backgroundTheme.translationY = offset.toFloat() - ratioHeight.toFloat()
    }

    /**
     * One listener is shared by all four views, so it must tell them apart by the view it
     * receives.
     */
    fun setListener(listener: OnClickListener) {
        loyaltyIcon.setOnClickListener(listener)
        findAVeldaroBtn.setOnClickListener(listener)
        titleView.setOnClickListener(listener)
        spendablePts.setOnClickListener(listener)
    }

    /**
     * Null, FAN and any other tier all fall to the fan icon.
     */
    fun setLoyaltyTier(loyaltyTier: LoyaltyTierStatus.LoyaltyTier?) {
        when (loyaltyTier) {
            LoyaltyTierStatus.LoyaltyTier.FRIEND -> loyaltyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loyalty_friend_status))
            LoyaltyTierStatus.LoyaltyTier.FREAK -> loyaltyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loyalty_freak_status))
            else -> loyaltyIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.loyalty_fan_status))
        }
    }

    /**
     * A null name shows the default title. Otherwise the name is inserted into the format string
     * using the default locale.
     */
    fun setName(name: String?) {
        if (name != null) {
            titleView.text = String.format(Locale.getDefault(), context.getString(R.string.home_format_title), name)
        } else {
            titleView.text = context.getString(R.string.home_default_title)
        }
    }

    /**
     * Null or negative points hide the line with INVISIBLE, so it keeps its space in the layout.
     * For example, 250 shows the line with the formatted text.
     */
    fun setSpendablePts(points: Int?) {
        if (points != null) {
            if (points < 0) {
                spendablePts.visibility = View.INVISIBLE
            } else {
                spendablePts.visibility = View.VISIBLE

                val format = String.format(context.getString(R.string.loyalty_format_spendable_ptz_title), points)
                spendablePts.text = format
            }
        } else {
            spendablePts.visibility = View.INVISIBLE
        }
    }

    fun setTheme(theme: PrimaryHeaderTheme?) {
        // Clearing the bitmap removes any masked image set by setAuthoredBackground, so the
        // background resource below becomes visible again.
        backgroundTheme.setImageBitmap(null)
        when (theme) {
            PrimaryHeaderTheme.DIESEL -> {
                backgroundTheme.setBackgroundResource(R.drawable.diesel_theme_background)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }

            PrimaryHeaderTheme.EV -> {
                backgroundTheme.setBackgroundResource(R.drawable.ev_theme_background)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }

            PrimaryHeaderTheme.VIP -> {
                backgroundTheme.setBackgroundResource(R.drawable.ee_theme_background)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }

            else -> {
                backgroundTheme.setBackgroundResource(R.drawable.red_theme_background)
                titleView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
        }
        // Copying the title's color keeps both text views matched for every theme.
        spendablePts.setTextColor(titleView.currentTextColor)
    }

    /**
     * DEFAULT has no branch of its own in setTheme and is handled by the else case.
     */
    enum class PrimaryHeaderTheme {
        DEFAULT, DIESEL, EV, VIP
    }
}
