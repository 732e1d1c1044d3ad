/*
 * Supplier whose get returns ImageSourceToImagePipelineAdapter.c() on every call, holding no state
 * of its own.
 */
package vito.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.fresco.vito.core.impl.ImageSourceToImagePipelineAdapter;

public final class DefaultImageSupplier implements Supplier {

  public Object get() {
    return ImageSourceToImagePipelineAdapter.c();
  }
}
