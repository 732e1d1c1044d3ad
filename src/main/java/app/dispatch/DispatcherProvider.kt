/*
 * Supplies coroutine dispatchers, each created from the standard Dispatchers on first access
 * through a lazy delegate, and reports the default one as its coroutine context.
 */
package app.dispatch

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainCoroutineDispatcher
import kotlin.coroutines.CoroutineContext

open class DispatcherProvider : CoroutineContextProvider {
    /**
     * The first call initializes defaultDispatcher under lazy's default synchronized mode, and
     * later calls reuse that value.
     */
    override fun coroutineContext(): CoroutineContext = defaultDispatcher

    private val defaultDispatcher by lazy { createDefaultDispatcher() }
    private val ioDispatcher by lazy { createIoDispatcher() }
    private val mainDispatcher by lazy { createMainDispatcher() }
    private val limitedDispatcher by lazy { createLimitedDispatcher() }
    private val unconfinedDispatcher by lazy { createUnconfinedDispatcher() }

    private fun createDefaultDispatcher(): CoroutineDispatcher = Dispatchers.Default

    private fun createIoDispatcher(): CoroutineDispatcher = Dispatchers.IO

    private fun createMainDispatcher(): MainCoroutineDispatcher = Dispatchers.Main

    @OptIn(ExperimentalCoroutinesApi::class)
    private fun createLimitedDispatcher(): CoroutineDispatcher = Dispatchers.Default.limitedParallelism(10)

    private fun createUnconfinedDispatcher(): CoroutineDispatcher = Dispatchers.Unconfined
}
