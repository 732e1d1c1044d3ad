/*
 * Moves the help screen to a fresh order-help page once a work request ends. Success and failure
 * do the same thing: the activity's fragment container is replaced with a new OrderHelpFragment
 * using a slide animation, and then the progress dialog is hidden, so the page appears whatever
 * the outcome.
 */
package app.help.listeners;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.order.OrderHelpFragment;

public final class GetHelpFragmentObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public GetHelpFragmentObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // The tag is the fixed TAG_FRAGMENT_GET_HELP string with the activity's current fragment
        // index appended, so index 2 gives a tag ending in TAG_FRAGMENT_GET_HELP2.
        FragmentTransactionHelper.replace(GetHelpActivity.getBaseActivity(activity), GetHelpActivity.getHostFragmentManager(activity), activity.getFragmentContainerId(), OrderHelpFragment.newInstance(), FragmentTransactionHelper.AnimationType.SLIDE, "com.veldaro.consumermobile.help.ui.GetHelpActivity.TAG_FRAGMENT_GET_HELP" + GetHelpActivity.getCurrentFragmentIndex(activity), true);
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        // Kept identical to the failure path, so both outcomes lead to the same page.
        FragmentTransactionHelper.replace(GetHelpActivity.getBaseActivity(activity), GetHelpActivity.getHostFragmentManager(activity), activity.getFragmentContainerId(), OrderHelpFragment.newInstance(), FragmentTransactionHelper.AnimationType.SLIDE, "com.veldaro.consumermobile.help.ui.GetHelpActivity.TAG_FRAGMENT_GET_HELP" + GetHelpActivity.getCurrentFragmentIndex(activity), true);
        activity.hideProgressDialog();
    }
}
