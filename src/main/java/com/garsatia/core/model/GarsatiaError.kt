package com.garsatia.core.model

/**
 * An error for a Garsatia GarsatiaError event.
 *
 * @property message [String] of an error message
 * @property stackTrace [String] that is typically the stack-trace of an error
 */
data class GarsatiaError(val message: String?, val stackTrace: String? = null) {
    /**
     * Absent fields print literally, e.g. "GarsatiaError(message=oops, stackTrace=null)".
     */
    override fun toString(): String = "GarsatiaError(message=$message, stackTrace=$stackTrace)"
}
