/*
 * Builds the car wash purchase screen from a CarWashSession: a vertical list of wash packages, a
 * horizontal pager of bundles, a bundle title area and a compare button. buildContentView looks up
 * the views, reads the stored session from preferences and, if one exists, passes it to update.
 * update rebuilds both cell lists and installs new adapters each time it runs. It uses the
 * lateinit views, so it may only run after buildContentView. The hosting activity serves as the
 * GridViewListener for both lists, and the compare button and onViewClick both read the current
 * session when clicked to open CompareWashActivity with its session id.
 */
package com.veldaro.consumermobile.carwash.ui.buywash

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.carwash.data.CarWashSession
import com.veldaro.consumermobile.carwash.ui.BaseCarWashFragment
import com.veldaro.consumermobile.carwash.ui.compare.CompareWashActivity
import com.veldaro.consumermobile.carwash.ui.details.TitleAreaView
import com.veldaro.consumermobile.carwash.ui.view.CarWashPackageItemCell
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter
import com.veldaro.consumermobile.common.ui.adapter.BaseHorizontalRecyclerPagerAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.HorizontalListViewMarginItemDecoration
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter

class BuyWashesFragment : BaseCarWashFragment() {
    private lateinit var packageListContainer: ConstraintLayout
    private lateinit var bundleListContainer: ConstraintLayout
    private lateinit var packageList: RecyclerView
    private lateinit var bundleView: TitleAreaView
    private lateinit var bundleList: RecyclerView
    /**
     * Null until buildContentView finds a stored session or update is called; click handlers read
     * it when clicked, so a later update changes which session id they send.
     */
    var session: CarWashSession? = null
    override fun getAnalyticsName(): String {
        return "BuyWashesFragment"
    }

    override fun buildContentView(inflater: LayoutInflater): View? {
        val rootView = inflater.inflate(R.layout.component_buy_washes_content_view, contentView, false)
        session = PreferenceObjectWriter.getCarWashSession(context)

        packageListContainer = rootView.findViewById(R.id.buy_washes_package_container)
        bundleListContainer = rootView.findViewById(R.id.buy_washes_bundle_container)
        bundleView = rootView.findViewById(R.id.carwash_detail_title_area)

        packageList = rootView.findViewById<RecyclerView>(R.id.buy_washes_recycler_view)

        // This turns off the nested scrolling which allows fully wrapped height in a
        // vertical scroll view.
        packageList.setNestedScrollingEnabled(false)
        bundleList = rootView.findViewById<RecyclerView>(R.id.buy_washes_bundle_recycler_view)

        // Spacing between bundle cards uses the same dimension resource for both margin arguments.
        val marginItemDecoration = HorizontalListViewMarginItemDecoration(parentActivity, R.dimen.carwash_bundle_spacing, R.dimen.carwash_bundle_spacing)
        bundleList.addItemDecoration(marginItemDecoration)

        val carWashRipView: AppCompatImageView = rootView.findViewById(R.id.buy_washes_packages_rip)
        // Scales the rip image to the full screen width.
        UiUtil.scaleImageViewToWidth(carWashRipView, VeldaroDisplay.getScreenWidth(parentActivity))
        val compareButton: VeldaroButton = rootView.findViewById<VeldaroButton>(R.id.compare_washes_veldaro_button)
        // With no session, or a session without an id, a click does nothing.
        compareButton.setOnClickListener {
            session?.let {session->
                session.sessionId?.let {
                    val context = contentView.context;
                    startActivity(CompareWashActivity.newIntent(context, it));
                }
            }
        }
        // Without a stored session, neither list gets an adapter and the title area stays unbound
        // until update is called from outside.
        session?.let {update(it) }
        return rootView
    }

    override fun buildTopView(inflater: LayoutInflater): View? {
        val topView: View = inflater.inflate(R.layout.component_buy_washes_top_view, contentView, false)
        return topView
    }

    /**
     * Replaces the session and rebuilds both lists from scratch. Calling it before
     * buildContentView has assigned the lateinit views throws
     * UninitializedPropertyAccessException.
     */
    fun update(carWashSession: CarWashSession) {
        session = carWashSession
        val washPackageCellList = ArrayList<CommonCell>()
        val bundleCellList = ArrayList<CommonCell>()

            // session was just set from the non-null argument, so this block runs on every call.
            session?.let { session ->
                // Populating the "Buy a Bundle" list is easy
                for (bundle in session.carWashBundles) {
                    bundleCellList.add(CarWashBundleCell(bundle))
                }

                // Populating the "Wash According to Your Style" list is much harder
                for (carWashPackage in session.carWashPackages) {
                    // Find the associated bundle
                    val carWashBundle: CarWashBundle? = session.getBundleForId(carWashPackage.bundleId)

                    // Packages without an associated bundle are skipped
                    if (carWashBundle != null) {
                        //Add the package to the list with the name of its bundle
                        washPackageCellList.add(CarWashPackageItemCell(carWashPackage, carWashBundle))
                    }
                }
            }


        // Build the info box
        carWashSession.carWashBundleCollection?.let { collection ->
            bundleView.bindData(
                R.drawable.icon_offers_legacy,
                collection.description,
                collection.name,
                getString(R.string.carwash_buy_a_bundle_button),
                true,
                null
            )

        }
        // The hosting activity must implement GridViewListener, or this cast throws
        // ClassCastException; the same listener receives clicks from both lists.
        val listener: GridRecyclerViewFragment.GridViewListener = parentActivity as GridRecyclerViewFragment.GridViewListener
        val packageGridViewAdapter =
            BaseGridViewAdapter(parentActivity, washPackageCellList, 1, null, listener)
        // Nested scrolling was turned off in buildContentView, so this vertical list grows to its
        // full height inside the outer scroll view.
        packageList.setLayoutManager(LinearLayoutManager(parentActivity, RecyclerView.VERTICAL, false))
        packageList.setAdapter(packageGridViewAdapter)
        val bundleListListAdapter: BaseHorizontalRecyclerPagerAdapter =
            BaseHorizontalRecyclerPagerAdapter(parentActivity, bundleCellList, listener)
        // Bundles scroll sideways, one card after another.
        bundleList.setLayoutManager(LinearLayoutManager(parentActivity, RecyclerView.HORIZONTAL, false))
        bundleList.setAdapter(bundleListListAdapter)
    }

    companion object {
        const val EXTRA_SESSION: String =
            "com.veldaro.consumermobile.carwash.buywash.BuyWashesFragment.EXTRA_SESSION"

        /** Click entry for the shared click listener: opens the compare screen, as the button does. */
        @JvmStatic
        fun onViewClick(fragment: BuyWashesFragment, view: View) {
            // Does nothing unless both the session and its id are non-null.
            fragment.session?.sessionId?.let {
                fragment.startActivity(CompareWashActivity.newIntent(view.context, it))
            }
        }

        /**
         * Sets no arguments; the session is read from preferences when the content view is built.
         */
        fun newInstance(): BuyWashesFragment {
            val fragment = BuyWashesFragment()
            return fragment
        }
    }
}
