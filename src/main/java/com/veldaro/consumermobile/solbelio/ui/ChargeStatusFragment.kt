/*
 * Shows the charge status screen. onCreateView inflates the layout, looks up three text views and
 * a bottom background image, and writes fixed strings into the text views. A caller can later
 * resize the background with updateBottomBackgroundSize, which works only after onCreateView has
 * assigned the lateinit field.
 */
package com.veldaro.consumermobile.solbelio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView

class ChargeStatusFragment: BaseFragment(){
    private lateinit var chargeStatusCost: VeldaroTextView
    private lateinit var chargeStatusCharge: VeldaroTextView
    private lateinit var chargeStatusPower: VeldaroTextView
    private lateinit var bottomBackground: AppCompatImageView

    override fun getAnalyticsName(): String? {
        return "ChargeStatusFragment"
    }


    companion object{

        fun newInstance() = ChargeStatusFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The base class's returned view is ignored; the fragment returns its own inflated layout.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_charge_status, container, false)

        chargeStatusCost = view.findViewById(R.id.charge_status_cost)
        chargeStatusCharge = view.findViewById(R.id.charge_status_charge)
        chargeStatusPower = view.findViewById(R.id.charge_status_power)
        bottomBackground = view.findViewById(R.id.charge_status_bottom_bg)

        // These literal strings are shown as they are; no session data or formatting feeds them.
        chargeStatusCost.text = "$8.00"
        chargeStatusCharge.text = "8 kWH"
        chargeStatusPower.text = "400 KW"
        return view
    }

    /**
     * The height is in pixels and is written into the image's existing LayoutParams object rather
     * than a new one.
     */
    fun updateBottomBackgroundSize(height: Int) {
        bottomBackground.layoutParams.height = height
    }
}
