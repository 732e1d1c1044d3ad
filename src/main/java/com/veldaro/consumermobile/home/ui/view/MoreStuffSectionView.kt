/*
 * Shows a home-screen section with a vertical list of promo cards over a masked dotted background,
 * plus an error-alert mode and a skeleton loading mode. inflateChildView binds the lateinit child
 * views, so it must run before setContent, showErrorAlert or getIsLoading, or those calls throw on
 * first access. setContent rebuilds the list, measures it without constraints and sizes the
 * background to match before masking a dotted bitmap with a tear-top shape. startLoading fills the
 * list with placeholder cards, and taps on real cards go to the companion handler, which logs
 * analytics and then opens a deep link or a browser.
 */
package com.veldaro.consumermobile.home.ui.view

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.view.VeldaroAlert
import com.veldaro.consumermobile.common.ui.view.VeldaroCard
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView
import com.veldaro.consumermobile.common.ui.view.VeldaroSkeletonLoadable
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.Analytics
import com.veldaro.consumermobile.common.util.DeepLinkHandler
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.home.data.MoreStuffSection
import com.veldaro.consumermobile.home.ui.cards.PromoCard
import com.veldaro.consumermobile.home.util.BitmapMaskHelper
import com.veldaro.consumermobile.model.ButtonInfo

class MoreStuffSectionView : BaseHomeSectionView, VeldaroSkeletonLoadable {

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
        defStyleRes: Int = 0,
    ) : super(context, attrs, defStyleAttr, defStyleRes)

    private lateinit var container: ConstraintLayout
    private lateinit var title: VeldaroTextView
    private lateinit var promosList: LinearLayoutCompat
    private lateinit var background: AppCompatImageView
    private lateinit var alert: VeldaroAlert

    override fun showSectionBars(): Boolean {
        return true
    }

    override fun inflateChildView(): View? {
        val view = inflate(context, R.layout.home_more_stuff_section_content, null)
        container = view.findViewById(R.id.more_stuff_section_container)
        title = view.findViewById(R.id.more_stuff_title)
        promosList = view.findViewById(R.id.more_stuff_promos)
        background = view.findViewById(R.id.more_stuff_bg)
        alert = view.findViewById(R.id.more_stuff_alert)
        // The alert starts hidden, so the section shows only the title and promos until
        // showErrorAlert is called.
        alert.visibility = GONE
        return view
    }

    fun setContent(moreStuffSection: MoreStuffSection, isSkeleton: Boolean = false) {
        // Clearing first lets repeated calls replace the cards and spacers instead of appending
        // duplicates.
        promosList.removeAllViews()

        // A null promoList leaves the list empty. Each promo adds a card and then a
        // small_margin-high spacer, so three promos give six children, ending with a spacer.
        moreStuffSection.promoList?.forEachIndexed { index, button ->
            val imageUrl = button.imageUrl
            PromoCard(context).apply {
                setStrokeType(VeldaroCard.SOLID_THICK)
                setScaleToWidth(true)
                // Skeleton cards get no image, shadow or click listener; they run their own
                // loading state instead.
                if (!isSkeleton) {
                    setImage(imageUrl)
                    showShadow(true)
                    // The index is the promo's position in promoList, and it is passed on to
                    // analytics.
                    setListener(View.OnClickListener { view ->
                        handlePromoSecondaryClick(this@MoreStuffSectionView, index, button, view)
                    })
                } else {
                    startLoading()
                }
                promosList.addView(this)
            }
            // add promo spacing
            promosList.addView(
                View(context).apply {
                    layoutParams = LinearLayoutCompat.LayoutParams(
                        LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                        resources.getDimensionPixelSize(R.dimen.small_margin)
                    )
                }
            )
        }

        // UNSPECIFIED in both dimensions gives the list's full natural height of cards plus
        // spacers, whatever its parent allows.
        promosList.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // The background takes the list's height, and the mask height adds one stripe height on
        // top. For example, a 600px list with an 8px stripe gives a 608px mask.
        val layoutParams = background.layoutParams
        layoutParams.height = promosList.measuredHeight
        BitmapMaskHelper.maskBitmap(
            context,
            ContextCompat.getDrawable(context, R.drawable.background_dot_white)?.toBitmap(),
            ContextCompat.getDrawable(context, R.drawable.tear_top_maskable)?.toBitmap(),
            VeldaroDisplay.getScreenWidth(context),
            background.layoutParams.height + context.resources.getDimensionPixelSize(R.dimen.section_bar_stripe_height),
            background
        )
        // The list also gets the dotted drawable, so the area below the masked tear-top image
        // matches it.
        promosList.background =
            ContextCompat.getDrawable(context, R.drawable.background_dot_white)
        title.visibility = VISIBLE
        promosList.visibility = VISIBLE
        alert.visibility = GONE
    }

    fun showErrorAlert(listener: OnClickListener) {
        title.visibility = VISIBLE
        promosList.visibility = GONE
        alert.visibility = VISIBLE
        // The refresh link calls the caller's listener; this view does not reload anything itself.
        alert.setTextLink1(ContextCompat.getString(context, R.string.common_refresh), listener)
        alert.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        // The mask height here is the alert height minus two stripe heights. For example, a 300px
        // alert with an 8px stripe gives 284px. The background's layout height is not reset here
        // and keeps its last value.
        BitmapMaskHelper.maskBitmap(
            context,
            ContextCompat.getDrawable(context, R.drawable.background_dot_white)?.toBitmap(),
            ContextCompat.getDrawable(context, R.drawable.tear_top_maskable)?.toBitmap(),
            VeldaroDisplay.getScreenWidth(context),
            alert.measuredHeight - context.resources.getDimensionPixelSize(R.dimen.section_bar_stripe_height) * 2,
            background
        )
    }

    override fun startLoading() {
        // This skips rebuilding the skeleton while the first child already reports that it is
        // loading.
        if (getIsLoading()) return
        // Three empty ButtonInfo entries produce three placeholder cards with spacers.
        val exampleButtons = ArrayList<ButtonInfo>()
        exampleButtons.add(ButtonInfo(null, null, null, null))
        exampleButtons.add(ButtonInfo(null, null, null, null))
        exampleButtons.add(ButtonInfo(null, null, null, null))
        setContent(
            MoreStuffSection(null, null, null,
                "Dummy Title", exampleButtons), true
        )
    }

    /**
     * Nothing is cleared here; the skeleton goes away only when setContent runs again with
     * isSkeleton false.
     */
    override fun stopLoading() {
    }

    override fun getIsLoading(): Boolean {
        // False for an empty list or when the first child is not a VeldaroImageView.
        return if (promosList.childCount > 0 && promosList.getChildAt(0) is VeldaroImageView) {
            val childAt = promosList.getChildAt(0) as VeldaroImageView
            childAt.getIsLoading()
        } else false
    }

    companion object {
        /**
         * A promo card tap, also reached through ActionClickListener.
         */
        @JvmStatic
        fun handlePromoSecondaryClick(sectionView: MoreStuffSectionView, index: Int, button: ButtonInfo, view: View) {
            // Analytics is sent before the action check, so taps with no action are still logged.
            Analytics.sendHomeScreenEvent(
                sectionView.context,
                Analytics.EventName.HOMESCREEN_PROMO_CARD_SECONDARY,
                index,
                button.text,
                button.action
            )

            val action = button.action
            // A null or empty action only logs the tap and opens nothing.
            if (!action.isNullOrEmpty()) {
                if (DeepLinkHandler.isValidDeepLinkUrl(sectionView.context, action)) {
                    DeepLinkHandler.handleDeepLink(sectionView.context, action)
                } else {
                    // Any action the deep-link handler rejects is parsed as a URI and opened with
                    // ACTION_VIEW.
                    val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(action))
                    sectionView.context.startActivity(browserIntent)
                }
            }
        }
    }
}
