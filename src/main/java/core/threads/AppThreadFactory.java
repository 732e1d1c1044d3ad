/*
 * Picks the thread type by id: 0 gives a PriorityThread, and any other id gives a thread named
 * glide-active-resources.
 */
package core.threads;

import tasks.SplashPageItem;

import java.util.concurrent.ThreadFactory;

public final class AppThreadFactory implements ThreadFactory {

  public final int threadId;

  public AppThreadFactory(int id) {
    this.threadId = id;
  }

  public Thread newThread(Runnable r) {
    switch (this.threadId) {
      case 0:
        return new PriorityThread(r);
      default:
        // The task is wrapped in a SplashPageItem with argument 4 before this thread runs it.
        return new Thread(
            new SplashPageItem(4, r),
            "glide-active-resources");
    }
  }
}
