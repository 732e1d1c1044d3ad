/*
 * A text view that can draw its text as an outlined, shadowed display style and can show a shimmer
 * skeleton while loading. initialize reads the XML attributes once: stroke and fill colors, an
 * optional left icon, underline, and a textFont style. Any textFont value turns on caps and stroke
 * painting and applies a preset of font, size, spacing and shadow. When stroke painting is on,
 * onDraw paints the text twice, outline first and fill on top. startLoading and stopLoading share
 * the isLoading flag with onTouchEvent: startLoading runs the shimmer animator and shows the
 * shimmer as the foreground, stopLoading undoes both, and touches are refused in between.
 */
package com.veldaro.consumermobile.common.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.util.TypedValue
import android.view.MotionEvent
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.AnimationHelper
import com.veldaro.consumermobile.common.util.Loggable

class VeldaroTextView : AppCompatTextView, VeldaroSkeletonLoadable {

    /**
     * These are color resource IDs, not color ints. They are resolved with ContextCompat.getColor
     * each time they are used, both in the shadow setup and on every stroked draw.
     */
    @ColorRes
    private var strokeColor: Int = R.color.primary_black

    @ColorRes
    private var strokeFontFillColor: Int = R.color.white

    /**
     * -1 means no icon. It is also the fallback passed to getResourceId when reading iconStart.
     */
    @DrawableRes
    private var icon = -1
    /**
     * Stroke width in pixels for the outline pass. Inside this class the name refers to this
     * field, not to the view's measured width. FEATURE_1 raises it to 25 and FEATURE_2 to 20.
     */
    private var width = 10f
    private var miter = 10f
    /**
     * Set only when textFont is present. onDraw reads it to choose between one draw pass and two.
     */
    private var paintStrokeView = false
    private var isLoading: Boolean = false

    private lateinit var valueAnimator : ValueAnimator
    /**
     * Built in a property initializer, which Kotlin runs after the super constructor and before
     * each constructor body, so initialize can already use it.
     */
    private val veldaroShimmer: VeldaroShimmerDrawable = VeldaroShimmerDrawable(context, false)
    private val TAG: String = "VeldaroTextView"

    /**
     * Every constructor runs initialize, so the shimmer and animator setup always happens, while
     * attribute parsing is skipped when attrs is null.
     */
    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // The radius starts at 0, so the skeleton is a plain rectangle until
        // setSkeletonCornerRadius changes it.
        veldaroShimmer.setCornerRadius(0f)
        valueAnimator = AnimationHelper.createShimmerAnimator(veldaroShimmer)
        attributeSet?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(attributeSet, R.styleable.VeldaroTextView, 0, 0)
            // The stroke color is read before textFont because the shadow colors set further down
            // use it.
            if (typedArray.hasValue(R.styleable.VeldaroTextView_fontStrokeColor))
                strokeColor =
                    typedArray.getResourceId(R.styleable.VeldaroTextView_fontStrokeColor, R.color.primary_black)
            if (typedArray.hasValue(R.styleable.VeldaroTextView_fontFillColor)) {
                strokeFontFillColor =
                    typedArray.getResourceId(R.styleable.VeldaroTextView_fontFillColor, R.color.white)
            }

            // A result of -1 skips the call. A resource that cannot be loaded throws
            // Resources.NotFoundException, which is logged so that the constructor still
            // completes.
            if (typedArray.hasValue(R.styleable.VeldaroTextView_iconStart)) {
                icon = typedArray.getResourceId(R.styleable.VeldaroTextView_iconStart, -1)
                if (icon != -1) {
                    try {
                        // The icon goes in the left slot, and the top, right and bottom slots get
                        // 0.
                        setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
                    } catch (e: Resources.NotFoundException) {
                        Loggable.logException(TAG, e)
                    }
                }
            }

            // Only the attribute's presence is checked and its value is never read, so any value
            // turns underlining on.
            if (typedArray.hasValue(R.styleable.VeldaroTextView_underline)) {
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            }

            // Any textFont value enables caps and stroke painting, including one that falls into
            // the else branch.
            if (typedArray.hasValue(R.styleable.VeldaroTextView_textFont)) {
                isAllCaps = true
                paintStrokeView = true
                val fontRes =
                    typedArray.getInt(R.styleable.VeldaroTextView_textFont, -1)
                // Each style sets a font, a line height in px, a text size in sp, a negative
                // line-spacing extra and a shadow. The extra is given in sp and converted to px:
                // with density 2 and font scale 1, FEATURE_2's -34sp becomes -68px, which pulls
                // the lines together.
                when (fontRes) {
                    FEATURE_2 -> {
                        val typeFace =
                            ResourcesCompat.getFont(context, R.font.obviously_super)
                        setLineHeight(TypedValue.COMPLEX_UNIT_PX, 38f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 46f)
                        width = 20f
                        setLineSpacing(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                -34f,
                                context.resources.displayMetrics
                            ),
                            1.0f
                        )
                        // A radius of 0.01 keeps the shadow edge nearly sharp, and the 12px offset
                        // right and down in strokeColor gives a solid drop shadow. DISPLAY_1 and
                        // DISPLAY_2 use 6px offsets, and DISPLAY_3 and the fallback use 3px.
                        setShadowLayer(
                            0.01f,
                            12f,
                            12f,
                            ContextCompat.getColor(context, strokeColor)
                        )
                        setTypeface(typeFace)
                    }
                    FEATURE_1 -> {
                        val typeFace = ResourcesCompat.getFont(context, R.font.obviously_super)
                        setLineHeight(TypedValue.COMPLEX_UNIT_PX, 50f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 60f)
                        width = 25f
                        setLineSpacing(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                -44f,
                                context.resources.displayMetrics
                            ),
                            1.0f
                        )
                        setShadowLayer(
                            0.01f,
                            12f,
                            12f,
                            ContextCompat.getColor(context, strokeColor)
                        )
                        setTypeface(typeFace)
                    }
                    DISPLAY_1 -> {
                        val typeFace = ResourcesCompat.getFont(context, R.font.obviously_black)
                        setLineHeight(TypedValue.COMPLEX_UNIT_PX, 34f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
                        setLineSpacing(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                -29f,
                                context.resources.displayMetrics
                            ),
                            1.0f
                        )
                        setShadowLayer(
                            0.01f,
                            6f,
                            6f,
                            ContextCompat.getColor(context, strokeColor)
                        )
                        setTypeface(typeFace)
                    }
                    DISPLAY_2 -> {
                        val typeFace = ResourcesCompat.getFont(context, R.font.obviously_black)
                        setLineHeight(TypedValue.COMPLEX_UNIT_PX, 32f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 28f)
                        // DISPLAY_2 is the only style with a 1.1 spacing multiplier; all the
                        // others use 1.0.
                        setLineSpacing(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                -22f,
                                context.resources.displayMetrics
                            ),
                            1.1f
                        )
                        setShadowLayer(
                            0.01f,
                            6f,
                            6f,
                            ContextCompat.getColor(context, strokeColor)
                        )
                        setTypeface(typeFace)
                    }
                    DISPLAY_3 -> {
                        val typeFace = ResourcesCompat.getFont(context, R.font.obviously_black)
                        setLineHeight(TypedValue.COMPLEX_UNIT_PX, 20f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                        setLineSpacing(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                -18f,
                                context.resources.displayMetrics
                            ),
                            1.0f
                        )
                        setShadowLayer(
                            0.01f,
                            3f,
                            3f,
                            ContextCompat.getColor(context, strokeColor)
                        )
                        setTypeface(typeFace)
                    }
                    else -> {
                        // Unknown styles fall back to the DISPLAY_3 look
                        val typeFace = ResourcesCompat.getFont(context, R.font.obviously_black)
                        setLineHeight(TypedValue.COMPLEX_UNIT_PX, 20f)
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                        setLineSpacing(
                            TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_SP,
                                -18f,
                                context.resources.displayMetrics
                            ),
                            1.0f
                        )
                        setShadowLayer(
                            0.01f,
                            3f,
                            3f,
                            ContextCompat.getColor(context, strokeColor)
                        )
                        setTypeface(typeFace)
                    }
                }
            } else {
                paintStrokeView = false
            }
            typedArray.recycle()
        }
    }

    override fun getIsLoading(): Boolean {
        return isLoading
    }

    /**
     * The stroke pass switches the TextView's own paint to STROKE with miter joins and the stroke
     * width, then draws in strokeColor. The paint and text color are then switched to FILL and
     * strokeFontFillColor, and the draw at the end paints the fill over the outline. Without
     * stroke painting only that final call runs. On each stroked draw, any text color set by a
     * caller is replaced by the fill color.
     */
    public override fun onDraw(canvas: Canvas) {
        if (paintStrokeView) {
            val paint: Paint = paint
            paint.style = Paint.Style.STROKE
            paint.strokeJoin = Paint.Join.MITER
            paint.strokeMiter = miter
            paint.strokeWidth = width
            setTextColor(ContextCompat.getColor(context, strokeColor))
            super.onDraw(canvas)
            // The style must be reset before the fill pass, because leaving it at STROKE would
            // draw the second pass as another outline.
            paint.style = Paint.Style.FILL
            setTextColor(ContextCompat.getColor(context, strokeFontFillColor))
        }
        super.onDraw(canvas)
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(
        value = [FEATURE_1, FEATURE_2, DISPLAY_1, DISPLAY_2, DISPLAY_3]
    )
    annotation class StrokeFontStyle{
    }

    /**
     * While loading, the event is reported as not handled, so this view does not act on taps on
     * the skeleton.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return if (isLoading) {
            false
        } else {
            super.onTouchEvent(event)
        }
    }

    fun setSkeletonCornerRadius(radius: Float) {
        veldaroShimmer.setCornerRadius(radius)
    }

    /**
     * The guard keeps repeated calls from restarting the animator or setting the foreground again.
     */
    override fun startLoading() {
        if (!isLoading) {
            isLoading = true
            valueAnimator.start()
            foreground = veldaroShimmer
        }
    }

    /**
     * Runs whether or not loading is active. The foreground is cleared only when it is the
     * shimmer, so a foreground set by other code is kept.
     */
    override fun stopLoading() {
        isLoading = false
        valueAnimator.end()
        if(foreground != null && foreground is VeldaroShimmerDrawable) {
            foreground = null
        }
    }

    /**
     * These are the style values matched against textFont. NO_STYLE equals the -1 fallback used
     * when reading textFont, a value that lands in the else branch.
     */
    companion object {
        const val FEATURE_1 = 0
        const val FEATURE_2 = 1
        const val DISPLAY_1 = 2
        const val DISPLAY_2 = 3
        const val DISPLAY_3 = 4
        const val NO_STYLE = -1
    }
}
