/*
 * Wraps an in-memory event queue and a persistent event buffer behind one lock so that incoming
 * events, dispatch batches and overflow spill-over stay consistent. New event data goes to the
 * buffer through addEvent, and once the combined size passes maxQueueSize,
 * checkQueueNotExceedMaxSize moves or drops queued events. Dispatch is a two-step protocol.
 * nextEventsBulk or nextEventsSequence fills currentCache, and updateResultForDispatch must follow
 * before another batch can be taken, because a non-empty currentCache blocks new batches.
 * Subclasses supply event building, persistence, loading and crash dispatch, and flushEvents sends
 * everything at once.
 */
package com.soltefen.mobile.event;

import android.util.Pair;

import com.soltefen.mobile.Configurable;
import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.async.MainThreadChecker;
import com.soltefen.mobile.async.TaskScheduler;
import com.soltefen.mobile.async.ThreadUtils;
import com.soltefen.mobile.context.WindowTypeProvider;
import com.soltefen.mobile.event.process.BatchSizer;
import com.soltefen.mobile.event.process.EventBase;
import com.soltefen.mobile.event.process.EventBuffer;
import com.soltefen.mobile.event.process.EventData;
import com.soltefen.mobile.event.process.EventProcessorFactory;
import com.soltefen.mobile.event.process.EventQueue;
import com.soltefen.mobile.event.process.ProcessedEvent;
import com.soltefen.mobile.exceptions.GlassboxRecordingException;
import com.soltefen.mobile.exceptions.SchedulingException;
import com.soltefen.mobile.lifecycle.TerminationHandler;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.monitoring.CpuMonitor;
import com.soltefen.mobile.service.EventsRequest;
import com.soltefen.mobile.service.ServiceDispatcher;
import com.soltefen.mobile.service.UploadHandler;
import com.soltefen.mobile.service.configuration.Configuration;
import com.soltefen.mobile.service.configuration.ServiceConfiguration;
import com.soltefen.mobile.service.handlers.ServiceResult;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.utils.Exposed;
import com.soltefen.mobile.utils.InternalApi;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * An object which wraps a queue of events and provides a convenient methods
 * that helps interacting with the queue based on several scenarios that a
 * general queue might forget to handle.
 */
@Exposed
public abstract class BaseEventQueue<Event extends EventBase> implements EventQueueApi, Configurable {

    public static final Logger LOG = LogFactory.getLogger(BaseEventQueue.class);
    public static final int DEFAULT_SELECT_COUNT = 15;
    public static final int DEFAULT_MAX_ACTIONS = 200;
    public static final String EVENTS_BATCH_SIZE_LIMIT_KEY = "eventsBatchSizeLimitBytes";
    public static final String MAX_DATA_SIZE_KB_KEY = "maxDataSizeKBInEventsQueue";
    public static final String MAX_STORE_ACTION_SIZE_KB_KEY = "maxStoreActionSizeKB";
    /**
     * Values of dispatchState. updateResultForDispatch requeues failed events only when the last
     * batch came from nextEventsBulk (STATE_NEXT_BULK).
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_NEXT_BULK = 1;
    public static final int STATE_SEQUENCE = 2;
    /**
     * Every lock attempt in this class waits at most this long (in lockTimeUnit) and then skips
     * its work instead of blocking.
     */
    public static final int LOCK_TIMEOUT_SECONDS = 5;
    public final ServiceConfiguration serviceConfiguration;
    /**
     * Event data waiting to be turned into events; the shown methods read and clear it only while
     * holding queueLock.
     */
    public final List<EventData> pendingInfos = new ArrayList<>();
    /**
     * Accepts every event, so getAllEvents drains the whole queue with it.
     */
    public final BatchSizer<Event> defaultSelector = event -> true;
    /**
     * The batch handed out for dispatch and awaiting its result; while it is non-empty,
     * hasPendingSequence is true and new batches are refused.
     */
    public final List<Event> currentCache;
    public final ServiceDispatcher eventDispatcher;
    /**
     * A concurrent map because addAttribute writes without the lock; attachAttributes empties it
     * after each event.
     */
    public final Map<String,Object> attributes = new ConcurrentHashMap<>();
    public final WindowTypeProvider appContextProvider;
    public final CpuMonitor eventMonitor;
    public final EventBuffer eventsStore;
    public final EventQueue<Event> eventsQueue;
    public final Lock queueLock;
    public final TaskScheduler asyncExecutor;
    public final TimeUnit lockTimeUnit = TimeUnit.SECONDS;
    public final TerminationHandler lifecycleManager;
    public UploadHandler.UploadContext uploadContext;
    public int dispatchState;
    public BatchSizer<Event> batchSelector;
    public Boolean diskBackupEnabled;
    /**
     * One-shot flag: the first successful dispatch with total > 0 clears it and may switch to
     * light mode.
     */
    public boolean lightModePending = true;
    /**
     * Default equals 1500 * 1024; applyConfiguration recomputes it as KB * 1024, so the configured
     * default 1500 gives the same 1,536,000.
     */
    public int maxQueueSize = 1536000;
    public BatchSizer<Event> storeSelector;
    public int maxStoreActionSize = 200 * 1024;
    public ThreadUtils.ThreadChecker uiThreadChecker;

    public BaseEventQueue(WindowTypeProvider windowTypeProvider,
                          EventQueue<Event> eventsQueue,
                          ServiceConfiguration serviceConfiguration,
                          EventBuffer eventsStore,
                          ServiceDispatcher serviceDispatcher,
                          TaskScheduler asyncExecutor,
                          UploadHandler.UploadContext uploadContext,
                          CpuMonitor eventMonitor,
                          TerminationHandler lifecycleManager) {
        // Supplies a fresh ReentrantLock and a main-thread checker, so each instance built this
        // way has its own lock.
        this(windowTypeProvider, eventsQueue, serviceConfiguration, eventsStore, new ReentrantLock(),
                new MainThreadChecker(), serviceDispatcher, asyncExecutor, uploadContext, eventMonitor, lifecycleManager);
    }


    public BaseEventQueue(WindowTypeProvider windowTypeProvider,
                          EventQueue<Event> eventsQueue,
                          ServiceConfiguration serviceConfiguration,
                          EventBuffer eventsStore,
                          Lock queueLock,
                          ThreadUtils.ThreadChecker uiThreadChecker,
                          ServiceDispatcher eventDispatcher,
                          TaskScheduler asyncExecutor,
                          UploadHandler.UploadContext uploadContext,
                          CpuMonitor eventMonitor,
                          TerminationHandler lifecycleManager) {
        dispatchState = STATE_IDLE;
        diskBackupEnabled = true;
        // Field initializers run before this body, so maxStoreActionSize is already 204,800 here.
        storeSelector = EventProcessorFactory.create(maxStoreActionSize);
        this.eventsQueue = eventsQueue;
        this.serviceConfiguration = serviceConfiguration;
        this.eventsStore = eventsStore;
        this.appContextProvider = windowTypeProvider;
        this.queueLock = queueLock;
        this.uiThreadChecker = uiThreadChecker;
        this.eventDispatcher = eventDispatcher;
        this.asyncExecutor = asyncExecutor;
        this.uploadContext = uploadContext;
        currentCache = new ArrayList<>();
        this.eventMonitor = eventMonitor;
        this.lifecycleManager = lifecycleManager;
        // Initial batch limit, which matches the default applyConfiguration uses when the
        // batch-size key is absent.
        batchSelector = EventProcessorFactory.create(424288);
    }

    @Override
    public void addEvent(EventData eventInfo) {
        // Records the creation time with the monitor before any other handling of the event.
        eventMonitor.record(eventInfo.getCreatedAt());
        EventData.clearTransientState(eventInfo);
        // Runs before storing, so the attributes collected since the previous event are attached
        // to this one.
        attachAttributes(eventInfo);
        eventsStore.addEvent(eventInfo);
        // Compares the queue size plus the store size with the limit, so stored data counts toward
        // overflow.
        if (getQueueSize() > maxQueueSize) {
            boolean acquired = false;
            try {
                // If the lock can't be had within 5 seconds, the method returns without syncing or
                // trimming.
                acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
                if (!acquired) {
                    return;
                }
                // Adds the pending infos to the store and also builds them into the queue, then
                // clears them so they are handled only once.
                eventsStore.addEvents(pendingInfos);

                buildAndSubmitEvents(pendingInfos);
                pendingInfos.clear();
            } catch (InterruptedException e) {
                LOG.log('w', "failed acquiring for method addEvent - queue exceed max size, operation skipped");
            } finally {
                if (acquired) {
                    queueLock.unlock();
                }
            }
            //queue store decision lies on the events queue only
            if (eventsQueue.getSize() < maxQueueSize) {
                LOG.log('i', "events queue size is back to %d permitted size after sync operation no need to perform data backup at this point", eventsQueue.size());
                return;
            }
            // Trims with storeSelector, whose limit is maxStoreActionSize, and not with the
            // dispatch batch selector.
            checkQueueNotExceedMaxSize(storeSelector);
        }
    }

    public final void buildAndSubmitEvents(Collection<EventData> eventInfos) {
        // Each info is handled alone; a build exception or a rejected insert is logged and the
        // loop moves on to the next info.
        for (EventData eventInfo : eventInfos) {
            boolean eventQueued;
            try {
                Event event = buildEvent(eventInfo);
                eventQueued = eventsQueue.addEvent(event);
            }
            catch (Exception e){
                LOG.log('e',"Exception when build and submitting event from info %s into queue.",e,eventInfo);
                eventQueued = false;
            }
            if (!eventQueued){
                LOG.log('w',"Failed inserting event to queue, it might be due to capacity restrictions");
            }
        }
    }

    public abstract Event buildEvent(EventData eventInfo);

    @Override
    public Collection<Integer> getEventTypes() {
        return Configuration.EVENT_TYPES;
    }

    /**
     * Returns the live queue and not a copy.
     */
    public Iterable<Event> getEventsQueue() {
        return eventsQueue;
    }

    @Override
    public List<? extends Event> nextEventsBulk() throws IllegalStateException {
        boolean acquired = false;
        try {
            // Set before the lock attempt, so the state changes even when no batch is produced.
            dispatchState = STATE_NEXT_BULK;

            acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
            if (acquired) {
                // A batch still awaiting updateResultForDispatch makes this call fail with an
                // exception instead of returning a second batch.
                if (hasPendingSequence()) {
                    throw new IllegalStateException("Can't provide new events as the following sequence of events is pending dispatch results. sequence: " + pendingSequence());
                }
                if (serviceConfiguration.isUploadAllowed()) {
                    // Pending infos are moved into the queue before filling, so they can be part
                    // of this batch.
                    persistPendingEvents();
                    eventsQueue.fillBatch(currentCache, batchSelector);
                    if (shouldSaveToDatabase()) {
                        // The subclass may transform the batch before it is stored; currentCache
                        // is replaced by its result.
                        Collection<Event> collection = saveToDatabase(currentCache);
                        currentCache.clear();
                        currentCache.addAll(collection);
                    }
                    return currentCache;
                } else {
                    LOG.log('d', "Uploading data is not allowed at this point, Wifi upload restrictions");
                }
            }
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method nextEventsBulk, operation skipped");
            return currentCache;
        } finally {
            if (acquired) {
                queueLock.unlock();
            }
        }
        return null;
    }
    @Override
    public Pair<String, List<Integer>> nextEventsSequence() throws IllegalStateException {
        boolean acquired = false;
        try {
            dispatchState = STATE_SEQUENCE;
            acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
            if (acquired) {
                if (hasPendingSequence()) {
                    throw new IllegalStateException(String.format("Can't provide new events as %s still pending dispatch results", currentCache));
                }
                if (serviceConfiguration.isUploadAllowed()) {
                    persistPendingEvents();
                    eventsQueue.fillBatch(currentCache, batchSelector);
                    return buildDispatchSequence(currentCache);
                } else {
                    LOG.log('d', "Uploading data is not allowed at this point, Wifi upload restrictions");
                }
            }
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method nextEventsBulk, operation skipped");
        } finally {
            if (acquired) {
                queueLock.unlock();
            }
        }
        return null;
    }

    public abstract Pair<String, List<Integer>> buildDispatchSequence(List<Event> pendingEvents);

    /**
     * Joins the ids of the in-flight events with spaces, for example "4 7 9 ", for the error
     * message.
     */
    public final String pendingSequence() {
        StringBuilder stringBuilder = new StringBuilder();
        for (Event action : currentCache) {
            stringBuilder.append(action.getId()).append(" ");
        }
        return stringBuilder.toString();
    }

    public final boolean hasPendingSequence() {
        return currentCache.size() > 0;
    }

    /**
     * @return {@code true} if disk backup is enabled and the events store allows storing, {@code false} otherwise.
     */
    public final boolean isDiskBackupEnabled() {
        // Both the configured flag and the store's own permission are required.
        return diskBackupEnabled && eventsStore.isStoreAllowed();
    }

    /**
     * Builds events from the collected pending event infos and submits them to the events queue.
     */
    public void persistPendingEvents() {
        try {
            eventsStore.removeEvents(pendingInfos);
            buildAndSubmitEvents(pendingInfos);
        } finally {
            pendingInfos.clear();
        }
    }

    /**
     * Sum of in-memory queue size and stored size, which addEvent and updateResultForDispatch
     * compare with maxQueueSize.
     */
    public final int getQueueSize() {
        int eventsSize = eventsQueue.getSize();
        int dbSize = eventsStore.size();
        return eventsSize + dbSize;
    }

    public abstract int saveEvents(Collection<Event> actions);

    @Override
    public void updateResultForDispatch(boolean isSuccessful, int success, int total) {
        boolean acquired = false;
        try {
            acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
            if (!acquired) {
                return;
            }

            if (currentCache.size() == 0) {
                LOG.log('w', "updateResultForDispatch for this time isn't expected as currentCache is null");
                return;
            }

            // Size of the batch handed out; success indexes into it, and total is passed to the
            // monitor separately.
            int totalEvents = currentCache.size();

            if (isSuccessful) {
                eventMonitor.record(total);
                if (lightModePending && total > 0){
                    lightModePending = false;
                    if (!eventMonitor.isEnabled()){
                        LOG.log('d',"switch into light mode");
                        lifecycleManager.switchToLightMode();
                    }
                }

                // Refills from storage only when one more store action still fits. With defaults,
                // 1,536,000 − 204,800 = 1,331,200, so the combined size must be below that.
                if (getQueueSize() < maxQueueSize - maxStoreActionSize) {
                    Collection<Event> events = loadEvents(getStoreKey(), DEFAULT_SELECT_COUNT);
                    if (!CollectionUtils.isNullOrEmpty(events)) {
                        submitEvents(events);
                    }
                }
            }
            if (!isSuccessful && STATE_NEXT_BULK == dispatchState) {
                LOG.log('w', "only %d events out of %d where handled successfully, marking events as failures", success, totalEvents);
                // Requeues only the tail that failed. With success=3 and 10 cached events, indexes
                // 3 to 9 (7 events) go back to the queue.
                if (!eventsQueue.addEvents(currentCache.subList(success, totalEvents))) {
                    LOG.log('w', "Failed setting event as failures");
                }
                if (isDiskBackupEnabled()) {
                    // Spilling a batch to storage after a failure happens only while the app's
                    // window type is Background.
                    if (WindowTypeProvider.WindowType.Background == appContextProvider.getWindowType()) {
                        LOG.log('d', "Application is on background, this is a good time to save events to database");
                        List<Event> events = eventsQueue.selectEvents(batchSelector);
                        saveEvents(shouldSaveToDatabase() ? saveToDatabase(events) : events);
                    }
                }
            }
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method updateResultForDispatch, operation skipped, currentCache will be cleaned");
        }
        finally {
            currentCache.clear();
            if (isSuccessful) resetDispatchState();
            if (acquired) {
                queueLock.unlock();
            }
        }
    }


    public abstract void resetDispatchState();

    /**
     * Loads up to {@code num} stored events for the given key.
     */
    public abstract Collection<Event> loadEvents(String selector, int num);

    public abstract String getStoreKey();

    public boolean submitEvents(Iterable<Event> events) {
        return eventsQueue.addEvents(events);
    }

    public abstract Collection<Event> saveToDatabase(List<Event> actions);

    /**
     * Reduces the events queue when it exceeds its size limit, by saving the events picked by the given selector
     * to the database or, when disk backup is not allowed, by removing them.
     *
     * @param bulkSelector selects the events to move out of the queue
     */
    public final void checkQueueNotExceedMaxSize(BatchSizer<Event> bulkSelector) {
        // Returns at once on the UI thread, so the UI thread never waits up to 5 seconds on the
        // lock; trimming waits for a later call from another thread.
        if (uiThreadChecker.isOnMainThread()) {
            LOG.log('w', "Decreasing queue size is delayed as the current operation runs on UI thread");
            return;
        }
        boolean acquired = false;
        try {
            acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
            if (acquired) {
                LOG.log('w', "Current event queue size is higher then the max %d size allowed, removing several events", maxQueueSize);
                if (isDiskBackupEnabled()) {

                    List<Event> extrasBulk = eventsQueue.selectEvents(bulkSelector);
                    LOG.log('d', "Saving %d events to database as an attempt to decrease queue size", extrasBulk.size());
                    saveEvents(shouldSaveToDatabase() ? saveToDatabase(extrasBulk) : extrasBulk);
                } else {
                    LOG.log('w', "Events are not allowed to be stored in db, events will be deleted");
                    // Without disk backup, the selected overflow is removed from the queue and
                    // lost.
                    eventsQueue.removeBySelector(bulkSelector);
                }
            }
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method checkQueueNotExceedMaxSize, operation skipped");
        } finally {
            if (acquired) {
                queueLock.unlock();
            }
        }
    }

    @InternalApi
    public void setBatchSelector(BatchSizer<Event> selector) {
        batchSelector = selector;
    }

    /**
     * Applies the disk backup flag, the queue size limits and the batch size limits from the configuration.
     */
    @Override
    public void applyConfiguration(Configuration configuration) {
        // Defaults to enabled when the configuration has no value.
        diskBackupEnabled = configuration.getValue("diskBackup", Boolean.TRUE);
        // Limits are configured in KB; the default 1500 gives 1,536,000 and the default 200 gives
        // 204,800.
        maxQueueSize = configuration.getValue(MAX_DATA_SIZE_KB_KEY, 1500) * 1024;
        maxStoreActionSize = configuration.getValue(MAX_STORE_ACTION_SIZE_KB_KEY, 200) * 1024;
        // This limit is taken as bytes, with no KB conversion; a missing key gives 424288.
        int maxEventsBatchSize = configuration.hasKey(EVENTS_BATCH_SIZE_LIMIT_KEY) ? configuration.getValue(EVENTS_BATCH_SIZE_LIMIT_KEY, 424288) : 424288;
        // The selectors are rebuilt after the sizes are set, because they capture the limit at
        // creation time.
        batchSelector = EventProcessorFactory.create(maxEventsBatchSize);
        storeSelector = EventProcessorFactory.create(maxStoreActionSize);

    }

    public abstract void dispatchCrashEvents(List<Event> actionsBulk, EventData crashEventInfo, boolean shouldAddPendingEvent);

    /**
     * Sends all queued and stored events to the dispatcher. When dispatching fails the events are
     * resubmitted to the queue.
     */
    @Override
    public boolean flushEvents(String key, Glassbox.ActionCallback actionCallback){
        try {
            List<Event> events = getAllEvents(key);
            // getAllEvents returns null both on lock timeout and on an exception while collecting.
            if (events == null /*events queue is busy*/) {
                if (actionCallback != null) actionCallback.onFailure(new GlassboxRecordingException("Processing other events.."));
                return false;
            }

            if (events.isEmpty()) {
                if (actionCallback != null) actionCallback.onSuccess();
                return true;
            }

            dumpEvents(events);
            // Dispatches every collected event in one request on the calling thread, without
            // taking queueLock.
            ServiceResult result = eventDispatcher.dispatch(new EventsRequest(0, events), uploadContext, batchSelector);
            if (!result.isSuccess()) {
                LOG.log('e', "Flush event failed, about to resubmit events to queue");
                //dispatcher failed to send events, reinsert events to the queue
                submitEvents(events);
                if (eventsQueue.getSize() > maxQueueSize) {
                    LOG.log('w'
                            ,"After failed flush events events queue size is %d which is greater then %d. about to handle queue size capacity restrictions"
                            , eventsQueue.getSize(), maxQueueSize);
                    checkQueueNotExceedMaxSize(storeSelector);
                }
            }

            if (result.isSuccess()) {
                if (actionCallback != null) actionCallback.onSuccess();
                return true;
            }
            if (actionCallback != null)
                actionCallback.onFailure(new GlassboxRecordingException(result.getErrorMessage()));
            return false;
        } catch (Exception e) {
            if (actionCallback != null) actionCallback.onFailure(e);
            return false;
        }
    }

    @Override
    public void flushEventsAsync(String key, Glassbox.ActionCallback actionCallback) {
        try {
            // Runs flushEvents on the scheduler with zero delay; only a scheduling failure reaches
            // the callback from this thread.
            asyncExecutor.schedule(() -> flushEvents(key, actionCallback), TaskScheduler.TaskType.FlushEvents, false, 0L);
        } catch (SchedulingException e) {
            actionCallback.onFailure(e);
        }
    }

    public final List<Event> getAllEvents(String key) {

        ArrayList<Event> events = new ArrayList<>();
        boolean acquired = false;
        try {
            acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
            if (!acquired) {
                return null;
            }
            eventsStore.addEvents(pendingInfos);
            buildAndSubmitEvents(pendingInfos);
            pendingInfos.clear();
            events.addAll(eventsQueue.selectEvents(defaultSelector));
            // Integer.MAX_VALUE asks for every stored event under the key.
            Collection<Event> dbEvents = loadEvents(key, Integer.MAX_VALUE);
            if (dbEvents != null) events.addAll(dbEvents);
            return events;
        } catch (Exception e) {
            LOG.log('w', "failed acquiring for method getAllEvents - queue exceed max size, operation skipped");
            return null;
        } finally {
            if (acquired) {
                queueLock.unlock();
            }
        }
    }

    /**
     * Attributes are attached only when there are between 1 and 9 of them. The map is cleared in
     * every case, so 10 or more are dropped, and each set applies to at most one event.
     */
    public final void attachAttributes(EventData eventInfo) {
        try{
            if (!attributes.isEmpty() && attributes.size() < 10){
                eventInfo.addAttributes(attributes);
            }
        }
        finally {
            attributes.clear();
        }
    }

    @Override
    public void addAttribute(String key, Object value) {
        attributes.put(key,value);
    }

    @Override
    public void onApplicationTerminate(EventData eventInfo){
        boolean acquired = false;
        try {
            acquired = queueLock.tryLock(LOCK_TIMEOUT_SECONDS, lockTimeUnit);
            if (!acquired) {
                LOG.log('d', "Stop onApplicationTerminate for crash event info=%s",eventInfo);
                return;
            }
            //persist pendingInfos deltas
            persistPendingEvents();
            LOG.log('d',"On onApplicationTerminate crashEventInfo=%s eventsQueue=%s, currentCache=%s", eventInfo, eventsQueue, currentCache);
            // Captured before selecting the batch and passed as shouldAddPendingEvent; it is false
            // only when the queue was empty.
            boolean queueWasEmpty = eventsQueue.isEmpty();
            List<Event> actionsBulk = eventsQueue.selectEvents(batchSelector);
            actionsBulk.addAll(currentCache);
            dispatchCrashEvents(actionsBulk, eventInfo, !queueWasEmpty);
        } catch (InterruptedException e) {
            LOG.log('w', "failed acquiring for method updateResultForDispatch, operation skipped, currentCache will be cleaned");
        } finally {
            if (acquired) {
                queueLock.unlock();
            }
        }
    }

    /**
     * Only computes statistics when debug logging is on. For example, two ProcessedEvents with
     * batch counts 3 and 0 give batchedEvents 1 and preBatchEventsNum 4 (3+1). singularEvents is
     * the list size minus 1, and the size divides bytes by 1000.
     */
    public final void dumpEvents(List<Event> events) {
        if (LOG.isDebugEnabled()) {
            int batchStoredEventsNum = 0;   // number of stored events that contain pre events gluing
            int preBatchEventsNum = 0;      // number of pre events that were glued
            int softwareEventsNum = 0;      // number of single stored events
            int totalSize = 0;
            int encryptedEventsNum = 0;
            for (Event grpEvent : events) {
                totalSize += grpEvent.getByteSize();
                if (grpEvent instanceof ProcessedEvent /*storable event*/) {
                    boolean encrypted = ((ProcessedEvent)grpEvent).isEncrypted();
                    encryptedEventsNum += encrypted ? 1 : 0;
                    int preBatch = ((ProcessedEvent) grpEvent).getBatchCount();
                    if (preBatch > 0) {
                        ++batchStoredEventsNum;
                        preBatchEventsNum += preBatch;
                    } else {
                        ++preBatchEventsNum;
                    }
                }

            }
            softwareEventsNum = events.size() - batchStoredEventsNum;
            LOG.log('d', "FLUSH_EVENTS events total num: " + events.size() +
                    ", size: " + totalSize / 1000 + " Kb" +
                    ", preBatchEventsNum: " + preBatchEventsNum +
                    ", batchedEvents: " + batchStoredEventsNum +
                    ", singularEvents: " + softwareEventsNum +
                    ", encryptedEvents: " + encryptedEventsNum);
        }
    }

    @InternalApi
    public void setMaxQueueSize(int newSize) {
        maxQueueSize = newSize;
    }
}
