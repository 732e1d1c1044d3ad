/*
 * Shows a titled, horizontally scrolling row of cards inside an inflated layout whose icon, title
 * and list are looked up once in initialize. Callers set the icon and title, then pass cards
 * through setSliderCards, which builds a fresh pager adapter, layout manager and decoration on
 * each call. itemChanged later refreshes a single card through whatever adapter is current. An
 * empty card list is replaced by one placeholder card telling the user there are no offers.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.adapter.BaseHorizontalRecyclerPagerAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardCell

class VeldaroFeaturedSlider : ConstraintLayout {

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : this(
        context,
        attrs,
        defStyleAttr,
        0
    )

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int
    ) : super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }


    private lateinit var recyclerView: RecyclerView

    private lateinit var featureIcon: AppCompatImageView

    private lateinit var featureTitle: AppCompatTextView

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val view = inflate(context, R.layout.component_feature_slider, this)

        recyclerView = view.findViewById(R.id.feature_slider_recycler)
        featureIcon = view.findViewById(R.id.feature_slider_icon)
        featureTitle = view.findViewById(R.id.feature_slider_title)
    }

    /**
     * Does nothing when setSliderCards has not yet installed an adapter, because of the safe call.
     */
    fun itemChanged(position: Int) {
        recyclerView.adapter?.notifyItemChanged(position)
    }

    fun setFeatureIcon(@DrawableRes icon: Int) {
        featureIcon.setImageResource(icon)
    }

    fun setFeatureTitle(title: String) {
        featureTitle.text = title
        featureTitle.isAllCaps = true
    }

    /**
     * parentActivity must also implement GridRecyclerViewFragment.GridViewListener, because it is
     * cast to that type for the adapter and the cast throws ClassCastException otherwise.
     */
    fun setSliderCards(parentActivity: BaseActivity, cards: List<CommonCell>) {
        recyclerView.removeAllViews()

        // An empty list still produces a visible row: a single NoOfferCardCell built from string
        // resources takes the place of the cards.
        if (cards.isEmpty()) {
            val noOffers = NoOfferCardCell(
                context.getString(R.string.no_offers_title),
                context.getString(R.string.no_offers_msg),
                context.getString(R.string.loyalty_view_all_offerz)
            )
            recyclerView.adapter = BaseHorizontalRecyclerPagerAdapter(
                parentActivity,
                listOf(noOffers),
                parentActivity as GridRecyclerViewFragment.GridViewListener
            )
        } else {
            recyclerView.adapter = BaseHorizontalRecyclerPagerAdapter(
                parentActivity,
                cards,
                parentActivity as GridRecyclerViewFragment.GridViewListener
            )
        }

        for (i in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(i)
        }

        // A new horizontal, non-reversed manager replaces any earlier one on each call.
        recyclerView.layoutManager = LinearLayoutManager(
            parentActivity,
            LinearLayoutManager.HORIZONTAL,
            false
        )

        // The flag comes from the list passed in, not from the adapter contents: one card gives
        // true, while zero or three cards give false.
        recyclerView.addItemDecoration(
            FeatureSliderDecorator(
                cards.size == 1
            )
        )
    }
}
