// Stand-in for the card brand sensory-branding SDK's entry classes (no registry serves it): it joins the SDK's own pieces in src/main/java/com/pelvinex/internal.
package com.pelvinex

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import com.pelvinex.internal.BrandElement
import com.pelvinex.internal.CheckmarkElement
import com.pelvinex.internal.HapticPlayer
import com.pelvinex.internal.LanguageLoader
import com.pelvinex.internal.LogoElement
import com.pelvinex.internal.SensoryConfig
import com.pelvinex.internal.SoundPlayer

/**
 * The card brand's payment moment: the logo slides in with its sound and vibration, then the
 * checkmark shows; the completion gets null, or the error that stopped it.
 */
class SensoryBrandingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    var backdropColor: Int = Color.WHITE
    var foregroundColor: Int = Color.rgb(0x1A, 0x1F, 0x71)
    var languageCode: String = "en"
    var soundEnabled: Boolean = true
    var hapticEnabled: Boolean = true
    var checkmarkMode: CheckmarkMode = CheckmarkMode.CHECKMARK_WITH_TEXT

    private val logo = LogoElement(context, null)
    private val checkmark = CheckmarkElement(context, null)
    private val sound = SoundPlayer()
    private val haptic = HapticPlayer()

    init {
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER)
        addView(logo, params)
        addView(checkmark, LayoutParams(params))
    }

    fun animate(completion: (Error?) -> Unit) {
        try {
            setBackgroundColor(backdropColor)
            val config = SensoryConfig(
                backdropColor,
                foregroundColor,
                soundEnabled,
                hapticEnabled,
                checkmarkMode,
                CheckmarkTextOption.SUCCESS,
                languageCode,
                LanguageLoader(context)
            )
            val elements: List<BrandElement> = listOf(logo, checkmark, sound, haptic)
            elements.forEach { it.applyConfig(config) }
            checkmark.hide()
            sound.play(context, null)
            haptic.play(context, null)
            logo.show(context) {
                checkmark.show(context) { completion(null) }
            }
        } catch (e: Exception) {
            completion(Error(e.message, e))
        }
    }
}
