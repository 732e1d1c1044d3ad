/*
 * Shows a full-screen prompt with a hero image and two actions, allow location or skip. Creating
 * the view looks up the three views and forwards each button's click to baseFragmentListener with
 * the clicked view itself, so the owner tells the two apart by reference. It also scales the image
 * to the screen width.
 */
package com.veldaro.consumermobile.home.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

/**
 * A [BaseFragment] that asks the user to allow location access or skip it.
 */
class LocationPermissionFragment : BaseFragment() {
    private var heroImage: AppCompatImageView? = null
    private var allowLocation: VeldaroButtonNew? = null
    private var skipLocation: TextView? = null

    override fun getAnalyticsName(): String {
        return "LocationPermissionFragment"
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v: View = inflater.inflate(R.layout.fragment_location_prompt, container, false)
        heroImage = v.findViewById<AppCompatImageView>(R.id.location_prompt_hero)
        allowLocation = v.findViewById<VeldaroButtonNew>(R.id.location_dialog_pos_btn)
        skipLocation = v.findViewById<TextView>(R.id.location_dialog_neg_text_btn)

        // If the layout lacks a button, the button stays null and no click handler is set, rather
        // than the code failing.
        if (allowLocation != null) allowLocation!!.setOnClickListener {
            baseFragmentListener.onButtonClicked(allowLocation)
        }
        if (skipLocation != null) skipLocation!!.setOnClickListener {
            baseFragmentListener.onButtonClicked(skipLocation)
        }
        // The image is scaled only if the layout contains it.
        heroImage?.let { UiUtil.scaleImageViewToWidth(it, VeldaroDisplay.getScreenWidth(parentActivity)) }
        return v
    }

    companion object {
        /**
         * A helper function to create a new [LocationPermissionFragment] for you.
         *
         * @return a new [LocationPermissionFragment]
         */
        @JvmStatic
        fun newInstance(): LocationPermissionFragment {
            // Takes no arguments, and each call returns a new fragment.
            return LocationPermissionFragment()
        }
    }
}
