/*
 * Handles the display-name validation work during registration. Both outcomes hide the progress
 * dialog first; a failed call shows a status-based error dialog, an invalid name shows a dialog
 * with try-again and contact-us labels, and a valid name replaces the register fragment container
 * with RegisterFragmentHaveCard.
 */
package register;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.account.data.RegisterFragmentHaveCard;
import com.veldaro.consumermobile.account.network.ValidateDisplayNameWorker;
import com.veldaro.consumermobile.account.ui.register.RegisterActivity;
import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;
import com.ust.sheetzretapp.R;

public final class NameCheckObserver implements BaseActivity.UniqueWorkTagObserver {
  public final RegisterActivity activity;

  public NameCheckObserver(RegisterActivity registerActivity) {
    this.activity = registerActivity;
  }

  @Override
  public final void onWorkFailed(int code, ServerResponse serverResponse, WorkInfo workInfo) {
    this.activity.hideProgressDialog();
    // The email-in-use string is only the fallback text handed to the dialog helper for this
    // status.
    BaseAlertDialogFragment baseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(this.activity.baseActivity, code, serverResponse, this.activity.getString(R.string.email_in_use));
    FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, baseAlertDialogFragment, "CheckNameFailedDialog");
  }

  @Override
  public final void onWorkStarted() {}

  @Override
  public final void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
    // ValidateDisplayNameWorker's key carries the email worker's prefix and defaults to true, so a
    // missing value counts as a valid name.
    boolean isValid = workInfo.getOutputData().getBoolean(ValidateDisplayNameWorker.EXTRA_OUTPUT_IS_VALID, true);
    this.activity.hideProgressDialog();
    if (isValid) {
      // Replaces whatever occupies register_fragment_container with a new
      // RegisterFragmentHaveCard, tagged with a name under RegisterActivity's path.
      FragmentTransactionHelper.replace(this.activity.baseActivity, this.activity.fragmentManager, R.id.register_fragment_container, RegisterFragmentHaveCard.newInstance(), "com.veldaro.consumermobile.account.ui.register.RegisterActivity.RegisterFragmentHaveCard", true);
    } else {
      // Built with the name-invalid title and body, try-again and contact-us labels, a null in
      // place of one label, the default error drawable and the orange error theme.
      BaseAlertDialogWithDismissListener baseAlertDialogWithDismissListener = BaseAlertDialogWithDismissListener.newInstance(BaseAlertDialogFragment.ID_REGISTER_NAME_INVALID, this.activity.getString(R.string.name_invalid_title), this.activity.getString(R.string.name_invalid_body), this.activity.getString(R.string.register_try_again), null, this.activity.getString(R.string.more_contact_us), R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
      // Shown under the tag NameErrorShow, separate from the CheckNameFailedDialog tag used on
      // failure.
      FragmentTransactionHelper.showDialogFragment(this.activity.fragmentManager, baseAlertDialogWithDismissListener, "NameErrorShow");
    } 
  }
}
