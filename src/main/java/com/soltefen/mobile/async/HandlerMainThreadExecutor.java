package com.soltefen.mobile.async;

import android.os.Handler;
import android.os.Looper;

import com.soltefen.mobile.ExceptionHandler;
import com.soltefen.mobile.exceptions.SnapshotAbortedException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.utils.InternalApi;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Posts actions to the main looper through a UiRunnable, shared by waiting calls. Calls made on the main thread
 * run inline with no callback.
 */
public class HandlerMainThreadExecutor implements MainThreadExecutor {

    public static final Logger logger = LogFactory.getLogger(HandlerMainThreadExecutor.class);
    public static final int NO_TIMEOUT = -1;
    public static final int NO_WAIT = 0;
    public final Object monitor = new Object();
    public final TaskFactory lockFactory;
    /**
     * Runs on the ui thread
     */
    public final UiRunnable uiRunnable = new UiRunnable();
    /**
     * The thread checker used to verify if already executing on the ui thread.
     */
    public final ThreadChecker threadChecker;
    /**
     * Handler of the main thread.
     */
    public final Handler handler;
    /**
     * Used to handle fatal exceptions.
     */
    public final ExceptionHandler exceptionHandler;
    /**
     * When set, new executions are rejected until resumed.
     */
    public volatile boolean aborted;
    /**
     * Used to hold threads on background by using {@link MainThreadExecutor#executeAndWait(UiAction)}
     * Until the ui thread releases the held threads by count down the lock
     * from {@link UiRunnable#onComplete()}
     */
    public ExecutionLock completionLatch;

    public HandlerMainThreadExecutor(ExceptionHandler exceptionHandler) {
        this(new MainLooperThreadChecker(), exceptionHandler, new Handler(Looper.getMainLooper()),new TaskFactory());
    }

    /**
     * @param threadChecker Decides whether the calling thread is already the ui thread.
     * @param handler  Used to communicate with the ui thread .
     */
    @InternalApi
    public HandlerMainThreadExecutor(ThreadChecker threadChecker, ExceptionHandler exceptionHandler
            , Handler handler,TaskFactory lockFactory) {
        this.threadChecker = threadChecker;
        this.exceptionHandler = exceptionHandler;
        this.handler = handler;
        this.lockFactory = lockFactory;
    }

    @Override
    public void execute(final UiAction action) {
        try {
            // Does not wait, so the timeout is unused; an abort is only logged.
            executeOnUiThread(action, false, NO_TIMEOUT);
        }catch (SnapshotAbortedException e){
            logger.log('e',"UI execution aborted", e);
        }
    }

    @Override
    public void executeAndWait(UiAction action) throws SnapshotAbortedException {
        executeOnUiThread(action, true, NO_TIMEOUT);
    }

    public final void runDirect(UiAction action){
        // Runs synchronously with a null callback, so no latch is counted down.
        action.runWithCallback(null);
    }

    @Override
    public void executeWithTimeout(UiAction action, long timeoutMilliSeconds) throws SnapshotAbortedException {
        executeOnUiThread(action, true, timeoutMilliSeconds);
    }

    @Override
    public void resume() {
        aborted = false;
    }

    @Override
    public void abort() {
        // Read once into a local because each new execution replaces completionLatch.
        ExecutionLock latch = completionLatch;
        if(latch != null){
            latch.abort();
        }
        aborted = true;
    }

    public final void executeOnUiThread(UiAction action, final boolean waitForCompletion,final long timeoutMilliSeconds) throws SnapshotAbortedException {
        // Running inline avoids posting to the main thread and then blocking it on a latch that
        // only it could release.
        if (threadChecker.isOnMainThread()) {
            logger.log('d', "Already running on UIThread");
            runDirect(action);
            return; // already running on UI thread
        }
        // Block background threads until function is completed.
        synchronized (monitor){
            if (aborted) {
                throw new SnapshotAbortedException();
            }
            // Create new completion latch. Background threads will wait for it.
            completionLatch = lockFactory.createTask(1); // background thread will wait on latch
            // And send the runnable.
            final UiRunnable runnable = waitForCompletion ? uiRunnable : new UiRunnable();
            runnable.setAction(action);
            runnable.setWaiting(waitForCompletion);
            // Waiting calls post the shared uiRunnable, others their own instance; the action is cleared in
            // onComplete.
            handler.post(runnable);
            // Await if wainting
            if(waitForCompletion){
                final String threadName = Thread.currentThread().getName();
                try {
                    logger.log('d',"Thread %s is about to wait for UIThread execution completion using lock %d",threadName, completionLatch.hashCode());
                    // A timeout only notifies the action. The posted work is not removed and may
                    // still run later.
                    if(!completionLatch.await(timeoutMilliSeconds, TimeUnit.MILLISECONDS)){
                        action.onTimeout();
                    }
                    logger.log('d',"Thread %s after ui thread execution action",threadName);
                } catch (final SnapshotAbortedException e1) {
                    logger.log('e',"Thread %s aborted by sdk.",e1,threadName);
                    throw e1;
                } catch (final InterruptedException e) {
                    logger.log('e',"Thread %s timeout when waiting for ui execution",e,threadName);
                    // An interrupted wait is reported like a failed action, through the exception
                    // below.
                    uiRunnable.failed.set(true);
                }
                // Check if a failure occured and notify on ui thread.
                if (uiRunnable.failed.getAndSet(false)) {
                    logger.log('e', "Failed executing action %s on ui thread.", action);
                    throw new UiActionFailedException();
                }        
            }
        }
    }

    public class UiRunnable implements Runnable,CompletionCallback {
        public UiAction action;
        public volatile boolean waiting;

        public AtomicBoolean failed = new AtomicBoolean(false);

        @Override
        public void run() {
            getLogger().log('d', "On UI thread about to execute action");
            try {
                // On normal completion the action itself must call onComplete. Otherwise a waiting
                // caller is released only by timeout or abort.
                action.runWithCallback(this);
            } catch (Exception e) {
                logger.log('e', "Exception while performing action on ui thread", e);
                failed.set(true);
                onComplete();
            } catch (OutOfMemoryError error) {
                exceptionHandler.handle(error);
                onComplete();
            }
        }

        @Override
        public void onComplete() {
            // Only a waiting caller needs the latch released; clearing action lets it be
            // collected.
            if(waiting){
                getCompletionLatch(HandlerMainThreadExecutor.this).countDown();
            }
            action = null;
        }

        public void setAction(UiAction action) {
            if (action == null) {
                // Rejected before posting, so run() never sees a null action.
                throw new IllegalArgumentException("UIAction must not be null!");
            }
            this.action = action;
        }

        public final void setWaiting(boolean waitForSnapshotComplete) {
            waiting = waitForSnapshotComplete;
        }

    }

    public interface CompletionCallback{

        void onComplete();
    }

    /**
     * This class will perform the action and upon it's completion will notify the callback with {@link CompletionCallback#onComplete()} method.
     */
    public abstract static class AbstractUiAction implements UiAction {

        @Override
        public void runWithCallback(CompletionCallback callback){
            try{
                perform();
            }finally {
                if(callback != null){
                    callback.onComplete();
                }
            }
        }

        @Override
        public void onTimeout() {
        }

        public abstract void perform();
    }

    public static Logger getLogger() {
        return logger;
    }

    public static ExceptionHandler getExceptionHandler(HandlerMainThreadExecutor handlerMainThreadExecutor) {
        return handlerMainThreadExecutor.exceptionHandler;
    }

    public static ExecutionLock getCompletionLatch(HandlerMainThreadExecutor handlerMainThreadExecutor) {
        return handlerMainThreadExecutor.completionLatch;
    }


}
