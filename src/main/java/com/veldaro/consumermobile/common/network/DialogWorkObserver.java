/*
 * Wraps another work observer so that a failed background save also shows an error dialog and
 * hides the activity's progress dialog before the failure is passed on. Start and success events
 * go straight to the delegate. The delegate may be null, and then those two events do nothing.
 */
package com.veldaro.consumermobile.common.network;

import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;

public final class DialogWorkObserver implements BaseActivity.UniqueWorkTagObserver {

	public final BaseActivity activity;
	public final FragmentManager fragmentManager;
	public final BaseActivity.UniqueWorkTagObserver delegate;

	public DialogWorkObserver(BaseActivity activity, FragmentManager fragmentManager, BaseActivity.UniqueWorkTagObserver delegate) {
		this.activity = activity;
		this.fragmentManager = fragmentManager;
        this.delegate = delegate;
	}

	@Override
	public void onWorkFailed(int code, ServerResponse serverResponse, WorkInfo workInfo) {
        // DialogHelper picks the dialog from the status code and server response, and it is also
        // given the save-account error string.
        BaseAlertDialogFragment dialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(activity, code, serverResponse, activity.getString(R.string.save_account_error));
        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialogFragment, "UpdateAccountErrorDialog");
		// The dialog is shown and the progress dialog hidden before the delegate hears of the
		// failure.
		activity.hideProgressDialog();

        if(delegate != null)  {
            delegate.onWorkFailed(code, serverResponse, workInfo);
		}
	}

	@Override
	public void onWorkStarted() {
        if(delegate != null)  {
            delegate.onWorkStarted();
		}
	}

	@Override
	public void onWorkSucceeded(WorkInfo workInfo, Boolean hideProgressDialogSet) {
        // Success does not hide the progress dialog here; that is left to the delegate, which also
        // receives the hideProgressDialogSet flag.
        if(delegate != null)  {
            delegate.onWorkSucceeded(workInfo, hideProgressDialogSet);
		}
	}
}
