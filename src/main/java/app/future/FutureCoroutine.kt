/*
 * Links a coroutine to a CompletableFuture. A normal finish completes the future with the
 * coroutine's value. A failure or cancellation completes the future exceptionally with its cause.
 * apply, used as a BiFunction callback, cancels the coroutine whatever outcome it receives.
 */
package app.future

import java.util.concurrent.CompletableFuture
import java.util.function.BiFunction
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.AbstractCoroutine
import kotlinx.coroutines.InternalCoroutinesApi

@OptIn(InternalCoroutinesApi::class)
public class FutureCoroutine(
  context: CoroutineContext,
  future: CompletableFuture<Any>,
) : AbstractCoroutine<Any?>(context, initParentJob = true, active = true),
    BiFunction<Any?, Throwable?, Unit> {
  private val future: CompletableFuture<Any> = future

  public override fun onCompleted(value: Any?) {
    future.complete(value)
  }

  public override fun onCancelled(cause: Throwable, handled: Boolean) {
    future.completeExceptionally(cause)
  }

  /**
   * apply ignores both of its arguments. Cancelling a coroutine that has already finished has no
   * effect.
   */
  public override fun apply(t: Any?, u: Throwable?) {
    cancel()
  }
}
