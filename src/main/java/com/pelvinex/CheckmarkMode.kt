package com.pelvinex

/**
 * What follows the logo: nothing, a tick alone, or a tick with a line of text.
 */
enum class CheckmarkMode {
    NONE,
    CHECKMARK,
    CHECKMARK_WITH_TEXT
}
