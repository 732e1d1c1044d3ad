/*
 * Renders a charger as a card with a title, a name and a vertical list of connector rows, one
 * ActionCardListItem for each ConnectorInfo. inflateChildView inflates the content layout and
 * caches the title, name and list views in lateinit fields, so the public setters work only after
 * it has run. setConnectorList rebuilds the list on every call. For each connector it runs three
 * helpers in turn: setPlacementImage picks the picture, setConnectorStatus sets the tag text and
 * colour, and setConnectorEnabledState decides whether the row looks enabled. That last step
 * depends on both the connector and the charger-wide active-session flag.
 */
package com.veldaro.consumermobile.solbelio.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroTag
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.NumberFormatUtil
import com.veldaro.consumermobile.solbelio.data.ConnectorInfo
import com.veldaro.consumermobile.solbelio.data.ConnectorPlacementEnum
import com.veldaro.consumermobile.solbelio.data.ConnectorStatusEnum
import com.veldaro.consumermobile.solbelio.data.ConnectorType
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem
import java.util.Locale

class ChargerCard @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0
) : VeldaroCard(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned only in inflateChildView; reading either field before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var connectorCardTitle: VeldaroTextView
    private lateinit var connectorName: VeldaroTextView

    /**
     * Container that setConnectorList clears and refills with connector rows and spacers.
     */
    private lateinit var connectorList: LinearLayoutCompat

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
     * Decides whether a row looks selectable. While the charger has an active session, only the
     * connector running it is enabled; otherwise every AVAILABLE connector is enabled. Example:
     * hasActiveSession true with activeSession null gives disabled, since null == true is false.
     * hasActiveSession false with status IN_USE also gives disabled.
     */
    private fun setConnectorEnabledState(
        connectorCard: ActionCardListItem,
        connectorInfo: ConnectorInfo,
        hasActiveSession: Boolean
    ) {
        if (hasActiveSession) {
            if (connectorInfo.activeSession == true) {
                connectorCard.showEnabledState()
            } else {
                connectorCard.showDisabledState()
            }
        } else {
            if (connectorInfo.connectorStatus == ConnectorStatusEnum.AVAILABLE) {
                connectorCard.showEnabledState()
            } else {
                connectorCard.showDisabledState()
            }
        }
    }

    /**
     * Sets the tag text from the enum's own displayText and picks a colour theme: AVAILABLE green,
     * UNAVAILABLE orange, IN_USE white, CHARGING purple.
     */
    private fun setConnectorStatus(
        connectorCard: ActionCardListItem,
        connectorStatus: ConnectorStatusEnum
    ) {
        when (connectorStatus) {
            ConnectorStatusEnum.AVAILABLE -> {
                connectorCard.setTagText(ConnectorStatusEnum.AVAILABLE.displayText)
                connectorCard.setTagColorTheme(VeldaroTag.COLOR_THEME_GREEN)
            }
            ConnectorStatusEnum.UNAVAILABLE -> {
                connectorCard.setTagText(ConnectorStatusEnum.UNAVAILABLE.displayText)
                connectorCard.setTagColorTheme(VeldaroTag.COLOR_THEME_ORANGE)
            }
            ConnectorStatusEnum.IN_USE -> {
                connectorCard.setTagText(ConnectorStatusEnum.IN_USE.displayText)
                connectorCard.setTagColorTheme(VeldaroTag.COLOR_THEME_WHITE)
            }
            ConnectorStatusEnum.CHARGING -> {
                connectorCard.setTagText(ConnectorStatusEnum.CHARGING.displayText)
                connectorCard.setTagColorTheme(VeldaroTag.COLOR_THEME_PURPLE)
            }
            else -> {
                connectorCard.setTagText(null)
            }
        }
    }

    /**
     * Picks the row picture. A charging connector gets the animated GIF whatever its placement or
     * type. Otherwise LEFT and RIGHT pick a side-specific CCS or NACS drawable, while TOP and
     * BOTTOM use the default icon without looking at the type.
     */
    private fun setPlacementImage(
        connectorCard: ActionCardListItem,
        placement: ConnectorPlacementEnum,
        type: ConnectorType,
        isCharging: Boolean
    ) {
        if (isCharging) {
            connectorCard.setGifResource(context, R.drawable.car_charging_animation)
        } else {
            when (placement) {
                ConnectorPlacementEnum.LEFT -> {
                    when (type) {
                        ConnectorType.CCS -> connectorCard.setImageResource(R.drawable.connector_ccs_left)
                        ConnectorType.NACS -> connectorCard.setImageResource(R.drawable.connector_nacs_left)
                    }
                }
                ConnectorPlacementEnum.RIGHT -> {
                    when (type) {
                        ConnectorType.CCS -> connectorCard.setImageResource(R.drawable.connector_ccs_right)
                        ConnectorType.NACS -> connectorCard.setImageResource(R.drawable.connector_nacs_right)
                    }
                }
                ConnectorPlacementEnum.TOP,
                ConnectorPlacementEnum.BOTTOM -> {
                    connectorCard.setImageResource(R.drawable.veldaro_default_icon)
                }
            }
        }
    }

    /**
     * Inflates the content with no parent, then looks up and caches the three child views that the
     * setters write to, and returns the inflated root.
     */
    override fun inflateChildView(): View? {
        val childView = View.inflate(context, R.layout.component_charger_card_content, null)

        connectorCardTitle = childView.findViewById(R.id.charger_content_title)
        connectorName = childView.findViewById(R.id.charger_content_name)

        connectorList = childView.findViewById(R.id.charger_content_connector_list)

        return childView
    }

    fun setChargerCardTitle(title: String) {
        connectorCardTitle.setText(title)
    }

    fun setChargerName(name: String) {
        connectorName.setText(name)
    }

    /**
     * Rebuilds the connector rows for one charger. Views are removed first, so a second call
     * replaces the rows instead of appending to them. Each connector adds a row followed by a
     * spacer, so three connectors give six children with a spacer last, and an empty list leaves
     * the container empty. hasActiveSession is passed unchanged to every row's enabled-state
     * check.
     */
    fun setConnectorList(chargerId: Int, list: List<ConnectorInfo>, hasActiveSession: Boolean) {
        this.connectorList.removeAllViews()

        for (connectorInfo in list){
            val spacerView = View(context)
            // Height is resolved in whole pixels from the dimension resource and is read again for
            // every connector.
            val spacerHeight = resources.getDimensionPixelSize(R.dimen.common_margin_small)
            spacerView.layoutParams = LinearLayoutCompat.LayoutParams(LinearLayoutCompat.LayoutParams.MATCH_PARENT, spacerHeight)

            val actionCardListItem = ActionCardListItem(context)
            // Starting image; setPlacementImage below may replace it.
            actionCardListItem.setImageResource(R.drawable.demo_charger_left_connector)
            // Label combines the charger id with the connector's name, placement and type,
            // formatted in the device's default locale.
            actionCardListItem.setLabelText(
                String.format(
                    Locale.getDefault(), context.getString(R.string.connector_label_format),
                    chargerId, connectorInfo.name, connectorInfo.placement, connectorInfo.type
                )
            )
            // Subtitle combines the per-kWh rate formatted as currency with the maximum power
            // formatted as a whole number.
            actionCardListItem.setSubtitleText(
                String.format(
                    Locale.getDefault(), context.getString(R.string.connector_card_subtitle_format),
                    NumberFormatUtil.formatCurrency(connectorInfo.kwhRate, true),
                    NumberFormatUtil.formatWholeDigit(connectorInfo.maxPowerKw),
                )
            )

            // A null activeSession counts as not charging here.
            setPlacementImage(
                actionCardListItem,
                connectorInfo.placement,
                connectorInfo.type,
                connectorInfo.activeSession == true
            )

            setConnectorStatus(actionCardListItem, connectorInfo.connectorStatus)

            setConnectorEnabledState(actionCardListItem, connectorInfo, hasActiveSession)

            // Each row is added before its spacer, which leaves a gap below every row, including
            // the last.
            this.connectorList.addView(actionCardListItem)
            this.connectorList.addView(spacerView)
        }
    }
}
