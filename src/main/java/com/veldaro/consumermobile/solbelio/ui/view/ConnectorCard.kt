/*
 * Shows a single connector as a card: the charger name, the connector image and name, and two tags
 * for cost and power. inflateChildView inflates the content layout and caches the five views in
 * lateinit fields. The setters then only write text into those views, so none of them may run
 * before inflation.
 */
package com.veldaro.consumermobile.solbelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroTag
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import java.util.Locale

class ConnectorCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : VeldaroCard(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * All five are assigned only in inflateChildView; reading one earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var chargerName: VeldaroTextView
    private lateinit var connectorImage: VeldaroImageView
    private lateinit var connectorName: VeldaroTextView
    private lateinit var connectorCost: VeldaroTag
    private lateinit var connectorPower: VeldaroTag

    init {
        initialize(context, attrs)
    }

    /**
     * Receives the constructor's attributes but reads none of them.
     */
    private fun initialize(context: Context, attrs: AttributeSet?) {
        // No attributes to be initialized in this instance
    }

    /**
     * Inflating with a null root means the inflater applies no layout_ attributes from the
     * layout's root element.
     */
    override fun inflateChildView(): View? {
        val childView = LayoutInflater.from(context)
            .inflate(R.layout.component_connector_card_contents, null)

        chargerName = childView.findViewById(R.id.charger_connector_content_name)
        connectorImage = childView.findViewById(R.id.charger_connector_image)
        connectorName = childView.findViewById(R.id.charger_connector_name)
        connectorCost = childView.findViewById(R.id.charger_connector_cost)
        connectorPower = childView.findViewById(R.id.charger_connector_power)

        return childView
    }

    fun setChargerName(name: String) {
        chargerName.setText(name)
    }

    /**
     * Formats the cost through NumberFormatUtil.formatCurrency, then puts it into the cost string
     * resource using the default locale.
     */
    fun setConnectorCost(cost: Double) {
        connectorCost.setText(
            String.format(
                Locale.getDefault(),
                ContextCompat.getString(context, R.string.connector_cost_string_format),
                NumberFormatUtil.formatCurrency(cost)
            )
        )
    }

    fun setConnectorName(connectorDisplayName: String) {
        connectorName.setText(connectorDisplayName)
    }

    /**
     * Power is inserted as plain Int.toString(), so unlike the cost it gets no NumberFormatUtil
     * formatting; for example, 1500 appears as 1500.
     */
    fun setConnectorPower(power: Int) {
        connectorPower.setText(
            String.format(
                Locale.getDefault(),
                ContextCompat.getString(context, R.string.connector_power_string_format),
                power.toString()
            )
        )
    }
}
