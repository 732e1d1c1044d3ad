package com.melvalor.android.internal.util;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Closeable;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import java.util.concurrent.atomic.AtomicInteger;

/** Conveniences to make android safer to use. */
public class SafetyUtil {
  /**
   * Log tag for every entry this class writes, except closeSafely, which passes the same text
   * literally.
   */
  private static final String TAG = "SafetyUtil";

  public static final Looper sMainLooper = Looper.getMainLooper();
  public static final Handler sMainHandler = new Handler(sMainLooper);

  private static final ThreadFactory sThreadFactory = new ThreadFactory() {
    private final AtomicInteger count = new AtomicInteger(1);

    @Override
    public Thread newThread(Runnable runnable) {
      return new Thread(runnable, "Melvalor #" + count.getAndIncrement());
    }
  };
  private static final Executor sThreadPoolExecutor;

  static {
    // Core pool is one more than the larger of 3 and the processor count.
    int corePoolSize = Math.max(3, Runtime.getRuntime().availableProcessors()) + 1;
    // Example: with 8 processors the core is 9 threads and the maximum is 19. Threads above the
    // core start only once the 128-slot queue is full. When the queue is full and all 19 threads
    // are busy, execute throws RejectedExecutionException, which runInBackground catches.
    sThreadPoolExecutor =
        new ThreadPoolExecutor(
            corePoolSize,
            corePoolSize * 2 + 1,
            1, // How long a thread can be idle before death.
            TimeUnit.SECONDS, // And units for above.
            new LinkedBlockingQueue<Runnable>(128), // Total work backlog.
            sThreadFactory);
  }

  /**
   * Never throws, despite the name: it only logs at the given level. The wrapping Error goes to
   * the log only when logWithException is true.
   */
  public static void assertFail(
      int level,
      @NonNull String message,
      @Nullable Throwable e,
      boolean logWithException) {
    Error error = new Error(message, e);
    Logger.log(level, TAG, logWithException ? error : null, message);
  }

  /** Asserts if this is NOT called on the main thread. */
  public static void assertOnMain() {
    // A thread without a looper gives null here, so it also counts as off main. This only logs;
    // the caller carries on.
    if (Looper.myLooper() != sMainLooper) {
      assertFail(0, "Called on non-main thread", null, false);
    }
  }

  /** Closes and options to log IOE. */
  public static void closeSafely(Closeable closeable, boolean logError) {
    // Null is ignored. Only IOException is caught; any runtime exception from close still
    // propagates.
    if (closeable != null) {
      try {
        closeable.close();
      } catch (IOException ioe) {
        if (logError) {
          Logger.log(2000, "SafetyUtil", ioe, "Error closing");
        }
      }
    }
  }

  /**
   * Post an async request using weakSafeRunnable, after delay ms. Post will fail and assert if
   * handler rejects it or on invalid args.
   *
   * @return true if request posted successfully.
   */
  public static boolean runAfterDelay(
      long delay, @NonNull Handler handler, @NonNull WeakSafeRunnable weakSafeRunnable) {
    // Null arguments give false plus a log instead of a NullPointerException, despite @NonNull.
    if (handler == null) {
      assertFail(
          1000,
          "RunAfterDelay exception",
          new NullPointerException("null handler"),
          true);
      return false;
    }
    if (weakSafeRunnable == null) {
      assertFail(
          2000,
          "RunAfterDelay exception",
          new NullPointerException("null weakSafeRunnable"),
          true);
      return false;
    }
    // postDelayed returns false when the handler's looper is exiting; the task will then never
    // run.
    if (!handler.postDelayed(weakSafeRunnable, delay)) {
      assertFail(
          1000,
          "RunAfterDelay exception",
          new IllegalThreadStateException("postDelayed rejected"),
          true);
      return false;
    }
    return true;
  }

  /**
   * Post an async request using safeRunnable. Post will fail and assert if handler rejects it or
   * on invalid args.
   *
   * @return true if request posted successfully.
   */
  public static boolean runAsyncOnHandler(@NonNull Handler handler, @NonNull SafeRunnable runnable) {
    if (handler == null) {
      assertFail(
          1000,
          "RunAsyncOnHandler exception",
          new NullPointerException("null handler"),
          true);
      return false;
    }
    if (runnable == null) {
      assertFail(
          2000,
          "RunAsyncOnHandler exception",
          new NullPointerException("null safeRunnable"),
          true);
      return false;
    }
    if (!handler.post(runnable)) {
      assertFail(
          1000,
          "RunAsyncOnHandler exception",
          new IllegalThreadStateException("post rejected"),
          true);
      return false;
    }
    return true;
  }

  /**
   * Call to run an asynchronous task in the background.
   *
   * @return true if task accepted for processing, false means there is some problem.
   */
  public static boolean runInBackground(@NonNull SafeRunnable runnable) {
    if (runnable == null) {
      assertFail(
          2000,
          "RunInBackground exception",
          new NullPointerException("null safeRunnable"),
          true);
      return false;
    }
    try {
      // Throws RejectedExecutionException when both the queue and the thread limit are exhausted.
      sThreadPoolExecutor.execute(runnable);
      return true;
    } catch (RejectedExecutionException ree) {
      assertFail(1000, "RunInBackground exception", ree, true);
      return false;
    }
  }

  /**
   * Call to run a request on the main thread. Runs immediately when already on main, otherwise it
   * is posted to the main handler.
   *
   * @return true if task accepted for processing, false means there is some problem.
   */
  public static boolean runOnMain(@NonNull SafeRunnable runnable) {
    if (runnable == null) {
      assertFail(
          2000,
          "RunOnMain exception",
          new NullPointerException("null safeRunnable"),
          true);
      return false;
    }
    // On main the task runs synchronously, so its effects are visible before this returns. From
    // other threads it is queued and may run after the caller continues.
    if (Looper.myLooper() == sMainLooper) { // Can just run now.
      runnable.run();
      return true;
    }
    return runAsyncOnHandler(sMainHandler, runnable);
  }

  /**
   * Call to run a plain Runnable on the main thread. Unlike runOnMain, exceptions thrown by the
   * runnable are not caught.
   *
   * @return true if task accepted for processing, false means there is some problem.
   */
  public static boolean runOnMainUNSAFE(@NonNull Runnable runnable) {
    if (runnable == null) {
      assertFail(
          2000,
          "RunOnMainExternal exception",
          new NullPointerException("null runnable"),
          true);
      return false;
    }

    // Here an exception from the runnable reaches the caller directly. When posted, it surfaces on
    // the main looper instead.
    if (Looper.myLooper() == sMainLooper) { // Can just run now.
      runnable.run();
      return true;
    }
    if (!sMainHandler.post(runnable)) {
      assertFail(
          1000,
          "RunOnMainExternal exception",
          new IllegalThreadStateException("post rejected"),
          true);
      return false;
    }
    return true;
  }

  /** Exception that optionally logs itself at the given level when constructed. */
  public static class ConstructionException extends Exception {
    public ConstructionException(
        int logThisLevel, @NonNull String tag, @Nullable Throwable e, @NonNull String message) {
      super(message, e);
      // A level of 0 or less builds the exception without logging.
      if (logThisLevel > 0) {
        Logger.log(logThisLevel, tag, e, message);
      }
    }
  }

  /** Holds a SafeRunnable weakly, so the posted task can be cleared and cancelled. */
  public static class WeakSafeRunnable extends SafeRunnable {
    /**
     * Only a weak reference is held, so something else must keep the runnable strongly reachable
     * until it runs, or it may be collected. Timer keeps it alive through its safeRunnable field.
     */
    public final WeakReference<SafeRunnable> runnableRef;

    public WeakSafeRunnable(@NonNull SafeRunnable runnable) {
      runnableRef = new WeakReference<>(runnable);
    }

    @Override
    public void runImpl() {
      // A null here means the reference was cleared by Timer.cancel or the target was collected;
      // the run is then a logged no-op.
      SafeRunnable runnable = runnableRef.get();
      if (runnable == null) {
        Logger.log(4000, TAG, null, "WeakSafeRunnable run, instance null");
        return;
      }
      runnable.run();
    }
  }

  /**
   * A Runnable that catches and asserts on exceptions thrown by its implementation. Also optional
   * log message that can be set later.
   */
  public abstract static class SafeRunnable implements Runnable {
    private final CountDownLatch finishedLatch = new CountDownLatch(1);
    public volatile String exceptionLogMessage;

    /**
     * Implementation of the task. Exceptions thrown here are asserted using exceptionLogMessage,
     * if set.
     */
    public abstract void runImpl();

    @Override
    public final void run() {
      try {
        System.currentTimeMillis();
        runImpl();
      } catch (Exception e) {
        // Reading the field once keeps the empty check and the message actually used consistent if
        // another thread changes it.
        String localMessage = exceptionLogMessage; // Read the volatile field once.
        assertFail(
            1000,
            localMessage == null || localMessage.isEmpty()
                ? "SafeRunnable run exception"
                : localMessage,
            e,
            true);
      } finally {
        System.currentTimeMillis();
        // Done in finally so waiters are released even when runImpl throws. The latch is one-shot:
        // after the first run, waits return true at once.
        finishedLatch.countDown();
      }
    }

    /**
     * Can sync to this request being processed. Improper use could lead to deadlock.
     *
     * @return true if finished within waitMs, false on timeout or interruption.
     */
    public final boolean waitUntilFinished(long waitMs) {
      try {
        // Waiting on the thread that must run this task blocks until the timeout expires. An
        // interruption returns false, the same as a timeout.
        return finishedLatch.await(waitMs, TimeUnit.MILLISECONDS);
      } catch (InterruptedException e) {
        return false;
      }
    }
  }

  /** Use to manage / control a timer running on the given handler. */
  public static class Timer {
    private final Handler handler;
    private final SafeRunnable safeRunnable;
    private WeakSafeRunnable weakSafeRunnable;

    public Timer(@NonNull Handler handler, @NonNull SafeRunnable safeRunnable) {
      this.handler = handler;
      this.safeRunnable = safeRunnable;
    }

    public void cancel() {
      // Removing the callback stops a pending post. Clearing the reference of a wrapper this timer
      // created turns an already-dispatched one into a no-op. Does nothing if the timer was never
      // started.
      if (handler != null && weakSafeRunnable != null) {
        handler.removeCallbacks(weakSafeRunnable);
        if (weakSafeRunnable != safeRunnable) {
          weakSafeRunnable.runnableRef.clear();
        }
        weakSafeRunnable = null;
      }
    }

    /**
     * Also true after a restart whose post was rejected.
     */
    public boolean isCancelledOrNotStarted() {
      return weakSafeRunnable == null;
    }

    public void restartWithDelay(long delay) {
      // Cancelling first keeps at most one pending post per timer.
      cancel();
      // A WeakSafeRunnable that is passed in is posted as is rather than wrapped a second time.
      weakSafeRunnable =
          (safeRunnable instanceof WeakSafeRunnable)
              ? (WeakSafeRunnable) safeRunnable
              : new WeakSafeRunnable(safeRunnable);

      if (!SafetyUtil.runAfterDelay(delay, handler, weakSafeRunnable)) {
        weakSafeRunnable = null; // This is an invalid timer handle if post failed.
      }
    }
  }
}
