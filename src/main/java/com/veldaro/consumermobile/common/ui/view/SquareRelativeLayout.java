package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * This class is a RelativeLayout which has a square layout
 * meaning the width and the height value are the same
 * the width is always for the calculation of the layout
 */
public class SquareRelativeLayout extends RelativeLayout {

    /**
     * Constructor to call on the class to display it
     * @param context, which is the current Context
     */

    public SquareRelativeLayout(Context context) {
        super(context);
    }

    /**
     * Another constructor which retrieve the layout's
     * attributes;
     * @param context, which is the current Context
     * @param attrs, which is an AttributeSet object
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Another necessary constructor which
     * retrieves the layout's attributes;
     * @param context,  which is the current Context
     * @param attrs, which is an AttributeSet object
     * @param defStyle, which is an Integer, representing
     *                  the style applied to the layout
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Constructor which also takes a default style resource;
     * @param context,  which is the current Context
     * @param attrs, which is an AttributeSet object
     * @param defStyle, which is an Integer, representing
     *                  the style attribute applied to the layout
     * @param defStyleRes, which is an Integer, representing
     *                  the style resource applied to the layout
     */
    public SquareRelativeLayout(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        // The four-argument superclass constructor exists only from API 21 onward.
        super(context, attrs, defStyle, defStyleRes);
    }

    /**
     * The width spec is passed for both dimensions. Height is measured under the same constraints
     * as width, so an exact 300px width gives a 300px by 300px layout. The height spec from the
     * parent is ignored.
     */
    @Override
    public void onMeasure(int measureSpecWidth, int measureSpecHeight) {
        super.onMeasure(measureSpecWidth, measureSpecWidth);
    }

}
