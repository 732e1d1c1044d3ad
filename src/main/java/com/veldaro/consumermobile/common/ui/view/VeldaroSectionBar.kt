/*
 * Draws a band of up to two colored stripes with background gaps around them, tilted by two
 * degrees. Construction creates the rectangles and paints, then applies the colors and format from
 * XML attributes through the public color setters, so the paints must exist before the attributes
 * are read. onMeasure sets the height from dimension resources and the format, and lays out all
 * four rectangles in the same pass, so onDraw only paints what measure stored. The format is set
 * only at inflation, while the colors can change later and each change triggers a redraw.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroSectionBar : View {

    private lateinit var topGap: RectF
    private lateinit var topStripeRect: RectF
    private lateinit var bottomStripeRect: RectF
    private lateinit var bottomGap: RectF
    private lateinit var topBgPaint: Paint
    private lateinit var topStripePaint: Paint
    private lateinit var bottomStripePaint: Paint
    private lateinit var bottomBgPaint: Paint
    /**
     * Layout mode read from barFormat. A value other than FULL or UNDER_TOP_BAR is measured like
     * FULL but gets no top stripe, because onDraw tests for FULL and onMeasure tests for
     * UNDER_TOP_BAR.
     */
    private var format = FULL

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )


    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    /**
     * Starts from defaults (transparent backgrounds, yellow top stripe, error-colored bottom
     * stripe), then overrides each color only when its attribute is present in XML.
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {
        topGap = RectF()
        topStripeRect = RectF()
        bottomStripeRect = RectF()
        bottomGap = RectF()

        topBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        topBgPaint.color = Color.TRANSPARENT
        topStripePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        topStripePaint.color = ContextCompat.getColor(context, R.color.secondary_yellow)
        bottomStripePaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bottomStripePaint.color = ContextCompat.getColor(context, R.color.error_5)
        bottomBgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
        bottomBgPaint.color = Color.TRANSPARENT
        attrs?.let {
            val array = context.theme.obtainStyledAttributes(
                it,
                R.styleable.VeldaroSectionBar,
                0,
                0
            )

            // The getResourceId fallback applies only when the attribute holds something other
            // than a resource reference; an id that cannot be resolved becomes transparent inside
            // the setter.
            if (array.hasValue(R.styleable.VeldaroSectionBar_barTopBg))
                setTopBgColor(array.getResourceId(R.styleable.VeldaroSectionBar_barTopBg, R.color.transparent))
            if (array.hasValue(R.styleable.VeldaroSectionBar_barBottomBg))
                setBottomBgColor(
                    array.getResourceId(
                        R.styleable.VeldaroSectionBar_barBottomBg,
                        R.color.transparent
                    )
                )
            if (array.hasValue(R.styleable.VeldaroSectionBar_barTopStripe))
                setTopStripeColor(
                    array.getResourceId(
                        R.styleable.VeldaroSectionBar_barTopStripe,
                        R.color.secondary_yellow
                    )
                )
            if (array.hasValue(R.styleable.VeldaroSectionBar_barBottomStripe))
                setBottomStripeColor(
                    array.getResourceId(
                        R.styleable.VeldaroSectionBar_barBottomStripe,
                        R.color.error
                    )
                )
            if (array.hasValue(R.styleable.VeldaroSectionBar_barFormat))
                format = array.getInt(R.styleable.VeldaroSectionBar_barFormat, FULL)
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Rotates the whole canvas 2 degrees counterclockwise about the view's origin, so the
        // bands rise toward the right; the rects reach widthOffset past both sides so they still
        // span the view after the tilt.
        canvas.rotate(-2f)
        // topStripeRect is only laid out for FULL, so this check keeps the other formats from
        // drawing it.
        if (format == FULL) {
            canvas.drawRect(topStripeRect, topStripePaint)
        }
        // Drawn in stacking order, so where rects overlap the later one covers the earlier.
        canvas.drawRect(topGap, topBgPaint)
        canvas.drawRect(bottomStripeRect, bottomStripePaint)
        canvas.drawRect(bottomGap, bottomBgPaint)
    }


    /**
     * Width follows the parent's spec, while the height comes only from dimension resources and
     * ignores the height spec; each branch must call setMeasuredDimension because super is not
     * called.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val w = View.getDefaultSize(this.suggestedMinimumWidth, widthMeasureSpec)
        val widthOffset = resources.getDimensionPixelSize(R.dimen.section_bar_width_offset)
        val leftOffset = resources.getDimensionPixelSize(R.dimen.section_bar_left_offset)
        val stripeHeight = resources.getDimensionPixelSize(R.dimen.section_bar_stripe_height)
        val topAdditionalSpacing =
            resources.getDimensionPixelSize(R.dimen.section_bar_under_top_bar_top_additional_spacing)
        val usedTopSpacing = topAdditionalSpacing + leftOffset.toFloat()
        val bottomAdditionalSpacing = resources.getDimensionPixelSize(R.dimen.section_bar_under_top_bar_bottom_additional_spacing)
        // Example: top spacing 3, left offset 4, stripe 6 and bottom spacing 2 give usedTopSpacing
        // 7 and a height of round(7 + 6 + 2) = 15. FULL with the same values gives 4 + 6 * 2 = 16.
        if (format == UNDER_TOP_BAR) {
            setMeasuredDimension(
                w,
                Math.round(usedTopSpacing + stripeHeight + bottomAdditionalSpacing)
            )
        } else {
            setMeasuredDimension(w, leftOffset + stripeHeight * 2)
        }
        if (format == UNDER_TOP_BAR) {
            // With the example above, the gap spans 0 to 7 and the bottom stripe spans 7 to 13.
            topGap.set(-widthOffset.toFloat(), 0f, (w + widthOffset).toFloat(), usedTopSpacing)
            bottomStripeRect.set(
                -widthOffset.toFloat(),
                usedTopSpacing,
                (w + widthOffset).toFloat(),
                usedTopSpacing + stripeHeight
            )
            bottomGap.set(
                -widthOffset.toFloat(),
                usedTopSpacing + stripeHeight,
                (w + widthOffset).toFloat(),
                usedTopSpacing + stripeHeight
            )
        } else {
            // FULL stacks the gap, the top stripe and the bottom stripe; with left offset 4 and
            // stripe 6 they span 0–4, 4–10 and 10–16.
            topGap.set(-widthOffset.toFloat(), 0f, (w + widthOffset).toFloat(), leftOffset.toFloat())
            topStripeRect.set(
                -widthOffset.toFloat(),
                leftOffset.toFloat(),
                (w + widthOffset).toFloat(),
                leftOffset + stripeHeight.toFloat()
            )
            // The top edge is stripe height plus left offset, which equals topStripeRect.bottom,
            // so the two stripes touch.
            bottomStripeRect.set(
                -widthOffset.toFloat(),
                topStripeRect.height() + leftOffset,
                (w + widthOffset).toFloat(),
                topStripeRect.bottom + stripeHeight
            )
            // Extends stripeHeight + leftOffset + bottom spacing below the bottom stripe, which
            // goes past the measured height.
            bottomGap.set(
                -widthOffset.toFloat(),
                bottomStripeRect.bottom,
                (w + widthOffset).toFloat(),
                bottomStripeRect.bottom + stripeHeight + leftOffset + bottomAdditionalSpacing
            )
        }
    }

    /**
     * Resolves a color resource; an id that is not found turns the band transparent instead of
     * throwing. The other three setters work the same way. Only invalidate is needed, since the
     * rects do not depend on colors.
     */
    fun setBottomBgColor(@ColorRes color: Int) {
        try {
            bottomBgPaint.color = ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            bottomBgPaint.color =
                ContextCompat.getColor(context, R.color.transparent)
        }
        invalidate()
    }

    fun setBottomStripeColor(@ColorRes color: Int) {
        try {
            bottomStripePaint.color = ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            bottomStripePaint.color =
                ContextCompat.getColor(context, R.color.transparent)
        }
        invalidate()
    }

    fun setTopBgColor(@ColorRes color: Int) {
        try {
            topBgPaint.color = ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            topBgPaint.color =
                ContextCompat.getColor(context, R.color.transparent)
        }
        invalidate()
    }

    fun setTopStripeColor(@ColorRes color: Int) {
        try {
            topStripePaint.color = ContextCompat.getColor(context, color)
        } catch (e: Resources.NotFoundException) {
            topStripePaint.color =
                ContextCompat.getColor(context, R.color.transparent)
        }
        invalidate()
    }

    companion object {
        /**
         * Matched against the integer from the barFormat attribute.
         */
        const val FULL = 1
        const val UNDER_TOP_BAR = 2
    }
}
