/*
 * Tracks the app's stack of window elements, with the newest on top, along with background state,
 * resumed fragments, the current screen name and a few one-shot flags, all through a process-wide
 * instance from getInstance. Lifecycle callbacks feed it: pushElement and addElementIfAbsent add
 * elements, while getTopElement, getStackSnapshot and the removal methods prune them. The top of
 * the stack decides getWindowType. Methods that change elementStack are synchronized on the
 * instance, and flags use volatile fields or atomics. Background listeners are told on
 * enterBackground and on the first onActivityChanged after it.
 */
package com.soltefen.mobile.context;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.soltefen.mobile.GlassboxDisplayable;
import com.soltefen.mobile.context.window.WindowElement;
import com.soltefen.mobile.event.EventArgs;
import com.soltefen.mobile.lifecycle.LifecycleEvents;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.FragmentInfo;
import com.soltefen.mobile.utils.CollectionUtils;
import com.soltefen.mobile.view.ViewUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

public class ViewStackManager implements WindowTypeProvider, LifecycleEvents.StateListener, LifecycleEvents.FragmentListener {

    public static final Logger logger = LogFactory.getLogger(ViewStackManager.class);
    /**
     * Default handed to CollectionUtils.elementOrDefault by getCurrentFragment; it is built with a
     * null name and id -1.
     */
    public static final FragmentInfo NO_FRAGMENT = new FragmentInfo(null, -1);

    public static ViewStackManager instance;

    public volatile boolean inBackground;
    public volatile boolean dialogPending;

    public final List<LifecycleEvents.OnAppBackgroundListener> backgroundListeners;
    /**
     * The head is the top: push, pop and peek all work at the head, and iteration runs from top to
     * bottom. ArrayDeque is not thread-safe, so the methods that change it are synchronized.
     */
    public final Deque<WindowElement> elementStack;
    /**
     * Returned by getTopElement when the stack is empty, so that method never returns null.
     */
    public final WindowElement defaultElement;

    /**
     * Filled by onFragmentResumed, and emptied by onFragmentPaused and by onActivityChanged when a
     * non-null page arrives.
     */
    public volatile List<FragmentInfo> fragmentData = Collections.synchronizedList(new ArrayList<>());
    public final AtomicBoolean reloadPending = new AtomicBoolean(false);
    public final AtomicBoolean started = new AtomicBoolean(false);
    public boolean sticky = false;
    public final AtomicReference<String> screenName = new AtomicReference<>();

    /**
     * Lazily creates the shared instance; reset nulls it, so the next call here builds a fresh
     * one.
     */
    public static synchronized ViewStackManager getInstance() {
        if (instance == null) {
            instance = new ViewStackManager();
        }
        return instance;
    }

    public ViewStackManager() {
        elementStack = new ArrayDeque<>();
        backgroundListeners = new CopyOnWriteArrayList<>();
        defaultElement = new WindowElementFactory.NullWindowElement();
    }

    public final void notifyForeground() {
        for (LifecycleEvents.OnAppBackgroundListener listener : backgroundListeners) {
            listener.onAppForeground(this);
        }
    }

    public synchronized void popElement() {
        if (!elementStack.isEmpty()) {
            logger.log('d', "Removed view element from stack: %s", elementStack.pop());
        }
    }

    public void enterBackground() {
        inBackground = true;
        notifyBackground();
    }

    @Override
    public void onStarted(String name) {

    }

    @Override
    public void onPaused() {

    }

    @Override
    public void onStopped(String name) {

    }

    public final FragmentInfo createFragmentInfo(String fragmentName, EventArgs args) {
        return new FragmentInfo(fragmentName, args.getId());
    }

    /**
     * Gate for pushElement: rejects null and any element whose isAttached is false, and logs
     * whether the root view is missing or just not attached.
     */
    public final boolean canPush(WindowElement element) {
        if (element == null) {
            logger.log('e', "ViewElement push to stack aborted, Element is NULL OR not");
            return false;
        }
        if (!element.isAttached()) {
            String rootViewState = element.getRootView() == null ? "NULL" : "NOT attached to Window";
            logger.log('e', "ViewElement: %s push to stack aborted, Elements RootView is %s!", element, rootViewState);
            return false;
        }
        return true;
    }

    @Override
    public void onReset() {
        reloadPending.set(false);
    }

    @SuppressLint("NewApi")
    public final WindowElement findElement(WindowElement element) {
        if (CollectionUtils.isNullOrEmpty(elementStack)) {
            return null;
        }
        return elementStack.stream()
                .filter(p -> contains(element, p))
                .findFirst()
                .orElse(null);
    }

    @Override
    public void onFragmentPaused(String fragmentName, EventArgs args) {
        // Builds a FragmentInfo from the same name and id as onFragmentResumed does; List.remove
        // drops only the first equal entry.
        fragmentData.remove(new FragmentInfo(fragmentName, args.getId()));
    }

    public final boolean isAbsent(WindowElement element) {
        return null == findElement(element);
    }

    /**
     * Unlike pushElement, this skips the attachment and window-type checks. It returns the
     * instance already on the stack when an equal one exists, otherwise the argument itself after
     * pushing it.
     */
    public synchronized WindowElement addElementIfAbsent(WindowElement element) {
        WindowElement el = findElement(element);
        if (el == null) {
            elementStack.push(element);
            logger.log('d', "Added new element to the view stack: %s", element);
            el = element;
        } else {
            logger.log('d', "Element exists in viewStack returning: %s", el);
        }
        return el;
    }

    @Override
    public WindowType getWindowType() {
        // Background wins over whatever is on top; getTopElement may also pop detached elements as
        // a side effect.
        if(inBackground){
            return WindowType.Background;
        }
        return getTopElement().getWindowType();
    }

    @Override
    public void onFragmentResumed(String fragmentName, EventArgs args) {
        // Only fragments whose isSystemComponent property equals Boolean.TRUE are skipped; a
        // missing property or any other value lets the fragment through.
        if (Boolean.TRUE.equals(args.getProperty("isSystemComponent"))) {
            logger.log('w', "Fragment %s wont be added to currFragmentData as it is a system fragment", fragmentName);
            return;
        }
        FragmentInfo fragmentInfo = new FragmentInfo(fragmentName, args.getId());
        fragmentData.add(fragmentInfo);
    }

    /**
     * Order matters: child is the receiver of equals, so a null child never matches, even when
     * parent is null too.
     */
    public static boolean contains(WindowElement parent, WindowElement child) {
        return child != null && child.equals(parent);
    }

    @Override
    public void onFragmentCreated(String fragmentName, EventArgs args) {

    }

    /**
     * Describes only the snapshot, not the whole stack; for a snapshot of B then A the result is
     * "[ B , A , ]", trailing comma included.
     */
    public String describeStack() {
        Collection<WindowElement> stack = getStackSnapshot();
        StringBuilder des = new StringBuilder(100)
                .append("[");
        for (WindowElement e : stack) {
            des.append(" ").append(e.getName()).append(" ,");
        }
        des.append(" ]");
        return des.toString();
    }

    /**
     * Copies alive elements top-down without pruning dead ones, unlike getStackSnapshot.
     */
    public synchronized Collection<WindowElement> getActiveElements() {
        List<WindowElement> active = new ArrayList<>();
        for (WindowElement e : elementStack) {
            if (e.isAlive()) {
                active.add(e);
            }
        }
        return active;
    }

    public String getScreenName() {
        return screenName.get();
    }

    /**
     * Scans top-down and returns the first non-null activity, so elements without an activity are
     * passed over; returns null when none has one.
     */
    public synchronized Activity getTopActivity() {
        for (WindowElement e : elementStack) {
            Activity activity = e.getActivity();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    public synchronized String getTopActivityName() {
        Activity topActivity = getTopActivity();
        String topActivityName = null;
        if (null != topActivity) {
            // Prefers the displayable interface's displayName, falling back to the simple class
            // name when that is null or empty.
            if (topActivity instanceof GlassboxDisplayable) {
                topActivityName = ((GlassboxDisplayable) topActivity).displayName();
            }
            if (TextUtils.isEmpty(topActivityName)) {
                topActivityName = topActivity.getClass().getSimpleName();
            }
        }
        return topActivityName;
    }

    public synchronized View getTopRootView() {
        Activity topActivity = getTopActivity();
        View view = null;
        if (null != topActivity) {
            view = ViewUtils.getRootView(topActivity.getWindow());
        }
        return view;
    }

    /**
     * Recursively discards detached elements from the top until it reaches an attached one or the
     * empty stack; for example, top-down [detached X, detached Y, attached Z] pops X and Y and
     * returns Z.
     */
    public synchronized WindowElement getTopElement() {
        WindowElement el = elementStack.peek();
        if (el == null) {
            el = defaultElement;
        } else if (!el.isAttached()) {
            elementStack.pop();
            el = getTopElement();
        }
        return el;
    }

    public String getFragmentName() {
        return getCurrentFragment().getName();
    }

    public List<FragmentInfo> getFragmentData() {
        return fragmentData;
    }

    public FragmentInfo getCurrentFragment() {
        return CollectionUtils.elementOrDefault(fragmentData, NO_FRAGMENT);
    }

    public synchronized List<WindowElement> getVisibleElements() {
        List<WindowElement> elements = new ArrayList<>();
        for (WindowElement e : elementStack) {
            if (e.isAlive() && e.isVisible()) {
                elements.add(e);
            }
        }
        return elements;
    }

    /**
     * Read-and-clear: the first call after pushElement sets the flag returns true, and later calls
     * return false until it is set again.
     */
    public boolean consumeDialogFlag() {
        boolean consume = dialogPending;
        dialogPending = false;
        return consume;
    }

    public final boolean consumeBackground() {
        boolean consume = inBackground;
        inBackground = false;
        return consume;
    }

    /**
     * Walks top-down, deleting dead elements from the real stack and collecting live ones, and
     * stops after the first live non-overlay element. Pushing onto the new deque reverses the
     * order, so it iterates from that base up to the top. Example: top-down [overlay A, dead B,
     * window C, window D] removes B, returns C then A, and leaves D unvisited.
     */
    public synchronized Collection<WindowElement> getStackSnapshot() {
        Deque<WindowElement> activeElements = new ArrayDeque<>();
        Iterator<WindowElement> iterator = elementStack.iterator();
        while (iterator.hasNext()) {
            WindowElement next = iterator.next();
            if (!next.isAlive()) {
                iterator.remove();
            } else {
                activeElements.push(next);
                if (!next.isOverlay()) {
                    break;
                }
            }
        }
        return activeElements;
    }

    public boolean isInBackground() {
        return inBackground;
    }

    public boolean isScreenNameEmpty() {
        return TextUtils.isEmpty(getScreenName());
    }

    public boolean isWindowOverlay() {
        WindowType type = getWindowType();
        return type == WindowType.Dialog ||
                type == WindowType.Popup ||
                type == WindowType.FloatingWindow;
    }

    public boolean isReloadPending() {
        return reloadPending.get();
    }

    public boolean isSticky() {
        return sticky;
    }

    public boolean isStarted() {
        return started.get();
    }

    public boolean hasElements() {
        return !elementStack.isEmpty();
    }

    public final void notifyBackground() {
        for (LifecycleEvents.OnAppBackgroundListener l : backgroundListeners) {
            l.onAppBackground(this);
        }
    }

    /**
     * Must only be called after getInstance has created an instance, since it dereferences
     * instance. It clears the stack, listeners and fragments, resets started, then drops the
     * instance.
     */
    public static synchronized void reset(){
        instance.elementStack.clear();
        instance.backgroundListeners.clear();
        instance.fragmentData.clear();
        instance.setStarted(false);
        instance = null;
    }

    @SuppressWarnings("UnusedReturnValue")
    public boolean compareAndSetScreenName(String name) {
        String cur = screenName.get();
        do {
            if (screenName.compareAndSet(cur, name)) {
                return true;
            }
        } while (screenName.get() == cur);
        return false;
    }

    @Override
    public void onInitialized(ContextProvider contextProvider) {
        reloadPending.set(false);
    }

    public void setSticky(boolean sticky) {
        this.sticky = sticky;
    }

    /**
     * Leaves background, notifying foreground listeners only if background was set. For a non-null
     * page it clears fragment data and returns true when sticky or when the page differs from
     * getTopActivity.
     */
    public boolean onActivityChanged(Activity page) {
        boolean wasInBackground = inBackground;
        inBackground = false;
        if (wasInBackground) {
            notifyForeground();
        }
        if (page == null) {
            return false;
        }
        fragmentData.clear();
        return isSticky() || !page.equals(getTopActivity());
    }

    /**
     * Flips only from the opposite value, so it returns false when the flag already equals
     * toPending; for example, setReloadPending(true) twice gives true then false.
     */
    public boolean setReloadPending(boolean toPending) {
        return reloadPending.compareAndSet(!toPending, toPending);
    }

    public synchronized void pushElement(WindowElement element) {
        if (!canPush(element)) {
            return;
        }
        if (isAbsent(element)) {
            elementStack.push(element);
            logger.log('d', "Added new element to the view stack: %s", element);
        }
        // The window type is read after the push. Dialog or Activity arms dialogPending for
        // consumeDialogFlag, while Background, set by enterBackground, does not.
        WindowType type = getWindowType();
        if (type.equals(WindowType.Dialog) || type.equals(WindowType.Activity)) {
            dialogPending = true;
        }
    }

    public void addBackgroundListener(LifecycleEvents.OnAppBackgroundListener l) {
        if (l != null) {
            logger.log('i', "New OnAppBackground listener %s added", l);
            backgroundListeners.add(l);
        }
    }

    /**
     * Removes matching elements top-down, continuing past visible matches and stopping right after
     * removing one that is not visible.
     */
    public synchronized void removeElementByHash(int elementHashCode) {
        Iterator<WindowElement> iterator = elementStack.iterator();
        while (iterator.hasNext()) {
            WindowElement next = iterator.next();
            if (next.hashCode() == elementHashCode) {
                iterator.remove();
                logger.log('d', "Removed view element from stack: %s", next);
                if (!next.isVisible()) {
                    break;
                }
            }
        }
    }

    /**
     * Same rule as setReloadPending: returns true only when the state really changes.
     */
    public boolean setStarted(boolean started) {
        return this.started.compareAndSet(!started, started);
    }

    /**
     * addAll appends at the tail, so the collection's first element becomes the top.
     */
    public synchronized void replaceStack(Collection<WindowElement> views) {
        elementStack.clear();
        elementStack.addAll(views);
        logger.log('d', "Setting new view stack: %s", views);
    }
}
