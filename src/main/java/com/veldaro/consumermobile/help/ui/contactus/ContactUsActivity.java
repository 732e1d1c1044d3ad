/*
 * Builds the contact-us screen around one ContactUsFragment and sends what the user entered as
 * WorkManager jobs. beforeBuildLayout loads cached feedback subjects, shows the progress dialog
 * only when there are none, and queues a subject fetch whose observer gets this activity.
 * getArgumentsFromBundle turns an order number extra into a cached order. That order decides
 * whether Submit sends plain feedback or an escalation that carries the order number and an
 * optional refund claim id. buildContentView hands the subjects and order to the fragment, so both
 * must be set before it runs, and the fragment's formUpdated callback turns the submit button on
 * and off.
 */
package com.veldaro.consumermobile.help.ui.contactus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;

import app.help.contactus.ContactUsEscalatedHelpObserver;
import app.help.contactus.ContactUsFeedbackSubjectsObserver;
import app.help.contactus.ContactUsSubmitObserver;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.network.GetSubjectsWorker;
import com.veldaro.consumermobile.help.network.SubmitContactUsEscalatedHelpWorker;
import com.veldaro.consumermobile.help.network.SubmitContactUsWorker;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.mbff.dto.EscalateRefundClaimMDTO;
import com.veldaro.mbff.dto.FeedbackSubjectsMDTO;
import com.veldaro.mbff.dto.UserFeedbackMDTO;

import java.util.ArrayList;

public class ContactUsActivity extends BaseActivity implements ContactUsFragment.ContactUsFragmentListener {

    /**
     * Fragment tag used when the form fragment is placed in the container.
     */
    private static final String TAG_FRAGMENT_CONTACT_US = "TAG_FRAGMENT_CONTACT_US";
    /**
     * Carries the order number as a string, not an order object; the matching order is looked up
     * from stored preferences.
     */
    private static final String EXTRA_ORDER =
            "com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity.EXTRA_ORDER";
    private static final String EXTRA_REFUND_CLAIM_ID =
            "com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity.EXTRA_REFUND_CLAIM_ID";

    /**
     * Becomes true only through enableFinishOnBackPressed; once set, back opens HomeActivity
     * instead of the default back handling.
     */
    private boolean shouldFinishOnBackPressed = false;
    private ContactUsFragment contactUsFragment;
    /**
     * Comes from the preference cache, or is set by setFeedbackSubjects; it can be null when the
     * form is first built.
     */
    private FeedbackSubjectsMDTO feedbackSubjectsMDTO;
    /**
     * Resolved in getArgumentsFromBundle; null means no cached order matched (or no order was
     * given), and Submit then sends plain feedback.
     */
    private OrderInterface order;
    private String orderNumber;
    /**
     * Boxed so that an absent claim id stays null instead of reading as 0.
     */
    private Long refundClaimId = null;


    /**
     * Each extra is written only when its argument is non-null, so the containsKey checks in
     * getArgumentsFromBundle can tell an omitted value from a present one.
     */
    public static Intent newIntent(Context context, @Nullable String orderNumber,
                                   Long refundClaimId) {
        Intent intent = new Intent(context, ContactUsActivity.class);

        if (orderNumber != null) {
            intent.putExtra(EXTRA_ORDER, orderNumber);
        }

        if (refundClaimId != null) {
            intent.putExtra(EXTRA_REFUND_CLAIM_ID, refundClaimId);
        }

        return intent;
    }

    /**
     * Intent with neither extra, so order stays null and Submit sends plain feedback.
     */
    public static Intent newIntent(Context context) {
        return newIntent(context, null, null);
    }

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();

        feedbackSubjectsMDTO = HelpPreferenceObjectWriter.Companion.getUserFeedbackSubjects(baseActivity);

        // A user with cached subjects sees the form at once while the fetch still runs; the
        // progress dialog appears only when nothing is cached.
        if (feedbackSubjectsMDTO == null) {
            showProgressDialog();
        }

        // KEEP asks WorkManager to leave an already pending job of the same unique name in place
        // rather than start a second fetch.
        enqueueUniqueWorkReauth(
                GetSubjectsWorker.getTag(),
                "GetSubjectsObserver",
                ExistingWorkPolicy.KEEP,
                GetSubjectsWorker.getOneTimeWorkRequest(this),
                new ContactUsFeedbackSubjectsObserver(this)
        );
    }

    /** The form scrolls above Submit and the bottom bar, so the message and the call link can be reached. */
    @Override
    public boolean shouldAdjustFrameLayoutPaddingBasedOnBottomArea() {
        return true;
    }

    @Override
    public void bottomPrimaryButtonClicked(View v) {
        // Progress is shown before the request is queued, for both the plain and the escalated
        // path.
        showProgressDialog();

        // Relies on contactUsFragment having been set in buildContentView.
        UserFeedbackMDTO userFeedbackMDTO = contactUsFragment.getUserFeedbackMDTO();

        if (order == null) {
            enqueueUniqueWorkReauth(
                    SubmitContactUsWorker.getTag(),
                    "SubmitContactUs",
                    ExistingWorkPolicy.KEEP,
                    SubmitContactUsWorker.getOneTimeWorkRequest(baseActivity, userFeedbackMDTO),
                    new ContactUsSubmitObserver(this));
        } else {
            // The escalation copies the five form fields one by one and then adds order data that
            // plain feedback does not carry.
            EscalateRefundClaimMDTO escalateRefundClaimMDTO = new EscalateRefundClaimMDTO();
            escalateRefundClaimMDTO.setEmail(userFeedbackMDTO.getEmail());
            escalateRefundClaimMDTO.setMessage(userFeedbackMDTO.getMessage());
            escalateRefundClaimMDTO.setName(userFeedbackMDTO.getName());
            escalateRefundClaimMDTO.setPhoneNumber(userFeedbackMDTO.getPhoneNumber());
            escalateRefundClaimMDTO.setSubjectId(userFeedbackMDTO.getSubjectId());
            // orderNumber matched String.valueOf of a cached order's number, so for example "1042"
            // is parsed back to 1042L.
            escalateRefundClaimMDTO.setOrderNumber(Long.valueOf(orderNumber));

            // A refund claim id is sent only when the intent supplied one.
            if (refundClaimId != null) {
                escalateRefundClaimMDTO.setRefundClaimId(refundClaimId);
            }

            enqueueUniqueWorkReauth(
                    SubmitContactUsEscalatedHelpWorker.getTag(),
                    "SubmitContactUsEscalatedHelpWorker",
                    ExistingWorkPolicy.KEEP,
                    SubmitContactUsEscalatedHelpWorker.getOneTimeWorkRequest(baseActivity, escalateRefundClaimMDTO),
                    new ContactUsEscalatedHelpObserver(this));
        }
    }

    @Override
    public void buildBottomButtons(VeldaroButtonNew buttonPrimary, VeldaroButtonNew buttonSecondary) {
        super.buildBottomButtons(buttonPrimary, buttonSecondary);

        // Submit starts disabled and is enabled only when the fragment reports a ready form
        // through formUpdated.
        buttonPrimary.setText(getString(R.string.common_submit));
        buttonSecondary.setVisibility(View.GONE);
        aboveBottomPrimaryButton.setEnabled(false);
    }

    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);

        // A fragment already shown in the container is reused, so a rebuilt activity does not
        // stack a second form on top of it.
        BaseFragment currentFragment = getCurrentFragment();

        if (currentFragment instanceof ContactUsFragment) {
            contactUsFragment = (ContactUsFragment) currentFragment;
        }

        if (contactUsFragment == null) {
            // The subjects passed here may still be null; in that case the fragment starts without
            // a subject list.
            contactUsFragment = ContactUsFragment.newInstance(feedbackSubjectsMDTO, order);
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
                    contactUsFragment, TAG_FRAGMENT_CONTACT_US, false);
        }

        // Makes visible the area above the bottom bar that holds the submit button.
        aboveBottomBarArea.setVisibility(View.VISIBLE);
        aboveBottomButtonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void formUpdated(boolean isFormReady) {
        // Called by the fragment each time it rechecks its fields.
        aboveBottomPrimaryButton.setEnabled(isFormReady);
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        // The order is searched first among refundable orders and then among anywhere orders; the
        // first order whose number, as a string, equals the extra wins (number 1042 matches
        // "1042").
        if (bundle.containsKey(EXTRA_ORDER)) {
            orderNumber = bundle.getString(EXTRA_ORDER);

            ArrayList<OrderInterface> refundableOrders = PreferenceObjectWriter.getRefundableOrders(baseActivity);

            if (refundableOrders != null && !refundableOrders.isEmpty()) {
                for (OrderInterface order : refundableOrders) {
                    if (String.valueOf(order.getOrderNumber())
                            .equals(orderNumber)) {
                        this.order = order;
                        break;
                    }
                }
            }

            // The anywhere orders are searched only when no refundable order matched.
            if (this.order == null) {
                ArrayList<Order> anywhereOrders = PreferenceObjectWriter.getAnywhereOrders(baseActivity);

                if (anywhereOrders != null && !anywhereOrders.isEmpty()) {
                    for (OrderInterface anywhereOrder : anywhereOrders) {
                        if (String.valueOf(anywhereOrder.getOrderNumber())
                                .equals(orderNumber)) {
                            this.order = anywhereOrder;
                            break;
                        }
                    }
                }
            }
        }

        if (bundle.containsKey(EXTRA_REFUND_CLAIM_ID)) {
            // Present only when newIntent got a non-null claim id, so the boxed field stays null
            // otherwise.
            refundClaimId = bundle.getLong(EXTRA_REFUND_CLAIM_ID);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_with_one_fragment;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.contact_us_title);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.activity_fragment_holder;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public void onActivityBackPressed() {
        // When the flag is set, super is not called; HomeActivity is started instead.
        if (shouldFinishOnBackPressed) {
            startActivity(HomeActivity.newIntent(baseActivity));
        } else {
            super.onActivityBackPressed();
        }
    }

    /**
     * The static accessors take the activity as an argument and read or write its private and
     * inherited state; several of them return the same field under different names.
     */
    public static ContactUsFragment getContactUsFragment(ContactUsActivity contactUsActivity) {
        return contactUsActivity.contactUsFragment;
    }

    public static FeedbackSubjectsMDTO getFeedbackSubjects(ContactUsActivity contactUsActivity) {
        return contactUsActivity.feedbackSubjectsMDTO;
    }

    public static void setFeedbackSubjects(ContactUsActivity contactUsActivity, FeedbackSubjectsMDTO feedbackSubjectsMDTO) {
        contactUsActivity.feedbackSubjectsMDTO = feedbackSubjectsMDTO;
    }

    /**
     * One-way switch: nothing shown here sets the flag back to false.
     */
    public static void enableFinishOnBackPressed(ContactUsActivity contactUsActivity) {
        contactUsActivity.shouldFinishOnBackPressed = true;
    }

    public static BaseActivity getBaseActivityContext(ContactUsActivity contactUsActivity) {
        return contactUsActivity.baseActivity;
    }

    public static BaseActivity getBaseActivityForDialog(ContactUsActivity contactUsActivity) {
        return contactUsActivity.baseActivity;
    }

    public static BaseActivity getBaseActivityForWork(ContactUsActivity contactUsActivity) {
        return contactUsActivity.baseActivity;
    }

    public static FragmentManager getActivityFragmentManager(ContactUsActivity contactUsActivity) {
        return contactUsActivity.fragmentManager;
    }

    public static LoaderComponent getProgressLoader(ContactUsActivity contactUsActivity) {
        return contactUsActivity.progressOverlay;
    }

    public static LoaderComponent getProgressLoaderForDialog(ContactUsActivity contactUsActivity) {
        return contactUsActivity.progressOverlay;
    }

    public static BaseActivity getBaseActivityForPrefs(ContactUsActivity contactUsActivity) {
        return contactUsActivity.baseActivity;
    }

    public static FragmentManager getActivityFragmentManagerForTx(ContactUsActivity contactUsActivity) {
        return contactUsActivity.fragmentManager;
    }

    public static LoaderComponent getProgressLoaderForWork(ContactUsActivity contactUsActivity) {
        return contactUsActivity.progressOverlay;
    }

    public static LoaderComponent getProgressLoaderForPrefs(ContactUsActivity contactUsActivity) {
        return contactUsActivity.progressOverlay;
    }
}
