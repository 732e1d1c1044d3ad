/*
 * A grid layout manager whose vertical scrolling can be switched off and which reports overscroll
 * to an optional listener. scrollVerticallyBy compares the distance requested with the distance
 * the superclass actually scrolled, and any remainder means the list hit an edge. A positive
 * remainder calls overScrollDown and a negative one calls overScrollUp.
 */
package com.veldaro.consumermobile.common.ui.view.recyclerviewpager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CustomGridLayoutManager extends GridLayoutManager {

    /**
     * While false, canScrollVertically returns false, so the RecyclerView does not scroll this
     * grid vertically.
     */
    private boolean isScrollEnabled = true;

    public CustomGridLayoutManager(Context context, int spanCount, int position, boolean reverseLayout, CustomGridLayoutListener listener) {
        super(context, spanCount, position, reverseLayout);
        this.listener = listener;
    }

    /**
     * The listener stays null here, so managers built from XML attributes never report overscroll.
     */
    public CustomGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public  CustomGridLayoutManager(Context context, int columnhint, CustomGridLayoutListener listener){
        super(context, columnhint);
        this.listener = listener;
    }

    /**
     * Disable or enable scrolling to prevent overscroll
     */

    @Override
    public boolean canScrollVertically() {
        // Weather scrolling should be enabled
        return isScrollEnabled && super.canScrollVertically();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int d = super.scrollVerticallyBy(dy, recycler, state);
        // overscroll
        int i = dy - d;
        if(i > 0){
            if(listener != null){
                listener.overScrollDown();
            }
        }
        else if(i < 0){
            if(listener != null){
                listener.overScrollUp();
            }
        }
        return d;
    }


    public void setScrollEnabled(boolean enabled){
        this.isScrollEnabled = enabled;
    }


    private CustomGridLayoutListener listener;

    public interface CustomGridLayoutListener {
        void overScrollDown();
        void overScrollUp();
    }
}
