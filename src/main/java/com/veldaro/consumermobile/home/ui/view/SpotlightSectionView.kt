/*
 * Builds one home-screen section: a header with up to two buttons and an order alert card, a promo
 * group with feature buttons, a horizontal promo slider, an optional "stuff for you" card list,
 * and a masked backdrop behind them. The constructor calls startLoading, which fills the slider
 * and card list with placeholder cells and resets the header and backdrop. setContent later
 * replaces all of these with data, in a fixed order. The backdrop is built last because its bitmap
 * height comes from measuring the container after the other parts have set their content and
 * visibility. Clicks on buttons and cards are routed to the companion's static handlers, which
 * send analytics or forward to the hosting activity.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.adapter.BaseHorizontalRecyclerPagerAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.cell.ImageButtonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTapeTag
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.ui.view.recyclerviewpager.CustomGridLayoutManager
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.DesignSystemUtil
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.home.data.HeaderSection
import com.veldaro.consumermobile.home.data.MainPromoSection
import com.veldaro.consumermobile.home.data.OrderAlertSection
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem
import com.veldaro.consumermobile.home.ui.view.VeldaroPrimaryHeader.PrimaryHeaderTheme
import com.veldaro.consumermobile.home.util.ActiveOrdersHelper
import com.veldaro.consumermobile.home.util.BitmapMaskHelper
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.consumermobile.home.data.ActiveOrderInfo

/**
 * Loading state is delegated to promoGroup: the section counts as loading exactly while that group
 * does.
 */
class SpotlightSectionView : BaseHomeSectionView, VeldaroSkeletonLoadable {
    /**
     * All of these are assigned in inflateChildView; reading any of them before that throws
     * UninitializedPropertyAccessException, so startLoading in the constructor depends on
     * inflation having already happened.
     */
    private lateinit var spotlightContainer: LinearLayoutCompat
    private lateinit var promoGroup: VeldaroMainPromoGroup
    private lateinit var promoSlider: RecyclerView
    private lateinit var bottomBg: AppCompatImageView
    private lateinit var stuffForYouContainer: LinearLayoutCompat
    private lateinit var stuffForYouBackground: AppCompatImageView
    private lateinit var stuffForYouTitleContainer: ConstraintLayout
    private lateinit var stuffForYouTitleTag: VeldaroTapeTag
    private lateinit var stuffForYouTitle: VeldaroTextView
    private lateinit var stuffForYouActionCardList: LinearLayoutCompat
    private lateinit var headerContainer: ConstraintLayout
    private lateinit var headerBg: AppCompatImageView
    private lateinit var headerButton1: VeldaroButtonNew
    private lateinit var headerButton2: VeldaroButtonNew
    private lateinit var actionCard: ActionCardListItem

    /**
     * startLoading checks this flag to skip rebuilding placeholders, and setMainPromoContent
     * clears it by stopping the group, so the next startLoading rebuilds.
     */
    override fun getIsLoading(): Boolean = promoGroup.getIsLoading()

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0, defStyleRes: Int = 0)
            : super(context, attrs, defStyleAttr, defStyleRes) {
        // Placeholders appear as soon as the view exists, before any content is passed in.
        startLoading()
    }

    /**
     * No background resource is supplied; the visible backdrop is the masked bitmap that
     * setSpotlightBackground puts into bottomBg.
     */
    override fun getBackgroundRes(): Int? = null
    override fun showSectionBars() = true

    /**
     * Inflates without a parent and returns the root view; every lateinit field is bound here.
     */
    override fun inflateChildView(): View? {
        val v = inflate(context, R.layout.home_spotlight_section_content, null)
        spotlightContainer = v.findViewById(R.id.spotlight_section_container)
        promoGroup = v.findViewById(R.id.spotlight_section_main_promo)
        promoSlider = v.findViewById(R.id.spotlight_section_promo_slider)
        bottomBg = v.findViewById(R.id.spotlight_section_bg)
        stuffForYouContainer = v.findViewById(R.id.stuff_for_you_container)
        stuffForYouBackground = v.findViewById(R.id.stuff_for_you_background)
        stuffForYouTitleContainer = v.findViewById(R.id.stuff_for_you_title_container)
        stuffForYouTitleTag = v.findViewById(R.id.stuff_for_you_title_tag)
        stuffForYouTitle = v.findViewById(R.id.stuff_for_you_title_text)
        stuffForYouActionCardList = v.findViewById(R.id.stuff_for_you_card_list)
        headerContainer = v.findViewById(R.id.spotlight_section_header_container)
        headerBg = v.findViewById(R.id.spotlight_header_container_bg)
        headerButton1 = v.findViewById(R.id.spotlight_section_header_button_1)
        headerButton2 = v.findViewById(R.id.spotlight_section_header_button_2)
        actionCard = v.findViewById(R.id.spotlight_header_action_card)

        // INVISIBLE rather than GONE keeps the header's space in the layout until setHeaderContent
        // or setOrderAlertContent decides to show it.
        headerBg.visibility = INVISIBLE
        headerContainer.visibility = INVISIBLE

        return v
    }

    /**
     * Makes the two header buttons the same height. It acts only when both are VISIBLE and their
     * laid-out heights differ; before layout both heights are 0, so calling it then does nothing.
     * Each button is re-measured with UNSPECIFIED specs to get its natural height, and the shorter
     * one takes the taller one's height. Example: natural heights 40 and 56 give button 1 a height
     * of 56. Equal natural heights leave both unchanged.
     */
    fun resizeHeaderButtons() {
        if (headerButton1.visibility == VISIBLE && headerButton2.visibility == VISIBLE &&
            (headerButton1.height != headerButton2.height)
        ) {
            headerButton1.resetHeight()
            headerButton2.resetHeight()
            headerButton1.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            headerButton2.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )
            //Then, give the smaller one the size of the larger one
            if (headerButton1.measuredHeight > headerButton2.measuredHeight) {
                headerButton2.setHeight(headerButton1.measuredHeight)
            } else if (headerButton1.measuredHeight < headerButton2.measuredHeight) {
                headerButton1.setHeight(headerButton2.measuredHeight)
            }
        }
    }

    /**
     * Only the promo group gets this listener; header buttons, slider cells and cards have their
     * own listeners.
     */
    fun setListener(listener: View.OnClickListener) {
        promoGroup.setListener(listener)
    }

    /**
     * Fallback backdrop, used when the promo section supplies no usable background drawable. It
     * masks the repeated sticker bitmap with the tear-top bitmap, at the screen's width and the
     * container's height, into bottomBg.
     */
    private fun setBackgroundDefault() {
        val bgDrawable =
            ContextCompat.getDrawable(
                context,
                R.drawable.background_sticker_light_purple_repeated
            )
        // A missing drawable gives a null bitmap, which is passed to maskBitmap as is.
        val bgBitmap = bgDrawable?.toBitmap()

        val slopedTopDrawable =
            ContextCompat.getDrawable(context, R.drawable.tear_top_maskable)
        val slopedTopBitmap = slopedTopDrawable?.toBitmap()

        val screenWidth = VeldaroDisplay.getScreenWidth(context)
        // This is only the height from the measure call at the start of setSpotlightBackground,
        // the only caller; anywhere else it could be stale or 0.
        val containerHeight = spotlightContainer.measuredHeight
        BitmapMaskHelper.maskBitmap(
            context,
            bgBitmap,
            slopedTopBitmap,
            screenWidth,
            containerHeight,
            bottomBg
        )
        // The card list background follows the backdrop only when the list is shown, so
        // setStuffForYouSection has to have run first to set that visibility.
        if (stuffForYouContainer.isVisible) {
            stuffForYouBackground.setImageDrawable(bgDrawable)
        }
    }

    /**
     * The order matters. setOrderAlertContent runs after setHeaderContent so that an order alert
     * can make the header container visible even when there are no header buttons.
     * setStuffForYouSection runs before setSpotlightBackground because the backdrop reads its
     * visibility and the container's measured height. baseActivity must implement
     * ActionCardListener, or the cast throws ClassCastException.
     */
    fun setContent(
        baseActivity: BaseActivity,
        headerSection: HeaderSection?,
        orderAlertSection: OrderAlertSection?,
        mainPromoSection: MainPromoSection?,
        theme: PrimaryHeaderTheme
    ) {
        setHeaderContent(headerSection, theme)
        val actionCardListener = baseActivity as ActionCardListener
        setOrderAlertContent(orderAlertSection, actionCardListener)
        setMainPromoContent(baseActivity, mainPromoSection)
        setStuffForYouSection(mainPromoSection, actionCardListener)
        setSpotlightBackground(mainPromoSection)
    }

    /**
     * Both buttons start GONE. A list of exactly 1 fills button 1, and a list of 2 fills both. A
     * null section or list, or any other size (0, or 3 and more), leaves both hidden.
     */
    private fun setHeaderContent(headerSection: HeaderSection?, theme: PrimaryHeaderTheme) {
        headerButton1.visibility = GONE
        headerButton2.visibility = GONE

        headerSection?.headerButtons?.let {
            when (it.size) {
                1 -> {
                    setHeaderButton(headerButton1, it.first())
                    headerButton2.visibility = GONE
                }
                2 -> {
                    setHeaderButton(headerButton1, it[0])
                    setHeaderButton(headerButton2, it[1])
                }
                else -> {
                    headerButton1.visibility = GONE
                    headerButton2.visibility = GONE
                }
            }
        }

        val bgReference = headerSection?.bgReference
        // An explicit bgReference wins. Otherwise the theme picks a dotted background, and DEFAULT
        // or any other theme gets none.
        val topBg = if (bgReference != null) {
            DesignSystemUtil.getDrawableForEnum(context, bgReference)
        } else {
            when (theme) {
                PrimaryHeaderTheme.DIESEL -> ContextCompat.getDrawable(context, R.drawable.background_dot_pastel_green)
                PrimaryHeaderTheme.EV -> ContextCompat.getDrawable(context, R.drawable.background_dot_yellow)
                PrimaryHeaderTheme.VIP -> ContextCompat.getDrawable(context, R.drawable.background_dot_pastel_blue)
                else -> null
            }
        }
        headerBg.setImageDrawable(topBg)
        if (topBg != null) {
            // A found drawable is scaled to the full screen width. With none, the view is given a
            // transparent color so nothing shows.
            UiUtil.scaleImageViewToWidth(headerBg, VeldaroDisplay.getScreenWidth(context))
        } else {
            headerBg.setBackgroundColor(ContextCompat.getColor(context, R.color.transparent))
        }
        val containerTopPadding: Int
        // The container is shown, with the larger top padding, only when a button is visible. With
        // no buttons it stays invisible, but keeps its space and the default padding.
        if (headerButton1.isVisible || headerButton2.isVisible) {
            headerContainer.isInvisible = false
            containerTopPadding = R.dimen.home_header_container_user_exp_top_padding
        } else {
            headerContainer.isInvisible = true
            containerTopPadding = R.dimen.home_header_container_default_top_padding
        }
        headerContainer.setPadding(
            resources.getDimensionPixelSize(R.dimen.common_margin_med_large),
            resources.getDimensionPixelSize(containerTopPadding),
            resources.getDimensionPixelSize(R.dimen.common_margin_med_large),
            resources.getDimensionPixelSize(
                R.dimen.home_header_container_bottom_padding
            )
        )
        // The header background becomes visible in every case, including when it has no drawable.
        headerBg.isInvisible = false
    }

    /**
     * The promo group is made visible even when the list is null; setButtons decides how to show
     * that.
     */
    private fun setFeatureActionButtons(orderBtnList: List<ButtonInfo>?) {
        promoGroup.setButtons(orderBtnList)
        promoGroup.visibility = VISIBLE
    }

    /**
     * Text and icon are replaced only when present, so a reused button keeps its earlier text or
     * icon if the new info lacks one. The click lambda captures this buttonInfo and this section.
     */
    private fun setHeaderButton(headerButton: VeldaroButtonNew, buttonInfo: ButtonInfo) {
        buttonInfo.text?.let { headerButton.setText(it) }
        buttonInfo.iconReference?.let { headerButton.setIcon(DesignSystemUtil.getIconDrawableForKey(context, it)) }
        headerButton.setOnClickListener { view -> onHeaderButtonClicked(buttonInfo, this, view) }
        headerButton.visibility = VISIBLE
    }

    /**
     * Skipped while the promo group is already loading, so repeated calls don't rebuild
     * placeholders. The view's context must be a BaseActivity, or the cast below throws. No click
     * listener is passed to the placeholder adapter.
     */
    override fun startLoading() {
        if (!promoGroup.getIsLoading()) {
            promoGroup.startLoading()
            val promoItems = ArrayList<CommonCell>()
            // Four placeholder cells, with no image, action or text, stand in for promo items.
            repeat(4) {
                promoItems.add(
                    ImageButtonCell(
                        null,
                        null,
                        null,
                        null,
                        3,
                        resources.getDimensionPixelSize(R.dimen.common_margin_xs),
                        resources.getDimensionPixelSize(R.dimen.action_card_small_icon_size),
                        resources.getDimensionPixelSize(R.dimen.action_card_small_icon_size)
                    ).also { c -> c.border = true }
                )
            }
            val promoAdapter =
                BaseHorizontalRecyclerPagerAdapter(
                    context as BaseActivity,
                    promoItems,
                    null
                )
            val promoLayoutManager =
                CustomGridLayoutManager(context, 3, LinearLayoutManager.HORIZONTAL, false, null)
                    .apply {
                        // Every item spans all 3 spans, so in this horizontal grid each cell fills
                        // a whole column.
                        spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                            override fun getSpanSize(position: Int) = 3
                        }
                    }
            promoSlider.adapter = promoAdapter
            promoSlider.layoutManager = promoLayoutManager

            // Old cards are cleared first so repeated loads don't stack up; the three skeleton
            // cards show no count.
            stuffForYouActionCardList.removeAllViews()
            repeat(3) {
                val cardView = ActionCardListItem(context)
                cardView.setListItemCount(0)
                cardView.setPadding(0, cardView.resources.getDimensionPixelSize(R.dimen.common_margin_med_small), 0, 0)
                cardView.startLoading()
                stuffForYouActionCardList.addView(cardView)
            }

            // This resets the header to its empty state: no buttons, the container invisible and a
            // transparent background. A null promo section makes the backdrop fall back to
            // setBackgroundDefault.
            setHeaderContent(null, PrimaryHeaderTheme.DEFAULT)
            setSpotlightBackground(null)
            postInvalidate()
        }
    }

    /**
     * Only the promo group stops loading here. The skeleton cards stay until setStuffForYouSection
     * replaces them or hides their container.
     */
    override fun stopLoading() {
        promoGroup.stopLoading()

        postInvalidate()
    }

    /**
     * With a null section, the image and buttons are set to null and the slider is hidden; the
     * promo group leaves its loading state either way.
     */
    private fun setMainPromoContent(baseActivity: BaseActivity, mainPromoSection: MainPromoSection?) {
        promoGroup.setImage(mainPromoSection?.featureImage)
        promoGroup.stopLoading()
        setFeatureActionButtons(mainPromoSection?.orderBtnList)
        setPromoSlider(baseActivity, mainPromoSection?.promoList)
    }

    /**
     * With no cards, only the alert card is hidden and the header container is left as
     * setHeaderContent set it. With exactly one order, the card shows that order and a click
     * reports it. With two or more, it becomes a summary card with a count: for example, 3 orders
     * show 3, and a click calls activeOrdersCardClicked. A non-empty list always makes the header
     * container visible.
     */
    private fun setOrderAlertContent(orderAlertSection: OrderAlertSection?, cardListener: ActionCardListener) {
        if (!orderAlertSection?.actionCardList.isNullOrEmpty()) {
            if (orderAlertSection?.actionCardList?.size == 1) {
                // The size check above means first() has an element to return.
                val activeOrder = orderAlertSection.actionCardList!!.first()
                ActiveOrdersHelper.bindActiveOrderToActionCardListItem(
                    context,
                    activeOrder,
                    actionCard,
                    View.OnClickListener { view -> onOrderAlertCardClicked(cardListener, activeOrder, view) }
                )
            } else {
                actionCard
                    .setImageResource(R.drawable.home_spotlight_dogz)
                actionCard
                    .setLabelText(context.getString(R.string.active_orders_card_title))
                actionCard.setTagText(null)
                actionCard.setSubtitleText(null)
                orderAlertSection?.actionCardList?.let { actionCard.setListItemCount(it.size) }
                actionCard.showListItemCount(true)
                actionCard.setOnClickListener { view -> onActiveOrdersCardClicked(cardListener, view) }
            }
            actionCard.visibility = VISIBLE
            headerContainer.visibility = VISIBLE
        } else {
            actionCard.visibility = GONE
        }
    }

    /**
     * A null list hides the slider. A non-null list, even an empty one, rebuilds the adapter and
     * shows the slider. baseActivity must implement GridRecyclerViewFragment.GridViewListener, or
     * the cast throws. The nullable cast to CustomGridLayoutListener only passes null through when
     * baseActivity is null.
     */
    private fun setPromoSlider(baseActivity: BaseActivity, promoList: List<ButtonInfo>?) {
        if (promoList != null) {
            // The slider is kept invisible but in the layout while its adapter and layout manager
            // are replaced.
            promoSlider.isInvisible = true
            promoSlider.removeAllViews()
            val promoItems = ArrayList<CommonCell>()
            promoList.forEach {
                promoItems.add(
                    ImageButtonCell(
                        it.imageUrl,
                        null,
                        it.action,
                        it.text,
                        3,
                        resources.getDimensionPixelSize(R.dimen.common_margin_xs),
                        resources.getDimensionPixelSize(R.dimen.action_card_small_icon_size),
                        resources.getDimensionPixelSize(R.dimen.action_card_small_icon_size)
                    ).also { c -> c.border = true }
                )
            }
            val promoAdapter =
                BaseHorizontalRecyclerPagerAdapter(
                    baseActivity,
                    promoItems,
                    baseActivity as GridRecyclerViewFragment.GridViewListener
                )
            val promoLayoutManager =
                CustomGridLayoutManager(
                    context,
                    3,
                    LinearLayoutManager.HORIZONTAL,
                    false,
                    baseActivity as CustomGridLayoutManager.CustomGridLayoutListener?
                ).apply {
                    spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                        override fun getSpanSize(position: Int) = 3
                    }
                }
            promoSlider.adapter = promoAdapter
            promoSlider.layoutManager = promoLayoutManager
            promoSlider.visibility = VISIBLE
        } else {
            promoSlider.visibility = GONE
        }
    }

    /**
     * The container is measured unconstrained to get its natural height, which sets the height of
     * the masked bitmap. If there is no bgReference, or no drawable for it, setBackgroundDefault
     * builds the default backdrop instead. bottomBg ends up visible in both cases.
     */
    private fun setSpotlightBackground(mainPromoSection: MainPromoSection?) {
        spotlightContainer.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        (mainPromoSection?.bgReference
            ?.let { DesignSystemUtil.getDrawableForEnum(context, it) }
        )?.let {
            val slopedTopDrawable = ContextCompat.getDrawable(context, R.drawable.tear_top_maskable)
            val slopedTopBitmap = slopedTopDrawable?.toBitmap()
            val screenWidth = VeldaroDisplay.getScreenWidth(context)
            val containerHeight = spotlightContainer.measuredHeight
            val bgBitmap = it.toBitmap()
            BitmapMaskHelper.maskBitmap(
                context,
                bgBitmap,
                slopedTopBitmap,
                screenWidth,
                containerHeight,
                bottomBg
            )
            // The same visibility rule as in setBackgroundDefault: the card list background is set
            // only while that list is shown.
            if (stuffForYouContainer.isVisible) {
                stuffForYouBackground.setImageDrawable(it)
            }
        } ?: setBackgroundDefault()
        bottomBg.visibility = VISIBLE
    }

    /**
     * The card container is shown only when actionCardList is non-empty; a null section, a null
     * list or an empty list hides it. The title row is only ever set VISIBLE here, and only when
     * both the tag info and the title are present. Tag text, tag color and title are each updated
     * only when non-null, so absent values leave earlier ones in place.
     */
    private fun setStuffForYouSection(mainPromo: MainPromoSection?, actionCardListener: ActionCardListener) {
        val stuffForYou = mainPromo?.stuffForYou
        if (stuffForYou != null) {
            if ((stuffForYou.tagComponentInfo != null) && (stuffForYou.title != null)) {
                stuffForYouTitleContainer.visibility = VISIBLE
            }
            stuffForYou.tagComponentInfo?.let {
                if (it.text != null) {
                    stuffForYouTitleTag.setText(it.text)
                }
                if (it.colorTheme != null) {
                    val colorTheme = it.colorTheme.toInt()
                    stuffForYouTitleTag.setColorTheme(colorTheme)
                }
            }

            if (stuffForYou.title != null) {
                stuffForYouTitle.text = stuffForYou.title
            }
            if (stuffForYou.actionCardList != null) {
                if (stuffForYou.actionCardList.isEmpty()) {
                    stuffForYouContainer.visibility = GONE
                } else {
                    stuffForYouContainer.visibility = VISIBLE
                    // The skeleton or earlier cards are cleared before the real ones are added.
                    stuffForYouActionCardList.removeAllViews()
                    // idx is the card's position in the list. The third card, for example, reports
                    // 2 to analytics when clicked.
                    stuffForYou.actionCardList.forEachIndexed { idx, actionCard ->
                        val cardView = ActionCardListItem(context)
                        cardView.setImageUrl(actionCard.imageUrl)
                        cardView.setLabelText(actionCard.title)
                        cardView.setSubtitleText(actionCard.note)
                        cardView.setListItemCount(actionCard.quantity)
                        cardView.setPadding(0, cardView.resources.getDimensionPixelSize(R.dimen.common_margin_med_small), 0, 0)
                        cardView.setOnClickListener { view ->
                            onStuffForYouCardClicked(cardView, idx, actionCard, actionCardListener, view)
                        }
                        stuffForYouActionCardList.addView(cardView)
                    }
                }
            } else {
                stuffForYouContainer.visibility = GONE
            }
        } else {
            stuffForYouContainer.visibility = GONE
        }
    }

    // Click handlers, also reached through the shared click dispatchers.
    companion object {
        /**
         * The deep link is followed only when an action exists and DeepLinkHandler accepts it. The
         * analytics event is sent in every case, with position -1, the button text and the action,
         * even when the action is null or invalid.
         */
        @JvmStatic
        fun onHeaderButtonClicked(buttonInfo: ButtonInfo, sectionView: SpotlightSectionView, view: View) {
            val context = sectionView.context
            buttonInfo.action?.let {
                if (DeepLinkHandler.isValidDeepLinkUrl(context, it)) {
                    DeepLinkHandler.handleDeepLink(
                        context,
                        it
                    )
                }
            }
            Analytics.sendHomeScreenEvent(
                context,
                Analytics.EventName.HOMESCREEN_USER_THEME_BUTTON_HEADER,
                -1,
                buttonInfo.text,
                buttonInfo.action
            )
        }

        @JvmStatic
        fun onOrderAlertCardClicked(cardListener: ActionCardListener, activeOrder: ActiveOrderInfo, view: View) {
            // Forwards the single order bound to the alert card to the activity.
            cardListener.orderAlertCardClicked(activeOrder)
        }

        @JvmStatic
        fun onActiveOrdersCardClicked(cardListener: ActionCardListener, view: View) {
            // Used by the summary card shown for two or more orders; no order is passed.
            cardListener.activeOrdersCardClicked()
        }

        @JvmStatic
        fun onStuffForYouCardClicked(cardView: ActionCardListItem, idx: Int, actionCard: ActiveOrderInfo, actionCardListener: ActionCardListener, view: View) {
            // Analytics are sent first, with the card's list position, title and action. The
            // action is then forwarded only when it is non-null; a card without one sends the
            // event and does nothing else.
            Analytics.sendHomeScreenEvent(
                cardView.context,
                Analytics.EventName.HOMESCREEN_ACTION_CARD_MYSTUFF,
                idx,
                actionCard.title,
                actionCard.action
            )
            actionCard.action?.let { action ->
                actionCardListener.onActionCardClicked(action)
            }
        }
    }
}
