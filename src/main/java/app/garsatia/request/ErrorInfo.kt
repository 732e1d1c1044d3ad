package app.garsatia.request

import registry.ServiceRegistry
import com.garsatia.core.model.ErrorMetadata

sealed class ErrorInfo(
    private val errorCode: Int,
    private val errorDomain: String,
    private val errorDetail: String
) {
    /**
     * The group is looked up from the registry on each call, not at construction.
     */
    fun toErrorMetadata(): ErrorMetadata {
        return ErrorMetadata(
            errorCode, errorDomain, errorDetail,
            group = ServiceRegistry.instance.lookup("garsatia")
        )
    }

    companion object
}
