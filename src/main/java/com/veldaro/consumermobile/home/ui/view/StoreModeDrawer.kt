/*
 * A ConstraintLayout that inflates the store-mode drawer layout and lets its host fill and switch
 * its parts: a rewards card with barcode and loyalty tier, a remote bottom image sized to a fixed
 * height, a list of active orders, and two grids of feature action cards. Content arrives through
 * the public setters, which can be called again. The feature section clears its old views first,
 * and the order list adds its decoration only once, so repeated calls do not stack them. The show
 * methods switch three panels (alert, location and default container), and each of them sets the
 * visibility of all three. Taps go either to the single OnClickListener given to setListener or,
 * for feature cards, through onFeatureButtonClick to an ActionCardListener after an analytics
 * event.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.graphics.drawable.Animatable
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.GridLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.insets.ColorProtection
import androidx.core.view.insets.ProtectionLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.soltefen.mobile.Glassbox
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.image.ImageInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.CommonImageComponent
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.HorizontalListViewMarginItemDecoration
import com.veldaro.consumermobile.common.ui.view.MyVeldaroRewardCard
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.home.data.ActiveOrderInfo
import com.veldaro.consumermobile.home.data.PopularFeaturesSection
import com.veldaro.consumermobile.home.interfaces.ActionCardListener
import com.veldaro.consumermobile.home.ui.cards.ActionCard
import com.veldaro.consumermobile.home.ui.cell.ActiveOrderCell
import com.veldaro.consumermobile.model.ButtonInfo
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus

class StoreModeDrawer @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr, defStyleRes) {

    /**
     * Assigned once in initialize, which runs from the init block, so they are set before any
     * public method can be called.
     */
    private lateinit var storeModeLocationView: StoreModeLocationView
    private lateinit var alertView: VeldaroAlert
    private lateinit var defaultContainer: ConstraintLayout
    private lateinit var protectionView: ProtectionLayout
    private lateinit var saveBtn: VeldaroTextView
    private lateinit var detailsBtn: VeldaroTextView
    private lateinit var saveIcon: AppCompatImageView
    private lateinit var msrCard: MyVeldaroRewardCard
    private lateinit var bottomImage: SimpleDraweeView
    private lateinit var storeModeFeaturesContainer: LinearLayoutCompat
    private lateinit var featuresTitle: VeldaroTextView
    private lateinit var ordersList: RecyclerView
    private lateinit var parentContainer: ConstraintLayout

    /**
     * The top row holds at most this many large cards; every feature past it goes to the second
     * grid.
     */
    private val FIRST_ROW_COLUMN_COUNT = 2
    /**
     * Column count of the medium-card grid; the five default features there fill one row of three
     * and a second row of two.
     */
    private val GRID_COLUMN_COUNT = 3

    init {
        initialize(context, attrs)
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        // Inflates into this view itself, so the findViewById calls below search the drawer's own
        // children.
        inflate(context, R.layout.component_store_mode_drawer, this)

        storeModeLocationView = findViewById(R.id.store_mode_drawer_location_view)
        alertView = findViewById(R.id.store_mode_drawer_alert)
        defaultContainer = findViewById(R.id.store_mode_drawer_default_container)
        protectionView = findViewById(R.id.store_mode_color_protection)
        saveBtn = findViewById(R.id.store_mode_drawer_save_btn)
        detailsBtn = findViewById(R.id.store_mode_drawer_details_btn)
        saveIcon = findViewById(R.id.store_mode_drawer_save_icon)
        msrCard = findViewById(R.id.store_mode_drawer_msr_card)
        bottomImage = findViewById(R.id.store_mode_drawer_bottom_image)
        storeModeFeaturesContainer = findViewById(R.id.store_mode_drawer_features_container)
        ordersList = findViewById(R.id.store_mode_orders_list)
        parentContainer = findViewById(R.id.store_mode_container)
        featuresTitle = findViewById(R.id.store_mode_drawer_features_title)
        // Registers the reward card, which holds the barcode, with Glassbox as a sensitive view.
        Glassbox.setViewAsSensitive(msrCard)

        alertView.setTitleAndMessage(
            context.getString(R.string.common_son_shmiscuit_title),
            context.getString(R.string.store_mode_drawer_alert_msg)
        )
        // The retry link starts without a listener; showAlertView(true) later replaces its text
        // and gives it one.
        alertView.setTextLink1(
            context.getString(R.string.common_retry), null
        )

        // Paints a primary_black color protection along the bottom system inset side.
        protectionView.setProtections(listOf(ColorProtection(
            WindowInsetsCompat.Side.BOTTOM,
            ContextCompat.getColor(context, R.color.primary_black)
        )))
    }

    /**
     * Perform the math to ensure that the image scales to the height of the component constant and
     * updates our layout params accordingly.
     *
     * @param context The context.
     * @param drawableWidth The image width.
     * @param drawableHeight The image height.
     */
    private fun performSizing(context: Context, drawableWidth: Int, drawableHeight: Int) {
        // Height is fixed at 204dp whatever the image; only the width follows the image, computed
        // by UiUtil.getWidthFromRatio from the image's own width and height. When the loader
        // supplies no ImageInfo, 0 and 0 are passed in.
        val height = UiUtil.convertDpToPx(context, 204)
        val width = UiUtil.getWidthFromRatio(drawableWidth, drawableHeight, height)
        bottomImage.layoutParams.height = height
        bottomImage.layoutParams.width = width
        val parentParams = parentContainer.layoutParams
        // The parent container takes the same height, so the image area is exactly as tall as the
        // image.
        parentParams.height = bottomImage.layoutParams.height
        bottomImage.requestLayout()
        // Reassigning layoutParams makes the parent lay itself out again with the new height.
        parentContainer.layoutParams = parentParams
    }

    /**
     * Seven fallback features used when no section or no feature list is given. setFeaturesSection
     * puts the first two in the large top row and the other five in the three-column grid, so the
     * order here decides where each one appears.
     */
    private fun createDefaultButtonList(): List<ButtonInfo> {
        return listOf(
            ButtonInfo(
            context.getString(R.string.store_mode_action_card_pump_title),
            context.getString(R.string.store_mode_action_card_pump_subtitle),
            "veldaro://pumpandpay", // action uri
            R.drawable.pump_n_pay_green),

            ButtonInfo(
                context.getString(R.string.store_mode_action_card_jalsatix_title),
                context.getString(R.string.store_mode_action_card_jalsatix_subtitle),
                "veldaro://scango", // action uri
                R.drawable.veldaro_go),

            ButtonInfo(
                context.getString(R.string.store_mode_action_card_kiosk_title),
                context.getString(R.string.store_mode_action_card_kiosk_subtitle),
                "veldaro://kiosk", // action uri
                R.drawable.unlock_kiosk_blue),

            ButtonInfo(
                context.getString(R.string.store_mode_action_card_pay_title),
                context.getString(R.string.store_mode_action_card_pay_subtitle),
                "veldaro://pay", // action uri
                R.drawable.veldaro_pay),

            ButtonInfo(
                context.getString(R.string.store_mode_action_card_carwash_title),
                context.getString(R.string.store_mode_action_card_carwash_subtitle),
                "veldaro://carwash?page=buywashes", // action uri
                R.drawable.order_type_carwash),

            ButtonInfo(
                context.getString(R.string.store_mode_action_card_fuel_savings_title),
                context.getString(R.string.store_mode_action_card_fuel_savings_subtitle),
                "veldaro://offers?offerType=fuel", // action uri
                R.drawable.fuel_savingz_yellow),

            ButtonInfo(
                context.getString(R.string.store_mode_action_card_ev_title),
                context.getString(R.string.store_mode_action_card_ev_subtitle),
                "veldaro://findsheetz?filter=ev", // action uri
                R.drawable.ev_charging_yellow),
        )
    }

    /**
     * Builds one GridLayout of ActionCards in which every card is stretched to the height of the
     * tallest. Each card is first measured with UNSPECIFIED specs to learn its natural height,
     * then all of them are added with setAdjustedCardHeight set to that maximum. With
     * useDefaultMargin false, a View one pixel high and common_margin_med_small wide follows each
     * card except the last as a gap, and these spacers take grid cells like the cards do.
     */
    private fun buildGrid(
        buttonList: List<ButtonInfo>,
        col: Int,
        row: Int,
        actionCardSize: ActionCard.ActionCardSize,
        useDefaultMargin: Boolean,
        listener: ActionCardListener?
    ): GridLayout {
        val gridLayout = GridLayout(context)
        gridLayout.columnCount = col
        gridLayout.rowCount = row
        gridLayout.useDefaultMargins = useDefaultMargin
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height of the content.
        gridLayout.layoutParams = LinearLayoutCompat.LayoutParams(-1, -2)
        val cards = java.util.ArrayList<View>()
        // Starts at -1 so the first measured card always replaces it; with an empty list it stays
        // -1, but no card then uses it.
        var takenHeight = -1
        for (i in buttonList.indices) {
            val tmpCard = convertToActionCard(i, buttonList[i], actionCardSize, listener)
            tmpCard.measure(
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
            )

            if (tmpCard.measuredHeight > takenHeight) {
                takenHeight = tmpCard.measuredHeight
            }
            cards.add(tmpCard)
        }

        for ((cardIndex, card) in cards.withIndex()) {
            val actionCard = card as ActionCard
            actionCard.setAdjustedCardHeight(takenHeight)
            gridLayout.addView(actionCard)
            // For the top row, col is 3, and two cards give card, spacer, card, which fills the
            // single row's three cells. The last card never gets a spacer, and neither does any
            // card when default margins are on.
            if (cardIndex != (buttonList.size-1) && !useDefaultMargin && cardIndex % col < col) {
                val space = View(context)
                space.layoutParams = LinearLayoutCompat.LayoutParams(
                    resources.getDimensionPixelSize(R.dimen.common_margin_med_small),
                    1
                )
                gridLayout.addView(space)
            }
        }
        return gridLayout
    }

    /**
     * Builds one card from a ButtonInfo. The icon is chosen in this order: a remote imageUrl, then
     * a local imageRes unless it is -1, then the placeholder drawable.
     */
    private fun convertToActionCard(idx: Int, buttonInfo: ButtonInfo, actionCardSize: ActionCard.ActionCardSize, listener: ActionCardListener?) : ActionCard {
        val actionCard = ActionCard(context)
        actionCard.setTitle(buttonInfo.text)
        actionCard.setSubtitle(buttonInfo.description)
        actionCard.setActionCardSize(actionCardSize)

        if (buttonInfo.imageUrl != null) {
            actionCard.setIconImageUrl(buttonInfo.imageUrl!!)
        } else if (buttonInfo.imageRes != -1) {
            actionCard.setIconImage(buttonInfo.imageRes)
        } else {
            actionCard.setIconImage(R.drawable.image_placeholder)
        }

        // idx is captured per card, so a tap reports the index that buildGrid's loop had within
        // the list it was given.
        actionCard.setOnClickListener { view -> onFeatureButtonClick(this, idx, buttonInfo, listener, view) }

        return actionCard
    }

    private fun setBottomImageAlignment(alignment: CommonImageComponent.CommonImageComponentAlignment?) {
        // Edits a clone of parentContainer's current constraints and applies it back, so the
        // constraints of other views are kept.
        val set = ConstraintSet()
        set.clone(parentContainer)
        when (alignment) {
            // Clears the end link and pins the start edge, so the image sits against the start
            // side.
            CommonImageComponent.CommonImageComponentAlignment.LEFT -> {
                set.clear(bottomImage.id, ConstraintSet.END)
                set.connect(bottomImage.id, ConstraintSet.START, parentContainer.id, ConstraintSet.START)
            }
            // Mirror of LEFT: clears the start link and pins the end edge.
            CommonImageComponent.CommonImageComponentAlignment.RIGHT -> {
                set.clear(bottomImage.id, ConstraintSet.START)
                set.connect(bottomImage.id, ConstraintSet.END, parentContainer.id, ConstraintSet.END)
            }
            // Both edges are linked with no bias given, so ConstraintLayout centers the image
            // between them.
            CommonImageComponent.CommonImageComponentAlignment.CENTER -> {
                set.connect(bottomImage.id, ConstraintSet.START, parentContainer.id, ConstraintSet.START)
                set.connect(bottomImage.id, ConstraintSet.END, parentContainer.id, ConstraintSet.END)
            }
            else -> {
                // A null or any other alignment only adds the start link and clears nothing, so an
                // end link already in the set is kept.
                set.connect(bottomImage.id, ConstraintSet.START, parentContainer.id, ConstraintSet.START)
            }
        }

        set.applyTo(parentContainer)
    }

    fun setBarcode(barcodeString: String?) {
        if (barcodeString != null) {
            // The error state is hidden first, so a card that showed the error earlier returns to
            // normal when a barcode arrives.
            msrCard.hideErrorState()
            msrCard.setBarcode(barcodeString)
        } else {
            // No barcode string received; show the error state on the MSR card.
            msrCard.showErrorState()
        }
    }

    /**
     * Loads the remote image into bottomImage with store_sticker as both placeholder and failure
     * image. Each intermediate or final image resizes the image area through performSizing, so the
     * width follows whatever image is currently shown.
     */
    fun setBottomImage(bottomImageInfo: CommonImageComponent?) {
        RemoteImageLoader.loadImage(
            context, bottomImage, bottomImageInfo?.imageUrl,
            GenericDraweeHierarchyBuilder.newInstance(context.resources)
                .setPlaceholderImage(R.drawable.store_sticker)
                .setFailureImage(R.drawable.store_sticker)
                .build(),
            object : RemoteImageLoader.RemoteImageLoaderCallback {
                override fun onFailure(t: Throwable) {
                    // On failure the sticker is set explicitly so that its intrinsic size can
                    // drive performSizing.
                    bottomImage.setImageResource(R.drawable.store_sticker)
                    performSizing(context,
                        bottomImage.drawable.intrinsicWidth, bottomImage.drawable.intrinsicHeight)
                    Loggable.log(Log.ERROR, "StoreModeDrawer", t.message)
                }

                override fun onIntermediateImageSet(id: String, imageInfo: ImageInfo?) {
                    performSizing(context, imageInfo?.width ?: 0, imageInfo?.height ?: 0)
                }

                override fun onFinalImageSet(id: String, imageInfo: ImageInfo?, animatable: Animatable?) {
                    performSizing(context, imageInfo?.width ?: 0, imageInfo?.height ?: 0)
                }
            })
        // The alignment is applied at once and does not wait for the load callbacks.
        setBottomImageAlignment(bottomImageInfo?.alignment)
    }

    /**
     * Rebuilds the active orders list on every call with a new vertical layout manager and
     * adapter, one ActiveOrderCell per order in the given order.
     */
    fun setCardList(
        baseActivity: BaseActivity,
        cardList: List<ActiveOrderInfo>
    ) {
        val cardArray: ArrayList<CommonCell> = ArrayList(cardList.size)
        for (cardInfo in cardList) {
            cardArray.add(
                ActiveOrderCell(cardInfo)
            )
        }

        ordersList.layoutManager = LinearLayoutManager(
            baseActivity, LinearLayoutManager.VERTICAL, false
        )
        // The cast requires baseActivity to implement GridRecyclerViewFragment.GridViewListener;
        // otherwise it throws ClassCastException.
        ordersList.adapter = BaseGridViewAdapter(
            baseActivity, cardArray, 1,
            null, baseActivity as GridRecyclerViewFragment.GridViewListener
        )

        // Added only on the first call. The RecyclerView keeps its decorations when the adapter is
        // swapped, so adding one on every call would stack the spacing.
        if (ordersList.itemDecorationCount == 0) {
            ordersList.addItemDecoration(
                HorizontalListViewMarginItemDecoration(
                    baseActivity,
                    0, R.dimen.order_display_list_item_spacing
                )
            )
        }
    }

    /**
     * Replaces the feature area with a large-card top row, a spacer and a medium-card grid. The
     * feature list is split at FIRST_ROW_COLUMN_COUNT: with seven features, indices 0–1 go to the
     * top row and 2–6 to the grid; with one feature, it goes alone to the top row and the grid
     * gets an empty list. A null section or a null feature list falls back to
     * createDefaultButtonList, and a null title falls back to the string resource.
     */
    fun setFeaturesSection(features: PopularFeaturesSection?, cardListener: ActionCardListener? = null) {
        // Clearing first makes repeated calls replace the grids instead of appending more below
        // them.
        storeModeFeaturesContainer.removeAllViews()
        val defaultTitle = ContextCompat.getString(context, R.string.store_mode_drawer_features_title)
        val separator = View(context)
        separator.layoutParams = LinearLayoutCompat.LayoutParams(
            LinearLayoutCompat.LayoutParams.MATCH_PARENT,
            resources.getDimensionPixelSize(R.dimen.common_margin_med_large))

        val firstRowFeatures: List<ButtonInfo>
        val secondRowFeatures: List<ButtonInfo>

        if (features != null) {
            featuresTitle.text = features.title ?: defaultTitle
            if (features.features != null) {
                firstRowFeatures = if (features.features!!.size < FIRST_ROW_COLUMN_COUNT) {
                    features.features!!.subList(0, features.features!!.size)
                } else {
                    features.features!!.subList(0, FIRST_ROW_COLUMN_COUNT)
                }
                // Exactly two features give an empty second row through subList(2, 2).
                secondRowFeatures = if (features.features!!.size < FIRST_ROW_COLUMN_COUNT) {
                    emptyList()
                } else {
                    features.features!!.subList(FIRST_ROW_COLUMN_COUNT, features.features!!.size)
                }
            } else {
                val defaultAll = createDefaultButtonList()
                firstRowFeatures = defaultAll.subList(0, FIRST_ROW_COLUMN_COUNT)
                secondRowFeatures = defaultAll.subList(FIRST_ROW_COLUMN_COUNT, defaultAll.size)
            }
        } else {
            featuresTitle.text = defaultTitle
            val defaultAll = createDefaultButtonList()
            firstRowFeatures = defaultAll.subList(0, FIRST_ROW_COLUMN_COUNT)
            secondRowFeatures = defaultAll.subList(FIRST_ROW_COLUMN_COUNT, defaultAll.size)
        }


        // Three columns for two cards leave room for the spacer that buildGrid inserts between
        // them.
        val grid1 = buildGrid(
            firstRowFeatures,
            FIRST_ROW_COLUMN_COUNT+1,
            1,
            ActionCard.ActionCardSize.LARGE,
            false,
            cardListener)

        // Three columns with default margins turned on, so buildGrid adds no spacer views here.
        val grid2 = buildGrid(
            secondRowFeatures,
            GRID_COLUMN_COUNT,
            3,
            ActionCard.ActionCardSize.MEDIUM,
            true,
            cardListener)

        // Order in the vertical container: top row, then the separator of common_margin_med_large
        // height, then the grid.
        storeModeFeaturesContainer.addView(grid1)
        storeModeFeaturesContainer.addView(separator)
        storeModeFeaturesContainer.addView(grid2)
        storeModeFeaturesContainer.visibility = View.VISIBLE
    }

    /**
     * One listener receives taps from all six sources: the save button, details button, save icon,
     * location view, alert and reward card. The alert's refresh link is set separately by
     * showAlertView.
     */
    fun setListener(listener: OnClickListener) {
        saveBtn.setOnClickListener(listener)
        detailsBtn.setOnClickListener(listener)
        saveIcon.setOnClickListener(listener)
        storeModeLocationView.setListener(listener)
        alertView.setListener(listener)
        msrCard.setListener(listener)
    }

    fun setLoyaltyStatus(tier: String) {
        // The tier name is turned into its LoyaltyTier ordinal, so the position of each constant
        // in that enum is the number the reward card receives.
        val msrTier = LoyaltyTierStatus.LoyaltyTier.fromString(tier).ordinal
        setLoyaltyStatus(msrTier)
    }

    fun setLoyaltyStatus(tier: Int) {
        msrCard.setLoyaltyStatus(tier)
    }

    /**
     * Showing the alert hides the location and default views, and hiding it shows both of them
     * together. The listener is only attached to the refresh link when show is true.
     */
    fun showAlertView(show: Boolean, listener: OnClickListener) {
        if (show) {
            alertView.setTextLink1(context.getString(R.string.common_refresh), listener)
        }

        alertView.visibility = if (show) View.VISIBLE else View.GONE
        storeModeLocationView.visibility = if (!show) View.VISIBLE else View.GONE
        defaultContainer.visibility = if (!show) View.VISIBLE else View.GONE
    }

    /**
     * With show false, both the location view and the alert become visible at once, unlike
     * showLocationView(false), which shows the alert and the default container.
     */
    fun showDefaultView(show: Boolean) {
        defaultContainer.visibility = if (show) View.VISIBLE else View.GONE
        storeModeLocationView.visibility = if (!show) View.VISIBLE else View.GONE
        alertView.visibility = if (!show) View.VISIBLE else View.GONE
    }

    fun showLocationOff() {
        // Switches to the location panel before telling it which message to show; showNotAtStore
        // follows the same order.
        showLocationView(true)
        storeModeLocationView.showLocationOff()
    }

    /**
     * Shows the location view and hides the alert and default views, or the reverse.
     *
     * @param show Whether the location view is shown.
     */
    fun showLocationView(show: Boolean) {
        storeModeLocationView.visibility = if (show) View.VISIBLE else View.GONE
        alertView.visibility = if (!show) View.VISIBLE else View.GONE
        defaultContainer.visibility = if (!show) View.VISIBLE else View.GONE
    }

    fun showNotAtStore() {
        showLocationView(true)
        storeModeLocationView.showNotAtStore()
    }

    fun showStoreSaved(isSaved: Boolean) {
        // Filled star when the store is saved, outline star otherwise.
        if (isSaved) {
            saveIcon.setImageResource(R.drawable.icon_star_filled)
        } else {
            saveIcon.setImageResource(R.drawable.icon_star)
        }
    }

    companion object {
        /**
         * A feature card tap, also reached through ActionCellClickListener. idx is the position
         * within its own row's list, so the first card of each row reports 0. The analytics event
         * is sent even when the action is null.
         */
        @JvmStatic
        fun onFeatureButtonClick(drawer: StoreModeDrawer, idx: Int, buttonInfo: ButtonInfo, listener: ActionCardListener?, view: View) {
            Analytics.sendHomeScreenEvent(drawer.context, Analytics.EventName.STORE_MODE_FEATURE_BUTTON, idx, buttonInfo.text, buttonInfo.action)
            // When the listener is null, nothing happens after the event has been sent.
            if (buttonInfo.action != null)
                listener?.onActionCardClicked(buttonInfo.action!!)
        }
    }
}
