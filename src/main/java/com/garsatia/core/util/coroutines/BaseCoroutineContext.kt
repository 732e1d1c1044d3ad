package com.garsatia.core.util.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * BaseCoroutineContext provides the coroutine contexts in which coroutines are launched.
 */
interface BaseCoroutineContext {
    val main: CoroutineContext
    val default: CoroutineContext
    val unconfined: CoroutineContext
    /**
     * Like default, but capped in how many coroutines run in parallel.
     */
    val limitDefault: CoroutineContext
    val io: CoroutineContext
}
