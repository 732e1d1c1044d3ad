/*
 * Watches an editable text field for edits that look like pastes. beforeTextChanged stores the
 * current text in previous, and onTextChanged compares it with the new text through isPasteEdit;
 * the callbacks must come in that order, because previous is lateinit. On a detected paste, the
 * SDK's trackPaste receives pageTitle and the full new text, and the optional OnPaste callback
 * fires.
 */
package com.garsatia.core.callback

import android.text.Editable
import android.text.TextWatcher
import app.logging.Logger
import com.garsatia.core.GarsatiaSDK

class PasteListener(
    val pageTitle: String? = null,
    private val pasteEvent: OnPaste? = null,
) : TextWatcher {

    interface OnPaste {
        fun pasted()
    }

    companion object {
        private val logTag = PasteListener::class.java.canonicalName ?: "PasteListener"
    }
    private lateinit var previous: CharSequence
    private var pasteDetected = false

    /**
     * s1 is the longer or equal text. count is the number of characters in s1 left unmatched by a
     * greedy walk through s2. A single contiguous insertion returns false: "abc" to "axbc" gives
     * count 1 and mismatch index 1, and "a" plus "bc" match. Otherwise the result is true when
     * count exceeds 1.
     */
    private fun isBulkInsertion(s1: CharSequence, s2: CharSequence): Boolean {
        var i = 0
        var j = 0
        var count = 0

        while (j < s1.length) {
            if (i < s2.length && s1[j] == s2[i]) {
                i++
            } else {
                count++
            }
            j++
        }

        var length = s2.indices.firstOrNull { s1[it] != s2[it] } ?: s2.length
        return if (s1.length - s2.length == count && length <= s2.length && (s1.subSequence(0, length) == s2.subSequence(
                0,
                length
            ) && s1.subSequence(length + count, s1.length) == s2.subSequence(
                length,
                s2.length
            ))
        ) false else count > 1
    }

    /**
     * Growth of two or more characters counts as a paste. Shrinking that only trims the start or
     * end of the text never does.
     */
    private fun isPasteEdit(previous: CharSequence, next: CharSequence): Boolean {
        val diff = next.length - previous.length
        return if (diff >= 0) {
            if (diff >= 2) {
                true
            } else {
                isBulkInsertion(next, previous)
            }
        } else {
            if (!previous.startsWith(next) && !previous.endsWith(next))
                isBulkInsertion(previous, next)
            else
                false
        }
    }

    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        // Keeps the whole pre-edit text for comparison in onTextChanged.
        previous = s.subSequence(s.indices)
        Logger.logDebug(
            logTag,
            "Before Text Changed: $s\ncursor: $start before: $count after: $after"
        )
    }

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        Logger.logDebug(logTag, "After Text Changed: $s\ncursor: $start before: $before after: $count")

        pasteDetected = isPasteEdit(previous, s)

        if (pasteDetected) {
            GarsatiaSDK.getSharedInstance(object : GarsatiaSuccessCallback<GarsatiaSDK?>() {
                // The null-safe call skips tracking when the delivered instance is null.
                override fun success(result: GarsatiaSDK?) {
                    result?.trackPaste(pageTitle, s.toString())
                }
            })
            pasteEvent?.pasted()
        }
    }

    override fun afterTextChanged(s: Editable) = Unit
}
