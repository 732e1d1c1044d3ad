/*
 * Defers an image pipeline request until the Supplier is asked. The constructor captures the
 * source, utils, options, pipeline, caller object, listener, cache key and extras. Each get hands
 * all eight to ImageSourceToImagePipelineAdapter, calling a when otherId is 0 and b otherwise.
 */
package vito.fresco;

import com.facebook.common.internal.Supplier;
import com.facebook.fresco.vito.core.ImagePipelineUtils;
import com.facebook.fresco.vito.core.impl.ImageSourceToImagePipelineAdapter;
import com.facebook.fresco.vito.core.impl.source.ImagePipelineImageSource;
import com.facebook.fresco.vito.options.ImageOptions;
import com.facebook.fresco.vito.source.SingleImageSource;
import com.facebook.fresco.vito.source.UriImageSource;
import com.facebook.imagepipeline.core.ImagePipeline;
import com.facebook.imagepipeline.listener.RequestListener;

import java.util.Map;

public final class ImagePipelineSupplier implements Supplier {

  public final String cacheKey;
  public final Map extras;
  public final Object callerObject;
  public final ImageOptions options;
  public final RequestListener listener;
  public final ImagePipelineUtils utils;
  public final ImagePipeline pipeline;
  public final UriImageSource source;
  public final int otherId;

  /**
   * The source is declared as UriImageSource but must also be a SingleImageSource for id 0, or an
   * ImagePipelineImageSource for any other id. The casts happen in get, so a mismatch fails there.
   */
  public ImagePipelineSupplier(UriImageSource uriImageSource, ImagePipelineUtils imagePipelineUtils, ImageOptions imageOptions, ImagePipeline imagePipeline, Object callerObject, RequestListener requestListener, String cacheKey, Map map, int id) {
    this.otherId = id;
    this.source = uriImageSource;
    this.utils = imagePipelineUtils;
    this.options = imageOptions;
    this.pipeline = imagePipeline;
    this.callerObject = callerObject;
    this.listener = requestListener;
    this.cacheKey = cacheKey;
    this.extras = map;
  }

  /**
   * Nothing is cached, so each get calls the adapter again with the same captured values.
   */
  public Object get() {
    switch (this.otherId) {
      case 0:
        return ImageSourceToImagePipelineAdapter.a((SingleImageSource) this.source, this.utils, this.options, this.pipeline, this.callerObject, this.listener, this.cacheKey, this.extras);
      default:
        return ImageSourceToImagePipelineAdapter.b((ImagePipelineImageSource) this.source, this.utils, this.options, this.pipeline, this.callerObject, this.listener, this.cacheKey, this.extras);
    }
  }
}
