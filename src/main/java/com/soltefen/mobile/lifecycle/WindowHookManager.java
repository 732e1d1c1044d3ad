/*
 * Keeps the window hooks in WindowRegistry and the element stack in ViewStackManager in step with
 * what is on screen. Activities, dialog fragments, fragments, FlutterViews and window roots are
 * each turned into a ViewElementModel, wrapped by WindowElementFactory, hooked in the registry and
 * usually pushed onto the stack. Calls arrive as agent lifecycle callbacks, as registry callbacks
 * and as ActivityLoaded events. The lock serializes these hook-and-push sequences.
 * monitoringEnabled switches hooking off for good once onMonitorStop runs, and
 * recoverFromWindowOverwrite, set from configuration, decides whether WindowEventSink also watches
 * the windows for their callbacks being replaced.
 */
package com.soltefen.mobile.lifecycle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.soltefen.mobile.GlassboxFullscreenFlutterView;
import com.soltefen.mobile.async.TaskScheduler;
import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.context.WindowElementFactory;
import com.soltefen.mobile.context.WindowTypeProvider;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.context.window.WindowEventSink;
import com.soltefen.mobile.context.window.WindowHookException;
import com.soltefen.mobile.context.window.WindowRegistry;
import com.soltefen.mobile.context.window.WindowRootResolver;
import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.event.process.handlers.FlutterViewHandler;
import com.soltefen.mobile.event.touch.TouchEvent3;
import com.soltefen.mobile.exceptions.AsyncScheduleException;
import com.soltefen.mobile.exceptions.ConfigurationException;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.ViewElementModel;
import com.soltefen.mobile.monitoring.ScreenInfo;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.utils.ActivityKeys;
import com.soltefen.mobile.utils.ViewActivityUtils;
import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayDeque;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WindowHookManager implements com.soltefen.mobile.lifecycle.AgentLifecycleListener,
        com.soltefen.mobile.view.ViewTrackingListener,
        com.soltefen.mobile.service.configuration.ConfigurationListener {
    public static final Logger LOGGER = LogFactory.getLogger(WindowHookManager.class);
    /**
     * Upper bound on the parent walk that getEventElement uses to find a fragment view's Activity.
     */
    public static final int MAX_PARENT_DEPTH = 10;
    /**
     * Guards the create, hook and push steps in hookActivityWindow, hookActivityIfNeeded,
     * hookFlutterView and hookFragmentWindow. verifyNewRoots does not take it.
     */
    public final Object lock = new Object();

    public final WindowRegistry windowRegistry;
    public final WindowRootResolver windowRootResolver;
    public final ViewStackManager contextManager;
    public final WindowEventSink windowEventSink;

    public final com.soltefen.mobile.lifecycle.LifecycleTracker sensitivityPolicy;
    public final EventDispatcher eventDispatcher;
    public final TaskScheduler asyncExecutor;
    public final WindowElementFactory windowElementFactory;
    public final HookConfig hookConfig;
    public final FlutterViewHandler flutterViewTracker;
    /**
     * Declared volatile so the false written by onMonitorStop is visible to every thread that
     * reads it. The shown code never sets it back to true.
     */
    public volatile boolean monitoringEnabled = true;
    /**
     * Changed through onConfigurationChanged or the setter. When true, appearing activities and
     * dialog fragment events also start overwrite monitoring.
     */
    public boolean recoverFromWindowOverwrite = false;

    public WindowHookManager(ViewStackManager stackManager,
                             WindowRegistry windowRegistry,
                             WindowRootResolver windowRootResolver,
                             LifecycleMonitor.WindowListener windowListener,
                             WindowEventSink windowEventSink,
                             LifecycleTracker sensitivityPolicy,
                             EventDispatcher dispatcher,
                             TaskScheduler asyncExecutor,
                             WindowElementFactory windowElementFactory,
                             HookConfig hookConfig,
                             FlutterViewHandler flutterViewTracker) {
        this.windowRegistry = windowRegistry;
        this.windowRootResolver = windowRootResolver;
        this.contextManager = stackManager;
        this.windowEventSink = windowEventSink;
        this.sensitivityPolicy = sensitivityPolicy;
        this.eventDispatcher = dispatcher;
        this.asyncExecutor = asyncExecutor;
        windowRegistry.addWindowListener(windowListener);
        // Registers this manager with the registry so the registry can call back into it,
        // alongside the separate window listener added just above.
        windowRegistry.registerListener(this);
        this.windowElementFactory = windowElementFactory;
        this.hookConfig = hookConfig;
        this.flutterViewTracker = flutterViewTracker;
        // Subscribes to ActivityLoaded events through an EventForwarder built with this manager
        // and the value 2.
        dispatcher.subscribe(EventDispatcher.EventType.ActivityLoaded, new com.soltefen.mobile.event.process.EventForwarder(this, 2));
    }

    /**
     * Static entry point that passes ActivityLoaded args on to the private onActivityLoaded.
     */
    public static void handleActivityLoaded(WindowHookManager manager, EventArgs args) {
        manager.onActivityLoaded(args);
    }

    //region Agent Lifecycle
    @Override
    public void onActivityPaused(Object sender, Activity activity, String screenName) {
    }

    @Override
    public void onActivityResumed(Object sender, Activity activity, String screenName) {
    }

    @Override
    public void onActivityStopped(Object sender, Activity activity, String screenName) {
    }

    @Override
    public void onActivityStarted(Object sender, Activity activity, String screenName) {
        // Drops any stack element keyed by this window's hashCode, so a stale entry for a
        // restarted activity does not linger.
        Window window = activity.getWindow();
        if (window != null) {
            contextManager.removeElementByHash(window.hashCode());
        }
    }

    @Override
    public void onActivityAppeared(Object sender, Activity activity, String screenName) {
        LOGGER.log('d', "onActivityAppear");
        // The window is hooked only if it is not hooked yet, monitoring is on and the screen is
        // not sensitive. Overwrite monitoring is started independently of whether hooking
        // happened.
        if (shouldHookActivity(activity)) {
            hookActivityWindow(activity);
        }
        if (recoverFromWindowOverwrite) {
            monitorActivityWindow(activity);
        }
    }

    @Override
    public void onActivityDestroyed(Object sender, Activity activity, String screenName) {
    }

    @Override
    public void onScreenChanged(String activityName) {

    }

    @Override
    public void onMonitorStop() {
        LOGGER.log('d', "Monitor stops");
        // Only the top activity's window is unhooked here. Once the flag below is false,
        // canHookActivity unhooks the other activities as they come through.
        Activity topActivity = contextManager.getTopActivity();
        if (topActivity != null) {
            windowRegistry.unhook(topActivity.getWindow());
        }
        monitoringEnabled = false;
    }

    /**
     * Unlike hookActivityIfNeeded, this only hooks: it checks no sensitivity, notifies no sink and
     * pushes nothing onto the stack. Callers such as shouldHookActivity do those checks first. The
     * activity itself is the registry key.
     */
    public final void hookActivityWindow(Activity activity) {
        synchronized (lock) {
            com.soltefen.mobile.model.ViewElementModel viewModel = createElementFromWindow(activity.getWindow(), null);
            WindowElement viewElement = windowElementFactory.createElement(viewModel);
            if (viewElement == null) {
                LOGGER.log('e', "Attempting to hook Activity %s failed, viewElement is NULL", activity.getClass().getSimpleName());
            } else {
                windowRegistry.hook((Object) activity, viewElement, hookConfig);
            }
        }
    }

    private void onActivityLoaded(EventArgs args) {
        // The activity is read from the property named ActivityLoaded.
        Activity activity = (Activity) args.getProperties().get("ActivityLoaded");
        Activity topActivity = contextManager.getTopActivity();
        // Skips the activity when it is already on top, so it is not pushed twice. A null activity
        // reaches canHookActivity, which rejects it.
        if (topActivity == null || !topActivity.equals(activity)) {
            hookActivityIfNeeded(activity);
        }
    }
    //endregion

    //region Fragment Lifecycle
    @Override
    public void onDialogFragmentEvent(String screenName, EventArgs args) {
        // Overwrite monitoring starts before the args are checked; startFragmentMonitoring handles
        // null args on its own.
        if (recoverFromWindowOverwrite) {
            startFragmentMonitoring(screenName, args);
        }
        if (args != null) {
            Dialog dialog = args.getDialog();
            if (dialog == null) {
                LOGGER.log('e', "DialogFragment %s dialogRef is NULL hooking attempt failed!", screenName);
                return;
            }
            // The model is built from the registry's owner of the dialog window, using the fixed
            // values -1 and 2, then pushed. trackDialogRoot schedules a DialogPopup event if the
            // stack's top is now a Dialog.
            Object window = windowRegistry.getOwner((Object) dialog.getWindow());
            ViewElementModel windowElement = new com.soltefen.mobile.model.ViewElementModel(window, -1, 2);
            com.soltefen.mobile.context.window.WindowElement viewElement = windowElementFactory.createElement(windowElement);
            contextManager.pushElement(viewElement);
            trackDialogRoot();
        }
    }

    @Override
    public void onContextChanged(ContextProvider contextProvider) {

    }

    @Override
    public void onScreenEvent(String screenName, EventArgs args) {

    }

    @Override
    public void onDialogDismiss(Object sender, Activity activity, String screenName) {
        // Dismissing a dialog can bring an activity back on top, so it is re-hooked and pushed if
        // monitoring allows.
        hookActivityIfNeeded(activity);
    }

    @Override
    public void onWindowDetached(Object sender) {
        if (monitoringEnabled) {
            // Rebuilds the stack from every current window root, with nothing excluded.
            verifyNewRoots(Collections.<Object>emptySet());
        }
    }

    @Override
    public void onPopupLayout(Object sender) {
        // Only on API levels above O_MR1, and only when the top element is a Popup, is that
        // element popped.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1 && contextManager.getWindowType().equals(WindowTypeProvider.WindowType.Popup)) {
            contextManager.popElement();
        }
    }

    @Override
    public void onScreenLeft(String screenName) {

    }
    //end of region

    //region Activity hook methods
    public final void notifyDialogPopup(View dialogRoot) {
        eventDispatcher.dispatch(EventDispatcher.EventType.DialogPopup, EventArgs.forView(dialogRoot));
    }

    /**
     * Builds the root element, tagged with the current fragment when there is one, and tries to
     * hook it. The closing log line is reached when the factory returned null or hook returned
     * false. Either way the element, possibly null, is returned, so verifyNewRoots can still place
     * an already hooked root on the stack.
     */
    public final WindowElement hookWindowRoot(Object windowRoot) {
        Object owner = windowRegistry.getOwner(windowRoot);
        ViewElementModel viewElementModel = createRootElement(owner);
        WindowElement viewElement = windowElementFactory.createElement(viewElementModel);
        // Attempt to hook
        if (viewElement != null) {
            if (windowRegistry.hook(windowRoot, viewElement, hookConfig)) {
                LOGGER.log('i', "Successfully hooked %s of owner %s", windowRoot, owner);
                return viewElement;
            }
        }
        LOGGER.log('i', "Root %s for scope %s is already hooked", windowRoot, owner);
        return viewElement;
    }

    public final void hookActivityIfNeeded(Activity activity) {
        if (canHookActivity(activity)) {
            synchronized (lock) {
                ViewElementModel viewModel = createElementFromWindow(activity.getWindow(), null);
                WindowElement viewElement = windowElementFactory.createElement(viewModel);
                if (viewElement != null) {
                    // A sensitive screen skips only the registry hook. The sink is still notified
                    // and the element is still pushed, so a sensitive activity stays part of the
                    // stack.
                    if (!isSensitiveScreen(activity.getLocalClassName())) {
                        windowRegistry.hook((Object) activity, viewElement, hookConfig);
                    }
                    windowEventSink.notifyActivity(activity);
                    contextManager.pushElement(viewElement);
                }
            }
        }
    }

    @Override
    public boolean canTrackView(View view) {
        // Only views that flutterViewTracker identifies as FlutterViews can be tracked.
        return flutterViewTracker.isFlutterView(view);
    }

    @Override
    public boolean trackView(View view) throws GlassboxRecordingException {
        if (!canTrackView(view)) {
            return false;
        }
        // A view that has not rendered is logged at two levels but still hooked, and true is still
        // returned.
        if (!flutterViewTracker.isRendered(view)) {
            LOGGER.log('e' , "Failed tracking FlutterView. trackView has been called before FlutterView has rendered.");
            LOGGER.log('s', "Failed tracking FlutterView. trackView has been called before FlutterView has rendered.");
        }
        hookFlutterView(view);
        return true;
    }

    public final ViewElementModel createFlutterViewElement(View view) {
        if (view != null) {
            // The model carries the view's id and the value 1. A null view yields an empty model,
            // which createElement then receives.
            return new ViewElementModel(view, ViewUtils.getViewID(view), 1);
        }
        LOGGER.log('e', "Couldn't get FlutterView Element on view: %s with id: %s",
                view == null ? null : view.getClass().getSimpleName(),
                view != null ? Integer.valueOf(ViewUtils.getViewID(view)) : null);
        return new ViewElementModel();
    }

    public final void hookFlutterView(View view) {
        synchronized (lock) {
            ViewElementModel viewModel = createFlutterViewElement(view);
            WindowElement viewElement = windowElementFactory.createElement(viewModel);
            if (viewElement == null) {
                LOGGER.log('e', "Attempting to track FlutterView failed, viewElement is NULL");
            } else {
                // The view itself is the registry key here, not its activity.
                windowRegistry.hook(view, viewElement, hookConfig);
                contextManager.pushElement(viewElement);
            }
        }
    }

    /**
     * canHookActivity is not read-only: when monitoring is off it unhooks the window before
     * returning false.
     */
    public final boolean shouldHookActivity(Activity activity) {
        return !windowRegistry.isActivityHooked(activity) && canHookActivity(activity) &&
                !isSensitiveScreen(activity.getLocalClassName());
    }
    //endregion

    //region Fragment Hook
    public final void hookFragmentWindow(String fragmentName, EventArgs args) {
        // Fragment windows are ignored once monitoring has stopped.
        if (!monitoringEnabled) {
            return;
        }
        synchronized (lock) {
            // In the dialog case the window is only passed to the sink, with its decor view as
            // root, and only when it is not hooked yet; nothing is hooked or pushed here. In the
            // other case the element is built from the fragment's Activity window, the sink is
            // always notified, and the element is hooked unless the fragment is sensitive.
            Dialog dialog = args.getDialog();
            if (dialog != null) {
                Window fragmentWindow = dialog.getWindow();
                if (fragmentWindow != null && !windowRegistry.isWindowHooked(fragmentWindow)) {
                    args.setRootView(fragmentWindow.getDecorView());
                    windowEventSink.notifyFragment(fragmentName, args);
                }
            } else {
                ViewElementModel viewElementModel = getEventElement(args);
                WindowElement viewElement = windowElementFactory.createElement(viewElementModel);
                windowEventSink.notifyFragment(fragmentName, args);
                if (viewElement != null) {
                    if (!isSensitiveScreen(args.getFragmentName())) {
                        windowRegistry.hook(viewElementModel.getReference(), viewElement, hookConfig);
                    }
                    // The element is added only if absent, and the fragment view is attached to
                    // whichever element the stack returns.
                    contextManager.addElementIfAbsent(viewElement).attachView(args.getFragmentView());
                }
            }
        }
    }

    public final ViewElementModel getEventElement(EventArgs args) {
        // The fragment view is preferred over the root view. The args are passed on so that a
        // FlutterView id they carry produces a FlutterView model. When no Activity is found within
        // MAX_PARENT_DEPTH parents, an empty model is returned.
        View rootView = args.getFragmentView() != null ? args.getFragmentView() : args.getRootView();
        if (rootView != null) {
            Activity activity = ViewActivityUtils.findActivity(rootView, MAX_PARENT_DEPTH);
            if (activity != null) {
                return createElementFromWindow(activity.getWindow(), args);
            }
        }
        LOGGER.log('e', "Couldn't get FragmentView Element on Fragment: %s", args.getFragmentName());
        return new ViewElementModel();
    }

    @Override
    public void onHookingReset() {

    }

    @Override
    public void onScreenOverwriteCheck(String screenName) {
        Activity activity = contextManager.getTopActivity();
        // A top activity that the registry no longer reports as hooked has lost its window
        // callback, so it is hooked again.
        if (shouldHookActivity(activity)) {
            LOGGER.log('e', "Window callback was overriden on screen %s, rehooking window to last activity %s", screenName, activity.getClass().getSimpleName());
            hookActivityWindow(activity);
        }
    }
    //end of region


    public final void scheduleTask(TaskScheduler.TaskType token, Runnable runnable) {
        try {
            // A scheduling failure is logged and the runnable is dropped without a retry.
            asyncExecutor.scheduleTask(runnable, token);
        } catch (AsyncScheduleException e) {
            LOGGER.log('e', "Could not schedule task for token %s due to exception", e, token);
        }
    }

    /**
     * Cases are chosen in order. First, a Window whose context is an Activity of the fullscreen
     * FlutterView class gives its flutterViewId with the value 1. Second, args whose flutterViewId
     * is not -1 give that id with 1, so an id of 7 gives ViewElementModel(ref, 7, 1). Otherwise a
     * plain model is built. References that are not a Window skip the first case.
     */
    public final ViewElementModel createElementFromWindow(Object windowRef, EventArgs eventArgs) {
        Window window = null;
        Context originalContext = null;
        if (windowRef instanceof Window) {
            window = (Window) windowRef;
            if (window.getContext() instanceof Activity) {
                originalContext = window.getContext();
            }
        }
        if (originalContext instanceof GlassboxFullscreenFlutterView) {
            LOGGER.log('d', "FullscreenFlutter has been detected on the original Context, returning the object as FullscreenFlutter");
            int flutterViewID = ((GlassboxFullscreenFlutterView) originalContext).flutterViewId();
            return new ViewElementModel(windowRef, flutterViewID, 1);
        }
        if (eventArgs != null) {
            int flutterViewID = eventArgs.getFlutterViewId();
            if (flutterViewID != -1) {
                return new com.soltefen.mobile.model.ViewElementModel(windowRef, flutterViewID, 1);
            }
        }
        return new ViewElementModel(windowRef);
    }

    public final ViewElementModel toViewElement(Object rootView) {
        return createElementFromWindow(rootView, null);
    }

    public final ViewElementModel createRootElement(Object rootView) {
        ViewElementModel viewElement = createElementFromWindow(rootView, null);
        // A current fragment id above zero tags the element: an id of 12 sets fragmentId 12 and
        // type 1. Zero or a negative id leaves the model untouched.
        int fragmentID = contextManager.getCurrentFragment().getFragmentId();
        if (fragmentID > 0) {
            viewElement.setFragmentId(fragmentID);
            viewElement.setType(1);
        }
        return viewElement;
    }

    public final void trackDialogRoot() {
        WindowTypeProvider.WindowType windowType = contextManager.getWindowType();
        // Only a Dialog on top of the stack qualifies. The root view is captured in the lambda,
        // and the dispatch runs later as an Event task. A null root drops the event.
        if (windowType.equals(WindowTypeProvider.WindowType.Dialog)) {
            View rootView = contextManager.getTopElement().getRootView();
            if (rootView != null) {
                scheduleTask(TaskScheduler.TaskType.Event, () -> notifyDialogPopup(rootView));
            } else {
                LOGGER.log('e', "Failed extracting root view from dialog , dropping dialog event");
            }
        }
    }
    //endregion

    public final boolean isSensitiveScreen(String screenProjection) {
        // a screen mode of 5 marks the screen as sensitive
        boolean isSensitive = sensitivityPolicy.getScreenMode(new ScreenInfo.ScreenState(screenProjection, null, null)) == 5;
        if (isSensitive) {
            LOGGER.log('d', "Screen %s mark as sensitive", screenProjection);
        }
        return isSensitive;
    }


    /**
     * Returns true only for a non-null activity while monitoring is on. When monitoring is off, it
     * also removes the window hook as a side effect.
     */
    public final boolean canHookActivity(Activity activity) {
        boolean canHook = false;
        if (activity == null) {
            LOGGER.log('d', "activity is null");
        } else if (!monitoringEnabled) {
            if (windowRegistry.unhook(activity.getWindow())) {
                LOGGER.log('d', "Soltefen monitoring is down, soltefen window callback removed from activity %s", activity.getLocalClassName());
            }
        } else {
            canHook = true;
        }
        return canHook;
    }

    /**
     * Scans the list passed in from the start and removes and returns the first entry for which
     * matches is true, or returns null. The caller's list is modified.
     */
    public final WindowElement removeMatchingWindow(List<WindowElement> visibleIter, WindowElement viewElement) {
        for (int index = 0; index < visibleIter.size(); ++index) {
            WindowElement existing = visibleIter.get(index);
            if (existing.matches(viewElement)) {
                visibleIter.remove(index);
                return existing;
            }
        }
        return null;
    }

    @Override
    public void onScreenOverwriteCheck2(String screenName, EventArgs args) {
        // Delegates the whole check to hookFragmentWindow.
        hookFragmentWindow(screenName, args);
    }

    @Override
    public void onDismissed(Object viewElement) {
        LOGGER.log('v', "In onDismissed, sender: %s", viewElement);
        if (viewElement instanceof TouchEvent3) {
            TouchEvent3 touchEvent = (TouchEvent3) viewElement;
            if (touchEvent.getSource() instanceof Dialog) {
                // A Dialog source is removed later, as an Event task keyed by the dialog's
                // hashCode. Other sources are removed at once by their window hash.
                scheduleTask(TaskScheduler.TaskType.Event, new WindowRemovalTask(touchEvent.getSource().hashCode()));
            } else {
                contextManager.removeElementByHash(touchEvent.getWindowHash());
            }
        } else if (viewElement instanceof PopupWindow) {
            contextManager.removeElementByHash(viewElement.hashCode());
            if (monitoringEnabled) {
                // The dismissed popup is excluded, so the rebuild does not hook it again while it
                // may still be listed among the roots.
                verifyNewRoots(Collections.singleton(viewElement));
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration2 configuration) {
        // Defaults to false and acts only on a change. Switching on starts monitoring the current
        // top activity; switching off stops all sink monitoring.
        Boolean recoverFromWindowOverwrite = configuration.getValue("recoverFromWindowOverwrite", Boolean.FALSE);
        if (this.recoverFromWindowOverwrite != recoverFromWindowOverwrite.booleanValue()) {
            setRecoverFromWindowOverwrite(recoverFromWindowOverwrite.booleanValue());
            if (this.recoverFromWindowOverwrite) {
                monitorActivityWindow(contextManager.getTopActivity());
            } else {
                windowEventSink.stopMonitoring();
            }
        }
    }

    @InternalApi
    public void setRecoverFromWindowOverwrite(boolean recoverFromWindowOverwrite) {
        this.recoverFromWindowOverwrite = recoverFromWindowOverwrite;
    }

    /**
     * Captures the hash so that the stack removal can run later on the scheduler.
     */
    public class WindowRemovalTask implements Runnable {
        public final int windowHash;

        public WindowRemovalTask(int windowHash) {
            this.windowHash = windowHash;
        }

        @Override
        public void run() {
            contextManager.removeElementByHash(windowHash);
        }
    }


    /**
     * Rebuilds the stack from the live window roots. If no roots can be read, the stack is left
     * unchanged. Each root that is not excluded is hooked, matched against the active elements,
     * and pushed onto a deque. Because push adds to the front, the final order is the reverse of
     * the roots. For roots [A, B] where B has a visible duplicate B2, the steps give [A], then [B,
     * A], then [B2, B, A].
     */
    public void verifyNewRoots(Collection<Object> excludedRoots) {
        LOGGER.log('v', "In verifyNewRoots: %s", excludedRoots);
        Iterable<Object> roots = getWindowRoots();
        if (roots == null) {
            return;
        }
        Collection<WindowElement> activeIter = contextManager.getActiveElements();
        List<WindowElement> visibleIter = contextManager.getVisibleElements();
        ArrayDeque<WindowElement> finalElements = new ArrayDeque<WindowElement>();
        for (Object windowRoot : roots) {
            if (excludedRoots.contains(windowRoot)) {
                LOGGER.log('d', "Object %s marked as excluded from hooking, ignoring", windowRoot);
                continue;
            }
            try {
                WindowElement viewElement = hookWindowRoot(windowRoot);
                if (viewElement != null) {
                    // The iterator is created again for each root, but the entries it removes stay
                    // removed from the active collection for later roots.
                    viewElement = findMatchingWindow(viewElement, activeIter.iterator());
                    WindowElement duplicatedWindow = removeMatchingWindow(visibleIter, viewElement);
                    finalElements.push(viewElement);
                    if (duplicatedWindow != null) {
                        finalElements.push(duplicatedWindow);
                    }
                }
            } catch (WindowHookException wwe) {
                // A failure on one root is logged, and the remaining roots are still processed.
                LOGGER.log('e', "Exception when trying to hook object %s", wwe, windowRoot);
            }
        }
        // The stack is replaced before the dialog check, so trackDialogRoot sees the rebuilt top.
        contextManager.replaceStack(finalElements);
        trackDialogRoot();
    }

    @SuppressWarnings("unchecked")
    public final Iterable<Object> getWindowRoots() {
        try {
            Object wmGlobalInstance = windowRootResolver.getWindowManagerGlobal();
            return windowRootResolver.getRoots(wmGlobalInstance);
        } catch (ConfigurationException ce) {
            LOGGER.log('e', ce.getMessage(), ce);
        } catch (IllegalStateException exception) {
            LOGGER.log('e', "Exception when trying to obtain Window root stack from WindowManagerGlobal resolver", exception);
        }
        return null;
    }

    /**
     * Consumes the iterator until it finds a match. Detached candidates met on the way are
     * removed, and an attached candidate equal to the element is removed and returned, so the
     * existing instance is kept. Entries after the match are not visited. With no match, the new
     * element is returned.
     */
    public final WindowElement findMatchingWindow(WindowElement element, Iterator<WindowElement> active) {
        while (active.hasNext()) {
            WindowElement candidate = active.next();
            if (candidate.isDetached()) {
                active.remove();
            } else if (candidate.isAttached()) {
                if (candidate.equals(element)) {
                    active.remove();
                    return candidate;
                }
            }
        }
        return element;
    }

    @Override
    public Collection<Integer> getIgnoredViewTypes() {
        // Returns the shared set of ignored view types from the configuration.
        return Configuration2.IGNORED_VIEW_TYPES;
    }

    public void monitorActivityWindow(Activity activity){
        if (activity == null) {
            LOGGER.log('e', "Starting monitoring activity for window overwrite failed. activity is NULL");
            return;
        }
        if (activity.getWindow() == null || activity.getWindow().getDecorView() == null){
            LOGGER.log('e', "Starting monitoring activity for window overwrite failed. DecorView is NULL");
            return;
        }
        // Needs the activity, its window and its decor view, and keys the monitoring by
        // ActivityKeys.keyOf(activity).
        windowEventSink.startMonitoring(activity.getWindow().getDecorView(), ActivityKeys.keyOf(activity));
    }

    public void startFragmentMonitoring(String screenName, EventArgs args){
        if (args == null) {
            LOGGER.log('e', "Starting monitoring fragment for window overwrite failed. EventArgs is NULL");
            return;
        }
        if (args.getRootView() == null){
            LOGGER.log('e', "Starting monitoring fragment for window overwrite failed. EventArgs rootView is NULL");
            return;
        }
        // Fragment monitoring is keyed by the screen name and watches the root view from the args.
        windowEventSink.startMonitoring(args.getRootView(), screenName);
    }

}
