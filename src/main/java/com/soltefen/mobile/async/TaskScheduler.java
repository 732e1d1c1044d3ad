package com.soltefen.mobile.async;

import com.soltefen.mobile.exceptions.AsyncScheduleException;

import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * Tasks are tracked per TaskType, with one current one-shot task per type. Scheduling a type whose
 * task is still unfinished throws AsyncScheduleException unless that task is cancelled or
 * discarded first.
 */
public interface TaskScheduler {

    /**
     * Submit a job which can return a result without specifying a timeout for the operation.
     * @param callable A callable task
     * @return A future for retrieving the result of the job.
     */
    <V> Future<V> submitCallable(Callable<V> callable, TaskType type) throws AsyncScheduleException;

    /**
     * Schedules a task in a specific task group.
     * @param task The task to execute
     * @param taskGroup The group to which add this task.
     * @param delay The delay to wait before task is executed
     * @param unit The time unit of the delay
     * @throws AsyncScheduleException If the task group is full.
     * @see TaskGroup to add your task group.
     */
    void scheduleInGroup(Runnable task, TaskGroup taskGroup, long delay, TimeUnit unit) throws AsyncScheduleException;

    /**
     * Awaits the completion of the tasks specified.
     * @param types The tasks to wait for.
     */
    void awaitTasks(TaskType... types);

    /**
     * Awaits the completion of the tasks specified.
     */
    void awaitTasksWithTimeout(long timeout,TaskType... types);

    /**
     * Schedules a task.
     * @param task The task to execute.
     * @param type The tasks to attach the runnable to.
     */
    void scheduleTask(Runnable task, TaskType type) throws AsyncScheduleException;

    /**
     * Schedules a task to run on a fixed delay.
     * @param task The task to execute.
     * @param type The tasks to attach the runnable to.
     * @throws AsyncScheduleException if task is already running.
     */
    void scheduleFixedDelay(Runnable task, TaskType type,long initialDelay,long period) throws AsyncScheduleException;

    /**
     * Schedules a task to run on a fixed delay, the task can be overriden by setting the cancelExisting to true.
     * @param task The task to execute.
     * @param type The tasks to attach the runnable to.
     * @throws AsyncScheduleException if task is already running.
     */
    void scheduleFixedDelayReplacing(Runnable task, TaskType type,long initialDelay,long period,boolean cancelExisting) throws AsyncScheduleException;


    /**
     * Schedule a task with a delay
     * @param task The task to execute
     * @param type The tasks to attach the runnable to.
     * @param cancelExisting Whether to cancel the existing task
     * @param delay In millis.
     * @throws AsyncScheduleException Exception is thrown if task can not be scheduled.
     */
    void scheduleTaskWithDelay(Runnable task, TaskType type, boolean cancelExisting, long delay) throws AsyncScheduleException;

    /**
     * Schedule a task which will override the existing running task with the same {@code type}.
     * @param task The task to execute
     * @param type The tasks to attach the runnable to.
     * @param cancelExisting Wether to cancel the existing task
     * @param delay The delay before executing the runnable
     * @param waitUntilFinished Will wait until the task completes.
     * @throws AsyncScheduleException Exception is thrown if task can not be scheduled.
     */
    void scheduleTaskReplacing(Runnable task, TaskType type, boolean cancelExisting, long delay, boolean waitUntilFinished) throws AsyncScheduleException;

    /**
     * Schedule a task with a delay in the given time unit.
     * @param task The task to execute
     * @param type The tasks to attach the runnable to.
     * @param cancelExisting Whether to cancel the existing task
     * @param delay The delay before executing the runnable
     * @param waitUntilFinished Will wait until the task completes.
     * @param unit The time unit of the delay
     * @throws AsyncScheduleException Exception is thrown if task can not be scheduled.
     */
    void scheduleTaskUnit(Runnable task, TaskType type, boolean cancelExisting, long delay, boolean waitUntilFinished, TimeUnit unit) throws AsyncScheduleException;

    /**
     * Schedules a task with timeout on finish. Waits for finish if necessary a maximum of timeout seconds.
     * @param task The task to execute
     * @param type The tasks to attach the runnable to.
     * @param cancelExisting Whether to cancel the existing task
     * @param waitUntilFinished Will wait for the task until it is completed
     * @param timeout In seconds. -1 means no timeout.
     * @throws AsyncScheduleException Exception is thrown if task can not be scheduled.
     */
    void scheduleTaskWithTimeout(Runnable task, TaskType type, boolean cancelExisting, long delay, boolean waitUntilFinished,TimeUnit unit,long timeout) throws AsyncScheduleException;

    /**
     * Schedules a task
     * @param task The task to be executed.
     * @param type The task type to group this task under.
     * @param cancelExisting Whether to cancel an existing task with the same {@code type}
     * @param waitUntilFinished Whether to wait for the task to complete.
     * @param delay  what is the delay to wait between {@code cancelExisting} and current task execution
     * @param unit  the time unit of the delay parameters
     * @param timeout  passed timeout for waiting for current task execution after delay.
     * @throws AsyncScheduleException if could not schedule the task.
     */
    void scheduleTaskFull(Runnable task, TaskType type,boolean cancelExisting,boolean forceDiscard, long delay, boolean waitUntilFinished, TimeUnit unit,long timeout) throws AsyncScheduleException;

    /**
     * Also true for a repeating task of this type that has not been suspended, even when no
     * one-shot task is pending.
     */
    boolean isScheduled(TaskType serviceStart);

    /**
     * Cancelling a type with nothing scheduled does nothing. Both its one-shot task and its
     * repeating task are removed.
     */
    void cancelTask(TaskType taskType);

    /**
     * Capacity is how many unfinished tasks one group may hold. With Payload at 20, the 21st call
     * to scheduleInGroup throws while the first 20 are still pending.
     */
    enum TaskGroup{
        Payload(20);

        /**
         * Read on every scheduleInGroup call, so a changed value applies to later calls.
         */
        public int capacity;

        TaskGroup(int capacity){
            this.capacity = capacity;
        }

        /**
         * Listed by hand, so a new constant must also be added here.
         */
        public static TaskGroup[] all() {
            return new TaskGroup[]{Payload};
        }

    }

    /**
     * suspendBackgroundTasks leaves the repeating tasks of resumable types running. It suspends
     * the others, and resumeTasks reschedules them. sdkCritical types survive onAgentStopped and
     * are cancelled only by onWorkCompleted.
     */
    enum TaskType{
        Service(true,true),
        Event(false),
        Activity(false),
        StartScreen(false),
        Fragment(false),
        Popup(false),
        Custom(true),
        ProfileCpu(false),
        ProfileMemory(false),
        FlushEvents(true),
        LoadConfig(true,true),
        LooperTimer(true,true);

        public boolean resumable;
        public boolean sdkCritical;

        /**
         * Same order as the declarations; keep it in step when a type is added.
         */
        public static TaskType[] all() {
            return new TaskType[]{Service, Event, Activity, StartScreen, Fragment,Popup,Custom,ProfileCpu,ProfileMemory,FlushEvents,LoadConfig,
                    LooperTimer
            };
        }

        /**
         * Types built with one flag are never sdk critical.
         */
        TaskType(boolean resumable) {
            this.resumable = resumable;
            this.sdkCritical  = false;
        }
        TaskType(boolean resumable,boolean sdkCritical) {
            this.resumable = resumable;
            this.sdkCritical = sdkCritical;
        }
    }

}
