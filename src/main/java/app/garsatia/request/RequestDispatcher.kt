package app.garsatia.request

import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.Events
import com.garsatia.core.model.GarsatiaJSONError
import com.garsatia.core.model.SharedPackages

/**
 * Contains logic for sending event requests
 */
interface RequestDispatcher {

    /**
     * Keeps what the next request sends; sharedPackages and endPoint default to null.
     */
    fun prepareRequest(
        events: Events?,
        customerId: String?,
        sharedPackages: SharedPackages? = null,
        endPoint: String? = null
    ): RequestDispatcher

    fun registerCallback(callback: GarsatiaRequestCallback?)

    /**
     * Enqueue failed event queue; isNetworkFail defaults to false.
     */
    fun retryFailedEnqueue(terminator: GarsatiaJSONError, isNetworkFail: Boolean = false)
}
