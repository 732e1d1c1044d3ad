package com.veldaro.consumermobile.common.ui.view.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView shown one page at a time (snapping is attached by the caller). When scrolling
 * settles on another page, each OnPageChangedListener gets the previous and the new position;
 * after an adapter is set or a position is scrolled to, the listeners hear of it once laid out.
 */
public class RecyclerViewPager extends RecyclerView {

    private final List<OnPageChangedListener> mOnPageChangedListeners = new ArrayList<>();
    private int mPendingPosition = -1;
    private int mPreviousPosition = 0;
    private int mCurrentPosition = 0;

    public RecyclerViewPager(@NonNull Context context) {
        super(context);
    }

    public RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public static int getPendingPosition(RecyclerViewPager pager) {
        return pager.mPendingPosition;
    }

    public static int getPageCount(RecyclerViewPager pager) {
        Adapter<?> adapter = pager.getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public static List<OnPageChangedListener> getOnPageChangedListeners(RecyclerViewPager pager) {
        return pager.mOnPageChangedListeners;
    }

    public static int getPreviousPosition(RecyclerViewPager pager) {
        return pager.mPreviousPosition;
    }

    public void addOnPageChangedListener(OnPageChangedListener listener) {
        mOnPageChangedListeners.add(listener);
    }

    public int getCurrentPosition() {
        return mCurrentPosition;
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        mPreviousPosition = mCurrentPosition;
        mCurrentPosition = 0;
        notifyAfterLayout(0);
    }

    @Override
    public void scrollToPosition(int position) {
        super.scrollToPosition(position);
        mPreviousPosition = mCurrentPosition;
        mCurrentPosition = position;
        notifyAfterLayout(position);
    }

    private void notifyAfterLayout(int position) {
        mPendingPosition = position;
        getViewTreeObserver().addOnGlobalLayoutListener(new InitialPageNotifier(this));
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state != SCROLL_STATE_IDLE || getChildCount() == 0) {
            return;
        }
        // The settled page is the child whose centre is nearest the pager's centre.
        int center = getWidth() / 2;
        View nearest = null;
        int best = Integer.MAX_VALUE;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int distance = Math.abs((child.getLeft() + child.getRight()) / 2 - center);
            if (distance < best) {
                best = distance;
                nearest = child;
            }
        }
        int position = nearest == null ? NO_POSITION : getChildAdapterPosition(nearest);
        if (position != NO_POSITION && position != mCurrentPosition) {
            mPreviousPosition = mCurrentPosition;
            mCurrentPosition = position;
            for (OnPageChangedListener listener : mOnPageChangedListeners) {
                if (listener != null) {
                    listener.OnPageChanged(mPreviousPosition, mCurrentPosition);
                }
            }
        }
    }

    public interface OnPageChangedListener {
        void OnPageChanged(int oldPosition, int newPosition);
    }
}
