package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.view.GestureDetectorCompat;
import androidx.core.view.ViewCompat;
import androidx.customview.widget.ViewDragHelper;

/**
 * A row whose main view (the last child) slides away to reveal the secondary view (the first
 * child) under it. The drag itself is handled by SwipeDragCallback and the touch slop by
 * SwipeGestureListener; this class holds the state they share.
 * Drag edges: 1 left, 2 right, 4 top, 8 bottom. States: 0 closed, 2 open, 4 dragging.
 */
public class SwipeRevealLayout extends ViewGroup {

    static final int DRAG_EDGE_LEFT = 1;
    static final int DRAG_EDGE_RIGHT = 2;
    static final int DRAG_EDGE_TOP = 4;
    static final int DRAG_EDGE_BOTTOM = 8;
    static final int STATE_CLOSE = 0;
    static final int STATE_OPEN = 2;
    static final int STATE_DRAGGING = 4;
    static final int MODE_NORMAL = 0;

    private static final int DEFAULT_MIN_FLING_VELOCITY_DP = 300;
    private static final int DEFAULT_MIN_DIST_REQUEST_DISALLOW_PARENT_DP = 1;

    private View mainView;
    private View secondaryView;
    private final Rect rectMainClose = new Rect();
    private final Rect rectMainOpen = new Rect();
    private boolean isOpenBeforeInit = false;
    private volatile boolean aborted = false;
    private volatile boolean isScrolling = false;
    private volatile boolean lockDrag = false;
    private int minFlingVelocity = DEFAULT_MIN_FLING_VELOCITY_DP;
    private int minDistRequestDisallowParent;
    private int state = STATE_CLOSE;
    private final int mode = MODE_NORMAL;
    private int lastMainLeft = 0;
    private int lastMainTop = 0;
    private int dragEdge = DRAG_EDGE_RIGHT;
    private ViewDragHelper dragHelper;
    private GestureDetectorCompat gestureDetector;
    private SwipeRevealStateListener dragStateChangeListener;
    private SwipeListener swipeListener;

    public SwipeRevealLayout(Context context) {
        super(context);
        init(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SwipeRevealLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        dragHelper = ViewDragHelper.create(this, 1.0f, new SwipeDragCallback(this));
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_ALL);
        gestureDetector = new GestureDetectorCompat(context, new SwipeGestureListener(this));
        minDistRequestDisallowParent = dpToPx(DEFAULT_MIN_DIST_REQUEST_DISALLOW_PARENT_DP);
    }

    public interface SwipeListener {
        void onClosed(SwipeRevealLayout view);

        void onOpened(SwipeRevealLayout view);

        void onSlide(SwipeRevealLayout view, float slideOffset);
    }

    public void setSwipeListener(SwipeListener listener) {
        swipeListener = listener;
    }

    /**
     * A locked row ignores drags; open and close still work from code.
     */
    public void setLockDrag(boolean lock) {
        lockDrag = lock;
    }

    public boolean isOpened() {
        return state == STATE_OPEN;
    }

    public void open(boolean animation) {
        isOpenBeforeInit = true;
        aborted = false;
        if (mainView == null) {
            return;
        }
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, rectMainOpen.left, rectMainOpen.top);
        } else {
            dragHelper.abort();
            mainView.layout(rectMainOpen.left, rectMainOpen.top, rectMainOpen.right, rectMainOpen.bottom);
            state = STATE_OPEN;
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    public void close(boolean animation) {
        isOpenBeforeInit = false;
        aborted = false;
        if (mainView == null) {
            return;
        }
        if (animation) {
            dragHelper.smoothSlideViewTo(mainView, rectMainClose.left, rectMainClose.top);
        } else {
            dragHelper.abort();
            mainView.layout(rectMainClose.left, rectMainClose.top, rectMainClose.right, rectMainClose.bottom);
            state = STATE_CLOSE;
        }
        ViewCompat.postInvalidateOnAnimation(this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() >= 2) {
            secondaryView = getChildAt(0);
            mainView = getChildAt(1);
        } else if (getChildCount() == 1) {
            mainView = getChildAt(0);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = 0;
        int maxHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            maxWidth = Math.max(child.getMeasuredWidth(), maxWidth);
            maxHeight = Math.max(child.getMeasuredHeight(), maxHeight);
        }
        maxWidth += getPaddingLeft() + getPaddingRight();
        maxHeight += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(maxWidth, widthMeasureSpec), resolveSize(maxHeight, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        aborted = false;
        int left = getPaddingLeft();
        int top = getPaddingTop();
        int right = Math.max(r - l - getPaddingRight(), left);
        int bottom = Math.max(b - t - getPaddingBottom(), top);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (child == secondaryView) {
                // The secondary view sits at the edge the main view slides away from.
                switch (dragEdge) {
                    case DRAG_EDGE_RIGHT:
                        child.layout(Math.max(right - width, left), top, right, top + height);
                        break;
                    case DRAG_EDGE_TOP:
                        child.layout(left, top, left + width, top + height);
                        break;
                    case DRAG_EDGE_BOTTOM:
                        child.layout(left, Math.max(bottom - height, top), left + width, bottom);
                        break;
                    default:
                        child.layout(left, top, left + width, top + height);
                        break;
                }
            } else {
                child.layout(left, top, Math.min(left + width, right), top + height);
            }
        }
        initRects();
        if (mainView != null) {
            Rect rect = isOpenBeforeInit ? rectMainOpen : rectMainClose;
            mainView.layout(rect.left, rect.top, rect.right, rect.bottom);
            lastMainLeft = mainView.getLeft();
            lastMainTop = mainView.getTop();
        }
    }

    private void initRects() {
        if (mainView == null) {
            return;
        }
        rectMainClose.set(mainView.getLeft(), mainView.getTop(), mainView.getRight(), mainView.getBottom());
        int secWidth = secondaryView == null ? 0 : secondaryView.getWidth();
        int secHeight = secondaryView == null ? 0 : secondaryView.getHeight();
        int dx = 0;
        int dy = 0;
        switch (dragEdge) {
            case DRAG_EDGE_LEFT:
                dx = secWidth;
                break;
            case DRAG_EDGE_RIGHT:
                dx = -secWidth;
                break;
            case DRAG_EDGE_TOP:
                dy = secHeight;
                break;
            case DRAG_EDGE_BOTTOM:
                dy = -secHeight;
                break;
        }
        rectMainOpen.set(rectMainClose.left + dx, rectMainClose.top + dy, rectMainClose.right + dx, rectMainClose.bottom + dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (lockDrag) {
            return super.onInterceptTouchEvent(event);
        }
        dragHelper.processTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        boolean settling = dragHelper.getViewDragState() == ViewDragHelper.STATE_SETTLING;
        boolean idleAfterScrolled = dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE && isScrolling;
        return settling || idleAfterScrolled;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private int dpToPx(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    // Accessors for SwipeDragCallback and SwipeGestureListener, which live in their own classes.

    static View getMainView(SwipeRevealLayout layout) {
        return layout.mainView;
    }

    static View getSecondaryView(SwipeRevealLayout layout) {
        return layout.secondaryView;
    }

    static Rect getRectMainClose(SwipeRevealLayout layout) {
        return layout.rectMainClose;
    }

    static Rect getRectMainOpen(SwipeRevealLayout layout) {
        return layout.rectMainOpen;
    }

    static int getDragEdge(SwipeRevealLayout layout) {
        return layout.dragEdge;
    }

    static int getMode(SwipeRevealLayout layout) {
        return layout.mode;
    }

    static int getState(SwipeRevealLayout layout) {
        return layout.state;
    }

    static void setState(SwipeRevealLayout layout, int state) {
        layout.state = state;
    }

    static int getLastMainLeft(SwipeRevealLayout layout) {
        return layout.lastMainLeft;
    }

    static void setLastMainLeft(SwipeRevealLayout layout, int left) {
        layout.lastMainLeft = left;
    }

    static int getLastMainTop(SwipeRevealLayout layout) {
        return layout.lastMainTop;
    }

    static void setLastMainTop(SwipeRevealLayout layout, int top) {
        layout.lastMainTop = top;
    }

    static SwipeListener getSwipeListener(SwipeRevealLayout layout) {
        return layout.swipeListener;
    }

    static SwipeRevealStateListener getDragStateChangeListener(SwipeRevealLayout layout) {
        return layout.dragStateChangeListener;
    }

    static boolean isAborted(SwipeRevealLayout layout) {
        return layout.aborted;
    }

    static void clearAborted(SwipeRevealLayout layout) {
        layout.aborted = false;
    }

    static boolean isDragLocked(SwipeRevealLayout layout) {
        return layout.lockDrag;
    }

    static ViewDragHelper getDragHelper(SwipeRevealLayout layout) {
        return layout.dragHelper;
    }

    static void setScrolling(SwipeRevealLayout layout, boolean scrolling) {
        layout.isScrolling = scrolling;
    }

    static int getMinFlingVelocity(SwipeRevealLayout layout) {
        return layout.minFlingVelocity;
    }

    static int getMinDistRequestDisallowParent(SwipeRevealLayout layout) {
        return layout.minDistRequestDisallowParent;
    }

    static int pxToDp(SwipeRevealLayout layout, int px) {
        return (int) (px / layout.getResources().getDisplayMetrics().density);
    }

    /**
     * The main view's position halfway between closed and open, along the drag axis.
     */
    static int getHalfwayPivotHorizontal(SwipeRevealLayout layout) {
        int secWidth = layout.secondaryView == null ? 0 : layout.secondaryView.getWidth();
        if (layout.dragEdge == DRAG_EDGE_LEFT) {
            return layout.rectMainClose.left + secWidth / 2;
        }
        return layout.rectMainClose.right - secWidth / 2;
    }

    static int getHalfwayPivotVertical(SwipeRevealLayout layout) {
        int secHeight = layout.secondaryView == null ? 0 : layout.secondaryView.getHeight();
        if (layout.dragEdge == DRAG_EDGE_TOP) {
            return layout.rectMainClose.top + secHeight / 2;
        }
        return layout.rectMainClose.bottom - secHeight / 2;
    }

    /**
     * How far the main view is from whichever end of its travel is nearer, in pixels.
     */
    static int getDistToClosestEdge(SwipeRevealLayout layout) {
        View main = layout.mainView;
        if (main == null) {
            return 0;
        }
        int secWidth = layout.secondaryView == null ? 0 : layout.secondaryView.getWidth();
        int secHeight = layout.secondaryView == null ? 0 : layout.secondaryView.getHeight();
        Rect close = layout.rectMainClose;
        switch (layout.dragEdge) {
            case DRAG_EDGE_LEFT:
                return Math.min(main.getLeft() - close.left, close.left + secWidth - main.getLeft());
            case DRAG_EDGE_RIGHT:
                return Math.min(main.getRight() - (close.right - secWidth), close.right - main.getRight());
            case DRAG_EDGE_TOP:
                return Math.min(main.getTop() - close.top, close.top + secHeight - main.getTop());
            default:
                return Math.min(main.getBottom() - (close.bottom - secHeight), close.bottom - main.getBottom());
        }
    }
}
