/*
 * Shows the home screen footer panel, with delivery and pickup buttons and a store-drawer row
 * whose icon bounces in a repeating spring cycle. Either the inflating constructors or the
 * view-wrapping constructor bind the child views and then build three springs on the icon's
 * vertical translation. startStoreAnimation sets isAnimationRunning and starts the up spring, and
 * the end of each spring moves the cycle on through the companion handlers. stopStoreAnimation
 * clears the flag, cancels any running spring and eases the icon back to 0.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.dynamicanimation.animation.DynamicAnimation
import androidx.dynamicanimation.animation.SpringAnimation
import androidx.dynamicanimation.animation.SpringForce
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.Analytics

class HomeBottomPanel : ConstraintLayout {
    private lateinit var deliveryBtn: VeldaroButtonNew
    private lateinit var pickupBtn: VeldaroButtonNew
    private lateinit var storeDrawerBtn: VeldaroTextView
    private lateinit var storeDrawerConteiner: LinearLayoutCompat
    private lateinit var animatedIcon: AppCompatImageView
    private var springUpAnim: SpringAnimation? = null
    private var springDownAnim: SpringAnimation? = null
    private var springResetAnim: SpringAnimation? = null
    /**
     * Set by startStoreAnimation and cleared by stopStoreAnimation; handleAnimationEnd reads it to
     * decide whether another bounce cycle is scheduled.
     */
    private var isAnimationRunning: Boolean = false

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        initialize(context, attrs)
    }

    /**
     * Binds children from a view that is already inflated instead of inflating the layout, so the
     * passed view is not added as a child of this panel; only this path sets the analytics event
     * names on the two buttons.
     */
    constructor(view: View) : super(view.context) {
        deliveryBtn = view.findViewById(R.id.bottom_panel_btn_1)
        pickupBtn = view.findViewById(R.id.bottom_panel_btn_2)
        storeDrawerBtn = view.findViewById(R.id.bottom_panel_text_btn)
        storeDrawerConteiner = view.findViewById(R.id.bottom_panel_top_container)
        animatedIcon = view.findViewById(R.id.bottom_panel_icon)
        pickupBtn.setStrokeColor(R.color.white)
        // Must come after animatedIcon is looked up, because each spring is built on that view.
        initAnimation()

        deliveryBtn.setAnalyticsData(Analytics.EventName.HOMESCREEN_DELIVERY_BUTTON_FOOTER)
        pickupBtn.setAnalyticsData(Analytics.EventName.HOMESCREEN_PICKUP_BUTTON_FOOTER)
    }

    // Bounce cycle: up, then down, then reset; repeats after a delay while the animation is running.
    private fun initAnimation() {

        // Targets are translationY offsets in pixels: -8 lifts the icon, the down spring with
        // damping 0.2 overshoots past 8 before settling, and the reset spring returns to 0 without
        // bounce.
        springUpAnim = SpringAnimation(animatedIcon, DynamicAnimation.TRANSLATION_Y, -8f).apply {
            spring.setDampingRatio(0.5f)
            setStartVelocity(1f)
        }

        springDownAnim = SpringAnimation(animatedIcon, DynamicAnimation.TRANSLATION_Y, 8f).apply {
            spring.setDampingRatio(0.2f)
            setStartVelocity(5f)
        }

        springResetAnim = SpringAnimation(animatedIcon, DynamicAnimation.TRANSLATION_Y, 0f).apply {
            spring.setDampingRatio(SpringForce.DAMPING_RATIO_NO_BOUNCY)
            setStartVelocity(1f)
        }
        springUpAnim?.addEndListener(HomeBottomPanelAnimationListener(this, 0))
        springDownAnim?.addEndListener(HomeBottomPanelAnimationListener(this, 1))
        springResetAnim?.addEndListener(HomeBottomPanelAnimationListener(this, 2))
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val view = View.inflate(context, R.layout.component_home_screen_bottom_panel, this)
        deliveryBtn = view.findViewById(R.id.bottom_panel_btn_1)
        pickupBtn = view.findViewById(R.id.bottom_panel_btn_2)
        storeDrawerBtn = view.findViewById(R.id.bottom_panel_text_btn)
        storeDrawerConteiner = view.findViewById(R.id.bottom_panel_top_container)
        animatedIcon = view.findViewById(R.id.bottom_panel_icon)
        pickupBtn.setStrokeColor(R.color.white)
        initAnimation()
    }

    private fun startUpAnimation() {
        springUpAnim?.start()
    }

    private fun startDownAnimation() {
        springDownAnim?.start()
    }

    private fun startResetAnimation() {
        springResetAnim?.start()
    }

    private fun handleAnimationEnd() {
        // Up and down are cancelled so neither is left in flight before the next cycle; the flag
        // is read at this point, so a stop before the reset spring ends prevents the 1200 ms
        // repost.
        springUpAnim?.cancel()
        springDownAnim?.cancel()

        if (isAnimationRunning) {
            Handler(Looper.getMainLooper()).postDelayed({ startUpAnimation() }, 1200L)
        }
    }

    /**
     * One listener serves all three targets, so it must tell them apart by view; the store drawer
     * text view gets none, because its container takes the clicks.
     */
    fun setListener(listener: OnClickListener) {
        deliveryBtn.setOnClickListener(listener)
        pickupBtn.setOnClickListener(listener)
        storeDrawerConteiner.setOnClickListener(listener)
    }

    fun startStoreAnimation() {
        isAnimationRunning = true
        springUpAnim?.let {
            // Skipping an up spring that is already running keeps repeated calls from restarting a
            // cycle partway through.
            if (!it.isRunning) {
                startUpAnimation()
            }
        }
    }

    fun stopStoreAnimation() {
        isAnimationRunning = false
        springUpAnim?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        springDownAnim?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        springResetAnim?.let {
            if (it.isRunning) {
                it.cancel()
            }
        }
        // After the cancels, the reset spring is driven to 0 so the icon eases back to rest
        // instead of staying where the cancel caught it.
        springResetAnim?.animateToFinalPosition(0f)
    }


    // End handlers that HomeBottomPanelAnimationListener forwards to, one per spring.
    companion object {
        @JvmStatic
        fun handleSpringUpEnd(panel: HomeBottomPanel, animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            panel.startDownAnimation()
        }

        @JvmStatic
        fun handleSpringDownEnd(panel: HomeBottomPanel, animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            panel.startResetAnimation()
        }

        @JvmStatic
        fun handleSpringResetEnd(panel: HomeBottomPanel, animation: DynamicAnimation<*>, canceled: Boolean, value: Float, velocity: Float) {
            panel.handleAnimationEnd()
        }
    }
}
