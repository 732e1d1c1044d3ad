/*
 * Tracks each Activity as a campaign context whose state runs 0 (invisible), 1 (visible) or 2
 * (running), all on the main thread. Static lists keep every screen (allScreens) and the running
 * ones in order from oldest to newest (runningScreens), capped by the maxScreens setting. setState
 * drives every change: moving forward resumes tracking, moving back pauses it, and reaching 0
 * unregisters the context from the dispatcher. registerContext arms a timer for screens that are
 * not yet visible, and ScreenTimeoutTask uses it to drop held campaigns if the screen never
 * becomes visible.
 */
package app.inapp;

import android.app.Activity;
import android.os.Looper;

import com.melvalor.android.Screen;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.concurrent.atomic.AtomicInteger;

// Screen context for an Activity; state 0 is invisible, 1 visible, 2 running
public final class ActivityScreen extends CampaignContext implements Screen {
    /**
     * Starts at -1, so the first incrementAndGet returns 0 and the first screen's contextId is
     * "0".
     */
    public static final AtomicInteger screenCounter = new AtomicInteger(-1);
    public static HashSet pendingScreens = new HashSet();
    // running screens, used to enforce maxScreens and to find the active activity
    public static final LinkedHashSet<WeakReference<ActivityScreen>> runningScreens = new LinkedHashSet<WeakReference<ActivityScreen>>();
    // all screens created for activities
    public static final LinkedList<ActivityScreen> allScreens = new LinkedList<ActivityScreen>();
    // class names of activities never tracked, replaced from the "ignorableClasses" config
    public static HashSet<String> ignorableClassNames = new HashSet<String>();

    public volatile int state = 0;
    /**
     * Held weakly so the screen does not keep the activity alive; getScreenForActivity prunes
     * screens whose activity has been collected.
     */
    public final WeakReference<Activity> activityRef;
    /**
     * One reference object is reused as the runningScreens key because WeakReference keeps Object
     * identity equality, so removal only works with this exact instance.
     */
    public final WeakReference<ActivityScreen> selfRef = new WeakReference<ActivityScreen>(this);
    /**
     * Armed by registerContext while the screen is invisible and cancelled on every state change;
     * null means no timeout is pending.
     */
    public SafetyUtil.Timer campaignTimer;

    /**
     * activity must be non-null because its toString is logged.
     */
    public ActivityScreen(Activity activity) {
        // Each screen gets a new decimal contextId from the shared counter, e.g. "0", "1", "2".
        super(Integer.toString(screenCounter.incrementAndGet()));
        activityRef = new WeakReference<Activity>(activity);
        Logger.log(4000, "Screen", null, "[", contextId, "], Init, parent activity [", activity.toString(), "]");
    }

    /**
     * Scans allScreens linearly, pruning null entries and screens whose activity has been
     * collected, and returns the first screen whose activity equals a. It returns null off the
     * main thread, when the client is disabled, or when nothing matches.
     */
    public static ActivityScreen getScreenForActivity(Activity a, boolean warnIfMissing) {
        if (Looper.myLooper() != SafetyUtil.sMainLooper) {
            SafetyUtil.assertFail(1000, "getScreenForActivity() called from non-main thread", null, true);
            return null;
        }
        if (((MelvalorClient)DependencyManager.getMelvalor()).isDisabled()) {
            return null;
        }
        Iterator<ActivityScreen> iter = allScreens.iterator();
        while (iter.hasNext()) {
            ActivityScreen screen = iter.next();
            if (screen == null) {
                iter.remove();
                Logger.log(2000, "Screen", null, "getScreenForActivity(): cleanup found null reference");
                continue;
            }
            Activity activity = screen.activityRef.get();
            if (activity == null) {
                Logger.log(2000, "Screen", null, "forActivity: cleanup found screen [", screen.contextId, "] with missing activity");
                iter.remove();
                // Flags 0 make setState remove the screen from runningScreens, pause tracking and
                // unregister its context; if the screen is already at 0, setState returns at once.
                screen.setState(0, 0);
                continue;
            }
            if (activity.equals(a)) {
                return screen;
            }
        }
        // A null activity never matches, so the whole list is scanned (and pruned) before this
        // error is logged.
        if (a == null) {
            Logger.log(2000, "Screen", new NullPointerException(), "forActivity: activity null");
        } else if (warnIfMissing) {
            Logger.log(2000, "Screen", null, "forActivity: screen not found, called outside lifecycle or ignorable activity: ", a.toString());
        }
        return null;
    }

    public static Activity getActiveActivity() {
        SafetyUtil.assertOnMain();

        // The set is copied into a LinkedList because LinkedHashSet has no descending iterator;
        // walking backwards visits the most recently running screen first.
        LinkedList<WeakReference<ActivityScreen>> descending = new LinkedList<WeakReference<ActivityScreen>>(runningScreens);
        Iterator<WeakReference<ActivityScreen>> iter = descending.descendingIterator();
        while (iter.hasNext()) {
            ActivityScreen s = iter.next().get();
            if (s != null && s.isRunning()) {
                // screen determines validity already, but check state of window as well
                Activity a = s.activityRef.get();
                // The first running screen whose activity is still alive and has a window wins;
                // stale or windowless entries are skipped, not removed.
                if (a != null && a.getWindow() != null) {
                    return a;
                }
            }
        }
        return null;
    }

    @Override
    public final boolean shouldBeActive(boolean idle) {
        // When idle, the screen is active only if the parent agrees and it is running. Otherwise
        // it is active if the parent says so or if the screen is not running.
        return idle ? super.shouldBeActive(true) && isRunning() : super.shouldBeActive(false) || !isRunning();
    }

    /**
     * Calls reset on every screen in allScreens, on the main thread.
     */
    public static void stopAll() {
        SafetyUtil.assertOnMain();

        Iterator<ActivityScreen> iter = allScreens.iterator();
        while (iter.hasNext()) {
            iter.next().reset();
        }
    }

    public static String stateName(int state) {
        switch (state) {
            case 0:
                return "Invisible";
            case 1:
                return "Visible";
            case 2:
                return "Running";
        }
        // Unknown state numbers produce an empty name in log lines.
        return "";
    }

    @Override
    public final void registerContext() {
        super.registerContext();
        // Visible or running screens need no timeout, so only an invisible screen arms the timer.
        if (state >= 1) {
            return;
        }
        // Cancelling first means at most one timeout task is pending per screen.
        if(campaignTimer != null) {
            campaignTimer.cancel();
        }
        Double seconds = settings.getDouble("campaignDispatchTimeout");
        // A missing, zero or negative campaignDispatchTimeout disables the timeout.
        if (seconds == null || seconds <= 0) {
            campaignTimer = null;
            return;
        }

        campaignTimer = new SafetyUtil.Timer(SafetyUtil.sMainHandler, new ScreenTimeoutTask(this));
        // The timeout is given in seconds; e.g. 2.5 becomes 2500 ms, and the long cast truncates
        // any fractional millisecond.
        campaignTimer.restartWithDelay((long)(seconds * 1000));
    }

    // convenience method for active screen
    @Override
    public final boolean isRunning() {
        return state == 2;
    }

    @Override
    public final void pauseTracking() {
        super.pauseTracking();
        // When the client is disabled, the screen also drops to invisible. Flag 1 stops setState
        // from calling pauseTracking again, which would re-enter this method.
        if (((MelvalorClient) serviceHolder.get()).isDisabled()) {
            // set invisible without pausing tracking again
            setState(0, 1);
        }
    }

    // flags: 1 skips pauseTracking(), 2 is set while runningScreens is being iterated
    public final void setState(int newState, int flags) {
        // Flag 2 means the caller is iterating runningScreens, so this call must not add to or
        // remove from that set.
        SafetyUtil.assertOnMain();

        int oldState = state;
        // Setting the current state again is a no-op and leaves any pending timer running.
        if (oldState == newState) {
            return;
        }
        if (campaignTimer != null) {
            campaignTimer.cancel();
        }
        // Any real transition drops the timeout, so ScreenTimeoutTask finds a null timer and does
        // nothing.
        campaignTimer = null;

        boolean skipPause = (flags & 1) != 0;
        boolean invisible = (flags & 2) != 0;

        if (newState == 2) {
            if (oldState != 1) {
                Logger.log(2000, "Screen", null, "[", contextId, "] Unexpected attempt to transition state from ", stateName(oldState), " to ", stateName(newState));
            }
            // Adding to runningScreens while the caller's iterator is open would invalidate that
            // iterator, so becoming running is refused here.
            if (invisible) {
                Logger.log(2000, "Screen", null, "[", contextId, "] Ignoring attempt to set running, cannot modify collection");
                return;
            }

            SafetyUtil.assertOnMain();
            Integer maxScreensObj = settings.getInt("maxScreens");
            int maxScreens = (maxScreensObj != null) ? maxScreensObj : 50;
            LinkedHashSet<WeakReference<ActivityScreen>> tempSet = runningScreens;
            // ensures that we fall within maxScreens including the screen that will become running
            int screensToTrim = tempSet.size() - Math.max(0, maxScreens - 1);
            if (screensToTrim > 0) {
                Logger.log(2000, "Screen", null, "Setting ", Integer.toString(screensToTrim), "/", Integer.toString(tempSet.size()), " screens to not running due to ", Integer.toString(maxScreens), " max screens");
                // The counter drops for every element visited, including stale references that are
                // only removed.
                for (Iterator<WeakReference<ActivityScreen>> iter = tempSet.iterator(); screensToTrim > 0 && iter.hasNext(); screensToTrim--) {
                    WeakReference<ActivityScreen> screenRef = iter.next();
                    if (screenRef == null) {
                        iter.remove();
                        Logger.log(2000, "Screen", null, "maxScreens found null element");
                        continue;
                    }
                    // iterator is ordered from oldest to newest
                    ActivityScreen screen = screenRef.get();
                    if (screen == null) {
                        iter.remove();
                        Logger.log(2000, "Screen", null, "maxScreens found missing strong reference");
                        continue;
                    }
                    iter.remove();
                    if (!screen.isRunning()) {
                        SafetyUtil.assertFail(2000, "Screen [" + screen.contextId + "] Already not running", null, false);
                        continue;
                    }
                    // The iterator has already removed the entry, so flag 2 keeps the demoted
                    // screen from touching runningScreens while it steps back to visible.
                    screen.setState(1, 2);
                }
            }
            // With no room for any running screen, the others have already been demoted, but this
            // screen keeps its old state.
            if (maxScreens <= 0) {
                Logger.log(2000, "Screen", null, "[", contextId, "] Ignoring attempt to set running, ", Integer.toString(maxScreens), " max screens");
                return;
            }
        }
        state = newState;
        Activity a = activityRef.get();
        Logger.log(3000, "Screen", null, "[", contextId, "] ", stateName(state), ", activity: [", (a != null) ? a.toString() : null, "]");

        // states are ordered, so a higher state is a transition forward
        if (state >= oldState) {
            if (state == 2) {
                LinkedHashSet<WeakReference<ActivityScreen>> tempSet = runningScreens;
                // LinkedHashSet.add does not move an existing element, so the screen is removed
                // first so that adding places it last, as the newest.
                tempSet.remove(selfRef);
                // add canonical reference to end of collection, representing the most recently running screen
                tempSet.add(selfRef);
            }

            resumeTracking();
        } else {
            // Under flag 2 the caller's iterator has already removed this entry.
            if (!invisible) {
                runningScreens.remove(selfRef);
            }
            if (!skipPause) {
                pauseTracking();
            }

            // Dropping to invisible discards the context's handlers and held campaigns through the
            // dispatcher.
            if (state == 0) {
                Logger.log(3000, "Screen", null, "[", contextId, "] Clearing all handlers and held campaigns, screen no longer visible");
                dispatcher.unregisterContext(contextId);
            }
        }
    }
}
