/*
 * Holds the suspended state of DeviceIdWrapperImpl.timedSync: step label, resume value, seven
 * saved values, a start time and a result slot; resuming stores the value, flags the label and
 * re-enters timedSync with this frame.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package garsatia

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

/** Suspension frame for [DeviceIdWrapperImpl.timedSync]. */
internal class TimedSyncContinuation(
  internal val owner: DeviceIdWrapperImpl,
  completion: Continuation<Any?>?
) : ContinuationImpl(completion) {
  internal var label = 0

  internal var resumeValue: Result<Any?> = Result.success(null)

  internal var savedFirst: Any? = null

  internal var savedSecond: Any? = null

  internal var savedThird: Any? = null

  internal var savedFourth: Any? = null

  internal var savedFifth: Any? = null

  internal var savedSixth: Any? = null

  internal var savedSeventh: Any? = null

  internal var startTime: Long = 0

  internal var result: Any? = null

  override fun invokeSuspend(resumeValue: Result<Any?>): Any? {
    this.resumeValue = resumeValue
    label = label or Int.MIN_VALUE
    // All seven other arguments are null, so this frame is the only data passed back on resume.
    return owner.timedSync(
      null, null, null, null, null, null, null, this
    )
  }
}
