/*
 * Shows a car wash package in one of two modes: buying, when no CarWash arrives in the arguments,
 * or an owned wash, when one does. getArgumentsFromBundle fills the session, wash, package, bundle
 * and detail fields, and buildContentView then reads them. It inflates the layout, switches
 * containers by mode, loads the package image, lists the details and adds a bottom action bar to
 * mainContainer. The arguments must therefore be parsed before the view is built. After that,
 * update swaps in a new CarWash, and quantity and click events go through the same private
 * handlers as the companion entries.
 */
package com.veldaro.consumermobile.carwash.ui.details

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWash
import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.carwash.data.CarWashSession
import com.veldaro.consumermobile.carwash.ui.BaseCarWashFragment
import com.veldaro.consumermobile.carwash.ui.mywash.MyWashInfoView
import com.veldaro.consumermobile.common.ui.view.QuantitySelector
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.RemoteImageLoader
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import java.util.Locale

class CarWashDetailsFragment : BaseCarWashFragment() {

    private lateinit var heroImage: AppCompatImageView
    private lateinit var packageImage: SimpleDraweeView
    private lateinit var buyWashInfoContainer: LinearLayoutCompat
    private lateinit var bundleView: TitleAreaView
    private lateinit var infoAreaView: InfoAreaView
    private lateinit var compareWashesButton: VeldaroButton
    private lateinit var myWashInfoContainer: LinearLayoutCompat
    private lateinit var myWashInfoView: MyWashInfoView
    private lateinit var buyMoreButton: VeldaroButton
    private lateinit var startWashButton: VeldaroButton
    private lateinit var carWashDetailsList: LinearLayoutCompat
    private lateinit var actionBarRip: AppCompatImageView

    private lateinit var quantitySelector: QuantitySelector
    private lateinit var addQuantityButton: VeldaroButton

    /**
     * Set only when the arguments carry a session id; the buy-mode lookups and the basket size
     * both read from it.
     */
    private var session: CarWashSession? = null
    /**
     * A non-null value selects owned-wash mode everywhere the views are set up.
     */
    private var carWash: CarWash? = null
    private var carWashPackage: CarWashPackage? = null
    private var carWashBundle: CarWashBundle? = null
    private var carWashDetails: MutableList<CarWashDetail>? = null

    override fun buildTopView(inflater: LayoutInflater): View? {
        return null
    }

    override fun buildContentView(inflater: LayoutInflater): View {
        val fragmentView = inflater.inflate(R.layout.fragment_carwash_details, contentView, false) as ConstraintLayout

        heroImage = fragmentView.findViewById(R.id.carwash_detail_hero_image)
        packageImage = fragmentView.findViewById(R.id.carwash_detail_package_image)

        buyWashInfoContainer = fragmentView.findViewById(R.id.carwash_detail_buy_wash_container)
        bundleView = fragmentView.findViewById(R.id.carwash_detail_title_area)
        infoAreaView = fragmentView.findViewById(R.id.carwash_detail_info_area)
        compareWashesButton = fragmentView.findViewById(R.id.carwash_detail_compare_washes)

        myWashInfoContainer = fragmentView.findViewById(R.id.carwash_detail_my_wash_container)
        myWashInfoView = fragmentView.findViewById(R.id.carwash_detail_my_wash_info)
        buyMoreButton = fragmentView.findViewById(R.id.carwash_detail_buy_more_button)

        carWashDetailsList = fragmentView.findViewById(R.id.carwash_details_list)
        actionBarRip = fragmentView.findViewById(R.id.carwash_details_action_bar_rip)

        val topRip = fragmentView.findViewById<AppCompatImageView>(R.id.carwash_detail_top_rip)
        // Both rip images are scaled to the full screen width so their edges line up with the
        // screen.
        UiUtil.scaleImageViewToWidth(topRip, VeldaroDisplay.getScreenWidth(parentActivity))
        UiUtil.scaleImageViewToWidth(actionBarRip, VeldaroDisplay.getScreenWidth(parentActivity))

        // The mode is chosen here. For example, arguments from newInstance(sessionId, carWash)
        // give a non-null carWash, so the my-wash container, action-bar rip and bottomView are
        // shown and the buy container is hidden.
        if (carWash == null) {
            buyWashInfoContainer.visibility = View.VISIBLE
            myWashInfoContainer.visibility = View.GONE

            bundleView.visibility = View.VISIBLE

            actionBarRip.visibility = View.GONE
            bottomView.visibility = View.GONE
            initializeInfoView()
        } else {
            buyWashInfoContainer.visibility = View.GONE
            myWashInfoContainer.visibility = View.VISIBLE

            bundleView.visibility = View.GONE

            actionBarRip.visibility = View.VISIBLE
            bottomView.visibility = View.VISIBLE
            initializeMyWashInfoView()
        }

        // The image is loaded only when a package was resolved; otherwise the view keeps its
        // layout default.
        if (carWashPackage != null) {
           RemoteImageLoader.loadImage(parentActivity, packageImage, carWashPackage!!.item.fullImageUrl)
        }

        // In buy mode this is never null, though it may be empty. In owned mode it is null when
        // the wash has no washDetails.
        if (carWashDetails != null) {
            buildCarWashDetailsList(carWashDetails!!)
        }

        // Built last because it branches on the same carWash value and adds a view on top of the
        // main container.
        buildBottomActionBar(inflater)

        return fragmentView
    }

    override fun getAnalyticsName(): String {
        return "CarWashDetailsFragment"
    }

    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)
        // Only the presence of the id is checked; the session itself is read from stored
        // preferences using only the context.
        if (bundle != null && bundle.getString(EXTRA_SESSION_ID) != null) {
            session = PreferenceObjectWriter.getCarWashSession(context)
        }

        val carWash = bundle?.let {
            BundleCompat.getParcelable(it, EXTRA_CAR_WASH, CarWash::class.java)
        }

        this.carWash = carWash
        // An owned wash supplies its own package, bundle and details, so the session is not
        // consulted for them.
        if (carWash != null) {
            carWashPackage = carWash.washPackage
            carWashBundle = carWash.washBundle
            carWashDetails = carWash.washDetails?.toMutableList()
        } else {
           // Picks the first session package whose id matches the argument. With no match, or no
           // session, the package is null. getLong gives 0 when the key is absent.
           carWashPackage = session?.carWashPackages
               ?.firstOrNull {bundle != null && it.id == bundle.getLong(EXTRA_PACKAGE_ID)}
           carWashBundle = session?.carWashBundles
               ?.firstOrNull{bundle != null && it.id == bundle.getLong(EXTRA_BUNDLE_ID)}

           // Keeps only the session details whose ids the package lists, in the session's order.
           // With no package, the id set is null and the list stays empty rather than null.
           val carWashDetailIds = carWashPackage?.carWashDetailIds?.toSet()
           carWashDetails =
               mutableListOf<CarWashDetail>().apply {
                   session?.carWashDetails?.forEach { carWashDetail ->
                       carWashDetailIds?.let {
                           if (it.contains((carWashDetail.id))) {
                               add(carWashDetail)
                           }
                       }
                   }
               }
        }
    }

    /**
     * Needs buildContentView to have run first, because the lateinit views it touches would
     * otherwise throw UninitializedPropertyAccessException. It refreshes only the my-wash area and
     * start button; package, bundle, details and container visibility are left as they were.
     */
    fun update(carWash: CarWash) {
        this.carWash = carWash

        initializeMyWashInfoView()
        showStartWashButton()
    }

    /**
     * Name and price appear only when a package is known. The bundle area is bound only when a
     * bundle is known, and it gets parentActivity as its click handler only when the package is
     * purchasable, otherwise null.
     */
    private fun initializeInfoView() {
        if (carWashPackage != null) {
            val carWashName = carWashPackage!!.name
            val carWashPrice = carWashPackage!!.item.totalPrice

            infoAreaView.bindData(carWashName, carWashPrice)
        }

        if (carWashBundle != null) {
            val title = getString(R.string.carwash_bundle_title)
            val body = getString(R.string.carwash_bundle_description)
            val buttonText = getString(R.string.carwash_buy_a_bundle_button)

            bundleView.bindData(
                R.drawable.icon_offers_legacy,
                title,
                body,
                buttonText,
                false,
                if (carWashPackage?.isPurchasable == true) parentActivity else null
            )
        }

        // parentActivity is the click listener, so it tells the buttons apart itself.
        compareWashesButton.setOnClickListener(parentActivity)
    }

    private fun initializeMyWashInfoView() {
        if (carWash != null) {
            val washPackage = carWash?.washPackage

            val expirationDetails = carWash?.expirationDetails
            // Only the first expiration entry is shown; a null or empty list passes null.
            val washExpirationDetails = if (expirationDetails?.isNotEmpty() == true) expirationDetails.first() else null
            // A missing count is shown as 0.
            myWashInfoView.bindData(carWash?.washPackage?.name, carWash?.count ?: 0, washExpirationDetails)

            buyMoreButton.setOnClickListener(parentActivity)

            // With no package, the buy-more button keeps whatever visibility and enabled state it
            // already has.
            if (washPackage != null) {
                if (washPackage.isPurchasable == true) {
                    buyMoreButton.setOnClickListener(parentActivity)
                    buyMoreButton.isEnabled = true
                    buyMoreButton.visibility = View.VISIBLE
                } else {
                    buyMoreButton.isEnabled = false
                    buyMoreButton.visibility = View.GONE
                }
            }
        }

        // These bottom paddings apply to the owned-wash layout, which has the action bar below it.
        carWashDetailsList.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.small_margin))
        bottomView.setPadding(0, 0, 0, resources.getDimensionPixelSize(R.dimen.large_margin))
    }

    private fun buildBottomActionBar(inflater: LayoutInflater) {
        // Inflated without a parent, so layout params are built by hand and pin the bar to the
        // bottom and start of mainContainer.
        val actionBarView = inflater.inflate(R.layout.component_carwash_details_action_bar, null)
        val constraints = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        constraints.bottomToBottom = mainContainer.id
        constraints.startToStart = mainContainer.id
        actionBarView.layoutParams = constraints
        mainContainer.addView(actionBarView)

        startWashButton = actionBarView.findViewById(R.id.carwash_details_start_wash_btn)
        // This is the rip inside the action bar layout; it is a local view, not the field assigned
        // in buildContentView.
        val actionBarRip = actionBarView.findViewById<View>(R.id.carwash_details_action_bar_rip) as AppCompatImageView
        UiUtil.scaleImageViewToWidth(actionBarRip, VeldaroDisplay.getScreenWidth(parentActivity))
        val quantityContainer = actionBarView.findViewById<View>(R.id.carwash_details_quantity_container) as ConstraintLayout

        // Buy mode shows the quantity picker and hides the start button. Owned mode does the
        // reverse.
        if (carWash == null) {
            quantityContainer.visibility = View.VISIBLE
            startWashButton.visibility = View.GONE

            initializeQuantitySelector(actionBarView)
        } else {
            quantityContainer.visibility = View.GONE

            showStartWashButton()
        }
    }

    private fun initializeQuantitySelector(fragmentView: View) {
        quantitySelector = fragmentView.findViewById(R.id.carwash_details_quantity_selector)
        addQuantityButton = fragmentView.findViewById(R.id.carwash_details_add_quantity)
        // The label first shows the selector's current quantity; later changes go through
        // initializeQuantitySelectorLabel.
        addQuantityButton.text =
            String.format(Locale.getDefault(), getString(R.string.carwash_details_add_quantity), quantitySelector.getQuantity())

        // When the package is not purchasable, the button stays disabled and the selector is never
        // bound, so it has no limit or change callback.
        if (carWashPackage?.isPurchasable == true) {
            addQuantityButton.isEnabled = true
            addQuantityButton.setOnClickListener {
                initializeQuantitySelectorClick(it)
            }

            // Reaching this line needs a loaded session. For example, with 3 items in the basket
            // the selector is bound with a limit of 22.
            val sessionItemBasket = PreferenceObjectWriter.getSessionItemBasket(parentActivity, session!!.sessionId)
            // The selectable quantity is capped by what is left of 25 after the items already in the basket
            quantitySelector.bindData({ newQuantity -> initializeQuantitySelectorLabel(newQuantity) }, 25 - sessionItemBasket.size)
        } else {
            addQuantityButton.isEnabled = false
        }
    }

    private fun initializeQuantitySelectorClick(view: View) {
        // Passes the current quantity on. If no interface is set, the safe call makes this a
        // no-op.
        carWashDetailInterface?.quantitySelected(quantitySelector.getQuantity())
    }

    private fun initializeQuantitySelectorLabel(newQuantity: Int) {
        addQuantityButton.text = String.format(Locale.getDefault(), getString(R.string.carwash_details_add_quantity), newQuantity)
    }

    /**
     * Called from both buildBottomActionBar and update. A wash with no code yet gets a disabled,
     * loading button with pending text. A later update whose CarWash has a washCode enables it,
     * turns it red and routes clicks to parentActivity.
     */
    private fun showStartWashButton() {
        startWashButton.visibility = View.VISIBLE
        if (carWash?.washCode != null) {
            startWashButton.isEnabled = true
            startWashButton.hideButtonProgress()
            startWashButton.setColorTheme(VeldaroButton.COLOR_THEME_RED)
            startWashButton.setOnClickListener(parentActivity)
        } else {
            startWashButton.isEnabled = false
            startWashButton.text = getString(R.string.start_wash_button_pending_text)
            startWashButton.showButtonProgress()
            startWashButton.setColorTheme(VeldaroButton.COLOR_THEME_DISABLED_LOADING)
        }
    }

    /**
     * Each detail gets its own row view, appended in list order below any rows already present.
     */
    private fun buildCarWashDetailsList(carWashDetails: List<CarWashDetail>) {
        for (carWashDetail in carWashDetails) {
            val listItemViewHolder = CarWashDetailListItemViewHolder(parentActivity)
            listItemViewHolder.bindData(carWashDetail)
            carWashDetailsList.addView(listItemViewHolder)
        }
    }

    companion object {
        /** Entries for the shared click listener and quantity adapter. */
        @JvmStatic
        fun onViewClick(fragment: CarWashDetailsFragment, view: View) = fragment.initializeQuantitySelectorClick(view)

        /**
         * Forwards a new quantity to the label update, just as the selector callback bound in
         * initializeQuantitySelector does.
         */
        @JvmStatic
        fun onQuantityChanged(fragment: CarWashDetailsFragment, quantity: Int) = fragment.initializeQuantitySelectorLabel(quantity)

        /**
         * Argument keys carry the full class path so they do not clash with other extras in the
         * same Bundle.
         */
        private const val EXTRA_SESSION_ID =
            ("com.veldaro.consumermobile.carwash.details." +
                    "CarWashDetailsFragment.EXTRA_SESSION_ID")
        private const val EXTRA_PACKAGE_ID =
            ("com.veldaro.consumermobile.carwash.details." +
                    "CarWashDetailsFragment.EXTRA_PACKAGE_ID")
        private const val EXTRA_BUNDLE_ID =
            ("com.veldaro.consumermobile.carwash.details." +
                    "CarWashDetailsFragment.EXTRA_BUNDLE_ID")
        private const val EXTRA_CAR_WASH =
            ("com.veldaro.consumermobile.carwash.details." +
                    "CarWashDetailsFragment.EXTRA_CAR_WASH")

        /**
         * The package and bundle ids are later matched against the stored session's lists, not
         * used as indexes.
         */
        fun newInstance(sessionId: String, carWashPackageId: Long, carWashBundleId: Long): CarWashDetailsFragment {
            val args = Bundle()
            args.putString(EXTRA_SESSION_ID, sessionId)
            args.putLong(EXTRA_PACKAGE_ID, carWashPackageId)
            args.putLong(EXTRA_BUNDLE_ID, carWashBundleId)

            val fragment = CarWashDetailsFragment()
            fragment.arguments = args
            return fragment
        }

        /**
         * A missing package or bundle id is stored as -1. Because the parcelable is present,
         * getArgumentsFromBundle takes the owned-wash path and does not use these ids for lookup.
         */
        fun newInstance(sessionId: String, carWash: CarWash): CarWashDetailsFragment {
            val fragment = newInstance(
                sessionId,
                carWash.washPackage?.id ?: -1,
                carWash.washBundle?.id ?: -1
            )
            // arguments was set by the newInstance call above, so the parcelable is always added
            // here.
            fragment.arguments?.putParcelable(EXTRA_CAR_WASH, carWash)
            return fragment
        }
    }
}
