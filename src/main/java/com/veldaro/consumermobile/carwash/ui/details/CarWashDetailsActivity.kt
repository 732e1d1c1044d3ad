/*
 * Shows the details of one car wash in a single CarWashDetailsFragment. The wash is either a
 * purchased CarWash passed as a parcelable, or a package and bundle pair looked up by id in the
 * car-wash session stored in preferences. buildContentView chooses the fragment from the session,
 * package, bundle and wash that getArgumentsFromBundle fills in. Basket actions go through
 * ItemBasket with this activity as listener, which updates the toolbar counter and a temporary
 * add-action banner. If the session is not valid, opening the basket first extends it through
 * background work, then reloads the session and basket. A wash with no wash code starts
 * MyWashesPageWorker polling to load it.
 */
package com.veldaro.consumermobile.carwash.ui.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View

import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.BundleCompat
import androidx.work.ExistingWorkPolicy
import androidx.work.WorkInfo

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWash
import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.carwash.data.CarWashSession
import com.veldaro.consumermobile.carwash.data.MyWashesPage
import com.veldaro.consumermobile.carwash.network.MyWashesPageWorker
import com.veldaro.consumermobile.carwash.ui.CarWashDetailInterface
import com.veldaro.consumermobile.carwash.ui.CarWashHelpInterface
import com.veldaro.consumermobile.carwash.ui.CarWashTutorialDialog
import com.veldaro.consumermobile.carwash.ui.activation.CarWashActivationActivity
import com.veldaro.consumermobile.carwash.ui.compare.CompareWashActivity
import com.veldaro.consumermobile.carwash.ui.support.CarWashHelpActivity
import com.veldaro.consumermobile.carwash.ui.view.AddActionView
import com.veldaro.consumermobile.checkout.data.ItemBasket
import com.veldaro.consumermobile.checkout.ui.BasketActivity
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity

class CarWashDetailsActivity : BaseActivity(), CarWashDetailInterface, CarWashHelpInterface,
    ItemBasket.BasketActionInterface {
    /**
     * Time in milliseconds, 3000 ms or 3 s, that the add-action banner stays visible after
     * addToBasket shows it.
     */
    private val delayTime: Long = 3000
    /**
     * Set only in buildTopArea, so updateBasket works only after the top area has been built.
     */
    private lateinit var itemBasketQuantity: AppCompatTextView
    /**
     * Also read by fetchMyWashes to match purchased washes by package id.
     */
    var carWashPackage: CarWashPackage? = null
    private var carWashBundle: CarWashBundle? = null

    private var carWash: CarWash? = null

    private var carWashDetails: List<CarWashDetail>? = null
    /**
     * Kept so fetchMyWashes can push a refreshed CarWash into the fragment that is showing.
     */
    private var carWashDetailsFragment: CarWashDetailsFragment? = null
    /**
     * Reloaded from preferences in onResume and after a successful session extension, so it can
     * change while the screen is open.
     */
    private var session: CarWashSession? = null
    private var basket: ItemBasket? = null
    /**
     * Set in buildAboveBottomArea; the ItemBasket callbacks onItemAdded and onItemNotAdded write
     * to it.
     */
    private lateinit var addActionView: AddActionView

    /**
     * With a null basket the safe call skips the whole addItem call, so itemObject is not checked;
     * with a loaded basket a null item throws. The banner is shown and a hide timer started only
     * when the banner is not already visible, so repeated adds within 3 s share the first timer.
     */
    private fun addToBasket(itemObject: ItemObject?, quantity: Int) {
        basket?.addItem(this, itemObject!!, quantity, this)

        if (aboveBottomView.visibility != View.VISIBLE) {
            showAboveBottomView(true)
            Handler(Looper.getMainLooper()).postDelayed({
                // To do UI actions run on UIThread
                runOnUiThread {
                    hideAboveBottomView(true)
                }
            }, delayTime)
        }
    }

    /**
     * A null basket shows "0".
     */
    private fun updateBasket() {
        itemBasketQuantity.text = (basket?.size ?: 0).toString()
    }

    /**
     * A valid session opens the basket at once. Otherwise a progress overlay is shown while the
     * session is extended. On success the session and its basket are reloaded from preferences
     * before the basket opens; on failure only the overlay is removed.
     */
    private fun viewBasket() {
        if (session?.isValid(this) == true) {
            startActivity(BasketActivity.newIntent(this, session!!.sessionType))
            return
        }
        showProgressDialog(true, topBarColor)
        progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish)
        extendSession(session as BaseSession, object : BaseActivity.UniqueWorkTagObserver {
            override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                hideProgressDialog()
                session = PreferenceObjectWriter.getCarWashSession(this@CarWashDetailsActivity)
                session?.let {
                    basket = PreferenceObjectWriter.getSessionItemBasket(
                        this@CarWashDetailsActivity, it.sessionId
                    )
                }
                session?.let {
                    startActivity(BasketActivity.newIntent(this@CarWashDetailsActivity, it.sessionType))
                }
            }

            override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                hideProgressDialog()
            }

            override fun onWorkStarted() {}
        })
    }

    /**
     * The banner starts hidden and is shown only by addToBasket. The activity is its click
     * listener, so carwash_add_action_button reaches onClick.
     */
    override fun buildAboveBottomArea(
        aboveBottomView: View,
        savedInstanceState: Bundle?
    ) {
        addActionView = AddActionView(aboveBottomView).also {
            it.setOnClickListener(this@CarWashDetailsActivity)
        }
        aboveBottomAreaJaggedBorder.visibility = View.GONE
        aboveBottomView.visibility = View.GONE
    }

    /**
     * Nothing is added without a session id. Without a CarWash, both a package and a bundle are
     * needed, or no fragment is shown. With a CarWash, the fragment is built from it, and a
     * missing wash code starts fetchMyWashes to load it.
     */
    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        super.buildContentView(contentView, savedInstanceState)

        session?.sessionId?.let { sessionId ->
            val fragment: CarWashDetailsFragment? =
                if (carWash == null) {
                    if (carWashPackage != null && carWashBundle != null) {
                        sessionId.let {
                            CarWashDetailsFragment.newInstance(
                                it,
                                carWashPackage!!.id.toLong(),
                                carWashBundle!!.id.toLong()
                            )
                        }
                    } else {
                        null
                    }
                } else {
                    if (carWash!!.washCode == null) {
                        fetchMyWashes()
                    }
                    CarWashDetailsFragment.newInstance(sessionId, carWash!!)
                }

            carWashDetailsFragment = fragment
            if (fragment != null) {
                FragmentTransactionHelper.replace(
                    baseActivity,
                    fragmentManager,
                    fragmentContainerId,
                    fragment,
                    "TAG_FRAGMENT_CARWASH_DETAILS",
                    false
                )
            }
        }
    }

    /**
     * Replaces the default top area with the car-wash toolbar. Its basket container sends clicks
     * to onClick, which calls viewBasket.
     */
    override fun buildTopArea(inflater: LayoutInflater) {
        super.buildTopArea(inflater)
        topArea.removeAllViews()
        val titleArea: View = inflater.inflate(R.layout.toolbar_carwash, topArea, false)
        topBarTitle = titleArea.findViewById(R.id.common_veldaro_header_title)
        itemBasketQuantity = titleArea.findViewById(R.id.item_basket_quantity)
        val basketContainer = titleArea.findViewById<ConstraintLayout>(R.id.item_basket_container)
        basketContainer.setOnClickListener(this)
        updateBasket()
        topBarTitle.text = customTopBarTitle
        topArea.addView(titleArea)
    }

    /**
     * Ignores currentSession and extends this activity's own session, passing -1.0 for both
     * numeric arguments. With a null session nothing runs and the observer gets no callback.
     */
    override fun extendSession(currentSession: BaseSession, observer: BaseActivity.UniqueWorkTagObserver?) {
        session?.extendSession(this, -1.0, -1.0, observer)
    }

    override fun getAboveBottomView(): Int {
        return R.layout.component_carwash_add_action
    }

    /**
     * The session and basket are loaded only when the session-id extra is present, but the session
     * itself comes from preferences, not from the extra's value. A parcelable CarWash takes
     * priority; otherwise the package and bundle are looked up by id. Bundle.getLong returns 0 for
     * a missing key, so a missing id is compared as 0.
     */
    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)

        if (bundle?.getString(EXTRA_SESSION_ID) != null) {
            session = PreferenceObjectWriter.getCarWashSession(baseActivity)
            basket =
                PreferenceObjectWriter.getSessionItemBasket(this, session?.sessionId)
        }

        // BundleCompat reads the typed parcelable the same way on every API level.
        var tmp: CarWash? = bundle?.let { BundleCompat.getParcelable(it, EXTRA_CAR_WASH, CarWash::class.java) }
        carWash = tmp
        if (tmp != null) {
            carWashPackage = carWash!!.washPackage
            carWashBundle = carWash!!.washBundle
            carWashDetails = carWash!!.washDetails?.toMutableList()
        } else {
            val bundleId: Long? = bundle?.getLong(EXTRA_BUNDLE_ID)
            val carWashPackageId: Long? = bundle?.getLong(EXTRA_PACKAGE_ID)
            carWashPackage = session?.carWashPackages?.firstOrNull { it.id == carWashPackageId }
            carWashBundle = session?.carWashBundles?.firstOrNull { it.id == bundleId }
            // Keeps the session's detail order, not the package's id order. For example, package
            // ids [3, 1] and session details with ids [1, 2, 3] give details 1 and 3 in that
            // order. A null package gives an empty list.
            val list = mutableListOf<CarWashDetail>()
            val ids = carWashPackage?.carWashDetailIds?.toSet()
            session?.carWashDetails?.forEach {
                if (ids?.contains(it.id) == true) {
                    list.add(it)
                }
            }
            carWashDetails = list
        }
    }

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.carwash_title)
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun getStatusBarBackgroundColor(): Int {
        return R.color.veldaro_blue
    }

    @ColorRes
    override fun getTopBarColor(): Int = R.color.veldaro_red

    /**
     * Each help line id opens a different target: the help screen, the tutorial dialog, or the
     * store finder filtered to car-wash locations.
     */
    override fun helpLineClicked(id: Int) {
        when (id) {
            R.id.carwash_help -> startActivity(CarWashHelpActivity.newIntent(this))
            R.id.carwash_help2 -> showTutorial(CarWashTutorialDialog.newInstance())
            R.id.carwash_help3 -> startActivity(
                FindAVeldaroActivity.newIntent(
                    baseActivity,
                    FindAVeldaroActivity.FindFilterEnum.CAR_WASH
                )
            )
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Works only when a CarWash was passed in with both a package and a bundle. It swaps
            // in a fragment built from that package and bundle pair, under a different tag than
            // the first fragment.
            R.id.carwash_detail_buy_more_button -> {
                carWash?.let { carWash ->
                    if (session?.sessionId != null && carWash.washPackage != null && carWash.washBundle != null) {
                        val fragment = CarWashDetailsFragment.newInstance(
                            session?.sessionId!!,
                            carWash.washPackage.id.toLong(),
                            carWash.washBundle.id.toLong())

                        FragmentTransactionHelper.replace(
                            baseActivity,
                            fragmentManager,
                            fragmentContainerId,
                            fragment,
                            "TAG_FRAGMENT_CARWASH_DETAILS_BUY",
                            true)
                    }
                }
            }
            // The second null check is enough on its own, because a null session also gives a null
            // sessionId.
            R.id.carwash_detail_compare_washes -> {
                if (session != null && session?.sessionId != null) {
                    startActivity(CompareWashActivity.newIntent(this, session?.sessionId!!))
                }
            }
            R.id.item_basket_container -> viewBasket()
            R.id.carwash_add_action_button -> {
                // Hides the banner before leaving for the basket, so it is not still showing on
                // return.
                aboveBottomView.visibility = View.GONE
                viewBasket()
            }
            // Adds a fixed quantity of 5. A missing itemEventMDTO on the item is filled from the
            // bundle's value, whereas quantitySelected fills it from the package's value.
            R.id.title_area_button -> {
                if (carWashPackage?.item?.itemEventMDTO == null) {
                    carWashPackage?.item?.itemEventMDTO = carWashBundle?.itemEventMDTO

                }
                addToBasket(carWashPackage?.item, 5)
                updateBasket()
            }
            // The wash code may still be null here and is passed on as it is.
            R.id.carwash_details_start_wash_btn -> startActivity(
                CarWashActivationActivity.newIntent(
                    this,
                    carWash?.washCode,
                    carWashPackage?.id
                )
            )
            else -> super.onClick(v)
        }
    }

    /**
     * Called back by ItemBasket.addItem with the result; both callbacks show their outcome in the
     * banner.
     */
    override fun onItemAdded(context: Context, itemName: String, quantity: Int) {
        addActionView.showSuccess(itemName, quantity)
    }

    override fun onItemNotAdded() {
        addActionView.showError()
    }

    /**
     * Reloads the session and basket every time the screen returns, so the counter reflects
     * changes made in BasketActivity or elsewhere.
     */
    override fun onResume() {
        super.onResume()
        session = PreferenceObjectWriter.getCarWashSession(this)
        basket = PreferenceObjectWriter.getSessionItemBasket(this, session?.sessionId)
        updateBasket()
    }

    /**
     * Adds the chosen quantity of the package's item to the basket, after copying the package's
     * itemEventMDTO onto the item when the item has none.
     */
    override fun quantitySelected(quantity: Int) {
        if (carWashPackage?.item?.itemEventMDTO == null) {
            carWashPackage?.item?.itemEventMDTO = carWashPackage?.itemEventMDTO
        }
        addToBasket(carWashPackage?.item, quantity)
        updateBasket()
    }

    companion object {
        /**
         * Extra keys are private, so the two newIntent builders are the only way to start this
         * screen with arguments.
         */
        private const val EXTRA_SESSION_ID =
            "com.veldaro.consumermobile.carwash.details.CarWashDetailsActivity.EXTRA_SESSION_ID"
        private const val EXTRA_PACKAGE_ID =
            "com.veldaro.consumermobile.carwash.details.CarWashDetailsActivity.EXTRA_PACKAGE_ID"
        private const val EXTRA_BUNDLE_ID =
            "com.veldaro.consumermobile.carwash.details.CarWashDetailsActivity.EXTRA_BUNDLE_ID"
        private const val EXTRA_CAR_WASH =
            "com.veldaro.consumermobile.carwash.details.CarWashDetailsActivity.EXTRA_CAR_WASH"

        /**
         * Used for the package and bundle path; getArgumentsFromBundle finds both ids in the
         * session.
         */
        fun newIntent(context: Context, sessionId: String, carWashPackageId: Long, carWashBundleId: Long): Intent {
            return Intent(context, CarWashDetailsActivity::class.java).apply {
                putExtra(EXTRA_SESSION_ID, sessionId)
                putExtra(EXTRA_PACKAGE_ID, carWashPackageId)
                putExtra(EXTRA_BUNDLE_ID, carWashBundleId)
            }
        }

        /**
         * Used for an already purchased wash; its package, bundle and details come from the
         * CarWash itself.
         */
        fun newIntent(context: Context, sessionId: String, carWash: CarWash): Intent {
            return Intent(context, CarWashDetailsActivity::class.java).apply {
                putExtra(EXTRA_SESSION_ID, sessionId)
                putExtra(EXTRA_CAR_WASH, carWash)
            }
        }
    }

    /**
     * Uses the same unique work name with KEEP, so calling again while a fetch is already queued
     * or running adds no second request. Each success can schedule another fetch, which makes this
     * a polling loop.
     */
    fun fetchMyWashes() {
        enqueueUniqueWorkReauth(
            "MyWashesPageWorker",
            "MyWashesPageWorker",
            ExistingWorkPolicy.KEEP,
            MyWashesPageWorker.oneTimeWorkRequest,
            object : BaseActivity.UniqueWorkTagObserver {
                // A failure only removes the progress overlay and stops the polling.
                override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo) {
                    val activity = this@CarWashDetailsActivity
                    activity.hideProgressDialog()
                }

                override fun onWorkStarted() {

                }

                override fun onWorkSucceeded(
                    workInfo: WorkInfo,
                    isResponseFromNetwork: Boolean?
                ) {
                    val activity = this@CarWashDetailsActivity
                    // The page is read from preferences, which the worker is expected to have
                    // saved; the non-null assertion throws if it has not.
                    val myWashesPage: MyWashesPage =
                        PreferenceObjectWriter.getMyWashesPage(activity.baseActivity)!!
                    val myWashes = myWashesPage.purchasedWashes
                    // Only washes whose package id matches this screen's package are kept. first()
                    // needs at least one match and throws if there is none.
                    val activeWashes = myWashes.filter { myWash ->
                        myWash.washPackage?.id != null && myWash.washPackage?.id == activity.carWashPackage?.id
                    }
                    val carWash = activeWashes.first()
                    // The fragment is updated, and another fetch scheduled, only while the
                    // fragment is still valid.
                    if (activity.isFragmentValid(activity.carWashDetailsFragment)) {
                        activity.carWashDetailsFragment?.update(carWash)
                        val unactivatedWashes = myWashes.filter { myWash -> myWash.washCode == null }
                        // The count covers every purchased wash, not just matching ones. For
                        // example, 2 unactivated washes schedule another fetch after 5000 ms,
                        // while 1 or 0 stops the loop.
                        if (unactivatedWashes.size > 1) { // If there's more than one we should refetch until we get the activation code.
                            Handler(Looper.getMainLooper()).postDelayed(
                                { activity.fetchMyWashes() },
                                5000
                            )
                        }
                    }
                    activity.hideProgressDialog()
                }
            }
        )
    }
}
