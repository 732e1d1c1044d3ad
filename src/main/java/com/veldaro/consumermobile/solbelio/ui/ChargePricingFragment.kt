/*
 * Supplies only an analytics name and a factory method; it inflates no layout of its own.
 */
package com.veldaro.consumermobile.solbelio.ui

import com.veldaro.consumermobile.common.ui.fragment.BaseFragment

class ChargePricingFragment: BaseFragment(){

    override fun getAnalyticsName(): String? {
        return "ChargePricingFragment"
    }

    companion object{
        fun newInstance() = ChargePricingFragment()
    }
}
