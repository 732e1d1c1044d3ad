package com.garsatia.core.util.fingerprint

import android.content.pm.PackageManager
import com.garsatia.core.model.Fingerprint

/**
 * Service provider for Fingerprint instances
 */
interface FingerprintFactoryContract {
    /**
     * Create a new instance of [Fingerprint]
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun generateFingerprint(): Fingerprint?
}
