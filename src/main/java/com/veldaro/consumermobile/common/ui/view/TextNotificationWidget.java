/*
 * Shows a short text banner in a FrameLayout and can hide it again after a delay. init inflates
 * the layout, creates a Handler and one reusable runnable, and applies the notification style.
 * setText shows the text; for a positive delay it posts that runnable, which slides the container
 * up by its own height and then, through a second runnable, hides the container and returns its
 * translation to 0. stopCallback cancels the pending post, and a delay of DONT_HIDE_TIME keeps the
 * banner up.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import com.veldaro.consumermobile.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Small notification that will display Toast like information to users.
 */

public class TextNotificationWidget extends FrameLayout {

    public static final int NOTIFICATION = 0;
    public static final int WARNING = 1;

    @IntDef({NOTIFICATION, WARNING})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TEXT_NOTIFICATION_STYLE {
    }

    private View container;
    private TextView textView;
    private Handler handler;
    private Runnable runnable;
    /**
     * Passing this value to setText cancels any pending hide and leaves the banner shown. Because
     * it is negative, it also switches the banner to the warning style.
     */
    public static final int DONT_HIDE_TIME = -100;

    public TextNotificationWidget(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public TextNotificationWidget(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public TextNotificationWidget(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public static void runHideContainer(TextNotificationWidget widget) {
        widget.hideContainer();
    }

    public static void runSlideOutContainer(TextNotificationWidget widget) {
        widget.slideOutContainer();
    }

    private void init(Context context, AttributeSet attrs) {
        container = inflate(context, R.layout.component_text_notification, this);
        textView = container.findViewById(R.id.component_text_notification_textview);
        // The no-argument Handler binds to the looper of the constructing thread, so the delayed
        // slide-out runs on that thread.
        handler = new Handler();
        // 1 slides the container out, 0 hides it
        runnable = new TextNotificationRunnable(this, 1);
        // Starts in the notification style. setText switches to the warning style for negative
        // delays but never switches back itself.
        setStyle(NOTIFICATION);
    }

    private void hideContainer() {
        // Animates the translation back to 0 while the container is gone, so the container is back
        // in place the next time it is shown.
        container.setVisibility(GONE);
        container.animate().translationY(0);
    }

    private void slideOutContainer() {
        // Moves the container up by its own measured height, then hides it when the animation
        // ends. For example, a 48 px tall container ends at translationY -48.
        container.animate()
                .translationY(-1 * container.getHeight())
                .withEndAction(new TextNotificationRunnable(this, 0));
    }

    public void setStyle(@TEXT_NOTIFICATION_STYLE int textNotificationStyle) {
        // Warning text is start-aligned at body size. Any other value, including NOTIFICATION,
        // gets centred text at the larger xl size and a different font.
        if (textNotificationStyle == WARNING) {
            textView.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.body_text_size));
            Typeface openSansBold = ResourcesCompat.getFont(getContext(), R.font.opensans_regular);
            textView.setTypeface(openSansBold);
        } else {
            textView.setGravity(Gravity.CENTER);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.xl_body_text_size));
            Typeface openSansBold = ResourcesCompat.getFont(getContext(), R.font.obviously_narrowbold);
            textView.setTypeface(openSansBold);
        }
    }

    @MainThread
    public void setText(String text) {
        // Uses a 2000 ms display time, so the slide-out is posted to start two seconds after the
        // call.
        setText(text, 2000);
    }

    public void stopCallback() {
        // Removes only pending posts of the shared runnable; a slide-out animation already running
        // is not stopped.
        handler.removeCallbacks(runnable);
    }

    /**
     * A delay of 0 posts nothing and cancels nothing. A positive delay replaces any earlier
     * pending post, so only the latest one fires.
     */
    @MainThread
    public void setText(String error, int postDelayed) {
        textView.setText(error);
        textView.setVisibility(View.VISIBLE);
        container.setVisibility(View.VISIBLE);
        // Negative display times use the warning style.
        if (postDelayed < 0) {
            setStyle(WARNING);
        }
        // DONT_HIDE_TIME (-100) has already set the warning style above, and now it also cancels
        // any pending hide. Another negative value, such as -5, sets the warning style too but
        // leaves an earlier pending hide in place.
        if (postDelayed == DONT_HIDE_TIME) {
            stopCallback();
        } else if (postDelayed > 0) {
            // Cancelling first means only the latest post fires. Calling setText with 2000 and
            // then with 3000 hides the banner 3000 ms after the second call, not 2000 ms after the
            // first.
            stopCallback();
            handler.postDelayed(runnable, postDelayed);
        }
    }
}
