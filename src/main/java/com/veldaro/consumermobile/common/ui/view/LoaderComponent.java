/*
 * A full-screen loading overlay: it inflates its layout, loops frames 0–58 of a Lottie progress
 * ring around a randomly chosen inner image, and can later switch to a success state. show(...)
 * stores the theme and success background colours, picks a text colour by contrast, resets the
 * views and makes the overlay visible. showSuccess then plays frames 58–110 once, or waits a fixed
 * 2 seconds when system animations are off, and notifies a LoaderClosingInterface. It may also
 * hide the overlay and return the views to the loading state. showVisaSuccess swaps the ring for a
 * branding view and closes after fixed delays. setVisibility is overridden so that showing fades
 * in and hiding fades out before the visibility is applied, and static helpers let separate
 * listener classes reach private members.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.RenderMode;
import com.airbnb.lottie.model.KeyPath;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.DesignSystemUtil;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.pelvinex.SensoryBrandingView;

import java.util.Locale;
import java.util.Objects;
import java.util.Random;

import kotlin.Unit;

import org.jetbrains.annotations.NotNull;

public class LoaderComponent extends ConstraintLayout {

    private static final int inAnimationResource = R.anim.fade_in;
    private static final int outAnimationResource = R.anim.fade_out;
    private ConstraintLayout container;
    private AppCompatImageView loaderImage;
    private VeldaroTextView loaderTextView;
    private LottieAnimationView circleProgressBar;
    private VeldaroTextView successTextView;
    private TextView successMessageTitle;
    private TextView successMessageMessage;
    private boolean componentIsHiding = false;
    private ConstraintLayout optionalSuccessHolder;
    private final boolean isSuccess = false;
    private SensoryBrandingView visaView;

    private RelativeLayout animationContainer;
    private long showStartTime = System.currentTimeMillis();
    /**
     * Starts as veldaro_green and is replaced only when show(...) gets a value other than -1. It
     * decides the text colour and is the first fallback for the success background.
     */
    @ColorRes
    private int themeColor = R.color.veldaro_green;
    /**
     * Overwritten on every show(...) call, including with -1. The animated success path tries this
     * colour first.
     */
    @ColorRes
    private int successBackgroundColor = R.color.veldaro_green;
    /**
     * Set by show(...) to white or primary_black, whichever reads better on themeColor.
     */
    @ColorRes
    private int textColor = R.color.white;
    private AppCompatTextView callForHelp;
    private LinearLayoutCompat optionalSuccessCustomView;
    private LinearLayoutCompat progressBottomArea;
    private LinearLayoutCompat progressButtonContainer;
    private VeldaroButton button1;
    private VeldaroButton button2;
    private View buttonButtonSpacing;
    /**
     * init picks one of these at random as the inner loader image.
     */
    private int[] images = new int[]{
            R.drawable.inner_freak_1,
            R.drawable.inner_freak_2,
            R.drawable.inner_freak_3,
            R.drawable.inner_freak_4,
            R.drawable.inner_freak_5
    };

    /**
     * Loaded once and reused, so setVisibility can tell whether a fade-out is already running by
     * checking this same instance.
     */
    private Animation outAnimation;

    public LoaderComponent(@NonNull @NotNull Context context) {
        super(context);
        // Every constructor passes a null view, so init always inflates the layout into this
        // component.
        init(null, null);
    }

    public LoaderComponent(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs, null);
    }

    public LoaderComponent(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs, null);
    }

    public LoaderComponent(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(attrs, null);
    }

    public interface LoaderClosingInterface {

        /**
         * Call this when the loader animation has ended and the loader is ready to be closed
         *
         */
        public void loaderClosed();
    }

    private void init(AttributeSet attrs, View view) {
        View root;

        // With no view supplied, the layout is inflated and attached to this; otherwise the given
        // view is searched for the child views.
        if (null == view) {
            root = inflate(getContext(), R.layout.component_common_loader, this);
        } else {
            root = view;
        }
        circleProgressBar = root.findViewById(R.id.custom_progress_bar);
        loaderImage = root.findViewById(R.id.loader_image);
        loaderTextView = root.findViewById(R.id.loader_text);
        successTextView = root.findViewById(R.id.success_title);
        optionalSuccessHolder = root.findViewById(R.id.loader_success_holder);
        successMessageTitle = root.findViewById(R.id.loader_success_text_title);
        successMessageMessage = root.findViewById(R.id.loader_success_text_message);
        container = root.findViewById(R.id.common_loader_container);
        visaView = root.findViewById(R.id.visa_success_view);
        animationContainer = root.findViewById(R.id.custom_progress_layout);
        progressBottomArea = root.findViewById(R.id.progress_bottom_area);
        progressButtonContainer = root.findViewById(R.id.progress_button_container);
        button1 = root.findViewById(R.id.progress_button_1);
        button2 = root.findViewById(R.id.progress_button_2);
        callForHelp = root.findViewById(R.id.loader_success_help_now_link);
        optionalSuccessCustomView = root.findViewById(R.id.loader_success_optional_view_holder);
        buttonButtonSpacing = root.findViewById(R.id.progress_overlay_button_bottom_spacing);
        successTextView.setVisibility(View.GONE);

        // Starts the looping loading segment right away.
        setupAnimation(circleProgressBar);

        Random rand = new Random();
        // nextInt(5) returns 0 to 4, so every entry can be chosen; for example, 2 selects
        // inner_freak_3.
        int randomInt = rand.nextInt(images.length);

        loaderImage.setImageDrawable(ContextCompat.getDrawable(getContext(), images[randomInt]));
        // The contact link opens a call dialog, which needs the hosting Context to be a
        // BaseActivity.
        callForHelp.setOnClickListener(this::callCustomerServiceDialog);
        // Must run before the first non-VISIBLE setVisibility call, because that path uses
        // outAnimation without loading it.
        initOutAnim();
    }

    /**
     * Add a view to the custom view that will be displayed upon success
     */
    public void addViewToOptionalSuccess(View view) {
        optionalSuccessCustomView.addView(view);
    }

    /**
     * Get a container that you can add a custom view that will show up on success
     *
     * @return the optional success container that you can add views to
     */
    public ViewGroup getOptionalSuccessCustomViewContainer() {
        return optionalSuccessCustomView;
    }

    /**
     * Hides the Contact us link.
     */
    public void hideContactUsLink() {
        callForHelp.setVisibility(GONE);
    }

    public void initOutAnim() {
        outAnimation = AnimationUtils.loadAnimation(getContext(),
                R.anim.fade_out);
    }

    /**
     * Sets the background color
     */
    @Override
    public void setBackgroundColor(@ColorRes int backgroundColorRes) {
        // Takes a colour resource id rather than an ARGB value, and colours the inner container
        // instead of this view. A raw colour int passed here is looked up as a resource id.
        container.setBackgroundColor(ContextCompat.getColor(getContext(), backgroundColorRes));
    }

    /**
     * Sets the height of the spacing view on the bottom of the button container.
     *
     * @param px value to set the spacing view in pixels.
     */
    public void setBottomSpacingForEdgeToEdge(int px) {
        // findViewById returns null when the inflated layout has no view with this id, so the
        // spacing is set only when the view exists.
        if (null != buttonButtonSpacing) {
            // The existing layout params are changed in place, so requestLayout is needed to apply
            // the new height.
            buttonButtonSpacing.getLayoutParams().height = px;
            buttonButtonSpacing.requestLayout();
        }
    }

    /**
     * Set the colors of the loader animation.
     *
     * @param customColor the color resource to tint the animation with.
     */
    public void setCustomAnimationColors(@ColorRes int customColor) {
        // Each KeyPath matches one named animation layer and everything below it ("**"). The
        // callbacks return SRC_ATOP filters, so every drawn pixel of the checkmark, the circle and
        // the dot takes customColor.
        circleProgressBar.addValueCallback(new KeyPath("AD moving checkmark", "**"),
                LottieProperty.COLOR_FILTER,
                frameInfo -> createFirstColorFilter(customColor, frameInfo));
        circleProgressBar.addValueCallback(new KeyPath("AD circle", "**"),
                LottieProperty.COLOR_FILTER,
                frameInfo -> createSecondColorFilter(customColor, frameInfo));

        circleProgressBar.addValueCallback(new KeyPath("AD dot green", "**"),
                LottieProperty.COLOR_FILTER,
                frameInfo -> createThirdColorFilter(customColor, frameInfo));


    }

    /**
     * Update the inner image of the loader
     *
     * @param rId the drawable resource id of the updated image
     */
    public void setImageDrawable(@DrawableRes int rId) {
        loaderImage.setImageDrawable(ContextCompat.getDrawable(getContext(), rId));
        // The background tint is set to primary_black whenever the image is replaced.
        loaderImage.setBackgroundTintList(ColorStateList.valueOf(ContextCompat.getColor(getContext(), R.color.primary_black)));
    }

    /**
     * Makes the text visible and fades it in again on every call; reset later clears it.
     */
    public void setText(String text) {
        loaderTextView.setText(text);
        loaderTextView.setVisibility(VISIBLE);
        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
        loaderTextView.startAnimation(anim);
    }

    @Override
    public void setVisibility(int visibility) {
        // Showing applies VISIBLE at once, so the fade-in can run. LoaderAnimationListener is
        // given VISIBLE for the end of the animation.
        if (visibility == View.VISIBLE) {
            Animation anim = AnimationUtils.loadAnimation(getContext(), inAnimationResource);
            anim.setAnimationListener(new LoaderAnimationListener(this, View.VISIBLE));
            super.setVisibility(View.VISIBLE);
            this.startAnimation(anim);
        } else {
            // When hiding, the real visibility is applied only when the fade-out ends, so the
            // overlay stays on screen while it fades. The listener is replaced on each call, so
            // the last requested value is the one applied.
            outAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    LoaderComponent.super.setVisibility(visibility);
                }
                public void onAnimationRepeat(Animation animation) {
                }
                public void onAnimationStart(Animation animation) {
                }
            });
            // A second hide request during a running fade-out doesn't restart it; it only changes
            // which visibility is applied at the end.
            if (!outAnimation.hasStarted() || outAnimation.hasEnded())
                this.startAnimation(outAnimation);
        }
    }

    /**
     * Loops frames 0–58 indefinitely in hardware render mode. The success path later continues
     * from frame 58 to 110.
     */
    public void setupAnimation(LottieAnimationView progressBar) {
        progressBar.setRenderMode(RenderMode.HARDWARE);

        progressBar.setRepeatCount(LottieDrawable.INFINITE);
        progressBar.setMinAndMaxFrame(0, 58);
        progressBar.playAnimation();
    }

    public void show(@ColorRes int themeColor) {
        // Uses the fading visibility path, a white_loader starting background, and the theme
        // colour as the success background.
        show(true, themeColor);
    }

    /**
     * Slides the bottom area up from below the screen to its layout position over 300 ms, starting
     * after button2Delay ms. The delay applies to the whole area, not only to the second button.
     * For example, with a screen height of 2000 and a Y of 1600, the area starts 400 px down and
     * animates to 0.
     */
    public void showButtons(String button1Text, String button2Text, int button2Delay, OnClickListener button1Listener, OnClickListener button2Listener) {
        int screenHeight = VeldaroDisplay.getScreenHeight(getContext());
        progressBottomArea.setTranslationY(screenHeight - progressBottomArea.getY());
        progressBottomArea.setVisibility(VISIBLE);

        progressBottomArea.animate().translationY(0).setStartDelay(button2Delay).setDuration(300).start();

        // A null text hides that button and ignores its listener. This method only hides buttons;
        // it never sets them visible.
        if (Objects.nonNull(button1Text)) {
            button1.setText(button1Text);
            button1.setOnClickListener(button1Listener);
        } else {
            button1.setVisibility(GONE);
        }
        if (Objects.nonNull(button2Text)) {
            button2.setText(button2Text);
            button2.setOnClickListener(button2Listener);
        } else {
            button2.setVisibility(GONE);
        }

    }

    public void showSuccess(String customerMessage, String bottomMessage, boolean keepAnimationVisible, LoaderClosingInterface listener) {
        // Without an optional title the success holder stays hidden, and the views are reset after
        // the loader closes.
        showSuccess(customerMessage, bottomMessage, null, null, keepAnimationVisible, listener);
    }

    /**
     * Animate success with visa brand and custom background
     *
     * @param visaBrandBackground The background color for the visa loading animation
     */
    public void showVisaSuccess(@ColorRes int visaBrandBackground, LoaderClosingInterface loaderClosingInterface) {
        // Fades out the progress ring and colours the container and the branding backdrop with the
        // same colour. The branding view uses the device's default language.
        AnimationHelper.fadeViewOut(animationContainer);
        container.setBackgroundColor(ContextCompat.getColor(container.getContext(), visaBrandBackground));

        visaView.setVisibility(View.VISIBLE);
        visaView.setLanguageCode(Locale.getDefault().getLanguage());
        visaView.setBackdropColor(ContextCompat.getColor(container.getContext(), visaBrandBackground));
        AnimationHelper.fadeViewIn(visaView);
        visaView.animate(LoaderComponent::onError);

        // After 1700 ms the listener is told the loader closed; this overlay is not hidden here.
        // The listener must be non-null, because closeAfterVisaSuccess calls it without a check.
        new Handler().postDelayed(() -> closeAfterVisaSuccess(loaderClosingInterface), 1700);
    }

    public void show(boolean runEdgeToEdgeFix, @ColorRes int themeColor) {
        // The loading background starts as white_loader, and the success background is the theme
        // colour.
        show(runEdgeToEdgeFix, themeColor, R.color.white_loader, themeColor);
    }

    public void showSuccess(String customerMessage, String loaderViewText, String optionalTitle, String optionalMessage, boolean keepAnimationVisible, LoaderClosingInterface listener) {
        successTextView.setText(customerMessage);
        successMessageTitle.setText(optionalTitle);
        successMessageMessage.setText(optionalMessage);

        // The start offsets are set before the success views become visible, so they animate in
        // from those positions rather than jumping.
        if (AnimationHelper.areSystemAnimationsEnabled(getContext()) == true) {
            setAnimationPreConditionsForShowSuccess();
        }

        // A null loaderViewText hides the loader text instead of clearing it.
        if (null != loaderViewText) {
            loaderTextView.setText(loaderViewText);
        } else {
            loaderTextView.setVisibility(View.GONE);
        }
        loaderImage.setVisibility(View.GONE);
        successTextView.setVisibility(View.VISIBLE);

        if (AnimationHelper.areSystemAnimationsEnabled(getContext()) == true) {
            doAnimationsForShowSuccess(optionalTitle, keepAnimationVisible, listener);
        } else {
            doSuccessWithoutAnimations(optionalTitle, keepAnimationVisible, listener);
        }

        // The success holder is shown only when a title is given. Without one,
        // finishSuccessWithoutAnimations schedules a reset.
        if (null != optionalTitle) {
            optionalSuccessHolder.setVisibility(View.VISIBLE);
        }
    }

    private void doAnimationsForShowSuccess(String optionalTitle, boolean keepAnimationVisible, LoaderClosingInterface listener) {
        // Both calls use the view's single property animator, so the slide and the fade run
        // together.
        successTextView.animate().translationY(0);
        successTextView.animate().alpha(1.0f);

        if (null != optionalTitle) {
            optionalSuccessHolder.animate().translationY(0);
        }

        // If the success color resource is missing, falls back to the theme color, then to
        // R.color.veldaro_red.
        try {
            AnimationHelper.animateColorChange(getContext(), R.color.white_loader, successBackgroundColor, container);
        } catch (Resources.NotFoundException exception) {
            try {
                AnimationHelper.animateColorChange(getContext(), R.color.white_loader, themeColor, container);
            } catch (Resources.NotFoundException exception2) {
                AnimationHelper.animateColorChange(getContext(), R.color.white_loader, R.color.veldaro_red, container);
            }
        }

        // Plays the success segment once, picking up where the looping segment ends.
        circleProgressBar.setMinAndMaxFrame(58, 110);
        circleProgressBar.setRepeatCount(0);
        circleProgressBar.playAnimation();

        // Clearing the earlier listeners first means only the listener added here is attached for
        // this run, and it receives the closing callback, keep flag and title.
        circleProgressBar.removeAllAnimatorListeners();
        circleProgressBar.addAnimatorListener(new LoaderAnimatorListener(this, listener, keepAnimationVisible, optionalTitle));
    }

    private void doSuccessWithoutAnimations(String optionalTitle, boolean keepAnimationVisible, LoaderClosingInterface customerLoaderClosingInterface) {
        // Jumps straight to the final success frame without playing the segment.
        circleProgressBar.setMinAndMaxFrame(110, 110);

        long remainingTime = 2000; // if an animation isn't playing show for 2 seconds
        // With system animations off, the success state is held for a fixed 2 seconds and then
        // finished as if the animation had ended.
        new Handler().postDelayed(() -> finishSuccessWithoutAnimations(customerLoaderClosingInterface, keepAnimationVisible, optionalTitle), remainingTime);
    }

    /**
     * Entry point that lets code outside this class finish the success flow.
     */
    static void finishSuccess(LoaderComponent loader, LoaderClosingInterface customerLoaderClosingInterface, boolean keepAnimationVisible, String optionalTitle) {
        loader.finishSuccessWithoutAnimations(customerLoaderClosingInterface, keepAnimationVisible, optionalTitle);
    }

    /**
     * The closing callback runs first, then the fading hide unless the caller keeps the overlay.
     * Without an optional title, the views return to the loading state 400 ms later; with one,
     * they stay until the next show(...) calls reset.
     */
    private void finishSuccessWithoutAnimations(LoaderClosingInterface customerLoaderClosingInterface, boolean keepAnimationVisible, String optionalTitle) {
        if (null != customerLoaderClosingInterface) {
            customerLoaderClosingInterface.loaderClosed();
        }
        if (!keepAnimationVisible) {
            setVisibility(View.GONE);
        }
        if (null == optionalTitle) {
            new Handler().postDelayed(this::reset, 400);
        }
    }

    private void setAnimationPreConditionsForShowSuccess() {
        // Pushes the holder down by screenHeight minus its Y, so it starts at the bottom edge; for
        // example, a height of 2000 and a Y of 1200 give an offset of 800. The title starts 150 px
        // higher and fully transparent.
        int screenHeight = VeldaroDisplay.getScreenHeight(getContext());
        optionalSuccessHolder.setTranslationY(screenHeight - optionalSuccessHolder.getY());
        successTextView.setTranslationY(-150.0f);
        successTextView.setAlpha(0);
    }

    /**
     * themeColor -1 keeps the previous theme color and tint. successBackgroundColorId -1 makes the
     * no-animation branch use R.color.veldaro_red.
     */
    public void show(boolean runEdgeToEdgeFix, @ColorRes int themeColor,
                     @ColorRes int initialBackgroundColorId, @ColorRes int successBackgroundColorId) {
        // Stored before anything else, so later success calls use this call's value even when it
        // is -1.
        successBackgroundColor = successBackgroundColorId;
        container.setBackgroundColor(ContextCompat.getColor(getContext(), initialBackgroundColorId));
        if (themeColor != -1) {
            this.themeColor = themeColor;
            setCustomAnimationColors(themeColor);
        }

        // Uses this.themeColor, so a -1 argument keeps the contrast decision based on the colour
        // kept from earlier.
        if (DesignSystemUtil.INSTANCE.requiresLightText(getContext(), this.themeColor)) {
            textColor = R.color.white;
        } else {
            textColor = R.color.primary_black;
        }
        loaderTextView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        successTextView.setTextColor(ContextCompat.getColor(getContext(), textColor));
        // Returns any earlier success or branding state to the loading views and restarts the 0–58
        // loop.
        reset();

        if (AnimationHelper.areSystemAnimationsEnabled(getContext()) == true) {
            circleProgressBar.playAnimation();
        } else {
            // With system animations off, the container takes the success colour at once
            // (veldaro_red for -1). The success title shows the loading text in place of the
            // moving ring.
            int resourceId = -1 == successBackgroundColorId ? R.color.veldaro_red : successBackgroundColorId;
            container.setBackgroundColor(ContextCompat.getColor(getContext(), resourceId));
            successTextView.setText(getContext().getString(R.string.common_loading));
            successTextView.setVisibility(View.VISIBLE);
        }
        // true goes through the overridden setVisibility and fades in; false calls the parent
        // directly with no fade.
        if (true == runEdgeToEdgeFix) {
            setVisibility(VISIBLE);
        } else {
            super.setVisibility(VISIBLE);
        }
    }

    /**
     * frameInfo is unused; the color is resolved from the resource on every call.
     */
    // Entry points for LoaderValueCallback, LoaderRunnable and LoaderAnimationListener, which live
    // in their own classes.
    static ColorFilter createFirstColorFilter(LoaderComponent loader, int res, LottieFrameInfo<ColorFilter> frameInfo) {
        return loader.createFirstColorFilter(res, frameInfo);
    }

    static ColorFilter createSecondColorFilter(LoaderComponent loader, int res, LottieFrameInfo<ColorFilter> frameInfo) {
        return loader.createSecondColorFilter(res, frameInfo);
    }

    static ColorFilter createThirdColorFilter(LoaderComponent loader, int res, LottieFrameInfo<ColorFilter> frameInfo) {
        return loader.createThirdColorFilter(res, frameInfo);
    }

    static void resetAfterSuccess(LoaderComponent loader) {
        loader.reset();
    }

    static void resetAfterVisaSuccess(LoaderComponent loader) {
        loader.reset();
    }

    static void setVisibilityFromParent(LoaderComponent loader, int visibility) {
        loader.setParentVisibility(visibility);
    }

    /**
     * Skips the fade logic of the overridden setVisibility.
     */
    private void setParentVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private ColorFilter createThirdColorFilter(int res, LottieFrameInfo<ColorFilter> frameInfo) {
        return new PorterDuffColorFilter(getResources().getColor(res), PorterDuff.Mode.SRC_ATOP);
    }

    private ColorFilter createSecondColorFilter(int res, LottieFrameInfo<ColorFilter> frameInfo) {
        return new PorterDuffColorFilter(getResources().getColor(res), PorterDuff.Mode.SRC_ATOP);
    }

    private ColorFilter createFirstColorFilter(int res, LottieFrameInfo<ColorFilter> frameInfo) {
        return new PorterDuffColorFilter(getResources().getColor(res), PorterDuff.Mode.SRC_ATOP);
    }

    public static void callCustomerService(LoaderComponent loader, View view) {
        loader.callCustomerServiceDialog(view);
    }

    /**
     * Casts the Context to BaseActivity, so a hosting Context of any other type throws
     * ClassCastException.
     */
    private void callCustomerServiceDialog(View view) {
        PhoneUtil.showCallDialog((BaseActivity) getContext(),
                "1-800-555-0100",
                getContext().getString(R.string.register_call_customer_service_title),
                getContext().getString(R.string.generic_call_customer_service_dialog_message));
    }

    private static Unit onError(Error err) {
        return null;
    }

    private void closeAfterVisaSuccess(LoaderClosingInterface loaderClosingInterface) {
        loaderClosingInterface.loaderClosed();
        // The reset comes 1500 ms after the closing callback, so the branding view stays visible
        // until then.
        new Handler().postDelayed(this::reset, 1500);
    }

    /**
     * Restores the loading state: the image and an empty text are shown, and the success views and
     * branding view are hidden. The ring's alpha is restored, since showVisaSuccess faded it out.
     * The container background is left as it is; show(...) sets it.
     */
    private void reset() {
        animationContainer.setAlpha(1.0f);
        loaderImage.setVisibility(View.VISIBLE);
        loaderTextView.setVisibility(View.VISIBLE);
        successTextView.setVisibility(View.GONE);
        visaView.setVisibility(View.GONE);
        loaderTextView.setText("");
        optionalSuccessHolder.setVisibility(View.GONE);
        setupAnimation(circleProgressBar);
    }
}
