/*
 * A card view that presents a fuel points offer in one of two styled states and can show skeleton
 * placeholders while loading. inflateChildView inflates the content layout and binds the four
 * lateinit child views, so it must run before any setter, listener or loading call touches them.
 * setAvailablePtz and setNoAvailablePtz then restyle those same views. Each of the two sets the
 * stroke, content padding, title style, description margins, button visibility and text-button
 * padding, so switching between states leaves no styling behind. startLoading and stopLoading put
 * the skeleton state on all four child views together, and isLoading records it.
 */
package com.veldaro.consumermobile.home.ui.cards

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.NumberFormatUtil

class FuelOfferCard @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : VeldaroCard(context, attrs, defStyleAttr, defStyleRes), VeldaroSkeletonLoadable {
    /**
     * These lateinit views are assigned only in inflateChildView, and reading one before that
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var title: VeldaroTextView
    private lateinit var description: VeldaroTextView
    private lateinit var spendablePtzBtn: VeldaroButtonNew
    private lateinit var viewFuelSavingsBtn: VeldaroTextView

    /**
     * Only this class changes it. getIsLoading exposes it to the VeldaroSkeletonLoadable contract.
     */
    var isLoading: Boolean = false
        private set

    override fun getIsLoading(): Boolean = isLoading

    /**
     * This changes only the enabled state. setNoAvailablePtz controls visibility separately, so a
     * disabled button can still be shown.
     */
    fun enableSpendablePtzBtn(enable: Boolean) {
        spendablePtzBtn.isEnabled = enable
    }

    override fun inflateChildView(): View? {
        // The layout is inflated with no parent, and the returned root goes back to the caller.
        val view = inflate(context, R.layout.component_fuel_offer_card_content, null)
        title = view.findViewById(R.id.fuel_offerz_card_title)
        description = view.findViewById(R.id.fuel_offerz_card_description)
        spendablePtzBtn = view.findViewById(R.id.fuel_offerz_card_btn)
        viewFuelSavingsBtn = view.findViewById(R.id.fuel_offerz_card_text_btn)

        // Spendable ptz btn
        spendablePtzBtn.setAnalyticsData(Analytics.EventName.HOMESCREEN_SPEND_PTS_BUTTON_FUEL, null)

        // getDimensionPixelSize returns whole pixels, which are converted to a float for the
        // skeleton radius.
        viewFuelSavingsBtn.setSkeletonCornerRadius(resources.getDimensionPixelSize(R.dimen.default_corner_radius).toFloat())

        return view
    }

    /**
     * The button label takes points as the first format argument and the savings formatted by
     * NumberFormatUtil.formatCurrency as the second. For example, (500, 5.0f) passes 500 and the
     * formatted 5.0.
     */
    fun setAvailablePtz(points: Int, savings: Float) {
        setStrokeType(VeldaroCard.SOLID_THICK)

        childView?.setPadding(
            resources.getDimensionPixelSize(R.dimen.common_margin_large),
            resources.getDimensionPixelSize(R.dimen.fuel_card_available_ptz_top_padding),
            resources.getDimensionPixelSize(R.dimen.common_margin_large),
            resources.getDimensionPixelSize(R.dimen.fuel_card_available_ptz_bottom_padding)
        )

        title.text = context.getString(R.string.fuel_offerz_card_title)
        title.setTextAppearance(R.style.Subtitle1)
        title.setPadding(0, 0, 0, 0)
        title.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        title.isAllCaps = false

        // The margin casts below assume the description's parent supplies MarginLayoutParams,
        // otherwise a ClassCastException is thrown.
        description.text = context.getString(R.string.fuel_offerz_card_description_text)
        description.setTextAppearance(R.style.Body1Regular)
        description.textAlignment = View.TEXT_ALIGNMENT_TEXT_START
        (description.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.common_margin_xs)
        (description.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = resources.getDimensionPixelSize(R.dimen.common_margin_medium)

        // Made visible again because setNoAvailablePtz sets it to GONE.
        spendablePtzBtn.visibility = View.VISIBLE
        spendablePtzBtn.setText(context.getString(R.string.fuel_offerz_card_btn_text, points, NumberFormatUtil.formatCurrency(savings, true)))

        // Clears the bottom padding that setNoAvailablePtz adds.
        viewFuelSavingsBtn.setPadding(0, 0, 0, 0)
    }

    /**
     * Both buttons share one listener, so the listener has to tell them apart by the clicked view.
     */
    fun setListener(listener: OnClickListener) {
        spendablePtzBtn.setOnClickListener(listener)
        viewFuelSavingsBtn.setOnClickListener(listener)
    }

    fun setNoAvailablePtz() {
        setStrokeType(VeldaroCard.DASHED)

        childView?.setPadding(
            resources.getDimensionPixelSize(R.dimen.common_margin_medium),
            resources.getDimensionPixelSize(R.dimen.fuel_card_no_ptz_vertical_padding),
            resources.getDimensionPixelSize(R.dimen.common_margin_medium),
            resources.getDimensionPixelSize(R.dimen.fuel_card_no_ptz_vertical_padding)
        )

        title.text = context.getString(R.string.no_fuel_offerz_card_title)
        title.setTextAppearance(R.style.Title1)
        title.setPadding(0, resources.getDimensionPixelSize(R.dimen.common_margin_med_large), 0, 0)
        title.textAlignment = View.TEXT_ALIGNMENT_CENTER
        title.isAllCaps = true

        description.text = context.getString(R.string.no_fuel_offerz_card_description_text)
        description.setTextAppearance(R.style.Body1Bold)
        description.textAlignment = View.TEXT_ALIGNMENT_CENTER
        (description.layoutParams as ViewGroup.MarginLayoutParams).topMargin = resources.getDimensionPixelSize(R.dimen.common_margin_med_small)
        (description.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin = resources.getDimensionPixelSize(R.dimen.common_margin_large)

        spendablePtzBtn.visibility = View.GONE

        viewFuelSavingsBtn.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.common_margin_med_large))
    }

    /**
     * The guard makes repeated calls do nothing while loading is already on, so the children's
     * startLoading runs once per loading period.
     */
    override fun startLoading() {
        if (!isLoading) {
            isLoading = true

            title.startLoading()
            description.startLoading()
            spendablePtzBtn.startLoading()
            viewFuelSavingsBtn.startLoading()
        }
    }

    /**
     * Unlike startLoading this has no guard, so every call forwards stopLoading to all four
     * children even when the card is not loading.
     */
    override fun stopLoading() {
        isLoading = false

        title.stopLoading()
        description.stopLoading()
        spendablePtzBtn.stopLoading()
        viewFuelSavingsBtn.stopLoading()
    }
}
