/*
 * Carries one drawable update for later execution. The constructor captures a timestamp, drawable,
 * controller, request and token, and run forwards them to FrescoController2Impl when id is 0, or
 * to KFrescoController otherwise.
 */
package vito.fresco;

import android.graphics.drawable.Drawable;

import com.facebook.fresco.vito.core.FrescoController2;
import com.facebook.fresco.vito.core.VitoImageRequest;
import com.facebook.fresco.vito.core.impl.FrescoController2Impl;
import com.facebook.fresco.vito.core.impl.FrescoDrawable2Impl;
import com.facebook.fresco.vito.core.impl.KFrescoController;
import com.facebook.fresco.vito.core.impl.KFrescoVitoDrawable;

public final class DrawableUpdateTask implements Runnable {

  public final long timestamp;
  public final Drawable drawable;
  public final FrescoController2 controller;
  public final VitoImageRequest request;
  public final Object token;
  public final int id;

  public DrawableUpdateTask(long j, Drawable drawable, FrescoController2 frescoController2, VitoImageRequest vitoImageRequest, Object obj, int id) {
    this.id = id;
    this.timestamp = j;
    this.drawable = drawable;
    this.controller = frescoController2;
    this.request = vitoImageRequest;
    this.token = obj;
  }

  public void run() {
    switch (this.id) {
      case 0:
        // For id 0 the drawable and controller must be a FrescoDrawable2Impl and a
        // FrescoController2Impl; otherwise they must be a KFrescoVitoDrawable and a
        // KFrescoController. A mismatch throws ClassCastException only when run executes, not at
        // construction.
        FrescoController2Impl.a(this.timestamp, (FrescoDrawable2Impl) this.drawable, (FrescoController2Impl) this.controller, this.request, this.token);
        return;
      default:
        KFrescoController.b(this.timestamp, (KFrescoVitoDrawable) this.drawable, (KFrescoController) this.controller, this.request, this.token);
    }
  }
}
