/*
 * Debug screen that fills four VeldaroAlert views with sample titles, messages and links, and
 * wires three buttons to open sample dialogs. The static click methods take the activity
 * explicitly and forward to private methods. Those methods build a dialog through DialogHelper and
 * show it with the support fragment manager through FragmentTransactionHelper, under a string tag.
 * newIntent supplies the explicit intent for launching the screen.
 */
package com.veldaro.consumermobile.common.ui.debug;

import listeners.AnimationEndListener;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

/**
 * Debug screen that shows each VeldaroAlert style and opens sample dialogs.
 */
public class AlertActivity extends BaseActivity {
    public AlertActivity() {
    }

    /**
     * Static entry point that takes the activity as a parameter, so a caller holding only the
     * activity and the clicked view can open the dialog; the view is passed on but never read.
     */
    public static final void onEmptyInformationalClick(AlertActivity activity, View v) {
        activity.showEmptyInformationalDialog(v);
    }

    public static final void onErrorDialogClick(AlertActivity activity, View v) {
        activity.showErrorDialog("Lorem Ipsum", "Lorem ipsum dolor sit amet consectetur. Porta sit tempus faucibus eget aenean fringilla. In fermentum rhoncus neque tristique duis. Dictum aliquam tortor aliquam nunc ultrices bibendum tellus tellus venenatis. Velit morbi sed nisi venenatis tellus ut sed ultricies ac. Ipsum morbi ut urna.", v);
    }

    public static final void onInformationalDialogClick(AlertActivity activity, View v) {
        activity.showInformationalDialog("Lorem Ipsum", "Lorem ipsum dolor sit amet consectetur. Porta sit tempus faucibus eget aenean fringilla. In fermentum rhoncus neque tristique duis. Dictum aliquam tortor aliquam nunc ultrices bibendum tellus tellus venenatis. Velit morbi sed nisi venenatis tellus ut sed ultricies ac. Ipsum morbi ut urna.", v);
    }

    private final void showErrorDialog(String title, String message, View v) {
        // Builds the error dialog with 0 as its second argument and the same placeholder text for
        // both trailing strings, then shows it under the tag "ErrorDialog".
        FragmentTransactionHelper.showDialogFragment(this.getSupportFragmentManager(), DialogHelper.getBaseErrorDialogNew(this, 0, title, message, "Lorem Ipsum", "Lorem Ipsum"), "ErrorDialog");
    }

    private final void showInformationalDialog(String title, String message, View v) {
        // Uses -1 as the first argument and the success icon; the tag "InformationalDialog" is
        // also used by the empty variant below.
        FragmentTransactionHelper.showDialogFragment(this.getSupportFragmentManager(), DialogHelper.getInformationalDialog(-1, R.drawable.ic_success, title, message, "Lorem Ipsum", "Lorem Ipsum"), "InformationalDialog");
    }

    private final void showEmptyInformationalDialog(View v) {
        // Same dialog as the informational one, but with null title and message, so the dialog is
        // exercised with only its icon and button texts.
        FragmentTransactionHelper.showDialogFragment(this.getSupportFragmentManager(), DialogHelper.getInformationalDialog(-1, R.drawable.ic_success, (String)null, (String)null, "Lorem Ipsum", "Lorem Ipsum"), "InformationalDialog");
    }

    public static Intent newIntent(Context context) {
        // Explicit intent naming this class; the caller is responsible for starting it.
        return new Intent(context, AlertActivity.class);
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {
        super.buildContentView(contentView, savedInstanceState);
        // Every ID looked up here must exist in the layout returned by getContentView; if one is
        // missing, findViewById returns null and the next call on it throws.
        VeldaroAlert offerAlert = (VeldaroAlert)contentView.findViewById(R.id.offer_alert);
        offerAlert.setTitleAndMessage("Offer Title", "Offer Message");
        // Only the offer and informational alerts get link text; the success and error alerts are
        // given just a title and message.
        offerAlert.setTextLink1("Some Link", null);
        VeldaroAlert informationalAlert = (VeldaroAlert)contentView.findViewById(R.id.informational_alert);
        informationalAlert.setTextLink1("Some Link", null);
        informationalAlert.setTextLink2("Some Link", null);
        informationalAlert.setTitleAndMessage("Informational Title", "Informational Message");
        VeldaroAlert successAlert = (VeldaroAlert)contentView.findViewById(R.id.success_alert);
        successAlert.setTitleAndMessage("Success Title", "Success Message");
        VeldaroAlert errorAlert = (VeldaroAlert)contentView.findViewById(R.id.error_alert);
        errorAlert.setTitleAndMessage("Error Title", "Error Message");
        AppCompatButton errorAlertButton = (AppCompatButton)contentView.findViewById(R.id.show_error_alert_dialog_button);
        // The three button listeners are built with this activity and differ only in the integer
        // 0, 1 or 2.
        errorAlertButton.setOnClickListener(new AnimationEndListener(this, 0));
        AppCompatButton informationalAlertButton = (AppCompatButton)contentView.findViewById(R.id.show_inf_alert_dialog_button);
        informationalAlertButton.setOnClickListener(new AnimationEndListener(this, 1));
        AppCompatButton emptyInformationalAlertButton = (AppCompatButton)contentView.findViewById(R.id.show_inf_empty_alert_dialog_button);
        emptyInformationalAlertButton.setOnClickListener(new AnimationEndListener(this, 2));
    }

    @Override
    public int getContentView() {
        // Layout whose views buildContentView looks up by ID.
        return R.layout.activity_debug_common_alerts;
    }
}
