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

/**
 * Handles the help-content work result. Both outcomes may show the help tutorial, and both always
 * hide the progress dialog.
 */
public final class GetHelpWorkObserver implements BaseActivity.UniqueWorkTagObserver {
    public final GetHelpActivity activity;

    public GetHelpWorkObserver(GetHelpActivity getHelpActivity) {
        this.activity = getHelpActivity;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        System.out.println("Work failed");
        GetHelpActivity getHelpActivity = this.activity;
        // A failed fetch still shows the tutorial if it has not been viewed yet.
        if (!TutorialPreferenceWriter.getHelpTutorialViewed(GetHelpActivity.getBaseActivity(getHelpActivity))) {
            getHelpActivity.showTutorial(HelpTutorialDialog.newInstance());
        }
        getHelpActivity.hideProgressDialog();
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(WorkInfo workInfo, Boolean fromNetwork) {
        HelpPreferenceObjectWriter.Companion companion = HelpPreferenceObjectWriter.Companion;
        GetHelpActivity getHelpActivity = this.activity;
        DeliveredContentPage helpContent = companion.getHelpContent(GetHelpActivity.getBaseActivity(getHelpActivity));
        // The screen is rebuilt only when stored content exists and differs from the page shown.
        // Null or equal content leaves the current fragments untouched.
        if (helpContent != null && !helpContent.equals(GetHelpActivity.getDeliveredContentPage(getHelpActivity))) {
            GetHelpActivity.setDeliveredContentPage(getHelpActivity, helpContent);
            // Old fragments are removed before the new page is added, so the previous page's
            // fragments do not stay under it.
            GetHelpActivity.getBaseDeliveredContentFragments(getHelpActivity).clear();
            Iterator it = GetHelpActivity.getHostFragmentManager(getHelpActivity).getFragments().iterator();
            while (it.hasNext()) {
                // Each removal is committed as its own transaction.
                getHelpActivity.getSupportFragmentManager().beginTransaction().remove((Fragment) it.next()).commit();
            }
            // This reads back the field just set, so it is the new helpContent.
            GetHelpActivity.changeFragment(getHelpActivity, BaseDeliveredContentFragment.newInstance(GetHelpActivity.getDeliveredContentPage(getHelpActivity)));
            // As buildContentView does with cached content: the launch type's screen follows the page.
            GetHelpActivity.handleLaunchType(getHelpActivity);
        }
        // The tutorial check runs whether or not the content changed.
        if (!TutorialPreferenceWriter.getHelpTutorialViewed(GetHelpActivity.getBaseActivity(getHelpActivity))) {
            getHelpActivity.showTutorial(HelpTutorialDialog.newInstance());
        }
        getHelpActivity.hideProgressDialog();
    }
}
