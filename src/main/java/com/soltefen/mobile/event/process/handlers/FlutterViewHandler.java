package com.soltefen.mobile.event.process.handlers;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.PixelCopy;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.soltefen.mobile.ContextHelper;
import com.soltefen.mobile.FlutterEngineProvider;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.process.handlers.plugins.PluginViewProvider;
import com.soltefen.mobile.event.process.plugin.PluginViewData;
import com.soltefen.mobile.event.touch.TouchEvent2;
import com.soltefen.mobile.external.plugins.ExternalFlutterEngine;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.factory.DeviceFactory;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.utils.Nullable;
import com.soltefen.mobile.utils.ViewCaptureUtils;
import com.soltefen.mobile.utils.callbacks.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Routes every plugin-view query to the FlutterEngineProvider found through the service locator.
 * When none is registered, getFlutterProvider falls back to DEFAULT_ENGINE_PROVIDER, so callers
 * never get a null provider.
 */
public class FlutterViewHandler implements PluginViewProvider {

    public final ContextProvider serviceLocator;
    /**
     * Created lazily on the first recordRenderTree call and passed to copyPixels. Until then it is
     * null.
     */
    public Handler mainHandler;
    public final ViewStackManager windowStack;
    public final ViewCaptureUtils viewUtils;
    public final float density;
    // Used when no engine provider is registered; every call only logs the missing connection.
    public static final FlutterEngineProvider
            DEFAULT_ENGINE_PROVIDER = new FlutterEngineProvider() {
        @Override
        public ExternalFlutterEngine getFlutterBridge(View view) {
            LOG.log('e', "Error, couldn't fetch External-Fplugin-Engine, F-Plugin Engine not connected!");
            return null;
        }

        @Override
        public boolean isFlutterView(View view) {
            LOG.log('e', "Error, checking F-View failed, F-Plugin Engine not connected");
            return false;
        }

        @Override
        public boolean isFlutterActivity(Context activityContext) {
            LOG.log('e', "Error, checking F-Screen failed, F-Plugin Engine not connected");
            return false;
        }

        @Override
        public boolean hasRenderedFrame(View view) {
            LOG.log('e', "Error, checking frame Rendered failed, F-Plugin Engine not connected");
            return false;
        }

        @Override
        public View getNativeSynthView(Map<String, Object> synthTree, float scaleX, float scaleY) {
            LOG.log('e', "Error, couldn't fetch NativePluginView, F-Plugin Engine not connected!");
            return null;
        }
    };

	public static final Logger LOG = LogFactory.getLogger(FlutterViewHandler.class);

	public FlutterViewHandler(ContextProvider ctxProvider) {
		serviceLocator = ctxProvider;
		viewUtils = (ViewCaptureUtils) ctxProvider.get(30);
		windowStack = (ViewStackManager) ctxProvider.get(2);
        // Pixels per one dip, taken from the application display metrics. On a 440 dpi screen this
        // is 440 / 160 = 2.75.
        density = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                DeviceFactory.getDisplayMetrics(ContextHelper.getApplicationObject()));
	}

    /**
     * The provider is looked up on every call, so one registered after construction is still
     * picked up.
     */
    public final FlutterEngineProvider getFlutterProvider() {
        FlutterEngineProvider even = (FlutterEngineProvider) serviceLocator.get(34);
        return even != null ? even : DEFAULT_ENGINE_PROVIDER;
    }


    @Override
    public boolean isPluginView(View view) {
        return getFlutterProvider().isFlutterView(view);
    }

    public boolean isFlutterActivity2(Context activityContext) {
        return getFlutterProvider().isFlutterActivity(activityContext);
    }

    public boolean hasRenderedFrame2(View view) {
        return getFlutterProvider().hasRenderedFrame(view);
    }

    @Override
    public @Nullable View getSynthRootView(@NotNull PluginViewData fdata) {
        Map<String, Object> fmap = fdata.getMergedTreeMap();
        // The same density is passed for both the x and y scale.
        return getFlutterProvider().getNativeSynthView(fmap, density, density);
    }

    /**
     * Checks the raw lookup rather than getFlutterProvider, so the logging default never counts as
     * supported. The registered provider must also return a bridge for the first visible plugin
     * view, which is null when no plugin view is visible.
     */
    @Override
    public boolean isSupported() {
        ContextProvider locator = serviceLocator;
        FlutterEngineProvider provider = (FlutterEngineProvider) locator.get(34);
        return provider != null && getFlutterBridge2(provider, findFlutterView()) != null;
    }

    /**
     * Fetches the render tree, then builds a ViewRoot that holds the tree and a synthetic native
     * view built from it. Failures are recorded on the touch event and passed to the callback.
     */
    public void captureNativeTree(@NotNull View view, @Nullable TouchEvent2 touchEvent, @NotNull ResultCallback<ViewRoot> callback) {
        ResultCallback<ViewRoot> resultCallback = callback;
        fetchRenderTree(view, touchEvent, new ViewTreeCallback() {
            @Override
            public void onResult(Map<String, Object> result, boolean success, Exception e) {
                if (!success) {
                    String msg = e == null ? "ExceptionNull" : e.getMessage();
                    FlutterViewHandler.reportOuterFailure(FlutterViewHandler.this, touchEvent, "Fetching F-PluginTreeMap for CorrespondingNativeTree failed, skipping creating F-PluginViewRoot! ExceptionMessage: " + msg + " ", null);
                    callback.onResult(null, false, new Exception(msg));
                    return;
                }
                View synthView = FlutterViewHandler.this.createSynthView(result, view);
                ViewRoot viewRoot = new ViewRoot(view.hashCode(), result, synthView);
                if (resultCallback != null) {
                    resultCallback.onResult(viewRoot, true, null);
                }
            }
        });
    }

    public static void reportOuterFailure(FlutterViewHandler handler, TouchEvent2 event, String message, ResultCallback callback) {
        handler.reportFailure(event, message, callback);
    }

    /**
     * Same fetch as captureNativeTree, but the ViewRoot carries only the tree map and no synthetic
     * view.
     */
    public void captureMapTree(@NotNull View view, @Nullable TouchEvent2 touchEvent, @NotNull ResultCallback<ViewRoot> callback) {
        ResultCallback<ViewRoot> resultCallback = callback;
        fetchRenderTree(view, touchEvent, new ViewTreeCallback() {
            @Override
            public void onResult(Map<String, Object> result, boolean success, Exception e) {
                if (!success) {
                    String msg = e == null ? "ExceptionNull" : e.getMessage();
                    FlutterViewHandler.reportOuterFailure(FlutterViewHandler.this, touchEvent, "Fetching F-PluginTreeMap for CorrespondingMapTree failed, skipping creating F-PluginViewRoot! ExceptionMessage: " + msg + " ", null);
                    resultCallback.onResult(null, false, new Exception(msg));
                    return;
                }
                ViewRoot viewRoot = new ViewRoot(view.hashCode(), result, (View) null);
                if (resultCallback != null) {
                    resultCallback.onResult(viewRoot, true, null);
                }
            }
        });
    }

    /**
     * The ViewRoot is delivered only after the tree fetch, the render-surface check, the draw and
     * the pixel copy have all succeeded.
     */
    public void recordRenderTree(DrawHandler.DrawTarget target, View view,
                                 TouchEvent2 touchEvent,
                                 ResultCallback<ViewRoot> callback) {
        // copySurfaceToBitmap needs this main-looper handler before any copy is scheduled.
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        ResultCallback<ViewRoot> resultCallback = callback;
        DrawHandler.DrawTarget drawTarget = target;

        fetchRenderTree(view, touchEvent, new ViewTreeCallback() {
            @Override
            @TargetApi(24)
            public void onResult(Map<String, Object> result, boolean success, Exception e) {
                if (!success) {
                    String msg = e == null ? "ExceptionNull" : e.getMessage();
                    FlutterViewHandler.reportOuterFailure(FlutterViewHandler.this, touchEvent,
                            "Fetching RenderTree for draw F-Plugin-Surface failed, recording RenderSurface skipped! ExceptionMessage: "
                            + msg + " ", callback);
                } else {
                    try {
                        // This is the render surface that fetchRenderTree stored through setView
                        // before calling onResult.
                        View surfaceView = getView();
                        if (!isRenderSurface(surfaceView)) {
                            reportFailure(touchEvent, "Failed recording F-Plugin, unknown RenderSurface : ", callback);
                            return;
                        }
                        scheduleOnDrawTarget(drawTarget, surfaceView,
                                (ignored, copied, error) -> {
                            String errorMessage = null;
                            if (!copied) {
                                errorMessage = error != null ? error.getMessage() : errorMessage;
                                reportOuterFailure(FlutterViewHandler.this, touchEvent, errorMessage, resultCallback);
                                return;
                            }
                            ViewRoot viewRoot = new ViewRoot(view.hashCode(), result, null);
                            if (resultCallback != null) {
                                resultCallback.onResult(viewRoot, true, error);
                            }
                        });
                    } catch (Exception ex) {
                        reportOuterFailure(FlutterViewHandler.this, touchEvent, "Failed recording F-Plugin tree error: " + ex.getMessage(), callback);
                    }
                }
            }
        });
    }

	/**
	 * Walks the visible windows in stack order and tests only the first view of each. Returns null
	 * when no window matches.
	 */
	public View findFlutterView() {
		List<WindowElement> visibleWindows = windowStack.getVisibleElements();
		for (int i = 0; i < visibleWindows.size(); i++) {
			WindowElement element = visibleWindows.get(i);
			List<View> views = element.getViews();
			if (CollectionUtils.isNullOrEmpty(views)) {
				continue;
			}
			View view = views.get(0);
			if (isPluginView(view)) {
				return view;
			}
		}
		return null;
	}

	public final ExternalFlutterEngine getFlutterBridge2(FlutterEngineProvider provider, View flutterView) {
		return provider.getFlutterBridge(flutterView);
	}

	public View findRenderSurface() {
		View flutterView = findFlutterView();
		return getRenderSurface(flutterView);
	}

	/**
	 * A null view is handled: the error is logged and null is returned.
	 */
	public View getRenderSurface(@NotNull View flutterView) {
		if (flutterView == null) {
			LOG.log('e', "Passed F-Plugin-View is NULL cannot retrieve RenderSurface");
			return null;
		}
        FlutterEngineProvider provider = getFlutterProvider();
        ExternalFlutterEngine bridge = getFlutterBridge2(provider, flutterView);
		if (bridge != null) {
			return bridge.getFlutterRenderSurface(flutterView);
		}
		return null;
	}

    /**
     * The bridge lookup only decides whether a view is built at all. The synthetic view itself is
     * built from treeMap and density alone.
     */
    public View createSynthView(Map<String, Object> treeMap, View flutterView) {
        FlutterEngineProvider provider = getFlutterProvider();
        ExternalFlutterEngine bridge = provider.getFlutterBridge(flutterView);

        if (bridge == null) return null;

        return provider.getNativeSynthView(treeMap, density, density);
    }

    /**
     * These are the only two types copyToBitmap can copy. Any other view, including null, fails
     * this check.
     */
    public boolean isRenderSurface(View surfaceView) {
		return surfaceView instanceof SurfaceView || surfaceView instanceof TextureView;
	}

	/**
	 * Targets API 24 because PixelCopy, used for SurfaceView, requires it.
	 */
	@TargetApi(24)
	public final void scheduleOnDrawTarget(DrawHandler.DrawTarget target, View recordedView,
			ResultCallback<Void> callback) throws Exception {
		// The draw target supplies the bitmap, and the copy runs inside its draw callback.
		target.draw(bitmap -> copyToBitmap(recordedView, callback, bitmap));
	}

	/**
	 * Callers pass only views that pass isRenderSurface. For any other view the callback is never
	 * invoked.
	 */
	public final void copyToBitmap(View recordedView, ResultCallback<Void> callback, Bitmap bitmap) {
		if (recordedView instanceof SurfaceView) {
			copySurfaceToBitmap((SurfaceView) recordedView, bitmap, callback);
		}
		if (recordedView instanceof TextureView) {
			copyTextureToBitmap((TextureView) recordedView, bitmap, callback);
		}
	}

	/**
	 * The engine and the render surface are checked before the tree is requested. Every failure
	 * goes through reportFailure, so the callback receives (null, false, exception).
	 */
	public final void fetchRenderTree(View flutterView, TouchEvent2 event, ViewTreeCallback callback) {
        FlutterEngineProvider flutterProvider = getFlutterProvider();
        final ExternalFlutterEngine flutterEngine = flutterProvider.getFlutterBridge(flutterView);

        if (flutterEngine == null) {
			reportFailure(event, "F-Plugin external platform engine was not set", callback);
			return;
		}
		View renderView = getRenderSurface(flutterView);
		if (!isRenderSurface(renderView)) {
			reportFailure(event, "Couldn't fetch F-Plugins RenderSurface", callback);
			return;
		}
		final long startTime = System.currentTimeMillis();
		flutterEngine.getRenderTree(new Glassbox.ExternalPlatformEngine.Callback() {
			@Override
			public void success(Object result) {
				// A result that is not a Map, or is an empty Map, counts as a failure.
				if ((result instanceof Map) && !((Map) result).isEmpty()) {
					try {
						Map<String, Object> viewMap = (Map<String, Object>) result;
						// Elapsed time since the request. A request sent at 1000 ms and answered
						// at 1045 ms logs 45 ms.
						LOG.log('e', "get F-PluginViewTree success took : %d ms", (System.currentTimeMillis() - startTime));
						if (callback != null) {
							// The render surface is stored before onResult so the callback can
							// read it with getView.
							callback.setView(renderView);
							callback.onResult(viewMap, true, null);
						}
					} catch (Exception ex) {
						reportFailure(event, "Failed recording F-Plugin TreeView error : " + ex.getMessage(), callback);
					}
				} else {
					reportFailure(event, "F-Plugin render tree is not valid or empty", callback);
				}
			}

			@Override
			public void error(String errorCode, String errorMessage, Object errorDetails) {
				LOG.log('e', "get F-PluginViewTree error : %s - %s - %s", errorCode, errorMessage, errorDetails);
				reportFailure(event, String.format("get F-PluginViewTree error : %s - %s - %s", errorCode, errorMessage, errorDetails), callback);
			}
		});
	}

	/**
	 * Math.round adds 0.5 and floors, so this equals floor(dp * density) + 1. With 10 dp at
	 * density 2.0, the pixel value 20.0 gives 21.
	 */
	public static int toPixelEnd(double dpUnit, float density) {
		return Math.round((float) (dpUnit * density + 0.5));
	}

	/**
	 * This equals floor(dp * density). With 10.3 dp at density 2.0, the pixel value 20.6 gives 20.
	 */
	public static int toPixelStart(double dpUnit, float density) {
		return Math.round((float) (dpUnit * density - 0.5));
	}

	/**
	 * The start edges are floored and the end edges are pushed one pixel past the floor, so the
	 * rect covers every pixel the dp area touches. Left 10, top 4, width 5, height 3 at density 2
	 * gives (20, 8, 31, 15).
	 */
	public static Rect toPixelRect(double left, double top, double width, double height, float densityX, float densityY) {
		int pixLeft = toPixelStart(left, densityX);
		int pixTop = toPixelStart(top, densityY);
		int pixRight = toPixelEnd(left + width, densityX);
		int pixBottom = toPixelEnd(top + height, densityY);
		return new Rect(pixLeft, pixTop, pixRight, pixBottom);
	}

	public Rect toRect(double left, double top, double width, double height) {
		return toPixelRect(left, top, width, height, density, density);
	}

	@TargetApi(24)
	public final void copySurfaceToBitmap(SurfaceView recordedSurface, Bitmap bitmap, ResultCallback<Void> callback) {
		// The copy counts as a success only when the result code is PixelCopy.SUCCESS. Any other
		// code is described and wrapped in an exception.
		viewUtils.copyPixels(recordedSurface, bitmap, resultCode -> {
			String resultDesc = viewUtils.describeCopyResult(resultCode);
			boolean success = resultCode == PixelCopy.SUCCESS;
			Exception cause = success ? null :
					new Exception(String.format(Locale.getDefault(),
							"Error, PixelCopy  failed with resultCode: %d, message: %s ", resultCode, resultDesc));
			if (callback != null) {
				callback.onResult(null, success, cause);
			}
		}, mainHandler);
	}

	public final void copyTextureToBitmap(TextureView recordedTextured, Bitmap bitmap, ResultCallback<Void> callback) {
		// TextureView.getBitmap fills the given bitmap synchronously and returns null when nothing
		// could be copied.
		boolean success = recordedTextured.getBitmap(bitmap) != null;
		Exception cause = success ? null : new Exception("Error retrieving Bitmap from TextureViews Surface!");
		if (callback != null) {
			callback.onResult(null, success, cause);
		}
	}

	/**
	 * The error is recorded on the touch event under "Flutter" before the callback runs. Either
	 * argument may be null.
	 */
	public final void reportFailure(TouchEvent2 event2, String msg, ResultCallback<?> callback) {
		Exception reason = new Exception(msg);
		if (event2 != null) {
			event2.reportError("Flutter", msg);
		}
		if (callback != null) {
			callback.onResult(null, false, reason);
		}
	}

	/**
	 * Carries the render surface alongside the tree result, set by fetchRenderTree before
	 * onResult.
	 */
	public abstract static class ViewTreeCallback implements ResultCallback<Map<String, Object>> {

		public View renderView;

		public View getView() {
			return renderView;
		}

		public void setView(View view) {
			this.renderView = view;
		}
	}

	/**
	 * Holds the tree map strongly but the view only weakly. Keeping a ViewRoot does not keep the
	 * view alive, so getView may return null later.
	 */
	public static final class ViewRoot {

        public final Map<String, Object> viewTree;
        public final int viewHash;
        public WeakReference<View> viewRef;

        public ViewRoot(int viewHash, Map<String, Object> viewTree) {
            this(viewHash, viewTree, null);
        }

        public ViewRoot(int viewHash, Map<String, Object> viewTree, View playableView) {
            this.viewHash = viewHash;
            this.viewTree = viewTree;
            this.viewRef = playableView == null ? null : new WeakReference<>(playableView);
        }

        public View getView() {
            if (viewRef == null) return null;
            return viewRef.get();
        }

        public Map<String, Object> getViewTree() {
            return viewTree;
        }

        public int getViewHash() {
            return viewHash;
        }
	}
}
