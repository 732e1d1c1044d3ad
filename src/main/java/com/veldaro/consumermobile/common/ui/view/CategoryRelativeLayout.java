/*
 * A RelativeLayout whose only change is measurement; its four constructors forward unchanged to
 * RelativeLayout. onMeasure ignores the height spec it receives and passes instead the width spec
 * with the small_margin pixel size added to its integer value.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.veldaro.consumermobile.R;

public class CategoryRelativeLayout extends RelativeLayout {

    public CategoryRelativeLayout(Context context) {
        super(context);
    }

    public CategoryRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CategoryRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CategoryRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Read on every measure pass; the width argument is passed through as given and only the
        // height argument is replaced.
        int margin = getResources().getDimensionPixelSize(R.dimen.small_margin);
        // height spec is derived from the width spec
        int updateHeightMeasureSpec = widthMeasureSpec + margin;
        super.onMeasure(widthMeasureSpec, updateHeightMeasureSpec);
    }
}
