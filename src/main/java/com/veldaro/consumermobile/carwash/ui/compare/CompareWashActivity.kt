package com.veldaro.consumermobile.carwash.ui.compare

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.work.WorkInfo
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.carwash.data.CarWashSession
import com.veldaro.consumermobile.carwash.ui.view.AddActionView
import com.veldaro.consumermobile.checkout.data.ItemBasket
import com.veldaro.consumermobile.checkout.ui.BasketActivity
import com.veldaro.consumermobile.common.data.BaseSession
import com.veldaro.consumermobile.common.data.ItemObject
import com.veldaro.consumermobile.common.data.ServerResponse
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.util.ColorThemeUtil
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter

/** Shows three wash packages side by side, so the customer can compare  */
class CompareWashActivity : BaseActivity(), GridRecyclerViewFragment.GridViewListener,
    ItemBasket.BasketActionInterface {
    /** The tag used for the compare fragment  */
    private val tag: String = "TAG_FRAGMENT_COMPARE_CARWASH"

    /**
     * Kept so the add-button callbacks can report success or failure back to the grid.
     */
    private var fragment: CompareWashFragment? = null

    /** The list of wash details to compare
     *
     */
    private var detailsList: List<CarWashDetail> = emptyList()

    /** The basket to which items and packages can be added */
    private var basket: ItemBasket? = null

    /** The car wash session  */
    private var session: CarWashSession? = null

    /** The view that allows the user to add a package  */
    private lateinit var addActionView: AddActionView

    /** How long the add action view stays visible, in milliseconds  */
    private val delayTime: Long = 3000L

    override fun getContentView(): Int {
        return R.layout.activity_with_one_fragment
    }

    override fun getStatusBarBackgroundColor(): Int {
        return ColorThemeUtil.getColorForTheme(4)
    }

    override fun getTopBarColor(): Int {
        return R.color.veldaro_blue
    }

    override fun getFragmentContainerId(): Int {
        return R.id.activity_fragment_holder
    }

    override fun buildAboveBottomArea(aboveBottomView: View, savedInstanceState: Bundle?) {
        // Initialize the add action view & set visibility
        addActionView = AddActionView(aboveBottomView)
        // The activity handles the view basket button click in onClick.
        addActionView.setOnClickListener(this)
        aboveBottomAreaJaggedBorder.visibility = View.VISIBLE
        // Hidden until the first package is added; addToBasket shows it again.
        aboveBottomView.visibility = View.GONE
    }

    override fun getCustomTopBarTitle(): String {
        return getString(R.string.carwash_compare_washes)
    }

    override fun getAboveBottomView(): Int {
        return R.layout.component_carwash_add_action
    }

    override fun buildContentView(contentView: View, savedInstanceState: Bundle?) {
        // Build the base view
        super.buildContentView(contentView, savedInstanceState)

        // Built from detailsList and session as they stand now. Without a session ID in the
        // bundle, both lists are empty.
        fragment = CompareWashFragment.newInstance(
            detailsList, session?.carWashPackages ?: emptyList()
        )
        FragmentTransactionHelper.replace(
            baseActivity, fragmentManager,
            getFragmentContainerId(), fragment,
            tag, false
        )
    }

    override fun onBackPressed() {
        onActivityBackPressed()
    }

    public override fun shouldShowBottomNav(): Boolean {
        return true
    }

    override fun getArgumentsFromBundle(bundle: Bundle?) {
        super.getArgumentsFromBundle(bundle)
        if (bundle != null) {
            // The session itself is read from preferences. The ID only gates the lookup and keys
            // the basket.
            val sessionId: String? = bundle.getString(EXTRA_CARWASH_SESSION_ID)

            // Get the session object
            if (sessionId != null) {
                session = PreferenceObjectWriter.getCarWashSession(this)
                basket = PreferenceObjectWriter.getSessionItemBasket(this, sessionId)
            }
            // Empty when there was no session ID or no stored session.
            detailsList = session?.carWashDetails?.toList() ?: emptyList()
        }
    }

    override fun onGridViewItemSelected(context: Context, commonCell: CommonCell?, position: Int, id: Int) {
        // An add button was pressed: add the matching package
        // Capacity is read before the add, since the add itself may fill the last free slot.
        val canAdd = basket?.canAddQuantity(1) == true
        if (commonCell == null) {
            var washPackage: CarWashPackage? = null
            when (id) {
                R.id.compare_washes_add_btn_1 -> {
                    // Buttons 1 to 3 map to package indexes 0 to 2. The package list needs at
                    // least three entries, since get() throws on a missing index.
                    washPackage = session?.carWashPackages?.get(0)
                    washPackage?.let { pkg ->
                        pkg.item?.let {
                            addPackage(it, pkg)
                        }
                    }
                }

                R.id.compare_washes_add_btn_2 -> {
                    washPackage = session?.carWashPackages?.get(1)
                    washPackage?.let { pkg ->
                        pkg.item?.let {
                            addPackage(it, pkg)
                        }
                    }
                }

                R.id.compare_washes_add_btn_3 -> {
                    washPackage = session?.carWashPackages?.get(2)
                    washPackage?.let { pkg ->
                        pkg.item?.let {
                            addPackage(it, pkg)
                        }
                    }
                }
                else -> {}
            }
        }
        // Report success or failure depending on whether the basket can take another item
        if (canAdd) {
            fragment?.onAddSuccess(id)
        } else {
            fragment?.onAddFailure(id)
        }
    }

    override fun onGridViewRefreshRequested() {
        // Do nothing
    }

    override fun onItemAdded(context: Context, itemName: String, quantity: Int) {
        addActionView.showSuccess(itemName, quantity)
    }

    override fun onItemNotAdded() {
        addActionView.showError()
    }

    override fun extendSession(currentSession: BaseSession, observer: BaseActivity.UniqueWorkTagObserver?) {
        // Extend the car wash session
        this.session?.extendSession(this, -1.0, -1.0, observer)
    }

    private fun addPackage(item: ItemObject, washPackage: CarWashPackage) {
        // The package's event object is only a fallback, so an item's own value is kept.
        if (item.itemEventMDTO == null) {
            item.itemEventMDTO = washPackage.itemEventMDTO
        }
        // Each button press adds exactly one unit.
        addToBasket(item, 1)
    }

    private fun addToBasket(item: ItemObject, quantity: Int) {
        basket?.addItem(this@CompareWashActivity, item, quantity, this@CompareWashActivity)

        // The hide timer is scheduled only when the view was hidden. Later adds within the 3000 ms
        // do not restart or stack it, so the view hides 3000 ms after the first add.
        if (aboveBottomView.visibility != View.VISIBLE) {
            showAboveBottomView(true)

            Handler(Looper.getMainLooper()).postDelayed({
                                                            runOnUiThread {
                                                                hideAboveBottomView(true)
                                                            }
                                                        }, delayTime)
        }
    }

    /** Clicking the view basket button should send the user to the basket  */
    override fun onClick(v: View) {
        if (v.getId() == R.id.carwash_add_action_button) {
            // Hidden before leaving, so it is not still showing on return.
            aboveBottomView.visibility = View.GONE
            viewBasket()
        } else {
            super.onClick(v)
        }
    }

    /** Sends the user to a screen where they can view/edit their current basket items  */
    private fun viewBasket() {
        val currentSession = session
        // A valid session goes straight to the basket. A stored but stale session is extended
        // first, behind a progress dialog.
        if (currentSession != null && currentSession.isValid(this)) {
            startActivity(BasketActivity.newIntent(this, currentSession.sessionType))
        } else if (currentSession != null) {
            showProgressDialog(true, getTopBarColor())
            progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish)
            extendSession(
                currentSession, object : BaseActivity.UniqueWorkTagObserver {
                    override fun onWorkFailed(statusCode: Int, error: ServerResponse, workInfo: WorkInfo?) {
                        hideProgressDialog()
                    }

                    public override fun onWorkStarted() {
                        // Do nothing
                    }

                    public override fun onWorkSucceeded(workInfo: WorkInfo?, isResponseFromNetwork: Boolean?) {
                        hideProgressDialog()
                        // Session and basket are reread from preferences so both match what is
                        // stored after the extension. If no session is stored, the dialog closes
                        // without navigating.
                        session = PreferenceObjectWriter.getCarWashSession(this@CompareWashActivity)
                        session?.let { session ->
                            basket = PreferenceObjectWriter.getSessionItemBasket(this@CompareWashActivity, session.sessionId)
                            startActivity(BasketActivity.newIntent(this@CompareWashActivity, session.sessionType))
                        }
                    }
                })
        }
    }

    override fun onResume() {
        super.onResume()

        // Get the session object
        session = PreferenceObjectWriter.getCarWashSession(this)
        // With no stored session, the basket is looked up with a null ID.
        basket = PreferenceObjectWriter.getSessionItemBasket(this, session?.sessionId)
    }

    companion object {
        /**
         * EXTRA_CARWASH_SESSION_ID<br></br>
         * [String][java.lang.String].
         *
         * The ID of the current CarWashSession.
         */
        private const val EXTRA_CARWASH_SESSION_ID: String = "com.veldaro.consumermobile.carwash.compare.CompareWashActivity.EXTRA_CARWASH_SESSION_ID"

        /** Gets a new intent for starting this activity  */
        fun newIntent(context: Context, sessionId: String): Intent {
            // The ID goes under EXTRA_CARWASH_SESSION_ID, which getArgumentsFromBundle reads.
            val data = Intent(context, CompareWashActivity::class.java)
            data.putExtra(EXTRA_CARWASH_SESSION_ID, sessionId)
            return data
        }
    }
}
