/*
 * Builds the charge-and-pay screen by inflating a layout with a hero Lottie animation, an action
 * card and a charger list, then filling the list from the stored charge-and-pay session.
 * onCreateView must run first, because it assigns the lateinit views that setChargers and
 * showHeroAnimation use. Each charger becomes one ChargerCard followed by a spacer, and every card
 * gets the same charging flag. The hero animation plays once on each resume and rests near its
 * last frame.
 */
package com.veldaro.consumermobile.solbelio.ui

import android.animation.Animator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.airbnb.lottie.LottieAnimationView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.solbelio.data.Charger
import com.veldaro.consumermobile.solbelio.data.StoreChargers
import com.veldaro.consumermobile.solbelio.ui.view.ChargerCard
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem
import java.util.Locale

class ChargeAndPayFragment: BaseFragment() {
    private lateinit var heroAnimation: LottieAnimationView
    private lateinit var actionCard: ActionCardListItem
    private lateinit var chargerList: LinearLayoutCompat
    override fun getAnalyticsName(): String? {
        return this::class.simpleName
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view =  inflater.inflate(
            R.layout.fragment_charge_n_pay,
            container,
            false
        )
        heroAnimation = view.findViewById(R.id.charge_n_pay_hero_img)
        // A repeat count of 0 makes each playAnimation call run a single pass, so onAnimationEnd
        // fires once per play.
        heroAnimation.repeatCount = 0
        heroAnimation.addAnimatorListener(object:  Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            override fun onAnimationEnd(animation: Animator) {
                animation.pause()
                // Pausing and then seeking to one frame below maxFrame leaves the final pose on
                // screen; with a maxFrame of 120.0 the view rests on frame 119.
                heroAnimation.frame = heroAnimation.maxFrame.toInt() - 1
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })

        actionCard = view.findViewById(R.id.charge_n_pay_action_card)
        // Only the charger list is shown; the action card stays hidden from the start.
        actionCard.visibility = View.GONE

        chargerList = view.findViewById(R.id.charge_n_pay_charger_list)
        chargerList.visibility = View.VISIBLE

        // This call has to come after chargerList is assigned, since setChargers reads that
        // lateinit field.
        setChargers()

        return view
    }

    override fun onResume() {
        super.onResume()
        // The hero animation replays on every resume, so it plays again each time the user returns
        // to this screen.
        showHeroAnimation()
    }

    fun setChargers() {
        // Clearing first keeps repeated calls from stacking duplicate cards and spacers.
        chargerList.removeAllViews()

        val parentActivity = this.parentActivity
        val chargeAndPaySession = ChargeAndPayPreferenceObjectWriter.getChargeAndPaySession(parentActivity)
        val storeChargers: StoreChargers? = chargeAndPaySession?.storeChargers
        // A missing session or charger list gives an empty list here, so isCharging ends up false.
        val chargersList: List<Charger> = storeChargers?.chargers ?: emptyList()

        // check if any connector is charging
        val isCharging = chargersList.any { charger ->
            charger.connectors.any { connector ->
                connector.activeSession == true
            }
        }

        // isCharging covers all chargers, so if one connector anywhere has activeSession true,
        // every card is told a charge is in progress; a null or false value counts as not
        // charging. With no session the loop adds nothing and the list stays empty.
        storeChargers?.chargers?.forEach { charger ->
            val chargerCard = ChargerCard(parentActivity)
            chargerCard.setChargerName(charger.chargerId.toString())
            chargerCard.setChargerCardTitle (String.format(
                Locale.getDefault(),
                ContextCompat.getString(chargerCard.context, R.string.charger_card_title),
                charger.chargerId
            ))

            chargerCard.setConnectorList(charger.chargerId, charger.connectors, isCharging)

            chargerList.addView(chargerCard)

            //Add margin between
            val marginView = View(context)
            // A spacer follows every card, including the last, and its height in pixels comes from
            // common_margin_small.
            val marginHeight = resources.getDimensionPixelSize(R.dimen.common_margin_small)
            marginView.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT, marginHeight)
            chargerList.addView(marginView)
        }
    }

    fun showHeroAnimation() {
        heroAnimation.playAnimation()
    }

    companion object{
        const val TAG = "TAG_FRAGMENT_CHARGE_N_PAY"

        fun newInstance() = ChargeAndPayFragment()
    }
}
