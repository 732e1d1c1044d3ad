/*
 * Hosts the car-wash screen: a pager with a Buy Washes tab and a My Washes tab, a toolbar basket
 * badge and a temporary add-action bar above the bottom navigation. Data comes from two unique
 * background workers, one starting a car-wash session and one loading the washes page. Their
 * success callbacks read the results back from PreferenceObjectWriter rather than from WorkInfo,
 * then update the fragments, the badge and the tab count. Fragment and cell callbacks route
 * through this activity, which turns cells into basket items and opens the detail, activation and
 * basket screens. The session and basket fields are shared by most methods, and the toolbar views
 * must be built by buildTopArea before updateBasket runs.
 */
package com.veldaro.consumermobile.carwash.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWash
import com.veldaro.consumermobile.carwash.data.CarWashSession
import com.veldaro.consumermobile.carwash.data.MyWashesPage
import com.veldaro.consumermobile.carwash.network.CarWashStartSessionWorker
import com.veldaro.consumermobile.carwash.network.MyWashesPageWorker
import com.veldaro.consumermobile.carwash.ui.activation.CarWashActivationActivity
import com.veldaro.consumermobile.carwash.ui.buywash.BuyWashesFragment
import com.veldaro.consumermobile.carwash.ui.buywash.CarWashBundleCell
import com.veldaro.consumermobile.carwash.ui.buywash.CarWashBundleInterface
import com.veldaro.consumermobile.carwash.ui.details.CarWashDetailsActivity
import com.veldaro.consumermobile.carwash.ui.mywash.MyWashesFragment
import com.veldaro.consumermobile.carwash.ui.support.CarWashHelpActivity
import com.veldaro.consumermobile.carwash.ui.view.AddActionView
import com.veldaro.consumermobile.carwash.ui.view.CarWashPackageItemCell
import com.veldaro.consumermobile.checkout.data.ItemBasket
import com.veldaro.consumermobile.checkout.ui.BasketActivity
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.data.SessionType
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter
import com.veldaro.consumermobile.common.ui.view.BaseTabItem
import com.veldaro.consumermobile.common.ui.view.DualTabPagerItem
import com.veldaro.consumermobile.common.util.ColorThemeUtil
import com.veldaro.consumermobile.common.util.DebugUtil
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity
import com.veldaro.mbff.dto.ItemEventMDTO

/**
 * Implements the callback interfaces of the tab fragments, grid cells and basket, so every add,
 * refresh and navigation request from those views ends up in one of the methods below.
 */
class CarWashActivity : BaseDualPagerActivity(), GridRecyclerViewFragment.GridViewListener,
    CarWashHelpInterface,
    MyWashesFragment.MyWashesFragmentInterface, CarWashEmptyViewInterface,
    CarWashRefreshInterface, CarWashBundleInterface, ItemBasket.BasketActionInterface {
    /**
     * Null until the start-session worker succeeds or onResume finds a stored session; most
     * navigation methods do nothing while it or its sessionId is null.
     */
    private var session: CarWashSession? = null
    private lateinit var itemBasketContainer: ConstraintLayout
    private lateinit var itemBasketQuantity: TextView
    private lateinit var addActionView: AddActionView
    /**
     * Basket stored for the current session id, reloaded whenever the session is re-read; a null
     * basket leaves the badge at 0.
     */
    private var basket: ItemBasket? = null
    var myWashesFragment: MyWashesFragment? = null
    private var myWashes: MyWashesPage? = null
    private var buyWashesFragment: BuyWashesFragment? = null
    /**
     * Set by getArgumentsFromBundle; null makes buildContentView fall back to the Buy Washes tab.
     */
    private var startTab: Int? = null
    /**
     * Milliseconds the add-action bar stays visible after an add.
     */
    private val delayTime = 3000L
    override fun getStatusBarBackgroundColor(): Int =
        ColorThemeUtil.getColorForTheme(colorTheme)

    override fun getColorTheme(): Int =
        4

    override fun getBottomNavItemToSelect(): Int =
        R.id.bottom_nav_more

    /**
     * The basket reports the outcome back through onItemAdded or onItemNotAdded. A hide is
     * scheduled only when the bar was not already visible, so several adds within the 3000 ms
     * window share the first timer and the bar hides 3000 ms after the first of them.
     */
    private fun addToBasket(itemObject: ItemObject, quantity: Int) {
        basket?.addItem(this, itemObject, quantity, this)
        if (aboveBottomView.visibility != View.VISIBLE) {
            showAboveBottomView(true)
            Handler(Looper.getMainLooper()).postDelayed(
                { runOnUiThread { hideAboveBottomView(true) } },
                delayTime
            )
        }
    }

    /**
     * Enqueues the washes-page worker under a unique name with WorkManager's KEEP policy, so a
     * call made while one run is still pending attaches to that run instead of queuing another.
     * Both callbacks end by hiding the loading overlay.
     */
    fun fetchMyWashes() {
        enqueueUniqueWorkReauth(MY_WASHES_PAGE_WORK_NAME, "MyWashesPageWorker",
            ExistingWorkPolicy.KEEP, MyWashesPageWorker.oneTimeWorkRequest,
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}
                override fun onWorkFailed(
                    responseCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo
                ) {
                    // The fragment may be detached by the time the worker reports back, so its
                    // views are touched only after this check.
                    if (isFragmentValid(myWashesFragment)) {
                        myWashesFragment!!.showEmptyWashView(true)
                    }
                    hideProgressDialog()
                }

                override fun onWorkSucceeded(workInfo: WorkInfo, isFirstRun: Boolean?) {
                    val washes = PreferenceObjectWriter.getMyWashesPage(baseActivity)
                    if (isFragmentValid(myWashesFragment)) {
                        // A missing stored page counts as zero washes, which shows the non-error
                        // empty view. For example, a page with myWashesCount 3 sets the tab badge
                        // to 3 and passes the page to the fragment.
                        var numberOfWashes = 0
                        if (washes != null) {
                            numberOfWashes = washes.myWashesCount
                        }
                        showMyWashesCount(numberOfWashes)
                        if (numberOfWashes > 0) {
                            myWashesFragment!!.updateData(washes)
                        } else {
                            myWashesFragment!!.showEmptyWashView(false)
                        }
                        updateBasket()
                        // While any wash still lacks a code, the fetch repeats after 5000 ms, and
                        // each repeat can schedule the next one. Polling stops only once the
                        // fragment reports no empty code or is no longer valid.
                        if (myWashesFragment!!.hasEmptyWashCode()) {
                            Handler(Looper.getMainLooper()).postDelayed(
                                { fetchMyWashes() }, 5000
                            )
                        }
                    }
                    hideProgressDialog()
                }
            })
    }

    // The tabs take component_veldaro_tab, whose info_count shows the My Washes count.
    override fun setUpLegacyViewPager(bottomIndex: Int, topIndex: Int) = setUpViewPager(bottomIndex, topIndex)

    /**
     * Writes the count into the info_count view of the My Washes tab. A count of zero or less
     * hides it with INVISIBLE, so the tab keeps its layout space. For example, 2 shows "2", while
     * 0 hides the badge.
     */
    fun showMyWashesCount(totalWashes: Int) {
        val washesTab = topTabLayout.getTabAt(MY_WASHES_TAB)
        if (washesTab?.view != null) {
            val washesCountText = washesTab.view.findViewById<TextView>(R.id.info_count)
            if (washesCountText != null && totalWashes > 0) {
                washesCountText.text = totalWashes.toString()
                washesCountText.visibility = View.VISIBLE
            } else {
                washesCountText!!.visibility = View.INVISIBLE
            }
        }
    }

    /**
     * Runs the session worker uniquely with KEEP, so the calls from beforeBuildLayout and onResume
     * collapse into one run while a run is pending.
     */
    private fun startSession() {
        enqueueUniqueWorkReauth(
            START_SESSION_WORK_NAME, "CarWashStartSessionWorker",
            ExistingWorkPolicy.KEEP, CarWashStartSessionWorker.oneTimeWorkRequest,
            object : BaseActivity.UniqueWorkTagObserver {
                override fun onWorkStarted() {}
                override fun onWorkFailed(
                    responseCode: Int,
                    error: ServerResponse,
                    workInfo: WorkInfo?
                ) {
                    if (isFragmentValid(buyWashesFragment)) {
                        buyWashesFragment!!.showEmptyWashView(true)
                    }
                    hideProgressDialog()
                }

                override fun onWorkSucceeded(workInfo: WorkInfo?, isFirstRun: Boolean?) {
                    // On success, the worker's result is taken from preferences, and the basket is
                    // looked up by the new session id.
                    session = PreferenceObjectWriter.getCarWashSession(baseActivity)
                    basket =
                        PreferenceObjectWriter.getSessionItemBasket(
                            baseActivity,
                            session?.sessionId
                        )
                    // The badge lives in the toolbar, so it is refreshed even when the fragment is
                    // no longer valid.
                    updateBasket()
                    if (isFragmentValid(buyWashesFragment)) {
                        // A success that left no stored session is shown as the error empty view,
                        // as a failure is.
                        if (session != null) {
                            buyWashesFragment!!.hideEmptyWashView()
                            buyWashesFragment!!.update(session!!)
                        } else {
                            buyWashesFragment!!.showEmptyWashView(true)
                        }
                    }
                    hideProgressDialog()
                }
            })
    }

    /**
     * Reads itemBasketQuantity, which is lateinit, so this may only run after buildTopArea has
     * bound it; a null basket shows 0.
     */
    fun updateBasket() {
        val itemCount = if (basket != null) basket!!.size else 0
        itemBasketQuantity.text = itemCount.toString()
    }

    /**
     * A valid session opens the basket at once. An invalid one is extended first, and the basket
     * opens only if the extension succeeds and a session can be re-read. With no session at all,
     * the tap does nothing.
     */
    private fun viewBasket() {
        if (session != null) {
            if (session!!.isValid(this)) {
                startActivity(BasketActivity.newIntent(this, session!!.sessionType))
            } else {
                // Uses the base overlay with the car-wash icon but no background drawable, unlike
                // the showProgressDialog override below.
                showProgressDialog(true, topBarColor)
                progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish)
                progressOverlay.background = null
                extendSession(session!!, object : BaseActivity.UniqueWorkTagObserver {

                    override fun onWorkStarted() {}
                    override fun onWorkFailed(
                        responseCode: Int,
                        error: ServerResponse,
                        workInfo: WorkInfo?
                    ) {
                        hideProgressDialog()
                    }

                    override fun onWorkSucceeded(workInfo: WorkInfo?, isFirstRun: Boolean?) {
                        hideProgressDialog()
                        // Extension stores a refreshed session, so the session and its basket are
                        // re-read before the basket screen is opened.
                        session = PreferenceObjectWriter.getCarWashSession(this@CarWashActivity)
                        if (session != null) {
                            basket = PreferenceObjectWriter.getSessionItemBasket(
                                this@CarWashActivity,
                                session!!.sessionId
                            )
                            startActivity(BasketActivity.newIntent(this@CarWashActivity, session!!.sessionType))
                        }
                    }
                })
            }
        }
    }

    /**
     * Car-wash sessions are extended here with the fixed values -1.0 and -1.0; any other session
     * type goes to the base implementation.
     */
    override fun extendSession(
        currentSession: BaseSession,
        observer: BaseActivity.UniqueWorkTagObserver?
    ) {
        if (currentSession.sessionType == SessionType.CARWASH) {
            currentSession.extendSession(this, -1.0, -1.0, observer)
        } else {
            super.extendSession(currentSession, observer)
        }
    }

    /**
     * Needs both a session and its id, because the details screen is keyed by the session id.
     */
    private fun viewCarWashDetails(carWashPackageId: Long, carWashBundleId: Long) {
        if (session != null && session!!.sessionId != null) {
            startActivity(
                CarWashDetailsActivity.newIntent(
                    this,
                    session!!.sessionId!!, carWashPackageId, carWashBundleId
                )
            )
        }
    }

    /**
     * A bundle cell is not added itself: its packageId is matched against the session's packages,
     * and the matching package's item is added with quantity 5. For example, a bundle with
     * packageId 12 adds five of the item from the session package whose id is 12. If no package
     * matches, or there is no session, nothing is added.
     */
    override fun addBundlePressed(commonCell: CommonCell) {
        val cell = commonCell as CarWashBundleCell
        var orderEventMDTO: ItemEventMDTO? = cell.carWashBundle.itemEventMDTO
        val itemPackageId = cell.carWashBundle.packageId
        var itemObject: ItemObject? = null
        if (session != null && session!!.carWashPackages != null) {
            val carWashPackage = session!!.carWashPackages!!.firstOrNull { it.id == itemPackageId }
            if (carWashPackage != null) {
                itemObject = carWashPackage.item
            }
        }
        if (itemObject != null) {
            // The bundle's event data fills the item's event field only when that field is empty,
            // so data the item already carries is kept.
            if (itemObject.itemEventMDTO == null) {
                itemObject.itemEventMDTO = orderEventMDTO
            }
            addToBasket(itemObject, 5)
            updateBasket()
        }
    }

    /**
     * The tutorial shows whenever the preference says it has not been viewed. The session worker
     * is started before the layout is built, so the overlay shown in buildContentView is later
     * hidden by its callback.
     */
    override fun beforeBuildLayout() {
        super.beforeBuildLayout()
        if (!TutorialPreferenceWriter.getCarwashTutorialViewed(baseActivity)) {
            showTutorial(CarWashTutorialDialog.newInstance())
        }
        startSession()
    }

    /**
     * The bar starts GONE; addToBasket shows it and the delayed callback hides it. Its button
     * clicks arrive in onClick.
     */
    override fun buildAboveBottomArea(aboveBottomView: View, savedInstanceState: Bundle?) {
        addActionView = AddActionView(aboveBottomView)
        addActionView.setOnClickListener(this)
        aboveBottomAreaJaggedBorder.visibility = View.VISIBLE
        aboveBottomView.visibility = View.GONE
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)
        // The tab index is used directly as the pager position, which matches the tab order built
        // in getTabItems.
        viewPager.currentItem = if (startTab != null) startTab!! else BUY_WASHES_TAB
        // Shown here and hidden by the worker callbacks, whether they succeed or fail.
        showProgressDialog()
        bottomButtonHolder.visibility = View.GONE
        showMyWashesCount(if (myWashes != null) myWashes!!.myWashesCount else 0)
        // Only debug builds get the long-press debug menu on the title.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle)
        }
    }

    /**
     * Replaces the base top area with the car-wash toolbar and binds the title and basket badge
     * views. Taps on the badge container are handled in onClick.
     */
    override fun buildTopArea(inflater: LayoutInflater) {
        super.buildTopArea(inflater)
        topArea.removeAllViews()
        val toolbar =
            inflater.inflate(R.layout.toolbar_carwash, topArea, false)
        topBarTitle =
            toolbar.findViewById(R.id.common_veldaro_header_title)
        itemBasketQuantity =
            toolbar.findViewById(R.id.item_basket_quantity)
        itemBasketContainer =
            toolbar.findViewById(R.id.item_basket_container)
        updateBasket()
        topBarTitle.text = getCustomTopBarTitle()
        itemBasketContainer.setOnClickListener(this)
        topArea.addView(toolbar)
    }

    /**
     * Opens details for the wash's bundle, keyed by the bundle's package id and its own id. A wash
     * without a bundle, or a missing session, does nothing.
     */
    override fun buyMoreClicked(carWash: CarWash) {
        if (session != null && session!!.sessionId != null) {
            val washBundle = carWash.washBundle
            if (washBundle != null) {
                startActivity(
                    CarWashDetailsActivity.newIntent(
                        this,
                        session!!.sessionId!!,
                        washBundle.packageId,
                        washBundle.id
                    )
                )
            }
        }
    }

    /**
     * Fragments identify themselves by tag string. Buy Washes retries the session. On My Washes,
     * the error view retries the fetch, while the plain empty view switches to the Buy Washes tab.
     */
    override fun emptyViewButtonClicked(fragmentTag: String, isError: Boolean) {
        when (fragmentTag) {
            "BuyWashesFragment" -> {
                startSession()
                showProgressDialog()
            }

            "MyWashesFragment" -> if (isError) {
                fetchMyWashes()
                showProgressDialog()
            } else {
                viewPager.currentItem = BUY_WASHES_TAB
            }
        }
    }

    override fun getAboveBottomView(): Int {
        return R.layout.component_carwash_add_action
    }

    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)
        // Any value other than 0 or 1 is logged and treated as Buy Washes. A missing extra reads
        // as 0 from getInt, which is also Buy Washes.
        startTab = when (bundle.getInt(EXTRA_CAR_WASH_TAB)) {
            BUY_WASHES_TAB -> BUY_WASHES_TAB
            MY_WASHES_TAB -> MY_WASHES_TAB
            else -> {
                Loggable.log(
                    Log.ERROR,
                    CarWashActivity.TAG,
                    "Incorrect tab"
                )
                BUY_WASHES_TAB
            }
        }
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.carwash_title)
    }

    /**
     * Builds one dual-pager entry holding two tabs, added in the order Buy Washes then My Washes.
     * This order matches BUY_WASHES_TAB = 0 and MY_WASHES_TAB = 1, which are used with
     * viewPager.currentItem and getTabAt.
     */
    override fun getTabItems(): List<DualTabPagerItem>
        {
        val tabItems = ArrayList<BaseTabItem>()

        // Kept in fields so the worker callbacks and debug menu can reach them. My Washes starts
        // from the page last stored in preferences, before any fetch finishes.
        buyWashesFragment = BuyWashesFragment.newInstance()
        myWashesFragment = MyWashesFragment.newInstance(PreferenceObjectWriter.getMyWashesPage(baseActivity))
        val buyWashesTabItem = BaseTabItem(
            getString(R.string.carwash_buy_washes_tab_title), buyWashesFragment,
            null, object : BaseTabItem.BaseTabFragmentInterface {
                override fun refreshFragment(baseFragment: BaseFragment) {

                }
            }
        )
        tabItems.add(buyWashesTabItem)
        val myWashesTabItem = BaseTabItem(
            getString(R.string.carwash_my_washes_tab_title), myWashesFragment,
            null, object : BaseTabItem.BaseTabFragmentInterface {
                override fun refreshFragment(baseFragment: BaseFragment) {

                }
            }
        )
        tabItems.add(myWashesTabItem)
        val dualTabPagerItems = ArrayList<DualTabPagerItem>()
        val dualTabPagerItem =
            DualTabPagerItem(
                getString(R.string.offers), tabItems,
                ContextCompat.getDrawable(baseActivity, R.drawable.icon_offers_legacy)
            )
        dualTabPagerItems.add(dualTabPagerItem)
        return dualTabPagerItems
    }

    /**
     * Each help row id maps to one action: the help screen, the tutorial again, or the store
     * finder filtered to car-wash locations.
     */
    override fun helpLineClicked(id: Int) {
        when (id) {
            R.id.carwash_help -> startActivity(CarWashHelpActivity.newIntent(this))
            R.id.carwash_help2 -> showTutorial(CarWashTutorialDialog.newInstance())
            R.id.carwash_help3 -> {
                val intent = FindAVeldaroActivity.newIntent(
                    baseActivity, FindAVeldaroActivity.FindFilterEnum.CAR_WASH
                )
                startActivity(intent)
            }
        }
    }

    /**
     * Unlike the bundle path, details here are built from the whole CarWash object.
     */
    override fun myWashDetailsClicked(carWash: CarWash) {
        if (session != null && session!!.sessionId != null) {
            startActivity(CarWashDetailsActivity.newIntent(this, session!!.sessionId!!, carWash))
        }
    }

    /**
     * The add-action button hides the bar at once before opening the basket. Any other view falls
     * through to the base handler.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.item_basket_container -> viewBasket()
            R.id.carwash_add_action_button -> {
                aboveBottomView.visibility = View.GONE
                viewBasket()
            }

            else -> super.onClick(v)
        }
    }

    /**
     * Items are matched by their title text, so these strings must equal the titles added in
     * onCreateContextMenu.
     */
    override fun onContextItemSelected(item: MenuItem): Boolean {
        when (item.title.toString()) {
            "My Wash Empty View" -> if (isFragmentValid(myWashesFragment)) {
                myWashesFragment!!.showEmptyWashView(false)
            }

            "My Wash Error View" -> if (isFragmentValid(myWashesFragment)) {
                myWashesFragment!!.showEmptyWashView(true)
            }

            "Buy Wash Error View" -> if (isFragmentValid(buyWashesFragment)) {
                buyWashesFragment!!.showEmptyWashView(true)
            }
        }
        // Returning true marks every selected item as handled.
        return true
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View?,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        menu.setHeaderTitle("DEBUG")
        DebugUtil.addMenuItemForTitle(v, menu, "Show Location Dialog")
        DebugUtil.addMenuItemForTitle(v, menu, "Buy Wash Error View")
        DebugUtil.addMenuItemForTitle(v, menu, "My Wash Empty View")
        DebugUtil.addMenuItemForTitle(v, menu, "My Wash Error View")
    }

    /**
     * Only cells with adapterId 73 are handled. Within them, the clicked child id decides between
     * adding the package item with quantity 1 and opening the package's details.
     */
    override fun onGridViewItemSelected(
        context: Context?,
        commonCell: CommonCell,
        pos: Int,
        id: Int
    ) {
        when (commonCell.adapterId) {
            73 -> {
                when (id) {
                    R.id.add_item_veldaro_button -> {
                        val cell = commonCell as CarWashPackageItemCell
                        val itemObject = cell.itemObject
                        val orderEventMDTO: ItemEventMDTO? = cell.carWashPackage.itemEventMDTO
                        // As with bundles, the package's event data is copied only when the item
                        // has none.
                        if (itemObject.itemEventMDTO == null) {
                            itemObject.itemEventMDTO = orderEventMDTO
                        }
                        addToBasket(itemObject, 1)
                        updateBasket()
                    }

                    R.id.details_text_view -> {
                        // The type check here means a cell of another type does nothing on a
                        // details tap.
                        if (commonCell is CarWashPackageItemCell) {
                            val cell = commonCell
                            viewCarWashDetails(cell.carWashPackage.id, cell.carWashBundle.id)
                        }
                    }
                }
            }
        }
    }

    override fun onGridViewRefreshRequested() {

    }

    /**
     * Called back by ItemBasket.addItem through this activity, which was passed as its listener;
     * these only change the add-action bar's message.
     */
    override fun onItemAdded(context: Context, itemName: String, quantity: Int) {
        addActionView.showSuccess(itemName, quantity)
    }

    override fun onItemNotAdded() {
        addActionView.showError()
    }

    /**
     * Re-reads the session on every return to the screen, so a session stored or cleared while
     * paused is picked up. A missing session starts a new one, and the washes page is fetched on
     * every resume.
     */
    override fun onResume() {
        super.onResume()
        session = PreferenceObjectWriter.getCarWashSession(this)
        if (session == null) {
            startSession()
        } else {
            basket =
                PreferenceObjectWriter.getSessionItemBasket(
                    this,
                    session!!.sessionId
                )
            updateBasket()
        }
        fetchMyWashes()
    }

    override fun refreshMyWashes() {
        fetchMyWashes()
    }

    override fun shouldShowBottomAreaRip(): Boolean {
        return false
    }

    /**
     * Car-wash version of the overlay: transparent colours with the car-wash icon and background
     * drawable.
     */
    override fun showProgressDialog() {
        super.showProgressDialog(
            true, topBarColor,
            R.color.transparent, R.color.transparent
        )
        progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish)
        progressOverlay.background =
            ContextCompat.getDrawable(this, R.drawable.carwash_bg)
    }

    /**
     * The package id may be null when the wash has no package.
     */
    override fun startWashClicked(carWash: CarWash) {
        startActivity(
            CarWashActivationActivity.newIntent(
                this,
                carWash.washCode, carWash.washPackage?.id
            )
        )
    }

    /**
     * Same navigation as buyMoreClicked, but taking the bundle from the cell instead of from a
     * CarWash.
     */
    override fun viewBundleDetails(commonCell: CommonCell) {
        val cell = commonCell as CarWashBundleCell
        if (session != null && session!!.sessionId != null) {
            startActivity(
                CarWashDetailsActivity.newIntent(
                    this,
                    session!!.sessionId!!,
                    cell.carWashBundle.packageId,
                    cell.carWashBundle.id
                )
            )
        }
    }

    /**
     * The work names key the unique workers, so every enqueue under the same name shares one
     * pending run.
     */
    companion object {
        private const val TAG = "CarWashActivity"
        private const val MY_WASHES_PAGE_WORK_NAME = "MyWashesPageWorker"
        private const val START_SESSION_WORK_NAME = "CarWashStartSession"
        private const val EXTRA_CAR_WASH_TAB = "com.veldaro.consumermobile.carwash.CarWashActivity.EXTRA_CAR_WASH_TAB"

        /**
         * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. This
         * intent carries no tab extra.
         */
        fun newIntent(context: Context): Intent {
            val intent = Intent(context, CarWashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
            return intent
        }

        private const val BUY_WASHES_TAB_NAME = "buywashes"
        private const val MY_WASHES_TAB_NAME = "mywashes"

        const val BUY_WASHES_TAB = 0
        const val MY_WASHES_TAB = 1

        fun newIntent(context: Context, startTab: Int): Intent {
            return newIntent(context, startTab, null)
        }

        fun newIntent(context: Context, tabName: String?): Intent {
            return newIntent(context, tabName, null)
        }

        /**
         * Only the tab index is written as an extra. Unlike the one-argument overload, no reorder
         * flag is set.
         */
        fun newIntent(
            context: Context,
            startTab: Int = BUY_WASHES_TAB,
            prevActivityName: String? = null
        ): Intent {
            val intent = Intent(context, CarWashActivity::class.java)
            intent.putExtra(EXTRA_CAR_WASH_TAB, startTab)
            return intent
        }

        /**
         * Only "mywashes" selects the My Washes tab; any other name, including null, selects Buy
         * Washes. For example, "mywashes" gives tab 1 and "buywashes" gives tab 0.
         */
        fun newIntent(
            context: Context, tabName: String?,
            prevActivityName: String? = null
        ): Intent {
            return if (tabName == MY_WASHES_TAB_NAME) {
                newIntent(context, MY_WASHES_TAB, tabName)
            } else {
                newIntent(context, BUY_WASHES_TAB, tabName)
            }
        }
    }
}
