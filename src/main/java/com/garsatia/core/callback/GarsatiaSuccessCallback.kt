package com.garsatia.core.callback

import com.garsatia.core.model.GarsatiaError

/**
 * A callback that only listens for results; a failure needs no answer.
 */
abstract class GarsatiaSuccessCallback<in T> : GarsatiaCallback<T>() {
    override fun failure(error: GarsatiaError) = Unit
}
