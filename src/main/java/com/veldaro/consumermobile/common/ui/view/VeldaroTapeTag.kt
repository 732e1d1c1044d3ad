/*
 * A tape-style label: a ConstraintLayout that inflates a layout holding a background image and a
 * text view, then restyles those two children from XML attributes or from setter calls. initialize
 * inflates the layout and looks up both children. When attributes are present, it reads text,
 * theme and width into the size and colorTheme fields and applies them through setSize and then
 * setColorTheme. setSize picks the text size and the background drawable, while setColorTheme
 * tints the background and picks the text color. Both setters act only on the companion constants
 * and leave the views unchanged for any other value.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import androidx.annotation.IntDef
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroTapeTag : ConstraintLayout {

    private lateinit var tapeImageView: AppCompatImageView
    /**
     * Holds the theme read from XML. It starts at 0, which is YELLOW, so a tag inflated without
     * tapeTagTheme is drawn yellow with primary_black text. The setters never write back to this
     * field.
     */
    @TAPE_TAG_COLOR_THEME
    private var colorTheme: Int = 0
    private lateinit var tapeTextView: AppCompatTextView
    /**
     * Starts at 1 (SMALL), so without tapeTagWidth the tag gets 16sp text and the tape_tag_small
     * drawable.
     */
    @TAPE_TAG_SIZE
    private var size: Int = 1

    /**
     * Every constructor runs initialize. With no AttributeSet neither setter is called, so the
     * children keep the styling of the inflated layout until the caller sets size and theme.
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
        // Inflates with this view as parent, so both children exist before the findViewById calls
        // below.
        View.inflate(context, R.layout.veldaro_tape_tag, this)
        tapeTextView = findViewById(R.id.tape_tag_text_view)
        tapeImageView = findViewById(R.id.tape_tag_bg)
        // FIT_XY stretches the tape drawable to the image view's bounds, whatever the drawable's
        // aspect ratio.
        tapeImageView.scaleType = ImageView.ScaleType.FIT_XY

        // The padding is horizontal only: component_spacing on the left and right, zero on top and
        // bottom.
        setPadding(
            resources.getDimensionPixelSize(R.dimen.component_spacing), 0,
            resources.getDimensionPixelSize(R.dimen.component_spacing), 0
        )

        attributeSet?.let {
            val typedArray =
                context.theme.obtainStyledAttributes(it, R.styleable.VeldaroTapeTag, 0, 0)

            if (typedArray.hasValue(R.styleable.VeldaroTapeTag_tapeTagText)) {
                tapeTextView.text = typedArray.getString(R.styleable.VeldaroTapeTag_tapeTagText)
            }

            if (typedArray.hasValue(R.styleable.VeldaroTapeTag_tapeTagTheme)) {
                colorTheme =
                    typedArray.getInt(R.styleable.VeldaroTapeTag_tapeTagTheme, RED)
            }

            if (typedArray.hasValue(R.styleable.VeldaroTapeTag_tapeTagWidth)) {
                size = typedArray.getInt(R.styleable.VeldaroTapeTag_tapeTagWidth, EXTRA_SMALL)
            }

            // Size is applied before theme. setSize replaces the drawable, and the tint that
            // setColorTheme sets on the image view applies to whichever drawable it holds.
            setSize(size)
            setColorTheme(colorTheme)
            typedArray.recycle()
        }
    }

    @TAPE_TAG_COLOR_THEME
    fun setColorTheme(@TAPE_TAG_COLOR_THEME colorTheme: Int) {
        // Each theme pairs a background tint with a text color: RED and GRAY get white text, while
        // YELLOW, BLUE, PURPLE and GREEN get primary_black. A value outside the six constants
        // matches no branch and changes nothing.
        when (colorTheme) {
            RED -> {
                tapeImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_red))
                tapeTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            YELLOW -> {
                tapeImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondary_yellow))
                tapeTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }
            BLUE -> {
                tapeImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondary_blue))
                tapeTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }
            GRAY -> {
                tapeImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.primary_black_6))
                tapeTextView.setTextColor(ContextCompat.getColor(context, R.color.white))
            }
            PURPLE -> {
                tapeImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.pastel_purple))
                tapeTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }
            GREEN -> {
                tapeImageView.imageTintList =
                    ColorStateList.valueOf(ContextCompat.getColor(context, R.color.secondary_pastel_green))
                tapeTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_black))
            }
        }
    }

    @TAPE_TAG_SIZE
    fun setSize(@TAPE_TAG_SIZE size: Int) {
        // Text sizes are 14, 16, 24 and 30 sp. EXTRA_SMALL, SMALL and MEDIUM share tape_tag_small,
        // and only LARGE switches to tape_tag_normal. Unlisted values are ignored.
        when (size) {
            EXTRA_SMALL -> {
                tapeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
                tapeImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tape_tag_small
                    )
                )
            }
            SMALL -> {
                tapeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                tapeImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tape_tag_small
                    )
                )
            }
            MEDIUM -> {
                tapeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                tapeImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tape_tag_small
                    )
                )
            }
            LARGE -> {
                tapeTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30f)
                tapeImageView.setImageDrawable(
                    ContextCompat.getDrawable(
                        context,
                        R.drawable.tape_tag_normal
                    )
                )
            }
        }
    }

    fun setText(text: String) {
        tapeTextView.text = text
    }

    /** Kotlin callers read and set the text as a property too. */
    var text: String
        /**
         * JvmName renames both accessors because a String property named text would otherwise
         * compile to setText(String), the same JVM signature as the function above.
         */
        @JvmName("textValue") get() = tapeTextView.text.toString()
        @JvmName("textUpdate") set(value) = setText(value)

    /**
     * Source-retained IntDef: lint can flag size arguments outside these four constants, but
     * nothing is checked at runtime.
     */
    @IntDef(
        value = [EXTRA_SMALL, SMALL, MEDIUM, LARGE]
    )
    @Retention(AnnotationRetention.SOURCE)
    annotation class TAPE_TAG_SIZE {
    }

    /**
     * Source-retained IntDef for the six theme constants, used by lint only.
     */
    @IntDef(
        value = [RED, YELLOW, BLUE, GRAY, PURPLE, GREEN]
    )

    @Retention(AnnotationRetention.SOURCE)
    annotation class TAPE_TAG_COLOR_THEME {
    }

    /**
     * Theme values are not declared in numeric order: YELLOW 0, RED 1, GRAY 2, BLUE 3, PURPLE 4,
     * GREEN 5. Sizes run from 0 to 3. The integers read from tapeTagTheme and tapeTagWidth are
     * compared directly against these.
     */
    companion object {
        const val RED = 1
        const val BLUE = 3
        const val GRAY = 2
        const val YELLOW = 0
        const val EXTRA_SMALL = 0
        const val SMALL = 1
        const val MEDIUM = 2
        const val LARGE = 3
        const val PURPLE = 4
        const val GREEN = 5
    }
}
