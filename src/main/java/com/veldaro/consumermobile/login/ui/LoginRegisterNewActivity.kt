/*
 * Drives the sign-in flow inside a single fragment container. It first asks the server whether the
 * typed email or phone belongs to an account, then swaps in the welcome-back fragment, where the
 * user either enters a password or requests a one-time code. Each server call is queued as unique
 * background work, and its observer hides the progress dialog and updates the current fragment on
 * success or failure. The entered email or phone and its input type are kept in activity fields
 * and reused by every later request, so the account lookup has to succeed before code or password
 * requests carry meaningful values. For phone codes it also listens for the incoming SMS through
 * the SmsRetriever user-consent flow and fills the six-digit code into the fragment, and a
 * successful login opens the home screen and finishes this activity.
 */
package com.veldaro.consumermobile.login.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.DialogHelper
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.TokenUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.home.ui.HomeActivity
import com.veldaro.consumermobile.login.network.HaveWeMetWorker
import com.veldaro.consumermobile.login.network.LogInWorker
import com.veldaro.consumermobile.login.network.LoginWithCodeWorker
import com.veldaro.consumermobile.login.network.SendCodeViaEmailWorker
import com.veldaro.consumermobile.login.network.SendCodeViaPhoneWorker
import com.veldaro.consumermobile.login.utils.LogInHelper
import com.veldaro.mbff.dto.HaveWeMetResponseMDTO

/**
 * Acts as the listener for both fragments, so fragment buttons call back into the methods below
 * while the activity owns all background work and fragment swaps.
 */
class LoginRegisterNewActivity : BaseActivity(),
    HaveWeMetFragment.HaveWeMetFragmentListener,
    WelcomeBackFragment.WelcomeBackFragmentListener {

    /**
     * Built once and reused when shown again, unlike the welcome-back and registration fragments,
     * which are created fresh on each show.
     */
    private var haveWeMetFragment: HaveWeMetFragment? = null
    /**
     * Reassigned on every successful lookup; each callback checks it with isFragmentValid before
     * calling into it, so a result arriving when the fragment is not valid leaves it alone.
     */
    private var welcomeBackFragment: WelcomeBackFragment? = null
    private var registrationFragment: RegistrationFragment? = null
    /**
     * Email or phone exactly as the user typed it on the first screen; the send-code, verify-code
     * and password requests all read it from here, so it stays empty until onSignRegisterClicked
     * runs.
     */
    private var pendingEmailOrPhone = ""
    /**
     * Stays EMAIL until an account lookup returns a holder; it then picks which send-code worker
     * onRequestCodeClicked and onResendCodeClicked use, and is sent as a string with code
     * verification.
     */
    private var inputType: InputType = InputType.EMAIL
    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * activity is started; the SMS receiver launches the consent screen through it.
     */
    private lateinit var smsConsentLauncher: ActivityResultLauncher<Intent>
    /**
     * Null whenever no SMS receiver is registered; unregisterSmsConsentReceiver relies on this to
     * skip a second unregister.
     */
    private var smsConsentReceiver: BroadcastReceiver? = null

    // ===== Base Activity Overrides =====

    override fun getContentView(): Int = R.layout.activity_with_one_fragment

    override fun getFragmentContainerId(): Int = R.id.activity_fragment_holder

    override fun isSecure(): Boolean = true

    override fun getSoftKeyBackgroundColor() = R.color.veldaro_red

    override fun shouldShowTopBar(): Boolean = false

    override fun shouldShowBottomNav(): Boolean = false

    override fun shouldShowInAppMessages() = false

    override fun buildContentView(contentView: View?, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        // Launch with the have we met fragment out of the gate.
        showHaveWeMetFragment()
    }

    // ===== Lifecycle =====

    override fun onCreate(savedInstanceState: Bundle?) {
        // The launcher hands the consent screen's result to handleActivityResult, which pulls the
        // code out of the returned message.
        super.onCreate(savedInstanceState)

        // Register the SMS Retriever consent launcher
        smsConsentLauncher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result -> handleActivityResult(this, result) }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops any SMS receiver that is still waiting, so it does not outlive the activity.
        unregisterSmsConsentReceiver()
    }

    // ===== Click Listener =====

    override fun onClick(v: View) {

        when(v.getId()) {
            R.id.registration_have_account_button -> {
                // Returns to the previous screen, the same action as onChangeEmailOrPhoneClicked.
                onBackPressed()
            }

            R.id.registration_email_a_code_button -> {
            }

            else -> {
                // Any other view id is left to the base activity's click handling.
                super.onClick(v)
            }
        }
    }

    // ===== HaveWeMetFragmentListener =====

    override fun onBiometricsClicked() {
    }

    override fun onSignRegisterClicked(emailOrPhone: String) {
        // Saved before the request, so the success callback and all later requests use this value
        // even if the first screen's field changes afterward.
        pendingEmailOrPhone = emailOrPhone

        showProgressDialog()

        // REPLACE is WorkManager's policy for superseding pending work under the same unique name,
        // so tapping again while a lookup is pending leaves only the newest lookup.
        enqueueUniqueWork(
            HaveWeMetWorker.TAG,
            HAVE_WE_MET_OBSERVER_TAG,
            ExistingWorkPolicy.REPLACE,
            HaveWeMetWorker.getOneTimeWorkRequest(emailOrPhone),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}

                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                    hideProgressDialog()

                    // If the key finds no output, responseJson is null and the flow falls to the
                    // not-found branch.
                    val responseJson = workInfo?.outputData?.getString(HaveWeMetWorker.EXTRA_OUTPUT_RESPONSE)

                    // Gson parses the JSON string into the response DTO; a null string skips
                    // parsing and leaves response null.
                    val response = responseJson?.let { GsonSingleton.fromJson<HaveWeMetResponseMDTO>(it, HaveWeMetResponseMDTO::class.java) }

                    // Comparing with true treats both a null response and a false flag as no
                    // account.
                    if (response?.accountHolder == true) {
                        // The server's input type is mapped by enum name; valueOf throws
                        // IllegalArgumentException if the string is neither EMAIL nor PHONE.
                        inputType = InputType.valueOf(response.inputType.toString())

                        // For a phone account the shown value is reformatted, so 5551234567
                        // becomes 555-123-4567, while an email is passed as typed;
                        // pendingEmailOrPhone itself is unchanged, so requests still send the raw
                        // input.
                        showWelcomeBackFragment(
                            if (inputType == InputType.PHONE) {
                                formatPhoneNumber(pendingEmailOrPhone)
                            } else {
                                pendingEmailOrPhone
                            },
                            inputType
                        )

                    } else {
                        // Non-holders stay on the first screen with only a toast; the registration
                        // fragment is reached through onJoinRewardsClicked instead.
                        Toast.makeText(baseActivity, "Account not found, will be navigated to create account in future story", Toast.LENGTH_LONG).show()
                    }
                }

                override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                    hideProgressDialog()

                    // The dialog is built from the status code and server error, with the 404
                    // string passed as the fallback message.
                    val dialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity,
                        statusCode,
                        error,
                        getString(R.string.common_404_error_message)
                    )
                    FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "HaveWeMetErrorDialog")
                }
            })
    }

    override fun onTermsClicked() {
        // Opens the terms page in whichever app handles web links.
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/mobile/terms-and-conditions")))
    }

    override fun onPrivacyClicked() {
        startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://www.company.example/mobile/privacy-policy-notice")))
    }

    // ===== WelcomeBackFragmentListener =====

    override fun onGetCodeClicked() {
        // Whatever inputType holds, this shows the email variant of the container.
        if (isFragmentValid(welcomeBackFragment))
            welcomeBackFragment?.showItsYouContainerEmail()
    }

    override fun onJoinRewardsClicked() {
        showRegistrationFragment()
    }

    override fun onRequestCodeClicked() {
        when (inputType) {
            // Passing false marks a first request, so the success callback moves to the code
            // container instead of handling a resend.
            InputType.EMAIL -> requestEmailCode(false)
            InputType.PHONE -> requestPhoneCode(false)
        }
    }

    /**
     * Shared by the first request and by resends; isResend changes only what the success callback
     * does with the fragment.
     */
    fun requestEmailCode(isResend: Boolean) {
        showProgressDialog()

        enqueueUniqueWork(
            SendCodeViaEmailWorker.TAG,
            SEND_CODE_VIA_EMAIL_OBSERVER_TAG,
            ExistingWorkPolicy.REPLACE,
            SendCodeViaEmailWorker.getOneTimeWorkRequest(pendingEmailOrPhone),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}

                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                    hideProgressDialog()

                    // If not a resend, slide to the code container.
                    if (isResend.not() && isFragmentValid(welcomeBackFragment))
                        welcomeBackFragment?.showCodeContainerEmail()
                }

                override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                    hideProgressDialog()

                    // On failure the user stays on the current container and sees an error dialog
                    // with the log-in error string as fallback.
                    val dialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity,
                        statusCode,
                        error,
                        getString(R.string.log_in_error)
                    )
                    FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "HaveWeMetErrorDialog")
                }
            })
    }

    /**
     * Works like requestEmailCode, but success on a first request also starts SMS listening, while
     * a resend only restarts the fragment's countdown.
     */
    fun requestPhoneCode(isResend: Boolean) {
        showProgressDialog()

        enqueueUniqueWork(
            SendCodeViaPhoneWorker.TAG,
            SEND_CODE_VIA_PHONE_OBSERVER_TAG,
            ExistingWorkPolicy.REPLACE,
            SendCodeViaPhoneWorker.getOneTimeWorkRequest(pendingEmailOrPhone),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}

                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                    hideProgressDialog()

                    // On a resend keep the container and restart the resend countdown, otherwise
                    // slide to the code container and listen for the incoming SMS.
                    if (isResend) {
                        if (isFragmentValid(welcomeBackFragment))
                            welcomeBackFragment?.startResendCountdown()
                    } else {
                        if (isFragmentValid(welcomeBackFragment)) {
                            welcomeBackFragment?.showCodeContainerPhone()
                        }
                        // Called only on a first request; a resend relies on whatever receiver is
                        // still registered after a timeout or a filled code.
                        startSmsUserConsent()
                    }
                }

                override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                    hideProgressDialog()

                    val dialog = DialogHelper.getBaseErrorDialogForStatusCodeNew(
                        baseActivity,
                        statusCode,
                        error,
                        getString(R.string.log_in_error)
                    )
                    FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "HaveWeMetErrorDialog")
                }
            })
    }

    override fun onOpenEmailAppClicked() {
        // ACTION_MAIN with CATEGORY_APP_EMAIL asks the system for an email app's main screen, and
        // NEW_TASK starts it in its own task.
        val intent = Intent(Intent.ACTION_MAIN)
        intent.addCategory(Intent.CATEGORY_APP_EMAIL)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        startActivity(intent)
    }

    override fun onVerifyCodeClicked(code: String) {
        showProgressDialog()

        // The unique name is LogInWorker's tag, which password sign-in also uses, with KEEP, so
        // while any login request is pending a new verify or sign-in request is ignored rather
        // than queued.
        enqueueUniqueWork(
            LogInWorker.getTag(),
            LOG_IN_OBSERVER_TAG,
            ExistingWorkPolicy.KEEP,
            LoginWithCodeWorker.getOneTimeWorkRequest(
                pendingEmailOrPhone,
                inputType.toString(),
                code
            ),
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}

                override fun onWorkSucceeded(
                    workInfo: WorkInfo?,
                    isResponseFromNetwork: Boolean?
                ) {
                    // Grab the response and check to see if the password is being forced.
                    val loginResponse = PreferenceObjectWriter.getLogInDTO(baseActivity)

                    // If there is a response and they aren't being forced to reset their password,
                    // continue with the auth token.
                    if (loginResponse != null && !TokenUtil.isForcedPasswordReset(loginResponse.authorizationToken)) {
                        // Auth is called before onLogInComplete starts the home screen and
                        // finishes this one.
                        LogInHelper.auth(baseActivity, loginResponse, null)

                        // Continue on in the app.
                        onLogInComplete()
                        hideProgressDialog()
                    }

                    else if (PreferenceObjectWriter.getTempAuthToken(baseActivity)!!.isEmpty()) {
                        hideProgressDialog()
                    }

                    else {
                        hideProgressDialog()
                    }
                }

                override fun onWorkFailed(
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    hideProgressDialog()

                    // A rejected code empties the entry and shows the invalid-code state;
                    // onCodeErrorButtonClicked later clears that state and resends.
                    if (isFragmentValid(welcomeBackFragment)) {
                        welcomeBackFragment?.clearCode()
                        welcomeBackFragment?.showCodeInvalidError()
                    }
                }
            })
    }

    override fun onSignInClicked(password: String) {

        if (isFragmentValid(welcomeBackFragment)) {
            // Errors from an earlier attempt are hidden before the new one starts.
            welcomeBackFragment?.hideErrors()
        }

        showProgressDialog()

        enqueueUniqueWork(
            LogInWorker.getTag(),
            LOG_IN_OBSERVER_TAG,
            ExistingWorkPolicy.KEEP,
            LogInWorker.getOneTimeWorkRequest(baseActivity, pendingEmailOrPhone, password),
            object : BaseActivity.UniqueWorkTagObserver
            {
                override fun onWorkStarted()
                {
                }

                override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?)
                {
                    // Grab the response and check to see if the password is being forced.
                    val loginResponse = PreferenceObjectWriter.getLogInDTO(baseActivity)

                    // If there is a response and they aren't being forced to reset their password,
                    // continue with the auth token.
                    if (loginResponse != null && !TokenUtil.isForcedPasswordReset(loginResponse.authorizationToken)) {

                        LogInHelper.auth(baseActivity, loginResponse, null)

                        // Continue on in the app.
                        onLogInComplete()

                        hideProgressDialog()
                    }

                    else if (PreferenceObjectWriter.getTempAuthToken(baseActivity)!!.isEmpty()) {
                        hideProgressDialog()
                    }

                    else {
                        hideProgressDialog()
                    }
                }

                override fun onWorkFailed(
                    statusCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    hideProgressDialog()
                    if (isFragmentValid(welcomeBackFragment))
                        // Any failure status, not only a wrong password, shows the password error
                        // in the fragment.
                        welcomeBackFragment?.showPasswordError()
                }
            })
    }

    override fun onResetPasswordClicked() {
    }

    override fun onCodeErrorButtonClicked() {
        if (isFragmentValid(welcomeBackFragment)) {
            welcomeBackFragment?.hideErrors()
            welcomeBackFragment?.clearCode()
        }
        // Resends with isResend true, so on phone the countdown restarts and the SMS receiver is
        // not registered again.
        onResendCodeClicked()
    }

    override fun onPasswordErrorResetClicked() {
        if (isFragmentValid(welcomeBackFragment))
            welcomeBackFragment?.hideErrors()
        onResetPasswordClicked()
    }

    override fun onPasswordErrorGetCodeClicked() {
        if (isFragmentValid(welcomeBackFragment))
            welcomeBackFragment?.hideErrors()
        // Leads to the same container as the get-code button.
        onGetCodeClicked()
    }

    override fun onResendCodeClicked() {
        when (inputType) {
            // Passing true keeps the email flow on the current container, because requestEmailCode
            // skips the move for a resend.
            InputType.EMAIL -> requestEmailCode(true)
            InputType.PHONE -> requestPhoneCode(true)
        }
    }

    override fun onChangeEmailOrPhoneClicked() {
        onBackPressed()
    }

    // ===== Utility Methods =====

    private fun showHaveWeMetFragment() {
        // Created on first show only; later calls replace the container with the same instance.
        if (haveWeMetFragment == null) {
            haveWeMetFragment = HaveWeMetFragment.newInstance()
        }
        haveWeMetFragment?.let {
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, it, TAG_FRAGMENT_HAVE_WE_MET, false)
        }
    }

    private fun showWelcomeBackFragment(
        emailOrPhone: String,
        inputType: InputType
    ) {
        // A new instance each time carries the current email or phone and input type.
        welcomeBackFragment = WelcomeBackFragment.newInstance(emailOrPhone, inputType)
        welcomeBackFragment?.let {
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, it, TAG_FRAGMENT_WELCOME_BACK, true)
        }
    }

    private fun showRegistrationFragment() {
        registrationFragment = RegistrationFragment.newInstance()
        registrationFragment?.let {
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, fragmentContainerId, it, TAG_FRAGMENT_REGISTRATION, true)
        }
    }

    private fun formatPhoneNumber(phoneNumber: String): String {
        // Strip all non-numeric characters and format as XXX-XXX-XXXX.
        val phone = phoneNumber.replace("[^0-9]".toRegex(), "")
        // Only exactly ten digits are reformatted. For example, (555) 123 4567 strips to
        // 5551234567 and returns 555-123-4567, while +1 555 123 4567 strips to eleven digits and
        // returns the input unchanged, punctuation included.
        return if (phone.length == 10) {
            "${phone.substring(0, 3)}-${phone.substring(3, 6)}-${phone.substring(6)}"
        } else {
            phoneNumber
        }
    }

    private fun onLogInComplete() {
        // Finishing right after the start means Back from the home screen does not return to this
        // login screen.
        startActivity(HomeActivity.newIntent(baseActivity,false))
        this@LoginRegisterNewActivity.finish()
    }

    // -- SMS User Consent (Android SmsRetriever) -- //

    private fun startSmsUserConsent() {
        // startSmsUserConsent with a null sender accepts a matching SMS from any sender number.
        val client = SmsRetriever.getClient(this)
        client.startSmsUserConsent(null)
        // Removing an old receiver first keeps at most one registered, even when a first code
        // request is made twice.
        unregisterSmsConsentReceiver()
        registerSmsConsentReceiver()
    }

    private fun registerSmsConsentReceiver() {
        smsConsentReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                // Broadcasts with other actions are ignored, and missing extras or a status of
                // another type also end handling without action.
                if (intent?.action != SmsRetriever.SMS_RETRIEVED_ACTION) return

                val extras = intent.extras ?: return
                val status = extras.get(SmsRetriever.EXTRA_STATUS) as? Status ?: return

                when (status.statusCode) {
                    CommonStatusCodes.SUCCESS -> {
                        val consentIntent = extras.getParcelable<Intent>(
                            SmsRetriever.EXTRA_CONSENT_INTENT
                        )
                        // SUCCESS carries the system consent intent; launching it shows the dialog
                        // where the user lets this app read that one message, and the result
                        // returns through smsConsentLauncher.
                        consentIntent?.let { smsConsentLauncher.launch(it) }
                    }
                    CommonStatusCodes.TIMEOUT -> {
                        // On TIMEOUT the receiver is dropped, and only a later first request
                        // through requestPhoneCode registers a new one.
                        unregisterSmsConsentReceiver()
                    }
                }
            }
        }

        val filter = IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)
        // SEND_PERMISSION limits delivery to broadcasters holding that permission, and the
        // receiver is exported so a broadcast from outside the app can reach it.
        ContextCompat.registerReceiver(
            this,
            smsConsentReceiver,
            filter,
            SmsRetriever.SEND_PERMISSION,
            null,
            ContextCompat.RECEIVER_EXPORTED
        )
    }

    private fun extractAndFillCode(message: String) {
        // Pull the first standalone six digit code out of the SMS.
        val codePattern = Regex("\\b\\d{6}\\b")
        val match = codePattern.find(message)
        match?.value?.let { code ->
            if (isFragmentValid(welcomeBackFragment)) {
                welcomeBackFragment?.code = code
            }
        }
        // The receiver is removed whether or not a code was found, which ends listening for this
        // request.
        unregisterSmsConsentReceiver()
    }

    private fun unregisterSmsConsentReceiver() {
        smsConsentReceiver?.let {
            // Nulling the field after unregistering makes later calls no-ops, since unregistering
            // the same receiver twice would throw IllegalArgumentException.
            unregisterReceiver(it)
            smsConsentReceiver = null
        }
    }

    companion object {

        /**
         * Key under which the deep-link overload of newIntent stores a pending deep link for this
         * activity.
         */
        const val EXTRA_PENDING_DEEP_LINK = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.EXTRA_PENDING_DEEP_LINK"
        /**
         * Passed to enqueueUniqueWork beside the worker tag, one per request kind; verify-code and
         * password sign-in share LOG_IN_OBSERVER_TAG.
         */
        private const val HAVE_WE_MET_OBSERVER_TAG = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.HaveWeMetObserver"
        private const val LOG_IN_OBSERVER_TAG = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.LogInObserver"
        private const val SEND_CODE_VIA_EMAIL_OBSERVER_TAG = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.SendCodeViaEmailObserver"
        private const val SEND_CODE_VIA_PHONE_OBSERVER_TAG = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.SendCodeViaPhoneObserver"
        /**
         * Tags passed with each fragment replace, one per fragment shown in the container.
         */
        private const val TAG_FRAGMENT_HAVE_WE_MET = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.HaveWeMetFragment"
        private const val TAG_FRAGMENT_REGISTRATION = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.RegistrationFragment"
        private const val TAG_FRAGMENT_WELCOME_BACK = "com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.WelcomeBackFragment"

        /**
         * Plain launch intent with no extras or flags, unlike the deep-link overload below.
         */
        @JvmStatic
        fun newIntent(context: Context): Intent {
            return Intent(context, LoginRegisterNewActivity::class.java)
        }

        /**
         * Lives in the companion but takes the activity as a parameter, and can still call the
         * private extractAndFillCode because a companion may use private members of its class.
         */
        @JvmStatic
        fun handleActivityResult(activity: LoginRegisterNewActivity, result: ActivityResult) {
            // Only an accepted consent that carries data proceeds; a denied or cancelled dialog
            // leaves the code field empty and the receiver registered until something else
            // unregisters it.
            if (result.resultCode == android.app.Activity.RESULT_OK && result.data != null) {
                val smsMessage = result.data?.getStringExtra(
                    SmsRetriever.EXTRA_SMS_MESSAGE
                )
                smsMessage?.let { activity.extractAndFillCode(it) }
            }
        }

        @JvmStatic
        fun newIntent(context: Context, pendingDeepLink: String?): Intent {
            val intent = Intent(context, LoginRegisterNewActivity::class.java)

            // If we had a pending deep link, pass it along.
            if(pendingDeepLink != null) {
                intent.putExtra(EXTRA_PENDING_DEEP_LINK, pendingDeepLink)
            }

            intent.apply {
                addFlags(
                    // This will create a new task to back stack the new Activity.
                    Intent.FLAG_ACTIVITY_NEW_TASK or
                    // This will clear the task of any old Activities if there are other Activities
                    // already in the task, this will remove them.
                    Intent.FLAG_ACTIVITY_CLEAR_TASK
                )
            }
            return intent
        }

        /**
         * Names must match the server's input-type strings, because the lookup maps them with
         * valueOf and code verification sends toString().
         */
        enum class InputType {
            EMAIL, PHONE
        }
    }

}
