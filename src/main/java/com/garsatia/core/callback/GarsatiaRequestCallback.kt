package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError
import com.garsatia.core.model.ResponsePayload

/**
 * Receives the outcome of a request to the backend: the payloads it answered with, or the error.
 */
abstract class GarsatiaRequestCallback {
    abstract fun success(payload: Array<out ResponsePayload>)

    abstract fun failure(error: GarsatiaError)
}
