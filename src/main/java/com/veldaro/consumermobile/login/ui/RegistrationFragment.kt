/*
 * Shows the first step of a registration wizard. onCreateView inflates the layout, binds the
 * views, wires the listeners and then makes the step 1 container the only visible step. Both
 * buttons pass themselves to baseFragmentListener from BaseFragment, so the receiver tells them
 * apart by the view. The physical-card section opens and closes on header taps, with
 * isPhysicalCardExpanded tracking its state. The stepper's labels come from the static
 * onStepChange, and the getters expose the raw field text.
 */
package com.veldaro.consumermobile.login.ui

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.airbnb.lottie.LottieAnimationView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.ui.view.VeldaroWizardStepper

class RegistrationFragment : BaseFragment() {

    companion object {
        fun newInstance() = RegistrationFragment()

        @JvmStatic
        fun playHeaderAnimation(fragment: RegistrationFragment) {
            // Uses the lateinit headerImage, so it is only valid after onCreateView.
            fragment.headerImage.playAnimation()
        }

        @JvmStatic
        fun onStepChange(fragment: RegistrationFragment, stepTextView: VeldaroTextView, position: Int) {
            // Only position 1 gets a label here; other positions are left as the stepper sets
            // them.
            when (position) {
                1 -> stepTextView.text = fragment.getString(R.string.registration_ready_to_join)
            }
        }
    }

    override fun getAnalyticsName() = "Registration"

    private lateinit var wizardStepper: VeldaroWizardStepper

    private lateinit var step1Container: LinearLayoutCompat

    private lateinit var headerImage: LottieAnimationView

    private lateinit var emailField: VeldaroTextField
    private lateinit var phoneField: VeldaroTextField
    private lateinit var physicalCardHeader: LinearLayoutCompat
    private lateinit var physicalCardArrow: AppCompatImageView
    private lateinit var physicalCardContent: LinearLayoutCompat
    private lateinit var cardNumberField: VeldaroTextField
    private lateinit var emailACodeButton: VeldaroButtonNew
    private lateinit var haveAccountButton: VeldaroButtonNew

    private lateinit var step2Container: LinearLayoutCompat
    private lateinit var step3Container: LinearLayoutCompat
    private lateinit var step4Container: LinearLayoutCompat

    /**
     * Must match physicalCardContent's visibility; the toggle flips it and then picks its branch
     * from the new value.
     */
    private var isPhysicalCardExpanded = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_registration, container, false)

        headerImage = view.findViewById(R.id.registration_header_image)
        wizardStepper = view.findViewById(R.id.registration_stepper)
        step1Container = view.findViewById(R.id.registration_step_1_container)
        emailField = view.findViewById(R.id.registration_email_field)
        phoneField = view.findViewById(R.id.registration_phone_field)
        physicalCardHeader = view.findViewById(R.id.registration_physical_card_header)
        physicalCardArrow = view.findViewById(R.id.registration_physical_card_arrow)
        physicalCardContent = view.findViewById(R.id.registration_physical_card_content)
        cardNumberField = view.findViewById(R.id.registration_card_number_field)
        emailACodeButton = view.findViewById(R.id.registration_email_a_code_button)
        haveAccountButton = view.findViewById(R.id.registration_have_account_button)
        step2Container = view.findViewById(R.id.registration_step_2_container)
        step3Container = view.findViewById(R.id.registration_step_3_container)
        step4Container = view.findViewById(R.id.registration_step_4_container)

        setupViews()

        return view
    }

    private fun setupViews() {
        emailACodeButton.setOnClickListener{
            // The button instance is the only thing passed, so the receiver has to compare views
            // to decide the action.
            baseFragmentListener.onButtonClicked(emailACodeButton)
        }

        haveAccountButton.setOnClickListener{
            baseFragmentListener.onButtonClicked(haveAccountButton)
        }

        // Reset on every view build, because the fragment, and so this field, can outlive its
        // view.
        isPhysicalCardExpanded = false
        physicalCardHeader.setOnClickListener {
            togglePhysicalCardSection()
        }

        // The stepper calls back with a label view and a position for each step it binds.
        wizardStepper.bindData { stepTextView: VeldaroTextView, position: Int ->
            onStepChange(this, stepTextView, position)
        }

        // Play header animation
        Handler(Looper.getMainLooper()).postDelayed({
            playHeaderAnimation(this)
        }, 500)

        // Called last, so the wizard always opens on step 1 after the listeners are in place.
        showStep1()
    }

    private fun showStep1() {
        step1Container.visibility = View.VISIBLE

        step2Container.visibility = View.GONE
        step3Container.visibility = View.GONE
        step4Container.visibility = View.GONE
    }

    private fun togglePhysicalCardSection() {
        // Example: from collapsed (false) a tap sets true, shows the content and turns the arrow
        // to 180°; the next tap hides the content and turns it back to 0°.
        isPhysicalCardExpanded = !isPhysicalCardExpanded

        if (isPhysicalCardExpanded) {
            physicalCardContent.visibility = View.VISIBLE
            // rotation() animates to an absolute angle, so repeated taps alternate between 0 and
            // 180 degrees instead of adding up.
            physicalCardArrow.animate()
                .rotation(180f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()
        } else {
            physicalCardContent.visibility = View.GONE
            physicalCardArrow.animate()
                .rotation(0f)
                .setInterpolator(AccelerateDecelerateInterpolator())
                .setDuration(200)
                .start()
        }
    }

    /**
     * Returns the text as currently entered, with no validation here.
     */
    fun getEmail(): String = emailField.getText()
    fun getPhone(): String = phoneField.getText()
    fun getCardNumber(): String = cardNumberField.getText()

}
