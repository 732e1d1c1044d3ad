/*
 * Wraps a view in a FrameLayout inserted at the view's place in its parent, so drawing of the
 * wrapped child can be skipped on one kind of canvas. wrapView checks the view on the caller's
 * thread and posts insertWrapper to the main looper, which swaps the wrapper in. drawChild then
 * decides per canvas whether the child is drawn.
 */
package com.soltefen.mobile.view.hybrid;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.soltefen.mobile.Glassbox;
import com.soltefen.mobile.event.process.handlers.I;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;

public class SensitiveViewWrapper extends FrameLayout {
    public static final Logger logger = LogFactory.getLogger(Glassbox.class);

    public SensitiveViewWrapper(@NonNull Context context) {
        super(context);
    }

    public static void insertWrapper(View view) {
        try {
            ViewParent parentViewGroup = view.getParent();
            // Skips when the parent is not a ViewGroup or is already a wrapper, so calling this
            // again on the same view adds no second wrapper.
            if (parentViewGroup instanceof ViewGroup && !(parentViewGroup instanceof SensitiveViewWrapper)) {
                ViewGroup viewGroup = (ViewGroup) parentViewGroup;
                int index = viewGroup.indexOfChild(view);
                // The view must leave its parent before it is added to the wrapper, since an
                // Android view can have only one parent. The saved index puts the wrapper back in
                // the same slot, and the view's layout params carry over to the wrapper.
                viewGroup.removeView(view);


                SensitiveViewWrapper wrapper = new SensitiveViewWrapper(view.getContext());
                wrapper.setLayoutParams(view.getLayoutParams());

                wrapper.addView(view);
                viewGroup.addView(wrapper, index);
            }
        } catch (Exception e) {
            logger.log('e', "Failed wrapView view doesn't have parent", e);
        }
    }

   public static void wrapView(View view) {
        try {
            if (view == null || (view instanceof  SensitiveViewWrapper) || view.getParent() == null || (view.getParent() instanceof SensitiveViewWrapper)) {
                return;
            }

            // Hierarchy changes are posted to the main thread; insertWrapper checks the parent
            // again because it may change before the post runs.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    insertWrapper(view);
                }});
        }catch (Exception e){
            logger.log('e', "Failed wrapView view doesn't have parent or SDK not initialized", e);
        }

    }

    @Override
    public boolean drawChild(Canvas canvas, View child, long drawingTime) {
        if (canvas instanceof I) {
            return true;
        }
        return super.drawChild(canvas, child, drawingTime);
    }

    public SensitiveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public SensitiveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * FrameLayout's four-argument constructor exists only from API 21, hence the target
     * annotation.
     */
    @TargetApi(21)
    public SensitiveViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
