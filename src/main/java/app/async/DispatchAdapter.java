/*
 * Bundles several small adapters into one class. The int variant set at construction decides which
 * routine apply and getInterpolation run, so one instance acts as one mapper or one interpolator.
 * apply routes its input to a RequestMonitor, ImageCapture or RedirectableLiveData helper, or
 * builds a DefaultSurfaceProcessor. getInterpolation picks one Transition curve. processRegistrar
 * and handle act the same for every variant, and the static helpers read Insets edges and Build
 * SoC strings, cast objects and set a window cutout mode.
 */
package app.async;

import android.graphics.Insets;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.os.Build;
import android.view.WindowManager;
import android.window.OnBackInvokedDispatcher;

import androidx.arch.core.util.Function;
import androidx.camera.camera2.internal.compat.workaround.RequestMonitor;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.impl.utils.RedirectableLiveData;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;

import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.components.ComponentRegistrarProcessor;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

import java.util.List;

public final class DispatchAdapter implements ComponentRegistrarProcessor, Deferred.DeferredHandler, Function, Interpolator {
  // Selects which of the shared implementations this instance performs.
  public final int variant;

  public DispatchAdapter(int i) {
    this.variant = i;
  }

  public static int leftInset(Insets insets) {
    return insets.left;
  }

  /**
   * Both casts are unchecked: an object of another type throws ClassCastException, and null comes
   * back as null.
   */
  public static DynamicRangeProfiles asDynamicRangeProfiles(Object obj) {
    return (DynamicRangeProfiles) obj;
  }

  public static OnBackInvokedDispatcher asOnBackInvokedDispatcher(Object obj) {
    return (OnBackInvokedDispatcher) obj;
  }

  /**
   * Build.SOC_MANUFACTURER and Build.SOC_MODEL were added in API level 31, so code that also runs
   * on older devices needs a Build.VERSION.SDK_INT check before calling these.
   */
  public static String socManufacturer() {
    return Build.SOC_MANUFACTURER;
  }

  public static void setLayoutInDisplayCutoutMode(WindowManager.LayoutParams params, int layoutInDisplayCutoutMode) {
    params.layoutInDisplayCutoutMode = layoutInDisplayCutoutMode;
  }

  public static int topInset(Insets insets) {
    return insets.top;
  }

  public static String socModel() {
    return Build.SOC_MODEL;
  }

  public static int rightInset(Insets insets) {
    return insets.right;
  }

  public static int bottomInset(Insets insets) {
    return insets.bottom;
  }

  @Override
  public Object apply(Object obj) {
    // Variants 19 to 21 pick a helper, and every other value, 24 to 28 included, builds a
    // DefaultSurfaceProcessor. That path casts the input to DynamicRange, so any other input type
    // throws ClassCastException.
    switch (this.variant) {
      case 19:
        return RequestMonitor.b((List) obj);
      case 20:
        return ImageCapture.e((List) obj);
      case 21:
        return RedirectableLiveData.d(obj);
      default:
        return new DefaultSurfaceProcessor((DynamicRange) obj);
    }
  }

  @Override
  public List processRegistrar(ComponentRegistrar componentRegistrar) {
    return componentRegistrar.getComponents();
  }

  @Override
  public void handle(Provider provider) {
  }

  @Override
  public float getInterpolation(float fraction) {
    // Only 24 to 28 pick a named curve, and any other variant, 19 to 21 included, falls to
    // Transition.g.
    switch (this.variant) {
      case 24:
        return Transition.a(fraction);
      case 25:
        return Transition.h(fraction);
      case 26:
        return Transition.f(fraction);
      case 27:
        return Transition.e(fraction);
      case 28:
        return Transition.c(fraction);
      default:
        return Transition.g(fraction);
    }
  }
}
