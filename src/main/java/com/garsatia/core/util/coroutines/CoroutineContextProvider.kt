/*
 * Maps each BaseCoroutineContext slot to a standard dispatcher, each created lazily on first
 * access; the class is open, so subclasses can override any slot.
 */
package com.garsatia.core.util.coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi

@ExperimentalCoroutinesApi
open class CoroutineContextProvider : BaseCoroutineContext {
    override val main: CoroutineContext by lazy { Dispatchers.Main }
    override val default: CoroutineContext by lazy { Dispatchers.Default }
    override val unconfined: CoroutineContext by lazy { Dispatchers.Unconfined }
    /**
     * Shares the Default thread pool but lets at most 10 tasks submitted through this context run
     * at once.
     */
    override val limitDefault: CoroutineContext by lazy { Dispatchers.Default.limitedParallelism(10) }
    override val io: CoroutineContext by lazy { Dispatchers.IO }
}
