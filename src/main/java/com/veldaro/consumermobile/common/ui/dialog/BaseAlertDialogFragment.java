/*
 * Shows a configurable alert dialog with an optional top image, title, scrollable description and
 * up to three buttons, and reports which button was pressed to the host activity. Static
 * newInstance overloads pack the dialog id, texts, image resource and color theme into the
 * fragment arguments. BaseDialogFragment.onCreate hands those arguments to getArgumentsFromBundle,
 * which fills the fields. onCreateView then inflates the layout and binds those fields to views,
 * and onResume sizes the window from the measured content. A button click dismisses the dialog,
 * then calls the activity's BaseAlertDialogInterface with the button constant, the dialog id and
 * returnBundle.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Base class for this app's alert dialogs; subclasses can swap the layout, resizing and button
 * handling through the public and protected hooks below.
 */
@Deprecated
public class BaseAlertDialogFragment extends BaseDialogFragment {

    /**
     * Dialog ids are handed back unchanged in dialogButtonClicked so one activity can tell its
     * dialogs apart. ID_NONE (-1) matches the default of the id field but is not part of the
     * COMMON_DIALOG_ID set.
     */
    public static final int ID_BASE_ERROR = 0;
    public static final int ID_RESET_PASSWORD_ERROR = 1;
    public static final int ID_REGISTRATION_CARD_IN_USE = 2;
    public static final int ID_REGISTER_EMAIL_TAKEN = 3;
    public static final int ID_LOCATION_SETTINGS = 4;
    public static final int ID_UNLOCK_KIOSK_SUCCESS = 5;
    public static final int ID_FORGOT_PASSWORD_SUCCESS = 6;
    public static final int ID_LOG_IN_RESET_ERROR = 7;
    public static final int ID_BASKET_EXPIRED = 8;
    public static final int ID_SCAN_AND_GO_APPLY_OFFERS = 9;
    public static final int ID_SCAN_AND_GO_PURCHASE_ORDER_ERROR = 10;
    public static final int ID_SCAN_AND_GO_ITEM_NOT_FOUND = 11;
    public static final int ID_SCAN_AND_GO_ITEM_RESTRICTED = 12;
    public static final int ID_SCAN_AND_GO_MAX_QUANTITY_DIALOG = 13;
    public static final int ID_SCAN_AND_GO_ADD_ITEM = 14;
    public static final int ID_SCAN_AND_GO_REMOVE_ITEM = 15;
    public static final int ID_CONFIRM_REWARD = 16;
    public static final int ID_TRANSFER_NO_CARDS = 17;
    public static final int ID_TRANSFER_REMOVE_CARD = 18;
    public static final int ID_TRANSFER_INVALID_PIN_ERROR = 19;
    public static final int ID_ADD_AUTO_RELOAD_CONFIRMATION = 20;
    public static final int ID_ADD_AUTO_RELOAD_ERROR = 21;
    public static final int ID_WALLET_Z_CARD = 22;
    public static final int ID_PUMP_FAILED = 23;
    public static final int ID_ERROR_GET_STORE = 24;
    public static final int ID_CANCEL_ORDER = 25;
    public static final int ID_FAVORITE_ITEM = 26;
    public static final int ID_UNFAVORITE_ITEM = 27;
    public static final int ID_UNABLE_TO_CANCEL_ORDER = 28;
    public static final int ID_NOT_AT_STORE_ERROR_DIALOG = 29;
    public static final int ID_WRONG_STORE_ERROR_DIALOG = 30;
    public static final int ID_ELVETRO_TOO_EARLY = 31;
    public static final int ID_ERROR_GET_STORE_ATTRIBUTES = 32;
    public static final int ID_REALLY_CANCEL_ORDER = 33;
    public static final int ID_WALLET_REMOVE_CARD = 34;
    public static final int ID_WALLET_CANT_REMOVE_CARD = 35;
    public static final int ID_CREATE_PIN_PIN_EXISTS = 36;
    public static final int ID_CREATE_PIN_LOCKED_OUT = 37;
    public static final int ID_FORCE_UPDATE = 38;
    public static final int ID_CALL = 39;
    public static final int ID_PUMP_CONNECTION_ERROR = 40;
    public static final int ID_PUMP_MORE_INFO = 41;
    public static final int ID_PUMP_CANT_ENTER_CODE = 42;
    public static final int ID_PUMP_CANCEL = 43;
    public static final int ID_CHOOSE_PAYMENT_METHOD = 44;
    public static final int ID_REWARDS_AND_OFFER_21_STATUS = 45;
    public static final int ID_CONFIRM_FUEL_REWARD = 46;
    public static final int ID_REWARDS_AND_OFFER_21_FAILED = 47;
    public static final int ID_DOWNLOAD_DATA_CONFIRMATION = 48;
    public static final int ID_VELDARO_GO_ALMOST_EXPIRED = 49;
    public static final int ID_VELDARO_GO_LOOK_UP_ERROR = 50;
    public static final int ID_VELDARO_GO_EXPIRATION = 51;
    public static final int ID_PUMP_EXPIRATION = 52;
    public static final int ID_PUMP_ALMOST_EXPIRATION = 53;
    public static final int ID_VERIFY_USER_INFO_WRONG = 54;
    public static final int ID_VERIFY_TOO_MANY_ATTEMPTS = 55;
    public static final int ID_REWARDS_WRONG_QUESTION_ANSWERS = 56;
    public static final int ID_FUEL_REWARD_REDEEM_CONFIRMATION = 57;
    public static final int ID_ACCOUNT_SETTINGS_NO_PHONE_ERROR = 58;
    public static final int ID_ITEM_PRICE_UPDATE = 59;
    public static final int ID_REGISTER_NAME_INVALID = 60;
    public static final int ID_CHECKOUT_RETURN_TO_BAG = 61;
    public static final int ID_PUMP_PAY_AWS_FAILED = 62;
    public static final int ID_ELVETRO_NO_SPOT = 63;
    public static final int ID_NONE = -1;

    /**
     * Source-retained IntDef: only lint checks that callers pass one of these ids, and nothing is
     * checked at runtime.
     */
    @IntDef({ID_BASE_ERROR, ID_RESET_PASSWORD_ERROR, ID_REGISTRATION_CARD_IN_USE, ID_REGISTER_EMAIL_TAKEN,
            ID_LOCATION_SETTINGS, ID_UNLOCK_KIOSK_SUCCESS, ID_FORGOT_PASSWORD_SUCCESS,
            ID_LOG_IN_RESET_ERROR, ID_BASKET_EXPIRED, ID_SCAN_AND_GO_APPLY_OFFERS,
            ID_SCAN_AND_GO_PURCHASE_ORDER_ERROR, ID_SCAN_AND_GO_ITEM_NOT_FOUND, ID_SCAN_AND_GO_ITEM_RESTRICTED,
            ID_SCAN_AND_GO_MAX_QUANTITY_DIALOG, ID_SCAN_AND_GO_ADD_ITEM, ID_SCAN_AND_GO_REMOVE_ITEM,
            ID_CONFIRM_REWARD, ID_TRANSFER_NO_CARDS, ID_TRANSFER_REMOVE_CARD,
            ID_TRANSFER_INVALID_PIN_ERROR, ID_ADD_AUTO_RELOAD_CONFIRMATION, ID_ADD_AUTO_RELOAD_ERROR,
            ID_WALLET_Z_CARD, ID_PUMP_FAILED, ID_ERROR_GET_STORE,
            ID_CANCEL_ORDER, ID_FAVORITE_ITEM, ID_UNFAVORITE_ITEM,
            ID_UNABLE_TO_CANCEL_ORDER, ID_NOT_AT_STORE_ERROR_DIALOG, ID_WRONG_STORE_ERROR_DIALOG,
            ID_ELVETRO_TOO_EARLY, ID_ERROR_GET_STORE_ATTRIBUTES, ID_REALLY_CANCEL_ORDER,
            ID_WALLET_REMOVE_CARD, ID_WALLET_CANT_REMOVE_CARD, ID_CREATE_PIN_PIN_EXISTS,
            ID_CREATE_PIN_LOCKED_OUT, ID_FORCE_UPDATE, ID_CALL,
            ID_PUMP_CONNECTION_ERROR, ID_PUMP_MORE_INFO, ID_PUMP_CANT_ENTER_CODE,
            ID_PUMP_CANCEL, ID_CHOOSE_PAYMENT_METHOD, ID_REWARDS_AND_OFFER_21_STATUS,
            ID_CONFIRM_FUEL_REWARD, ID_REWARDS_AND_OFFER_21_FAILED, ID_DOWNLOAD_DATA_CONFIRMATION,
            ID_VELDARO_GO_ALMOST_EXPIRED, ID_VELDARO_GO_LOOK_UP_ERROR, ID_VELDARO_GO_EXPIRATION,
            ID_PUMP_EXPIRATION, ID_PUMP_ALMOST_EXPIRATION, ID_VERIFY_USER_INFO_WRONG,
            ID_VERIFY_TOO_MANY_ATTEMPTS, ID_REWARDS_WRONG_QUESTION_ANSWERS, ID_FUEL_REWARD_REDEEM_CONFIRMATION,
            ID_ACCOUNT_SETTINGS_NO_PHONE_ERROR, ID_ITEM_PRICE_UPDATE, ID_REGISTER_NAME_INVALID,
            ID_CHECKOUT_RETURN_TO_BAG, ID_PUMP_PAY_AWS_FAILED, ID_ELVETRO_NO_SPOT})
    @Retention(RetentionPolicy.SOURCE)
    public @interface COMMON_DIALOG_ID {
    }

    /**
     * Values passed as the chosen-button argument of dialogButtonClicked.
     */
    public static final int BUTTON_POSITIVE = 0;
    public static final int BUTTON_NEUTRAL = 1;
    public static final int BUTTON_NEGATIVE = 2;

    @IntDef({BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface COMMON_DIALOG {
    }


    /**
     * Assigned in onAttach by casting the host context, so the click handlers need the fragment to
     * have been attached.
     */
    protected BaseAlertDialogInterface baseAlertDialogInterface;

    private ImageView topLogo;

    private TextView title;
    private TextView description;

    protected View scrollableGradient;

    protected VeldaroButton positiveButton;
    protected VeldaroButton neutralButton;
    protected VeldaroButton negativeButton;

    /**
     * Both defaults are replaced only when the argument bundle carries the matching key;
     * colorTheme keeps 3, the same value the six-argument newInstance passes.
     */
    protected int id = -1;
    protected int colorTheme = 3;

    //In case there is custom data that needs to be returned.
    protected Bundle returnBundle;

    /**
     * Argument keys; the optional ones are written only for non-null values, so their absence
     * means "not set".
     */
    protected static final String EXTRA_ID = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID";
    protected static final String EXTRA_TITLE_TEXT = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_TITLE_TEXT";
    protected static final String EXTRA_DESCRIPTION_TEXT = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_DESCRIPTION_TEXT";
    protected static final String EXTRA_IMAGE_ID = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_IMAGE_ID";
    protected static final String EXTRA_POSITIVE_BUTTON_TEXT = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_POSITIVE_BUTTON_TEXT";
    protected static final String EXTRA_NEUTRAL_BUTTON_TEXT = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEUTRAL_BUTTON_TEXT";
    protected static final String EXTRA_NEGATIVE_BUTTON_TEXT = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_NEGATIVE_BUTTON_TEXT";
    protected static final String EXTRA_COLOR_THEME = "com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.EXTRA_COLOR_THEME";


    /**
     * -1 is the "no image" sentinel used by getArgumentBundle, buildContentView and
     * calculateHeight alike.
     */
    @DrawableRes
    private int imageId = -1;
    private String titleText;
    private String descriptionText;
    private String positiveButtonText;
    private String neutralButtonText;
    private String negativeButtonText;

    /**
     * Passes a null color theme, so no theme key is stored and colorTheme stays at its default.
     */
    public static BaseAlertDialogFragment newInstance(@COMMON_DIALOG_ID int id, String titleText, String descriptionText,
                                                      String positiveButton, String neutralButton, String negativeButton, @DrawableRes int imageId) {
        return newInstance(id, titleText, descriptionText, positiveButton, neutralButton, negativeButton, imageId, null);
    }

    /**
     * Uses -1 for "no image" and passes theme 3 explicitly.
     */
    public static BaseAlertDialogFragment newInstance(@COMMON_DIALOG_ID int id, String titleText, String descriptionText,
                                                      String positiveButtonText, String neutralButtonText, String negativeButtonText) {
        return newInstance(id, titleText, descriptionText, positiveButtonText, neutralButtonText, negativeButtonText,
                -1, 3);
    }

    /**
     * The values travel as fragment arguments rather than fields, so a fragment the framework
     * recreates reads them again in onCreate.
     */
    public static BaseAlertDialogFragment newInstance(@COMMON_DIALOG_ID int id, String titleText, String descriptionText,
                                                      String positiveButtonText, String neutralButtonText, String negativeButtonText,
                                                      @DrawableRes int imageId, Integer colorTheme) {
        Bundle bundle = getArgumentBundle(id, titleText, descriptionText, positiveButtonText,
                neutralButtonText, negativeButtonText, imageId, colorTheme);
        BaseAlertDialogFragment baseAlertDialogFragment = new BaseAlertDialogFragment();
        baseAlertDialogFragment.setArguments(bundle);
        return baseAlertDialogFragment;
    }

    /**
     * Use this getArguments bundle to make a new instance of this Fragment
     */
    static public Bundle getArgumentBundle(@COMMON_DIALOG_ID int id, String titleText,
                                           String descriptionText, String positiveButtonText,
                                           String neutralButtonText, String negativeButtonText,
                                           @DrawableRes int imageId, Integer colorTheme) {
        // The id is always written; every other value is written only when it is set. For example,
        // titleText null and imageId -1 leave both keys out, and getArgumentsFromBundle's
        // containsKey checks then keep the field defaults.
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRA_ID, id);
        if (titleText != null) {
            bundle.putString(EXTRA_TITLE_TEXT, titleText);
        }
        if (descriptionText != null) {
            bundle.putString(EXTRA_DESCRIPTION_TEXT, descriptionText);
        }
        if (positiveButtonText != null) {
            bundle.putString(EXTRA_POSITIVE_BUTTON_TEXT, positiveButtonText);
        }
        if (neutralButtonText != null) {
            bundle.putString(EXTRA_NEUTRAL_BUTTON_TEXT, neutralButtonText);
        }
        if (negativeButtonText != null) {
            bundle.putString(EXTRA_NEGATIVE_BUTTON_TEXT, negativeButtonText);
        }
        if (imageId != -1) {
            bundle.putInt(EXTRA_IMAGE_ID, imageId);
        }
        if (colorTheme != null) {
            bundle.putInt(EXTRA_COLOR_THEME, colorTheme);
        }
        return bundle;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment places the returned view in its dialog
        // itself. The transparent window background lets only the inflated layout's own drawing
        // show.
        View view = inflater.inflate(getContentView(), container, false);
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        // Fields were filled by getArgumentsFromBundle during onCreate, which runs before
        // onCreateView, so the texts and image are already known here.
        buildContentView(view);
        return view;
    }

    public View buildContentView(View view) {
        // Subclass layouts may lack some of these ids; in that case findViewById returns null, and
        // the hide branches below check for null.
        topLogo = view.findViewById(R.id.error_banner);
        title = view.findViewById(R.id.textview_title);
        description = view.findViewById(R.id.textview_description);
        positiveButton = view.findViewById(R.id.button_primary);
        neutralButton = view.findViewById(R.id.button_secondary);
        negativeButton = view.findViewById(R.id.button_tertiary);
        scrollableGradient = view.findViewById(R.id.scrollable_gradient);


        // The image is shown only when an id was supplied and the layout has the banner view. Its
        // height comes from UiUtil.getHeightFromRatio using the drawable's intrinsic size and the
        // dialog width from calculateWidth.
        if (imageId != -1 && topLogo != null) {
            try {
                Drawable icon = ContextCompat.getDrawable(parentActivity, imageId);
                if (icon != null) {
                    topLogo.setImageDrawable(icon);
                    topLogo.getLayoutParams().height = UiUtil.getHeightFromRatio(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), calculateWidth());
                } else {
                    topLogo.setVisibility(View.GONE);
                }
            } catch (Resources.NotFoundException nfe) {
                topLogo.setVisibility(View.GONE);
                Loggable.logException(TAG, nfe);
            }

            // Clips the image to the view's outline, so drawing follows the banner's outline
            // shape.
            topLogo.setClipToOutline(true);
        } else if (topLogo != null) {
            topLogo.setVisibility(View.GONE);
        }
        if (titleText != null) {
            title.setText(titleText);
        } else if (title != null) {
            title.setVisibility(View.GONE);
        }
        if (descriptionText != null) {
            description.setText(descriptionText);
            // ScrollingMovementMethod lets a description taller than its view scroll inside the
            // TextView.
            description.setMovementMethod(new ScrollingMovementMethod());
            // The listener gets this fragment and is registered on each global layout pass of the
            // tree; getDescription gives outside code access to the private description view.
            description.getViewTreeObserver().addOnGlobalLayoutListener(new BaseAlertDialogFragmentLayoutListener(this));
        } else if (description != null) {
            description.setVisibility(View.GONE);
        }
        setupButtons(view);
        return view;
    }

    public void setupButtons(View view) {
        // A null or empty text hides the button. The positive button's style comes from colorTheme
        // through ColorThemeUtil, while the neutral and negative buttons use fixed theme 1 with
        // the body_bg stroke.
        if (positiveButtonText != null && !positiveButtonText.equalsIgnoreCase("")) {
            positiveButton.setVisibility(View.VISIBLE);
            positiveButton.setText(positiveButtonText);
            positiveButton.setOnClickListener(new BaseAlertDialogFragmentClickListener(this, BUTTON_POSITIVE));
            positiveButton.setColorTheme(ColorThemeUtil.getButtonThemeForAppColorTheme(colorTheme));
        } else if (positiveButton != null) {
            positiveButton.setVisibility(View.GONE);
        }
        if (neutralButtonText != null && !neutralButtonText.equalsIgnoreCase("")) {
            neutralButton.setVisibility(View.VISIBLE);
            neutralButton.setText(neutralButtonText);
            neutralButton.setOnClickListener(new BaseAlertDialogFragmentClickListener(this, BUTTON_NEUTRAL));
            neutralButton.setColorTheme(1);
            neutralButton.setStrokeColor(R.color.body_bg);
        } else if (neutralButton != null) {
            neutralButton.setVisibility(View.GONE);
        }
        if (negativeButtonText != null && !negativeButtonText.equalsIgnoreCase("")) {
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setText(negativeButtonText);
            negativeButton.setOnClickListener(new BaseAlertDialogFragmentClickListener(this, BUTTON_NEGATIVE));
            negativeButton.setColorTheme(1);
            negativeButton.setStrokeColor(R.color.body_bg);
        } else if (negativeButton != null) {
            negativeButton.setVisibility(View.GONE);
        }
    }

    /**
     * These private handlers are reachable from other classes only through the static invoke*Click
     * methods near the end.
     */
    private void onNegativeButtonClick(View view) {
        negativeButtonClicked();
    }

    private void onPositiveButtonClick(View view) {
        positiveButtonClicked();
    }

    private void onNeutralButtonClick(View view) {
        neutralButtonClicked();
    }

    /**
     * Subclasses return another layout here; it should contain the view ids looked up in
     * buildContentView.
     */
    @LayoutRes
    public int getContentView() {
        return R.layout.common_alert_dialog;
    }

    /**
     * Returning null makes BaseDialogFragment.onResume skip the analytics screen report.
     */
    @Override
    public String getAnalyticsName() {
        return null;
    }

    /**
     * Dismisses first and then notifies the host with BUTTON_POSITIVE, the dialog id and
     * returnBundle, which stays null unless a subclass sets it.
     */
    public void positiveButtonClicked() {
        dismiss();
        baseAlertDialogInterface.dialogButtonClicked(this, BUTTON_POSITIVE, id, returnBundle);
    }

    public void neutralButtonClicked() {
        dismiss();
        baseAlertDialogInterface.dialogButtonClicked(this, BUTTON_NEUTRAL, id, returnBundle);
    }

    public void negativeButtonClicked() {
        dismiss();
        baseAlertDialogInterface.dialogButtonClicked(this, BUTTON_NEGATIVE, id, returnBundle);
    }

    /**
     * Counts each non-null button text. For example, positive "OK", neutral null and negative
     * "Cancel" give 2. calculateHeight uses the count for both the button rows and the spacing.
     */
    public int getButtonCount() {
        int buttonCount = 0;
        if (positiveButtonText != null) {
            buttonCount++;
        }
        if (negativeButtonText != null) {
            buttonCount++;
        }
        if (neutralButtonText != null) {
            buttonCount++;
        }
        return buttonCount;
    }

    /**
     * 90% of the screen width, truncated by the int cast. For example, a 1080 px wide screen gives
     * 972.
     */
    public int calculateWidth() {
        return (int) ((float) VeldaroDisplay.getScreenWidth(parentActivity) * 0.9F);
    }

    /**
     * Estimates the dialog height from its parts and caps it at 85% of the screen height. Text is
     * measured at the dialog width minus two small margins. For example, with width 972 and
     * small_margin 16 px, textWidth is 940. With two buttons there are three component_spacing
     * gaps, plus one standard_margin. On a 2000 px tall screen, any sum above 1700 is clamped to
     * 1700.
     */
    public int calculateHeight() {
        int width = calculateWidth();
        int height = (int) ((float) VeldaroDisplay.getScreenHeight(parentActivity) * 0.85F);
        int textWidth = width - (getResources().getDimensionPixelSize(R.dimen.small_margin) * 2);

        int imageHeight = 0;
        Drawable icon;
        // Same lookup as buildContentView; a missing resource counts as zero height and logs a
        // warning with the current stack trace.
        if (imageId != -1) {
            try {
                icon = ContextCompat.getDrawable(parentActivity, imageId);
                if (icon != null) {
                    imageHeight = UiUtil.getHeightFromRatio(icon.getIntrinsicWidth(), icon.getIntrinsicHeight(), calculateWidth());
                }
            } catch (Resources.NotFoundException nfe) {
                imageHeight = 0;
                Loggable.log(Log.WARN, TAG, "Image not found in dialog at " + Log.getStackTraceString(new Exception()));
            }
        }

        // Title and description are null until onCreateView has run, and then contribute zero
        // height.
        int titleHeight = (title != null) ? VeldaroDisplay.getTextViewHeight(title, textWidth) : 0;
        int descriptionHeight = (description != null) ? VeldaroDisplay.getTextViewHeight(description, textWidth) : 0;
        int buttonsHeight = getResources().getDimensionPixelSize(R.dimen.button_standard_height) * getButtonCount();
        int spaces = (getButtonCount() + 1);
        int padding = getResources().getDimensionPixelSize(R.dimen.component_spacing) * spaces;
        int calculatedHeight = imageHeight + titleHeight + descriptionHeight + buttonsHeight + padding + getResources().getDimensionPixelSize(R.dimen.standard_margin);
        return Math.min(calculatedHeight, height);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after super.onResume has done the analytics report and after the views exist, so
        // the measured text heights are available when the window is resized.
        if (shouldAdjustViewSize()) {
            Dialog dialog = getDialog();
            if (dialog != null) {
                dialog.getWindow().setLayout(calculateWidth(), calculateHeight());
            }
        }
    }

    /**
     * Subclasses return false to keep the window size given by their own layout.
     */
    public boolean shouldAdjustViewSize() {
        return true;
    }

    /**
     * Called from BaseDialogFragment.onCreate. The id is read without a containsKey check because
     * getArgumentBundle always writes it; every other field changes only when its key is present.
     */
    @Override
    public void getArgumentsFromBundle(Bundle args) {
        id = args.getInt(EXTRA_ID);
        if (args.containsKey(EXTRA_IMAGE_ID)) {
            imageId = args.getInt(EXTRA_IMAGE_ID);
        }
        if (args.containsKey(EXTRA_TITLE_TEXT)) {
            titleText = args.getString(EXTRA_TITLE_TEXT);
        }
        if (args.containsKey(EXTRA_DESCRIPTION_TEXT)) {
            descriptionText = args.getString(EXTRA_DESCRIPTION_TEXT);
        }
        if (args.containsKey(EXTRA_POSITIVE_BUTTON_TEXT)) {
            positiveButtonText = args.getString(EXTRA_POSITIVE_BUTTON_TEXT);
        }
        if (args.containsKey(EXTRA_NEUTRAL_BUTTON_TEXT)) {
            neutralButtonText = args.getString(EXTRA_NEUTRAL_BUTTON_TEXT);
        }
        if (args.containsKey(EXTRA_NEGATIVE_BUTTON_TEXT)) {
            negativeButtonText = args.getString(EXTRA_NEGATIVE_BUTTON_TEXT);
        }
        if (args.containsKey(EXTRA_COLOR_THEME)) {
            colorTheme = args.getInt(EXTRA_COLOR_THEME);
        }
    }

    /**
     * Static bridges that let other classes trigger the private click handlers for a given
     * fragment instance.
     */
    public static void invokePositiveClick(BaseAlertDialogFragment baseAlertDialogFragment, View view) {
        baseAlertDialogFragment.onPositiveButtonClick(view);
    }

    public static void invokeNeutralClick(BaseAlertDialogFragment baseAlertDialogFragment, View view) {
        baseAlertDialogFragment.onNeutralButtonClick(view);
    }

    public static void invokeNegativeClick(BaseAlertDialogFragment baseAlertDialogFragment, View view) {
        baseAlertDialogFragment.onNegativeButtonClick(view);
    }

    /**
     * Exposes the private description view, which is null before buildContentView runs.
     */
    public static TextView getDescription(BaseAlertDialogFragment baseAlertDialogFragment) {
        return baseAlertDialogFragment.description;
    }

    /**
     * Host activities implement this to receive the chosen button, the dialog id and any
     * returnBundle; the fragment argument is the dialog that was clicked.
     */
    public interface BaseAlertDialogInterface {

        void dialogButtonClicked(BaseDialogFragment fragment, @COMMON_DIALOG int positiveNegativeOptionChosen,
                                 @COMMON_DIALOG_ID int id, Bundle returnBundle);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The context given to onAttach is the host activity; if it does not implement
        // BaseAlertDialogInterface, the cast throws ClassCastException during attach.
        baseAlertDialogInterface = (BaseAlertDialogInterface) context;
    }
}
