/*
 * Builds error and informational dialog fragments from activity string resources, in an older
 * BaseAlertDialogFragment form and a newer ContentDialog-based form. The status-code variants
 * first pass the server message through getMessageForErrorDialog, which picks the text by status
 * code and falls back to a default or generic string. They then hand that text to the matching
 * plain builder. The error builders replace a null title with a shared default title resource.
 */
package com.veldaro.consumermobile.common.util;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragmentNew;
import com.veldaro.consumermobile.common.ui.dialog.ContentDialog;

public class DialogHelper {

    /**
     * Maps ID_NONE to ID_BASE_ERROR and shows a single OK button with the error drawable and
     * orange error theme; the message is passed through even when null.
     */
    @Deprecated
    public static BaseAlertDialogFragment getBaseErrorDialog(BaseActivity activity, int dialogType, @Nullable String title, @Nullable String message) {
        return BaseAlertDialogFragment.newInstance(dialogType == BaseAlertDialogFragment.ID_NONE ? BaseAlertDialogFragment.ID_BASE_ERROR : dialogType,
                (title == null ? activity.getString(R.string.common_son_shmiscuit_title) : title),
                (message),
                activity.getString(R.string.common_ok),
                null, null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
    }
    /**
     * Maps dialogType -1 to 0 and uses the error header image; both button texts are passed as
     * given.
     */
    public static BaseAlertDialogFragmentNew getBaseErrorDialogNew(BaseActivity activity, int dialogType, String title, String message, String positiveButtonText, String negativeButtonText) {
        return ContentDialog.newInstance(dialogType == -1 ? 0 : dialogType,
                R.drawable.error_dialog_header_image,
                null,
                (title == null ? activity.getString(R.string.common_son_shmiscuit_title) : title),
                message,
                positiveButtonText,
                negativeButtonText);
    }

    /**
     * Delegates with dialogType -1, which getBaseErrorDialog passes on unchanged unless it equals
     * ID_NONE.
     */
    public static BaseAlertDialogFragment getBaseErrorDialogForStatusCode(BaseActivity activity, int statusCode, @Nullable String title, @Nullable String message, String defaultMessage) {
        return getBaseErrorDialogForStatusCode(activity, -1, statusCode, title, message, defaultMessage);
    }

    /**
     * Reads title and message from serverResponse, so serverResponse must be non-null.
     */
    public static BaseAlertDialogFragment getBaseErrorDialogForStatusCode(BaseActivity activity, int statusCode, ServerResponse serverResponse, String defaultMessage) {
        return getBaseErrorDialogForStatusCode(activity, -1, statusCode, serverResponse.title(), serverResponse.message(), defaultMessage);
    }

    /**
     * Unlike the error builders, the title is passed unchanged, with no default substitution.
     */
    public static BaseAlertDialogFragmentNew getInformationalDialog(int dialogType, @DrawableRes int headerIcon, String title, String message, String positiveButtonText, String negativeButtonText) {
        return ContentDialog.newInstance(dialogType,
                headerIcon,
                null,
                title,
                message,
                positiveButtonText,
                negativeButtonText);
    }

    /**
     * Status 0 and 404 always use the fixed not-found message and ignore the server text. 400 to
     * 411 (except 404), 500, -1 and -2 use the server message, and any other code, such as 503,
     * uses defaultMessage. For example, 401 with an empty server message and default "Try later"
     * ends as "Try later" after the fallback below.
     */
    public static String getMessageForErrorDialog(BaseActivity activity, int statusCode, String logicalServiceMessage, String defaultMessage) {
        String message;
        switch (statusCode) {
            case 0:
            case 404:
                message = activity.getString(R.string.common_404_error_message);
                break;
            case 400:
            case 401:
            case 402:
            case 403:
            case 405:
            case 406:
            case 407:
            case 408:
            case 409:
            case 410:
            case 411:
            case 500:
                message = logicalServiceMessage;
                break;
            case -1:
            case -2:
                message = logicalServiceMessage;
                break;
            default:
                message = defaultMessage;
                break;
        }
        // A null or empty choice falls back to defaultMessage, or to the generic error string when
        // that is null; an empty defaultMessage is kept, since only null is checked.
        if(message == null || message.isEmpty()){
            if(defaultMessage != null){
                message = defaultMessage;
            } else {
                message = activity.getString(R.string.common_error_message);
            }
        }
        return message;
    }

    /**
     * Resolves the text first and then builds the older dialog, where a null title gets the
     * default.
     */
    public static BaseAlertDialogFragment getBaseErrorDialogForStatusCode(BaseActivity activity, int dialogType, int statusCode, @Nullable String title, @Nullable String message, String defaultMessage) {
        String messageText = getMessageForErrorDialog(activity, statusCode, message, defaultMessage);
        return getBaseErrorDialog(activity, dialogType, title, messageText);
    }
    /**
     * New-style counterpart with a single OK button from resources and no negative button.
     */
    public static BaseAlertDialogFragmentNew getBaseErrorDialogForStatusCodeNew(BaseActivity activity, int dialogType, int statusCode, @Nullable String title, @Nullable String message, String defaultMessage) {
        String messageText = getMessageForErrorDialog(activity, statusCode, message, defaultMessage);
        return getBaseErrorDialogNew(activity, dialogType, title, messageText, ContextCompat.getString(activity, R.string.common_ok), null);
    }

    /**
     * dialogType -1 becomes 0 in getBaseErrorDialogNew; the server message goes through
     * getMessageForErrorDialog, while the server title is used as is, or the default title when
     * null.
     */
    public static BaseAlertDialogFragmentNew getBaseErrorDialogForStatusCodeNew(BaseActivity activity, int statusCode, ServerResponse serverResponse, String defaultMessage) {
        String messageText = getMessageForErrorDialog(activity, statusCode, serverResponse.message(),defaultMessage);
        return getBaseErrorDialogNew(activity, -1, serverResponse.title(), messageText, ContextCompat.getString(activity, R.string.common_ok), null);
    }

}
