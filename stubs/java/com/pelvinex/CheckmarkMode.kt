// Stand-in for the card brand sensory-branding SDK's entry classes (no registry serves it): it joins the SDK's own pieces in src/main/java/com/pelvinex/internal.
package com.pelvinex

/**
 * What follows the logo: nothing, a tick alone, or a tick with a line of text.
 */
enum class CheckmarkMode {
    NONE,
    CHECKMARK,
    CHECKMARK_WITH_TEXT
}
