/*
 * One Function3 class serves five three-argument callbacks. The mode chosen at construction picks
 * which static method receives the stored receiver plus the three invoke arguments, and that
 * method's result is returned. Mode 0 targets KFrescoController with resources, image and options,
 * while modes 1 to 3 and the default target kotlinx coroutine classes.
 */
package vito.fresco;

import android.content.res.Resources;

import com.facebook.fresco.vito.core.impl.KFrescoController;
import com.facebook.fresco.vito.options.ImageOptions;
import com.facebook.imagepipeline.image.CloseableImage;

import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.channels.BufferedChannel;
import kotlinx.coroutines.selects.SelectInstance;
import kotlinx.coroutines.sync.MutexImpl;
import kotlinx.coroutines.sync.SemaphoreAndMutexImpl;

public final class TripleArgFunction implements Function3 {

  public final Object receiver;
  public final int mode;

  public TripleArgFunction(Object receiver, int mode) {
    this.mode = mode;
    this.receiver = receiver;
  }

  public Object invoke(Object first, Object second, Object third) {
    switch (this.mode) {
      case 0:
        return KFrescoController.c(
            (KFrescoController) this.receiver,
            (Resources) first,
            (CloseableImage) second,
            (ImageOptions) third);
      case 1:
        return CancellableContinuationImpl.a(
            (Function1) this.receiver,
            (Throwable) first,
            second,
            (CoroutineContext) third);
      case 2:
        // For modes 2 and 3 the second and third arguments pass through uncast, so the cast checks
        // here cover only the receiver and the SelectInstance.
        return BufferedChannel.b(
            (BufferedChannel) this.receiver,
            (SelectInstance) first,
            second,
            third);
      case 3:
        return MutexImpl.c(
            (MutexImpl) this.receiver,
            (SelectInstance) first,
            second,
            third);
      // Any mode other than 0 to 3 lands here, so the receiver must then be a
      // SemaphoreAndMutexImpl and the second argument a Unit.
      default:
        return SemaphoreAndMutexImpl.a(
            (SemaphoreAndMutexImpl) this.receiver,
            (Throwable) first,
            (Unit) second,
            (CoroutineContext) third);
    }
  }
}
