/*
 * Drives a returning-user sign-in screen that shows one of three sections: a password sign-in, an
 * "it's you" prompt that offers a one-time code, and a code-entry section. The fragment arguments
 * pick the starting section from the input type. The host then switches sections and shows errors
 * through the public show*, setError and clear* methods. User actions go back out only through
 * WelcomeBackFragmentListener, which is taken from the host context in onAttach and dropped in
 * onDetach. One CountDownTimer gates the resend-code text, and all views are bound in
 * onCreateView, so the public methods need that to have run first.
 */
package com.veldaro.consumermobile.login.ui

import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.CodeEntryEditText
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField
import com.veldaro.consumermobile.login.ui.LoginRegisterNewActivity.Companion.InputType
import java.util.Locale

class WelcomeBackFragment : BaseFragment() {

    private lateinit var headerImage: LottieAnimationView
    private lateinit var titleText: AppCompatTextView
    private lateinit var subtitleText: AppCompatTextView
    private lateinit var signInContainer: LinearLayoutCompat
    private lateinit var signInLabel: AppCompatTextView
    private lateinit var passwordTextField: VeldaroTextField
    private lateinit var signInButton: VeldaroButtonNew
    private lateinit var getCodeButton: VeldaroButtonNew
    private lateinit var resetPasswordText: AppCompatTextView
    private lateinit var itsYouContainer: LinearLayoutCompat
    private lateinit var codeDetailsText: AppCompatTextView
    private lateinit var requestCodeButton: VeldaroButtonNew
    private lateinit var welcomeSmsDetailsText: AppCompatTextView
    private lateinit var welcomeBackTitle: AppCompatTextView
    private lateinit var codeContainer: LinearLayoutCompat
    private lateinit var verifyCodeDetailsText: AppCompatTextView
    private lateinit var codeEntryEditText: CodeEntryEditText
    private lateinit var verifyButton: VeldaroButtonNew
    private lateinit var openEmailAppButton: VeldaroButtonNew
    private lateinit var resendCodeText: AppCompatTextView

    /**
     * The two alerts are managed together: every show*Error method calls hideErrors first, so at
     * most one alert is visible at a time.
     */
    private lateinit var passwordErrorAlert: VeldaroAlert
    private lateinit var codeErrorAlert: VeldaroAlert

    /**
     * Holds the running resend countdown, or null when none runs. Only startResendCountdown sets
     * it and cancelResendCountdown clears it, so at most one timer ever writes to resendCodeText.
     */
    private var resendCountdownTimer: CountDownTimer? = null

    /**
     * Filled from the arguments in getArgumentsFromBundle. It is shown as the title and bolded
     * inside the details texts, and inputType chooses the first section shown in setupViews.
     */
    private var emailOrPhone: String = ""
    private var inputType: InputType = InputType.EMAIL

    /**
     * Null when the host context does not implement the interface. Every callback goes through a
     * safe call, so clicks then do nothing.
     */
    private var listener: WelcomeBackFragmentListener? = null

    companion object {
        /**
         * The countdown runs 60,000 ms in 1,000 ms steps, which gives about one onTick per second
         * for a minute.
         */
        private val TIMER_INTERVAL: Long = 1000
        private val TIMER_LENGTH: Long = 60000

        /**
         * Inside the companion, this::class is the Companion class, so its canonical name ends in
         * ".Companion". Stripping that suffix keys the argument under the fragment's own name,
         * e.g. "com.veldaro.consumermobile.login.ui.WelcomeBackFragment.ARG_EMAIL_OR_PHONE".
         */
        private val ARG_EMAIL_OR_PHONE =
            this::class.java.canonicalName!!.removeSuffix(".Companion") + ".ARG_EMAIL_OR_PHONE"
        /**
         * Built the same way as ARG_EMAIL_OR_PHONE. newInstance writes with these keys and
         * getArgumentsFromBundle reads with them, so the two must stay in step.
         */
        private val ARG_INPUT_TYPE =
            this::class.java.canonicalName!!.removeSuffix(".Companion") + ".ARG_INPUT_TYPE"

        @JvmStatic
        fun playHeaderAnimation(fragment: WelcomeBackFragment) {
            fragment.headerImage.playAnimation()
        }

        fun newInstance(emailOrPhone: String, inputType: InputType) : WelcomeBackFragment {
            val welcomeBackFragment = WelcomeBackFragment()
            welcomeBackFragment.arguments = Bundle().apply {
                putString(ARG_EMAIL_OR_PHONE, emailOrPhone)
                // Stores the enum by its name. getArgumentsFromBundle turns it back with valueOf,
                // so renaming an InputType constant breaks the restoring of bundles written before
                // the rename.
                putString(ARG_INPUT_TYPE, inputType.name)
            }

            return welcomeBackFragment
        }
    }

    override fun getAnalyticsName(): String = "WelcomeBack"

    override fun getArgumentsFromBundle(args: Bundle?) {
        super.getArgumentsFromBundle(args)

        args?.also { bundle ->
            emailOrPhone = bundle.getString(ARG_EMAIL_OR_PHONE, "")
            // Falls back to EMAIL when the key is absent. A stored name that is not an InputType
            // constant makes valueOf throw IllegalArgumentException.
            val type = bundle.getString(ARG_INPUT_TYPE, InputType.EMAIL.name)
            inputType = InputType.valueOf(type)
        }
    }

    /**
     * Reads and writes the code field directly. Setting it fires the code watcher, so a
     * 6-character value also enables verifyButton. It needs codeEntryEditText bound, or the
     * lateinit access throws.
     */
    var code: String
        get() = codeEntryEditText.text.toString()
        set(value) {
            codeEntryEditText.setText(value)
        }

    /**
     * Read afresh on each access. The sign-in click uses this to pass the current field text to
     * the listener.
     */
    val password: String
        get() = passwordTextField.getText()

    /**
     * Hides both alerts without clearing their text or links; passwordTextField's own error is
     * handled separately by setError and clearError.
     */
    fun hideErrors() {
        passwordErrorAlert.visibility = View.GONE
        codeErrorAlert.visibility = View.GONE
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A safe cast, so a host that does not implement the listener leaves it null rather than
        // failing the attach.
        listener = context as? WelcomeBackFragmentListener
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val layout = inflater.inflate(
            R.layout.fragment_welcome_back,
            container,
            false)

        headerImage = layout.findViewById(R.id.welcome_back_header_image)

        titleText = layout.findViewById(R.id.welcome_back_title)

        subtitleText = layout.findViewById(R.id.welcome_back_subtitle)

        signInContainer = layout.findViewById(R.id.welcome_back_sign_in_container)
        signInLabel = layout.findViewById(R.id.welcome_back_sign_in_label)
        passwordTextField = layout.findViewById(R.id.welcome_back_password_field)
        signInButton = layout.findViewById(R.id.welcome_back_sign_in)
        getCodeButton = layout.findViewById(R.id.welcome_back_get_code)
        resetPasswordText = layout.findViewById(R.id.welcome_back_reset_password)

        itsYouContainer = layout.findViewById(R.id.welcome_back_its_you_container)
        codeDetailsText = layout.findViewById(R.id.welcome_back_code_details)
        requestCodeButton = layout.findViewById(R.id.welcome_back_request_code)
        welcomeSmsDetailsText = layout.findViewById(R.id.welcome_sms_details)
        welcomeBackTitle = layout.findViewById(R.id.welcome_back_looking_for_you_label)

        codeContainer = layout.findViewById(R.id.welcome_back_code_container)
        verifyCodeDetailsText = layout.findViewById(R.id.welcome_back_verify_code_details)
        codeEntryEditText = layout.findViewById(R.id.codeEntry)
        verifyButton = layout.findViewById(R.id.welcome_back_verify_button)
        openEmailAppButton = layout.findViewById(R.id.welcome_back_open_email_app_button)
        resendCodeText = layout.findViewById(R.id.welcome_back_resend_code_button)

        passwordErrorAlert = layout.findViewById(R.id.have_we_met_password_error)
        codeErrorAlert = layout.findViewById(R.id.have_we_met_code_error)

        // setupViews uses every view bound above, plus emailOrPhone and inputType, so it must come
        // after the lookups and after the arguments have been read.
        setupViews()

        return layout
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Stops the timer with the view, so onTick and onFinish no longer write to resendCodeText
        // or call getString once the view is gone.
        cancelResendCountdown()
    }

    override fun onDetach() {
        super.onDetach()

        // Dropped so that clicks arriving after detach cannot reach the old host.
        listener = null
    }

    fun setError(message: String?) {
        // A null message clears the field's error, which is what clearError passes.
        passwordTextField.setError(message)
    }

    /**
     * Shows the "Code Button Error Layout" with the Too Many Attempts error.
     */
    fun showCodeAttemptsError() {
        // Hides the password alert too, which leaves only this code alert visible.
        hideErrors()

        val title = getString(R.string.welcome_back_code_attempts_error_title)
        val text = getString(R.string.welcome_back_code_attempts_error_text)

        codeErrorAlert.setTitleAndMessage(title, text)
        codeErrorAlert.visibility = View.VISIBLE
    }

    /**
     * Shows the Code View and the Open Email App button, and re-enables the Resend Code button.
     */
    fun showCodeContainerEmail() {
        signInContainer.visibility = View.GONE
        itsYouContainer.visibility = View.GONE
        codeContainer.visibility = View.VISIBLE

        openEmailAppButton.visibility = View.VISIBLE

        // Email codes have no resend wait. Cancelling means onFinish never runs, so the enable and
        // reset it would do are done here by hand.
        cancelResendCountdown()
        resendCodeText.isEnabled = true
        resendCodeText.text = getString(R.string.welcome_back_resend_code)
    }

    /**
     * Shows the Code View. Hides the Open Email App button and starts the resend code countdown.
     */
    fun showCodeContainerPhone() {
        signInContainer.visibility = View.GONE
        itsYouContainer.visibility = View.GONE
        codeContainer.visibility = View.VISIBLE

        openEmailAppButton.visibility = View.GONE

        // Disables the resend text for TIMER_LENGTH. startResendCountdown cancels any earlier
        // timer first, so calling this again restarts the full minute.
        startResendCountdown()
    }

    /**
     * Shows the "Code Button Error Layout" with the Code Expired error.
     */
    fun showCodeExpiredError() {
        hideErrors()

        val title = getString(R.string.welcome_back_code_expired_error_title)
        val text = getString(R.string.welcome_back_code_expired_error_text)
        codeErrorAlert.setTitleAndMessage(title, text)

        val linkText = getString(R.string.welcome_back_code_expired_error_button)
        // The link reports to the same onCodeErrorButtonClicked callback as the invalid-code link,
        // so the host cannot tell the two apart from the callback alone.
        codeErrorAlert.setTextLink1(linkText, View.OnClickListener {
            listener?.onCodeErrorButtonClicked()
        })

        codeErrorAlert.visibility = View.VISIBLE
    }

    /**
     * Shows the "Code Button Error Layout" with the Invalid Code error.
     */
    fun showCodeInvalidError() {
        hideErrors()

        val title = getString(R.string.welcome_back_code_invalid_error_title)
        val text = getString(R.string.welcome_back_code_invalid_error_text)

        codeErrorAlert.setTitleAndMessage(title, text)

        val linkText = getString(R.string.welcome_back_code_invalid_error_button)
        codeErrorAlert.setTextLink1(linkText, View.OnClickListener {
            listener?.onCodeErrorButtonClicked()
        })
        codeErrorAlert.visibility = View.VISIBLE
    }

    /**
     * Shows the Its You View with email specific localized text. Hides the code view and the SMS details.
     */
    fun showItsYouContainerEmail() {
        signInContainer.visibility = View.GONE
        itsYouContainer.visibility = View.VISIBLE

        // Writes into codeDetailsText with emailOrPhone bolded; the phone variant writes there
        // with another string.
        setWelcomeBackText(R.string.welcome_back_easier_sign_in)
        codeContainer.visibility = View.GONE
        welcomeSmsDetailsText.visibility = View.GONE

        welcomeBackTitle.text = getString(R.string.welcome_back_its_you)
    }

    /**
     * Shows the "Password Button Error Layout" with the reset password and get code links.
     */
    fun showPasswordError() {
        hideErrors()

        // The one variable is reused for both link labels; each listener is bound when its link is
        // set.
        var buttonText = getString(R.string.welcome_back_password_error_reset_button)
        passwordErrorAlert.setTextLink1(buttonText, View.OnClickListener {
            listener?.onPasswordErrorResetClicked()
        })

        buttonText = getString(R.string.welcome_back_password_error_code_button)
        passwordErrorAlert.setTextLink2(buttonText, View.OnClickListener {
            listener?.onPasswordErrorGetCodeClicked()
        })

        passwordErrorAlert.visibility = View.VISIBLE
    }

    /**
     * Starts the [CountDownTimer] to update the Resend Code button.
     */
    fun startResendCountdown() {
        // Cancels first so that an old timer can no longer overwrite the text once this new one
        // starts.
        cancelResendCountdown()
        // Stays disabled until onFinish, or until showCodeContainerEmail enables it by hand.
        resendCodeText.isEnabled = false

        resendCountdownTimer = object : CountDownTimer(TIMER_LENGTH, TIMER_INTERVAL) {
            override fun onFinish() {
                resendCodeText.isEnabled = true
                resendCodeText.text = getString(R.string.welcome_back_resend_code)
            }

            override fun onTick(millisUntilFinished: Long) {
                // Integer division truncates: for example, 59,400 ms left gives 59, and anything
                // under 1,000 ms gives 0.
                val secondsLeft = (millisUntilFinished / TIMER_INTERVAL).toInt()

                // The countdown string resource must take one integer argument, which receives
                // secondsLeft.
                val formattedText = String.format(
                    Locale.getDefault(),
                    getString(R.string.welcome_back_resend_code_countdown),
                    secondsLeft)
                resendCodeText.text = formattedText
            }
        }.apply { start() }
    }

    private fun cancelResendCountdown() {
        resendCountdownTimer?.cancel()
        // Nulled so a later cancel is a no-op and the field shows that no timer runs.
        resendCountdownTimer = null
    }

    private fun setWelcomeBackText(@StringRes stringId: Int) {
        val localizedValue = String.format(Locale.getDefault(), getString(stringId), emailOrPhone)
        val formattedText = SpannableString(localizedValue)

        val start = localizedValue.indexOf(emailOrPhone)

        // INCLUSIVE_EXCLUSIVE means text inserted at the span start becomes bold, while text added
        // right after its end does not.
        formattedText.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + emailOrPhone.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        codeDetailsText.text = formattedText
    }

    private fun setupViews() {
        // The title shows the raw identifier, while the details texts embed it in localized
        // sentences.
        titleText.text = emailOrPhone

        // Sign in
        signInButton.isEnabled = false
        // Both action buttons start disabled; the text watchers below enable them from the input
        // length.
        verifyButton.isEnabled = false

        // Code Sent
        val localizedText = String.format(
            Locale.getDefault(),
            getString(R.string.welcome_back_enter_code),
            emailOrPhone)
        val formattedText = SpannableString(localizedText)

        // Same bolding as setWelcomeBackText, but for the code-entry details text, which is set
        // once here rather than per section.
        val start = localizedText.indexOf(emailOrPhone)

        formattedText.setSpan(
            StyleSpan(Typeface.BOLD),
            start,
            start + emailOrPhone.length,
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

        verifyCodeDetailsText.text = formattedText

        // On Click Listeners
        subtitleText.setOnClickListener { listener?.onChangeEmailOrPhoneClicked() }
        // password is read at click time, so the listener gets whatever the field holds when the
        // button is pressed.
        signInButton.setOnClickListener { listener?.onSignInClicked(password) }
        getCodeButton.setOnClickListener { listener?.onGetCodeClicked() }
        resetPasswordText.setOnClickListener { listener?.onResetPasswordClicked() }

        // VeldaroTextField exposes its own addTextChangeListener, unlike the platform
        // addTextChangedListener used on the code field.
        passwordTextField.addTextChangeListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Any non-empty text enables sign-in; clearing the field disables it again.
                signInButton.isEnabled = !s.isNullOrEmpty()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        requestCodeButton.setOnClickListener { listener?.onRequestCodeClicked() }

        codeEntryEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                // Enabled only at exactly 6 characters: 5 leaves it disabled, and so would 7 if
                // the field allowed it. clearCode therefore disables it.
                verifyButton.isEnabled = s != null && s.length == 6
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) { }
        })

        // code is read at click time, which passes the text the watcher just validated.
        verifyButton.setOnClickListener { listener?.onVerifyCodeClicked(code) }
        openEmailAppButton.setOnClickListener { listener?.onOpenEmailAppClicked() }
        resendCodeText.setOnClickListener { listener?.onResendCodeClicked() }

        // A ColorStateList chooses its color from the view's state, such as the enabled flag that
        // the countdown toggles.
        resendCodeText.setTextColor(
            ContextCompat.getColorStateList(
                parentActivity,
                R.color.resend_code_text_color))

        // Posted to the main looper, so the header animation starts about 500 ms after setupViews
        // rather than during view creation.
        Handler(Looper.getMainLooper()).postDelayed({
            playHeaderAnimation(this) }, 500)

        // EMAIL starts on the password section and PHONE on the code-offer section. The when
        // covers both constants.
        when (inputType) {
            InputType.EMAIL -> {
                showSignInContainer()
            }
            InputType.PHONE  -> {
                showItsYouContainerPhone()
            }
        }
    }

    /**
     * Shows the Its You View with phone specific localized text. Hides the code view and shows the SMS details.
     */
    private fun showItsYouContainerPhone() {
        signInContainer.visibility = View.GONE
        itsYouContainer.visibility = View.VISIBLE

        // Phone-specific wording, with the SMS details shown where the email variant hides them.
        setWelcomeBackText(R.string.welcome_back_easier_sign_in_sms)
        codeContainer.visibility = View.GONE
        welcomeSmsDetailsText.visibility = View.VISIBLE

        welcomeBackTitle.text = getString(R.string.welcome_back_sms_send_me_a_code)
    }

    /**
     * Hides the other two sections so only the password sign-in shows.
     */
    private fun showSignInContainer() {
        signInContainer.visibility = View.VISIBLE
        itsYouContainer.visibility = View.GONE
        codeContainer.visibility = View.GONE
    }

    fun clearCode() {
        // Empty text fires the code watcher, which disables verifyButton.
        codeEntryEditText.setText("")
    }

    fun clearError() {
        this.passwordTextField.setError(null)
    }

    /**
     * Listener interface for the [WelcomeBackFragment]
     */
    interface WelcomeBackFragmentListener {
        /**
         * Called when the "get code" button is clicked.
         */
        fun onGetCodeClicked()

        /**
         * Called when the "open email app" button is clicked on the code confirmation page.
         */
        fun onOpenEmailAppClicked()

        /**
         * Called when the "resend code" button is clicked on the code confirmation page.
         */
        fun onResendCodeClicked()

        /**
         * Called when the "reset password" button is clicked on the login page.
         */
        fun onResetPasswordClicked()

        /**
         * Called when the "request code" button is clicked on the its-you page.
         */
        fun onRequestCodeClicked()

        /**
         * Called when the "sign in" button is clicked on the login page.
         */
        fun onSignInClicked(password: String)

        /**
         * Called when the "verify" button is clicked on the code confirmation page.
         */
        fun onVerifyCodeClicked(code: String)

        /**
         * Called when the "Change Email/Phone" button is clicked.
         */
        fun onChangeEmailOrPhoneClicked()

        /**
         * These three come from the alert links set in showPasswordError, showCodeExpiredError and
         * showCodeInvalidError; the last is shared by both code errors.
         */
        fun onPasswordErrorResetClicked()
        fun onPasswordErrorGetCodeClicked()
        fun onCodeErrorButtonClicked()
    }

}
