/*
 * Holds an error's code, domain, detail and optional file name for subclasses, and turns them into
 * an ErrorMetadata value on request.
 */
package app.garsatia.request

import com.garsatia.core.model.ErrorMetadata

abstract class ErrorInfo(
    private val errorCode: Int,
    private val errorDomain: String,
    private val errorDetail: String,
    private val fileName: String? = null
) {
    /**
     * Builds the metadata afresh on each call.
     */
    fun toErrorMetadata(): ErrorMetadata {
        return ErrorMetadata(
            errorCode, errorDomain, errorDetail,
            fileName = fileName
        )
    }

    companion object
}
