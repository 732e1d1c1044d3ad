/*
 * Keeps the suspended state of FingerprintCollector.generateFingerprint: seven saved references,
 * counters, two flags, label and the last result. Every field is public, so the state can be read
 * and written outside this class. Resuming stores the result, sets label's sign bit and re-enters
 * generateFingerprint with null, false, 0L and itself.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class RetryContinuation(
	private val `this$0`: FingerprintCollector,
	continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
	var `L$0`: Any? = null

	var `L$1`: Any? = null

	var `L$2`: Any? = null

	var `L$3`: Any? = null

	var `L$4`: Any? = null

	var `L$5`: Any? = null

	var `L$6`: Any? = null

	var label = 0

	var attempts: Int = 0

	var delayMillis: Long = 0

	var maxRetries: Int = 0

	var i: Int = 0

	var `Z$0`: Boolean = false

	var `Z$1`: Boolean = false

	var result: Any? = null

	override fun invokeSuspend(obj: Result<Any?>): Any? {
		this.result = obj
		// Mark the continuation as resumed before re-entering the suspended call
		this.label = this.label or Integer.MIN_VALUE
		return this.`this$0`.generateFingerprint(null, false, 0L, this)
	}
}
