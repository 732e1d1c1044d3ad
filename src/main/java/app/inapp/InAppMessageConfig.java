/*
 * Builds the display settings for one in-app message and puts its view on the current activity's
 * window. The constructor starts from fixed defaults, overrides the global ones from remote config
 * and the layout and interaction ones from the campaign's JSON. When raw coordinates are enabled
 * it also caches reflected MotionEvent internals, turning the option off if that lookup fails.
 * showView runs on the main thread, finds the active activity and its decor view, and calls
 * updateView at once or defers the call until the decor view attaches. updateView replaces a view
 * bound to another activity, carrying over its alpha, and on construction failure clears the
 * active message if it is this config.
 */
package app.inapp;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.melvalor.android.internal.Constants;
import com.melvalor.android.internal.DependencyManager;
import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public final class InAppMessageConfig {
    public final InAppMessageCampaign data;
    public final ActiveMessageHolder screenManager;
    public final CampaignContext settings;
    public final Context context;  // application context
    /**
     * The view currently added to a window, or null; updateView replaces it when the activity
     * changes and clears it on dismissal.
     */
    public InAppMessageView messageView;
    /**
     * Checked when a deferred attach fires; the update then runs only if this is still true. It is
     * not set by this class.
     */
    public boolean visible;

    // config: global
    public boolean uiUseRawCoords;
    public boolean uiUseDisplayFrame;
    public boolean uiUseDisplaySize;
    /**
     * Milliseconds; remote config supplies seconds, so 0.3 becomes 300.
     */
    public long tapThreshold;
    public boolean uiAnimAcrossActivities;
    public int velMaxSamples;
    /**
     * Milliseconds, converted from a seconds value in config, e.g. 0.1 becomes 100.
     */
    public int velLookbackInterval;

    // data: layout
    public long animDuration;  // in millis
    /**
     * After parsing, this is always top, center or bottom; any other value keeps the default top.
     */
    public String position;
    public int heightMin;
    public int widthMin;
    public int marginHorizontal;
    public int marginVertical;
    public int paddingHorizontal;
    public int paddingVertical;
    /**
     * Packed ARGB color int in the android.graphics.Color format.
     */
    public int backgroundColor;
    public float cornerRadius;
    public int borderWidth;
    public int borderColor;

    // data: interaction
    public int buttonsSpacing;
    public int buttonsHeightMin;
    public int buttonsWidthMin;
    public boolean buttonsWidthStrict;
    public int swipesAxisLockThreshold;
    public int swipesKeepHoldThreshold;
    public long swipesTimeThreshold;  // in millis
    public int swipesVelocityThreshold;
    public long swipesResetAnimDuration;  // in millis

    public InAppMessageConfig(InAppMessageCampaign data) {

        // A null application context leaves the config usable, but showView and updateView then
        // return without doing anything.
        context = DependencyManager.getAppContext();

        final RemoteConfig config = DependencyManager.getConfig();
        settings = DependencyManager.getGlobalContext();
        screenManager = DependencyManager.getUiManager();

        this.data = data;
        final JSONObject layout = data.data;

        // defaults
        tapThreshold = 300;
        uiAnimAcrossActivities = true;
        uiUseRawCoords = true;
        uiUseDisplayFrame = true;
        uiUseDisplaySize = true;
        velMaxSamples = 20;
        velLookbackInterval = 100;
        animDuration = 300;
        position = "top";
        heightMin = 44;
        widthMin = 44;
        marginHorizontal = 10;
        marginVertical = 10;
        paddingHorizontal = 10;
        paddingVertical = 10;
        backgroundColor = Color.BLACK;
        cornerRadius = 0;
        borderWidth = 0;
        borderColor = Color.WHITE;
        buttonsSpacing = 10;
        buttonsHeightMin = 36;
        buttonsWidthMin = 108;
        buttonsWidthStrict = true;
        swipesAxisLockThreshold = 10;
        swipesKeepHoldThreshold = 20;
        swipesTimeThreshold = 100;
        swipesVelocityThreshold = 500;
        swipesResetAnimDuration = 300;

        // config: global
        final Double tapThres = config.getDouble("tapThreshold");
        if (tapThres != null) {
            tapThreshold = (long) (tapThres * 1000);
        }
        final Boolean animAcrossActv = config.getBoolean("uiAnimAcrossActivities");
        if (animAcrossActv != null) {
            uiAnimAcrossActivities = animAcrossActv;
        }
        final Boolean useRawCoords = config.getBoolean("uiUseRawCoords");
        if (useRawCoords != null) {
            uiUseRawCoords = useRawCoords;
        }
        final Boolean useDispFrame = config.getBoolean("uiUseDisplayFrame");
        if (useDispFrame != null) {
            uiUseDisplayFrame = useDispFrame;
        }
        final Boolean useDispSize = config.getBoolean("uiUseDisplaySize");
        if (useDispSize != null) {
            uiUseDisplaySize = useDispSize;
        }
        // The sample count is taken as an integer with no scaling.
        final Integer maxSamples = config.getInt("velMaxSamples");
        if (maxSamples != null) {
            velMaxSamples = maxSamples.intValue();
        }
        final Double interval = config.getDouble("velLookbackInterval");
        if (interval != null) {
            velLookbackInterval = (int) (interval * 1000);
        }

        // data: layout
        Double animDuration = JSONUtil.getDouble(layout, "animDuration");
        if (animDuration != null) {
            this.animDuration = (long) (animDuration * 1000);
        }
        String position = JSONUtil.getString(layout, "position");
        if (position != null) {
            // Lowercasing with a fixed locale keeps matching independent of the device language;
            // e.g. "Bottom" matches bottom, while "left" falls through the switch and leaves top.
            position = position.toLowerCase(Constants.LOCALE_POSIX);
            switch (position) {
                case "bottom":
                case "center":
                case "top":
                    this.position = position;
            }
        }
        Integer heightMin = JSONUtil.getInteger(layout, "heightMin");
        if (heightMin != null) {
            this.heightMin = heightMin;
        }
        Integer widthMin = JSONUtil.getInteger(layout, "widthMin");
        if (widthMin != null) {
            this.widthMin = widthMin;
        }
        Integer marginHorizontal = JSONUtil.getInteger(layout, "marginHorizontal");
        if (marginHorizontal != null) {
            this.marginHorizontal = marginHorizontal;
        }
        Integer marginVertical = JSONUtil.getInteger(layout, "marginVertical");
        if (marginVertical != null) {
            this.marginVertical = marginVertical;
        }
        Integer paddingHorizontal = JSONUtil.getInteger(layout, "paddingHorizontal");
        if (paddingHorizontal != null) {
            this.paddingHorizontal = paddingHorizontal;
        }
        Integer paddingVertical = JSONUtil.getInteger(layout, "paddingVertical");
        if (paddingVertical != null) {
            this.paddingVertical = paddingVertical;
        }
        String backgroundColor = JSONUtil.getString(layout, "backgroundColor");
        if (backgroundColor != null) {
            // A string that colorFromHexString cannot parse yields null and keeps the default
            // black.
            Integer color = StringUtil.colorFromHexString(backgroundColor);
            if (color != null) {
                this.backgroundColor = color;
            }
        }
        Double cornerRadius = JSONUtil.getDouble(layout, "cornerRadius");
        if (cornerRadius != null) {
            // The JSON double is narrowed to float for drawing.
            this.cornerRadius = cornerRadius.floatValue();
        }
        Integer borderWidth = JSONUtil.getInteger(layout, "borderWidth");
        if (borderWidth != null) {
            this.borderWidth = borderWidth;
        }
        String borderColor = JSONUtil.getString(layout, "borderColor");
        if (borderColor != null) {
            Integer color  = StringUtil.colorFromHexString(borderColor);
            if (color != null) {
                this.borderColor = color;
            }
        }

        // data: interaction
        final JSONObject interactionSettings = JSONUtil.getJSONObject(layout, "interactionSettings");
        if (interactionSettings != null) {
            Integer buttonsHeightMin = JSONUtil.getInteger(interactionSettings, "buttonsHeightMin");
            if (buttonsHeightMin != null) {
                this.buttonsHeightMin = buttonsHeightMin;
            }
            Integer buttonsWidthMin = JSONUtil.getInteger(interactionSettings, "buttonsWidthMin");
            if (buttonsWidthMin != null) {
                this.buttonsWidthMin = buttonsWidthMin;
            }
            Integer buttonsSpacing = JSONUtil.getInteger(interactionSettings, "buttonsSpacing");
            if (buttonsSpacing != null) {
                this.buttonsSpacing = buttonsSpacing;
            }
            Boolean buttonsWidthStrict = JSONUtil.getBoolean(interactionSettings, "buttonsWidthStrict");
            if (buttonsWidthStrict != null) {
                this.buttonsWidthStrict = buttonsWidthStrict;
            }
            Integer axisLockThres = JSONUtil.getInteger(interactionSettings, "swipesAxisLockThreshold");
            if (axisLockThres != null) {
                this.swipesAxisLockThreshold = axisLockThres;
            }
            Integer holdThres = JSONUtil.getInteger(interactionSettings, "swipesKeepHoldThreshold");
            if (holdThres != null) {
                this.swipesKeepHoldThreshold = holdThres;
            }
            Double timeThres = JSONUtil.getDouble(interactionSettings, "swipesTimeThreshold");
            if (timeThres != null) {
                this.swipesTimeThreshold = (long) (timeThres * 1000);
            }
            // Velocity is an integer taken as is, unlike the two time values in this block, which
            // are converted from seconds.
            Integer velThres = JSONUtil.getInteger(interactionSettings, "swipesVelocityThreshold");
            if (velThres != null) {
                this.swipesVelocityThreshold = velThres;
            }
            Double animSpeed = JSONUtil.getDouble(interactionSettings, "swipesResetAnimDuration");
            if (animSpeed != null) {
                this.swipesResetAnimDuration = (long) (animSpeed * 1000);
            }
        }

        // Raw-coordinate support needs the native pointer field, the history constant and the axis
        // method; if any of them cannot be loaded, the whole option is turned off.
        if (uiUseRawCoords) {
            // load private MotionEvent members using reflection
            try {
                rawPtrField = MotionEvent.class.getDeclaredField("mNativePtr");
                rawPtrField.setAccessible(true);

                // HISTORY_CURRENT is a static field, so it is read with a null receiver.
                Field histCurrentField = MotionEvent.class.getDeclaredField("HISTORY_CURRENT");
                histCurrentField.setAccessible(true);
                historyCurrent = histCurrentField.getInt(null);

                // get nativeGetRawAxisValue method
                try {
                    // long nativePtr signature
                    Class<?>[] sig = new Class<?>[]{long.class, int.class, int.class, int.class};
                    // The long-pointer signature is tried first and the int-pointer one only if
                    // that is absent; if both are missing, the exception reaches the outer catch.
                    rawAxisMethod =
                        MotionEvent.class.getDeclaredMethod("nativeGetRawAxisValue", sig);
                } catch (NoSuchMethodException e) {
                    // int nativePtr signature
                    Class<?>[] sig = new Class<?>[]{int.class, int.class, int.class, int.class};
                    rawAxisMethod =
                        MotionEvent.class.getDeclaredMethod("nativeGetRawAxisValue", sig);
                }
                // A return type other than float is treated like a missing method and sends
                // control to the fallback.
                if (rawAxisMethod.getReturnType() == float.class) {
                    rawAxisMethod.setAccessible(true);
                } else {
                    throw new RuntimeException(
                        "Expected float class but found: " + rawAxisMethod.getReturnType());
                }
            } catch (Exception e) {
                // The fallback only resets the flag; any reflection fields assigned before the
                // failure keep their values.
                uiUseRawCoords = false;
                Logger.log(4000, "InAppMessage", e,
                        "Unable to access private raw coords, falling back to public relative coords");
            }
        }

    }

    public final void showView() {
        // call on main
        SafetyUtil.assertOnMain();
        if (context == null) {
            return; // no Context
        }

        // The active activity can be null early in startup, in which case nothing is shown and no
        // retry is scheduled here.
        final Activity activity = ActivityScreen.getActiveActivity();
        if (activity == null) {
            Logger.log(4000, "InAppMessage", null, "Unable to show/update view, no running activity yet");
            return;
        }
        final View decorView = getDecorView(activity);
        if (decorView == null) {
            SafetyUtil.assertFail(2000, "Unable to show/update view, no view for Activity: " + activity.toString(),
                    null, false);
            return;
        }
        // Without an application window token the decor view is not in a window yet, so the update
        // is moved into an attach callback instead of running now.
        IBinder token = decorView.getApplicationWindowToken();
        if (token == null) {
            // decorView hasn't been added to the window manager...wait for attach
            Logger.log(4000, "InAppMessage", null, "Waiting for activity to attach to window");
            decorView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {

                @Override
                public void onViewAttachedToWindow(View v) {
                    // The listener removes itself first, so a later reattach of the same decor
                    // view does not trigger another update.
                    v.removeOnAttachStateChangeListener(this);
                    // visible is read when the attach fires, so a message hidden while waiting is
                    // not shown.
                    if (visible) {
                        updateView(activity);
                    }
                }

                @Override
                public void onViewDetachedFromWindow(View v) {}
            });
            return;
        }
        // proceed
        updateView(activity);
    }

    public static View getDecorView(Activity activity) {
        // Returns null when the activity has no window.
        return (activity.getWindow() == null) ? null : activity.getWindow().getDecorView();
    }

    public final void updateView(Activity activity) {
        if (context == null) {
            return; // no Context
        }
        WindowManager windowManager = activity.getWindowManager();
        if (windowManager == null) {
            SafetyUtil.assertFail(2000,
                    "Unable to update view, windowManager null, activity: " + activity.toString(), null, false);
            return;
        }
        // keep same parent activity
        float currentAlpha = 0;
        // An existing view for this same activity that still has a parent is left in place, so
        // repeated calls do nothing.
        if (messageView != null) {
            if (messageView.activityRef.get() == activity && messageView.getParent() != null) {
                return; // current view has same parent activity and view
            }
            // With cross-activity animation on, the new view starts at the old view's current
            // alpha instead of 0, so a fade in progress continues rather than restarting.
            if (uiAnimAcrossActivities) {
                currentAlpha = messageView.container.getAlpha();
            }
            SafetyUtil.assertOnMain();
            // The old view is dismissed and the field cleared before building the new one, so a
            // construction failure leaves no stale view behind.
            InAppMessageView.dismiss(messageView, true);
            messageView = null;
        }

        try {
            // Only ConstructionException is handled; any other exception from building or adding
            // the view propagates to the caller.
            messageView = new InAppMessageView(this, context, windowManager, currentAlpha, activity);
            InAppMessageView.addToWindow(messageView);
        } catch (SafetyUtil.ConstructionException e) {
            ActiveMessageHolder screenManager = this.screenManager;
            SafetyUtil.assertOnMain();
            // Cleanup runs only when this config is the active one, so current is this same
            // config, its view is dismissed and the active slot is cleared.
            if (screenManager.activeConfig == this) {
                Logger.log(1000, "InAppMessage", e, "Unable to parse view");
                SafetyUtil.assertOnMain();
                InAppMessageConfig current = screenManager.activeConfig;
                if (current == null) {
                    return;
                }
                SafetyUtil.assertOnMain();
                InAppMessageView currentView = current.messageView;
                if (currentView != null) {
                    InAppMessageView.dismiss(currentView, true);
                    current.messageView = null;
                }
                screenManager.activeConfig = null;
            }
        }

    }

    // cached reflection data, load in before using
    public int historyCurrent;  // MotionEvent.HISTORY_CURRENT
    /**
     * Filled in by the constructor only while uiUseRawCoords starts out true; otherwise these stay
     * null or 0.
     */
    public Field rawPtrField;  // private mNativePtr field
    public Method rawAxisMethod;  // nativeGetRawAxisValue method
}
