/*
 * Shows one connector card in the charge-details layout. setDemoData fills it with fixed literal
 * values rather than data from the session or from arguments.
 */
package com.veldaro.consumermobile.solbelio.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.solbelio.ui.view.ConnectorCard

class ChargeDetailsFragment: BaseFragment(){
    private lateinit var connectorCard: ConnectorCard

    override fun getAnalyticsName(): String? {
        return "ChargeDetailsFragment"
    }

    companion object{
        fun newInstance() = ChargeDetailsFragment()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view returned by the base class is discarded; only the layout inflated below is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        val view = inflater.inflate(R.layout.fragment_charge_details, container, false)

        connectorCard = view.findViewById(R.id.charge_details_connector)
        setDemoData()
        return view
    }

    /**
     * This must run after onCreateView assigns connectorCard. The name is passed as text, the cost
     * as a Double and the power as an Int.
     */
    private fun setDemoData() {
        connectorCard.setChargerName("12")
        connectorCard.setConnectorName("12A-Left (CCS)")
        connectorCard.setConnectorCost(0.62)
        connectorCard.setConnectorPower(400)
    }

}
