/*
 * Contract for producing a new session identifier string.
 */
package com.garsatia.core.util.session

import java.security.NoSuchAlgorithmException

internal interface SessionFactoryContract {
    @Throws(NoSuchAlgorithmException::class)
    fun generateSession() : String
}
