/*
 * Shows offers as a horizontal carousel of cards and starts punch-card animations once a card is
 * fully on screen. setSliderCards turns each Offer into a punch-card cell or an offer-card cell
 * and installs a pager adapter, or a single no-offers cell when the list is empty. It then sets a
 * horizontal layout manager and a decoration, and sizes the RecyclerView to its tallest item. The
 * scroll listener and a posted callback both scan the stored cells for punch cards whose views are
 * fully visible. That scan uses list indices as adapter positions.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.adapter.BaseHorizontalRecyclerPagerAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.home.data.OfferCardInfo
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardCell
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell
import com.veldaro.consumermobile.loyalty.data.Offer
import com.veldaro.consumermobile.loyalty.data.PunchCardInfo
import com.veldaro.consumermobile.loyalty.ui.cell.PunchCardCell
import com.veldaro.consumermobile.loyalty.ui.view.PunchCard
import com.veldaro.mbff.dto.CommonImageComponentMDTO
import kotlin.math.max

class OffersSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned in initialize, which runs from init, so every other method can use it.
     */
    private lateinit var recyclerView: RecyclerView
    /**
     * Holds the converted offer cells, in the order the adapter receives them. When there are no
     * offers it stays empty while the adapter shows a no-offers cell, so the punch-card scan finds
     * nothing.
     */
    private var cards: List<CommonCell> = emptyList()

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Inflating with this as root attaches the layout's views to the slider, so findViewById
        // searches those new children.
        val view = inflate(context, R.layout.component_offers_slider, this)
        recyclerView = view.findViewById(R.id.feature_slider_recycler)

        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only check when scrolling stops to avoid excessive checks during scrolling
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkAndTriggerPunchCardAnimations()
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Check for fully visible punch cards while scrolling
                checkAndTriggerPunchCardAnimations()
            }
        })
    }

    /**
     * Walks every card index, not only the visible ones. findViewHolderForAdapterPosition returns
     * null for positions with no laid-out holder, so off-screen cards are skipped. The cost grows
     * with the card count on each scroll callback.
     */
    private fun checkAndTriggerPunchCardAnimations() {
        for (i in 0 until cards.size) {
            if (cards[i] is PunchCardCell) {
                val viewHolder = recyclerView.findViewHolderForAdapterPosition(i)
                if (viewHolder != null) {
                    val itemView = viewHolder.itemView
                    if (isViewFullyVisible(itemView)) {
                        // The nullable lookup and safe call skip item views that contain no
                        // punch-card view.
                        val punchCard = itemView.findViewById<PunchCard>(R.id.cell_punch_card)
                        punchCard?.triggerAnimationIfNeeded()
                    }
                }
            }
        }
    }

    /**
     * getGlobalVisibleRect returns false when no part of the view is on screen. Otherwise it gives
     * the clipped area. For example, a 300px-wide card with 40px past the screen edge has a
     * visible width of 260, so the check fails.
     */
    private fun isViewFullyVisible(view: View): Boolean {
        val visibleRect = Rect()
        if (!view.getGlobalVisibleRect(visibleRect)) {
            return false
        }

        val viewWidth = view.width
        val viewHeight = view.height
        val visibleWidth = visibleRect.width()
        val visibleHeight = visibleRect.height()

        // View is fully visible if the visible dimensions match the view's dimensions
        return visibleWidth == viewWidth && visibleHeight == viewHeight
    }

    private fun updateMeasuredHeight() {
        val adapterLocal = recyclerView.adapter
        // On the first call from setSliderCards the slider may not be measured yet, so the
        // RecyclerView's own width is used instead. If both are 0, nothing is resized.
        val widthLocal = if (measuredWidth > 0) measuredWidth else recyclerView.width

        if (adapterLocal != null && widthLocal > 0) {
            // A single item fills the available width. Otherwise each item uses the screen width
            // minus two medium margins; with a 48px margin on a 1080px screen, items are 984px
            // wide.
            val itemWidth = if (adapterLocal.itemCount == 1) {
                widthLocal
            } else {
                val padding = resources.getDimensionPixelSize(R.dimen.common_margin_medium) * 2
                VeldaroDisplay.getScreenWidth(context) - padding
            }

            val itemCount = adapterLocal.itemCount
            var maxHeight = 0
            for (i in 0 until itemCount) {
                val viewType = adapterLocal.getItemViewType(i)
                // Creates and binds a fresh, detached holder for every position on each call. The
                // measuring cost therefore grows with the item count, and these holders are never
                // shown.
                val viewHolder = adapterLocal.createViewHolder(recyclerView, viewType)

                // Bind it so dynamic content can report its size
                adapterLocal.bindViewHolder(viewHolder, i)

                // Set the explicit width so wrap_content height is computed against that width
                viewHolder.itemView.layoutParams?.width = itemWidth

                // Measure & layout the item so its height accounts for width constraints
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY)
                // UNSPECIFIED lets each item report its natural wrap-content height for the fixed
                // width.
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                viewHolder.itemView.measure(widthMeasureSpec, heightMeasureSpec)
                viewHolder.itemView.layout(0, 0, viewHolder.itemView.measuredWidth, viewHolder.itemView.measuredHeight)

                maxHeight = max(maxHeight, viewHolder.itemView.measuredHeight)
            }

            // Assigning layoutParams requests a new layout, so it is done only when the height
            // actually changes. A maxHeight of 0 keeps the current height.
            if (maxHeight > 0 && recyclerView.layoutParams.height != maxHeight) {
                recyclerView.layoutParams = recyclerView.layoutParams.apply {
                    height = maxHeight
                }
            }
        }
    }

    /**
     * parentActivity must also implement GridViewListener, or the casts below throw
     * ClassCastException. Each call replaces the cells, the adapter and the layout manager.
     */
    fun setSliderCards(parentActivity: BaseActivity, offers: List<Offer>) {
        // Convert Offers to CommonCells at the boundary
        cards = offers.map { offer ->
            if (offer.isPunchCard) {
                val punchCard = offer.punchCard
                // When the offer has no punch-card data, both punch counts default to 0.
                val info = PunchCardInfo(
                    sortOrder = null,
                    title = offer.offerName,
                    imageUrl = offer.imageURL,
                    description = offer.offerDescription,
                    expiration = offer.expirationYMD,
                    punchesEarned = punchCard?.getCurrentPunches() ?: 0,
                    punchesRequired = punchCard?.getRequiredPunches() ?: 0
                )
                PunchCardCell(info)
            } else {
                val imageURL = offer.imageURL
                // An image component is built only when the offer has an image URL.
                val mDto = if (imageURL != null) {
                    CommonImageComponentMDTO().apply {
                        setUrl(imageURL)
                    }
                } else {
                    null
                }

                // A missing offerId becomes -1. A balance of 1 or less leaves numberActivated null.
                val info = OfferCardInfo(
                    sortOrder = null,
                    offerImg = mDto,
                    title = offer.offerName,
                    description = offer.offerDescription,
                    expiration = offer.expirationYMD,
                    addBtn = null,
                    offerId = offer.offerId ?: -1,
                    numberActivated = offer.balance?.takeIf { it > 1 }
                )
                // Every non-punch offer is shown as activated, with its remove option visible.
                OfferCardCell(info, isActivated = true, showRemove = true)
            }
        }

        // An empty offer list still gets one cell, so the slider is not blank.
        if (cards.isEmpty()) {
            val noOffersCells = listOf(
                NoOfferCardCell(
                    title = context.getString(com.veldaro.consumermobile.R.string.no_offers_title),
                    description = context.getString(com.veldaro.consumermobile.R.string.no_available_offers_msg),
                    null,
                )
            )
            recyclerView.adapter =
                BaseHorizontalRecyclerPagerAdapter(
                    parentActivity,
                    noOffersCells,
                    parentActivity as GridRecyclerViewFragment.GridViewListener,
                )
        } else {
            recyclerView.adapter =
                BaseHorizontalRecyclerPagerAdapter(
                    parentActivity,
                    cards,
                    parentActivity as GridRecyclerViewFragment.GridViewListener,
                )
        }

        for (decorationIndex in 0 until recyclerView.itemDecorationCount) {
            recyclerView.removeItemDecorationAt(decorationIndex)
        }

        val layoutManager = LinearLayoutManager(parentActivity, LinearLayoutManager.HORIZONTAL, false)
        // Stops the layout manager from reusing cached child measurements, so items are measured
        // again.
        layoutManager.isMeasurementCacheEnabled = false

        recyclerView.layoutManager = layoutManager
        // This is based on cards, so the single no-offers cell counts as not single.
        val isSingleItem = cards.size == 1
        recyclerView.addItemDecoration(
            FeatureSliderDecorator(isSingleItem),
        )

        // Runs before layout has happened, which is why updateMeasuredHeight falls back to other
        // widths.
        updateMeasuredHeight()

        // The post runs after the current layout pass, so view holders exist when the scan runs.
        // This gives cards that are visible at first their animation, since no scroll event has
        // fired yet.
        recyclerView.post {
            recyclerView.requestLayout()
            // After layout, check for punch card animations on initially visible items
            checkAndTriggerPunchCardAnimations()
        }
    }
}
