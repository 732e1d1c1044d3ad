/*
 * A FrameLayout that inflates a layout holding a text view, an icon, a background container and
 * three progress bars, and acts as one button. Every constructor calls init, which finds the child
 * views and applies XML attributes. Colour themes build fill, stroke and text ColorStateLists
 * whose colours follow the row order of the shared STATES array. The frame intercepts every touch
 * and forwards it to the inner container so it shows the pressed state, and a consumed ACTION_UP
 * sends an analytics event. Separate methods show or hide the small, determinate and indeterminate
 * progress bars.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.Loggable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * VeldaroButton is a custom button theme with a preset size.
 * <p>
 * Optional attributes: text, drawable
 * STATES = [
 * [disabled],
 * [pressed],
 * [selected],
 * [enabled]]
 */

@Deprecated
public class VeldaroButton extends FrameLayout {

    /**
     * Limits theme arguments to the constants below; SOURCE retention means only lint checks it,
     * so any int still compiles and reaches setColorTheme.
     */
    @IntDef({NO_THEME, COLOR_THEME_WHITE, COLOR_THEME_PAY_GREEN, COLOR_THEME_RED, COLOR_THEME_BLUE, COLOR_THEME_GREEN, COLOR_THEME_DISABLED_LOADING, COLOR_THEME_ORANGE,
            COLOR_BORDER_BUTTON_DARK, COLOR_BORDER_BUTTON_LIGHT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface APP_BUTTON_THEME {
    }

    /**
     * Values are not contiguous: 5, 7 and 8 are absent. setColorTheme switches on these exact
     * numbers, and a value with no case leaves the previous background resource in place.
     */
    public final static int NO_THEME = 0;
    public final static int COLOR_THEME_WHITE = 1;
    public final static int COLOR_THEME_PAY_GREEN = 2;
    public final static int COLOR_THEME_RED = 3;
    public final static int COLOR_THEME_BLUE = 4;
    public final static int COLOR_THEME_GREEN = 6;
    public final static int COLOR_THEME_DISABLED_LOADING = 12;
    public final static int COLOR_THEME_ORANGE = 9;
    public final static int COLOR_BORDER_BUTTON_DARK = 10;
    public final static int COLOR_BORDER_BUTTON_LIGHT = 11;

    private final String TAG = VeldaroButton.class.getSimpleName();
    /**
     * ColorStateList picks the first row that matches, so disabled beats pressed, pressed beats
     * selected, and selected beats plain enabled. Every colour array built here lists colours in
     * this same order. For example, a pressed enabled button fails row one and matches row two, so
     * it gets the pressed colour.
     */
    private final static int[][] STATES = new int[][]{
            new int[]{-android.R.attr.state_enabled},
            new int[]{android.R.attr.state_pressed},
            new int[]{android.R.attr.state_selected},
            new int[]{android.R.attr.state_enabled},
    };

    /**
     * Colour resource chosen by the current theme; it stays 0 until a theme case assigns it.
     */
    @ColorRes
    private int background;

    @ColorRes
    private int textColorRes;

    /**
     * Can hold -1000 when the strokeColor attribute is present but is not a resource reference,
     * since that is the getResourceId default in init.
     */
    @ColorRes
    private int strokeColorRes;

    /**
     * Only read in stopProgress, which ends it when it is non-null.
     */
    protected ValueAnimator progressBarAnimator;
    /**
     * Set true by every constructor and cleared by stopProgress.
     */
    protected boolean doAction;

    private TextView textView;
    private ImageView icon;
    private LinearLayout buttonParent;
    private ProgressBar buttonProgressBar;
    private ProgressBar progressBar;
    private ProgressBar indeterminateProgressBar;
    /**
     * -1 means no size from XML; the icon then keeps its layout size.
     */
    private int iconSize = -1;

    @APP_BUTTON_THEME
    private int colorTheme = NO_THEME;

    private boolean thin = false;

    /**
     * Passes R.attr.layout as the default style attribute; the next two constructors also run
     * init, which applies any XML attributes.
     */
    public VeldaroButton(Context context) {
        super(context, null, R.attr.layout);
        doAction = true;
        init(context, null);
    }

    public VeldaroButton(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.layout);
        doAction = true;
        init(context, attrs);
    }

    public VeldaroButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        doAction = true;
        init(context, attrs);
    }

    /**
     * init receives null attrs and so applies no theme, which is why the theme is applied
     * explicitly afterwards.
     */
    public VeldaroButton(Context context, @APP_BUTTON_THEME int colorTheme) {
        super(context, null, R.attr.layout);
        doAction = true;
        this.colorTheme = colorTheme;
        init(context, null);
        setColorTheme(colorTheme);
    }

    /**
     * Reuses the container's existing GradientDrawable, so fill and stroke set by separate calls
     * build up on one drawable. mutate keeps those edits from reaching other views that share the
     * same drawable state. Otherwise it returns a new rectangle with all eight radii (x and y for
     * each of four corners) set to button_corner_radius.
     */
    private GradientDrawable getBackgroundDrawable() {
        if (buttonParent.getBackground() instanceof GradientDrawable) {
            GradientDrawable drawable = (GradientDrawable) buttonParent.getBackground();
            drawable.mutate();
            return drawable;
        }

        GradientDrawable drawable = new GradientDrawable();
        drawable.mutate();
        int radius = getResources().getDimensionPixelSize(R.dimen.button_corner_radius);
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setCornerRadii(new float[]{radius, radius, radius, radius, radius, radius, radius, radius});
        return drawable;
    }

    /**
     * Order matters here. The stroke is read before the theme because the border themes derive
     * their pressed colours from strokeColorRes. The theme comes before textColor so an explicit
     * text colour overrides the theme's.
     */
    private void init(Context context, AttributeSet attrs) {
        View parent = View.inflate(context, R.layout.veldaro_button, this);
        initViews(context, parent);

        if (attrs != null) {
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.VeldaroButton, 0, 0);

            if (a.hasValue(R.styleable.VeldaroButton_strokeColor)) {
                // If the attribute is a literal colour rather than a resource, -1000 is stored.
                // setStrokeColor then fails the lookup, logs it and leaves the stroke unchanged.
                strokeColorRes = a.getResourceId(R.styleable.VeldaroButton_strokeColor, -1000);
                setStrokeColor(strokeColorRes);
            }

            // With no colorTheme attribute this is NO_THEME, which matches no switch case in
            // setColorTheme.
            colorTheme = a.getInt(R.styleable.VeldaroButton_colorTheme, NO_THEME);
            setColorTheme(colorTheme);

            String buttonText = null;
            if (a.hasValue(R.styleable.VeldaroButton_android_text)) {
                buttonText = String.valueOf(a.getText(R.styleable.VeldaroButton_android_text));
            }

            if (a.hasValue(R.styleable.VeldaroButton_buttonThin)) {
                // The attribute is read as an int defaulting to 1, and only the value 1 turns on
                // thin mode: bold font, 16sp text, no caps and the thin height.
                if (a.getInt(R.styleable.VeldaroButton_buttonThin, 1) == 1) {
                    thin = true;
                    textView.setTypeface(ResourcesCompat.getFont(context, R.font.roboto_bold));
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                    textView.setAllCaps(false);
                    buttonParent.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.button_standard_thin_height);
                }
            }

            if (a.hasValue(R.styleable.VeldaroButton_android_textColor)) {
                textColorRes = a.getResourceId(R.styleable.VeldaroButton_android_textColor, -1000);
                setThemeTextColor(textColorRes);
            }

            if (a.hasValue(R.styleable.VeldaroButton_drawable)) {
                Drawable d = a.getDrawable(R.styleable.VeldaroButton_drawable);
                setIcon(d);
                // The left margin separates the text from the icon, so it is added only when both
                // a text and a drawable are present.
                if (buttonText != null && d != null) {
                    LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) textView.getLayoutParams();
                    layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.component_spacing),
                            layoutParams.topMargin, layoutParams.rightMargin, layoutParams.bottomMargin);
                }

                if (a.hasValue(R.styleable.VeldaroButton_iconSize)) {
                    iconSize = a.getDimensionPixelSize(R.styleable.VeldaroButton_iconSize, -1);
                }
                // Applies only when iconSize was given, because the field starts at -1.
                if (iconSize != -1) {
                    icon.getLayoutParams().height = iconSize;
                    icon.getLayoutParams().width = iconSize;
                }
                if (a.hasValue(R.styleable.VeldaroButton_iconTint)) {
                    // Falls back to white if the tint value cannot be read as a colour.
                    icon.setImageTintList(ColorStateList.valueOf(a.getColor(R.styleable.VeldaroButton_iconTint, ContextCompat.getColor(getContext(), R.color.white))));
                }
            }

            if (buttonText != null) {
                textView.setText(buttonText);
            }

            // Enabled state is changed only when the attribute is present; otherwise the view
            // keeps its default.
            if (a.hasValue(R.styleable.VeldaroButton_android_enabled)) {
                setEnabled(a.getBoolean(R.styleable.VeldaroButton_android_enabled, true));
            }

            // Must come after every read from the TypedArray.
            a.recycle();
        }
    }

    /**
     * The inner layout is made clickable and focusable so that the forwarded touches drive its
     * pressed state, which selects the pressed row of its colour lists.
     */
    private void initViews(Context context, View parent) {
        textView = parent.findViewById(R.id.veldaro_button_text);
        icon = parent.findViewById(R.id.veldaro_button_drawable);
        buttonParent = parent.findViewById(R.id.veldaro_button_layout);
        buttonProgressBar = parent.findViewById(R.id.veldaro_button_progress_bar);
        progressBar = parent.findViewById(R.id.component_button_determinate_progress);
        indeterminateProgressBar = parent.findViewById(R.id.component_button_progress_indeterminate);
        buttonParent.setClickable(true);
        buttonParent.setFocusable(true);
    }

    /**
     * Derives the pressed and disabled text colours from the base colour through ColorThemeUtil.
     */
    private void setThemeTextColor(@ColorRes int colorRes) {
        setThemeTextColor(colorRes, ColorThemeUtil.getHighLightColorForColor(colorRes), ColorThemeUtil.getDisabledColorForColor(colorRes));
    }

    /**
     * Also records the base resource in textColorRes. A pressed colour of -1 means no state list,
     * so the base colour is used in every state. Otherwise the colours follow STATES: disabled,
     * pressed, white when selected, then base.
     */
    private void setThemeTextColor(@ColorRes int baseTextColorRes, @ColorRes int pressedTextColor, @ColorRes int disabledTextColor) {
        int textColorId = ContextCompat.getColor(getContext(), baseTextColorRes);
        textColorRes = baseTextColorRes;
        if (pressedTextColor != -1) {
            int[] statesLists = new int[]{ContextCompat.getColor(getContext(), disabledTextColor), ContextCompat.getColor(getContext(), pressedTextColor),
                    ContextCompat.getColor(getContext(), R.color.white), textColorId};
            ColorStateList textColorStates = new ColorStateList(STATES, statesLists);
            textView.setTextColor(textColorStates);
        } else {
            textView.setTextColor(textColorId);
        }
    }

    /**
     * Changes only the fill; because the drawable is reused, any stroke already on it stays.
     */
    private void setBackgroundColor(ColorStateList color) {
        GradientDrawable drawable = getBackgroundDrawable();
        drawable.setColor(color);
        buttonParent.setBackground(drawable);
    }

    /**
     * Runs stopProgress first, so it clears doAction and fills the determinate bar before
     * listeners run.
     */
    @Override
    public boolean callOnClick() {
        stopProgress();
        return super.callOnClick();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Analytics fires only when the gesture was consumed and this is the finger-up event.
        boolean result = super.dispatchTouchEvent(event);
        if (result) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                String viewName = null;
                if(getContext() instanceof BaseActivity) {
                    FragmentManager manager = ((BaseActivity) getContext()).getSupportFragmentManager();
                // Uses the last fragment in the manager's list and prefixes its analytics name
                // with an underscore. If the context is not a BaseActivity, or the top fragment is
                // not a BaseFragment, viewName stays null. String concatenation then produces
                // "null" followed by the label, e.g. "nullPay" for text "Pay".
                if (manager.getFragments() != null && manager.getFragments().size() > 0) {
                    int size = manager.getFragments().size();
                    // size is already known to be positive here, so this always takes size - 1,
                    // the last fragment.
                    Fragment fragment = manager.getFragments().get(size > 0 ? size - 1 : size);
                    if (fragment instanceof BaseFragment) {
                            viewName = ((BaseFragment) fragment).getAnalyticsName() + "_";
                    }
                }
                } else {
                    Loggable.log(Log.ERROR, TAG, getContext().toString());
                }
                String analyticsName = viewName + textView.getText().toString();
                Analytics.sendButtonPress(getContext(), analyticsName);
            }
        }
        return result;
    }

    @Override
    public CharSequence getAccessibilityClassName() {
        return Button.class.getName();
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        buttonParent.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because children never receive events directly, the inner layout's pressed state comes
        // only from the forwarding in onTouchEvent.
        return true; // Intercepts all events, preventing children from receiving any.
    }

    public String getText() {
        return textView.getText().toString();
    }

    public void setText(String text) {
        textView.setText(text);
    }

    @Override
    public boolean requestSendAccessibilityEvent(View child, AccessibilityEvent event) {
        if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_CLICKED) {
            callOnClick();
        }
        return super.requestSendAccessibilityEvent(child, event);
    }


    /**
     * A null drawable hides the icon entirely so it takes no space.
     */
    public void setIcon(Drawable d) {
        if (d != null) {
            icon.setImageDrawable(d);
            icon.setVisibility(VISIBLE);
        } else {
            icon.setVisibility(GONE);
        }
    }

    /**
     * Writes the layout params directly; the new size shows on the next layout pass.
     */
    public void setIconSize(int size) {
        icon.getLayoutParams().height = size;
        icon.getLayoutParams().width = size;
    }

    public void setIconTint(ColorStateList color) {
        icon.setImageTintList(color);
    }

    /**
     * Uses white as the colour for the selected state.
     */
    public void setColorTheme(int colorTheme) {
        setColorTheme(colorTheme, R.color.white);
    }

    @SuppressWarnings("WrongConstant")
    public void setColorTheme(int colorTheme, @ColorRes int selectedColorRes) {
        this.colorTheme = colorTheme;
        switch (colorTheme) {
            case COLOR_THEME_WHITE:
                background = R.color.white;
                setThemeTextColor(R.color.primary_dark_gray);
                break;
            case COLOR_THEME_PAY_GREEN:
                background = R.color.pay_green;
                setThemeTextColor(R.color.white);
                break;
            case COLOR_THEME_RED:
                background = R.color.veldaro_red;
                setThemeTextColor(R.color.white);
                break;
            case COLOR_THEME_BLUE:
                background = R.color.veldaro_blue;
                setThemeTextColor(R.color.white);
                break;
            case COLOR_THEME_GREEN:
                background = R.color.veldaro_green;
                setThemeTextColor(R.color.white);
                break;
            case COLOR_THEME_DISABLED_LOADING:
                background = R.color.secondary_medium_gray;
                // All three text states are white, so the label does not change colour while
                // loading.
                setThemeTextColor(R.color.white, R.color.white, R.color.white);
                break;
            case COLOR_THEME_ORANGE:
                background = R.color.error_orange;
                setThemeTextColor(R.color.white);
                break;
            case COLOR_BORDER_BUTTON_DARK:
                background = R.color.transparent;
                // The pressed text colour is the stroke's highlight, so strokeColorRes must
                // already be set for this to be meaningful.
                setThemeTextColor(R.color.white, ColorThemeUtil.getHighLightColorForColor(getStrokeColorRes()), R.color.white_disabled);
                break;
            case COLOR_BORDER_BUTTON_LIGHT:
                background = R.color.transparent;
                setThemeTextColor(R.color.primary_dark_gray, ColorThemeUtil.getHighLightColorForColor(getStrokeColorRes()), R.color.primary_dark_gray_disabled);
                break;
        }

        int backgroundPressed;
        int backgroundDisabled;

        if (background == R.color.transparent) {
            backgroundPressed = ColorThemeUtil.getHighLightColorForColor(getStrokeColorRes());
            backgroundDisabled = ColorThemeUtil.getDisabledColorForColor(getStrokeColorRes());
        } else {
            backgroundPressed = ColorThemeUtil.getHighLightColorForColor(background);
            backgroundDisabled = ColorThemeUtil.getDisabledColorForColor(background);
        }

        // The stroke is reapplied so it sits on the same drawable as the new fill.
        if (ColorThemeUtil.isValidColorRes(getContext().getResources(), strokeColorRes)) {
            setStrokeColor(strokeColorRes);
        }

        // Falls back to white when background is not a valid resource, for example 0 when no case
        // has ever run.
        int backgroundColor = Color.WHITE;
        try {
            backgroundColor = ContextCompat.getColor(getContext(), background);
        } catch (Resources.NotFoundException e) {
            // background may not be set to a valid color resource
        }
        // Colour order follows STATES: disabled, pressed, the caller's selected colour, then the
        // base fill.
        if (background != R.color.transparent) {
            int[] defaultStates = new int[]{ContextCompat.getColor(getContext(), backgroundDisabled), ContextCompat.getColor(getContext(), backgroundPressed),
                    ContextCompat.getColor(getContext(), selectedColorRes), backgroundColor & 0xffffffff};
            ColorStateList stateList = new ColorStateList(STATES, defaultStates);
            setBackgroundColor(stateList);
        }
    }

    @APP_BUTTON_THEME
    public int getColorTheme() {
        return colorTheme;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        buttonParent.setSelected(selected);
    }

    /**
     * Rebuilds the current theme with the given colour as the selected-state fill, then applies
     * the selection.
     */
    public void setSelected(boolean selected, @ColorRes int backgroundColorRes) {
        setColorTheme(getColorTheme(), backgroundColorRes);
        super.setSelected(selected);
        buttonParent.setSelected(selected);
    }

    /**
     * Propagated to the inner layout and text so their colour lists switch to the disabled row.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        buttonParent.setEnabled(enabled);
        textView.setEnabled(enabled);
    }

    /**
     * The small spinner appears only while the button is disabled; calling this on an enabled
     * button hides it instead.
     */
    public void showButtonProgress() {
        if (!this.isEnabled()) {
            buttonProgressBar.setVisibility(VISIBLE);
        } else {
            hideButtonProgress();
        }
    }

    public void hideButtonProgress() {
        buttonProgressBar.setVisibility(GONE);
    }

    /**
     * The resource is stored before the lookups. If any lookup throws, the error is logged and the
     * drawn stroke is left unchanged. The list follows STATES, with white for the selected state.
     */
    public void setStrokeColor(@ColorRes int strokeColorRes) {
        this.strokeColorRes = strokeColorRes;
        try {
            int strokeColor = ContextCompat.getColor(getContext(), strokeColorRes);
            int pressedStrokeColor = ContextCompat.getColor(getContext(), ColorThemeUtil.getHighLightColorForColor(strokeColorRes));
            int disabledStrokeColor = ContextCompat.getColor(getContext(), ColorThemeUtil.getDisabledColorForColor(strokeColorRes));
            int whiteStrokeColor = ContextCompat.getColor(getContext(), R.color.white);
            ColorStateList strokeColorStates = new ColorStateList(
                    STATES,
                    new int[]{disabledStrokeColor, pressedStrokeColor, whiteStrokeColor, strokeColor}
            );
            setStrokeColor(strokeColorStates);
        } catch (Resources.NotFoundException e) {
            Loggable.logException(TAG, e);
        }
    }

    /**
     * Stroke width comes from button_stroke_width and is set on the shared background drawable.
     */
    public void setStrokeColor(ColorStateList color) {
        GradientDrawable drawable = getBackgroundDrawable();
        drawable.setStroke(getContext().getResources().getDimensionPixelSize(R.dimen.button_stroke_width), color);
        buttonParent.setBackground(drawable);
    }

    public int getStrokeColorRes() {
        return strokeColorRes;
    }

    /**
     * True while the indeterminate spinner is visible.
     */
    public boolean isRefreshing() {
        return indeterminateProgressBar.getVisibility() == VISIBLE;
    }

    /**
     * Swaps the label and icon for the spinner; the visibility guard makes repeat calls do
     * nothing.
     */
    public void showIntermediateProgress() {
        if (indeterminateProgressBar.getVisibility() != VISIBLE) {
            textView.setVisibility(GONE);
            icon.setVisibility(GONE);
            indeterminateProgressBar.setVisibility(VISIBLE);
        }
    }

    /**
     * Makes the icon visible again even if setIcon had hidden it for a null drawable.
     */
    public void hideIntermediateProgress() {
        if (indeterminateProgressBar.getVisibility() != GONE) {
            textView.setVisibility(VISIBLE);
            icon.setVisibility(VISIBLE);
            indeterminateProgressBar.setVisibility(GONE);
        }
    }

    /**
     * Clears doAction, ends the animator if one exists and sets the determinate bar's progress to
     * 100.
     */
    public void stopProgress() {
        doAction = false;
        if (progressBarAnimator != null) {
            progressBarAnimator.end();
        }
        progressBar.setProgress(100);
    }

    @Deprecated
    public void setTextColor(@ColorRes int textColorId) {
        textView.setTextColor(ContextCompat.getColor(getContext(), textColorId));
    }

    /**
     * The dimension resource is resolved to pixels and applied in pixel units, so it is not scaled
     * a second time.
     */
    public void setTextSize(@DimenRes int dimenRes) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(dimenRes));
    }
}
