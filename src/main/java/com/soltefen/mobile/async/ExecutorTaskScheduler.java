/*
 * Schedules background work on a ScheduledThreadPoolExecutor of three threads and tracks it by
 * TaskType in three EnumMaps: one-shot futures in taskFutures, fixed-delay repeating tasks as
 * TaskWrapper records in taskWrappers, and bounded batches per TaskGroup in groupFutures. The four
 * delayed-task overloads all lead into scheduleTaskFull, which refuses a new task while one of the
 * same type is still pending, unless it is told to cancel or discard that task. Lifecycle
 * callbacks make bulk changes: agent stop and work completion cancel tasks according to their
 * sdkCritical flag, while suspend and resume cancel non-resumable repeating tasks and later
 * rebuild them from their stored delays. Only the two group methods are synchronized.
 */
package com.soltefen.mobile.async;

import com.soltefen.mobile.exceptions.AsyncScheduleException;
import com.soltefen.mobile.lifecycle.LifecycleEvents;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicInteger;

public class ExecutorTaskScheduler implements TaskScheduler, LifecycleEvents.AppStateListener,
        LifecycleEvents.AgentStateListener, Closeable{

    /**
     * The default constructor uses this as the core thread count, and the other constructor also
     * sets it as the maximum pool size.
     */
    public static final int POOL_SIZE = 3;
    /**
     * This sentinel makes the wait methods call the unbounded get() instead of get(timeout,
     * SECONDS).
     */
    public static final long NO_TIMEOUT = -1;
    public static final Logger logger = LogFactory.getLogger(ExecutorTaskScheduler.class);

    /**
     * Holds at most one one-shot future per type. An entry stays after its task finishes until it
     * is discarded, cancelled or awaited through awaitFuture, and isScheduled counts it while it
     * is there.
     */
    public final Map<TaskType,ScheduledFuture<?>> taskFutures;

    /**
     * Each list holds at most the group's capacity (20 for Payload). Done futures are removed only
     * when scheduleInGroup next runs for that group.
     */
    public final Map<TaskGroup, List<ScheduledFuture<?>>> groupFutures;

    /**
     * A wrapper keeps the task with its initial delay and period so that resumeTask can schedule
     * it again. A suspended wrapper stays here with a cancelled future.
     */
    public final Map<TaskType,TaskWrapper> taskWrappers;

    public final ScheduledExecutorService executor;

    public ExecutorTaskScheduler(){
        this(new ScheduledThreadPoolExecutor(POOL_SIZE,new AgentThreadFactory()));
    }

    public ExecutorTaskScheduler(ScheduledThreadPoolExecutor pool) {
        pool.setMaximumPoolSize(POOL_SIZE);
        executor = pool;
        taskFutures = new EnumMap<TaskType, ScheduledFuture<?>>(TaskType.class);
        groupFutures = new EnumMap<TaskGroup, List<ScheduledFuture<?>>>(TaskGroup.class);
        taskWrappers = new EnumMap<TaskType, TaskWrapper>(TaskType.class);
    }

    @Override
    public <V> Future<V> submitCallable(Callable<V> callable, TaskType type) throws AsyncScheduleException {
        // With force false, a still-pending future of the same type throws AsyncScheduleException;
        // a finished one is just dropped. The new callable then runs at once.
        discardTask(type,false);
        ScheduledFuture<V> future = executor.schedule(callable, 0, TimeUnit.MILLISECONDS);
        taskFutures.put(type,future);
        return future;
    }

    @Override
    public synchronized void scheduleInGroup(Runnable task, TaskGroup taskGroup, long delay, TimeUnit unit) throws AsyncScheduleException {
        List<ScheduledFuture<?>> futures = groupFutures.get(taskGroup);
        if(futures == null){
            futures = new ArrayList<ScheduledFuture<?>>(taskGroup.capacity);
        }
        // Remove done tasks.
        for(Iterator<ScheduledFuture<?>> iterator = futures.iterator(); iterator.hasNext(); ){
            if(iterator.next().isDone()){
                iterator.remove();
            }
        }
        // This method is the only place that adds to the list, and it never grows the list past
        // capacity, so equality is the full condition.
        if(futures.size() == taskGroup.capacity){
            throw new AsyncScheduleException(taskGroup);
        }
        futures.add(executor.schedule(task,delay,unit));
        // The put is needed when the list was created above; for an existing list it stores the
        // same object again.
        groupFutures.put(taskGroup,futures);
    }

    @Override
    public void scheduleTaskWithDelay(Runnable task, TaskType type, boolean cancelExisting, long delay) throws AsyncScheduleException {
        // The delay is in milliseconds, and the call does not wait for the task.
        scheduleTaskWithTimeout(task, type, cancelExisting, delay,false,TimeUnit.MILLISECONDS, NO_TIMEOUT);
    }
    @Override
    public void scheduleTaskReplacing(Runnable task, TaskType type, boolean cancelExisting, long delay, boolean waitUntilFinished) throws AsyncScheduleException {
        scheduleTaskUnit(task, type, cancelExisting, delay, waitUntilFinished, TimeUnit.MILLISECONDS);
    }

    @Override
    public void scheduleTaskUnit(Runnable task, TaskType type, boolean cancelExisting, long delay, boolean waitUntilFinished, TimeUnit unit) throws AsyncScheduleException {
        scheduleTaskWithTimeout(task,type,cancelExisting,delay,waitUntilFinished,unit,NO_TIMEOUT);
    }

    @Override
    public void scheduleTaskWithTimeout(Runnable task, TaskType type, boolean cancelExisting, long delay, boolean awaitTaskOnFinish, TimeUnit unit, long timeout) throws AsyncScheduleException {
        // discardOperation is false here, so a pending task of the same type throws unless
        // cancelExisting is true.
        scheduleTaskFull(task, type, cancelExisting, false, delay, awaitTaskOnFinish, unit, timeout);
    }

    @Override
    public void scheduleTaskFull(Runnable task, TaskType type, boolean cancelExisting, boolean discardOperation, long delay, boolean awaitTaskOnFinish, TimeUnit unit, long timeout) throws AsyncScheduleException {
        // Cancelling first clears the type's one-shot future and its repeating wrapper, so the
        // discard check below finds nothing left to reject.
        if(cancelExisting){
            cancelTask(type);
        }
        // If the task is already scheduled but not executed
        discardTask(type,discardOperation);

        ScheduledFuture<?> schedule = executor.schedule(task, delay, unit);
        taskFutures.put(type, schedule);
        if (awaitTaskOnFinish) {
            // The caller blocks for timeout seconds whatever the delay unit is, and awaitFuture
            // removes the map entry afterwards.
            awaitFuture(type,schedule,timeout);
        }
    }

    @Override
    public boolean isScheduled(TaskType serviceStart) {
        // Any entry counts, even one whose task has already finished.
        if(taskFutures.containsKey(serviceStart)){
            return true;
        }
        // Check if scheduled but not running or suspended
        final TaskWrapper scheduledTask = taskWrappers.get(serviceStart);
        if(scheduledTask != null){
            // A repeating task counts as scheduled until it is suspended. A wrapper removed by
            // cancelTask is no longer found here.
            return  !scheduledTask.isSuspended();
        }
        return false;
    }

    @Override
    public void cancelTask(TaskType taskType) {
        ScheduledFuture<?> future = taskFutures.get(taskType);
        if(future != null){
            if(!future.isDone()){
                logger.log('d', "Removing running task %s", taskType);
                // cancel(false) lets an already running task finish. The entry below is removed
                // either way.
                future.cancel(false);
            }
            taskFutures.remove(taskType);
        }
        // Remove repeated tasks
        TaskWrapper taskWrapper = taskWrappers.get(taskType);
        if(taskWrapper != null){
            logger.log('d', "Removing repeatable task %s", taskType);
            // The wrapper is cancelled and also removed, so resumeTasks can never bring it back.
            taskWrapper.cancel();
            taskWrappers.remove(taskType);
        }
    }

    @Override
    public void awaitTasks(TaskType... types) {
        awaitTasksWithTimeout(NO_TIMEOUT,types);
    }


    @Override
    public void awaitTasksWithTimeout(long timeout,TaskType... types) {
        try {
            for(TaskType type : types){
                Future<?> future = taskFutures.get(type);
                if(future != null){
                    if(timeout != NO_TIMEOUT){
                        // The timeout is in seconds and applies to each type separately.
                        future.get(timeout, TimeUnit.SECONDS);
                    }else{
                        future.get();
                    }
                }
            }
        } catch (InterruptedException | ExecutionException | TimeoutException e) {
            logger.log('e',"Exception when waiting for task to complete",e);
        }
    }

    @Override
    public void scheduleTask(Runnable task, TaskType type) {
        // The returned future is not tracked. On a pool thread, the wrapper waits for any pending
        // one-shot future of the same type to finish, then runs the task, and that pool thread
        // stays busy while it waits.
        executor.schedule(() -> cancelAndRun(type, task), 0, TimeUnit.MILLISECONDS);
    }

    public static Logger getLogger() {
        return logger;
    }

    public final void discardTask(TaskType type,boolean force) throws AsyncScheduleException {
        ScheduledFuture<?> future = taskFutures.get(type);
        if(future == null){
            return;
        }
        // force lets a caller drop the reference to a still-pending future without cancelling it.
        if(!future.isDone() && !force){
            throw new AsyncScheduleException(type);
        }
        taskFutures.remove(type);
    }

    public final void awaitFuture(TaskType type,Future<?> future,long timeout) {
        try {
            if(timeout != NO_TIMEOUT){
                future.get(timeout, TimeUnit.SECONDS);
            }else{
                future.get();
            }
        } catch (TimeoutException | InterruptedException | ExecutionException e) {
            // A timeout is logged like a failure, and the task keeps running.
            logger.log('s',"Wait for task %s to complete failed due to exception",e,type.name());
        } finally {
            // The entry is removed even after a timeout, so a new task of this type can be
            // scheduled while the old one may still run.
            taskFutures.remove(type);
        }
    }

    @Override
    public void close() {
        // Under the executor's default shutdown policies, delayed one-shot tasks already queued
        // still run while periodic ones are dropped, unless an injected pool changed these
        // policies.
        executor.shutdown();
    }

    @Override
    public void onContextChanged(com.soltefen.mobile.context.ContextProvider changedContextProvider) {
        // do nothing.
    }

    @Override
    public void scheduleFixedDelay(Runnable task, ExecutorTaskScheduler.TaskType type, long initialDelay, long period) throws AsyncScheduleException {
        // An existing live repeating task of this type makes ensureTaskFinished throw.
        scheduleFixedDelayReplacing(task, type, initialDelay, period, false);
    }

    @Override
    public void scheduleFixedDelayReplacing(Runnable task, TaskType type, long initialDelay, long period, boolean cancelExisting) throws AsyncScheduleException {
        if (cancelExisting) {
            TaskWrapper taskWrapper = taskWrappers.remove(type);
            if (taskWrapper != null) {
                // Unlike cancelTask, this cancels with interrupt set to true, so a run in progress
                // is interrupted.
                taskWrapper.future.cancel(true);
            }
        }
        // A live repeating task of the same type throws; a finished or suspended wrapper is
        // dropped.
        ensureTaskFinished(type);
        // The period is counted from the end of one run to the start of the next, both in
        // milliseconds.
        ScheduledFuture<?> future = executor.scheduleWithFixedDelay(task, initialDelay, period, TimeUnit.MILLISECONDS);
        taskWrappers.put(type,new TaskWrapper(task, future, initialDelay, period));
    }

    public final void cancelAndRun(TaskType type, Runnable task) {
        Future<?> future = taskFutures.get(type);
        // A cancelled future counts as done, so this wait is skipped for it.
        if(future != null && !future.isDone()){
            try {
                future.get();
            } catch (InterruptedException | ExecutionException e) {
                // Interruption or failure of the earlier task is logged, and the new task still
                // runs.
                logger.log('s',"Wait for task %s to complete failed due to exception",e,type.name());
            }
        }
        task.run();
    }

    public final void ensureTaskFinished(TaskType type) throws AsyncScheduleException {
        // Ensure no repeatable task with the name exists
        TaskWrapper taskWrapper = taskWrappers.get(type);
        if(taskWrapper == null){
            return;
        }
        // This checks the future rather than the suspended flag, so a suspended wrapper, whose
        // future was cancelled, is replaced here.
        if(!taskWrapper.getFuture().isDone()){
            throw new AsyncScheduleException(type);
        }else{
            taskWrappers.remove(type);
            return;
        }

    }

    /**
     * Names each thread with a per-factory pool number and a per-thread counter, and makes each
     * thread non-daemon with normal priority.
     */
    public static class AgentThreadFactory implements ThreadFactory{

        /**
         * This counter is static and shared by all factories, so the first factory uses pool-1 and
         * the second pool-2.
         */
        private static final AtomicInteger poolCounter = new AtomicInteger(1);

        public final AtomicInteger threadCounter = new AtomicInteger(1);

        public final String namePrefix;

        public final ThreadGroup threadGroup;

        public AgentThreadFactory(){
            SecurityManager securityManager = System.getSecurityManager();
            // Threads join the security manager's group when one is installed, and otherwise the
            // group of the thread that builds the factory.
            threadGroup = securityManager != null ? securityManager.getThreadGroup() : Thread.currentThread().getThreadGroup();
            namePrefix = "Glassbox Thread : pool-" + poolCounter.getAndIncrement() + "-thread-";
        }

        @Override
        public Thread newThread(Runnable r) {
            // For example, the second thread of the first pool is named "Glassbox Thread :
            // pool-1-thread-2 Runnable ID : -" followed by the runnable's toString and "-".
            String name = namePrefix + threadCounter.getAndIncrement() + " Runnable ID : -"+ (r != null ? r.toString() : "NULL") +"-";
            // A stack size of 0 leaves the choice to the VM.
            Thread thread = new Thread(threadGroup, r, name,0L);
            // New threads inherit daemon status and priority from the creating thread, so both are
            // reset here.
            if(thread.isDaemon()){
                thread.setDaemon(false);
            }
            if(thread.getPriority() != Thread.NORM_PRIORITY){
                thread.setPriority(Thread.NORM_PRIORITY);
            }
            getLogger().log('i', "Constructing thread %s",name);
            return thread;
        }
    }

    @Override
    public void onAgentStopped() {
       logger.log('i',"On agent stopped. stopping all tasks which are not sdk critical");
        // Types with sdkCritical set (Service, LoadConfig and LooperTimer) keep running, but every
        // bounded group is still cancelled.
        cancelAllTasks(false);
    }

    @Override
    public void onWorkCompleted() {
        logger.log('i',"On worked completed. stopping all tasks");
        // Cancels every type, including the sdkCritical ones, as well as every group.
        cancelAllTasks(true);
    }

    @Override
    public void suspendBackgroundTasks(Object what) {
        logger.log('i', "On application enter foreground, suspending needed tasks");
       // Only repeating tasks of non-resumable types are cancelled here. Their wrappers stay in
       // the map for resumeTasks, while one-shot futures and resumable types are not touched.
       for(TaskType type : taskWrappers.keySet()){
           if (!type.resumable) {
               logger.log('d', "Suspending task %s", type);
               suspendTask(type);
           }
       }
    }

    @Override
    public void resumeTasks(Object what) {
        // Each non-resumable wrapper whose future is done (e.g. suspended) is rescheduled with its
        // stored task, initial delay and period. A failure for one type is logged and the rest
        // still resume.
        for (TaskType type : TaskType.values()) {
            // A wrapper that cancelTask cancelled is already gone from the map, so only suspended
            // or otherwise finished wrappers reach resumeTask.
            if(!type.resumable && taskWrappers.containsKey(type) && taskWrappers.get(type).getFuture().isDone()){
                logger.log('d', "resuming task %s", type);
                try {
                    resumeTask(type);
                } catch (Exception e) {
                    logger.log('e',"Could not resume task %s after application entered foreground",type);
                }
            }
        }
    }

    /**
     * Unlike cancelTask, this keeps the wrapper in the map, and its suspended flag makes
     * isScheduled return false.
     */
    public final void suspendTask(TaskType type) {
        final TaskWrapper taskWrapper = taskWrappers.get(type);
        if (taskWrapper != null) {
            taskWrapper.cancel();
        }
    }

    public final void resumeTask(TaskType type) throws AsyncScheduleException {
        // Removing the wrapper first means ensureTaskFinished inside scheduleFixedDelay finds
        // nothing. The replacement wrapper has a new future and is not suspended.
        TaskWrapper taskWrapper = taskWrappers.remove(type);
        if (taskWrapper == null) {
            logger.log('e', "No wrapper object with token %s", type);
            // A missing wrapper raises NullPointerException instead of AsyncScheduleException, and
            // resumeTasks catches and logs it.
            throw new NullPointerException("No wrapper object for key " + type);
        }else {
            scheduleFixedDelay(taskWrapper.getTask(), type, taskWrapper.getInitialDelay(), taskWrapper.getPeriod());
        }
    }

    /**
     * Discard tasks which must not be running when the agent is not running.
     */
    public void cancelAllTasks(boolean sdkCriticalTasks) {
        for(TaskType type : TaskType.values()){
            // With sdkCriticalTasks false, Service, LoadConfig and LooperTimer are skipped. With
            // true, all twelve types are cancelled.
            if (type.sdkCritical && !sdkCriticalTasks) {
                logger.log('d', "ignoring task %s as it's critical to the sdk operation", type);
                continue;
            }
            cancelTask(type);
        }
        // Groups are cancelled whatever the flag is.
        cancelBoundedTasks();
    }

    /**
     * It is synchronized like scheduleInGroup, so that a group list is not changed by both methods
     * at the same time.
     */
    public final synchronized void cancelBoundedTasks() {
        for (TaskGroup group : TaskGroup.values()) {
            List<ScheduledFuture<?>> futures = groupFutures.get(group);
            if (futures != null) {
                logger.log('d', "Removing bounded tasks %s", group);
                for (ScheduledFuture<?> f : futures) {
                    // Running group tasks finish; only the ones not yet started are prevented.
                    f.cancel(false);
                }
                groupFutures.remove(group);
            }
        }
    }

    /**
     * Records a repeating task with its future and timing so that it can be cancelled, then
     * rescheduled with the same delays.
     */
    public static class TaskWrapper{
        /**
         * Only cancel sets this, and nothing resets it. Resuming builds a new wrapper instead.
         */
        public boolean suspended = false;
        public final Runnable task;
        public final long initialDelay;
        public final long period;
        public final ScheduledFuture<?> future;

        public TaskWrapper(Runnable task,ScheduledFuture<?> future,long initialDelay,long period ){
            this.task = task;
            this.initialDelay = initialDelay;
            this.period = period;
            this.future = future;
        }

        public static ScheduledFuture futureOf(ExecutorTaskScheduler.TaskWrapper taskWrapper) {
            return taskWrapper.future;
        }

        public long getInitialDelay() {
            return initialDelay;
        }

        public long getPeriod() {
            return period;
        }

        public Runnable getTask() {
            return task;
        }

        public ScheduledFuture<?> getFuture() {
            return future;
        }

        public boolean isSuspended() {
            return suspended;
        }

        public void cancel(){
            // cancelTask and suspendTask both use this. It does not interrupt a run in progress.
            future.cancel(false);
            suspended = true;
        }

    }
}
