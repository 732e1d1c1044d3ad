package com.garsatia.core.callback

/**
 * A callback that only listens for failures; a success needs no answer.
 */
abstract class GarsatiaFailureCallback<in T> : GarsatiaCallback<T>() {
    override fun success(result: T) = Unit
}
