package com.veldaro.consumermobile.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public class VeldaroDisplay {


    /**
     * Calculate the height of a TextView
     *
     * @param baseActivity      context to dynamically create necessary components
     * @param text              Text for the TextView
     * @param spPx              Font size in sp
     * @param availableAreaPx   max available width in pixels
     * @return      Height of TextView in pixels
     */
    public static int getTextViewHeight(Context baseActivity, CharSequence text, int spPx, int availableAreaPx, Typeface typeface, int padding) {
        // A throwaway TextView lets the text be measured without attaching it to a layout. Padding
        // is applied left, right and bottom but not top, and spPx is interpreted as sp.
        TextView tv = new TextView(baseActivity);
        tv.setPadding(padding, 0, padding, padding);
        tv.setTypeface(typeface);
        tv.setText(text, TextView.BufferType.SPANNABLE);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, spPx);

        // AT_MOST lets the text wrap within availableAreaPx. An UNSPECIFIED height lets it grow to
        // its full wrapped height.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableAreaPx, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        tv.measure(widthMeasureSpec, heightMeasureSpec);

        return tv.getMeasuredHeight();
    }

    /**
     * Calculate the height of a TextView
     *
     * @param textView          {@link android.widget.TextView}
     * @param availableAreaPx   max available width in pixels
     * @return                  Height of TextView in pixels
     */
    public static int getTextViewHeight(TextView textView, int availableAreaPx) {
        // Measures in place, so the view's measured size is overwritten by this call.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(availableAreaPx, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);

        return textView.getMeasuredHeight();
    }

    /**
     * Calculates the height of the view if the width is limited to the specified width
     * @param view - The view being measured
     * @param width - The maximum width of the view
     * @return The height of the view when its width is limited to the specified width
     */
    public static int getViewHeight(View view, int width) {
        // Uses the same wrap-at-width, unbounded-height measurement as getTextViewHeight.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    public static int dp2px(Resources resources, int dp) {
        // For example, 16 dp at density 2.0 gives 32 px. The int cast drops any fraction.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics());
    }

    public static int getActionBarHeight(Context context) {
        TypedValue typedValue = new TypedValue();
        // Returns 0 when the theme does not define actionBarSize.
        if (context.getTheme().resolveAttribute(androidx.appcompat.R.attr.actionBarSize, typedValue, true)) {
            return TypedValue.complexToDimensionPixelSize(typedValue.data, getDisplayMetrics(context));
        }
        return 0;
    }

    public static int getAvailableSpaceWithBottomNav(BaseActivity activity) {
        // Subtracts every bar from the full physical height. The result can be negative if the
        // bars exceed the screen.
        return getScreenHeight(activity) -
                getActionBarHeight(activity) -
                getStatusBarHeight(activity) -
                getSoftButtonsBarHeight(activity) -
                activity.getResources().getDimensionPixelSize(R.dimen.height_bottom_nav);
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        WindowManager wm = (WindowManager)  context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics metrics = new DisplayMetrics();
        //noinspection ConstantConditions
        wm.getDefaultDisplay().getRealMetrics(metrics);
        return metrics;
    }

    public static int getScreenHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    public static int getScreenHeightMinusComponents(Context context) {
        return getScreenHeight(context) - getStatusBarHeight(context) - getActionBarHeight(context);
    }

    public static int getScreenWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    @SuppressLint("NewApi")
    public static int getSoftButtonsBarHeight(BaseActivity baseActivity) {
        WindowManager wm = baseActivity.getWindowManager();
        DisplayMetrics metrics = new DisplayMetrics();
        // getMetrics excludes the navigation bar area and getRealMetrics includes it, so the
        // difference is the soft button bar. For example, real 2400 and usable 2274 gives 126 px.
        wm.getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        wm.getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // getIdentifier returns 0 when the platform dimen is not found, and the result then stays
        // 0.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
}
