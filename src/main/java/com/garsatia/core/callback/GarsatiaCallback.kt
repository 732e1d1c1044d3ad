package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * Receives the outcome of an SDK call: the result on success, or the error.
 */
abstract class GarsatiaCallback<in T> {
    abstract fun success(result: T)

    abstract fun failure(error: GarsatiaError)
}
