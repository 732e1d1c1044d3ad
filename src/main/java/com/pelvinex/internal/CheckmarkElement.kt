/*
 * Shows a tick icon, sometimes with a localized caption, for a short time and then hides itself
 * again. `applyConfig` must run before `show`, because `config` is lateinit and is read inside the
 * runnables that `show` posts. `show` posts one runnable that reads the text aloud for
 * accessibility and then acts on the mode: for NONE it hides at once and calls back. For any other
 * mode `animateIn` lays out the children and schedules the hide and the callback 667 ms later.
 * `applyConfig` sets the tint, caption, font and the weight split between the spacer and the text.
 */
package com.pelvinex.internal

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Space
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.widget.TextViewCompat
import com.pelvinex.CheckmarkMode
import com.pelvinex.R

internal class CheckmarkElement(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs),
    BrandElement {
    private val tickView: ImageView =
        LayoutInflater.from(context).inflate(R.layout.checkmark_layer, this, true)
            .findViewById(R.id.checkmark_tick)
    private val spaceView: View = findViewById(R.id.checkmark_space)
    private val textView: TextView = findViewById(R.id.checkmark_text)
    private val topSpacer: Space = findViewById(R.id.checkmark_top_spacer)
    private val bottomSpacer: Space = findViewById(R.id.checkmark_bottom_spacer)
    /**
     * Set only by applyConfig; reading it before the first applyConfig throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var config: SensoryConfig

    init {
        // The text scales uniformly from 1 to 2048 in steps of 1, in unit 1
        // (TypedValue.COMPLEX_UNIT_DIP), so it fills whatever height its layout weight gives it.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
            textView,
            1,
            2048,
            1,
            1
        )

        orientation = VERTICAL
        // The element starts hidden and only becomes visible in animateIn.
        visibility = GONE
    }

    /**
     * Top and bottom spacers are left as they are here; animateIn sets them again on every show.
     */
    override fun hide() {
        visibility = GONE

        tickView.visibility = GONE

        spaceView.visibility = GONE
        textView.visibility = GONE
    }

    override fun show(context: Context, completion: (() -> Unit)?) {
        val applyConfig = Runnable {
            when (this@CheckmarkElement.config.checkmarkMode) {
                CheckmarkMode.NONE -> {
                    hide()
                    completion?.invoke()
                }

                else -> {
                    animateIn(completion)
                }
            }
        }

        val announce = Runnable {
            // This runs before the mode check, so the caption is announced even when the mode is
            // NONE and nothing becomes visible.
            this.announceForAccessibility(textView.text)
        }

        val announceAndApplyConfig = Runnable {
            announce.run()
            applyConfig.run()
        }

        // Posting defers the work to the view's message queue, so it runs after the current pass
        // rather than inside the caller.
        this.post(announceAndApplyConfig)
    }

    /**
     * Shows the checkmark, then hides it again after a short delay and runs [completion].
     */
    private fun animateIn(completion: (() -> Unit)?) {
        // The container turns visible at once, but its children are switched in the posted
        // runnable below, one message later.
        visibility = VISIBLE

        val applyLayoutMode = Runnable {
            // CHECKMARK shows the tick alone; any other mode that reaches here (NONE never does)
            // also shows the spacer, caption and both spacers.
            if (this.config.checkmarkMode == CheckmarkMode.CHECKMARK) {
                spaceView.visibility = GONE
                textView.visibility = GONE

                topSpacer.visibility = GONE
                bottomSpacer.visibility = GONE
            } else {
                spaceView.visibility = VISIBLE
                textView.visibility = VISIBLE

                topSpacer.visibility = VISIBLE
                bottomSpacer.visibility = VISIBLE
            }

            tickView.visibility = VISIBLE
        }

        this.post(applyLayoutMode)

        // The 667 ms count from when animateIn runs, not from when the posted layout change takes
        // effect; hide comes before the callback.
        postDelayed({
            hide()
            completion?.invoke()
        }, 667)
    }

    override fun applyConfig(config: SensoryConfig) {
        this.config = config

        val foregroundTint = ColorStateList.valueOf(config.foregroundColor)

        tickView.imageTintList = foregroundTint

        textView.setTextColor(config.foregroundColor)

        val language =
            config.languages.languages[config.languageCode]
                ?: this.config.languages.languages["en"]!!

        textView.text = config.checkmarkText.mapValue[language.data]

        // A font name with no entry in the map keeps the text view's current typeface.
        val fontFamily = fontsByLocale[language.fontFamily]
        if (fontFamily != null) {
            textView.typeface = ResourcesCompat.getFont(context, fontFamily)
        }

        // Both splits total 66, so only the share changes: for "ar" the text gets 60/66 (about
        // 91%) of the height, otherwise 46/66 (about 70%).
        if (config.languageCode == "ar") {
            (spaceView.layoutParams as LayoutParams).weight = 6f
            (textView.layoutParams as LayoutParams).weight = 60f
        } else {
            (spaceView.layoutParams as LayoutParams).weight = 20f
            (textView.layoutParams as LayoutParams).weight = 46f
        }
    }

    /**
     * Maps font-family names from the language data to bundled font resources; it is declared
     * after init but used only in applyConfig.
     */
    private val fontsByLocale = mapOf(
        "noto_sans_arabic" to R.font.noto_sans_arabic,
        "noto_sans_georgian" to R.font.noto_sans_georgian,
        "noto_sans_hebrew" to R.font.noto_sans_hebrew,
        "noto_sans_japanese" to R.font.noto_sans_japanese,
        "noto_sans_khmer" to R.font.noto_sans_khmer,
        "noto_sans_korean" to R.font.noto_sans_korean,
        "noto_sans_simplified_chinese" to R.font.noto_sans_simplified_chinese,
        "noto_sans_thai" to R.font.noto_sans_thai,
        "noto_sans_traditional_chinese" to R.font.noto_sans_traditional_chinese,
        "visa_font" to R.font.visa_font
    )
}
