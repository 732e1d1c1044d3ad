/*
 * Turns device, lifecycle and dispatcher callbacks into EventInfo records and runs each one
 * through an EventWorker. Each callback builds an EventInfo with a fresh id from modelFactory and
 * hands it to dispatchEvent, processEvent, or an EventWorker it creates directly. processEvent
 * either queues the worker on asyncExecutor or runs it on the calling thread. The worker stamps a
 * timestamp when it is built, calls one of the eventHandlers, sets a priority count, and may store
 * the result in the EventQueue; lifecycleTracker brackets the handling. State shared across calls
 * is the last touch (used to drop repeats), a configurable screen-render delay, and the
 * contextManager "started" flag, which links an orientation change to the next activity event.
 */
package com.soltefen.mobile.event.process;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.soltefen.mobile.SessionState;
import com.soltefen.mobile.async.TaskScheduler;
import com.soltefen.mobile.async.TaskScheduler.TaskType;
import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.context.WindowTypeProvider.WindowType;
import com.soltefen.mobile.context.window.WindowCallbackHook;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.EventAction;
import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.event.EventDispatcher;
import com.soltefen.mobile.event.EventListenerFactory;
import com.soltefen.mobile.event.EventQueue;
import com.soltefen.mobile.event.EventType;
import com.soltefen.mobile.event.network.NetworkEvent2;
import com.soltefen.mobile.event.process.EventTrigger.TriggerType;
import com.soltefen.mobile.event.process.handlers.EventHandler;
import com.soltefen.mobile.event.process.handlers.EventHandlers;
import com.soltefen.mobile.event.process.handlers.FlutterViewHandler;
import com.soltefen.mobile.event.touch.TouchDetector.TouchListener;
import com.soltefen.mobile.event.touch.TouchEvent;
import com.soltefen.mobile.event.touch.TouchEvent2;
import com.soltefen.mobile.exceptions.AbortException;
import com.soltefen.mobile.exceptions.AsyncScheduleException;
import com.soltefen.mobile.exceptions.EventProcessingException;
import com.soltefen.mobile.lifecycle.LifecycleListeners.ActivityListener;
import com.soltefen.mobile.lifecycle.LifecycleListeners.FragmentListener;
import com.soltefen.mobile.lifecycle.LifecycleListeners.KeyListener;
import com.soltefen.mobile.lifecycle.LifecycleListeners.WindowListener;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.ModelInfo;
import com.soltefen.mobile.model.factory.ModelFactory;
import com.soltefen.mobile.model.json.JNullNetworkInfo;
import com.soltefen.mobile.monitoring.MonitoringSink;
import com.soltefen.mobile.monitoring.PageMonitor;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.ThrowableUtils;
import com.soltefen.mobile.view.ViewUtils;
import com.soltefen.mobile.view.hybrid.HybridInfo;
import com.soltefen.mobile.view.hybrid.HybridView;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * One object takes touch, activity, window, fragment, configuration and key callbacks, and is also
 * the target of the dispatcher listeners registered in its constructor, so every event source ends
 * up in the same EventWorker pipeline.
 */
public class UserEventProcessor implements EventTrigger, TouchListener, ActivityListener, WindowListener,
        FragmentListener, ConfigurationListener, KeyListener {
    public static final Logger LOGGER = LogFactory.getLogger(UserEventProcessor.class);
    public final EventHandlers eventHandlers;
    public final TaskScheduler asyncExecutor;
    public final ModelFactory modelFactory;
    public final EventQueue eventDispatcher;
    public final ViewStackManager contextManager;
    public final SessionState sessionState;
    public final MonitoringSink monitoringService;
    public final LifecycleTracker lifecycleTracker;
    /**
     * Taken from contextProvider when the object is built; EventWorker.logProcessingError uses it
     * to record details of failed processing.
     */
    public final TouchEvent2 touchDetector;
    /**
     * The most recent touch that was accepted; onTouchEvent and onTouchGestureEvent both compare
     * against it to drop an exact repeat.
     */
    public TouchEvent lastTouch;
    /**
     * Delay in milliseconds before activity and fragment tasks run. It starts at 700 and is
     * replaced whenever onConfigurationChanged supplies "screenRenderTimeDelayMs".
     */
    public long screenRenderDelayMs = 700L;

    /**
     * Only stores dependencies and registers listeners; no event is processed here. eventQueue is
     * kept as the store for finished events, and eventUnit is used only to subscribe this object
     * to each dispatcher event type.
     */
    public UserEventProcessor(EventQueue eventQueue, EventHandlers eventHandlers,
                              TaskScheduler asyncExecutor, ModelFactory modelFactory,
                              EventDispatcher eventUnit,
                              ViewStackManager contextManager, SessionState sessionState,
                              EventListenerFactory listenerFactory, MonitoringSink monitoringService,
                              ContextProvider contextProvider, FlutterViewHandler flutterHandler,
                              LifecycleTracker lifecycleTracker) {
        this.eventHandlers = eventHandlers;
        this.asyncExecutor = asyncExecutor;
        this.modelFactory = modelFactory;
        this.eventDispatcher = eventQueue;
        this.contextManager = contextManager;
        this.sessionState = sessionState;
        this.monitoringService = monitoringService;
        this.lifecycleTracker = lifecycleTracker;
        // The object returned for this key is cast to TouchEvent2; a different type would make the
        // constructor throw ClassCastException.
        this.touchDetector = (TouchEvent2) contextProvider.get(33);
        // Error events go through listenerFactory.wrap before reaching the forwarder, unlike the
        // other registrations, which pass their forwarder in unwrapped.
        eventUnit.register(EventDispatcher.EventType.Error, listenerFactory.wrap(new EventForwarder(this, 0)));
        // A lambda binds the modelFactory and flutterHandler constructor arguments, because
        // handleViewFocusedEvent needs the Flutter handler, which is not kept in a field.
        eventUnit.register(EventDispatcher.EventType.ViewFocusedChanged, args -> handleViewFocusedEvent(modelFactory, flutterHandler, args));
        // The forwarders receive this processor, modelFactory and an index; the indexes used run
        // from 0 to 8.
        eventUnit.register(EventDispatcher.EventType.WebViewEvent, new FactoryEventForwarder(this, modelFactory, 4));
        eventUnit.register(EventDispatcher.EventType.DialogPopup, new FactoryEventForwarder(this, modelFactory, 5));
        eventUnit.register(EventDispatcher.EventType.StartScreenName,
                new EventForwarder(this, 1));
        eventUnit.register(EventDispatcher.EventType.Custom, new FactoryEventForwarder(this, modelFactory, 6));
        eventUnit.register(EventDispatcher.EventType.PayLoad, new FactoryEventForwarder(this, modelFactory, 7));
        eventUnit.register(EventDispatcher.EventType.PageUnload, new FactoryEventForwarder(this, modelFactory, 8));
        eventUnit.register(EventDispatcher.EventType.Debug, new FactoryEventForwarder(this, modelFactory, 0));
        eventUnit.register(EventDispatcher.EventType.Background, new FactoryEventForwarder(this, modelFactory, 1));
        eventUnit.register(EventDispatcher.EventType.DomBlob, new FactoryEventForwarder(this, modelFactory, 2));
        eventUnit.register(EventDispatcher.EventType.Stats, new FactoryEventForwarder(this, modelFactory, 3));
    }

    @Override
    public void onNamedEvent(String name, EventArgs eventArgs) {
    }

    @Override
    public void onPageNameChanged(String pageName) {

    }

    @Override
    public void onScreenNamedEvent(String screenEventName, EventArgs eventArgs) {
    }

    @Override
    public void onTitleChanged(String title) {
    }

    @Override
    public void onActivityResumed(Object source, Activity activity, String screenName) {
        LOGGER.log('d', "onActivityResumed");
    }

    @Override
    public void onActivityPaused(Object source, Activity activity, String screenName) {
    }

    /**
     * on connectivity has changed, transfer a conn change event
     *
     * @param networkConnected - the connectivity status
     */
    @Override
    public void onConnectivityChanged(boolean networkConnected) {
        LOGGER.log('d', "On Connectivity changed");
        // Connectivity changes carry no data beyond their direction, so the event is tagged as
        // deviceStats and only the trigger type records connected or lost.
        EventInfo eventInfo = new EventInfo(modelFactory.newEventId(), EventType.deviceStats);
        dispatchEvent(networkConnected ? EventTrigger.TriggerType.NetworkConnected : EventTrigger.TriggerType.NetworkLost, eventInfo);
    }

    @Override
    public void onDetectorConnected(Object source) {
        LOGGER.log('d', "connected to detector %s", source);
    }

    /**
     * on touch event, send a touch event
     *
     * @param source         - touch detector
     * @param eventTouchInfo - event touch info
     */
    @Override
    public void onTouchEvent(Object source, TouchEvent eventTouchInfo, EventAction action, View rootView) {
        // A null touch is dropped, and so is a touch equal to lastTouch, so a detector that
        // reports the same touch twice yields one event.
        if (eventTouchInfo == null || eventTouchInfo.equals(lastTouch)) {
            LOGGER.log('w', "drop event after repeat it %s", lastTouch);
            return;
        }
        // The touch is passed in through setPrimaryTouch, and the root view is set afterwards, so
        // the handlers see both.
        EventInfo event = new EventInfo(modelFactory.newEventId(), action);
        event.setPrimaryTouch(eventTouchInfo);
        event.view = rootView;
        dispatchEvent(TriggerType.Touch, event);
        // lastTouch is updated only after the dispatch call returns, and only for touches that
        // were not dropped.
        lastTouch = eventTouchInfo;
    }

    /**
     * on touch gesture event, send a touch gesture event
     *
     * @param source      i.e activity
     * @param touchFrom   first tuch point
     * @param touchTo     second touch point
     * @param action      the gesture event action
     * @param staticChild the view
     */
    @Override
    public void onTouchGestureEvent(Object source, TouchEvent touchFrom, TouchEvent touchTo,
                                    EventAction action, View staticChild) {
        // Only the start point is checked for a repeat. Two gestures that begin at the same touch
        // but end at different points count as duplicates, and the second is dropped.
        if (touchFrom == null || touchFrom.equals(lastTouch)) {
            LOGGER.log('w', "drop event after repeat it %s", lastTouch);
            return;
        }
        EventInfo event = new EventInfo(modelFactory.newEventId(), touchFrom, touchTo, action, staticChild);
        dispatchEvent(TriggerType.Touch, event);
        // Gestures and single touches share lastTouch, so a single touch equal to a gesture's
        // start point is dropped too.
        lastTouch = touchFrom;
    }

    /**
     * on error begin, send an error event
     *
     * @param eventArgs - error event arguments
     */

    public final void handleErrorEvent(EventArgs eventArgs) {
        LOGGER.log('d', "On error event %s", eventArgs);
        // nonFatal is true only when the argument is exactly Boolean.FALSE. A missing value or
        // TRUE counts as fatal.
        boolean nonFatal = Boolean.FALSE.equals(eventArgs.getArg("isFatalException"));
        // The crash event is always built and handled on the calling thread. Non-fatal events are
        // stored by the worker (cacheIt is true); fatal ones are not stored.
        EventInfo event = buildCrashEvent(eventArgs, nonFatal);
        if (nonFatal) {
            return;
        }
        // Only fatal crashes reach send, which runs after the handler has already filled the event
        // in buildCrashEvent.
        eventDispatcher.send(event);
    }

    /**
     * on orientation has changed, if not in the background  - send tilt event
     *
     * @param source     - who send the event
     * @param tiltEvent - the tilt change event
     */

    @Override
    public void onOrientationChanged(Object source, int tiltEvent) {
        LOGGER.log('d', "On Orientation changed");
        // A tilt event goes out only when the app is in the foreground and the window stack is not
        // empty.
        if (!contextManager.isInBackground() && contextManager.hasElements()) {
            EventInfo event = new EventInfo(modelFactory.newEventId(), tiltEvent);
            // The started flag is set before dispatch; processActivityEvent later reads it as
            // "triggered by tilt" and clears it.
            contextManager.setStarted(true);
            dispatchEvent(TriggerType.Tilt, event);
        } else
            LOGGER.log('d', "Detected application orientation change while application is background. not sending tilt event");
    }

    @Override
    public void onMenuKeyClicked(Object source) {
        LOGGER.log('d', "On Menu Key clicked");
    }

    @Override
    public void onBackKeyClicked(Object source) {
        LOGGER.log('d', "On Back Key clicked");
        // The back key is tied to the top root view and processed inline (primaryHandler false),
        // so it is never queued behind scheduled work.
        EventInfo event = new EventInfo(modelFactory.newEventId(), EventAction.Back, contextManager.getTopRootView());
        processEvent(TriggerType.Key, event, false);
    }

    public final void handleStartScreenEvent(EventArgs eventArgs) {
        // A start-screen event always passes fromTilt as true, so the resulting activity event is
        // always flagged.
        sendActivityEvent(eventArgs.getView(), contextManager.getTopActivity(), System.currentTimeMillis(), true,
                TriggerType.StartScreenName);
    }


    public final boolean isNormalWindow() {
        WindowType windowType = contextManager.getWindowType();
        // Any other window type counts as normal, including a null type.
        return windowType != WindowType.Popup && windowType != WindowType.Dialog&& windowType != WindowType.FloatingWindow;
    }

    public final void dispatchEvent(TriggerType method, EventInfo event) {
        // The event is queued on the executor only when the top window element is not an overlay.
        // Over an overlay it runs at once on the caller's thread.
        processEvent(method, event, !contextManager.getTopElement().isOverlayElement());
    }

    /**
     * @param eventArgs event arguments
     * @param cacheIt   whether the processed event is stored
     * @return the prepared crash EventInfo
     */
    public final EventInfo buildCrashEvent(EventArgs eventArgs, boolean cacheIt) {
        // Every crash uses UnHandledException as its action, whether fatal or not.
        EventInfo event = new EventInfo(modelFactory.newEventId(), EventAction.UnHandledException);
        Throwable exception = (Throwable) eventArgs.getArg("exception");
        Map<Thread, StackTraceElement[]> threadStackTraceElementMap = (Map<Thread, StackTraceElement[]>) eventArgs.getArg("runningThreads");
        // "crashDuration" is unboxed into a long, so it must be present as a Long; otherwise this
        // line throws NullPointerException.
        long crashTime = (Long) eventArgs.getArg("crashDuration");
        Thread currentThread = (Thread) eventArgs.getArg("currentThread");
        event.recordCrash(exception, currentThread, threadStackTraceElementMap, crashTime,
                (Boolean) eventArgs.getArg("isFatalException"));
        // ANR sequence count
        Integer anrChildIndex = (Integer) eventArgs.getArg("anrSequenceCount");
        // childIndex is set only when "anrSequenceCount" is given; otherwise the event keeps its
        // default.
        if (null != anrChildIndex) {
            event.childIndex = anrChildIndex;
        }
        // Processed directly, without scheduling
        EventWorker eventWorker = new EventWorker(TriggerType.Crash, event);
        // Crashes use the process handler directly rather than going through processEvent or the
        // executor, so the event is complete by the time it returns.
        EventHandlers handlers = getEventHandlers(this);
        eventWorker.processEventWithHandler(handlers.getProcessHandler(), cacheIt);
        return event;
    }

    /**
     * on dom blob event, dispatch a view event
     */
    public final void handleDomBlobEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        LOGGER.log('d', "On dom blob event");
        // The "dom" argument is cast to HybridInfo here, while handleHybridDomEvent casts the same
        // key to HybridView.
        EventInfo event = new EventInfo(modelFactory.newEventId(), (HybridInfo) eventArgs.getArg("dom"));
        dispatchEvent(TriggerType.View, event);
    }

    /**
     * on hybrid dom event, send a web event
     */

    public final void handleHybridDomEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        LOGGER.log('d', "On hybrid dom event");
        HybridView hybridInfo = (HybridView) eventArgs.getArg("dom");
        // Without a hybrid view the action falls back to NonNative; with one, the view supplies
        // its own action.
        EventAction eventAction = hybridInfo != null ? hybridInfo.getAction() : EventAction.NonNative;
        EventInfo event = new EventInfo(modelFactory.newEventId(), eventAction);
        event.setHybridView(hybridInfo);
        event.secondaryView = eventArgs.getView();
        // The Web trigger makes setEventTimestamp take the timestamp from the hybrid view rather
        // than the clock.
        processEvent(TriggerType.Web, event, false);
    }

    public final void handleDialogEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        LOGGER.log('d', "onDialog event triggered post delay ");
        String eventId = modelFactory.newEventId();
        View primaryView = eventArgs.getPrimaryView();
        EventAction eventAction = EventAction.Alert;
        EventInfo event = new EventInfo(eventId, eventAction);
        event.view = primaryView;
        // Every dialog becomes an Alert event on its primary view and is processed inline.
        processEvent(TriggerType.Dialog, event, false);
    }

    /**
     * on debug event, send the debug event
     *
     * @param eventArgs - debug event arguments
     */
    public final void handleDebugEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        LOGGER.log('d', "On Debug event");
        String message = (String) eventArgs.getArg("message");
        String errorMessage = (String) eventArgs.getArg("errorMessage");
        // "timestamp" and "id" are unboxed, so both must be present; a missing one throws
        // NullPointerException before any event is built.
        long timestamp = (Long) eventArgs.getArg("timestamp");
        int id = (Integer) eventArgs.getArg("id");
        Collection<String> debugLog = (Collection<String>) eventArgs.getArg("prev");
        EventInfo event = new EventInfo(modelFactory.newEventId(), id, message, timestamp, errorMessage, debugLog);
        processEvent(TriggerType.Debug, event, false);
    }


    /**
     * on custom event, send a an api event
     *
     * @param eventArgs - custom event arguments
     */
    public final void handleCustomEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        // "parameters" and "objKeys" are passed to EventInfo unchanged and may be null; only
        // "extraInfo" is checked before use.
        Map<String, String> props = (Map<String, String>) eventArgs.getArg("parameters");
        Map<String, String> notRedactableObfuscations = (Map<String, String>) eventArgs.getArg("objKeys");
        int count = eventArgs.getCount();
        Map<String, Object> modelProvider = (Map<String, Object>) eventArgs.getArg("extraInfo");
        EventInfo eventInfo = new EventInfo(modelFactory.newEventId(), eventArgs.getName(),
                count, notRedactableObfuscations, props);
        // modelInfo is set only when "extraInfo" was supplied.
        if (null != modelProvider) {
            eventInfo.modelInfo = new ModelInfo(modelProvider);
        }
        // Custom Api is processed directly, no task schedule
        EventWorker eventWorker = new EventWorker(TriggerType.Custom, eventInfo);
        // Runs on the calling thread with the fallback handler, and the result is always stored.
        eventWorker.runWithFallbackHandler();
    }

    /**
     * on stats event, send a device stats metrics event
     */
    public final void handleMetricsEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        EventInfo event = new EventInfo(modelFactory.newEventId(), EventType.deviceStats);
        // Metrics events carry the shared JNullNetworkInfo instance as their model instead of real
        // network data.
        event.model = JNullNetworkInfo.INSTANCE;
        EventWorker eventWorker = new EventWorker(TriggerType.Metrics, event);
        EventHandlers pipeLine = getEventHandlers(this);
        // Runs at once with the process handler and always stores the event.
        eventWorker.processEventWithHandler(pipeLine.getProcessHandler(), true);
    }

    /**
     * on payload event, send a payload event
     */
    public final void handlePayLoadEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        NetworkEvent2 requestResponseInfo = (NetworkEvent2) eventArgs.getArg("rawhttp");
        LOGGER.log('d', "On PayLoad event, requestResponseInfo=%s", requestResponseInfo);
        EventInfo event = new EventInfo(modelFactory.newEventId(), EventType.rawCapture);
        event.networkEvent = requestResponseInfo;
        // The PayLoad trigger makes setEventTimestamp use the network event's own timestamp.
        processEvent(TriggerType.PayLoad, event, false);
    }

    /**
     * on background event, send a background event
     */
    public final void handleBackgroundEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        LOGGER.log('d', "On AppBackground event");
        EventInfo event = new EventInfo(modelFactory.newEventId(), EventAction.Background);
        processEvent(TriggerType.AppBackground, event, false);
    }

    /**
     * on page unload event, send a page unload event
     */
    public final void handlePageUnloadEvent(ModelFactory modelFactory, EventArgs eventArgs) {
        LOGGER.log('d', "On PageUnload event");
        Object metrics = eventArgs.getArg("PageUnloadMetrics");
        // A non-null "PageUnloadMetrics" is cast without a type check.
        // "PageUnloadFragmentsMetrics" is kept only if it is a Map and becomes null otherwise.
        PageMonitor pageMonitor = metrics != null ? (PageMonitor) metrics : null;
        metrics = eventArgs.getArg("PageUnloadFragmentsMetrics");
        Map fragmentsMetrics = metrics instanceof Map ? (Map) metrics : null;
        EventInfo event = new EventInfo(modelFactory.newEventId(), eventArgs.getPageName(), pageMonitor, fragmentsMetrics);
        processEvent(TriggerType.PageUnload, event, false);
    }

    /**
     * @param eventArgs the event args
     */
    @SuppressWarnings("unchecked")
    public final void handleViewFocusedEvent(ModelFactory modelFactory, FlutterViewHandler flutterViewHandler, EventArgs eventArgs) {
        // A null argument set is logged and dropped before any event id is taken.
        if (eventArgs == null) {
            LOGGER.log('w', "event notification with null parameters !");
            return;
        }
        LOGGER.log('d', "On Event for event %s", eventArgs.getEventName());
        EventInfo event = new EventInfo(modelFactory.newEventId(), EventAction.SetText);
        event.secondaryView = eventArgs.getView();
        // The focus time replaces the default timestamp only when it is a Long. Because
        // setEventTimestamp skips events whose duration is already positive, the value set here
        // stays in place when it counts as the duration.
        if (eventArgs.getArg("FocusTime") instanceof Long) {
            event.timestamp = (Long) eventArgs.getArg("FocusTime");
        }
        Object objectsTree = eventArgs.getArg("flutterTreeMap");
        // A Flutter tree is attached only when given as a Map. It is keyed by the current top
        // window element and identified by the view's hashCode, so the view must be non-null here.
        if (objectsTree instanceof Map) {
            WindowElement windowElement = contextManager.getTopElement();
            FlutterViewHandler.ViewRoot flutterRoot = new FlutterViewHandler.ViewRoot(eventArgs.getView().hashCode(), (Map<String, Object>) objectsTree, null);
            event.getPlugin().put(windowElement, flutterRoot);
        }

        Double x = (Double) eventArgs.getArg("x");
        Double y = (Double) eventArgs.getArg("y");
        Double width = (Double) eventArgs.getArg("w");
        Double height = (Double) eventArgs.getArg("h");
        // Bounds are set only when all four of x, y, w and h are present. For x=10, y=20, w=100,
        // h=50, toRect receives those four doubles in that order.
        if (x != null && y != null && width != null && height != null) {
            event.bounds = flutterViewHandler.toRect(x.doubleValue(), y.doubleValue(), width.doubleValue(), height.doubleValue());
        }
        // Focus events take the View trigger and run inline rather than being scheduled.
        processEvent(TriggerType.View, event, false);
    }

    @Override
    public void scheduleFragmentEvent(String fragmentName, EventArgs fragmentEvent) {
        try {
            // System fragments are skipped only when the flag is exactly Boolean.TRUE; a missing
            // flag lets the fragment through.
            if (Boolean.TRUE.equals(fragmentEvent.getArg("isSystemComponent"))) {
                LOGGER.log('w', "Ignoring fragment %s as it is a system fragment", fragmentName);
                return;
            }
            // A fragment on the exclusion list is dropped before any task is created.
            if (monitoringService.isExcluded(fragmentName)) {
                LOGGER.log('w', "Ignoring fragment %s as it is configured to be excluded", fragmentName);
                return;
            }
            // The task is queued as a Fragment task, delayed by screenRenderDelayMs so the screen
            // can render first, with high priority and warnings not suppressed.
            Runnable task = new androidx.camera.core.processing.TwoArgSwitchRunnable(this, fragmentName, fragmentEvent, 11);
            asyncExecutor.scheduleTaskFull(task, TaskType.Fragment, false, true, screenRenderDelayMs, false, TimeUnit.MILLISECONDS, 0L);
        } catch (Exception e) {
            // Any exception is caught, including AsyncScheduleException, so a failure to schedule
            // only logs and never reaches the caller.
            LOGGER.log('e', "Could not schedule task %s due to exception", e, new Object[]{TaskType.Fragment});
        }
    }

    /**
     * on fragment event, send a fragment event
     */
    public final void handleFragmentEvent(String fragmentName, EventArgs eventArgs) {
        monitoringService.recordScreen(fragmentName);
        View primaryView = eventArgs.getPrimaryView();
        Collection<WindowElement> windowElements = contextManager.getStackSnapshot();
        // When more than one window element is stacked, the last element's root view replaces the
        // event's primary view. A single element, an empty snapshot or a null snapshot keeps the
        // view from the arguments.
        if (windowElements != null && windowElements.size() > 1) {
            WindowCallbackHook windowCallbackHook = CollectionUtils.lastElement(windowElements);
            if (windowCallbackHook != null) {
                primaryView = windowCallbackHook.getRootView();
            }
        }
        EventInfo event = new EventInfo(modelFactory.newEventId(), primaryView, eventArgs.getView());
        // A dismissed screen name travels as the PREV_DISMISSED_SCREEN attribute, only when one
        // was given.
        String dismissedScreen = (String) eventArgs.getArg("dismissedScreen");
        if (dismissedScreen != null) {
            event.putAttribute("PREV_DISMISSED_SCREEN", dismissedScreen);
        }
        processEvent(TriggerType.Fragment, event, false);
    }


    /**
     * on activity ready, send a an activity event
     *
     * @param source       - activity
     * @param activity     -
     * @param screenName   -
     */
    @Override
    public void onActivityReady(Object source, final Activity activity, String screenName) {
        // The time is captured before the delay, so the activity event records when the activity
        // was ready, not when the task ran. With a 700 ms delay the two differ by at least 700 ms.
        long creationTime = System.currentTimeMillis();
        monitoringService.recordScreen(screenName);
        LifecycleTask lifecycleTask = new LifecycleTask(this, activity, creationTime);
        // Scheduled as an Activity task with high priority and warnings not suppressed;
        // scheduleTask logs a scheduling failure and drops the task.
        scheduleTask(TaskType.Activity, lifecycleTask, false, true, screenRenderDelayMs);
    }

    @Override
    public void onActivityDestroyed(Object source, Activity activity, String screenName) {
    }


    public final void scheduleActivityEvent(Activity activity, long creationTime) {
        // Runs the activity event at once; there is no further scheduling on this path.
        processActivityEvent(activity, creationTime);
    }

    @Override
    public void processActivityEvent(Activity activity, long creationTime) {
        if (activity == null) {
            LOGGER.log('s', "Empty activity");
            return;
        }
        // Reading and clearing the started flag makes one orientation change mark only the next
        // activity event as coming from tilt.
        boolean fromTilt = contextManager.isStarted();
        LOGGER.log('d', "Is Triggering Activity from Tilt Event: " + fromTilt);
        contextManager.setStarted(false);
        // Without a root view the activity event is dropped; the started flag has already been
        // cleared at this point.
        View root = ViewUtils.getRootView(activity.getWindow());
        if (root != null) {
            sendActivityEvent(root, activity, creationTime, fromTilt, TriggerType.Activity);
        } else {
            LOGGER.log('e', "Failed extracting root view from activity %s, dropping activity event",
                    activity);
        }
    }

    public final void sendActivityEvent(View root, Activity activity, long creationTime, boolean fromTilt,
                                   TriggerType method) {
        EventInfo event = new EventInfo(modelFactory.newEventId(), activity.getClass(), root,
                creationTime);
        // flagged is only ever set to true here and never cleared.
        if (fromTilt) {
            event.flagged = true;
        }
        // Activity and start-screen events always run inline with the primary handler and are
        // stored.
        new EventWorker(method, event).run();
    }

    public void processEvent(TriggerType method, EventInfo event, boolean primaryHandler) {
        final EventWorker eventWorker = new EventWorker(method, event);
        // When primaryHandler is true, the worker is queued at once with zero delay as an Event
        // task. When false, it runs on the calling thread.
        if (primaryHandler) {
            try {
                asyncExecutor.scheduleTaskWithDelay(eventWorker, TaskType.Event, false, 0L);
            } catch (AsyncScheduleException e) {
                LOGGER.log('e', "could not start processing event %s due to exception %s", event.getAction(), e.getMessage());
                LOGGER.log('d', "Attempting recovery for event %s",
                        event.getAction());
                // If scheduling fails, the event is still processed, on this thread and with the
                // error handler instead of the primary one.
                eventWorker.runWithErrorHandler();
            }
            return;
        }
        // The inline path uses the primary handler and stores the event.
        eventWorker.run();
    }

    public static void sendEvent(TriggerType method, EventInfo event) {
        // Only sets the timestamp; EventWorker calls this from its constructor, so a queued event
        // is timestamped when it is queued, not when it runs.
        setEventTimestamp(method, event);
    }

    public static void setEventTimestamp(TriggerType method, EventInfo event) {
        // A positive duration that is already set is kept, so a timestamp set earlier is not
        // overwritten.
        if (event.getDuration() > 0L) {
            LOGGER.log('d', "skip set timestamp for method=%s", method);
            return;
        }
        // Web and PayLoad events take the time from their source object; every other trigger uses
        // the current clock.
        if (method == TriggerType.Web)
            event.setDuration(event.getHybridView().getTimestamp());
        else if (method == TriggerType.PayLoad)
            event.setDuration(event.getNetworkEvent().getTimestamp());
        else
            event.setDuration(System.currentTimeMillis());
    }

    public static void applyEventPriority(UserEventProcessor userEventProcessor, EventInfo event, TriggerType method) {
        userEventProcessor.setEventPriority(event, method);
    }

    public final void setEventPriority(EventInfo event, TriggerType method) {
        // Web triggers get 1, events whose secondary view is a WebView get 6, and everything else
        // gets 2. A Fragment event on a WebView gives 6, while a Web event gives 1 whatever its
        // view.
        event.setCount(TriggerType.Web == method ? 1 :
                (event.getSecondaryView() instanceof WebView) ?
                        6 :
                        2);
    }

    public final void scheduleTask(TaskType type, Runnable taskRunnable, boolean suppressWarnings, boolean highPriority, long delay) {
        try {
            // The task runs only once, after the delay in milliseconds; a scheduling failure is
            // logged and the task is dropped.
            asyncExecutor.scheduleTaskFull(taskRunnable, type, suppressWarnings, highPriority, delay, false, TimeUnit.MILLISECONDS, 0L);
        } catch (AsyncScheduleException e) {
            LOGGER.log('s', "Could not schedule task %s due to exception", e, new Object[]{type});
        }
    }

    @Override
    public Collection<Integer> getEventIds() {
        return Configuration2.EVENT_IDS;
    }

    /**
     * on configuration has changed, set configuration
     */
    @Override
    public void onConfigurationChanged(Configuration2 configuration) {
        // Falls back to 700 when the configuration has no "screenRenderTimeDelayMs"; the new value
        // applies only to tasks scheduled after this call.
        screenRenderDelayMs = configuration.get("screenRenderTimeDelayMs", Long.valueOf(700L)).longValue();
    }

    public static Logger getLogger() {
        return LOGGER;
    }

    public static SessionState getSessionState(UserEventProcessor userEventProcessor) {
        return userEventProcessor.sessionState;
    }

    public static LifecycleTracker getLifecycleTracker(UserEventProcessor eventProcessor) {
        return eventProcessor.lifecycleTracker;
    }

    /**
     * Static accessors like this one let EventWorker and other callers reach private-looking state
     * through the outer instance.
     */
    public static EventHandlers getEventHandlers(UserEventProcessor userEventProcessor) {
        return userEventProcessor.eventHandlers;
    }

    public static TouchEvent2 getTouchDetector(UserEventProcessor userEventProcessor) {
        return userEventProcessor.touchDetector;
    }

    public static EventQueue getEventDispatcher(UserEventProcessor userEventProcessor) {
        return userEventProcessor.eventDispatcher;
    }

    /**
     * Carries one event and its trigger; it is an inner class so it can use the outer processor's
     * handlers, queue, tracker and session state.
     */
    public class EventWorker implements Runnable {
        public final TriggerType action;
        public final EventInfo event;
        /**
         * A fresh tracker is made for each worker and released at the end of every processing
         * attempt.
         */
        public final ViewSegmentTracker tracker;

        public EventWorker(TriggerType method, EventInfo event) {
            this.action = method;
            this.event = event;
            this.tracker = new ViewSegmentTracker();
            // Building a worker already sets the event's timestamp, before any handler runs.
            UserEventProcessor.sendEvent(method, event);
        }

        @Override
        public void run() {
            // Plain run uses the primary handler and stores the result; this is the path both the
            // executor and inline processing take.
            processEventWithHandler(eventHandlers.getPrimaryHandler(), true);
        }

        @Override
        public String toString() {
            return "User Event Processor Event Worker runnable";
        }

        /**
         * Used only when scheduling fails; the result is still stored.
         */
        public void runWithErrorHandler() {
            processEventWithHandler(eventHandlers.getErrorHandler(), true);
        }

        /**
         * Custom events use this path; the result is always stored.
         */
        public void runWithFallbackHandler() {
            processEventWithHandler(eventHandlers.getFallbackHandler(), true);
        }

        public final void logProcessingError(Throwable throwable) {
            try {
                // The failure is recorded with the event action, the exception text and its stack
                // trace under one fixed key.
                UserEventProcessor.getTouchDetector(UserEventProcessor.this)
                        .record("UserEventProcessChain","action: "+event.getAction()+", "+
                                throwable.toString() + ": " + throwable.getMessage() + ", stackTrace: " +
                                ThrowableUtils.getStackTrace(throwable));
            } catch (Throwable t){
                // An error while recording is caught, so logProcessingError never throws.
                UserEventProcessor.getLogger().log('e',"Failed collecting to log debug",t, new Object[0]);
            }
        }

        public final void processEventWithHandler(EventHandler handler, boolean cacheIt) {
            try {
                UserEventProcessor.getLogger().log('d', "Processing start for event %s", event.getAction());
                // events life cycle
                UserEventProcessor.this.lifecycleTracker.onEventStart(event);
                // The elapsed time passed to onEventEnd covers the handler, priority and store
                // steps. If the handler takes 12 ms and storing takes 3 ms, about 15 ms is
                // reported.
                long startTime = System.currentTimeMillis();
                handler.handle(this.action, this.event, this.tracker);
                // Priority is set after the handler runs, so it uses the secondary view the
                // handler may have set.
                setEventPriority(this.event, this.action);
                // Storing happens only after a successful handle. On any caught failure the event
                // is neither stored nor reported through onEventEnd.
                if (cacheIt) {
                    UserEventProcessor.this.eventDispatcher.store(this.event);
                }
                // events life cycle
                UserEventProcessor.this.lifecycleTracker.onEventEnd(event, System.currentTimeMillis() - startTime);
            } catch (EventProcessingException e) {
                // EventProcessingException, AbortException and other Exceptions are all recorded
                // and logged, and only the log message differs.
                logProcessingError(e);
                UserEventProcessor.getLogger().log('e', e.getMessage());
            } catch (AbortException e) {
                logProcessingError(e);
                UserEventProcessor.getLogger().log('e', "Aborted exception : %s",e.getMessage());
            } catch (Exception e) {
                logProcessingError(e);
                UserEventProcessor.getLogger().log('e', "Failed processing event", e, new Object[0]);
            } catch (OutOfMemoryError e) {
                // Out-of-memory errors are handed to the session state; other Errors are not
                // caught and propagate after the finally block.
                logProcessingError(e);
                UserEventProcessor.getSessionState(UserEventProcessor.this).onOutOfMemory(e);
            }
            finally {
                // The tracker is released whether handling succeeded or failed.
                tracker.release();
                UserEventProcessor.getLogger().log('d', "Processing end for event %s", event.getAction());
            }
        }

        public void runWithPrimaryHandler(boolean cacheIt) {
            // Uses the process handler with caller-chosen caching, the same handler the crash and
            // metrics paths use.
            processEventWithHandler(eventHandlers.getProcessHandler(), cacheIt);
        }
    }
}
