/*
 * Runs the multi-step account sign-up screen. The first step is the user information form, and
 * later fragments are swapped into the same container. The user field is the shared state across
 * steps. It is built from the form on continue, saved across recreation, and read when each
 * background job is queued: promo code check, email availability check, name validation and
 * registration. Each job's result goes to an observer built with this activity, and the static
 * helpers let such code read the pending deep link or show dialogs. Dialog buttons lead to log in
 * or a support call.
 */
package com.veldaro.consumermobile.account.ui.register;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.data.RegisterFragmentGotCard;
import com.veldaro.consumermobile.account.data.RegisterFragmentUserInformation;
import com.veldaro.consumermobile.account.network.CheckEmailWorker;
import com.veldaro.consumermobile.account.network.RegistrationWorker;
import com.veldaro.consumermobile.account.network.ValidateDisplayNameWorker;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.EncryptionHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.loyalty.network.CheckPromoCodeWorker;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;
import com.veldaro.mbff.dto.LoyaltyCardMDTO;

import register.EmailAvailabilityObserver;
import register.NameCheckObserver;
import register.PromoCodeObserver;
import register.CreateAccountObserver;

/**
 * Implements both fragment callback interfaces, so the add-card fragment and the user information
 * fragment report their actions to this activity.
 */
public class RegisterActivity extends BaseActivity implements AddPhysicalCardFragment.AddPhysicalCardInterface,
        RegisterFragmentUserInformation.RegisterFragmentInterface{
    // Extras
    private static final String EXTRA_EMAIL = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.email";
    /**
     * Holds the deep link that was waiting when sign-up started. It is forwarded to the log in
     * screen and is not opened here.
     */
    private static final String EXTRA_PENDING_DEEP_LINK = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.EXTRA_PENDING_DEEP_LINK";

    // Fragment tags
    private static final String TAG_FRAGMENT_REGISTER_ADD_CARD = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.RegisterFragmentAddCard";
    private static final String TAG_FRAGMENT_REGISTER_GOT_CARD = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.RegisterFragmentGotCard";
    private static final String TAG_FRAGMENT_REGISTER_HAVE_CARD = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.RegisterFragmentHaveCard";
    private static final String TAG_FRAGMENT_REGISTER_USER_INFO = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.RegisterFragmentUserInformation";
    // Saved state
    private static final String OUTSTATE_USER = "com.veldaro.consumermobile.account.ui.register.RegisterActivity.OUTSTATE_USER";


    // Arguments
    private String email = null;
    /**
     * Stays null unless the launching intent carried the extra. It is read only by
     * dialogButtonClicked and getPendingDeepLink.
     */
    private String pendingDeepLink = null;

    //Models
    private User user;


    /**
     * Passes a null deep link, so the resulting intent carries no deep link extra.
     */
    public static Intent newIntent(Context context, String email) {
        return newIntent(context, email, null);
    }

    /**
     * Each extra is added only when non-null, so getArgumentsFromBundle's containsKey checks leave
     * the matching field null when a value was not given.
     */
    public static Intent newIntent(Context context, String email, String pendingDeepLink) {
        Intent registerActivityIntent = new Intent(context, RegisterActivity.class);
        if (email != null) registerActivityIntent.putExtra(EXTRA_EMAIL, email);
        if(pendingDeepLink != null) registerActivityIntent.putExtra(EXTRA_PENDING_DEEP_LINK, pendingDeepLink);
        return registerActivityIntent;
    }

    @Override
    public int getSoftKeyBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    /**
     * Together with shouldShowBottomNav, this hides the app chrome so the sign-up flow fills the
     * screen.
     */
    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    /**
     * Every fragment lookup and replace in this class uses this same container id, so the current
     * step is whatever fragment occupies it.
     */
    @Override
    public int getFragmentContainerId() {
        return R.id.register_fragment_container;
    }

    @Override
    public int getContentView() {
        return R.layout.activity_register;
    }

    @Override
    public void getArgumentsFromBundle(Bundle extras) {
        super.getArgumentsFromBundle(extras);

        // The containsKey guard keeps email null when absent, and
        // RegisterFragmentUserInformation.newInstance then receives null.
        if (extras.containsKey(EXTRA_EMAIL))
            email = extras.getString(EXTRA_EMAIL);
        if(extras.containsKey(EXTRA_PENDING_DEEP_LINK)) {
            pendingDeepLink = extras.getString(EXTRA_PENDING_DEEP_LINK);
        }
    }

    /**
     * Both overrides return false, opting this screen out of the base class handling of pending
     * intents and in-app messages.
     */
    @Override
    public boolean shouldHandlePendingIntent() {
        return false;
    }

    @Override
    public boolean shouldShowInAppMessages() {
        return false;
    }

    @Override
    public boolean isSecure() {
        return true;
    }

    @Override
    public void setLayoutComponents(Bundle savedInstanceState) {
        super.setLayoutComponents(savedInstanceState);
        // The user is restored only on recreation. On a fresh start it stays null until the
        // information form is continued.
        if (savedInstanceState != null) {
            user = savedInstanceState.getParcelable(OUTSTATE_USER);
        }

        // The first form is added only when the container is empty. After recreation the fragment
        // restored by the fragment manager stays in place instead of being replaced.
        if (fragmentManager.findFragmentById(R.id.register_fragment_container) == null) {
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.register_fragment_container,
                    RegisterFragmentUserInformation.newInstance(email),
                    TAG_FRAGMENT_REGISTER_USER_INFO, false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The user built from the form is kept, so the later steps still have it after recreation.
        outState.putParcelable(OUTSTATE_USER, user);
        // The user is written before the super call, so the parcelable travels in the same
        // outState bundle.
        super.onSaveInstanceState(outState);
    }

    // ######################################################################################################
    // #                                                                                                    #
    // #                                       Registration                                                 #
    // #                                                                                                    #
    // ######################################################################################################

    // User has information Filled Out
    public void registerUserInfoContinue() {
        // The progress dialog is shown before the fragment check, so it is also shown when the
        // check fails and nothing is queued.
        showProgressDialog();
        //Check for Promo Code
        Fragment infoView = fragmentManager.findFragmentById(R.id.register_fragment_container);
        // The user is built only when the current fragment is the information form. Otherwise user
        // keeps its earlier value, possibly null, and later steps that dereference it would fail.
        if (infoView instanceof RegisterFragmentUserInformation) {
            RegisterFragmentUserInformation userInformationView = (RegisterFragmentUserInformation) infoView;
            // Each press replaces the user with a new one built from the current form values and
            // promo code, discarding any card set earlier.
            user = new User(userInformationView.getUserMDTO(), userInformationView.getPromoCode());
            String deviceID = PreferenceObjectWriter.getDeviceID(getApplicationContext());
            String unencryptedDeviceId = PreferenceObjectWriter.getDeviceID(getApplicationContext());
            // Both device id variables come from the same preference getter. The promo request
            // receives the encrypted value and the plain value side by side.
            String encryptedDeviceId = EncryptionHelper.Companion.addAndEncrypt(unencryptedDeviceId);


            // A missing or empty promo code goes straight to the email check. For example, ""
            // leads to checkEmailAvailabilityCall, while a code such as "SAVE10" queues the promo
            // worker, and PromoCodeObserver receives that result.
            if (user == null || user.getPromoCode() == null || user.getPromoCode().isEmpty()) {
                // No Promo Code
                checkEmailAvailabilityCall();
            } else {
                //checkPromoCode
                enqueueUniqueWork(
                        CheckPromoCodeWorker.getTag(),
                        "RegisterCheckPromoCodeWatcher",
                        ExistingWorkPolicy.KEEP,
                        CheckPromoCodeWorker.getOneTimeWorkRequest(baseActivity, user.getPromoCode(), encryptedDeviceId, deviceID),
                        new PromoCodeObserver(this)
                );
            }
        } else {
            // No work is queued on this path, so the progress dialog shown above is left up by
            // this method.
            Loggable.log(Log.ERROR, TAG, "Register Activity User DTO not created... probably goign to result in crash");
        }
    }

    // When the user has a Physical card to enter
    public void registerNameCardContinue() {

        // The card name is copied only when the current fragment is the got-card form and it
        // returns a non-null name. In every other case registration goes ahead with the existing
        // card.
        Fragment infoView = fragmentManager.findFragmentById(R.id.register_fragment_container);
        if (infoView instanceof RegisterFragmentGotCard) {
            RegisterFragmentGotCard gotCardView = (RegisterFragmentGotCard) infoView;
            if(gotCardView.getCardName() != null ) {
                user.getLoyaltyCard().setCardName(gotCardView.getCardName());
            }
        }

        // Registration starts whether or not a card name was applied.
        finishRegistration();
    }

    // CALL REGISTER

    public void finishRegistration() {
        // The request is built from the user field, so a user must already exist from
        // registerUserInfoContinue or restored state.
        showProgressDialog();

        // ExistingWorkPolicy.KEEP makes WorkManager keep an unfinished job with the same unique
        // name and drop the new request, so repeated taps do not start a second registration.
        enqueueUniqueWork(
                RegistrationWorker.getTag(),
                "RegistrationWatcher",
                ExistingWorkPolicy.KEEP,
                RegistrationWorker.getOneTimeWorkRequest(baseActivity, user),
                new CreateAccountObserver(this)
        );

    }

    // ######################################################################################################
    // #                                                                                                    #
    // #                                         Async Calls                                                #
    // #                                                                                                    #
    // ######################################################################################################

    // CHECK IF EMAIL ADDRESS IS AVAILABLE
    public void checkEmailAvailabilityCall() {

        // Sends only the user's email address. The answer goes to EmailAvailabilityObserver, which
        // is constructed with this activity.
        enqueueUniqueWork(
                CheckEmailWorker.getTag(),
                "RegisterCheckEmailWatcher",
                ExistingWorkPolicy.KEEP,
                CheckEmailWorker.getOneTimeWorkRequest(baseActivity, user.getEmailAddress()),
                new EmailAvailabilityObserver(this)
        );
    }

    // VALIDATE DISPLAY NAME
    public void validateDisplayNameCall() {
        // Sends the user's first and last name. NameCheckObserver gets the result, and its
        // invalid-name dialog comes back to dialogButtonClicked.
        enqueueUniqueWork(
                ValidateDisplayNameWorker.getTag(),
                "ValidateDisplayNameWatcher",
                ExistingWorkPolicy.KEEP,
                ValidateDisplayNameWorker.getOneTimeWorkRequest(baseActivity, user.getFirstName(), user.getLastName()),
                new NameCheckObserver(this)
        );
    }

    // ######################################################################################################
    // #                                                                                                    #
    // #                                         Callbacks                                                  #
    // #                                                                                                    #
    // ######################################################################################################

    // RegisterFragmentAddCard - Physical Card Callbacks

    @Override
    public void addPhysicalCardButtonClicked(String userCardNumber, String userCardTin, String userCardName) {
        // Builds a new card from the entered number and name with card id 0. The tin argument is
        // not put on the card.
        LoyaltyCardMDTO cardMDTO = new LoyaltyCardMDTO();
        cardMDTO.setCardNumber(userCardNumber);
        cardMDTO.setCardName(userCardName);
        cardMDTO.setCardId(0);
        // With a null user the card is dropped, but registration is still queued.
        if (user != null) user.setLoyaltyCard(cardMDTO);
        finishRegistration();
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialog, int buttonClicked, int dialogId, Bundle extras) {
        // These dialog id and button pairs have to stay in step with the ids passed when the
        // dialogs are built below. Any other pair falls through to the base class handling.
        if ((dialogId == BaseAlertDialogFragment.ID_REGISTER_EMAIL_TAKEN && buttonClicked == 2)
                || (dialogId == BaseAlertDialogFragment.ID_REGISTRATION_CARD_IN_USE && buttonClicked == 0)) {
            // Email already in use - go to log in with the entered email, if there is a user yet
            String userEmail = null;

            // Without a user the log in screen opens with a null email.
            if (user != null) {
                userEmail = user.getEmailAddress();
            }
            // The pending deep link is passed on, so it can still be handled after logging in.
            startActivity(LogInActivity.newIntent(baseActivity, userEmail, pendingDeepLink));
        } else if (dialogId == BaseAlertDialogFragment.ID_REGISTER_NAME_INVALID && buttonClicked == 2) {
            // The name-invalid dialog is not built in this class; NameCheckObserver shows it.
            // Button 2 calls the support number.
            PhoneUtil.makeCall(baseActivity, baseActivity.getString(R.string.support_contact_phone_number));
        } else {
            // Every other id and button pair, including the promo dialog's generic error id, is
            // handled by the base class.
            super.dialogButtonClicked(dialog, buttonClicked, dialogId, extras);
        }
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by view id. The need-card button registers straight away with no
        // card, and the got-card button first copies the card name.
        int id = v.getId();
        if (id == R.id.register_user_info_continue) {
            registerUserInfoContinue();
        } else if (id == R.id.register_have_card) {
            // The add-card form is added with the last flag true, unlike the first form, which
            // passed false.
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.register_fragment_container, AddPhysicalCardFragment.newInstance(baseActivity), TAG_FRAGMENT_REGISTER_ADD_CARD, true);
        } else if (id == R.id.register_need_card) {
            finishRegistration();
        } else if (id == R.id.register_got_card_next_steps) {
            registerNameCardContinue();
        } else {
            super.onClick(v);
        }
    }


    /**
     * Static accessor for code that holds only an activity reference. It returns null when no deep
     * link was passed in.
     */
    public static String getPendingDeepLink(RegisterActivity activity) {
        return activity.pendingDeepLink;
    }

    /**
     * Static entry points into the private dialog methods for code that holds only an activity
     * reference.
     */
    public static void callShowEmailTakenDialog(RegisterActivity activity) {
        activity.showEmailTakenDialog();
    }

    public static void callShowPromoCodeInvalidDialog(RegisterActivity activity, String message) {
        activity.showPromoCodeInvalidDialog(message);
    }

    /**
     * Uses ID_BASE_ERROR, so pressing its single OK button matches no special case in
     * dialogButtonClicked and goes to the base handler.
     */
    private void showPromoCodeInvalidDialog(String message) {
        BaseAlertDialogFragment dialogFragment = BaseAlertDialogFragment.newInstance(
                BaseAlertDialogFragment.ID_BASE_ERROR,
                getString(R.string.common_error),
                message,
                getString(R.string.common_ok),
                null,
                null,
                R.drawable.error_default_dialogue,
                ColorThemeUtil.COLOR_THEME_ERROR_ORANGE
        );
        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialogFragment, "ShowPromoCodeInvalid");
    }

    /**
     * The id passed here must match the one tested in dialogButtonClicked, where button 2 opens
     * log in with the entered email.
     */
    private void showEmailTakenDialog() {
        BaseAlertDialogWithDismissListener dialogFragment = BaseAlertDialogWithDismissListener.newInstance(
                BaseAlertDialogFragment.ID_REGISTER_EMAIL_TAKEN,
                getString(R.string.common_son_shmiscuit_title),
                getString(R.string.register_email_in_use_message),
                getString(R.string.register_try_again),
                null,
                getString(R.string.register_email_in_use_positive),
                R.drawable.error_default_dialogue,
                ColorThemeUtil.COLOR_THEME_ERROR_ORANGE
        );

        // Shown under the tag "LogInShowError", which differs from the tag used for the promo
        // dialog.
        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialogFragment, "LogInShowError");
    }

    @Override
    public void onPrivacyClicked() {
        // Hands the privacy page address to any app that handles ACTION_VIEW. onTermsClicked does
        // the same for the terms page.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/mobile/privacy-policy-notice"));
        startActivity(intent);
    }

    @Override
    public void onTermsClicked() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.store.example/mobile/terms-and-conditions"));
        startActivity(intent);
    }
}
