/*
 * Periodically drains an event queue into a service processor and reports the processor's outcome
 * back to the queue. A configuration update chooses the upload mode and the interval, then
 * schedules this runnable on the task scheduler. Each run first checks that the processor and the
 * configuration state are idle. It then hands the pending events over and tells listeners when
 * nothing was pending. The processor answers through onResponse or onError, and both report
 * completion to the queue. uploadMode, periodMs and lastRunTime are plain fields shared by the
 * configuration callback, scheduling and the runs.
 */
package com.soltefen.mobile.service;

import android.util.Pair;

import com.soltefen.mobile.async.TaskScheduler;
import com.soltefen.mobile.event.EventQueue;
import com.soltefen.mobile.exceptions.AsyncScheduleException;
import com.soltefen.mobile.lifecycle.FeatureFlag;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.configuration.Configuration2;
import com.soltefen.mobile.service.configuration.ConfigurationListener;
import com.soltefen.mobile.service.configuration.ConfigurationManager;
import com.soltefen.mobile.utils.InternalApi;

import java.util.Collection;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatchTask implements ConfigurationListener,
                                    Runnable,
                                    CMSButtonMDTOAdapter.ResponseListener {

    public static final Logger logger = LogFactory.getLogger(EventDispatchTask.class);

    public final EventQueue eventQueue;
    public final CMSButtonMDTOAdapter serviceProcessor;
    public final ActionCardTypeAdapter configurationState;
    public final TaskScheduler taskScheduler;
    public final ConfigurationManager configManager;
    public final long initialDelayMs;
    /**
     * 0 dispatches plain event lists and 1 dispatches them together with the id the queue pairs
     * with them. The value is set again on each accepted configuration update from the uploadByIds
     * feature flag.
     */
    public int uploadMode = 0;
    /**
     * Copy-on-write, so run can iterate the listeners while addListener adds one from another
     * thread.
     */
    public final Collection<DispatchListener> listeners = new CopyOnWriteArrayList<>();

    public static final String DURATION_KEY = "duration";
    public static final String SIZE_KEY = "size";

    public int lastCount;
    /**
     * Start time of the previous run, used only in the elapsed-time log line.
     */
    public long lastRunTime;
    public long periodMs;


    public EventDispatchTask(TaskScheduler taskScheduler, EventQueue eventQueue, CMSButtonMDTOAdapter serviceProcessor,
                      ActionCardTypeAdapter configurationState, ConfigurationManager configManager) {
        // Defaults: the first run comes after 4000 ms, then one every 10000 ms until a
        // configuration update resets the period.
        this(taskScheduler, eventQueue, serviceProcessor, configurationState, configManager, 4000L, 10000L);
    }

    @InternalApi
    public EventDispatchTask(TaskScheduler taskScheduler, EventQueue eventQueue,
                      CMSButtonMDTOAdapter serviceProcessor, ActionCardTypeAdapter configurationState,
                      ConfigurationManager configManager, long initialDelayMs, long delayPeriod) {
        this.eventQueue   = eventQueue;
        this.serviceProcessor = serviceProcessor;
        this.configurationState = configurationState;
        this.taskScheduler = taskScheduler;
        this.configManager=configManager;
        this.initialDelayMs = initialDelayMs;
        this.periodMs = delayPeriod;
    }

    @Override
    public Collection<Integer> getRequiredConfigKeys() {
        return Configuration2.DEFAULT_KEYS;
    }

    @Override
    public void onConfigurationUpdated(Configuration2 conf) {
        boolean monitorSession = conf.getValue("monitorSession", Boolean.FALSE);
        // A session excluded from monitoring leaves the mode and interval unchanged and never
        // schedules the task.
        if (!monitorSession) {
            logger.log('i', "Reporting thread won't start as session is excluded from monitoring");
            return;
        }
        if(configManager.isFeatureEnabled(FeatureFlag.uploadByIds)){
            uploadMode=1;
        }
        else{
            uploadMode=0;
        }
        // The interval defaults to 10 seconds, giving a period of 10000 ms. It must be set before
        // scheduling, because the scheduler receives the period value at that call.
        setIntervalSec(conf.getValue("reportEventIntervalSec", 10));
        scheduleDispatchTask();
    }

    public final void setIntervalSec(int intervalSec) {
        // Example: 10 gives 10000 ms. Changing it after scheduleDispatchTask has no effect until
        // the task is scheduled again, since the scheduler already holds the old long value.
        periodMs = intervalSec*1000;
    }

    @Override
    public void run() {
        long startTime = System.currentTimeMillis();
        logger.log('d', "Starting task, time since last time %d", (startTime - lastRunTime));
        // Each guard skips only this tick; the scheduler calls run again on the next period.
        try {
            if (!serviceProcessor.isInitialized()) {
                logger.log('d', "task suspended as Service is still initializing!");
                return;
            }
            if(configurationState.isProcessing()){
                logger.log('d', "task suspended as service Configuration is processing");
                return;
            }
            if(serviceProcessor.isProcessing(uploadMode)){
                logger.log('d',"task suspended as service processing another 1");
                return;
            }

            // The events are handed over inside this call, so a positive count only adds a log
            // line here.
            int queueCount = dispatchPendingEvents();
            if (queueCount>0) {
                logger.log('d', "starting service");
            }
            else if (!listeners.isEmpty()) {
                for (DispatchListener listener : listeners) {
                    listener.onQueueEmpty();
                }
            }
        } catch (Exception exp) {
            logger.log('e', "Dispatch Task failed with exception %s", exp.getMessage());
        } finally {
            // Set in finally so that skipped and failed runs also update the timestamp.
            lastRunTime = startTime;
        }
    }

    public final int dispatchPendingEvents(){
        // Returns the number of events handed to the processor, or 0 when there was nothing to
        // send.
        if(uploadMode == 0){
           List<String> eventsToDispatch = eventQueue.getEvents();
            if(eventsToDispatch == null){
                logger.log('w', "unexpected state : events to dispatch is null ");
                return 0;
            }
            if(eventsToDispatch.isEmpty()){
                logger.log('d', "No events in queue, aborting task.");
                return 0;
            }
            serviceProcessor.dispatch(eventsToDispatch, this);
            return eventsToDispatch.size();
        } else{
            Pair<String, List<String>> eventsToDispatch = eventQueue.getEventsWithId();
            // In id mode, an absent pair and an empty list are both treated as nothing to send.
            if(eventsToDispatch == null || eventsToDispatch.second.isEmpty()){
                logger.log('w', "unexpected state : events to dispatch is null");
                return 0;
            }
            logger.log('d', "starting service");
            serviceProcessor.dispatch(eventsToDispatch.second, eventsToDispatch.first, this);
            return eventsToDispatch.second.size();
        }
    }

    @Override
    public void onResponse(CMSButtonMDTOAdapter.ServiceResponse response) {
        try{
            // A missing or wrong-typed key lands in the catch below. In that case the queue is not
            // told that the dispatch finished.
            boolean result = response.getBoolean("result");
            logger.log('d', "Received response from service %b" ,result);

            int firstEvent = response.getInt("completedEvents");
            int time       = response.getInt(DURATION_KEY);
            int size       = response.getInt(SIZE_KEY);
            // The rate is integer division guarded against zero time. Size 5000 over time 2 gives
            // 2500; time 0 gives 0.
            int bps = time > 0 ? (size/time) : 0;
            eventQueue.onDispatchCompleted(result, firstEvent, bps);
        }
        catch (Exception exp){
            logger.log('e', "exception %s when reading bundle %s", exp.getMessage(), response.toString());
        }
    }

    @Override
    public void onError(Throwable t) {
        logger.log('e', "Could not start event dispatch task due to error %s", t.getMessage());
        // Reports a failed dispatch with zero completed events and a zero rate.
        eventQueue.onDispatchCompleted(false, 0, 0);
    }

    public final void scheduleDispatchTask(){
        logger.log('d',"scheduling Event Dispatch Task [ delay %d; period %d ]",
                                                    initialDelayMs, periodMs);
        try {
            // Reset so that the first run's elapsed-time log counts from the moment of scheduling.
            lastRunTime = System.currentTimeMillis();
            taskScheduler.schedule(this, TaskScheduler.TaskType.Service, initialDelayMs, periodMs);
        }
        catch (AsyncScheduleException taskFailureExp) {
            logger.log('w', "Failed starting task for task token %s", taskFailureExp, taskFailureExp.getTaskToken());
        }
    }

    public void stopDispatchTask() {
        // Cancels by task type, not by this instance.
        taskScheduler.cancel(TaskScheduler.TaskType.Service);
    }

    public void addListener(DispatchListener listener) {
        listeners.add(listener);
    }


    public interface DispatchListener {
        void onQueueEmpty();
    }
}
