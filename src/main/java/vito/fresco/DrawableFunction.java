/*
 * Zero-argument function bound to one KFrescoVitoDrawable: invoke passes the drawable to
 * KFrescoVitoDrawable.c when mode is 0, otherwise to b, and returns the result.
 */
package vito.fresco;

import com.facebook.fresco.vito.core.impl.KFrescoVitoDrawable;

import kotlin.jvm.functions.Function0;

public final class DrawableFunction implements Function0 {

  public final KFrescoVitoDrawable drawable;
  public final int mode;

  public DrawableFunction(KFrescoVitoDrawable drawable, int mode) {
    this.mode = mode;
    this.drawable = drawable;
  }

  public Object invoke() {
    switch (this.mode) {
      case 0:
        return KFrescoVitoDrawable.c(this.drawable);
      default:
        return KFrescoVitoDrawable.b(this.drawable);
    }
  }
}
