package app.inapp;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.melvalor.android.R;
import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * An in-app messaging view, shown in its own window.
 */
public final class InAppMessageView extends FrameLayout {

    /**
     * The in-app message configuration.
     */
    public final InAppMessageConfig config;

    /**
     * The window manager the view is added to and removed from.
     */
    public final WindowManager windowManager;

    /**
     * A weak reference to the activity that created this, used for setting and removing the view tag in activity.
     */
    public final WeakReference<Activity> activityRef;

    /**
     * The screen metrics (used for most dimensions conversions).
     */
    public final DisplayMetrics metrics;

    /**
     * The window's visible display frame, filled on attach when configured.
     */
    public final Rect visibleFrame;

    /**
     * The size of the screen, filled only if the configuration asks for the display size.
     */
    public final Point screenSize;

    /**
     * The current animator.
     */
    public ValueAnimator animator;

    /**
     * True once the outro animation has been started.
     */
    public boolean closing;

    /**
     * The container for the message (the view's child).
     */
    public final LinearLayout container;

    public final int maxWidth;

    public final int maxHeight;

    public final int spacing;

    /**
     * The view's message tag.
     */
    public String tag;

    /**
     * Create a new view.
     *
     * @param config         The message's configuration.
     * @param context        The context to use.
     * @param windowManager  The window manager.
     * @param backdrop       The initial alpha of the container.
     * @param sourceActivity The activity showing the message.
     */
    public InAppMessageView(InAppMessageConfig config, Context context, WindowManager windowManager, float backdrop, Activity sourceActivity)
            throws SafetyUtil.ConstructionException {
        super(context);
        this.config = config;
        this.windowManager = windowManager;
        this.activityRef = new WeakReference<>(sourceActivity);

        metrics = new DisplayMetrics();
        // These metrics drive every dp-to-px conversion in this view.
        windowManager.getDefaultDisplay().getMetrics(metrics);
        visibleFrame = new Rect(0, 0, 0, 0);
        screenSize = new Point(0, 0);

        // Reused config values.
        boolean uiUseDisplaySize = config.uiUseDisplaySize;
        boolean buttonsWidthStrict = config.buttonsWidthStrict;

        // Reused layout reference.
        BaseCampaign data = config.data;

        // Fetch the screen size if configured to use it.
        if (uiUseDisplaySize) {
            // This is read again in onAttachedToWindow, so the value taken here may be replaced.
            windowManager.getDefaultDisplay().getSize(screenSize);
        }

        // Metrics that are evaluated at this point.
        int boxMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.heightMin, metrics);
        int boxMinWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.widthMin, metrics);
        int boxMarginLR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.marginHorizontal, metrics);
        int boxMarginTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.marginVertical, metrics);
        int boxPaddingLR = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.paddingHorizontal, metrics);
        int boxPaddingTB = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.paddingVertical, metrics);
        int buttonMinHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.buttonsHeightMin, metrics);
        int buttonMinWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.buttonsWidthMin, metrics);
        int buttonMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.buttonsSpacing, metrics);
        // maxWidth, maxHeight and spacing hold the swipe axis-lock, keep-hold and velocity
        // thresholds converted to px.
        maxWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.swipesAxisLockThreshold, metrics);
        maxHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.swipesKeepHoldThreshold, metrics);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.swipesVelocityThreshold, metrics);

        // Build the container.
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        container.setGravity(Gravity.CENTER);
        {
            // Configure the container.
            GradientDrawable boxStyle = new GradientDrawable();
            boxStyle.setColor(config.backgroundColor); // Style - Background
            boxStyle.setCornerRadius((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.cornerRadius, metrics)); // Style - Corner Radius
            boxStyle.setStroke((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, config.borderWidth, metrics), config.borderColor); // Style - Border: Color & Width
            container.setBackground(boxStyle);
            container.setMinimumWidth(boxMinWidth); // Style - Min Width
            container.setMinimumHeight(boxMinHeight); // Style - Min Height
            container.setPadding(boxPaddingLR, boxPaddingTB, boxPaddingLR, boxPaddingTB); // Style - Padding: referred by Left & Right and Top & Bottom
            FrameLayout.LayoutParams containerLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            // The margins sit inside this frame, so the window's wrap-content height includes
            // them.
            containerLayoutParams.setMargins(boxMarginLR, boxMarginTB, boxMarginLR, boxMarginTB); // Style - Margin: referred by Left & Right and Top & Bottom
            addView(container, containerLayoutParams);
        }

        // Add the title.
        JSONObject titleData = JSONUtil.getJSONObject(data.data, "title");
        if (titleData != null) {

            // Create a title TextView.
            TextView titleView = new TextView(context);

            // Style the title (fill in text and styles).
            styleText(titleView, titleData, 1);
            // Bold must be set after styleText, because styleText resets the typeface to DEFAULT.
            titleView.setTypeface(Typeface.DEFAULT, Typeface.BOLD); // Style - (Title): FontWeight: Bold

            // If we have a real title, add the view to the layout.
            if (StringUtil.isValid(titleView.getText())) {
                container.addView(titleView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        // Add the body.
        JSONObject bodyData = JSONUtil.getJSONObject(data.data, "body");
        if (bodyData != null) {

            // Create a body TextView.
            TextView bodyText = new TextView(context);

            // Style the body (fill in text and styles).
            styleText(bodyText, bodyData, 2);

            // If we have a real body, add the view to the layout.
            if (StringUtil.isValid(bodyText.getText())) {
                container.addView(bodyText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }

        // Add the button(s).
        JSONObject buttonMapData = JSONUtil.getJSONObject(data.data, "buttonMap");
        LinearLayout actionLayout = null;
        if (buttonMapData != null) {

            // Create a new container.
            LinearLayout buttonRow = new LinearLayout(context);
            // In strict mode every weighted button is measured at the size of the largest one.
            buttonRow.setMeasureWithLargestChildEnabled(buttonsWidthStrict);
            buttonRow.setOrientation(LinearLayout.HORIZONTAL);
            buttonRow.setGravity(Gravity.CENTER);

            // Create buttons and add them to the parent while keeping track of the previous button to add margins too.
            TextView previousButton = null;
            // Keys are read as "0", "1", and so on. The first missing index ends the loop, so with
            // keys "0" and "2" only button 0 is built.
            for (int i = 0; i < buttonMapData.length(); ++i) {

                // Get the next defined button config, stop processing more buttons if it's not defined.
                String key = Integer.toString(i);
                JSONObject buttonData = JSONUtil.getJSONObject(buttonMapData, key);
                if (buttonData == null) {
                    // Any remaining index is skipped, including any later button.
                    break; // No more buttons at all, so not even an empty one is needed.
                }

                // Get button string for identifying in logs.
                String buttonInfo = "Button [" + key + "]: ";

                // Create the button.
                TextView button = new TextView(getContext());

                // Style the button (fill in text and styles).
                styleText(button, buttonData, 1);

                // If we have a real button, create the view.
                if (!StringUtil.isValid(button.getText())) {
                    Logger.log(2000, "InAppMessage", null, buttonInfo, "Missing text"); // no valid text for button, skip forming the button
                    // A button with no valid text is dropped, but the loop carries on to the next
                    // index.
                    button = null;
                } else {
                    GradientDrawable style = new GradientDrawable();
                    int buttonCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics); // Style - Corner Radius 10.0
                    int buttonPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, metrics); // Style - Padding 10.0

                    // With the defaults the button background is clear. The border is black but 0
                    // px wide, so it stays invisible until borderWidth is given.
                    int buttonBackgroundColor = 0; // Style - Background Color: clear (0)
                    String bgColor = JSONUtil.getString(buttonData, "backgroundColor");
                    if (bgColor != null) {
                        Integer colorInt = StringUtil.colorFromHexString(bgColor);
                        if (colorInt != null) {
                            buttonBackgroundColor = colorInt;
                        }
                    }

                    Double cornerRadius = JSONUtil.getDouble(buttonData, "cornerRadius");
                    if (cornerRadius != null) {
                        buttonCornerRadius = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius.floatValue(), metrics);
                    }

                    int buttonBorderColor = Color.BLACK;
                    String borderColor = JSONUtil.getString(buttonData, "borderColor");
                    if (borderColor != null) {
                        Integer colorInt = StringUtil.colorFromHexString(borderColor);
                        if (colorInt != null) {
                            buttonBorderColor = colorInt;
                        }
                    }

                    int buttonBorderWidth = 0;
                    Double borderWidth = JSONUtil.getDouble(buttonData, "borderWidth");
                    if (borderWidth != null) {
                        // The dp value is truncated to a whole number before conversion, so 1.5
                        // becomes 1 dp. The other fields here use floatValue.
                        buttonBorderWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, borderWidth.intValue(), metrics);
                    }

                    Double paddingHorizontal = JSONUtil.getDouble(buttonData, "paddingHorizontal");
                    if (paddingHorizontal != null) {
                        // Horizontal padding defaults to 10 dp; vertical padding defaults to 0.
                        buttonPadding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingHorizontal.floatValue(), metrics);
                    }

                    int buttonPaddingVertical = 0;
                    Double paddingVertical = JSONUtil.getDouble(buttonData, "paddingVertical");
                    if (paddingVertical != null) {
                        buttonPaddingVertical = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, paddingVertical.floatValue(), metrics);
                    }

                    style.setColor(buttonBackgroundColor);
                    style.setCornerRadius(buttonCornerRadius);
                    style.setStroke(buttonBorderWidth, buttonBorderColor); // Style - Border: Color & Width
                    button.setBackground(style);

                    button.setPadding(buttonPadding, buttonPaddingVertical, buttonPadding, buttonPaddingVertical); // Style - Padding

                    // Attach the onButtonTap.
                    {
                        JSONObject buttonTapAction = JSONUtil.getJSONObject(buttonData, "tap");
                        if (buttonTapAction == null) {
                            // A missing "tap" entry still gets a click listener, built from an
                            // empty action object.
                            buttonTapAction = new JSONObject();
                            Logger.log(4000, "InAppMessage", null, "No button action defined, will use default tap action");
                        }
                        InAppAction action = new InAppAction(this, buttonTapAction, "button" + key + "-tap");
                        button.setOnClickListener(v -> InAppAction.perform(action));
                    }
                }

                // Add the parsed button, if one exists.
                if (button != null) {
                    // Both the View minimums and the TextView minimums are set.
                    button.setMinimumHeight(buttonMinHeight);
                    button.setMinHeight(buttonMinHeight);
                    button.setMinimumWidth(buttonMinWidth); // Style - Min Width
                    button.setMinWidth(buttonMinWidth);

                    // Prepare the layout parameters and give the button a weight.
                    LinearLayout.LayoutParams buttonLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    buttonLayoutParams.weight = 1;
                    if (buttonsWidthStrict) {
                        // Width 0 with weight 1 splits the row's width equally among the buttons.
                        buttonLayoutParams.width = 0; // 0 makes the width go by weight instead of the actual size of the button's content.
                    }

                    // Configure the margin if needed.
                    if (previousButton != null) {
                        // The gap goes only between buttons, never before the first one.
                        buttonLayoutParams.leftMargin = buttonMargin;
                    }
                    // Add the button.
                    buttonRow.addView(button, buttonLayoutParams);
                    previousButton = button;
                }
            }

            // Turn on the action layout if there are any buttons that have been added.
            if (previousButton != null) {
                ViewGroup.LayoutParams params = new LinearLayout.LayoutParams(buttonsWidthStrict ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // The top margin separates the buttons from the title or body. When the row is the
                // only child it gets no top margin.
                if (container.getChildCount() > 0) {
                    ((LinearLayout.LayoutParams) params).topMargin = boxPaddingTB;
                }
                container.addView(buttonRow, params);
                actionLayout = buttonRow;
            }
        }

        // Listen for touches.
        JSONObject defaultTapAction = JSONUtil.getJSONObject(data.data, "interactionMap");
        // The last argument is true only when no button row was added.
        MessageDragListener dragListener = new MessageDragListener(this, defaultTapAction, actionLayout == null);
        container.setOnTouchListener(dragListener);

        // Listen for layout changes if configured to use the screen size.
        if (uiUseDisplaySize) {
            container.getViewTreeObserver().addOnGlobalLayoutListener(new DisplaySizeListener(this, windowManager));
        }

        // The view starts disabled, so onInterceptTouchEvent and onTouchEvent swallow every touch
        // until something calls setEnabled(true).
        setEnabled(false);
        // The starting alpha sets how long the fade-in runs, as computed in onAttachedToWindow.
        container.setAlpha(backdrop);
    }

    /**
     * Add view to the window. This method must be called only from the main thread.
     *
     * @param messageView The view to add.
     */
    public static void addToWindow(InAppMessageView messageView) {
        // Set layout parameters.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.TYPE_APPLICATION, // A normal application window.
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | // Let touches outside the view reach the windows behind it.
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, // Don't let the view take away back button focus.
                PixelFormat.TRANSLUCENT);

        params.setTitle("MelvalorInAppMessage");

        // Set the layout location.
        String position = messageView.config.position;

        // position must not be null, since a switch on a null String throws NullPointerException.
        // Unknown values fall back to top.
        switch (position) {
            case "bottom":
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case "center":
                // Keeps the window's default gravity.
                break;
            case "top":
            default:
                params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
        }

        // Add the view.
        Logger.log(3000, "InAppMessage", null, "Adding view");
        Activity parentActivity = messageView.activityRef.get();
        try {
            // The activity tag is set only after addView succeeds. A failure is reported through
            // assertFail and not rethrown, so the caller sees no exception.
            messageView.windowManager.addView(messageView, params);
            if (parentActivity != null) {
                View decorView = InAppMessageConfig.getDecorView(parentActivity);
                if (decorView != null) {
                    decorView.setTag(R.id.melvalor_in_app_message, messageView);
                }
            }
        } catch (Exception e) {
            SafetyUtil.assertFail(2000, "Unable to add view to windowManager, parentActivity: " + (parentActivity != null ? parentActivity.toString() : null), e, false);
        }
    }

    /**
     * Styles a TextView based on the JSONObject passed in.
     *
     * @param textView        The view to style.
     * @param data            The style and text data.
     * @param defaultMaxLines The max number of lines.
     */
    public static void styleText(TextView textView, JSONObject data, int defaultMaxLines) {
        // These resets run before the JSON is applied, so any typeface, caps or line limit the
        // caller set beforehand is overwritten.
        textView.setMaxLines(defaultMaxLines); // Style - Max Lines: 1(Title), 2(Body), 1(Button)
        textView.setEllipsize(TextUtils.TruncateAt.END); // Style - Line Break
        textView.setTypeface(Typeface.DEFAULT); // Style - Font
        textView.setAllCaps(false); // Style - Uppercase Title & Button(s)

        String textStyle = JSONUtil.getString(data, "textStyle");
        if (textStyle == null) {
            textStyle = "small"; // Style - Text Style
        }

        // Resolve the text size in sp from the matching standard text appearance.
        Float textSize = null;
        int resourceId = 0; // 0 means no matching style.
        // Style names are matched case-insensitively with a fixed locale. An unknown name leaves
        // resourceId at 0 and the size unchanged.
        String style = textStyle.toLowerCase(Constants.LOCALE_POSIX);
        // Evaluate style by id from name.
        switch (style) {
            case "large":
                resourceId = android.R.style.TextAppearance_Large;
                break;
            case "medium":
                resourceId = android.R.style.TextAppearance_Medium;
                break;
            case "small":
                resourceId = android.R.style.TextAppearance_Small;
                break;
        }
        // Evaluate TypedArray of defined style attributes.
        if (resourceId != 0) {
            int[] styleAttributes = new int[]{android.R.attr.textSize};
            TypedArray styleArray = null;
            try {
                styleArray = textView.getContext().obtainStyledAttributes(resourceId, styleAttributes);
                if (styleArray.length() != 0) {
                    // The size is read back as a string such as "18.0sp", which parses to 18.0.
                    String textStyleAttribute = styleArray.getString(0);
                    // Requiring at least 3 characters guarantees at least one character before the
                    // "sp" suffix. Any other unit leaves the size unresolved.
                    if (textStyleAttribute != null && textStyleAttribute.length() >= 3) {
                        if (textStyleAttribute.endsWith("sp")) {
                            textSize = Float.parseFloat(textStyleAttribute.substring(0, textStyleAttribute.length() - 2));
                        }
                    }
                }
            } catch (Exception ignored) {
                // The size stays unresolved and is logged below.
            } finally {
                if (styleArray != null) {
                    styleArray.recycle();
                }
            }
        }
        if (textSize != null) {
            // The plain setTextSize overload treats the value as sp, matching the suffix that was
            // stripped.
            textView.setTextSize(textSize); // Style - Text Style, Font & Font Size
        } else {
            Logger.log(2000, "InAppMessage", null, "Style not obtainable: ", style);
        }

        String textColor = JSONUtil.getString(data, "textColor");
        if (textColor != null) {
            Integer colorInt = StringUtil.colorFromHexString(textColor);
            if (colorInt != null) {
                textView.setTextColor(colorInt); // Style - Font Color
            } else {
                // An unparsable color falls back to white, the same as a missing one.
                textView.setTextColor(Color.WHITE); // Style - Font Color fallback white
            }
        } else {
            textView.setTextColor(Color.WHITE); // Style - Font Color default white
        }

        String textAlignment = JSONUtil.getString(data, "textAlignment");
        if (textAlignment != null) { // Different Gravity with different alignment
            int gravity;
            String alignment = textAlignment.toLowerCase(Constants.LOCALE_POSIX);
            switch (alignment) {
                case "start":
                    gravity = Gravity.START | Gravity.CENTER_VERTICAL;
                    break;
                case "end":
                    gravity = Gravity.END | Gravity.CENTER_VERTICAL;
                    break;
                case "left":
                    gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                    break;
                case "right":
                    gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                    break;
                case "center":
                    gravity = Gravity.CENTER;
                    break;
                default:
                    gravity = Gravity.CENTER;
                    Logger.log(2000, "InAppMessage", null, "Gravity/Alignment not supported: ", alignment);
                    break;
            }
            textView.setGravity(gravity);
        } else {
            textView.setGravity(Gravity.CENTER); // Default Gravity
        }
        String text = JSONUtil.getString(data, "text");
        // Without "text" the view keeps whatever it had. The views built here start empty, so they
        // then fail the isValid checks and are dropped.
        if (text != null) {
            textView.setText(text); // Load text if a value exists
        }
    }

    /**
     * Dismiss the view from the window. This method must be called only from the main thread.
     *
     * @param view     The view to remove.
     * @param animated Whether to trigger the outro animation instead of removing the view immediately.
     */
    public static void dismiss(InAppMessageView view, boolean animated) {
        // The immediate path cancels both animators first, so a running outro cannot finish after
        // the view is gone.
        if (!animated) {
            // Cancel any running animations.
            if (view.animator != null) {
                view.animator.cancel();
            }
            view.container.animate().cancel();

            // Remove the view now.
            if (view.getParent() != null) {
                Logger.log(3000, "InAppMessage", null, "Removing view");
                Activity parentActivity = view.activityRef.get();
                try {
                    // removeViewImmediate detaches the view synchronously before this call
                    // returns.
                    view.windowManager.removeViewImmediate(view);
                    if (parentActivity != null) {
                        View decorView = InAppMessageConfig.getDecorView(parentActivity);
                        if (decorView != null) {
                            decorView.setTag(R.id.melvalor_in_app_message, null);
                        }
                    }
                } catch (Exception e) {
                    // A failed removal is only reported. Hiding the view afterwards keeps it from
                    // showing or taking space.
                    SafetyUtil.assertFail(1000, "Unable to remove view from windowManager, parentActivity: " + (parentActivity != null ? parentActivity.toString() : null), e, false);
                    // Hide the view if it couldn't be removed.
                    view.setVisibility(GONE);
                }
            }
        } else {
            // Start an animation if we don't already have one.
            view.animateOut();
        }
    }

    /**
     * Begins removing a view from the window with animation. Does nothing if animation is already in progress.
     */
    public final void animateOut() {
        // Once closing is set, later calls do nothing. This method never clears it, including when
        // the view has no parent and no animation runs.
        if (closing) {
            return;
        }
        closing = true;

        // Use a cancel in case we're in the middle of an intro.
        container.animate().cancel();
        if (getParent() != null) {
            Logger.log(4000, "InAppMessage", null, "View animating out");
            // The duration scales with the current alpha. For example, animDuration 300 at alpha
            // 0.5 gives 150 ms.
            long durationMs = (long) ((config.animDuration * container.getAlpha()) / 1.0f);

            // Disable to ensure there are no more touches, and remove the view at the end of the animation.
            setEnabled(false);
            container.animate().setListener(new AnimationEndListener(this, 1)).setDuration(durationMs).alpha(0f);
        }
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();

        Logger.log(4000, "InAppMessage", null, "View attached");
        if (config.uiUseDisplaySize) {
            // The size is refreshed on attach, because the display size may have changed since
            // construction.
            windowManager.getDefaultDisplay().getSize(screenSize);
        }

        if (config.uiUseDisplayFrame) {
            getWindowVisibleDisplayFrame(visibleFrame);
        }

        // Fade in.
        long durationMs = (long) (config.animDuration * (1.0f - container.getAlpha() / 1.0f));
        container.animate().setListener(new AnimationEndListener(this, 0)).setDuration(durationMs).alpha(1f);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercepting while disabled keeps touches from reaching the container's drag listener.
        return !isEnabled(); // eat all touches until ready to forward
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // When enabled, the touch is left to the default FrameLayout handling.
        return !isEnabled() || super.onTouchEvent(event); // eat all touches until ready to respond to
    }
}
