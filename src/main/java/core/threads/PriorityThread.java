/*
 * Runs one of three jobs, chosen by the constructor used. With a Runnable it runs the task at
 * priority 9, which is background 10 plus the favorable step -1. With a group and name it waits at
 * lowest priority until interrupted. With only a name it waits for a leaked tracked object and
 * throws a LeakedObjectException naming its type.
 */
package core.threads;

import android.os.Process;

import leaks.LeakedObjectException;
import leaks.TrackedReference;

public final class PriorityThread extends Thread {

  public final int mode;

  public PriorityThread(Runnable r) {
    super(r);
    this.mode = 0;
  }

  public PriorityThread(ThreadGroup group, String name) {
    super(group, name);
    this.mode = 1;
  }

  public PriorityThread(String name) {
    super(name);
    this.mode = 2;
  }

  public void run() {
    switch (mode) {
      case 0:
        // One step more favorable than background priority.
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND + Process.THREAD_PRIORITY_MORE_FAVORABLE);
        super.run();
        return;
      case 1:
        Process.setThreadPriority(Process.THREAD_PRIORITY_LOWEST);
        synchronized (this) {
          try {
            // Looping keeps the thread waiting through notify calls and spurious wakeups; only an
            // interrupt, whose exception is swallowed, ends it.
            while (true) {
              wait();
            }
          } catch (InterruptedException e) {}
        }
        return;
      default:
        // Waits for a tracked object that was collected without cleanup and reports where it was created.
        try {
          TrackedReference reference;
          do {
            reference = (TrackedReference) TrackedReference.queue.remove();
          } while(!TrackedReference.live.remove(reference) || reference.cleaned);

          String msg = "Object of type " + reference.type.getName() + " was GC'ed without cleanup. Refer to \"Caused by\" for where object was created.";
          throw new LeakedObjectException(msg, reference.creationSite);
        } catch (InterruptedException ie) {
          throw new RuntimeException(ie);
        }
    }
  }
}
