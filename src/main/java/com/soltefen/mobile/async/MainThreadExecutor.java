package com.soltefen.mobile.async;

import com.soltefen.mobile.exceptions.SnapshotAbortedException;

/**
 * Used to execute jobs on the main UI Thread
 */
public interface MainThreadExecutor {

    /**
     * Releases a thread waiting on the current completion lock and rejects later executions until
     * resume() is called.
     */
    void abort();

    /**
     * Allow all tasks to be executed
     */
    void resume();

    /**
     * Executes job on main thread without waiting for its completion.
     */
    void execute(UiAction action);

    /**
     * Executes a task on the ui thread and waits until the task is completed, with no timeout.
     * @throws SnapshotAbortedException if the execution has been aborted.
     */
    void executeAndWait(UiAction action) throws SnapshotAbortedException;
    /**
     * Executes a task on the ui thread and waits until the task is completed, or timeout exceeds.
     * @throws SnapshotAbortedException if the execution has been aborted.
     */
    void executeWithTimeout(UiAction action, long timeoutMilliSeconds) throws SnapshotAbortedException;


    /**
     * Action which should be run on the ui thread
     */
    interface UiAction {

        /**
         * Runs the action and notifies the callback when it completes.
         */
        void runWithCallback(HandlerMainThreadExecutor.CompletionCallback completionCallback);

        /**
         * Called when waiting for the action to complete timed out.
         */
        void onTimeout();
    }

    /**
     * Lets the executor run an action directly instead of posting it when already on the main
     * thread.
     */
    interface ThreadChecker{
        boolean isOnMainThread();
    }

}
