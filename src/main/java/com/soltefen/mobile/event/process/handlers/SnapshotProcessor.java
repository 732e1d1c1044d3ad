/*
 * Captures the current screen for touch and screen-load events and masks sensitive views before
 * the image is attached to the event. handleEvent filters each event by trigger, lifecycle state,
 * throttling and background state, then takes painterLock, creates a draw target and runs the
 * trigger's SnapshotTaker. Both takers end in captureSnapshot, which runs a SnapshotTask on the
 * main thread with a timeout. The task draws each visible window element, synchronously or
 * asynchronously, and either masks its views right away on the UI thread or collects rectangles
 * that captureSnapshot paints afterwards. Per-snapshot fields written by captureSnapshot are read
 * by handleEvent and reset in its finally block while the lock is held, and onConfigurationChanged
 * sets the flags that steer every step.
 */
package com.soltefen.mobile.event.process.handlers;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.VisibilityFlags;
import com.soltefen.mobile.async.HandlerMainThreadExecutor;
import com.soltefen.mobile.async.MainThreadExecutor;
import com.soltefen.mobile.context.ContextProvider;
import com.soltefen.mobile.context.ViewStackManager;
import com.soltefen.mobile.context.WindowElementFactory;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.process.EventInfo;
import com.soltefen.mobile.event.process.EventTrigger.TriggerType;
import com.soltefen.mobile.event.process.ViewElementInfo;
import com.soltefen.mobile.event.process.ViewSegmentTracker;
import com.soltefen.mobile.event.process.handlers.plugins.PluginViewProvider;
import com.soltefen.mobile.event.process.plugin.PluginViewData;
import com.soltefen.mobile.event.process.plugin.PluginViewRegistry;
import com.soltefen.mobile.event.touch.TouchEvent2;
import com.soltefen.mobile.exceptions.ConfigurationException;
import com.soltefen.mobile.exceptions.SnapshotAbortedException;
import com.soltefen.mobile.lifecycle.LifecycleState;
import com.soltefen.mobile.lifecycle.LifecycleTracker;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.DeviceInfo2;
import com.soltefen.mobile.monitoring.CpuMonitor;
import com.soltefen.mobile.monitoring.MonitoringSink;
import com.soltefen.mobile.service.configuration.AppConfiguration;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.service.configuration.ConfigurationProvider;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.EnumUtils;
import com.soltefen.mobile.utils.InternalApi;
import com.soltefen.mobile.utils.NotNull;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;
import java.util.function.Function;
import java.util.stream.Collectors;

/**
 * Takes snapshots of the current screen and masks the views in them.
 * Only one snapshot can be taken at any given time, therefore a lock is acquired during this process.
 */
@TargetApi(Build.VERSION_CODES.N)
public class SnapshotProcessor extends EventHandler2 implements ConfigurationListener {

    /**
     * Lock wait limits in milliseconds, chosen by getLockTimeoutMs: the 20 ms limit applies when
     * the caller is on the main thread, and 500 ms applies otherwise.
     */
    public static final int FAST_DRAW_LIMIT = 20;
    public static final int SLOW_DRAW_LIMIT = 500;
    /**
     * Upper bound in milliseconds passed to mainThreadExecutor.executeWithTimeout for one
     * SnapshotTask.
     */
    public static final int SNAPSHOT_TIMEOUT_MS = 10000;
    /**
     * Outcome of a SnapshotTaker: handleEvent builds the snapshot only for BitmapTaken, returns
     * Processed for BitmapNotTaken and Discard for Failure.
     */
    public enum SnapshotResult { BitmapTaken, BitmapNotTaken, Failure }

    /**
     * Default minimum gap between throttled snapshots, in seconds; minimumDelayMs stores it times
     * 1000, so 0.7 becomes 700 ms.
     */
    public static final float DEFAULT_DELAY_SECONDS = 0.7f;

    /**
     * Configuration key read in onConfigurationChanged; the flag is passed to createTarget and,
     * when true, makes non-floating elements draw asynchronously whenever masking is not done on
     * the UI thread.
     */
    public static final String PIXEL_COPY_KEY = "pixelCopySnapshot";
    public static final boolean PIXEL_COPY_DEFAULT = false;

    public static final Logger LOG = LogFactory.getLogger(SnapshotProcessor.class);

    /**
     * Draw log of the last SnapshotTask, copied from its drawLog by captureSnapshot, attached as
     * the root_views attribute, and set back to null after each event.
     */
    public Collection<String> rootViews;
    /**
     * Serializes snapshots: handleEvent holds it from tryLock until its finally block, which also
     * covers the per-snapshot fields that captureSnapshot writes.
     */
    public final Lock painterLock = new ReentrantLock();
    /**
     * Trigger-to-taker table filled in the constructor; handleEvent returns Processed without a
     * snapshot for any trigger that has no entry.
     */
    public final Map<TriggerType, SnapshotTaker> processorsByTrigger = new HashMap<>();
    /**
     * Masked views of the last captured snapshot, reused for later events that get no bitmap in
     * hybrid mode. Each single call on the list is synchronized, and the bulk read and the
     * clear-then-refill take its monitor so each happens as one step.
     */
    public final Collection<ViewElementInfo> pendingViews = Collections.synchronizedList(new ArrayList<ViewElementInfo>());
    public final DrawEvents painter;
    public final ConfigurationProvider configurationProvider;
    public final MaskingVisitor maskingVisitor;
    public final CpuMonitor cpuMonitor;
    public final MainThreadExecutor.ThreadChecker asyncOptions;
    /**
     * Floor of the throttle window in milliseconds, used by computeAnimationDelay.
     */
    public float minimumDelayMs = DEFAULT_DELAY_SECONDS * 1000;
    public boolean takeSnapshot = true;
    public boolean enableFlutterRendering = true;
    public boolean pixelCopySnapshot;
    public boolean asterisksOnTextualMasking;
    public boolean disableViewDrawingCache;
    public SnapshotMode snapshotMode = SnapshotMode.All;
    public boolean maskOnUiThread = true;
    /**
     * cpuProcessTime, processedOnUi and rootViews are written by captureSnapshot, read in
     * handleEvent, and reset to 0, false and null in its finally block.
     */
    public long cpuProcessTime = 0;
    public boolean processedOnUi = false;
    /**
     * Time of the last Touch or Web snapshot that passed throttling, in epoch milliseconds.
     * animationDuration is the remaining wait: it is raised from the segment tracker when a
     * snapshot aborts and shrunk by computeAnimationDelay.
     */
    public long lastSnapshotTime = 0;
    public long animationDuration = 0;
    public final NativeModuleHandler modularMaskedViewsHandler;
    public final MonitoringSink screenStateMonitor;
    public final FlutterViewHandler flutterHandler;
    public final TouchEvent2 touchEventHandler;
    /**
     * Turns each ViewSnapshot into a ViewElementInfo through its constructor when masked views are
     * stored as pending views.
     */
    public final Function<ViewSnapshot, ViewElementInfo> maskedViewMapper = ViewElementInfo::new;
    public final ViewStackManager viewStack = (ViewStackManager)ServiceLocator.get(1);
    public final LifecycleTracker lifecycleTracker;
    public final MainThreadExecutor mainThreadExecutor;
    public final int deviceType = ((DeviceInfo2)ServiceLocator.get(13)).getDeviceType();

    public SnapshotProcessor(DrawEvents painter,
                             ConfigurationProvider configProvider,
                             ContextProvider contextProvider,
                             MaskingVisitor topMaskingChef,
                             MainThreadExecutor.ThreadChecker options){
        super(contextProvider);
        this.painter = painter;
        configurationProvider =  configProvider;
        maskingVisitor = topMaskingChef;
        cpuMonitor = (CpuMonitor)ServiceLocator.get(25);
        asyncOptions = options;
        lifecycleTracker = (LifecycleTracker)ServiceLocator.get(7);
        mainThreadExecutor = (MainThreadExecutor)ServiceLocator.get(9);
        modularMaskedViewsHandler = (NativeModuleHandler)ServiceLocator.get(29);
        screenStateMonitor = (MonitoringSink)ServiceLocator.get(28);
        flutterHandler = (FlutterViewHandler)ServiceLocator.get(32);
        touchEventHandler = (TouchEvent2) ServiceLocator.get(33);
        // Touch events go through takeTouchSnapshot, which honours snapshotMode; the four
        // screen-load triggers share one takeSnapshotBitmap reference that ignores the mode.
        processorsByTrigger.put(TriggerType.Touch, this::takeTouchSnapshot);
        SnapshotTaker loadTaker = this::takeSnapshotBitmap;
        processorsByTrigger.put(TriggerType.Activity, loadTaker);
        processorsByTrigger.put(TriggerType.Fragment, loadTaker);
        processorsByTrigger.put(TriggerType.StartScreenName, loadTaker);
        processorsByTrigger.put(TriggerType.Dialog, loadTaker);
    }

    @Override
    public Collection<Integer> getConfigurationKeys() {
        return Configuration2.REQUIRED_KEYS;
    }

    /**
     * Whether the snapshot mode allows a touch snapshot.
     **/
    public final Boolean isSnapshotAllowed(){
        // All mode always allows. Load mode returns whatever viewStack.consumeDialogFlag() yields,
        // and only this branch calls it; a null mode yields false.
        if(SnapshotMode.All.equals(snapshotMode))
            return true;
        return SnapshotMode.Load.equals(snapshotMode)?viewStack.consumeDialogFlag():false;
    }

    @Override
    public String toString() {
        return "u";
    }

    @Override
    public HandlerResult handleEvent(TriggerType triggerType,
                                     EventInfo eventInfo,
                                     ViewSegmentTracker segmentTracker) {
        if(!processorsByTrigger.containsKey(triggerType)){
            // Only Touch, Activity, Fragment, StartScreenName, Dialog triggers create snapshot events
            LOG.log('d',"Event due to trigger method %s should not be handled by the snapshot processor", triggerType);
            return HandlerResult.Processed;
        }
        MonitoringSink.ScreenState currentState = screenStateMonitor.getCurrentScreenState();
        if(!eventInfo.getScreenState().equals(currentState)){
            // refresh the event's screen state when it changed
            eventInfo.setScreenState(currentState);
            // The lifecycle state is looked up again for the new screen state, because the
            // sensitive check and the excluded-action check below both read it.
            eventInfo.setLifecycleState(lifecycleTracker.getLifecycleFor(currentState));
        }
        if(eventInfo.getLifecycleState().isSensitive()) {
            LOG.log('d',"Excluding snapshot on screen state %s as sensitive screen configuration forbid it",eventInfo.getScreenState());
            // if Sensitive, not create snapshot data
            eventInfo.markFinished();
            return HandlerResult.Processed;
        }
        // An excluded action still gets masking data: the last pending views in hybrid mode and
        // the top window's mask rects. It gets no bitmap and never takes the lock.
        if(eventInfo.getLifecycleState().getExcludedActions().contains(eventInfo.getAction())){
            LOG.log('d',"Excluding snapshot with action %s on ExcludeSnapshotActions %s as ExcludeSnapshotActions screen configuration forbid it", eventInfo.getAction() , CollectionUtils.toBracketString(eventInfo.getLifecycleState().getExcludedActions()));
            restorePendingViews(eventInfo);
            attachMaskRectsOf(eventInfo);
            return HandlerResult.Processed;
        }
        // Throttling applies to Touch and Web triggers; a refusal here gets the same mask data as
        // an excluded action.
        if(!shouldSnapshotTrigger(triggerType)){
            LOG.log('d',"Snapshot should not be taken for this session");
            restorePendingViews(eventInfo);
            attachMaskRectsOf(eventInfo);
            return HandlerResult.Processed;
        }
        // For Flutter events, the top window's Flutter view replaces the root view when one is
        // present, so the target is sized from that view.
        View rootView = viewStack.getTopRootView();
        if (eventInfo.isFlutterEvent()){
            WindowElement topElement = viewStack.getTopElement();
            if (topElement instanceof WindowElementFactory.FlutterWindowElement){
                WindowElementFactory.FlutterWindowElement flutterWindowElement = (WindowElementFactory.FlutterWindowElement) topElement;
                View flutterView = flutterWindowElement.getFlutterView();
                if (flutterView!=null)
                    rootView = flutterView;
            }
        }
        if(rootView == null){
            LOG.log('w',"Current application root view is null, can't take screenshot");
            return HandlerResult.Processed;
        }
        // Only this background check returns Discard before the lock; the null-root case above
        // returns Processed.
        if(viewStack.isInBackground()){
            LOG.log('w',"Taking snapshot when application is in the background is not allowed. event %s is rejected", triggerType);
            return HandlerResult.Discard;
        }
        // The configuration depends on device type and orientation and is stored on the event
        // before drawing, because buildSnapshot later takes its draw options from it.
        AppConfiguration config = configurationProvider.getAppConfiguration(deviceType,eventInfo.getOrientation());
        eventInfo.setConfig(config);
        DrawEvents.DrawTarget painterTarget = null;
        boolean isAcquired = false;
        HandlerResult status = HandlerResult.Processed;

        try {
            try {
                // tryLock waits at most 20 or 500 ms; on timeout the event is kept without a
                // snapshot and carries a snapshotPainter attribute stating why.
                isAcquired = painterLock.tryLock(getLockTimeoutMs(), TimeUnit.MILLISECONDS);
                if (!isAcquired) {
                    LOG.log('e',"could not acquire lock for painter");
                    eventInfo.putAttribute("snapshotPainter", "Could not acquire lock for painter");
                    return HandlerResult.Processed;
                }
                boolean transitionProgress = isTransitionInProgress(eventInfo.getLifecycleState());
                // The target is sized from the root view's width and height and also receives the
                // scale factor and the pixel-copy flag; transition mode is on only in phase 3 with
                // asterisk masking.
                painterTarget = painter.createTarget(rootView.getWidth(), rootView.getHeight(), configurationProvider.getConfiguration(), config.getScaleFactor(), transitionProgress, pixelCopySnapshot);
            } catch (IllegalStateException e){
                LOG.log('e',"painter is already in process, Snapshot should not be taken for this event");
                eventInfo.putAttribute("snapshotPainter", "painter is already in process, Snapshot is not taken for this event");
                return HandlerResult.Processed;
            }
            catch (InterruptedException e) {
                LOG.log('e',"could not acquire lock for painter" , e, new Object[0]);
                eventInfo.putAttribute("snapshotPainter", "could not acquire lock for painter, error = " + e.getMessage());
                return HandlerResult.Processed;
            }
            if (LOG.isDebugEnabled())
                logScaleInfo(rootView.getWidth(), rootView.getHeight(), config.getScaleFactor());
            try {
                SnapshotTaker taker = processorsByTrigger.get(triggerType);
                SnapshotResult snapshotResult = taker.take(eventInfo, segmentTracker, painterTarget);
                if (!CollectionUtils.isNullOrEmpty(rootViews)) {
                    eventInfo.putAttribute("root_views", rootViews.toString());
                }
                if( SnapshotResult.Failure == snapshotResult){
                    LOG.log('w',"Failed to take a snapshot !!");
                    status = HandlerResult.Discard;
                    return status;
                }else if(SnapshotResult.BitmapNotTaken == snapshotResult){
                    LOG.log('d',"Snapshot should not be taken for this event");
                    status = HandlerResult.Processed;
                    return status;
                }

                // Only a taken bitmap is turned into the event's snapshot and marks the event
                // valid; a valid event skips the pending-view restore in the finally block.
                eventInfo.setSnapshot(painterTarget.buildSnapshot(config.getDrawOptions()));
                eventInfo.markValid();

                // cpuProcessTime was copied from the task's totalTime in captureSnapshot;
                // exceeding the monitor's threshold only logs, together with the window stack and
                // the UI-thread flag.
                if(cpuProcessTime > cpuMonitor.getThresholdMs()){
                    LOG.log('s', "cpu process time for event %s took %d which exceed threshold of %d. Screen Hierarchy: %s. maskOnUiThread: %b",
                            eventInfo.describeEvent(), cpuProcessTime,cpuMonitor.getThresholdMs(),
                            viewStack.describeStack(), processedOnUi);
                }
            } catch (SnapshotAbortedException exception) {
                // Aborted snapshots and configuration failures keep status Processed and leave the
                // painter as it is; any other exception recycles the shared painter and discards
                // the event.
                LOG.log('e',"Snapshot was aborted, this event won't have a snapshot" , exception, new Object[0]);
            } catch (ConfigurationException exception) {
                LOG.log('e',"Failed to run action on UI thread, this event won't have a snapshot" , exception, new Object[0]);
            }
            catch (Exception exception){
                LOG.log('e',"Failed taking snapshot" ,exception, new Object[0]);
                LOG.log('i',"Recycling painter object");
                painter.recycle();
                status = HandlerResult.Discard;
            }
        } finally {
            // Cleanup runs on every path after the lock attempt, early returns included. Images
            // are copied to the event before the target is disposed, and a failure in either step
            // recycles the painter.
            eventInfo.setCpuProcessTime(cpuProcessTime);
            if (painterTarget != null){
                try{
                    eventInfo.setImages(painterTarget.getImages());
                    painterTarget.dispose();
                }catch (Exception ce){
                    LOG.log('e',"Exception when trying to recycle painter object" , ce, new Object[0]);
                    LOG.log('i',"Recycling painter object");
                    painter.recycle();
                }
            }
            if(!eventInfo.isValid()) {
                // if snapshot event is not valid, then restore pending views to eventInfo
                restorePendingViews(eventInfo);
                attachMaskRectsOf(eventInfo);
            }
            // The tracker and the per-snapshot fields are reset before unlocking, so the next
            // holder of painterLock starts from 0, false and null.
            segmentTracker.reset();
            cpuProcessTime = 0;
            processedOnUi = false;
            rootViews = null;
            if(isAcquired) {
                painterLock.unlock();
            }
        }
        return status;
    }

    @InternalApi
    public long getCpuProcessTime() {
        return cpuProcessTime;
    }

    /**
     * Example: called on the main thread this returns 20; called from any other thread it returns
     * 500.
     */
    public final int getLockTimeoutMs() {
        return asyncOptions.isOnMainThread() ? FAST_DRAW_LIMIT : SLOW_DRAW_LIMIT;
    }

    public boolean isTransitionInProgress(LifecycleState state) {
        // asterisks masking applies only in lifecycle phase 3
        return state.getPhase() == 3 && asterisksOnTextualMasking;
    }

    /**
     * Only hybrid mode copies the stored pending views into the event. The monitor is held so
     * setPendingViews cannot clear or refill the list while it is being read.
     */
    public final void restorePendingViews(EventInfo eventInfo) {
        if (eventInfo.getLifecycleState().isHybridMode()) {
            synchronized (pendingViews) {
                eventInfo.addPrimaryItems(pendingViews);
            }
        }
    }

    /**
     * Takes a snapshot regardless of the snapshot mode.
     *
     * @param eventInfo source that will hold frame data
     * @param painterTarget the canvas for drawing frame data.
     */
    public final SnapshotResult takeSnapshotBitmap(EventInfo eventInfo, ViewSegmentTracker segmentTracker, DrawEvents.DrawTarget painterTarget) throws SnapshotAbortedException {
        // Returns BitmapTaken when captureSnapshot reports the task completed and BitmapNotTaken
        // otherwise; it never returns Failure.
        return captureSnapshot(painterTarget,segmentTracker, eventInfo)?SnapshotResult.BitmapTaken:SnapshotResult.BitmapNotTaken;
    }

    /**
     * Clears prior data from pendingViews and assign <code>maskedViews</code>
     *
     * @param maskedViews  to assign masked views.
     */
    public final void setPendingViews(Collection<ViewElementInfo> maskedViews) {
        // Clearing and refilling happen under the list's monitor, so readers never see a
        // half-filled list; null or empty input leaves the list empty.
        synchronized (pendingViews) {
            pendingViews.clear();
            if(!CollectionUtils.isNullOrEmpty(maskedViews)) {
                pendingViews.addAll(maskedViews);
            }
        }
    }

    /**
     * Mask plugin views
     *
     * @param registry    A wrapper class of current view state plugin view hierarchies.
     * @param rects       the masked rects
     * @param painter    the canvas
     * @return Boolean of if Masking was successful or not
     */
    public final boolean applyPluginMasking(EventInfo eventInfo, DrawEvents.DrawTarget painter, PluginViewRegistry registry, Collection<Rect> rects, boolean onlyMaskRects) {
        if (registry == null){
            //handle app with no plugins
            return true;
        }
        // onlyMaskRects selects the Flutter handler, and false selects the native module handler,
        // to list the plugin views; each view is then masked with the same accumulated rects and
        // lifecycle code.
        int lifecycleCode = getLifecycleCode(eventInfo.getLifecycleState());
        Collection<PluginViewData> views = registry.getViewDataList(onlyMaskRects ? flutterHandler : modularMaskedViewsHandler);
        // A registry with no views for the chosen handler returns false, which captureSnapshot
        // turns into markFinished on the event.
        if(CollectionUtils.isNullOrEmpty(views)){
            LOG.log('e',"Applying masking of PluginNativeView failed, masking view data returned as NULL or EMPTY");
            return false;
        }
        for (PluginViewData dataView : views) {
            applyPluginMask(eventInfo, dataView, rects, painter, onlyMaskRects, lifecycleCode);
        }
        return true;
    }

    /**
     * Mask plugin view.
     *
     * @param viewData The PluginViewData.
     * @param maskRects accumulated so far.
     * @param painter to be masked.
     */
    public final void applyPluginMask(EventInfo eventInfo, PluginViewData viewData, Collection<Rect> maskRects, DrawEvents.DrawTarget painter, boolean onlyMaskRects, int lifecycleCode){
        // Each plugin view's synthetic root is run through maskPlugin, and its masked views become
        // rects with the accumulated maskRects cut out. They are painted using the width and
        // height of the plugin's bounds.
        View rootView = viewData.getSynthRootView();
        boolean isDialog = viewData.isDialog();
        Rect bounds = viewData.getBounds();
        Collection<ViewSnapshot> maskedViews = maskingVisitor.maskPlugin(eventInfo,eventInfo.getLifecycleState(),rootView, isDialog).getViewSnapshots();
        Collection<Rect> rects = computeMaskedRects(lifecycleCode,maskRects,maskedViews);
        applyRectMask(painter, rects, onlyMaskRects, bounds);
    }

    public final boolean captureSnapshot(DrawEvents.DrawTarget painter, ViewSegmentTracker segmentTracker, EventInfo eventInfo) throws SnapshotAbortedException {
        SnapshotTask action = new SnapshotTask(painter, segmentTracker, eventInfo);
        // Runs the task on the main thread with a 10000 ms limit; the task's fields are read only
        // after this call returns.
        mainThreadExecutor.executeWithTimeout(action,SNAPSHOT_TIMEOUT_MS);
        // A missing segment means a transition was still running. The abort reason goes on the
        // event, and the segment's animation duration is kept in animationDuration so
        // shouldSnapshotTrigger waits longer before the next throttled snapshot.
        if(segmentTracker.hasMissingSegments()){
            String reason = getAbortReason(segmentTracker);
            eventInfo.putAttribute("SnapshotEvent", reason);
            LOG.log('e', reason);
            animationDuration = segmentTracker.getMaxAnimationDuration();
            return false;
        }
        PluginViewRegistry nativeViews = null;
        // This local shadows the field of the same name; the field is set further down from the
        // same task value.
        boolean processedOnUi = action.onUiThread;
        // Plugin or Flutter views found while drawing are attached to the event as its plugin
        // registry.
        if(action.hasNativeViews()){
            nativeViews = action.getOrCreateNativeViews();
            eventInfo.setPluginRegistry(nativeViews);
        }
        // When masking was not done during the UI pass, it happens here from the collected data.
        // Plugin masking runs first, then the masked views' rects are painted with the visitor's
        // mask rects cut out.
        if(!processedOnUi){
            Collection<Rect> maskedRects = attachMaskRectsOf(action);
            // onlyMaskRects is true when an async draw ran and the registry holds Flutter views;
            // in that case the full rect pass below runs only if pixel copy is on.
            boolean onlyMaskRects = action.asyncDrawStarted && nativeViews != null && nativeViews.hasFlutterViews();
            if (!applyPluginMasking(eventInfo, painter, nativeViews, maskedRects, onlyMaskRects)){
                eventInfo.markFinished();
                //do not fail the whole snapshot in case of failure
            }

            if(!onlyMaskRects || pixelCopySnapshot) {
                Collection<Rect> rects = computeMaskedRects(getLifecycleCode(eventInfo.getLifecycleState()), maskedRects, action.maskedViews);
                applyRectMask(painter, rects, false, null);
            }
        }
        // The masked views of every window become the pending views for later events and the
        // event's primary items. The timings, the UI-thread flag and the draw log are then copied
        // into the per-snapshot fields.
        Collection<ViewElementInfo> views = CollectionUtils.mapCollection(action.maskedViews, maskedViewMapper);
        setPendingViews(views);
        eventInfo.addPrimaryItems(views);
        cpuProcessTime = action.totalTime;
        this.processedOnUi = action.onUiThread;
        rootViews = action.drawLog;
        // Returns the task's completed flag, which asynchronous draw callbacks or onTimeout may
        // have changed after the loop set it.
        return action.completed;
    }

    public final String getAbortReason(ViewSegmentTracker segmentTracker) {
        // Example: a maximum animation duration of 300 gives the direct-animation message ending
        // in 300; a duration of 0 gives the missing-segment message.
        return segmentTracker.getMaxAnimationDuration() > 0 ? "Snapshot aborted due to direct animation on Segment with duration of: " + segmentTracker.getMaxAnimationDuration() :
                "Snapshot aborted due to missing Segment in transition";
    }

    /**
     * Shrinks the stored wait by the time since the last accepted snapshot, never below
     * minimumDelayMs, and stores the result. Example with minimumDelayMs 700: a duration of 2000
     * with 500 ms elapsed becomes 1500. If 1000 ms have elapsed at the next call, 1500 - 1000 =
     * 500 is raised to 700.
     */
    public final float computeAnimationDelay(long timeSinceLastSnapshot) {
        long prevAnimDuration = animationDuration;
        animationDuration = Math.max((long)minimumDelayMs, animationDuration - timeSinceLastSnapshot);
        LOG.log('d',"previous animation Duration: %s ms, after calc animation duration remaining: %s", prevAnimDuration, animationDuration);
        return animationDuration;
    }

    public final Collection<Rect> attachMaskRectsOf(SnapshotTask snapshotTask) {
        // Copies the task's collected mask rects into a new list, so the caller works on its own
        // collection rather than the task's set.
        return snapshotTask.maskRects.stream().collect(Collectors.toList());
    }

    /**
     * One pass over the window stack for a single snapshot. It draws into the painter, collects
     * masked views and rects, and records timings and a draw log that captureSnapshot reads
     * afterwards. Async draw callbacks can finish after runWithCallback returns, which is why
     * completed and the timings are volatile.
     */
    public class SnapshotTask implements MainThreadExecutor.UiAction{

        public final DrawEvents.DrawTarget painter;
        public final EventInfo processEvent;
        /**
         * Both are sets, so a view or rect reported twice is kept once. applyViewMasking fills
         * them, and it adds to maskRects only when masking is not on the UI thread.
         */
        public final Collection<ViewSnapshot> maskedViews;
        public final Collection<Rect> maskRects;
        /**
         * Holds one line per element: drawn, not drawn, or the async result. captureSnapshot
         * exposes it as rootViews.
         */
        public final Collection<String> drawLog = new ArrayList<>();
        public volatile boolean completed = false;
        public final ViewSegmentTracker segment;
        public volatile long totalTime = 0, uiDrawTime = 0, onViewDrawnTime = 0;
        /**
         * lifecycleCode and onUiThread are set at the start of runWithCallback and read by the
         * masking helpers. aborted is set by applyViewMasking when a segment goes missing, and it
         * stops the element loop.
         */
        public int lifecycleCode;
        public boolean onUiThread;
        public boolean aborted;
        /**
         * Created lazily by getOrCreateNativeViews when a plugin or Flutter view is masked or
         * registered.
         */
        public PluginViewRegistry nativeViews;
        public boolean asyncDrawStarted = false;

        public SnapshotTask(DrawEvents.DrawTarget painter, ViewSegmentTracker segment, EventInfo processEvent) {
            this.painter = painter;
            this.segment = segment;
            this.processEvent = processEvent;
            maskedViews = new HashSet<>();
            maskRects = new HashSet<>();
            nativeViews = null;
        }

        public boolean isAsyncDrawStarted() {
            return asyncDrawStarted;
        }

        /**
         * An absent registry and an empty registry both count as having no native views.
         */
        public boolean hasNativeViews() {
            return nativeViews != null && !nativeViews.isEmpty();
        }

        public boolean isAborted() {
            return aborted;
        }

        public boolean isCompleted() {
            return completed;
        }

        @InternalApi
        public boolean isUiThreadMasked() {
            return onUiThread;
        }

        public long getSegmentDuration(){
            return segment.getMaxAnimationDuration();
        }

        public PluginViewRegistry getOrCreateNativeViews() {
            if(nativeViews == null){
                nativeViews = new PluginViewRegistry();
            }
            return nativeViews;
        }

        public long getTotalTime(){
            return totalTime;
        }

        @Override
        public void runWithCallback(HandlerMainThreadExecutor.CompletionCallback callback) {
            long start = System.currentTimeMillis();
            long mask = System.currentTimeMillis() - start;
            MaskingVisitor.VisitorResult cachedVisitorResult = null;
            try {
                // The stack is taken once for the whole pass. onUiThread is decided before any
                // drawing, because every element's masking path depends on it.
                Collection<WindowElement> stack = viewStack.getStackSnapshot();
                lifecycleCode = getLifecycleCode(processEvent.getLifecycleState());
                onUiThread = hasProcessedOnUi(stack);
                boolean failed = false;
                for (WindowElement element : stack) {
                    String elementDescription = describeElement(element);
                    // Invisible elements are logged and skipped before any flags, drawing or
                    // masking.
                    if(!element.isVisible()){
                        drawLog.add("Did not draw " + elementDescription);
                        LOG.log('s', "ViewElement not visible %s",elementDescription);
                        continue;
                    }

                    boolean backgroundDimmed = processEvent.getLifecycleState().isSecureScreen();
                    // In transition mode, the cached masking result supplies encrypted and masked
                    // views, and their texts become visibility flags for the painter. A visitor
                    // error stops the loop and leaves completed false.
                    if (isTransitionInProgress(processEvent.getLifecycleState())) {
                        boolean forceCapture = disableViewDrawingCache || processEvent.getLifecycleState().isForceCapture();
                        cachedVisitorResult = maskingVisitor.maskCached(processEvent,element.getRootView(),processEvent.getLifecycleState(),element.isFloating(), forceCapture);
                        if (cachedVisitorResult.getError()!=null) {
                            processEvent.putAttribute("View_CachedDrawing", "While attempting to retrieve AstrixMode Views, An Exception was thrown On a View:"+ cachedVisitorResult.getError()+" ");
                            failed = true;
                            break;
                        }
                        // With no encrypted or masked views, the empty set produces an empty flag
                        // map.
                        Collection<ViewSnapshot> cachedViews = Collections.EMPTY_SET;
                        if (!CollectionUtils.isNullOrEmpty(cachedVisitorResult.getEncryptedViews()) || !CollectionUtils.isNullOrEmpty(cachedVisitorResult.getMaskedViews())) {
                            cachedViews = new HashSet<>();
                            cachedViews.addAll(cachedVisitorResult.getEncryptedViews());
                            cachedViews.addAll(cachedVisitorResult.getMaskedViews());
                        }
                        Map<Integer, VisibilityFlags> visibilityFlags = buildVisibilityFlags(cachedViews);
                        painter.setVisibilityFlags(visibilityFlags,backgroundDimmed);
                    }else if(processEvent.getLifecycleState().isHybridMode()){
                        boolean forceCapture = disableViewDrawingCache || processEvent.getLifecycleState().isForceCapture();
                        cachedVisitorResult = maskingVisitor.maskEncrypted(processEvent,element.getRootView(),processEvent.getLifecycleState(),element.isFloating(), forceCapture);
                        if (cachedVisitorResult.getError()!=null) {
                            processEvent.putAttribute("View_CachedDrawing", "While attempting to retrieve Encrypted Views, An Exception was thrown On a View:"+ cachedVisitorResult.getError()+" ");
                            failed = true;
                            break;
                        }
                        Map<Integer, VisibilityFlags> visibilityFlags = buildVisibilityFlags(cachedVisitorResult.getMaskedViews());
                        painter.setEncryptionFlags(visibilityFlags,backgroundDimmed);
                    }
                    // Plugin activity windows are skipped only after the flags above were set, and
                    // only when Flutter rendering is disabled.
                    if (shouldSkipPluginWindow(element))
                        continue;

                    // Flutter elements always draw asynchronously; their masking then happens in
                    // onAsyncDrawResult.
                    if(element.isFlutter()) {
                        asyncDrawStarted = true;
                        drawAsync(processEvent,element, lifecycleCode, callback);
                    }else{
                        // Pixel-copy drawing is asynchronous only for non-floating elements when
                        // masking is not on the UI thread; otherwise the element draws
                        // synchronously and is masked right away through drawView.
                        if (pixelCopySnapshot && !onUiThread && !element.isFloating()) {
                            asyncDrawStarted = true;
                            element.drawAsync(painter, touchEventHandler, (viewRoot, drawn, exception) ->
                                    reportFailedDraw(elementDescription, element, callback, viewRoot, drawn, exception));
                        } else {
                            element.draw(painter, touchEventHandler);
                            uiDrawTime = System.currentTimeMillis() - start;
                            drawView(element, elementDescription);
                            onViewDrawnTime = System.currentTimeMillis() - start;
                            // The cached result is released after each synchronous draw; release
                            // ignores null.
                            release(cachedVisitorResult);
                        }
                    }
                    // An abort raised while masking this element stops drawing the remaining
                    // elements.
                    if (aborted)
                        break;
                }
                // Here completed reflects only visitor errors; async draw callbacks may overwrite
                // it later.
                completed = !failed;
                totalTime = System.currentTimeMillis() - start;
            } finally {
                // With no async draw started, the callback completes here; otherwise the async
                // draw handlers call it.
                if (!asyncDrawStarted && callback != null) {
                    callback.onComplete();
                }
                release(cachedVisitorResult);
                LOG.log('d', "total run on UI thread %d mls, total UI Draw Time %d mls, total onViewDrawnProcess %d mls ,only mask %d mls",
                        totalTime, uiDrawTime, onViewDrawnTime, mask);
            }
        }

        public void release(MaskingVisitor.VisitorResult visitorResult) {
            if (visitorResult != null) {
                visitorResult.release();
            }
        }

        public final String describeElement(WindowElement element) {
            // An element's toString can throw; the fallback text uses the element's type name, so
            // the draw log still gets an entry.
            try{
                return element.toString();
            }catch (Exception e){
                LOG.log('e', "Exception when trying to run toString on drawable view element of type %s", element.getTypeName());
                return "toString Drawable view element of type " + element.getTypeName();
            }
        }


        public final void onAsyncDrawResult(WindowElement element,
                                       EventInfo eventInfo,
                                       int lifecycleCode,
                                       HandlerMainThreadExecutor.CompletionCallback callback,
                                       FlutterViewHandler.ViewRoot viewRoot,
                                       boolean isDrawnSuccessfully,
                                       Exception exception) {

            // The draw's success becomes completed. On success the Flutter view is masked; on
            // failure the event is marked finished and the exception and its message are stored.
            setCompleted(isDrawnSuccessfully);
            String elementDescription = describeElement(element);
            if (isCompleted()) {
                drawLog.add("Successfully AsyncDraw: " + elementDescription);
                applyFlutterMasking(eventInfo, element, viewRoot, painter, lifecycleCode);
            } else {
                drawLog.add("Failed to AsyncDraw :" + elementDescription);
                eventInfo.markFinished();
                eventInfo.putAttribute("F-Plugin_NewSnapshotProcessor_1", "error: "+ exception+ " "+ (exception != null ? exception.getMessage() : " "));
            }
            if (callback != null) {
                callback.onComplete();
            }
        }

        /**
         * Records the timeout on the event and clears completed, so captureSnapshot returns false
         * if nothing sets the flag again.
         */
        @Override
        public void onTimeout() {
            processEvent.putAttribute("F-Plugin_NewSnapshotProcessor_2", "timeout!!");
            processEvent.markFinished();
            setCompleted(false);
        }

        public final void reportFailedDraw(String elementDescription,
                                      WindowElement element,
                                      HandlerMainThreadExecutor.CompletionCallback callback,
                                      FlutterViewHandler.ViewRoot viewRoot,
                                      boolean drawn,
                                      Exception exception) {
            // Handles the async pixel-copy result. A failed draw is stored under an attribute
            // keyed by the element description and finishes the event; a successful one is masked
            // through drawView.
            if(!drawn) {
                drawLog.add("Failed to draw HardwareAccelerated :" + elementDescription);
                processEvent.putAttribute("Drawing" + elementDescription + " HardwareAccelerated View Failed!", "error: "+ exception+ " "+ (exception != null ? exception.getMessage() : " "));
                processEvent.markFinished();
            }else{
                drawView(element, elementDescription);
            }
            if (callback != null) {
                callback.onComplete();
            }
        }

        /**
         * Returns true when UI-thread masking is enabled and any visible element can dim the
         * background; the reason is logged and stored as the MaskOnUi attribute.
         */
        public final boolean hasProcessedOnUi(Collection<WindowElement> stack) {
            if(!maskOnUiThread)
                return false;
            for (WindowElement view : stack) {
                if (view.isVisible() && view.canDimBackground()) {
                    String logTxt = String.format("About to mask on UI thread as DrawableViewElement hierarchy contains at least 1 isProcessedOnUi as true. hierarchy depth: %d. float window %s", stack.size(), view);
                    LOG.log('i', logTxt);
                    processEvent.putAttribute("MaskOnUi", logTxt);
                    return true;
                }
            }
            return false;
        }

        public final void applyFlutterMasking(@NotNull EventInfo eventInfo, @NotNull WindowElement element, @NotNull FlutterViewHandler.ViewRoot viewRoot, @NotNull DrawEvents.DrawTarget painter, final int lifecycleCode) {
            PluginViewRegistry registry = getOrCreateNativeViews();
            // On the UI thread, the Flutter view is added to the registry and its masked views are
            // painted at once within its bounds. Otherwise it is only registered, and
            // captureSnapshot later masks it through applyPluginMasking.
            if (onUiThread) {
                PluginViewData data = registry.addFlutterView(element, viewRoot, flutterHandler);
                boolean onlyMaskRects = element.getVisibleBounds()!=null && element.isFlutter();
                Rect bounds = data.getBounds();
                Collection<ViewSnapshot> viewsToMask = getPluginViews(eventInfo, data);
                Collection<Rect> maskedRects = getVisibleRects(lifecycleCode, viewsToMask);
                applyRectMask(painter, maskedRects, onlyMaskRects, bounds);
            } else {
                registry.registerFlutterView(element, viewRoot);
            }
        }

        /**
         * Follows the same split as applyFlutterMasking, but for native plugin views, uses the
         * module handler and never uses rect-only painting.
         */
        public final void applyNativeMasking(@NotNull EventInfo eventInfo, @NotNull WindowElement element, @NotNull DrawEvents.DrawTarget painter, final int lifecycleCode) {
            PluginViewRegistry registry = getOrCreateNativeViews();
            if (onUiThread) {
                PluginViewData data = registry.addNativeView(element, modularMaskedViewsHandler);
                Rect bounds = data.getBounds();
                Collection<ViewSnapshot> viewsToMask = getPluginViews(eventInfo, data);
                Collection<Rect> maskedRects = getVisibleRects(lifecycleCode, viewsToMask);
                applyRectMask(painter, maskedRects, false, bounds);
            } else {
                registry.registerNativeView(element, modularMaskedViewsHandler);
            }
        }


        public final void applyViewMasking(EventInfo eventInfo, View viewToMask, WindowElement element, final int lifecycleCode) {
            long start = System.currentTimeMillis();
            // A missing segment aborts before the hierarchy walk; runWithCallback then stops its
            // loop.
            if (segment.hasMissingSegments()) {
                aborted = true;
                return;
            }

            MaskingVisitor.VisitorResult result = maskingVisitor.maskViewHierarchy(eventInfo, eventInfo.getLifecycleState(), viewToMask, element.isFloating(), element.hashCode());
            Set<ViewSnapshot> viewsToMask = result.getViewSnapshots();
            LOG.log('d', "total run on UI thread applyMaskingNative VisitorResult: "+(System.currentTimeMillis() - start)+"mls");
            // Only views of the top element are attached to the event.
            if (viewStack.getTopElement() == element) {
                eventInfo.addRects(CollectionUtils.mapCollection(viewsToMask, ViewSnapshot::getBounds));
            }
            if (onUiThread) {
                // Rect-only painting applies to Flutter elements that have visible bounds. On the
                // UI thread the rects are painted now; otherwise the visitor's rects are stored
                // for captureSnapshot.
                boolean onlyMaskRects = element.getVisibleBounds() == null || !element.isFlutter() ? false : true;
                Collection<Rect> maskedRects = getVisibleRects(lifecycleCode, viewsToMask);
                applyRectMask(painter, maskedRects, onlyMaskRects, element.getVisibleBounds());
            } else {
                maskRects.addAll(result.getMaskRects());
            }
            // Masked views are kept in both modes, because captureSnapshot stores them as pending
            // views.
            maskedViews.addAll(viewsToMask);
            LOG.log('d', "total run on UI thread applyMaskingNative: "+(System.currentTimeMillis() - start)+"mls");
        }

        public final void drawAsync(EventInfo eventInfo, WindowElement element, int lifecycleCode, HandlerMainThreadExecutor.CompletionCallback callback) {
            element.drawAsync(painter, touchEventHandler, (FlutterViewHandler.ViewRoot viewRoot, boolean isDrawnSuccessfully, Exception exception) ->
                    onAsyncDrawResult(element, eventInfo, lifecycleCode, callback, viewRoot, isDrawnSuccessfully, exception));
        }

        public final void setCompleted(boolean completed) {
            this.completed = completed;
        }

        /**
         * Native plugin masking runs first, only when the module handler is enabled and the
         * element has plugin views; view-hierarchy masking always follows.
         */
        public final void drawView(WindowElement element, String elementDescription) {
            View viewToMask = element.getRootView();
            if (modularMaskedViewsHandler.isEnabled() && !CollectionUtils.isNullOrEmpty(element.getPluginViews())) {
                applyNativeMasking(processEvent, element, painter, lifecycleCode);
            }
            applyViewMasking(processEvent, viewToMask, element, lifecycleCode);
            drawLog.add("Successfully draw " + elementDescription);
        }
    }


    /**
     * Used when no bitmap is drawn: the top window's hierarchy goes through maskWindow, and only
     * the bounds are added to the event. It needs a top element on the stack.
     */
    public final void attachMaskRectsOf(EventInfo eventInfo) {
        eventInfo.addRects(CollectionUtils.mapCollection(maskingVisitor.maskWindow(eventInfo, eventInfo.getLifecycleState(), viewStack.getTopElement().getRootView(), viewStack.isWindowOverlay(), viewStack.getTopElement().hashCode()), ViewSnapshot::getBounds));
    }

    public final Collection<Rect> getVisibleRects(final int lifecycleCode, Collection<ViewSnapshot> maskedViews) {
        // Keeps the bounds of views with empty text, plus, when lifecycleCode is 0, views not
        // flagged for encryption, since && binds before ||. Example: with code 1, a view showing
        // text is dropped and a textless view is kept.
        if (CollectionUtils.isNullOrEmpty(maskedViews)) {
            return CollectionUtils.emptyOf(maskedViews);
        }
        return maskedViews.stream().map(v -> {
            if (lifecycleCode == 0 && !v.getFlags().shouldEncrypt() || TextUtils.isEmpty(v.getText())) {
                return v.getBounds();
            }
            return null;
        }).filter((r) -> r != null).collect(Collectors.toList());
    }

    public final int getLifecycleCode(LifecycleState state) {
        // Transition mode always maps to 1, so only textless views are painted as rects, while
        // their texts were already passed as visibility flags; otherwise the state's own code is
        // used.
        return isTransitionInProgress(state) ? 1:state.getCode();
    }

    public final Collection<Rect> computeMaskedRects(int lifecycleCode, Collection<Rect> mask, Collection<ViewSnapshot> maskedViews) {
        // Without mask rects, the visible rects are returned as they are. Otherwise each visible
        // rect is tested against each mask rect: it is kept whole if disjoint, or cut by
        // subtractRect. Example: mask (0,0,100,50) and view (0,0,100,100) give (0,50,100,100).
        Collection<Rect> visibleRects = getVisibleRects(lifecycleCode,maskedViews);
        Collection<Rect> maskedRects = visibleRects;
        if(!CollectionUtils.isNullOrEmpty(mask)) {
            Collection<Rect> computeMaskedRects = new ArrayList<>();
            for (Rect mr : mask) {
                for (Rect vr : visibleRects) {
                    if (!Rect.intersects(mr, vr)) {
                        computeMaskedRects.add(vr);
                    } else {
                        Collection<Rect> splitRect = subtractRect(mr, vr);
                        computeMaskedRects.addAll(splitRect);
                    }
                }
            }
            maskedRects = computeMaskedRects;
        }
        return maskedRects;
    }

    /**
     * Splits a {@link Rect} <code>possible</code> into up to four parts that lie outside <code>occupied</code>.
     *
     * @param occupied  current occupied area.
     * @param possible area to split.
     * @return Split Rect into parts.
     */
    public static Collection<Rect> subtractRect(Rect occupied, Rect possible) {
        // Callers pass rects that intersect, so setIntersect fills intersect. Top and bottom bands
        // span the full width, and left and right bands only the intersection's height, so the
        // pieces never overlap. Example: occupied (40,40,60,60) inside (0,0,100,100) gives
        // (0,0,100,40), (0,60,100,100), (0,40,40,60) and (60,40,100,60).
        Rect intersect = new Rect();
        intersect.setIntersect(occupied, possible);
        Collection<Rect> splits = new ArrayList<>();
        if ((possible.top < intersect.top) && (intersect.top - possible.top) > 0) {
            splits.add(new Rect(possible.left, possible.top, possible.right, intersect.top));
        }
        if ((possible.bottom > intersect.bottom) && (possible.bottom - intersect.bottom) > 0) {
            splits.add(new Rect(possible.left, intersect.bottom, possible.right, possible.bottom));
        }
        if ((possible.left < intersect.left) && (intersect.left - possible.left) > 0) {
            splits.add(new Rect(possible.left, intersect.top, intersect.left, intersect.bottom));
        }
        if ((possible.right > intersect.right) && (possible.right - intersect.right) > 0) {
            splits.add(new Rect(intersect.right, intersect.top, possible.right, intersect.bottom));
        }
        return splits;
    }

    public final PluginViewProvider getMaskingHandler(boolean onlyMaskRects) {
        // true picks the Flutter handler and false the native module handler, the same choice
        // applyPluginMasking makes.
        return onlyMaskRects ? flutterHandler:modularMaskedViewsHandler;
    }

    /**
     * Makes the same maskPlugin call as applyPluginMask and returns the masked view snapshots for
     * one plugin view.
     */
    public final Collection<ViewSnapshot> getPluginViews(EventInfo eventInfo, PluginViewData viewData) {
        View rootView = viewData.getSynthRootView();
        boolean isDialog = viewData.isDialog();
        return maskingVisitor.maskPlugin(eventInfo,eventInfo.getLifecycleState(),rootView, isDialog).getViewSnapshots();
    }

    public final void applyRectMask(DrawEvents.DrawTarget painter, Collection<Rect> rects, boolean onlyMaskRects, Rect clippBounds) {
        // Without clip bounds, width and height stay 0. The painter gets height before width; for
        // example, bounds (10,20,110,70) pass height 50 and width 100.
        int width =0;
        if (clippBounds!=null) {
            width = clippBounds.width();
        }
        int height =0;
        if (clippBounds!=null) {
            height = clippBounds.height();
        }
        painter.drawRects(rects,onlyMaskRects, height, width);
    }

    public final boolean shouldSnapshotTrigger(TriggerType triggerType) {
        // Only Touch and Web triggers are throttled. A rejected call does not move
        // lastSnapshotTime, so the next wait is measured from the last accepted snapshot; other
        // triggers simply return takeSnapshot.
        if(takeSnapshot && (TriggerType.Touch == triggerType || TriggerType.Web == triggerType)){
            long timeNow = System.currentTimeMillis();
            long timePassedFromLastSnapshot = timeNow - lastSnapshotTime;
            float realAnimationDuration = computeAnimationDelay(timePassedFromLastSnapshot);
            if(timePassedFromLastSnapshot < realAnimationDuration){
                LOG.log('d',"Snapshot should not be taken as the last 1 occurred less then %f milliseconds ago ",realAnimationDuration);
                return false;
            }
            lastSnapshotTime = timeNow;
        }
        return takeSnapshot;
    }

    public boolean shouldSkipPluginWindow(WindowElement element){
        // Matches the element's type name exactly; while Flutter rendering is enabled, nothing is
        // skipped.
        return "F-Plugin_Activity".equals(element.getTypeName()) && !enableFlutterRendering;
    }

    public final Map<Integer, VisibilityFlags> buildVisibilityFlags(Collection<ViewSnapshot> viewsToMask) {
        // Keys are ViewUtils.hashCode of each view's text characters, so views with equal text
        // share one entry and the last one visited wins. Textless views get no entry, and null or
        // empty input yields an empty map.
        Map<Integer, VisibilityFlags> visibilityFlags = new HashMap<>();
        if(!CollectionUtils.isNullOrEmpty(viewsToMask)){
            LOG.log('d',"received array of Strings that contain Views to Unmask and/or Encrypt size: %s" , viewsToMask.size());
            for(ViewSnapshot snapshot : viewsToMask){
                if(!TextUtils.isEmpty(snapshot.getText())) {
                    visibilityFlags.put(ViewUtils.hashCode(snapshot.getText().toCharArray()), snapshot.getFlags());
                }
            }
        }

        return visibilityFlags;
    }

    /**
     * Common signature of takeTouchSnapshot and takeSnapshotBitmap, so handleEvent can call either
     * through processorsByTrigger.
     */
    public interface SnapshotTaker {
        SnapshotResult take(EventInfo eventInfo, ViewSegmentTracker segmentTracker, DrawEvents.DrawTarget painter) throws SnapshotAbortedException;
    }

    @Override
    public void onConfigurationChanged(Configuration2 configuration) {
        // Every flag is read again on each change, falling back to its default. The delay is
        // configured in seconds and stored in milliseconds, so 1.5 becomes 1500.
        pixelCopySnapshot = configuration.getValue(PIXEL_COPY_KEY, PIXEL_COPY_DEFAULT);
        minimumDelayMs = configuration.getValue("minimumSecondsDelayBetweenSnapshot", DEFAULT_DELAY_SECONDS)*1000;
        takeSnapshot = configuration.getValue("takeSnapshot", true);
        enableFlutterRendering = configuration.getValue("enableFlutterRendering", true);
        maskOnUiThread = configuration.getValue("maskOnUIThread", true);
        asterisksOnTextualMasking = configuration.getValue("asterisksOnTextualMaskingMode",false);
        snapshotMode = EnumUtils.parse(SnapshotMode.class,configuration.getValue("snapshotMode", SnapshotMode.All.name()));
        disableViewDrawingCache = configuration.getValue("disableViewDrawingCache", false);
    }

    public enum SnapshotMode {
        Load, All
    }

    /**
     * Takes a snapshot for a touch event if the snapshot mode allows it.
     * @param painter the canvas for drawing frame data.
     */
    public final SnapshotResult takeTouchSnapshot(EventInfo eventInfo, ViewSegmentTracker segmentTracker, DrawEvents.DrawTarget painter) throws SnapshotAbortedException {
        // A refused mode check returns BitmapNotTaken, so handleEvent returns Processed without
        // building a snapshot.
        if(!isSnapshotAllowed()){
            LOG.log('d',"Touch event should be ignored");
            return SnapshotResult.BitmapNotTaken;
        }
        return captureSnapshot(painter, segmentTracker, eventInfo)?SnapshotResult.BitmapTaken:SnapshotResult.BitmapNotTaken;
    }


    /**
     * Uses integer division, so scale must be nonzero. Example: width 1080 and height 1920 at
     * scale 2 log height 960 and width 540.
     */
    public final void logScaleInfo(int width, int height, int scale){
        LOG.log('d',"Scale factor %d", scale);
        LOG.log('d',"Current Screen size (width : %d, height : %d)", width, height);
        LOG.log('d',"after scale factor Height : %d, Width : %d", (height/scale), (width/scale));
    }
}
