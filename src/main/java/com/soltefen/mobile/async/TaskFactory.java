package com.soltefen.mobile.async;

public class TaskFactory {

    /**
     * Creates an execution lock with a count of {@code permits}.
     */
    public ExecutionLock createTask(int permits){
        // Each call returns a new lock; locks are never shared or reused.
        return new ExecutionLock(permits);
    }
}
