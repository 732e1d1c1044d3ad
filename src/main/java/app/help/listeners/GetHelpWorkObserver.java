/*
 * Refreshes the help screen's content after a fetch work request and then offers the help
 * tutorial. On success the newest help page is read from stored preferences and, only when it
 * differs from the page on screen, every shown fragment is removed and the content rebuilt. Both
 * outcomes then show the tutorial if it has not been viewed, and finally hide the progress dialog.
 */
package app.help.listeners;

import java.util.Iterator;

import androidx.fragment.app.Fragment;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.deliveredcontent.BaseDeliveredContentFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.HelpTutorialDialog;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;

public final class GetHelpWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public GetHelpWorkObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        // On failure the page already shown stays, and only the tutorial check and the dialog
        // hiding follow.
        System.out.println("Work failed");
        if (!TutorialPreferenceWriter.getHelpTutorialViewed(GetHelpActivity.getBaseActivity(activity))) {
            activity.showTutorial(HelpTutorialDialog.newInstance());
        }
        activity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        DeliveredContentPage helpContent = HelpPreferenceObjectWriter.Companion.getHelpContent(GetHelpActivity.getBaseActivity(activity));
        // A null page, meaning nothing is stored, or one equal to the current page leaves the
        // screen untouched, so repeated fetches of unchanged content do not rebuild it.
        if (helpContent != null && !helpContent.equals(GetHelpActivity.getDeliveredContentPage(activity))) {
            GetHelpActivity.setDeliveredContentPage(activity, helpContent);
            // The list of delivered-content fragments is emptied before the new page's fragment is
            // added.
            GetHelpActivity.getBaseDeliveredContentFragments(activity).clear();
            Iterator it = GetHelpActivity.getHostFragmentManager(activity).getFragments().iterator();
            while (it.hasNext()) {
                // Each fragment is removed in its own committed transaction on the support
                // fragment manager.
                activity.getSupportFragmentManager().beginTransaction().remove((Fragment) it.next()).commit();
            }
            GetHelpActivity.changeFragment(activity, BaseDeliveredContentFragment.newInstance(GetHelpActivity.getDeliveredContentPage(activity)));
            // As buildContentView does with cached content: the launch type's screen follows the page.
            GetHelpActivity.handleLaunchType(activity);
        }
        if (!TutorialPreferenceWriter.getHelpTutorialViewed(GetHelpActivity.getBaseActivity(activity))) {
            activity.showTutorial(HelpTutorialDialog.newInstance());
        }
        activity.hideProgressDialog();
    }
}
