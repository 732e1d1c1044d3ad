package com.soltefen.mobile.event.process.handlers;

import android.graphics.Rect;
import android.view.View;

import com.soltefen.mobile.async.HandlerMainThreadExecutor;
import com.soltefen.mobile.async.MainThreadExecutor;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.EventTrigger.TriggerType;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.event.process.handlers.FlutterViewHandler.ViewRoot;
import com.soltefen.mobile.event.process.plugin.PluginViewData;
import com.soltefen.mobile.event.process.plugin.PluginViewRegistry;
import com.soltefen.mobile.event.touch.TouchEvent;
import com.soltefen.mobile.event.touch.TouchEvent2;
import com.soltefen.mobile.exceptions.SnapshotAbortedException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.utils.Nullable;
import com.soltefen.mobile.view.ViewServices;
import com.soltefen.mobile.view.ViewTraversal;
import com.soltefen.mobile.view.ViewUtils;

import java.lang.ref.WeakReference;
import java.util.Collection;

/**
 * For secure events, maps touches into the render surface's coordinates, obtains a synthetic
 * native view for the plugin, and marks plugin edit texts hit by the event.
 */
public class FlutterPluginProcessor extends EventHandler2 {

	public static final Logger LOG = LogFactory.getLogger(FlutterPluginProcessor.class);
	public final ViewStackManager windowStack;
	public final FlutterViewHandler flutterHandler;
	public final MainThreadExecutor asyncExecutor;
	public final TouchEvent2 touchRecorder;
	public static final long TIMEOUT_MS = 1000L;

	public FlutterPluginProcessor(ViewStackManager windowStack,
								  FlutterViewHandler flutterHandler,
								  MainThreadExecutor asyncExec,
								  TouchEvent2 touchRecorder) {
		this.windowStack = windowStack;
		this.flutterHandler = flutterHandler;
		this.asyncExecutor = asyncExec;
		this.touchRecorder = touchRecorder;
	}

    @Override
	public HandlerResult handle(TriggerType triggerType, EventInfo event, ViewSegmentTracker segmentTracker) {
		// Crash and Debug triggers pass through untouched.
		if (triggerType == TriggerType.Crash ||
				triggerType == TriggerType.Debug) {
			return HandlerResult.Processed;
		}

		// Non-secure events are returned as Processed without any adjustment.
		if (!event.isSecure()) {
			return HandlerResult.Processed;
		}
		// Coordinates are adjusted before any discard check, so even a discarded event keeps the
		// offset touches.
		adjustToFlutterBounds(event);

		PluginViewRegistry pluginVR = event.getPlugin();
		if (pluginVR.isUnknown()) {
			LOG.log('e', "PluginViewManager is of unknown type! process Discard!");
			return HandlerResult.Discard;
		}
		// An already resolved synthetic view skips the tree fetch entirely.
		if (pluginVR.isFPlugin()) {
			// Fetch resolved synthetic
			PluginViewData pluginData = pluginVR.getFirstViewData();
			View synthView = resolveView(pluginData);
			if (synthView != null) {
				// markup edit text if needed
				markEditTexts(event);
				return HandlerResult.Processed;
			}
		}
		// Takes the first visible window element, without checking its type.
		WindowElement windowData = findFlutterWindow();
        if (windowData == null) {
            LOG.log('e', "ExternalViewElement doesn't exist in stack!, Process Discarded");
            return HandlerResult.Discard;
        }

        // Else fetch if needed and save to cache
		View flutterRootView = resolveOrCacheView(event, windowData);
        if (flutterRootView == null) {
            LOG.log('e', "Attempting to fetch F-PluginView failed, Process Discarded");
            return HandlerResult.Discard;
        }

		// create F-Plugin-ViewData
		processPluginView(event, windowData, flutterRootView, pluginVR);

		// Mark replacing EditTexts
		markEditTexts(event);
        return HandlerResult.Processed;
	}

    @Nullable
    public final View findPluginView(@NotNull EventInfo processEvent) {
        View screenRoot = ViewUtils.getContentView(processEvent.getView());
        View flutterView = ViewUtils.getViewByTypeRecursively(screenRoot, 5,
                view -> isFlutterView(view));
        return flutterView;
	}

    public final void processPluginView(final @NotNull EventInfo eventForInfo,
                                   final @NotNull WindowElement windowForFlutter,
                                   final @NotNull View flutterView,
                                   final @NotNull PluginViewRegistry pluginManager) {

		// A SnapshotAbortedException does not stop processing. It is recorded as an attribute, and
		// whatever result exists is used.
		ProcessingTask syncAction = new ProcessingTask(eventForInfo, flutterView);
		try {
			asyncExecutor.executeWithTimeout(syncAction, TIMEOUT_MS);
		} catch (SnapshotAbortedException ex) {
			eventForInfo.putAttribute("F-Plugin_F-PluginProcessor_3",
					"error: " + ex.getMessage());
		}
		// Retrieve result from WeakRef after action completed
		ViewRoot flutterViewRoot = syncAction.getResult();
        if (flutterViewRoot != null) {
            pluginManager.createFPluginDataWithSynth(windowForFlutter, flutterViewRoot, flutterHandler);
        } else {
            LOG.log('e', "Error F-PluginData returned as NULL");
            eventForInfo.putAttribute("F-Plugin_F-PluginProcessor_4",
                    "Error F-PluginData returned as NULL");
        }
    }

    public final void markEditTexts(EventInfo processEvent) {
        View pluginViewContainer = processEvent.getPlugin().getSynthViewByType("F-Plugin_Activity");
        Rect tRect = processEvent.getBounds();
        // Without event bounds or a plugin container there is nothing to mark.
        if (tRect == null || pluginViewContainer == null) {
            return;
        }
        /**
         * Iterate over this F-Plugin-Container and locate target intersecting it's bounds
         * this way we can assume Edit created via F-plugin will be found.
         */
        ViewServices viewTraverse = ViewServices.getInstance();
        viewTraverse.getTraverser().traverse(pluginViewContainer, new ViewTraversal.ViewVisitor() {
            @Override
            public ViewTraversal.VisitResult visit(View current, int depth) {
                Rect currentBounds = ViewUtils.getVisibleBounds(current);
                // it lies within the target bounds
                if (tRect.contains(currentBounds)) {
                    // test for FPlugin-EditText
                    if (ViewUtils.isPluginEditText(current)) {
                        processEvent.setSecondaryView(current);
                        return ViewTraversal.VisitResult.Stop;
                    }
                }
                return ViewTraversal.VisitResult.Continue;
            }
        });
    }

    @Nullable
    public final View resolveView(@Nullable PluginViewData data) {
        if (data == null) return null;

		// The synthetic view is cached on the PluginViewData, so it is built once per data object.
		View flutterView = data.getSynthRootView();
		if (flutterView != null) {
			return flutterView;
		}
		// create and save
		flutterView = flutterHandler.getSynthRootView(data);
		if (flutterView != null) {
			data.setSynthRootView(flutterView);
			return flutterView;
		}
		return null;
	}

    @Nullable
    public final View resolveOrCacheView(@NotNull EventInfo processEvent, @NotNull WindowElement windowForFlutter) {
        // The window's first view is reused when present. Otherwise a plugin view found in the
        // content tree is stored into the window for later events.
        View flutterRootView = firstViewOf(windowForFlutter);
        if (flutterRootView == null) {
            View flutterView = findPluginView(processEvent);
            if (flutterView != null) {
                windowForFlutter.setView(flutterView);
            }
            return flutterView;
        }
		return flutterRootView;
	}

    @Nullable
    public final View firstViewOf(@NotNull WindowElement windowForFlutter) {
        if (CollectionUtils.isNullOrEmpty(windowForFlutter.getViews())) {
            return null;
        }
        return (View) windowForFlutter.getViews().get(0);
    }

	@Nullable
	public final WindowElement findFlutterWindow() {
		Collection<WindowElement> extViews = windowStack.getVisibleElements();
		if (!CollectionUtils.isNullOrEmpty(extViews)) {
			// Returns the first element in the collection's iteration order.
			return extViews.iterator().next();
		}
		return null;
	}

    public final void adjustToFlutterBounds(EventInfo processEvent) {
        View flutterRenderView = flutterHandler.findRenderSurface();
        if (flutterRenderView == null) {
            LOG.log('e', "flutterRenderView is NULL coordinates not adjusted!");
            return;
        }
        Rect bounds = ViewUtils.getGlobalBounds(flutterRenderView);
		adjustTouch(bounds, processEvent);
	}

	/**
	 * The secondary touch is shifted only when the primary touch is inside the bounds, and both
	 * are shifted by the same left and top.
	 */
	public final void adjustTouch(Rect bounds, EventInfo processEvent) {
		TouchEvent touch = processEvent.getPrimaryTouch();
		if (isTouchInside(bounds, touch)) {
			offsetTouch(bounds, touch);
			touch = processEvent.getSecondaryTouch();
			if (touch != null) {
				offsetTouch(bounds, touch);
			}
		}
	}

	public final boolean isFlutterView(View view) {
        if (view == null) return false;

		return flutterHandler.isPluginView(view);
	}

    /**
     * Coordinates are truncated to int first. Rect.contains includes the left and top edges but
     * excludes the right and bottom.
     */
    public final boolean isTouchInside(Rect viewBounds, TouchEvent touch) {
        if (touch != null) {
            return viewBounds.contains((int) touch.getX(), (int) touch.getY());
        }
        return false;
    }

	public final void offsetTouch(Rect viewBounds, TouchEvent touch) {
		touch.offset(viewBounds.left, viewBounds.top);
	}

	/**
	 * The view is held weakly, so the task alone does not keep the plugin view alive.
	 */
	public class ProcessingTask implements MainThreadExecutor.UiAction {

		public final WeakReference<View> viewRef;
        public final EventInfo processEvent;
        public WeakReference<ViewRoot> result;

        public ProcessingTask(EventInfo eventForInfo, View flutterView) {
            processEvent = eventForInfo;
			viewRef = new WeakReference<View>(flutterView);
			result = new WeakReference<ViewRoot>(null);
		}

		@Override
		public void onTimeout() {
			processEvent.putAttribute("F-Plugin_F-PluginProcessor_2",
					"timeout!!: ");
		}

		@Override
		public void runWithCallback(final HandlerMainThreadExecutor.CompletionCallback callback) {
			View flutterView = viewRef.get();
            flutterHandler.captureNativeTree(flutterView, touchRecorder, (viewRoot, success, exp) -> {

                if (success) {
                    // The result is stored only on success. A failure marks the event finished
                    // instead.
                    result = new WeakReference<ViewRoot>(viewRoot);
				} else {
					processEvent.markFinished();
                    processEvent.putAttribute("F-Plugin_F-PluginProcessor_1",
									"error: " + exp + " " + ((exp != null) ? exp.getMessage() : " "));
				}
				// Completion is signalled on both success and failure.
				if (callback != null) {
					callback.onComplete();
				}
            });
        }

        public ViewRoot getResult() {
            return result.get();
		}
	}
}
