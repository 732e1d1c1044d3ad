/*
 * Drags a floating in-app message window with one pointer and, on release, runs its tap action,
 * flings it off-screen as a swipe, or animates it back to the origin. onTouch drives the flow.
 * Down records the start point, and each move repositions the window, fades it through updateAlpha
 * and adds the drag offset to positionHistory. Up or cancel consults tryStartSwipe or recenter and
 * then clears the drag state. The touch fields are shared mutable state that is meaningful only
 * between a down and the following up or cancel, and only directions with a configured swipe
 * action allow movement.
 */
package app.inapp;

import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewManager;
import android.view.WindowManager;

import com.melvalor.android.internal.util.DeviceUtil;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class MessageDragListener implements View.OnTouchListener {
    public final InAppMessageView view;
    public final InAppAction tapAction;
    /**
     * Unmodifiable map from gesture key to action, holding only the swipe directions the actions
     * JSON defines; a missing key blocks both movement and swipes that way.
     */
    public final Map swipeActions;

    public int activePointerId;
    public float touchStartX;
    public float touchStartY;
    public float dragOffsetX;
    public float dragOffsetY;
    /**
     * Signed lock distance once a move has locked the drag to the horizontal axis, and lockY
     * likewise for vertical; both stay zero until the lock distance is passed, and at most one is
     * set per drag.
     */
    public float lockX;
    public float lockY;
    /**
     * Offset range filled by updateBounds, at whose edges the alpha reaches zero and a swipe
     * animation aims; empty when the display size is unknown.
     */
    public final Rect swipeBounds;
    /**
     * minValue and maxValue of this buffer receive the computed X and Y release velocity, and size
     * holds the lookback window in ms.
     */
    public final SampleBuffer positionHistory;

    public float rawX;
    public float rawY;
    /**
     * Time of the last coordinate read, compared at release to detect a pause before the finger
     * lifted.
     */
    public long lastEventTime;

    public MessageDragListener(InAppMessageView messageView, JSONObject actions, boolean hasTap) {
        this.activePointerId = -1;
        this.touchStartX = 0;
        this.touchStartY = 0;
        this.dragOffsetX = 0;
        this.dragOffsetY = 0;
        this.swipeBounds = new Rect();
        this.rawX = 0;
        this.rawY = 0;
        this.lastEventTime = 0;

        view = messageView;
        JSONObject tap = null;
        if (actions != null) {
            tap = JSONUtil.getJSONObject(actions, "tap");
        }

        // With taps disabled a configured tap is logged and dropped; with taps enabled a missing
        // tap entry becomes an empty object, so an InAppAction is still built.
        if (!hasTap) {
            if (tap != null) {
                Logger.log(4000, "InAppMessage", null, "Ignoring defined tap action: ", tap.toString());
            }
            tapAction = null;
        } else {
            if (tap == null) {
                tap = new JSONObject();
                Logger.log(4000, "InAppMessage", null, "No tap action defined, will use default tap action");
            }
            tapAction = new InAppAction(messageView, tap, "message-tap");
        }

        // Only the four fixed gesture keys are read; other keys are ignored, and null actions
        // leave the map empty so nothing can be swiped.
        Map actionMap = new HashMap();
        if (actions != null) {
            String[] gestures = new String[]{"swipeLeft", "swipeRight", "swipeUp", "swipeDown"};
            for (String gesture : gestures) {
                JSONObject actionJson = JSONUtil.getJSONObject(actions, gesture);
                if (actionJson != null) {
                    actionMap.put(gesture, new InAppAction(messageView, actionJson, gesture));
                }
            }
        }

        swipeActions = Collections.unmodifiableMap(actionMap);
        Logger.log(4000, "InAppMessage", null, "Swipe directions: ", actionMap.keySet().toString());

        InAppMessageConfig config = messageView.config;
        int maxSamples = config.velMaxSamples;
        int lookback = config.velLookbackInterval;
        SampleBuffer buffer = new SampleBuffer();
        // Non-positive config values fall back to 20 samples and a 100 ms lookback; the three
        // arrays share one length, so a sample's time and both offsets sit at the same index.
        if (maxSamples <= 0) {
            maxSamples = 20;
        }
        buffer.size = lookback <= 0 ? 100 : lookback;
        buffer.timestamps = new long[maxSamples];
        buffer.firstValues = new float[maxSamples];
        buffer.secondValues = new float[maxSamples];
        buffer.minValue = 0.0F;
        buffer.maxValue = 0.0F;
        buffer.reset(0L);
        positionHistory = buffer;
    }

    /**
     * Animates a displaced window back to the origin, cancelling any running animation and
     * disabling the view meanwhile; the animator value runs from 1 down to 0 and the listener gets
     * the captured start offsets. At the origin already, it only re-enables the view.
     */
    public final void recenter(WindowManager.LayoutParams layoutParams) {
        int startX = layoutParams.x;
        int startY = layoutParams.y;
        InAppMessageView messageView = view;

        if (startX != 0 || startY != 0) {
            Logger.log(3000, "InAppMessage", null, "View recenter");
            ValueAnimator animator = messageView.animator;
            if (animator != null) {
                animator.cancel();
            }
            messageView.setEnabled(false);

            ValueAnimator valueAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
            messageView.animator = valueAnimator;
            valueAnimator.setDuration(messageView.config.swipesResetAnimDuration);
            valueAnimator.addUpdateListener(new RecenterAnimationListener(this, startX, startY));
            valueAnimator.addListener(new AnimationEndListener(this, 2));
            valueAnimator.start();
        } else {
            messageView.setEnabled(true);
        }
    }

    /**
     * Returns true after starting an exit animation, false to make the caller recenter. It rejects
     * empty bounds, releases where no allowed direction reaches the minimum speed taken from
     * messageView.spacing, and releases where eventDelta exceeds swipesTimeThreshold.
     */
    public final boolean tryStartSwipe(long eventDelta, WindowManager.LayoutParams layoutParams) {
        InAppMessageView messageView = view;
        InAppMessageConfig config = messageView.config;
        int minVelocity = messageView.spacing;
        int currentX = layoutParams.x;
        int currentY;
        // With bottom gravity the layout y counts upward from the bottom edge, so it is negated to
        // keep positive Y meaning downward, matching drag offsets and bounds.
        if ((layoutParams.gravity & 0x50) == 80) {
            currentY = -layoutParams.y;
        } else {
            currentY = layoutParams.y;
        }

        SampleBuffer history = positionHistory;
        long[] timestamps = history.timestamps;
        int count = history.count;
        long lastTimestamp = timestamps[count - 1];

        // Fewer than two samples, or first and last at the same time, give zero velocity instead
        // of a division by zero.
        if (count < 2 || timestamps[0] == lastTimestamp) {
            history.minValue = 0.0F;
            history.maxValue = 0.0F;
        } else {
            // Oldest sample within the lookback interval, or the one before it if that shares the last timestamp
            int startIndex;
            // E.g. times 0, 40, 80, 120 with size 100: the walk stops at index 0 (120 apart), then
            // steps forward to index 1, so the span is 80 ms and never zero.
            for (startIndex = count - 2; startIndex >= 0 && (lastTimestamp - timestamps[startIndex]) <= history.size; startIndex--) {
            }
            int nextIndex = startIndex + 1;
            if (timestamps[nextIndex] != lastTimestamp) {
                startIndex = nextIndex;
            }

            float durationSeconds = (float) (lastTimestamp - timestamps[startIndex]) / 1000.0F;
            int endIndex = history.count - 1;
            // Offset change per second: offsets 10 at 40 ms and 40 at 120 ms give (40 - 10) / 0.08
            // = 375 units per second.
            float velocityX = (history.firstValues[endIndex] - history.firstValues[startIndex]) / durationSeconds;
            float velocityY = (history.secondValues[endIndex] - history.secondValues[startIndex]) / durationSeconds;
            history.minValue = velocityX;
            history.maxValue = velocityY;
        }

        Logger.log(4000, "InAppMessage", null,
                "View drag release, evaluating for swipe, ",
                "timeSincePositionUpdate: ", Long.toString(eventDelta),
                " X: ", Float.toString((float) currentX),
                " Y: ", Float.toString((float) currentY),
                " velX: ", Float.toString(history.minValue),
                " velY: ", Float.toString(history.maxValue));

        updateBounds();

        Rect bounds = swipeBounds;
        if (bounds.isEmpty()) {
            return false;
        }

        float velocityX = history.minValue;
        float velocityY = history.maxValue;
        // A drag locked to one axis swipes only along that axis.
        if (lockX != 0.0F) {
            velocityY = 0.0F;
        } else if (lockY != 0.0F) {
            velocityX = 0.0F;
        }

        boolean swipeLeft = (velocityX < 0.0F && swipeActions.get("swipeLeft") != null);
        boolean swipeRight = (velocityX > 0.0F && swipeActions.get("swipeRight") != null);
        boolean horizontal = swipeLeft || swipeRight;

        boolean swipeUp = (velocityY < 0.0F && swipeActions.get("swipeUp") != null);
        boolean swipeDown = (velocityY > 0.0F && swipeActions.get("swipeDown") != null);
        boolean vertical = swipeUp || swipeDown;

        // E.g. with minVelocity 500, a leftward 375 units/s fling is rejected and the window
        // recenters.
        if (!((horizontal && !(Math.abs(velocityX) < (float) minVelocity))
                || (vertical && !(Math.abs(velocityY) < (float) minVelocity)))) {
            return false;
        }

        // A release long after the last movement is treated as a drop, not a fling.
        if (eventDelta > config.swipesTimeThreshold) {
            int logLevel;
            if (DeviceUtil.isEmulator()) {
                logLevel = 2000;
            } else {
                logLevel = 3000;
            }
            Logger.log(logLevel, "InAppMessage", null,
                    "Will recenter instead of swipe animation, ms between last movement and 'release' : ",
                    Long.toString(eventDelta),
                    " ms. If using an emulator, try physically clicking & releasing the mouse/trackpad.");
            return false;
        }

        Logger.log(3000, "InAppMessage", null, "View swipe");

        // Distance to the bound that the velocity points toward, floored at zero when the window
        // is already past it.
        float distanceX;
        if (velocityX >= 0.0F) {
            distanceX = Math.max(0.0F, (float) bounds.right - (float) currentX);
        } else {
            distanceX = Math.max(0.0F, (float) currentX - (float) bounds.left);
        }

        float distanceY;
        if (velocityY >= 0.0F) {
            distanceY = Math.max(0.0F, (float) bounds.bottom - (float) currentY);
        } else {
            distanceY = Math.max(0.0F, (float) currentY - (float) bounds.top);
        }

        // Time to reach each bound at the current speed; an axis without motion or action gets
        // Float.MAX_VALUE so it cannot win. E.g. 500 units right at 1000 units/s takes 0.5 s,
        // beating 0.8 s vertically, so swipeRight is chosen.
        float horizontalTime;
        if (Math.abs(velocityX) != 0.0F && horizontal) {
            horizontalTime = distanceX / Math.abs(velocityX);
        } else {
            horizontalTime = Float.MAX_VALUE;
        }

        float verticalTime = Float.MAX_VALUE;
        if (Math.abs(velocityY) != 0.0F && vertical) {
            verticalTime = distanceY / Math.abs(velocityY);
        }

        // Swipe in the direction that leaves the bounds first
        String action = "swipeRight";
        float time;
        // Ties go to the horizontal direction, and a non-negative X velocity keeps the swipeRight
        // default.
        if (horizontalTime <= verticalTime) {
            if (velocityX < 0.0F) {
                action = "swipeLeft";
            }
            time = horizontalTime;
        } else {
            if (velocityY < 0.0F) {
                action = "swipeUp";
            } else {
                action = "swipeDown";
            }
            time = verticalTime;
        }

        // Each allowed axis keeps its own speed for the chosen time, so the target is where the
        // window stands when the first bound is reached; an axis without an action stays put.
        float swipeTargetX = horizontal ? velocityX * time : 0.0F;
        float swipeTargetY = vertical ? velocityY * time : 0.0F;
        float startAlpha = messageView.container.getAlpha();
        float duration = config.animDuration;

        // time is in seconds, so animDuration is compared as seconds; a capped animation covers
        // the same distance in less time.
        float finalTime;
        if (time > duration) {
            finalTime = duration;
        } else {
            finalTime = time;
        }

        messageView.closing = true;

        ValueAnimator animator = messageView.animator;
        if (animator != null) {
            animator.cancel();
        }
        messageView.setEnabled(false);

        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
        messageView.animator = valueAnimator;
        valueAnimator.setDuration((long) (finalTime * 1000.0F));
        valueAnimator.addUpdateListener(new SwipeAnimatorUpdater(this, currentX, swipeTargetX, currentY, swipeTargetY, startAlpha));
        valueAnimator.addListener(new SwipeEndListener(this, action));
        valueAnimator.start();

        return true;
    }

    /**
     * Stores the pointer's coordinates in rawX/rawY and the event time in lastEventTime. With
     * uiUseRawCoords set, it reads the event's pointer field by reflection as long or int,
     * matching the field type, and calls rawAxisMethod with axis 0 for X and 1 for Y. Any
     * exception clears uiUseRawCoords in the config, so this and later reads use getX/getY.
     */
    public final void updateRawCoords(MotionEvent event, int index) {
        lastEventTime = event.getEventTime();
        InAppMessageConfig config = view.config;
        if (!config.uiUseRawCoords) {
            rawX = event.getX(index);
            rawY = event.getY(index);
        } else {
            try {
                if (config.rawPtrField.getType() == Long.TYPE) {
                    long ptr = config.rawPtrField.getLong(event);
                    rawX = (Float) config.rawAxisMethod.invoke(null, new Object[]{ptr, 0, index, config.historyCurrent});
                    rawY = (Float) config.rawAxisMethod.invoke(null, new Object[]{ptr, 1, index, config.historyCurrent});
                } else {
                    int ptr = config.rawPtrField.getInt(event);
                    rawX = (Float) config.rawAxisMethod.invoke(null, new Object[]{ptr, 0, index, config.historyCurrent});
                    rawY = (Float) config.rawAxisMethod.invoke(null, new Object[]{ptr, 1, index, config.historyCurrent});
                }
            } catch (Exception e) {
                config.uiUseRawCoords = false;
                Logger.log(4000, "InAppMessage", e, "Unable to get private raw coords, falling back to public relative coords");
                rawX = event.getX(index);
                rawY = event.getY(index);
            }
        }
    }

    /**
     * Each axis gives 1 minus offset over the bound on that side, floored at 0, and the smaller
     * value wins; e.g. x 300 with bounds.right 600 gives 0.5. Negative offsets divide by the
     * negative left or top bound, so the ratio stays positive.
     */
    public final void updateAlpha(WindowManager.LayoutParams layoutParams) {
        updateBounds();
        Rect bounds = swipeBounds;
        if (bounds.isEmpty()) {
            return;
        }

        float currentX = (float) layoutParams.x;
        float currentY;
        if ((layoutParams.gravity & 0x50) == 80) {
            currentY = (float) (-layoutParams.y);
        } else {
            currentY = (float) layoutParams.y;
        }

        float alphaX = 1.0F;
        if (currentX > 0.0F) {
            alphaX = Math.max(0.0F, 1.0F - (currentX / (float) bounds.right));
        } else if (currentX < 0.0F) {
            alphaX = Math.max(0.0F, 1.0F - (currentX / (float) bounds.left));
        }

        float alphaY = 1.0F;
        if (currentY > 0.0F) {
            alphaY = Math.max(0.0F, 1.0F - (currentY / (float) bounds.bottom));
        } else if (currentY < 0.0F) {
            alphaY = Math.max(0.0F, 1.0F - (currentY / (float) bounds.top));
        }

        view.container.setAlpha(Math.min(alphaX, alphaY));
    }

    /**
     * Uses the smaller positive of visible frame and screen size on each axis; if an axis has
     * neither, the bounds become empty, which disables swipe and fade.
     */
    public final void updateBounds() {
        Rect bounds = swipeBounds;
        InAppMessageView messageView = view;

        int width;
        if (messageView.visibleFrame.width() > 0) {
            width = messageView.visibleFrame.width();
        } else {
            width = Integer.MAX_VALUE;
        }
        int screenWidth = messageView.screenSize.x;
        if (screenWidth > 0 && screenWidth < width) {
            width = screenWidth;
        }

        int height;
        if (messageView.visibleFrame.height() > 0) {
            height = messageView.visibleFrame.height();
        } else {
            height = Integer.MAX_VALUE;
        }
        int screenHeight = messageView.screenSize.y;
        if (screenHeight > 0 && screenHeight < height) {
            height = screenHeight;
        }

        if (width != Integer.MAX_VALUE && height != Integer.MAX_VALUE) {
            // E.g. display width 1080 and container width 800 give (1080 + 800) / 2 = 940 each
            // way.
            bounds.right = (width + messageView.container.getWidth()) / 2;
            bounds.left = -bounds.right;

            // A top-positioned message may move down the full height but up only its own height;
            // bottom mirrors this, and other positions are symmetric.
            if ("top".equals(messageView.config.position)) {
                bounds.top = -messageView.container.getHeight();
                bounds.bottom = height;
            } else if ("bottom".equals(messageView.config.position)) {
                bounds.top = -height;
                bounds.bottom = messageView.container.getHeight();
            } else {
                bounds.bottom = (height + messageView.container.getHeight()) / 2;
                bounds.top = -bounds.bottom;
            }
        } else {
            bounds.set(0, 0, 0, 0);
        }
    }

    /**
     * Returns true for every event. Down starts a drag, move repositions the window, pointer-up
     * hands the drag to another pointer, and up or cancel end it.
     */
    @Override
    public final boolean onTouch(View v, MotionEvent ev) {
        InAppMessageView messageView = view;
        ViewManager wm = messageView.windowManager;
        View messageContainer = messageView.container;
        InAppMessageConfig config = messageView.config;
        int threshold = messageView.maxHeight;
        int action = ev.getActionMasked();
        if (action != MotionEvent.ACTION_DOWN) {
            // Up (1) and cancel (3) skip this block and reach the release code below.
            if (action != 1 && action != 3) {
                if (action == 2) { // ACTION_MOVE
                    if (activePointerId == -1) {
                        Logger.log(4000, "InAppMessage", null, "Ignoring unexpected move while active pointer invalid");
                        return true;
                    }

                    int pointerIndex = ev.findPointerIndex(activePointerId);
                    if (pointerIndex < 0) {
                        Logger.log(2000, "InAppMessage", null, "Unable to move/drag window, couldn't find pointer index");
                        return true;
                    }

                    updateRawCoords(ev, pointerIndex);
                    // Raw coordinates are screen-based, so the offset is current minus start;
                    // view-relative coordinates shift with the window, so each move's difference
                    // is added to the running offset.
                    if (config.uiUseRawCoords) {
                        dragOffsetX = rawX - touchStartX;
                        dragOffsetY = rawY - touchStartY;
                    } else {
                        dragOffsetX += rawX - touchStartX;
                        dragOffsetY += rawY - touchStartY;
                    }

                    float x = dragOffsetX;
                    float y = dragOffsetY;

                    // Once locked, the lock distance is subtracted so movement starts from zero at
                    // the lock point, and the other axis is pinned.
                    if (lockX != 0.0F) {
                        x -= lockX;
                        y = 0.0F;
                    } else if (lockY != 0.0F) {
                        y -= lockY;
                        x = 0.0F;
                    }

                    float absX = Math.abs(dragOffsetX);
                    float absY = Math.abs(dragOffsetY);
                    boolean canMoveHorz = (x < 0.0F && swipeActions.get("swipeLeft") != null) || (x > 0.0F && swipeActions.get("swipeRight") != null);
                    boolean canMoveVert = (y < 0.0F && swipeActions.get("swipeUp") != null) || (y > 0.0F && swipeActions.get("swipeDown") != null);

                    // Until the drag passes the lock distance nothing moves; then it is locked to one axis
                    if (messageView.maxWidth > 0 && lockX == 0.0F && lockY == 0.0F) {
                        // Horizontal lock needs X past maxWidth and, when vertical is also
                        // allowed, at least the Y distance; e.g. maxWidth 20 and x 25 set lockX 20
                        // and move the window 5. Without a lock both flags clear, so the window
                        // holds still.
                        if (canMoveHorz && absX >= (float) messageView.maxWidth && (!canMoveVert || absX >= absY)) {
                            lockX = Math.copySign((float) messageView.maxWidth, x);
                            x -= lockX;
                            canMoveVert = false;
                        } else {
                            if (canMoveVert && absY >= (float) messageView.maxWidth) {
                                lockY = Math.copySign((float) messageView.maxWidth, y);
                                y -= lockY;
                            } else {
                                canMoveVert = false;
                            }
                            canMoveHorz = false;
                        }
                    }

                    // With threshold from messageView.maxHeight, a pointer straying that far
                    // outside the container along an axis it cannot move on loses its hold: the
                    // view is disabled and the window stays.
                    if (threshold > 0) {
                        float cursorX = ev.getX(pointerIndex);
                        float cursorY = ev.getY(pointerIndex);
                        if ((!canMoveHorz && (cursorX < (float) (0 - threshold) || cursorX > (float) (messageContainer.getWidth() + threshold))) ||
                                (!canMoveVert && (cursorY < (float) (0 - threshold) || cursorY > (float) (messageContainer.getHeight() + threshold)))) {
                            Logger.log(4000, "InAppMessage", null, "Swipe lost hold");
                            messageView.setEnabled(false);
                            return true;
                        }
                    }

                    try {
                        WindowManager.LayoutParams params = (WindowManager.LayoutParams) messageView.getLayoutParams();
                        params.x = canMoveHorz ? (int) x : 0;
                        if (!canMoveVert) {
                            params.y = 0;
                        } else if ((params.gravity & 0x50) == 80) {
                            params.y = -(int) y;
                        } else {
                            params.y = (int) y;
                        }
                        wm.updateViewLayout(messageView, params);
                        updateAlpha(params);
                    } catch (Exception e) {
                        Logger.log(2000, "InAppMessage", null, "Unable to move/drag window, couldn't update window position");
                    }

                    // The sample is the drag offset before lock adjustment, so release velocity
                    // includes travel before the lock.
                    long eventTime = ev.getEventTime();
                    float dx = dragOffsetX;
                    float dy = dragOffsetY;

                    SampleBuffer buffer = positionHistory;
                    float[] firstVals = buffer.firstValues;
                    float[] secondVals = buffer.secondValues;

                    // Drop the oldest sample when the buffer is full
                    if (buffer.count == buffer.timestamps.length) {
                        int copyLen = buffer.count - 1;
                        System.arraycopy(buffer.timestamps, 1, buffer.timestamps, 0, copyLen);
                        System.arraycopy(firstVals, 1, firstVals, 0, copyLen);
                        System.arraycopy(secondVals, 1, secondVals, 0, copyLen);
                        buffer.count--;
                    }
                    int newIndex = buffer.count;
                    buffer.timestamps[newIndex] = eventTime;
                    buffer.firstValues[newIndex] = dx;
                    buffer.secondValues[newIndex] = dy;
                    buffer.count++;
                    return true;
                } else if (action == 6) { // ACTION_POINTER_UP
                    // When the active pointer lifts, pointer 1 or 0 takes over and the start is
                    // rebased to keep the offset: offset 30 with the new pointer at 200 gives
                    // touchStartX 170.
                    int upIndex = ev.getActionIndex();
                    if (ev.getPointerId(upIndex) == activePointerId) {
                        updateRawCoords(ev, upIndex);
                        float px = rawX - touchStartX;
                        float py = rawY - touchStartY;
                        int newIdx = (upIndex == 0) ? 1 : 0;
                        activePointerId = ev.getPointerId(newIdx);
                        updateRawCoords(ev, newIdx);

                        touchStartX = rawX - px;
                        touchStartY = rawY - py;
                        return true;
                    }
                    return true;
                } else {
                    return true;
                }
            }

            boolean isUp;
            if (action == 1) {
                isUp = true;
            } else {
                isUp = false;
            }

            // Down sets no active pointer when it bails out early, so such an up is downgraded to
            // cancel and can neither tap nor swipe.
            if (activePointerId == -1) {
                Logger.log(4000, "InAppMessage", null, "Unexpected ", isUp ? "up" : "cancel", " while active pointer invalid, processing as cancel");
                isUp = false;
            }

            Logger.log(3000, "InAppMessage", null, "onTouch ", isUp ? "up" : "cancel");

            try {
                long duration = ev.getEventTime() - ev.getDownTime();
                WindowManager.LayoutParams params = (WindowManager.LayoutParams) messageView.getLayoutParams();
                boolean handled = false;

                // A tap needs a press of at most tapThreshold ms and an undisplaced window; after
                // a tap, a cancel or a rejected swipe, the window recenters.
                if (isUp && tapAction != null && duration <= config.tapThreshold && params.x == 0 && params.y == 0) {
                    InAppAction.perform(tapAction);
                    handled = true;
                }

                if (!isUp || handled || !tryStartSwipe(ev.getEventTime() - lastEventTime, params)) {
                    recenter(params);
                }
            } catch (Exception e) {
                Logger.log(2000, "InAppMessage", e, "Unable to recenter/swipe");
                messageView.animateOut();
                ActiveMessageHolder holder = config.screenManager;
                SafetyUtil.assertOnMain();
                if (holder.activeConfig == config) {
                    SafetyUtil.assertOnMain();
                    InAppMessageConfig accId = holder.activeConfig;
                    if (accId != null) {
                        SafetyUtil.assertOnMain();
                        InAppMessageView view = accId.messageView;
                        if (view != null) {
                            InAppMessageView.dismiss(view, true);
                            accId.messageView = null;
                        }
                        holder.activeConfig = null;
                    }
                }
            } finally {
                activePointerId = -1;
                touchStartX = 0.0F;
                touchStartY = 0.0F;
                dragOffsetX = 0.0F;
                dragOffsetY = 0.0F;
                lockX = 0.0F;
                lockY = 0.0F;
                rawX = 0.0F;
                rawY = 0.0F;
                lastEventTime = 0L;
                positionHistory.reset(0L);
            }
            return true;
        }

        // ACTION_DOWN
        Logger.log(3000, "InAppMessage", null, "onTouch down");
        activePointerId = -1;
        touchStartX = 0.0F;
        touchStartY = 0.0F;
        dragOffsetX = 0.0F;
        dragOffsetY = 0.0F;
        lockX = 0.0F;
        lockY = 0.0F;
        rawX = 0.0F;
        rawY = 0.0F;
        lastEventTime = 0L;

        // Without the display frame or both screen sizes no pointer becomes active, so later moves
        // are ignored.
        if (messageView.visibleFrame.isEmpty() && (messageView.screenSize.x == 0 || messageView.screenSize.y == 0)) {
            Logger.log(2000, "InAppMessage", null, "Unable to move/drag window, couldn't determine display frame/size");
            return true;
        }

        try {
            WindowManager.LayoutParams params = (WindowManager.LayoutParams) messageView.getLayoutParams();
            // FLAG_LAYOUT_NO_LIMITS lets the window extend beyond the screen edges, which drag and
            // swipe offsets need.
            params.flags = params.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
            wm.updateViewLayout(messageView, params);
        } catch (Exception e) {
            Logger.log(2000, "InAppMessage", e, "Unable to move/drag window, couldn't update window flags");
            return true;
        }

        int pointerIndex = ev.getActionIndex();
        activePointerId = ev.getPointerId(pointerIndex);
        updateRawCoords(ev, pointerIndex);
        // The start comes from the same coordinate source the moves will use, so their differences
        // are consistent.
        touchStartX = rawX;
        touchStartY = rawY;
        positionHistory.reset(ev.getEventTime());
        return true;
    }
}
