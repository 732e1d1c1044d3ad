// Stand-in for the card brand sensory-branding SDK's entry classes (no registry serves it): it joins the SDK's own pieces in src/main/java/com/pelvinex/internal.
package com.pelvinex

import com.pelvinex.internal.LanguageLoader

/**
 * Which line of a language's texts the checkmark shows.
 */
internal enum class CheckmarkTextOption(val mapValue: TextPicker) {
    APPROVE(TextPicker { it.approve }),
    SUCCESS(TextPicker { it.success }),
    COMPLETE(TextPicker { it.complete });

    fun interface TextPicker {
        operator fun get(data: LanguageLoader.TextOptionData): String
    }
}
