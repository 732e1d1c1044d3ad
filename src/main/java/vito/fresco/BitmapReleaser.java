/*
 * Releases a bitmap through one of two controllers: id 0 routes it to FrescoController2Impl, and
 * any other id routes it to KFrescoController.
 */
package vito.fresco;

import android.graphics.Bitmap;

import com.facebook.common.references.ResourceReleaser;
import com.facebook.fresco.vito.core.impl.FrescoController2Impl;
import com.facebook.fresco.vito.core.impl.KFrescoController;

public final class BitmapReleaser implements ResourceReleaser {

  public final int id;

  public BitmapReleaser(int id) {
    this.id = id;
  }

  /**
   * The argument must be a Bitmap; any other type throws ClassCastException.
   */
  public void release(Object bitmap) {
    switch (this.id) {
      case 0:
        FrescoController2Impl.b((Bitmap) bitmap);
        return;
      default:
        KFrescoController.a((Bitmap) bitmap);
    }
  }
}
