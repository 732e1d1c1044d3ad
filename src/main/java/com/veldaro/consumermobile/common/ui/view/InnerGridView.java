/*
 * A GridView that, while expanded, measures itself at the full height of its content and writes
 * that height into its layout params.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.GridView;

public class InnerGridView extends GridView {

    public boolean expanded = true;

    public boolean isExpanded() {
        return expanded;
    }

    public InnerGridView(Context context) {
        super(context);
    }

    public InnerGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InnerGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Shifting Integer.MAX_VALUE right by two keeps the size within the bits MeasureSpec
        // reserves for size. AT_MOST with that bound lets the grid take its whole content height.
        super.onMeasure(widthMeasureSpec, isExpanded() ? MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST) : heightMeasureSpec);
        if (isExpanded()) {
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = getMeasuredHeight();
        }
    }

    /**
     * The new value takes effect at the next measure pass.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


}
