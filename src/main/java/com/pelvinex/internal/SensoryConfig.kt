/*
 * An immutable bundle of settings passed to each element's configure; the sound and haptic players
 * copy only their own enable flag.
 */
package com.pelvinex.internal

import com.pelvinex.CheckmarkMode
import com.pelvinex.CheckmarkTextOption

internal data class SensoryConfig(
    val backdropColor: Int,
    val foregroundColor: Int,
    val soundEnabled: Boolean,
    val hapticEnabled: Boolean,
    val checkmarkMode: CheckmarkMode,
    val checkmarkText: CheckmarkTextOption,
    val languageCode: String,
    val languages: LanguageLoader

)
