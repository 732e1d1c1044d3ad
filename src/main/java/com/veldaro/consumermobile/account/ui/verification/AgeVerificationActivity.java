/*
 * Runs the age-verification screen: it fetches the user, then shows one of three states: an
 * already-verified view, an error view with retry, or a form fragment. beforeBuildLayout enqueues
 * the user fetch, and isGetUserOut keeps buildContentView from rendering until that fetch is no
 * longer outstanding. Continue on the form enqueues a request for identity questions.
 * onWellaZoSuccess swaps in IdentityVerificationFragment and starts a countdown timer, and
 * continue there cancels the timer and posts the answers. Cancel and back set RESULT_CANCELED,
 * which WellaZoContract reports as false. The static accessors let outside classes that are handed
 * this activity read and write its private fields and call its private steps.
 */
package com.veldaro.consumermobile.account.ui.verification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.data.IdentityQuestionsResponse;
import com.veldaro.consumermobile.account.network.IdentityVerifyQuestionsWorker;
import com.veldaro.consumermobile.account.network.IdentityVerifyWorker;
import com.veldaro.consumermobile.account.network.UserGetWorker;
import com.veldaro.consumermobile.account.ui.fragment.IdentityVerificationFragment;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.model.QuestionCellModel;
import com.veldaro.consumermobile.model.User;

import wellazo.AgeVerificationErrorObserver;
import wellazo.AgeVerificationSuccessObserver;
import wellazo.AgeVerificationTimer;
import wellazo.AgeVerificationUserObserver;

import collections.AppUtils;

import java.util.ArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

public class AgeVerificationActivity extends BaseActivity implements AgeVerificationFragment.WellaZoFragmentInterface, GridRecyclerViewFragment.GridViewListener {

    /**
     * Fragment tag used only when the form fragment replaces the container content in
     * showAgeVerification.
     */
    private static final String TAG_FRAGMENT_VERIFICATION_PROGRESS = "com.veldaro.consumermobile.ageverification.TAG_FRAGMENT_VERIFICATION_PROGRESS";

    /**
     * Created on first need and reused on later calls to showAgeVerification; the debug menu also
     * fills this same instance.
     */
    private AgeVerificationFragment ageVerificationFragment;
    /**
     * In the code shown here, this is only read and written through the static accessors below.
     */
    private IdentityQuestionsResponse identityQuestionsResponse;
    private ConstraintLayout verifiedView;
    private VeldaroButtonNew goToOffersButton;
    private ConstraintLayout errorView;
    private VeldaroButtonNew retryButton;
    /**
     * Stays null until questions arrive and updateBottomButtonTextForTimer runs, so the cancel and
     * back paths check for null before cancelling.
     */
    private CountDownTimer countDownTimer;
    /**
     * Chooses the state in showAgeVerification: null gives the error view, age-verified gives the
     * verified view, and anything else gives the form.
     */
    private User user;

    /**
     * Starts true, so buildContentView does not render before a fetch result exists; fetchUser
     * sets it true again on each retry.
     */
    private final AtomicBoolean isGetUserOut = new AtomicBoolean(true);

    private void enableContinue(boolean enabled) {
        aboveBottomPrimaryButton.setEnabled(enabled);
    }

    /**
     * With ExistingWorkPolicy.KEEP, a repeat tap while the same unique work is still pending is
     * not queued a second time; failures are routed to AgeVerificationErrorObserver.
     */
    private void getIdVerifyQuestions(User firstLastUser) {
        showProgressDialog();
        enqueueUniqueWorkReauth(IdentityVerifyQuestionsWorker.getTag(), "IdentityVerifyQuestionsWorkerWatcher", ExistingWorkPolicy.KEEP,
                IdentityVerifyQuestionsWorker.getOneTimeWorkRequest(baseActivity, firstLastUser),
                new AgeVerificationErrorObserver(this));
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, AgeVerificationActivity.class);
    }

    public static IdentityQuestionsResponse getIdentityQuestionsResponse(AgeVerificationActivity activity) {
        return activity.identityQuestionsResponse;
    }

    public static void setIdentityQuestionsResponse(AgeVerificationActivity activity, IdentityQuestionsResponse response) {
        activity.identityQuestionsResponse = response;
    }

    public static void setUser(AgeVerificationActivity activity, User user) {
        activity.user = user;
    }

    public static AtomicBoolean getIsGetUserOut(AgeVerificationActivity activity) {
        return activity.isGetUserOut;
    }

    public static VeldaroButtonNew getAboveBottomPrimaryButton(AgeVerificationActivity activity) {
        return activity.aboveBottomPrimaryButton;
    }

    public static void invokeShowAgeVerification(AgeVerificationActivity activity) {
        activity.showAgeVerification();
    }

    public static void invokePostIdVerifyQuestions(AgeVerificationActivity activity) {
        activity.postIdVerifyQuestions();
    }

    /**
     * The request body comes from the answers held by the current IdentityVerificationFragment;
     * when any other fragment is showing, nothing is enqueued.
     */
    private void postIdVerifyQuestions() {
        showProgressDialog();
        BaseFragment baseFragment = getCurrentFragment();
        if (baseFragment instanceof IdentityVerificationFragment) {
            IdentityVerificationFragment identityVerificationFragment = (IdentityVerificationFragment) baseFragment;
            enqueueUniqueWorkReauth(IdentityVerifyWorker.getTag(), "IdentityVerifyWorkerWatcher", ExistingWorkPolicy.KEEP,
                    IdentityVerifyWorker.getOneTimeWorkRequest(baseActivity, identityVerificationFragment.getIdentityVerificationRequestMDTO()), new AgeVerificationSuccessObserver(this));
        }
    }

    /**
     * Example: a fetched user with isAgeVerified() false reaches the last branch, which hides both
     * status views and shows the bottom buttons and the form. The method always ends by hiding the
     * progress dialog that fetchUser showed.
     */
    private void showAgeVerification() {
        if (user != null && user.isAgeVerified()) {
            if (aboveBottomBarArea != null) {
                aboveBottomBarArea.setVisibility(View.GONE);
                aboveBottomButtonContainer.setVisibility(View.GONE);
            }
            verifiedView.setVisibility(View.VISIBLE);
            errorView.setVisibility(View.GONE);
            topBarTitle.setText(getString(R.string.already_verified_title));
        } else if (user == null) {
            if (aboveBottomBarArea != null) {
                aboveBottomBarArea.setVisibility(View.GONE);
                aboveBottomButtonContainer.setVisibility(View.GONE);
            }
            errorView.setVisibility(View.VISIBLE);
            verifiedView.setVisibility(View.GONE);
            topBarTitle.setText(getString(R.string.already_verified_title));
        } else {
            verifiedView.setVisibility(View.GONE);
            errorView.setVisibility(View.GONE);
            if (aboveBottomBarArea != null) {
                aboveBottomBarArea.setVisibility(View.VISIBLE);
                aboveBottomButtonContainer.setVisibility(View.VISIBLE);
            }

            if (ageVerificationFragment == null) {
                ageVerificationFragment = AgeVerificationFragment.newInstance();
            }
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), ageVerificationFragment, TAG_FRAGMENT_VERIFICATION_PROGRESS, true);
        }
        hideProgressDialog();
    }

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();
        // The fetch is started before the layout is built, so buildContentView usually finds the
        // flag still set and leaves the first render to whatever handles the fetch result.
        fetchUser();
    }

    @Override
    public void bottomPrimaryButtonClicked(View view) {
        super.bottomPrimaryButtonClicked(view);
        BaseFragment baseFragment = getCurrentFragment();
        // Continue is dispatched on the fragment that is showing. The form step requests questions
        // built from the validated form user. The questions step stops the countdown, resets the
        // label to continue, and submits the answers.
        if (baseFragment instanceof AgeVerificationFragment) {
            getIdVerifyQuestions(ageVerificationFragment.getUpdatedUser());
        } else if (baseFragment instanceof IdentityVerificationFragment) {
            countDownTimer.cancel();
            aboveBottomPrimaryButton.setText(getString(R.string.common_continue));
            postIdVerifyQuestions();
        }
    }

    @Override
    public void bottomSecondaryButtonClicked(View view) {
        super.bottomSecondaryButtonClicked(view);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void buildBottomButtons(VeldaroButtonNew aboveBottomPrimary, VeldaroButtonNew aboveBottomSecondary) {
        super.buildBottomButtons(aboveBottomPrimary, aboveBottomSecondary);
        aboveBottomSecondary.setText(getString(R.string.common_cancel));
        aboveBottomPrimary.setText(getString(R.string.common_continue));
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {
        super.buildContentView(contentView, savedInstanceState);
        verifiedView = contentView.findViewById(R.id.age_verify_refresh_container);
        goToOffersButton = contentView.findViewById(R.id.age_verify_already_verified_button);
        errorView = contentView.findViewById(R.id.age_verify_error_container);
        retryButton = contentView.findViewById(R.id.age_verify_error_button);
        goToOffersButton.setOnClickListener(this);
        retryButton.setOnClickListener(this);
        // This covers a fetch that has already finished by the time the views exist. Without it,
        // the screen would stay blank until another call to showAgeVerification.
        if (!isGetUserOut.get()) {
            showAgeVerification();
        }
        // Only debug builds get the long-press menu on the title, which is used to prefill the
        // form.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialog, int buttonId,
                                    int dialogId, Bundle extras) {
        // Too-many-attempts dialog: button 0 only closes the screen, and button 1 opens a call to
        // the support number before closing.
        if (dialogId == BaseAlertDialogFragment.ID_VERIFY_TOO_MANY_ATTEMPTS) {
            // Button 0 closes the screen, button 1 calls support first
            if (buttonId == 0) {
                finish();
            } else if (buttonId == 1) {
                PhoneUtil.makeCall(baseActivity, baseActivity.getString(R.string.support_contact_phone_number));
                finish();
            }
        } else if (dialogId == BaseAlertDialogFragment.ID_REWARDS_WRONG_QUESTION_ANSWERS) {
            // After wrong answers, new questions are requested for the user stored in preferences,
            // not for the values currently in the form.
            getIdVerifyQuestions(PreferenceObjectWriter.getUser(baseActivity));
        } else {
            super.dialogButtonClicked(dialog, buttonId, dialogId, extras);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_age_verify;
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

    public void fetchUser() {
        showProgressDialog();
        // The flag is raised before enqueueing, so a layout pass during the fetch cannot render
        // stale state.
        isGetUserOut.set(true);
        enqueueUniqueWorkReauth(UserGetWorker.getTag(), "AgeVerificationGetUser",
                ExistingWorkPolicy.KEEP,
                UserGetWorker.getOneTimeWorkRequest(baseActivity), new AgeVerificationUserObserver(this));
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public void onActivityBackPressed() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    /**
     * The response supplies both the verification id and the question cells for the new fragment.
     * Then the timer starts for the questions step.
     */
    public void onWellaZoSuccess(@NonNull IdentityQuestionsResponse identityQuestionsResponse) {
        ArrayList<QuestionCellModel> questions = identityQuestionsResponse.getQuestionCellModels();
        hideProgressDialog();
        IdentityVerificationFragment identityVerificationFragment = IdentityVerificationFragment.newInstance(identityQuestionsResponse.getIdentityVerificationId(), questions);
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), identityVerificationFragment, "identityVerificationFragment", false);
        updateBottomButtonTextForTimer();
    }


    @Override
    public void onClick(View v) {

        int id = v.getId();
        if (id == R.id.age_verify_already_verified_button) {
            startActivity(RewardsAndOffersActivity.newIntent(baseActivity, RewardsAndOffersActivity.STARTING_TAB_OFFERS, "21+"));
        } else if (id == R.id.age_verify_error_button) {
            fetchUser();
        } else {
            super.onClick(v);
        }
    }

    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Debug menu: prefill the age verification form
        if (AppUtils.hasTitle(item, "WellaZo Info")) {
            // The prefill runs only when isFragmentValid accepts the cached form fragment.
            if (isFragmentValid(ageVerificationFragment)) {
                ageVerificationFragment.enterDebugFields();
            }
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu contextMenu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(contextMenu, view, menuInfo);
        contextMenu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(view, contextMenu, "WellaZo Info");
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId) {
        // Not used
    }

    @Override
    public void onGridViewRefreshRequested() {
        // Not used
    }

    public void updateBottomButtonTextForTimer() {
        // The cast assumes the primary button sits in a LinearLayout. A weight of 2 gives it twice
        // the share of a weight-1 sibling while the timer runs.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) aboveBottomPrimaryButton.getLayoutParams();
        layoutParams.weight = 2f;
        aboveBottomPrimaryButton.setLayoutParams(layoutParams);
        countDownTimer = new AgeVerificationTimer(this).start();
    }

    @Override
    public void updateContinue(boolean enabled) {
        enableContinue(enabled);
    }


    /**
     * Lets a caller launch this screen with no input and receive true only when the activity
     * finished with RESULT_OK.
     */
    public static class WellaZoContract extends ActivityResultContract<Void, Boolean> {
        @NonNull
        @Override
        public Intent createIntent(@NonNull Context context, Void input) {
            return newIntent(context);
        }

        @Override
        public Boolean parseResult(int resultCode, @Nullable Intent intent) {
            return resultCode == Activity.RESULT_OK;
        }
    }

}
