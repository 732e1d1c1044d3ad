/*
 * Handles completion of the work that fetches feedback subjects. On success it reads the subjects
 * saved in help preferences and, if they are a new object, stores them on the activity and pushes
 * them to the contact-us fragment. Both success and failure hide the progress dialog.
 */
package app.help.contactus;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;

public final class ContactUsFeedbackSubjectsObserver implements BaseActivity.UniqueWorkTagObserver {
    public final ContactUsActivity activity;

    public ContactUsFeedbackSubjectsObserver(final ContactUsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onWorkStarted() {

    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        // The work's output data is not read here; the subjects come from help preferences
        // instead.
        final FeedbackSubjectsMDTO feedbackSubjects = HelpPreferenceObjectWriter.Companion.getUserFeedbackSubjects(ContactUsActivity.getBaseActivityContext(this.activity));

        // The update is skipped when the fragment is not valid, when nothing is stored, or when
        // the stored object is the same instance the activity already holds. The != here compares
        // references, not contents.
        if (this.activity.isFragmentValid(ContactUsActivity.getContactUsFragment(this.activity)) && (feedbackSubjects != null) && feedbackSubjects != ContactUsActivity.getFeedbackSubjects(this.activity)) {
            ContactUsActivity.setFeedbackSubjects(this.activity, feedbackSubjects);
            ContactUsActivity.getContactUsFragment(this.activity).updateFeedbackSubjects(ContactUsActivity.getFeedbackSubjects(this.activity));
        }

        this.activity.hideProgressDialog();
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse errorData, WorkInfo workInfo) {
        this.activity.hideProgressDialog();
    }
}
