/*
 * Holds the suspended state of FingerprintCollector.searchZipcode. On resume it stores the result,
 * sets the sign bit of label and calls searchZipcode again with itself, so the call continues from
 * the saved label.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.async

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

class CheckContinuation(
	private val `this$0`: FingerprintCollector,
	continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
	private var label: Int = 0

	private var maxRetries = 0
	private var `L$0`: Any? = null
	private var `J$0`: Long = 0
	private var result: Any? = null

	override fun invokeSuspend(result: Result<Any?>): Any? {
		this.result = result
		// Mark the continuation as resumed before re-entering the suspended call
		label = label or Int.MIN_VALUE
		return this.`this$0`.searchZipcode(0L, this)
	}
}
