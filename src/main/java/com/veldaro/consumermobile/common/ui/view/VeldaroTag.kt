/*
 * Shows a short label on a rounded, coloured background and can overlay a shimmer while content
 * loads. Each constructor inflates the tag layout into this view and, when XML attributes are
 * given, applies the label text and a theme from them. setColorTheme maps a theme constant to a
 * background drawable on the inner text view, and setText replaces the label later. startLoading
 * and stopLoading share the isLoading flag, the shimmer drawable and its animator, so a second
 * start is ignored until a stop.
 */
package com.veldaro.consumermobile.common.ui.view

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.AnimationHelper
import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

/**
 * Custom view class for generic app-styled tags
 */
class VeldaroTag : ConstraintLayout, VeldaroSkeletonLoadable {

    /**
     * Theme values accepted by setColorTheme and the tagTheme attribute; NO_THEME renders the same
     * as purple.
     */
    companion object {
        const val NO_THEME = 0
        const val COLOR_THEME_PURPLE = 1
        const val COLOR_THEME_WHITE = 2
        const val COLOR_THEME_GREEN = 3
        const val COLOR_THEME_ORANGE = 4
    }

    private lateinit var textView: AppCompatTextView
    /**
     * Records the last theme set; this initial value applies no drawable by itself, so the
     * layout's own background shows until setColorTheme runs.
     */
    @VeldaroTagTheme
    private var colorTheme = COLOR_THEME_WHITE
    private var isLoading = false
    /**
     * The animator is built around this drawable, so both are created once and reused across
     * loading cycles.
     */
    private val veldaroShimmer = VeldaroShimmerDrawable(context, false)
    private val valueAnimator: ValueAnimator = AnimationHelper.createShimmerAnimator(veldaroShimmer)

    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val view: View = inflate(context, R.layout.view_veldaro_tag, this)
        textView = view.findViewById(R.id.title)
        // Without attributes, neither a label nor a theme is applied here.
        if (attrs != null) {
            val attributes: TypedArray = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroTag,
                0,
                0
            )
            val tagTitle = attributes.getString(R.styleable.VeldaroTag_tagLabel)
            textView.text = tagTitle
            // A missing tagTheme falls back to NO_THEME, which gives the purple background.
            val colorTheme = attributes.getInt(
                R.styleable.VeldaroTag_tagTheme,
                NO_THEME
            )
            setColorTheme(colorTheme)
            // Recycle only after all reads, since the TypedArray must not be read afterward.
            attributes.recycle()
        }
    }

    @IntDef(NO_THEME, COLOR_THEME_PURPLE, COLOR_THEME_WHITE, COLOR_THEME_GREEN, COLOR_THEME_ORANGE)
    @Retention(
        AnnotationRetention.SOURCE
    )
    annotation class VeldaroTagTheme

    fun setColorTheme(@VeldaroTagTheme colorTheme: Int) {
        this.colorTheme = colorTheme
        // A value outside the five constants matches no branch, so the field is stored but the
        // background stays unchanged.
        when (colorTheme) {
            COLOR_THEME_PURPLE, NO_THEME ->
                textView.setBackgroundDrawable(ContextCompat.getDrawable(
                    context,
                    R.drawable.veldaro_tag_background_purple
                ))
            COLOR_THEME_WHITE -> textView.setBackgroundDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.veldaro_tag_background_white
            ))
            COLOR_THEME_GREEN -> textView.setBackgroundDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.veldaro_tag_background_green
            ))
            COLOR_THEME_ORANGE -> textView.setBackgroundDrawable(ContextCompat.getDrawable(
                context,
                R.drawable.veldaro_tag_background_orange
            ))
        }
    }

    fun setText(text: String) {
        textView.text = text
    }

    override fun getIsLoading(): Boolean = isLoading

    override fun startLoading() {
        // The guard keeps a repeated call from restarting the animator.
        if (!isLoading) {
            isLoading = true
            valueAnimator.start()
            foreground = veldaroShimmer
        }
    }

    override fun stopLoading() {
        isLoading = false
        valueAnimator.end()
        // Only the shimmer is cleared, so a different foreground set elsewhere survives; the flag
        // and animator reset even if loading never started.
        if (foreground is VeldaroShimmerDrawable) {
            foreground = null
        }
    }
}
