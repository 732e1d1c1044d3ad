/*
 * Builds a session identifier by turning 10 random bytes into hex text. The bytes come from the
 * injected generator, and the result is logged at debug level before being returned.
 */
package com.garsatia.core.util.session

import androidx.annotation.Keep

import com.garsatia.core.util.ByteUtils
import com.garsatia.core.util.logging.LogWrapper
import com.garsatia.core.util.rng.RandomNumbersGeneratorContract

import java.security.NoSuchAlgorithmException

import javax.inject.Inject

internal class SessionGenerator @Inject constructor(private val randomNumbersGenerator: RandomNumbersGeneratorContract) :
    SessionFactoryContract {

    @Throws(NoSuchAlgorithmException::class)
    override fun generateSession(): String {
        val bytes = randomNumbersGenerator.getSomeBytes(10)
        val sessionId = ByteUtils.bytesToHexString(bytes)
        LogWrapper.d(TAG, "Session Id = $sessionId")
        return sessionId
    }

    @Keep
    companion object {
        /**
         * If the class has no canonical name, a fixed literal is used as the tag instead.
         */
        private val TAG = SessionGenerator::class.java.canonicalName ?: "SessionGenerator"
    }

}
