/*
 * Builds the car wash support screen: four collapsible sections, each a tappable header with an
 * arrow and a dropdown, plus call buttons in sections 1 and 3 and a contact button in section 4.
 * Tapping a header flips its dropdown between gone and visible and rotates the arrow between 0 and
 * 180 degrees. The contact button opens the contact-us form when the feature flag helper reports
 * it enabled, and otherwise shows a call dialog for the support number. That button is the only
 * view kept in a field, so onFeatureFlagUpdate can reattach its listener. The companion offers the
 * same click actions as static entries for callers that hold a fragment.
 */
package com.veldaro.consumermobile.carwash.ui.support

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.ui.BaseCarWashFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.AnimationHelper
import com.veldaro.consumermobile.common.util.PhoneUtil
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity

import java.util.Locale

class CarWashSupportFragment : BaseCarWashFragment() {
    /**
     * Null until buildContentView looks it up in the section 4 dropdown; while it is null,
     * configureContactSupportBtn sets nothing.
     */
    private var contactSupportBtn: VeldaroButton? = null

    private fun callSupport() {
        // The number is read once and used both as the dial target and inside the formatted
        // message, so the two always match.
        val phoneNumber = getString(R.string.carwash_support_phone_number)
        PhoneUtil.showCallDialog(
            parentActivity,
            phoneNumber,
            getString(R.string.carwash_customer_service_title),
            String.format(
                Locale.getDefault(), getString(R.string.carwash_customer_service_message), phoneNumber
            )
        )
    }

    private fun configureContactSupportBtn() {
        contactSupportBtn?.setOnClickListener {
            // The flag is read on each tap, not when the listener is set, so a flag change applies
            // to the next tap.
            if (FeatureConfigHelper.isContactUsFormEnabled(parentActivity)) {
                startActivity(ContactUsActivity.newIntent(parentActivity, null, null))
            } else {
                callSupport()
            }
        }
    }

    private fun hideFirstNeedHelpSection() {
        // carwashHelp1 and bottomView belong to the base fragment; this hides that help row and
        // the first footer divider line.
        carwashHelp1.visibility = View.GONE
        bottomView.findViewById<View>(R.id.carwash_footer_divider_line1).visibility = View.GONE
    }

    private fun setupOnClickListeners(dropdown: LinearLayoutCompat, textView: View, imageView: ImageView) {
        // Toggles the dropdown and rotates its arrow accordingly
        textView.setOnClickListener {
            // An open dropdown collapses and its arrow turns back from 180 to 0; the early return
            // keeps the expand branch from running.
            if (dropdown.visibility == View.VISIBLE) {
                dropdown.visibility = View.GONE
                AnimationHelper.rotate(imageView, 180, 0)
                return@setOnClickListener
            }
            dropdown.visibility = View.VISIBLE
            AnimationHelper.rotate(imageView, 0, 180)
        }
    }

    override fun buildContentView(inflater: LayoutInflater): View? {
        // Inflated without a parent, so attributes for the layout root's size are not resolved
        // against a container.
        val fragmentView: View = inflater.inflate(R.layout.fragment_carwash_support, null, false)
        val section1Dropdown: LinearLayoutCompat = fragmentView.findViewById(R.id.carwash_support_section_1_dropdown)
        val section2Dropdown: LinearLayoutCompat = fragmentView.findViewById(R.id.carwash_support_section_2_dropdown)
        val section3Dropdown: LinearLayoutCompat = fragmentView.findViewById(R.id.carwash_support_section_3_dropdown)
        val section4Dropdown: LinearLayoutCompat = fragmentView.findViewById(R.id.carwash_support_section_4_dropdown)
        // Every dropdown starts gone, so the first tap on each header takes the expand branch and
        // turns the arrow from 0 to 180.
        section1Dropdown.visibility = View.GONE
        section2Dropdown.visibility = View.GONE
        section3Dropdown.visibility = View.GONE
        section4Dropdown.visibility = View.GONE
        val section1: View = fragmentView.findViewById(R.id.carwash_support_section_1)
        val section2: View = fragmentView.findViewById(R.id.carwash_support_section_2)
        val section3: View = fragmentView.findViewById(R.id.carwash_support_section_3)
        val section4: View = fragmentView.findViewById(R.id.carwash_support_section_4)
        val arrow1: ImageView = fragmentView.findViewById(R.id.carwash_support_arrow_1)
        val arrow2: ImageView = fragmentView.findViewById(R.id.carwash_support_arrow_2)
        val arrow3: ImageView = fragmentView.findViewById(R.id.carwash_support_arrow_3)
        val arrow4: ImageView = fragmentView.findViewById(R.id.carwash_support_arrow_4)
        val section1CallBtn: VeldaroButton = section1Dropdown.findViewById(R.id.carwash_support_section_1_call_button)
        val section3CallBtn: VeldaroButton = section3Dropdown.findViewById(R.id.carwash_support_section_3_call_button)
        // Assigned before configureContactSupportBtn runs, because that method attaches a listener
        // only to a non-null button.
        contactSupportBtn = section4Dropdown.findViewById(R.id.carwash_support_section_4_contact_button)
        configureContactSupportBtn()
        setupOnClickListeners(section1Dropdown, section1, arrow1)
        setupOnClickListeners(section2Dropdown, section2, arrow2)
        setupOnClickListeners(section3Dropdown, section3, arrow3)
        setupOnClickListeners(section4Dropdown, section4, arrow4)
        val heroImage: AppCompatImageView = fragmentView.findViewById(R.id.carwash_support_hero_image)
        // The hero image and the white rip are both scaled to the screen width reported for the
        // parent activity.
        UiUtil.scaleImageViewToWidth(
            heroImage, VeldaroDisplay.getScreenWidth(parentActivity)
        )
        val whiteRip: AppCompatImageView = fragmentView.findViewById(R.id.carwash_white_rip)
        UiUtil.scaleImageViewToWidth(
            whiteRip, VeldaroDisplay.getScreenWidth(parentActivity)
        )
        // Both call buttons always dial, whatever the contact-us flag says.
        section1CallBtn.setOnClickListener { callSupport() }
        section3CallBtn.setOnClickListener { callSupport() }
        hideFirstNeedHelpSection()
        return fragmentView
    }

    override fun buildTopView(inflater: LayoutInflater): View? = null

    override fun getAnalyticsName(): String = "CarWashSupportFragment"

    override fun onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate()
        // Sets the listener again on the stored button; the flag itself is still checked at tap
        // time.
        configureContactSupportBtn()
    }

    companion object {
        /** Click entries for the listener class in carwash.support. */
        @JvmStatic
        fun onContactSupportClicked(fragment: CarWashSupportFragment, view: View) {
            // Makes the same choice as the contact button listener. It can reach the private
            // callSupport because the companion is nested in the class.
            if (FeatureConfigHelper.isContactUsFormEnabled(fragment.parentActivity)) {
                fragment.startActivity(ContactUsActivity.newIntent(fragment.parentActivity, null, null))
            } else {
                fragment.callSupport()
            }
        }

        @JvmStatic
        fun onSection1CallClicked(fragment: CarWashSupportFragment, view: View) = fragment.callSupport()

        @JvmStatic
        fun onSection3CallClicked(fragment: CarWashSupportFragment, view: View) = fragment.callSupport()

        /**
         * Click entry for the shared click dispatcher: toggles a dropdown and turns its arrow, as
         * the section headers do.
         */
        @JvmStatic
        fun toggleDropdown(dropdown: LinearLayoutCompat, imageView: ImageView, view: View) {
            // Makes the same flip as the header listeners, written as if/else instead of an early
            // return.
            if (dropdown.visibility == View.VISIBLE) {
                dropdown.visibility = View.GONE
                AnimationHelper.rotate(imageView, 180, 0)
            } else {
                dropdown.visibility = View.VISIBLE
                AnimationHelper.rotate(imageView, 0, 180)
            }
        }

        /**
         * Takes no arguments, so the fragment is created with no arguments bundle.
         */
        fun newInstance() = CarWashSupportFragment()
    }
}
