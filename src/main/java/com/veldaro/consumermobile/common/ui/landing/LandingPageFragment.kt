/*
 * Shows a landing screen built from one parcelable LandingPageInfo. newInstance stores the info in
 * the fragment arguments, and getArgumentsFromBundle reads it back into landingInfo. onCreateView
 * then inflates the layout, binds the views, scales the decorative rip images and colors the
 * header from the info's background color. It fills the content through updateFragment. Presses on
 * the action button go to the base fragment listener.
 */
package com.veldaro.consumermobile.common.ui.landing

import android.content.Context
import android.content.res.ColorStateList
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.interfaces.BaseLandingListener
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

class LandingPageFragment: BaseFragment() {
	override fun getAnalyticsName(): String? = LandingPageFragment::class.simpleName
	/**
	 * Stays null if the arguments lack the info. In that case onCreateView returns the layout with
	 * no colors or texts applied.
	 */
	private var landingInfo: LandingPageInfo? = null
	/**
	 * These lateinit views are assigned only in onCreateView. Calling updateFragment before then
	 * throws UninitializedPropertyAccessException.
	 */
	private lateinit var headerContainer: ConstraintLayout
	private lateinit var headerTitle: VeldaroTextView
	private lateinit var headerIcon: VeldaroImageView
	private lateinit var headerDescription: VeldaroTextView
	private lateinit var landingHeroImage: VeldaroImageView
	private lateinit var footerMessage: VeldaroTextView
	private lateinit var actionButton: VeldaroButtonNew
	/**
	 * Stays null when the host context does not implement BaseLandingListener.
	 */
	private var baseLandingListener: BaseLandingListener? = null

	companion object {
		const val TAG = "com.veldaro.consumermobile.common.ui.landing.LandingPageFragment"

		@JvmStatic
		fun onActionButtonClicked(fragment: LandingPageFragment, view: View) {
			fragment.onActionButtonClicked(view)
		}
		/**
		 * The key is prefixed with TAG so it cannot clash with other extras in the same Bundle.
		 */
		const val EXTRA_LANDING_INFO = "$TAG.EXTRA_LANDING_INFO"

		/**
		 * putParcelable requires LandingPageInfo to be Parcelable.
		 */
		fun newInstance(landingInfo: LandingPageInfo) = LandingPageFragment().apply {
			arguments = Bundle().apply {
				putParcelable(EXTRA_LANDING_INFO, landingInfo)
			}
		}
	}

	override fun getArgumentsFromBundle(args: Bundle?) {
		super.getArgumentsFromBundle(args)
		// API 33 and later use the typed overload, and older versions use the deprecated untyped
		// one. Both give null when args or the key is missing.
		landingInfo = if (Build.VERSION.SDK_INT >= 33) {
			args?.getParcelable(EXTRA_LANDING_INFO, LandingPageInfo::class.java)
		} else {
			@Suppress("DEPRECATION")
			args?.getParcelable(EXTRA_LANDING_INFO)
		}
	}

	override fun onAttach(context:Context) {
		super.onAttach(context)
		baseLandingListener = context as? BaseLandingListener
	}

	override fun onCreateView(inflater:LayoutInflater, container:ViewGroup?,
	                 savedInstanceState:Bundle?):View? {
		// attachToRoot is false because the fragment manager attaches the returned view itself.
		val layout = inflater.inflate(R.layout.fragment_base_landing_v2, container, false)
		headerContainer = layout.findViewById(R.id.base_landing_header_container)
		headerTitle = layout.findViewById(R.id.base_landing_header_headline)
		headerIcon = layout.findViewById(R.id.base_landing_header_icon)
		headerDescription = layout.findViewById(R.id.base_landing_header_description)
		landingHeroImage = layout.findViewById(R.id.base_landing_hero_image)
		footerMessage = layout.findViewById(R.id.base_landing_footer_message)
		actionButton = layout.findViewById(R.id.base_landing_action_button)
		val topRip = layout.findViewById<AppCompatImageView>(R.id.base_landing_header_top_rip)
		val bottomRip = layout.findViewById<AppCompatImageView>(R.id.base_landing_header_bottom_rip)

		// Both rips are stretched to the full screen width so the header edge spans the display.
		UiUtil.scaleImageViewToWidth(topRip, VeldaroDisplay.getScreenWidth(parentActivity))
		UiUtil.scaleImageViewToWidth(bottomRip, VeldaroDisplay.getScreenWidth(parentActivity))
		actionButton.setOnClickListener(::onActionButtonClicked)
		landingInfo?.let{
			// Text contrast follows the background. A background needing light text gets white
			// text, and any other gets primary_black.
			if (DesignSystemUtil.requiresLightText(parentActivity, it.getBackgroundColor())) {
				headerDescription.setTextColor(ContextCompat.getColor(parentActivity, R.color.white))
			} else {
				headerDescription.setTextColor(
					ContextCompat.getColor(
						parentActivity,
						R.color.primary_black
					)
				)
			}
		}

		landingInfo?.apply {
			// getBackgroundColor returns a color resource id, which is resolved here. Only the top
			// rip is tinted to blend with the header.
			headerContainer.setBackgroundColor(ContextCompat.getColor(parentActivity, getBackgroundColor()))
			ImageViewCompat.setImageTintList(topRip,
					ColorStateList.valueOf(ContextCompat.getColor(parentActivity, getBackgroundColor())))
			updateFragment(this)
		}
		return layout
	}

	private fun onActionButtonClicked(view: View) {
		// The clicked view argument is ignored. The listener always receives actionButton.
		baseFragmentListener.onButtonClicked(actionButton)
	}

	/**
	 * Null headline or description clears that text. Null hero image, message or button text
	 * leaves the previous content. For example, a second call without a hero image keeps the first
	 * image.
	 */
	fun updateFragment(landingInfo: LandingPageInfo) {
		with (landingInfo) {
			// The headline and other text getters return string resource ids, resolved by
			// getString.
			headerTitle.text = getHeadline()?.let{ getString(it) }
			headerDescription.text = getDescription()?.let { getString(it) }
			// getIcon must return a valid drawable resource id, because it is used without a null
			// check.
			headerIcon.setImageDrawable(ContextCompat.getDrawable(parentActivity, getIcon()))
			getHeroImage()?.let {
				landingHeroImage.setImageDrawable(ContextCompat.getDrawable(parentActivity, it))
				UiUtil.scaleImageViewToWidth(landingHeroImage, VeldaroDisplay.getScreenWidth(parentActivity))
			}
			getMessage()?.let{ footerMessage.text = getString(it)}
			getActionButtonText()?.let{ actionButton.text = getString(it) }
		}
	}
}
