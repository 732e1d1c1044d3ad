/*
 * Gives the locale's BCP 47 language tag, such as "en-US".
 */
package adapters

import java.util.Locale

fun Locale.toBcp47Tag(): String = toLanguageTag()
