/*
 * Shows the login entry screen, where the user types an email or phone number, and forwards the
 * user's choices to the host activity through HaveWeMetFragmentListener. The listener is picked up
 * in onAttach and dropped in onDetach. onCreateView inflates the layout, binds the views into
 * lateinit fields, then wires buttons, validation and the terms/privacy sentence. Each text edit
 * clears the field error and rechecks the input with TextValidator, so Sign & Register stays
 * disabled until the input is a valid email or phone. The Lottie header animation starts 500 ms
 * after setup.
 */
package com.veldaro.consumermobile.login.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.airbnb.lottie.LottieAnimationView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.tutorial.ColorClickableTextSpan
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField
import com.veldaro.consumermobile.common.util.TextValidator

/**
 * Have We Met Fragment - login/registration entry screen
 *
 * SCREEN PURPOSE:
 * - Collects email or phone number
 * - Sign & Register primary action, Join Rewards secondary action
 * - Links to the Terms and Conditions and the Privacy Policy
 */
class HaveWeMetFragment : BaseFragment() {

    companion object {
        fun newInstance() = HaveWeMetFragment()

        /**
         * Reads the lateinit headerImage, so calling it before onCreateView has bound the view
         * throws UninitializedPropertyAccessException.
         */
        @JvmStatic
        fun playHeaderAnimation(fragment: HaveWeMetFragment) {
            fragment.headerImage.playAnimation()
        }
    }

    override fun getAnalyticsName() = "HaveWeMet"

    /**
     * Stays null when the host activity does not implement the interface; every call goes through
     * ?., so clicks then do nothing.
     */
    private var listener: HaveWeMetFragmentListener? = null

    private lateinit var headerImage: LottieAnimationView
    private lateinit var instructionText: AppCompatTextView
    private lateinit var emailPhoneTextField: VeldaroTextField
    private lateinit var signRegisterButton: VeldaroButtonNew
    private lateinit var termsPrivacyText: AppCompatTextView
    private lateinit var joinRewardsButton: VeldaroButtonNew

    interface HaveWeMetFragmentListener {
        fun onSignRegisterClicked(emailOrPhone: String)
        fun onJoinRewardsClicked()
        fun onTermsClicked()
        fun onPrivacyClicked()
        fun onBiometricsClicked()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The safe cast gives null instead of throwing ClassCastException when the activity is not
        // a listener.
        listener = context as? HaveWeMetFragmentListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so no click reaches an activity the fragment is no longer attached to.
        listener = null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_have_we_met, container, false)

        headerImage = view.findViewById(R.id.have_we_met_header_image)
        instructionText = view.findViewById(R.id.have_we_met_instruction_text)
        emailPhoneTextField = view.findViewById(R.id.have_we_met_text_field)
        signRegisterButton = view.findViewById(R.id.have_we_met_sign_register_button)
        termsPrivacyText = view.findViewById(R.id.have_we_met_terms_privacy_text)
        joinRewardsButton = view.findViewById(R.id.have_we_met_join_rewards_button)

        // Both setup calls touch the lateinit views, so they must run after the findViewById block
        // above.
        setupViews()
        setupTermsAndPrivacy()

        return view
    }

    private fun setupViews() {
        // Initially disable Sign & Register button - enabled when text entered
        signRegisterButton.isEnabled = false
        signRegisterButton.setOnClickListener {
            // Reads the field at click time, so the host gets exactly what is typed now.
            listener?.onSignRegisterClicked(getEmailOrMobileNumber())
        }

        joinRewardsButton.setOnClickListener {
            listener?.onJoinRewardsClicked()
        }

        setupInputValidation()

        // Play header animation
        Handler(Looper.getMainLooper()).postDelayed({
            playHeaderAnimation(this)
        }, 500)
    }

    /**
     * Enable/disable Sign & Register button based on input validity
     */
    private fun updateButtonState() {
        val input = getEmailOrMobileNumber()
        // The isNotEmpty check short-circuits, so an empty field disables the button without
        // calling the validator.
        signRegisterButton.isEnabled = input.isNotEmpty() && TextValidator.isValidEmailOrPhone(input)
    }

    private fun setupTermsAndPrivacy() {
        // The full sentence must contain both link strings verbatim for the spans below to apply.
        val fullText = getString(R.string.have_we_met_terms_privacy)
        val termsText = getString(R.string.have_we_met_terms_link)
        val privacyText = getString(R.string.have_we_met_privacy_link)

        val spannableString = SpannableString(fullText)

        // Make "Terms and Conditions" clickable
        val termsStart = fullText.indexOf(termsText)
        // indexOf returns -1 when the link text is not found, for example when a translation words
        // it differently; the sentence is then shown without that link. Only the first occurrence
        // is linked.
        if (termsStart >= 0) {
            // Example: in "Read our Terms and Conditions", termsStart is 9 and a 20-character link
            // gives termsEnd 29, which is exclusive.
            val termsEnd = termsStart + termsText.length
            val termsSpan = ColorClickableTextSpan(
                { onTermsLinkClick() },
                ContextCompat.getColor(parentActivity, R.color.primary_black)
            )
            // The underline and the clickable span cover the same range; EXCLUSIVE_EXCLUSIVE keeps
            // text inserted at either edge outside them.
            spannableString.setSpan(UnderlineSpan(), termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(termsSpan, termsStart, termsEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // Make "Privacy Policy" clickable
        val privacyStart = fullText.indexOf(privacyText)
        if (privacyStart >= 0) {
            val privacyEnd = privacyStart + privacyText.length
            val privacySpan = ColorClickableTextSpan(
                { onPrivacyLinkClick() },
                ContextCompat.getColor(parentActivity, R.color.primary_black)
            )
            spannableString.setSpan(UnderlineSpan(), privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannableString.setSpan(privacySpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }

        // LinkMovementMethod routes taps on the text view to the clickable spans; without it the
        // links would not respond.
        termsPrivacyText.movementMethod = LinkMovementMethod.getInstance()
        termsPrivacyText.text = spannableString
    }

    private fun setupInputValidation() {
        emailPhoneTextField.setValidationListener(object : VeldaroTextField.TextFieldValidationListener {
            // Picks the message by the shape of the input. The phone check runs first, so input
            // that looks like both gets the phone message. Empty input returns null, meaning no
            // error.
            override fun getErrorTextForInput(rawInput: String?): String? {
                if (rawInput.isNullOrEmpty()) {
                    return null
                }

                val looksLikePhone = TextValidator.looksLikePhoneNumber(rawInput)

                return when {
                    looksLikePhone -> getString(R.string.have_we_met_invalid_phone_error)
                    TextValidator.looksLikeEmail(rawInput) -> getString(R.string.have_we_met_invalid_email_error)
                    else -> getString(R.string.have_we_met_invalid_generic_error)
                }
            }

            override fun validate(rawInput: String?): Boolean {
                if (rawInput.isNullOrEmpty()) {
                    // A blank field counts as valid so no error shows; updateButtonState still
                    // keeps the button disabled.
                    return true
                }
                return TextValidator.isValidEmailOrPhone(rawInput)
            }
        })

        emailPhoneTextField.addTextChangeListener(object : android.text.TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: android.text.Editable?) {
                // Any error from an earlier attempt is removed on the next keystroke, before the
                // button state is recomputed.
                clearError()
                updateButtonState()
            }
        })
    }

    private fun onTermsLinkClick(): Int {
        openTermsAndConditions()
        return 1
    }

    private fun onPrivacyLinkClick(): Int {
        openPrivacyPolicy()
        return 1
    }

    private fun openTermsAndConditions() {
        // An implicit ACTION_VIEW intent lets whichever app handles web addresses open the page.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.veldaro.com/mobile/terms-and-conditions"))
        startActivity(intent)
    }

    private fun openPrivacyPolicy() {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.veldaro.com/mobile/privacy-policy-notice"))
        startActivity(intent)
    }

    /**
     * Get the email or mobile number input
     * @return The email or mobile number as entered
     */
    fun getEmailOrMobileNumber(): String {
        // This is the single read point, used both by the button click and by the check run on
        // each text change.
        return emailPhoneTextField.getText()
    }

    /**
     * Set an error message on the input field
     * @param message The error message to display
     */
    fun setError(message: String?) {
        // Passing null clears the error, which is exactly what clearError does.
        emailPhoneTextField.setError(message)
    }

    /**
     * Clear any error on the input field
     */
    fun clearError() {
        emailPhoneTextField.setError(null)
    }
}
