/*
 * Holds the suspended state of DeviceIdWrapperImpl.sync: step label, resume result and five saved
 * values; resuming stores the result, flags the label and re-enters sync with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garsatia

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension frame for [DeviceIdWrapperImpl.sync]. */
internal class SyncContinuation(
  internal val owner: DeviceIdWrapperImpl,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  internal var label = 0

  internal var result: Result<Any?> = Result.success(null)

  internal var savedFirst: Any? = null

  internal var savedSecond: Any? = null

  internal var savedThird: Any? = null

  internal var savedFourth: Any? = null

  internal var savedFifth: Any? = null

  override fun invokeSuspend(result: Result<Any?>): Any? {
    this.result = result
    // Sets the sign bit and keeps the step number in the low bits, so label 2 becomes
    // Int.MIN_VALUE + 2.
    label = label or Int.MIN_VALUE
    return owner.sync(
      null, null, null, null, null, this
    )
  }
}
