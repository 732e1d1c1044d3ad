package adapters

import app.actions.ActionRegistry.FingerprintTracker
import com.garsatia.core.model.GarsatiaError
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

object FlowHelpers {

    /**
     * Rate-limits emissions from upstream flow.
     *
     * Rules:
     * - Only first upstream emission in each [windowMillis] window is forwarded.
     * - Emissions during the window are dropped.
     * - [onBlocked] is invoked when emission is blocked.
     * - If the value is [app.actions.FingerprintTracker], its callback
     *   receives a failure response when blocked.
     */
    fun Flow<Any?>.rateLimitFlow(
        windowMillis: Long,
        onBlocked: (() -> Unit)?
    ): Flow<Any?> =
        channelFlow {
            // atomic access to 'pending' variable from different context
            val limiter = Mutex()

            // initial emission are always goes through the filter
            val pending = Ref.BooleanRef().apply { element = true }
            // Values are collected one at a time, so each check sees the flag left by the previous
            // value.
            collect { value ->
                var doEmit = false
                limiter.withLock {
                    if (pending.element) {
                        pending.element = false
                        doEmit = true

                        // scheduled reset of window
                        launch {
                            // The window starts at the forwarded value. With 1000 ms, values at 0,
                            // 300 and 1200 ms forward 0 and 1200 and block 300.
                            delay(windowMillis)
                            limiter.withLock { pending.element = true }
                        }
                    }
                }

                if (doEmit)
                    // Sending happens outside the lock, so a slow collector never holds the
                    // limiter.
                    send(value)
                else {
                    onBlocked?.invoke()
                    (value as? FingerprintTracker)?.callback?.failure(GarsatiaError("Event blocked by rate limiter"))
                }
            }
        }

    fun Boolean?.isTrue(): Boolean = (this == true)
    /**
     * Null counts as not false here, unlike isTrue.
     */
    fun Boolean?.isNotFalse(): Boolean = (this != false)

    fun Long?.orZero() = (this ?: 0L)

    @JvmName("isTrueValue")
    fun isTrue(value: Boolean?): Boolean = value.isTrue()

    @JvmName("isNotFalseValue")
    fun isNotFalse(value: Boolean?): Boolean = value.isNotFalse()

    @JvmName("orZeroValue")
    fun orZero(value: Long?): Long = value.orZero()
}
