// Stand-in for the Glassbox session-recording SDK's AsyncScheduleException (the SDK is not served by any registry).
package com.soltefen.mobile.exceptions;

import com.soltefen.mobile.async.TaskScheduler;

/** Thrown when a task can not be scheduled: its type is still pending or its group is full. */
public class AsyncScheduleException extends Exception {
    public AsyncScheduleException(TaskScheduler.TaskType type) {
        super("A task of type " + type + " is still scheduled");
    }

    public AsyncScheduleException(TaskScheduler.TaskGroup group) {
        super("Task group " + group + " is full (" + group.capacity + " tasks)");
    }
}
