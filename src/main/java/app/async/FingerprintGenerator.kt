package app.async

import android.content.pm.PackageManager
import com.garsatia.core.model.Fingerprint
import com.garsatia.core.util.configparameters.ConfigParameters

interface FingerprintGenerator {
    /**
     * The flag defaults to false and the timeout to 1500 ms.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    suspend fun generateFingerprint(
        configParameters: ConfigParameters?,
        flag: Boolean = false,
        timeout: Long = 1500L
    ): Fingerprint
}
