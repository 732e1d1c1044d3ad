/*
 * A background thread that deletes files once the tracker hands over their TrackedFile references,
 * using each entry's own delete strategy. It keeps looping while tracker.c is false or tracker.b
 * still holds entries, so a stop request still lets the remaining entries be handled.
 */
package collections;

import java.io.File;

import org.apache.commons.io.FileCleaningTracker;

public final class FileReaper extends Thread {
    public final FileCleaningTracker tracker;
    public FileReaper(FileCleaningTracker tracker) {
        super("File Reaper");
        this.tracker = tracker;
        // Setting daemon status means this thread alone does not keep the JVM running.
        setPriority(Thread.MAX_PRIORITY);
        setDaemon(true);
    }
    @Override
    public final void run() {
        // Keep reaping until told to exit and no tracked files remain
        while (!tracker.c || tracker.b.size() > 0) {
            TrackedFile trackedFile = null;
            try {
                trackedFile = (TrackedFile) tracker.a.remove();
            } catch (final Exception ex) {
                // Any exception from remove skips this pass and goes back to the loop condition.
                continue;
            }
            if (trackedFile == null) continue;
            // Deletion is quiet; the entry is then cleared and removed from tracker.b even if the
            // delete did not succeed.
            trackedFile.strategy.deleteQuietly(new File(trackedFile.path));
            trackedFile.clear();
            tracker.b.remove(trackedFile);
        }
    }
}
