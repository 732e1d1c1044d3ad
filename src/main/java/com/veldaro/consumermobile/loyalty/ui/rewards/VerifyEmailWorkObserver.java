/*
 * Reports the outcome of the email verification work. Success closes the progress dialog with the
 * got-it and email-sent strings, and failure closes it and shows a fixed error dialog.
 */
package com.veldaro.consumermobile.loyalty.ui.rewards;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class VerifyEmailWorkObserver
		implements BaseActivity.UniqueWorkTagObserver {
	public final RewardsAndOffersActivity activity;

	public VerifyEmailWorkObserver(RewardsAndOffersActivity activity){
		this.activity = activity;
	}

	@Override
	public void onWorkFailed(int errorCode, ServerResponse error,
			WorkInfo workInfo) {
		activity.hideProgressDialog();
		// Unlike the other observers, this failure dialog ignores errorCode and error. It always
		// shows the same title, message and OK label, with the error icon and the orange error
		// theme.
		BaseAlertDialogFragment dialog =
				BaseAlertDialogFragment.newInstance(
						BaseAlertDialogFragment.ID_BASE_ERROR,
						activity.getString(
								R.string.email_verify_failed_title),
						activity.getString(
								R.string.email_verify_failed_message),
						activity.getString(R.string.common_ok), null, null,
						R.drawable.error_default_dialogue,
						ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
		// Shown through the activity's own support fragment manager under a fixed tag.
		FragmentTransactionHelper.showDialogFragment(
				activity.getSupportFragmentManager(), dialog,
				"VerifyEmailFailureDialog");
	}

	@Override
	public void onWorkStarted() {

	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
		activity.hideProgressDialog(
				activity.getString(
						R.string.common_got_it),
				activity.getString(
						R.string.email_verify_sent),
				null);
	}
}
