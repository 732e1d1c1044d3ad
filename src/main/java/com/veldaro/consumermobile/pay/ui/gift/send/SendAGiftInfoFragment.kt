/*
 * Drives a three-step gift form inside one fragment. Step 1 picks an amount. Step 2 picks email or
 * text delivery, the recipient details and a send date. Step 3 takes the sender name and message,
 * and there the continue button becomes a preview button. The Gift read from the arguments is
 * shared, mutable state: the radio handlers and the date watcher write into it as the user works,
 * and nextStep copies every field into it when continue is pressed on step 3, then passes it to
 * the host's listener. currentStep decides which container shows and which completion check sets
 * the continue button. onCreateView binds every view and runs the setup helpers before setStep(1),
 * because all of them read the lateinit views.
 */
package com.veldaro.consumermobile.pay.ui.gift.send

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.ScrollView

import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.BundleCompat

import com.soltefen.mobile.Glassbox
import com.google.android.material.radiobutton.MaterialRadioButton
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert
import com.veldaro.consumermobile.common.ui.view.VeldaroAmountSelector
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroRadioGroup
import com.veldaro.consumermobile.common.ui.view.VeldaroSectionBar
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.ui.view.VeldaroWizardStepper
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.TextValidator
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.model.User
import com.veldaro.consumermobile.pay.data.Gift
import com.veldaro.consumermobile.pay.util.SendAGiftGifHelper

import java.util.Calendar

class SendAGiftInfoFragment : BaseFragment() {

    /**
     * Click and check handlers are static functions that take the fragment explicitly; the
     * instance wires them up with lambdas in setUpRadioGroup, setUpWizardStepper and onCreateView.
     */
    companion object {
        /**
         * Argument key under which newInstance stores the gift and getArgumentsFromBundle reads it
         * back.
         */
        private const val EXTRA_GIFT =
            "com.veldaro.consumermobile.pay.gift.SendAGiftInfoFragment.EXTRA_GIFT"

        /**
         * The delivery method radio group: email or text.
         */
        @JvmStatic
        fun onRadioGroupChecked(fragment: SendAGiftInfoFragment, group: RadioGroup, checkedId: Int) {
            with(fragment) {
                // The handler branches on the button's label, not its id: a label equal to the
                // email option string selects email, and any other label is treated as text
                // delivery.
                val radioButton: MaterialRadioButton = group.findViewById(checkedId)
                if (radioButton.text == getString(R.string.send_a_gift_send_option_email)) {
                    emailContainer.visibility = View.VISIBLE
                    textContainer.visibility = View.GONE
                    gift?.deliveryMethod = Gift.DeliveryMethod.EMAIL
                    // A name already typed for the other method is carried over, so switching from
                    // text to email keeps it; with nothing to copy, the empty field gets focus
                    // without showing a validation error.
                    if (textNameField.getText().isNotEmpty()) {
                        emailNameField.setText(textNameField.getText())
                        emailNameField.requestFocus()
                    } else {
                        emailNameField.requestFocusAndIgnoreValidation()
                    }
                } else {
                    emailContainer.visibility = View.GONE
                    textContainer.visibility = View.VISIBLE
                    gift?.deliveryMethod = Gift.DeliveryMethod.TEXT
                    // Mirror of the email branch: the email-side name is copied into the text name
                    // field.
                    if (emailNameField.getText().isNotEmpty()) {
                        textNameField.setText(emailNameField.getText())
                        textNameField.requestFocus()
                    } else {
                        textNameField.requestFocusAndIgnoreValidation()
                    }
                }
            }
        }

        /**
         * The send time radio group: now or later.
         */
        @JvmStatic
        fun onSecondRadioGroupChecked(fragment: SendAGiftInfoFragment, group: RadioGroup, checkedId: Int) {
            with(fragment) {
                val radioButton: MaterialRadioButton = group.findViewById(checkedId)
                // Choosing now fills the hidden date field with today's date in MMM dd, yyyy form,
                // so gift.sendDate still holds a date string, and marks the gift as sent today.
                if (radioButton.text == getString(R.string.send_a_gift_when_to_send_option_now)) {
                    dateTextField.visibility = View.GONE
                    dateTextField.setText(DateUtils.getStringFromDate(Calendar.getInstance().getTime(), "MMM dd, yyyy"))
                    gift?.sendDate = dateTextField.getText()
                    gift?.sendDateIsToday = true
                    // The button is re-checked here because isStep2Complete skips the date check
                    // only while sendDateIsToday is true.
                    continueButton.isEnabled = isStep2Complete
                } else {
                    // Choosing later shows the date field and takes whatever it currently holds,
                    // which may still be today's date from an earlier now choice, until the user
                    // edits it and the text watcher updates sendDate.
                    dateTextField.visibility = View.VISIBLE
                    gift?.sendDate = dateTextField.getText()
                    gift?.sendDateIsToday = false
                    continueButton.isEnabled = isStep2Complete
                }
            }
        }

        /**
         * A step picked on the wizard stepper.
         */
        @JvmStatic
        fun onWizardStepChange(fragment: SendAGiftInfoFragment, currentStepText: VeldaroTextView, step: Int) {
            with(fragment) {
                // setStep assigns currentStep before it updates the stepper, so a report of the
                // step already shown does not run setStep a second time.
                if (currentStep != step) {
                    setStep(step)
                }
                // Only steps 1 to 3 have titles; any other value leaves the title text unchanged.
                when (step) {
                    1 -> currentStepText.text = getString(R.string.send_a_gift_step_1_title)
                    2 -> currentStepText.text = getString(R.string.send_a_gift_step_2_title)
                    3 -> currentStepText.text = getString(R.string.send_a_gift_step_3_title)
                }
            }
        }

        /**
         * The get-contact button hands itself to the host, which opens the contact picker.
         */
        @JvmStatic
        fun onViewClick(fragment: SendAGiftInfoFragment, view: View) {
            with(fragment) {
                baseFragmentListener.onButtonClicked(view)
            }
        }

        /**
         * The continue button moves to the next step.
         */
        @JvmStatic
        fun onSecondViewClick(fragment: SendAGiftInfoFragment, view: View) {
            with(fragment) {
                nextStep()
                // On step 3 the view scrolls to the step container; this also happens on each
                // later press, because nextStep leaves currentStep at 3.
                if (currentStep == 3) {
                    // scrollToDescendant needs API level 29 (Q); older devices scroll to the
                    // container's x and y position instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        scrollView.scrollToDescendant(stepContainer)
                    } else {
                        scrollView.smoothScrollTo(
                            stepContainer.x.toInt(),
                            stepContainer.y.toInt()
                        )
                    }
                }
            }
        }

        /**
         * A null gift is stored as it is; setup then falls back to email delivery, and step 2 can
         * never be completed because isStep2Complete returns false without a gift.
         */
        fun newInstance(context: Context?, gift: Gift?): SendAGiftInfoFragment {
            val fragment = SendAGiftInfoFragment()

            val bundle = Bundle()
            bundle.putParcelable(EXTRA_GIFT, gift)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Number of the last data-entry step; nextStep treats currentStep == finalStep + 1, that is 3,
     * as the final screen where pressing continue submits.
     */
    private val finalStep = 2
    /**
     * Stays 0 until onCreateView calls setStep(1); while it is 0 the step-guarded validation
     * notifiers leave the continue button alone.
     */
    private var currentStep = 0
    /**
     * Shared with the companion handlers, which write the delivery method and send date into it
     * directly.
     */
    private var gift: Gift? = null
    /**
     * Set in onAttach only when the host context implements the interface; otherwise nextStep
     * skips the callback.
     */
    private var listener: SendAGiftInfoFragmentListener? = null

    private lateinit var scrollView: ScrollView
    private lateinit var amountSelector: VeldaroAmountSelector
    private lateinit var wizardStepper: VeldaroWizardStepper
    private lateinit var gifPlaceHolder: WrapContentDraweeView
    private lateinit var gifImageView: AppCompatImageView
    private lateinit var giftInfoContainer: ConstraintLayout
    private lateinit var continueButton: VeldaroButtonNew
    private lateinit var stepContainer: ConstraintLayout
    private lateinit var step1Container: ConstraintLayout
    private lateinit var step2Container: ConstraintLayout
    private lateinit var step3Container: ConstraintLayout
    private lateinit var step2RadioGroup: VeldaroRadioGroup
    private lateinit var giftTotalContainer: ConstraintLayout
    private lateinit var giftTotalAmount: VeldaroTextView
    private lateinit var sendButtonAlert: VeldaroAlert
    private lateinit var messageTextArea: VeldaroTextField
    private lateinit var emailContainer: ConstraintLayout
    private lateinit var textContainer: ConstraintLayout
    private lateinit var textNameField: VeldaroTextField
    private lateinit var emailTextField: VeldaroTextField
    private lateinit var emailNameField: VeldaroTextField
    private lateinit var sendTimeRadioGroup: VeldaroRadioGroup
    private lateinit var dateTextField: VeldaroTextField
    private lateinit var fromTextField: VeldaroTextField
    private lateinit var dateTextView: VeldaroTextView
    private lateinit var nameTextView: VeldaroTextView
    private lateinit var emailTextView: VeldaroTextView
    private lateinit var emailLabel: VeldaroTextView
    private lateinit var dateLabel: VeldaroTextView
    private lateinit var giftTotalRip: View
    private lateinit var sectionBar: VeldaroSectionBar
    private lateinit var getContactButton: VeldaroButtonNew

    /**
     * On step 3 the form is copied into the gift and handed to the listener, and the continue
     * button is forwarded to baseFragmentListener even when the gift is null; on steps 1 and 2 it
     * only advances one step.
     */
    private fun nextStep() {
        if (currentStep == finalStep + 1) {
            gift?.let {
                // No selected amount is stored as 0, which setUpAmountSelector reads as nothing to
                // restore.
                it.selectedAmount = amountSelector.getSelectedAmount() ?: 0
                // toName is first taken from the email name field and, for text delivery,
                // overwritten with the text name field below; toEmail is written only for email
                // delivery, so an earlier email stays in the gift when text is chosen.
                it.toName = emailNameField.getText()
                it.toMessage = messageTextArea.getText()
                it.fromName = fromTextField.getText()
                if (gift?.deliveryMethod == Gift.DeliveryMethod.TEXT) {
                    it.toName = textNameField.getText()
                } else {
                    it.toEmail = emailTextField.getText()
                }
                // For send now this is today's date, written into the field by the radio handler.
                it.sendDate = dateTextField.getText()

                listener?.giftInfoUpdated(it)
            }
            baseFragmentListener.onButtonClicked(continueButton)
        } else {
            currentStep++
            setStep(currentStep)
        }
    }

    private fun setStep(step: Int) {
        currentStep = step
        // The stepper indexes from 0, so step 1 is index 0 and step 3 is index 2.
        wizardStepper.setStep(currentStep - 1)

        // Each step shows only its own container and sets the continue button from that step's
        // completion check; the gift total, its rip and the alert appear from step 2 onward.
        if (currentStep == 1) {
            step1Container.visibility = View.VISIBLE
            step2Container.visibility = View.GONE
            step3Container.visibility = View.GONE
            giftTotalContainer.visibility = View.GONE
            giftTotalRip.visibility = View.GONE
            continueButton.isEnabled = isStep1Complete
            sendButtonAlert.visibility = View.GONE
            continueButton.setText(getString(R.string.gift_stepper_continue_button))
        } else if (currentStep == 2) {
            step1Container.visibility = View.GONE
            step2Container.visibility = View.VISIBLE
            step3Container.visibility = View.GONE
            giftTotalContainer.visibility = View.VISIBLE
            giftTotalRip.visibility = View.VISIBLE
            continueButton.isEnabled = isStep2Complete
            sendButtonAlert.visibility = View.VISIBLE
            continueButton.setText(getString(R.string.gift_stepper_continue_button))
        } else if (currentStep == 3) {
            step1Container.visibility = View.GONE
            step2Container.visibility = View.GONE
            step3Container.visibility = View.VISIBLE
            continueButton.isEnabled = isStep3Complete
            giftTotalContainer.visibility = View.VISIBLE
            giftTotalRip.visibility = View.VISIBLE
            sendButtonAlert.visibility = View.VISIBLE
            // Summary values are refreshed on entry to step 3: the date is copied here, while name
            // and email are mirrored by the validation notifiers in setUpEditTexts.
            dateTextView.text = dateTextField.getText()

            // Text delivery hides the email and delivery-date rows of the summary; the name row is
            // not touched.
            if (gift?.deliveryMethod == Gift.DeliveryMethod.TEXT) {
                emailTextView.visibility = View.GONE
                dateTextView.visibility = View.GONE
                emailLabel.visibility = View.GONE
                dateLabel.visibility = View.GONE
            } else {
                emailTextView.visibility = View.VISIBLE
                dateTextView.visibility = View.VISIBLE
                emailLabel.visibility = View.VISIBLE
                dateLabel.visibility = View.VISIBLE
            }
            // On step 3 the continue button is relabelled as the preview button.
            continueButton.setText(getString(R.string.send_a_gift_preview_gift_button_text))
        }
    }

    private fun setUpAmountSelector() {
        gift?.let {
            amountSelector.setAmounts(it.giftValues)
        }
        amountSelector.bindListener(object : VeldaroAmountSelector.VeldaroAmountSelectorListener {
            // Any selection, including null, re-checks step 1 and writes the amount into the gift
            // total shown on steps 2 and 3; null shows an empty total.
            override fun onAmountSelected(amount: String?) {
                continueButton.isEnabled = isStep1Complete
                giftTotalAmount.text = amount ?: ""
            }
        })
        gift?.let {
            // A saved amount of 0 or less means nothing was chosen, so no selection is restored.
            if (it.selectedAmount > 0) {
                amountSelector.selectAmount(it.selectedAmount)
            }
        }
    }

    private fun setUpEditTexts() {
        // The date picker ends 30 days after today; for example, on the 5th of a 30-day month the
        // last date offered is the 5th of the next month.
        val endDate = Calendar.getInstance()
        endDate.add(Calendar.DATE, 30)
        dateTextField.setCalendarEndDate(endDate)
        dateTextField.addTextChangeListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Every edit of the date writes it into the gift and re-checks step 2, whatever step
            // is shown.
            override fun afterTextChanged(s: Editable?) {
                gift?.sendDate = s.toString()
                continueButton.isEnabled = isStep2Complete
            }
        })
        emailNameField.bindValidationNotifier(object : VeldaroTextField.ValidationNotifier {
            override fun validationOccurred(isValid: Boolean) {
                // Name and email notifiers touch the button only on step 2, so validation fired
                // while another step is shown cannot replace the state set by that step's own
                // check.
                if (currentStep == 2) {
                    continueButton.isEnabled = isStep2Complete
                }
                // Valid values are mirrored into the step 3 summary; an invalid entry leaves the
                // last valid value shown.
                if (isValid) {
                    nameTextView.text = emailNameField.getText()
                }
            }
        })
        textNameField.bindValidationNotifier(object : VeldaroTextField.ValidationNotifier {
            override fun validationOccurred(isValid: Boolean) {
                if (currentStep == 2) {
                    continueButton.isEnabled = isStep2Complete
                }
                if (isValid) {
                    nameTextView.text = textNameField.getText()
                }
            }
        })
        emailTextField.bindValidationNotifier(object : VeldaroTextField.ValidationNotifier {
            override fun validationOccurred(isValid: Boolean) {
                if (currentStep == 2) {
                    continueButton.isEnabled = isStep2Complete
                }
                if (isValid) {
                    emailTextView.text = emailTextField.getText()
                }
            }
        })
        fromTextField.bindValidationNotifier(object : VeldaroTextField.ValidationNotifier {
            override fun validationOccurred(isValid: Boolean) {
                // Sender and message belong to step 3, so their notifiers refresh the button only
                // there.
                if (currentStep == 3) {
                    continueButton.isEnabled = isStep3Complete
                }
            }
        })
        messageTextArea.setValidationListener(object : VeldaroTextField.TextFieldValidationListener {
            override fun validate(input: String?): Boolean {
                // Reads the field's own text rather than the input argument; empty text, or text
                // that TextValidator rejects as a general comment, fails.
                return messageTextArea.getText().isNotEmpty() &&
                        TextValidator.isValidGeneralCommentInput(messageTextArea.getText())
            }

            override fun getErrorTextForInput(input: String?): String? {
                // Null or empty input gets the no-value message; any other failure is reported
                // with the valid-characters message.
                return if (input == null || input.isEmpty()) {
                    getString(R.string.edit_text_no_value_error)
                } else {
                    getString(R.string.contact_us_valid_text_characters_validation_message)
                }
            }

        })

        messageTextArea.bindValidationNotifier(object : VeldaroTextField.ValidationNotifier {
            override fun validationOccurred(isValid: Boolean) {
                if (currentStep == 3) {
                    continueButton.isEnabled = isStep3Complete
                }
            }
        })

        // The saved message and sender name are filled in first.
        gift?.let {
            it.toMessage?.let { toMessage -> messageTextArea.setText(toMessage) }
            it.fromName?.let { fromName -> fromTextField.setText(fromName) }
            // A saved send date means the gift was already filled in, so the user defaults are skipped
            it.sendDate?.let { sendDate ->
                dateTextField.setText(sendDate)
                return
            }
        }
        // Reached only when the gift has no send date: the sender is replaced with the stored
        // user's first and last name joined by one space, and the message with the default thanks
        // text, overriding the values set above; a null user leaves the sender field as it was.
        val customer: User? = PreferenceObjectWriter.getUser(parentActivity)
        customer?.let {
            fromTextField.setText(String.format("%s %s", it.firstName, it.lastName))
        }
        messageTextArea.setText(getString(R.string.send_a_gift_submit_thanks_message))
    }

    /**
     * Step 1 needs only some amount selected.
     */
    val isStep1Complete: Boolean
        get() = amountSelector.getSelectedAmount() != null

    /**
     * Returns false without a gift. Text delivery needs only a valid text name; email delivery
     * needs a valid name and address, plus a date that passes validation unless the gift is marked
     * as sent today.
     */
    val isStep2Complete: Boolean
        get() {
            val gift = gift ?: return false
            if (gift.deliveryMethod == Gift.DeliveryMethod.TEXT) {
                return textNameField.isValid(false)
            } else {
                if (emailNameField.isValid(false) && emailTextField.isValid(false)) {
                    // The condition reduces to: not sent today and the date field fails
                    // isValid(true).
                    if (!gift.sendDateIsToday &&
                        (gift.sendDateIsToday || !dateTextField.isValid(true))
                    ) {
                        return false
                    }
                    return true
                }
            }
            return false
        }

    /**
     * Both the sender name and the message must pass.
     */
    val isStep3Complete: Boolean
        get() = fromTextField.isValid(false) && messageTextArea.isValid(false)

    /**
     * Options are added email then text and now then later, and the listeners are attached before
     * the saved choices are selected below.
     */
    private fun setUpRadioGroup() {
        step2RadioGroup.addRadioItem(getString(R.string.send_a_gift_send_option_email))
        step2RadioGroup.addRadioItem(getString(R.string.send_a_gift_send_option_text))
        step2RadioGroup.setOnCheckChangeListener { group, checkedId -> onRadioGroupChecked(this, group, checkedId) }
        sendTimeRadioGroup.addRadioItem(getString(R.string.send_a_gift_when_to_send_option_now))
        sendTimeRadioGroup.addRadioItem(getString(R.string.send_a_gift_when_to_send_option_later))
        sendTimeRadioGroup.setOnCheckChangeListener { group, checkedId -> onSecondRadioGroupChecked(this, group, checkedId) }
        // Restores the saved delivery choice: email restores address, name and send time, text
        // restores a non-empty name, and a gift with neither method falls back to email, as does a
        // missing gift.
        gift?.let {
            if (it.deliveryMethod == Gift.DeliveryMethod.EMAIL) {
                step2RadioGroup.selectRadioButton(getString(R.string.send_a_gift_send_option_email))
                it.toEmail?.let { toEmail -> emailTextField.setText(toEmail) }
                it.toName?.let { toName -> emailNameField.setText(toName) }

                // The send time is restored only in the email branch; the text branch leaves the
                // send time group unselected.
                if (it.sendDateIsToday) {
                    sendTimeRadioGroup.selectRadioButton(getString(R.string.send_a_gift_when_to_send_option_now))
                } else {
                    sendTimeRadioGroup.selectRadioButton(getString(R.string.send_a_gift_when_to_send_option_later))
                }
                return
            } else if (it.deliveryMethod == Gift.DeliveryMethod.TEXT) {
                step2RadioGroup.selectRadioButton(getString(R.string.send_a_gift_send_option_text))
                it.toName?.let { toName ->
                    if (toName.isNotEmpty()) {
                        textNameField.setText(toName)
                    }
                    return
                }
            } else {
                println("hint Selecting email")
                step2RadioGroup.selectRadioButton(getString(R.string.send_a_gift_send_option_email))
                return
            }
        }
        println("hint Selecting email")
        step2RadioGroup.selectRadioButton(getString(R.string.send_a_gift_send_option_email))
    }

    private fun setUpWizardStepper() {

        // The stepper's callback is routed to onWizardStepChange with the title view and the step
        // it reports.
        wizardStepper.bindData { currentStepText: VeldaroTextView, step: Int -> onWizardStepChange(this, currentStepText, step) }
    }

    /**
     * Moves back one step and returns true, or returns false with nothing changed on step 1 or
     * before setStep has run.
     */
    fun previousStep(): Boolean {
        val setStepBack = currentStep > 1
        if (setStepBack) {
            setStep(currentStep - 1)
        }
        return setStepBack
    }

    /**
     * Fills only the email-delivery fields; a null name or email leaves that field as it is.
     */
    fun updateContactFields(name: String?, email: String?) {
        email?.let { emailTextField.setText(it) }
        name?.let { emailNameField.setText(it) }
    }

    override fun getAnalyticsName(): String {
        return "SendAGiftInfoFragment"
    }

    override fun getArgumentsFromBundle(arguments: Bundle) {
        super.getArgumentsFromBundle(arguments)
        // Leaves gift null when the key is missing; BundleCompat performs the typed getParcelable
        // lookup across API levels.
        gift = BundleCompat.getParcelable(arguments, EXTRA_GIFT, Gift::class.java)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SendAGiftInfoFragmentListener) {
            listener = context
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every lateinit view is bound below before any setup helper reads it.
        val view: View = LayoutInflater.from(context).inflate(R.layout.gift_info_fragment, container, false)

        scrollView = view.findViewById(R.id.gift_info_scroll_view)
        sectionBar = view.findViewById(R.id.gift_info_section_bars)
        amountSelector = view.findViewById(R.id.gift_info_amount_selector)
        wizardStepper = view.findViewById(R.id.gift_info_stepper)
        gifPlaceHolder = view.findViewById(R.id.gift_info_gif_placeholder)
        gifImageView = view.findViewById(R.id.gift_info_gif)
        giftInfoContainer = view.findViewById(R.id.gift_info_container)
        continueButton = view.findViewById(R.id.gift_info_send_button)
        stepContainer = view.findViewById(R.id.gift_info_step_container)
        step1Container = view.findViewById(R.id.gift_info_step_1_container)
        step2Container = view.findViewById(R.id.gift_info_step_2_container)
        step3Container = view.findViewById(R.id.gift_info_step_3_container)
        step2RadioGroup = view.findViewById(R.id.gift_info_send_type_group)
        giftTotalContainer = view.findViewById(R.id.gift_info_gift_total_container)
        giftTotalAmount = view.findViewById(R.id.gift_info_gift_total_amount)
        giftTotalRip = view.findViewById(R.id.gift_info_total_rip)
        sendButtonAlert = view.findViewById(R.id.gift_into_send_alert)
        messageTextArea = view.findViewById(R.id.gift_info_optional_message)
        emailContainer = view.findViewById(R.id.gift_info_email_container)
        textContainer = view.findViewById(R.id.gift_info_text_container)
        textNameField = view.findViewById(R.id.gift_info_text_name)
        getContactButton = view.findViewById(R.id.gift_into_get_contact_info_button)
        emailTextField = view.findViewById(R.id.gift_info_email_address)
        emailNameField = view.findViewById(R.id.gift_info_email_name)
        sendTimeRadioGroup = view.findViewById(R.id.gift_info_select_time_group)
        dateTextField = view.findViewById(R.id.gift_info_delivery_date)
        fromTextField = view.findViewById(R.id.gift_into_from_field)
        emailLabel = view.findViewById(R.id.gift_email_label)
        dateLabel = view.findViewById(R.id.gift_delivered_label)
        nameTextView = view.findViewById(R.id.gift_for_value)
        dateTextView = view.findViewById(R.id.gift_delivered_value)
        emailTextView = view.findViewById(R.id.gift_email_value)

        // Views showing recipient and sender details are marked sensitive with Glassbox.
        Glassbox.setViewAsSensitive(nameTextView)
        Glassbox.setViewAsSensitive(emailTextView)
        Glassbox.setViewAsSensitive(emailTextField)
        Glassbox.setViewAsSensitive(emailNameField)
        Glassbox.setViewAsSensitive(textNameField)
        Glassbox.setViewAsSensitive(fromTextField)

        // The gift's background choice is mapped to a drawable; when that yields null, the white
        // sticker background is used.
        var background = DesignSystemUtil.getDrawableForEnum(parentActivity,
            gift?.backgroundImage)

        if (background == null) {
            background = ContextCompat.getDrawable(parentActivity, R.drawable.background_sticker_white)
        }

        giftInfoContainer.background = background

        // The two-frame animation is loaded only when the gift has animation images, offset by the
        // top spacing dimension.
        gift?.let {
            it.animationImages?.let { animationImages ->
                val topMargin =
                    resources.getDimensionPixelSize(R.dimen.send_gift_gif_top_spacing)
                SendAGiftGifHelper.loadTwoFrameGif(
                    parentActivity,
                    animationImages,
                    gifPlaceHolder,
                    gifImageView,
                    topMargin,
                    stepContainer
                )
            }
        }

        // setStep(1) runs after all setup, so the continue button ends up reflecting step 1's
        // check even if a setup handler already set it from isStep2Complete.
        setUpAmountSelector()
        setUpWizardStepper()
        setUpEditTexts()
        setUpRadioGroup()
        getContactButton.setOnClickListener { onViewClick(this, it) }

        continueButton.setOnClickListener { onSecondViewClick(this, it) }

        setStep(1)

        return view
    }

    /**
     * Implemented by the host activity to receive the gift once continue is pressed on step 3;
     * nextStep calls it before forwarding the button to baseFragmentListener.
     */
    interface SendAGiftInfoFragmentListener {
        fun giftInfoUpdated(gift: Gift)
    }
}
