/*
 * Starts phone calls for an activity, either directly through the dialer or by first showing a
 * confirmation dialog fragment under a fixed tag.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Intent;
import android.net.Uri;

import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.MakeCallDialogFragment;

public class PhoneUtil {

    public static final String CUSTOMER_SERVICE_NUMBER = "1-800-555-0100";

    public static final String TAG_CALL_DIALOG = "com.veldaro.consumermobile.util.PhoneUtil.TAG_CALL_DIALOG";

    public static void makeCall(BaseActivity activity, String phoneNumber) {
        makeCall(activity, phoneNumber, false);
    }

    public static void makeCall(BaseActivity activity, String phoneNumber, boolean finishActivity) {
        // ACTION_DIAL opens the dialer with the tel: number filled in and leaves placing the call
        // to the user. When finishActivity is true, the activity is finished only after the dialer
        // has been started.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        activity.startActivity(intent);

        if (finishActivity) {
            activity.finish();
        }
    }

    public static void showCallDialog(BaseActivity activity, String phoneNumber, String title, String message) {
        MakeCallDialogFragment dialogFragment = MakeCallDialogFragment.newInstance(activity, phoneNumber, title, message);
        FragmentTransactionHelper.showDialogFragment(activity.getSupportFragmentManager(), dialogFragment, TAG_CALL_DIALOG);
    }
}
