/*
 * A compound button that inflates its own layout into this FrameLayout and styles the inner
 * layout's GradientDrawable with color state lists for fill, border and text, chosen by a color
 * theme. The constructors run initialize, which reads the XML attributes. It applies onLight
 * before the theme and the theme before the text color, so later settings override earlier ones.
 * Every touch is intercepted here and forwarded to the inner layout unless the button is loading.
 * Handled touch-ups also send an analytics press event. A shimmer foreground driven by a
 * ValueAnimator provides the skeleton loading state, and isLoading is shared by the loading, touch
 * and progress methods.
 */
package com.veldaro.consumermobile.common.ui.view

import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.AnimationHelper
import com.veldaro.consumermobile.common.util.ColorThemeUtil
import com.veldaro.consumermobile.common.util.Loggable

class VeldaroButtonNew : FrameLayout, VeldaroSkeletonLoadable {

    /**
     * Used as the log tag when a stroke color resource cannot be resolved in setStrokeColor.
     */
    private val TAG = VeldaroButtonNew::class.java.simpleName
    /**
     * Cleared by stopProgress, so callers can tell that the progress step has been finished or cut
     * short by a click.
     */
    var doAction = true

    /**
     * When set, dispatchTouchEvent sends this event with its metadata instead of the name built
     * from the fragment and button text.
     */
    private var analyticsEvent: Analytics.EventName? = null
    private var analyticsMetadata: Bundle? = null

    /**
     * Holds one of the companion constants. It changes only through setColorTheme, which the XML
     * theme attribute also goes through.
     */
    @VeldaroButtonTheme
    var colorTheme: Int = COLOR_THEME_RED
        private set

    /**
     * While true, onTouchEvent ignores touches. startLoading uses it so that the shimmer starts
     * only once.
     */
    private var isLoading = false
    /**
     * Last color resource given to the text, whether it came from the theme or from the textColor
     * attribute.
     */
    private var textColorRes: Int = 0
    /**
     * Fill color resource for the current theme, from which the disabled and pressed variants are
     * derived. Inside this class the name refers to this Int, not to the View background drawable.
     */
    @ColorRes private var background: Int = 0

    /**
     * Themes set this to -1 for some off-light cases. setColorTheme applies the stroke only when
     * ColorThemeUtil.isValidColorRes accepts the value.
     */
    @ColorRes var strokeColorRes: Int = 0
        private set

    /**
     * The three lateinit views are assigned by initViews during construction and must exist before
     * any styling call.
     */
    private lateinit var textView: AppCompatTextView
    private lateinit var icon: AppCompatImageView
    private lateinit var buttonParent: LinearLayoutCompat
    private var buttonProgressBar: ProgressBar? = null
    private var progressBar: ProgressBar? = null
    private var indeterminateProgressBar: ProgressBar? = null
    /**
     * -1 keeps the icon size from the layout; any other value is applied as both width and height
     * in pixels.
     */
    private var iconSize = -1
    /**
     * Chooses the stroke color in setColorTheme, which is why initialize reads it before applying
     * the theme.
     */
    private var onLight = true

    // skeleton view
    private lateinit var valueAnimator: ValueAnimator
    /**
     * Built in the property initializer, which runs before the constructor bodies call initialize,
     * so the shimmer already exists when initialize sets its corner radius.
     */
    private val veldaroShimmer = VeldaroShimmerDrawable(context, false, true)
    /**
     * Ended by stopProgress, which then sets the progress bar to 100.
     */
    var progressBarAnimator: ValueAnimator? = null

    @SuppressLint("Recycle")
    constructor(context: Context) : super(context, null, R.attr.layout) {
        initialize(context, null)
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, R.attr.layout) {
        initialize(context, attrs)
    }

    @SuppressLint("Recycle")
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initialize(context, attrs)
    }

    /**
     * Returns the inner layout's existing GradientDrawable after mutate(), so edits do not leak
     * into other views sharing its constant state. Otherwise it builds a rectangle with every
     * corner rounded. A newly built drawable is not attached here: setStrokeColor and
     * setBackgroundColor assign it back to buttonParent.
     */
    private fun getBackgroundDrawable(): GradientDrawable {
        return if (buttonParent.background is GradientDrawable) {
            (buttonParent.background as GradientDrawable).apply {
                mutate()
            }
        } else {
            val drawable = GradientDrawable()
            drawable.mutate()
            val corners = this.resources.getDimensionPixelSize(R.dimen.button_corner_radius_new)
            drawable.shape = GradientDrawable.RECTANGLE
            // Eight values: an x and a y radius for each of the four corners, all set to the same
            // button radius.
            drawable.cornerRadii = arrayOf(
                corners.toFloat(),
                corners.toFloat(),
                corners.toFloat(),
                corners.toFloat(),
                corners.toFloat(),
                corners.toFloat(),
                corners.toFloat(),
                corners.toFloat()
            ).toFloatArray()
            drawable
        }
    }

    private fun initViews(context: Context, view: View) {
        textView = view.findViewById(R.id.veldaro_button_text)
        icon = view.findViewById(R.id.veldaro_button_drawable)
        buttonParent = view.findViewById(R.id.veldaro_button_layout)
        // Making the inner layout clickable lets the events forwarded in onTouchEvent set its
        // pressed state, which the STATES color lists respond to.
        buttonParent.isClickable = true
        buttonParent.isFocusable = true
        textView.textAlignment = TEXT_ALIGNMENT_CENTER
    }

    /**
     * The order matters: views first, then the shimmer corner radius, then the attributes. onLight
     * is read before the theme, and the text color is applied after the theme so that it overrides
     * it.
     */
    private fun initialize(context: Context, attributeSet: AttributeSet?) {
        // initialize views
        val view = inflate(context, R.layout.veldaro_button_new, this)

        initViews(context, view)

        // set corner radius
        getBackgroundDrawable().cornerRadii?.let {
            veldaroShimmer.setCornerRadius(it.first())
        }

        valueAnimator = AnimationHelper.createShimmerAnimator(veldaroShimmer)

        // read attributes
        if (attributeSet != null) {
            val styledAttributes = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.VeldaroButtonNew,
                0,
                0
            )
            if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_veldaro_button_on_light)) {
                this.onLight = styledAttributes.getBoolean(
                    R.styleable.VeldaroButtonNew_veldaro_button_on_light,
                    true
                )
            }

            // Without this attribute, colorTheme keeps its default of COLOR_THEME_RED, and that
            // default is still applied on the next call.
            if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_theme)) {
                colorTheme =
                    styledAttributes.getInt(R.styleable.VeldaroButtonNew_theme, NO_THEME)
            }

            setColorTheme(colorTheme)

            var buttonText: String? = null
            if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_text)) {
                buttonText =
                    styledAttributes.getText(R.styleable.VeldaroButtonNew_text).toString()
            }

            // Overrides the theme's text color. The single-argument setThemeTextColor derives the
            // pressed and disabled colors from this resource.
            if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_textColor)) {
                textColorRes =
                    styledAttributes.getResourceId(R.styleable.VeldaroButtonNew_textColor, -1000)
                setThemeTextColor(textColorRes)
            }

            // The margin, iconSize and iconTint handling sits inside this block, so those
            // attributes take effect only when a drawable attribute is present.
            if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_drawable)) {
                val drawable =
                    styledAttributes.getDrawable(R.styleable.VeldaroButtonNew_drawable)
                setIcon(drawable)

                // if the drawable and text are present add margin to text
                if (buttonText != null && drawable != null) {
                    (textView.layoutParams as LinearLayout.LayoutParams).apply {
                        setMargins(
                            this@VeldaroButtonNew.resources.getDimensionPixelSize(
                                R.dimen.component_spacing
                            ),
                            topMargin,
                            rightMargin,
                            bottomMargin
                        )
                    }
                }

                if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_iconSize)) {
                    this.iconSize =
                        styledAttributes.getDimensionPixelSize(
                            R.styleable.VeldaroButtonNew_iconSize,
                            -1
                        )
                }

                if (this.iconSize != -1) {
                    icon.layoutParams.height = this.iconSize
                    icon.layoutParams.width = this.iconSize
                }

                if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_iconTint)) {
                    // The tint is one color for every state, so the icon does not change color
                    // when pressed or disabled.
                    icon.imageTintList = ColorStateList.valueOf(
                        styledAttributes.getColor(
                            R.styleable.VeldaroButtonNew_iconTint,
                            ContextCompat.getColor(context, R.color.white)
                        )
                    )
                }
            }

            buttonText?.let {
                textView.text = it
            }

            // Goes through the overridden setEnabled, so the inner layout and text also switch to
            // their disabled colors.
            if (styledAttributes.hasValue(R.styleable.VeldaroButtonNew_enabled)) {
                this.isEnabled =
                    styledAttributes.getBoolean(R.styleable.VeldaroButtonNew_enabled, true)
            }
            // The TypedArray must be recycled after the last attribute read.
            styledAttributes.recycle()
        }
    }

    /**
     * A programmatic click first finishes any progress animation and clears doAction, then runs
     * the normal click handling.
     */
    override fun callOnClick(): Boolean {
        stopProgress()
        return super.callOnClick()
    }

    /**
     * Sends analytics only for a handled ACTION_UP. If analyticsEvent is set, that event is sent
     * and the method returns early. Otherwise the name is the last fragment's analytics name plus
     * "_" plus the button text. A null prefix turns into the text "null", so a fragment named
     * "home" with text "Pay" gives "home_Pay", and a non-BaseFragment gives "nullPay".
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        val result = super.dispatchTouchEvent(ev)

        // only dispatch once
        if (result && ev.action == MotionEvent.ACTION_UP) {
            // get fragment name for analytics
            if (context is BaseActivity) {
                analyticsEvent?.let {
                    Analytics.sendButtonEventWithMetadata(context, it, analyticsMetadata ?: Bundle())
                    return result
                }

                val analyticsName =
                    ((context as BaseActivity).supportFragmentManager.fragments.let { fragments ->
                        if (fragments.size > 0) {
                            val pos = fragments.size
                            // Inside this branch pos is at least 1, so the index is always the
                            // last fragment.
                            val lastFragment = fragments[if (pos > 0) pos - 1 else pos]
                            if (lastFragment is BaseFragment) {
                                "${lastFragment.getAnalyticsName()}_"
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }) + textView.text
                Analytics.sendButtonPress(context, analyticsName)
            } else {
                // Outside a BaseActivity no fragment lookup is possible, so the context is logged
                // and the press is sent with the "null" prefix.
                Loggable.log(Log.ERROR, "VeldaroButton", context.toString())
                val analyticsName = "null" + textView.text
                Analytics.sendButtonPress(context, analyticsName)
            }
        }
        return result
    }

    /**
     * Reports only the flag; it does not check whether the shimmer animator is still running.
     */
    override fun getIsLoading(): Boolean {
        return isLoading
    }

    fun getText(): String = textView.text.toString()

    /** Kotlin callers read and set the text as a property too. */
    var text: String
        @JvmName("textValue") get() = getText()
        @JvmName("textUpdate") set(value) = setText(value)

    fun hideButtonProgress() {
        buttonProgressBar?.visibility = View.GONE
    }

    /**
     * Returns early only when the bar is already GONE. When the bar is absent the comparison is
     * false, so the text and icon are still restored.
     */
    fun hideIntermediateProgress() {
        if (indeterminateProgressBar?.visibility == View.GONE) {
            return
        }

        textView.visibility = View.VISIBLE
        // The icon is shown again only if it has a drawable, so a text-only button does not gain
        // an empty icon slot.
        if (icon.drawable != null) {
            icon.visibility = View.VISIBLE
        }
        indeterminateProgressBar?.visibility = View.GONE
    }

    /**
     * False when there is no indeterminate bar.
     */
    fun isRefreshing(): Boolean = indeterminateProgressBar?.visibility == View.VISIBLE

    /**
     * Returning true for every event routes all touches to this view's onTouchEvent, so the child
     * views never receive them directly.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        return true
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        if (!this.isLoading) {
            buttonParent.onTouchEvent(event)
            return super.onTouchEvent(event)
        }
        return false
    }

    /**
     * Undoes setHeight by letting the text view wrap its content again.
     */
    fun resetHeight() {
        textView.layoutParams.height = LayoutParams.WRAP_CONTENT
        invalidate()
    }

    fun setAnalyticsData(event: Analytics.EventName, metadata: Bundle? = null) {
        analyticsEvent = event
        analyticsMetadata = metadata
    }

    /**
     * Reassigning layoutParams, rather than only mutating them, makes the view request a new
     * layout with the new size.
     */
    fun setButtonIconSize(@DimenRes size: Int) {
        icon.layoutParams = icon.layoutParams.apply {
            width = resources.getDimensionPixelSize(size)
            height = resources.getDimensionPixelSize(size)
        }
    }

    /**
     * Set the colorTheme of the button
     * @param themeInt - Use one of the integers defined in the VeldaroButtonNew companion object
     * @param selectedColor - the color of the background when the button is selected
     */
    @JvmOverloads
    fun setColorTheme(themeInt: Int, @ColorRes selectedColor: Int = R.color.white) {
        colorTheme = themeInt
        when (colorTheme) {
            // Leaves background, text and stroke as they were; the shared code below still runs
            // with the current background value.
            NO_THEME -> {
                // do nothing
            }

            COLOR_THEME_RED -> {
                background = R.color.veldaro_red
                setThemeTextColor(
                    R.color.white,
                    R.color.white,
                    ColorThemeUtil.getDisabledColorForColor(R.color.white)
                )
                strokeColorRes = if (onLight) {
                    R.color.primary_dark_gray
                } else {
                    R.color.white
                }
            }

            COLOR_THEME_WHITE -> {
                background = R.color.white
                setThemeTextColor(
                    R.color.primary_black,
                    R.color.primary_black,
                    ColorThemeUtil.getDisabledColorForColor(R.color.primary_black)
                )
                strokeColorRes = if (onLight) {
                    R.color.primary_black
                } else {
                    -1
                }
            }

            COLOR_THEME_GREEN -> {
                background = R.color.pay_green
                setThemeTextColor(
                    R.color.white,
                    R.color.white,
                    ColorThemeUtil.getDisabledColorForColor(R.color.primary_black)
                )
                strokeColorRes = if (onLight) {
                    R.color.primary_black
                } else {
                    -1
                }
            }

            // The fill is not repainted for this theme, because the state list below is skipped
            // when the background is transparent.
            COLOR_THEME_TRANSPARENT -> {
                background = R.color.transparent
                setThemeTextColor(R.color.white)
                strokeColorRes = R.color.white
            }

            COLOR_THEME_PURPLE -> {
                background = R.color.pastel_purple
                setThemeTextColor(
                    R.color.primary_black,
                    R.color.primary_black,
                    ColorThemeUtil.getDisabledColorForColor(R.color.primary_black)
                )
                strokeColorRes = if (onLight) {
                    R.color.primary_black
                } else {
                    -1
                }
            }
        }

        // Both variants are resource ids derived from the theme's fill resource and resolved to
        // colors only when the state list is built.
        val disabledColor = ColorThemeUtil.getDisabledColorForColor(background)
        val pressedColor = ColorThemeUtil.getHighLightColorForColor(background)

        // set stroke color
        if (ColorThemeUtil.isValidColorRes(context.resources, strokeColorRes)) {
            setStrokeColor(strokeColorRes)
        }

        // set background color
        var bgColor: Int = -1
        try {
            bgColor = ContextCompat.getColor(context, background)
        } catch (e: Resources.NotFoundException) {
            // keep -1 when the background resource cannot be resolved
        }

        // Array order must match STATES: disabled, pressed, selected, then the default enabled
        // color.
        if (background != R.color.transparent) {
            val stateList =
                intArrayOf(
                    ContextCompat.getColor(context, disabledColor),
                    ContextCompat.getColor(context, pressedColor),
                    ContextCompat.getColor(context, selectedColor), bgColor
                )
            setBackgroundColor(
                ColorStateList(
                    STATES,
                    stateList
                )
            )
        }
    }

    /**
     * Propagates to the inner layout and text so their state-based colors show the disabled entry
     * from STATES.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        buttonParent.isEnabled = enabled
        textView.isEnabled = enabled
    }

    /**
     * Leaves room for a small margin above and below the text. For example, a newHeight of 120 px
     * with an 8 px margin gives the text view 104 px.
     */
    fun setHeight(newHeight: Int) {
        val textViewMargins = resources.getDimensionPixelSize(R.dimen.common_margin_small) * 2
        textView.height = newHeight - textViewMargins
        invalidate()
    }

    /**
     * Adds an icon to the button
     * @param drawable - The drawable to use as the icon, null for no icon
     */
    fun setIcon(drawable: Drawable?) {
        drawable?.let {
            icon.setImageDrawable(it)
            icon.visibility = View.VISIBLE
            textView.textAlignment = TEXT_ALIGNMENT_VIEW_START
        } ?: run {
            icon.visibility = View.GONE
            textView.textAlignment = TEXT_ALIGNMENT_CENTER
        }
    }

    /**
     * Only blocks touches; unlike startLoading it shows no shimmer.
     */
    fun setIsLoading(isLoading: Boolean) {
        this.isLoading = isLoading
    }

    /**
     * The stroke width comes from a dimension resource. Assigning the drawable back attaches it
     * when getBackgroundDrawable had to build a new one.
     */
    fun setStrokeColor(colorStateList: ColorStateList?) {
        val drawable = getBackgroundDrawable()
        drawable.setStroke(
            context.resources.getDimensionPixelSize(R.dimen.button_stroke_width),
            colorStateList
        )
        buttonParent.background = drawable
    }

    fun setText(text: String) {
        textView.text = text
    }

    /**
     * The bar is shown only while the button is disabled; an enabled button hides it instead.
     */
    fun showButtonProgress() {
        if (!isEnabled) {
            buttonProgressBar?.visibility = View.VISIBLE
        } else {
            hideButtonProgress()
        }
    }

    /**
     * Does nothing when there is no bar or it is already visible. Otherwise the bar takes the
     * place of the text and icon until hideIntermediateProgress restores them.
     */
    fun showIntermediateProgress() {
        if (indeterminateProgressBar == null || indeterminateProgressBar?.visibility == View.VISIBLE) {
            return
        }

        textView.visibility = View.GONE
        icon.visibility = View.GONE
        indeterminateProgressBar?.visibility = View.VISIBLE
    }

    /**
     * Repeated calls are ignored while loading. The shimmer is set as the foreground, so it draws
     * over the whole button.
     */
    override fun startLoading() {
        if (!isLoading) {
            isLoading = true
            valueAnimator.start()
            foreground = veldaroShimmer
        }
    }

    /**
     * Clears the foreground only if it is the shimmer, so another foreground set by a caller
     * stays.
     */
    override fun stopLoading() {
        isLoading = false
        valueAnimator.end()
        if (foreground != null && foreground is VeldaroShimmerDrawable) {
            foreground = null
        }
    }

    /**
     * Jumps the progress bar to 100 rather than hiding it.
     */
    fun stopProgress() {
        doAction = false
        progressBarAnimator?.end()
        progressBar?.progress = 100
    }

    /**
     * Pass in textColorRes to automatically set the highlight color for the textColorRes resource
     */
    private fun setThemeTextColor(@ColorRes color: Int) {
        setThemeTextColor(
            color,
            ColorThemeUtil.getHighLightColorForColor(color),
            ColorThemeUtil.getDisabledColorForColor(color)
        )
    }

    /**
     * A pressedColor of -1 gives a single color for all states. Otherwise the list follows STATES,
     * with the selected state always white.
     */
    private fun setThemeTextColor(
        @ColorRes color: Int,
        @ColorRes pressedColor: Int,
        @ColorRes disabledColor: Int
    ) {
        val defaultColor = ContextCompat.getColor(context, color)
        textColorRes = color
        if (pressedColor != -1) {
            val cs = ColorStateList(
                STATES,
                intArrayOf(
                    ContextCompat.getColor(context, disabledColor),
                    ContextCompat.getColor(context, pressedColor),
                    ContextCompat.getColor(context, R.color.white),
                    defaultColor
                )
            )
            textView.setTextColor(cs)
        } else {
            textView.setTextColor(defaultColor)
        }
    }

    /**
     * Sets the border color of the button with the disabled, pressed, and selected states automatically set
     * @param color - The color resource to use as the button border
     */
    fun setStrokeColor(@ColorRes color: Int) {
        strokeColorRes = color
        try {
            val defaultColor = ContextCompat.getColor(context, color)
            val pressedColor = ContextCompat.getColor(
                context,
                ColorThemeUtil.getHighLightColorForColor(color)
            )
            setStrokeColor(
                ColorStateList(
                    STATES,
                    intArrayOf(
                        ContextCompat.getColor(
                            context,
                            ColorThemeUtil.getDisabledColorForColor(color)
                        ),
                        pressedColor,
                        ContextCompat.getColor(context, R.color.white),
                        defaultColor
                    )
                )
            )
        } catch (e: Resources.NotFoundException) {
            Loggable.logException(TAG, e)
        }
    }

    /**
     * Takes a ColorStateList, unlike View.setBackgroundColor(Int), and fills only the inner
     * layout's drawable, not this FrameLayout.
     */
    private fun setBackgroundColor(colorStateList: ColorStateList?) {
        val drawable = getBackgroundDrawable()
        drawable.color = colorStateList
        buttonParent.background = drawable
    }

    companion object {
        /**
         * The minus sign means "not enabled". The order sets priority: disabled, then pressed,
         * then selected, then plain enabled.
         */
        private val STATES = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(android.R.attr.state_pressed),
            intArrayOf(android.R.attr.state_selected),
            intArrayOf(android.R.attr.state_enabled)
        )
        /**
         * Theme values read from the XML theme attribute are compared with these numbers, so the
         * numbers must stay unchanged.
         */
        const val NO_THEME: Int = 0
        const val COLOR_THEME_WHITE: Int = 2
        const val COLOR_THEME_RED: Int = 1
        const val COLOR_THEME_GREEN: Int = 3
        const val COLOR_THEME_TRANSPARENT: Int = 4
        const val COLOR_THEME_PURPLE: Int = 5
    }

    /**
     * Lets lint check, at compile time only, that an annotated theme Int is one of the six
     * constants.
     */
    @IntDef(flag = false, value = [
        NO_THEME, COLOR_THEME_RED, COLOR_THEME_WHITE, COLOR_THEME_GREEN, COLOR_THEME_TRANSPARENT, COLOR_THEME_PURPLE
    ])
    @Retention(AnnotationRetention.SOURCE)
    annotation class VeldaroButtonTheme
}
