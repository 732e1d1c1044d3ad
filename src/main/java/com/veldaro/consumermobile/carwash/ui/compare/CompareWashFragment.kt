/*
 * Shows a vertical list of car wash details above three add buttons and passes each button tap to
 * the hosting activity, which must implement GridRecyclerViewFragment.GridViewListener or the
 * casts throw ClassCastException. A tap sends the button's view id as the last argument, with a
 * null item and position -1. The activity answers later through onAddSuccess or onAddFailure with
 * that same id. buttonMap turns the id back into the button, so those callbacks only work after
 * onCreateView has filled the map.
 */
package com.veldaro.consumermobile.carwash.ui.compare

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWashDetail
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.VeldaroButton
import com.veldaro.consumermobile.common.util.VeldaroDisplay
import com.veldaro.consumermobile.common.util.UiUtil

/**
 * Both lists come in through the constructor. newInstance only forwards them. The empty
 * constructor is the one the system recreates the fragment with; the activity then replaces it.
 */
class CompareWashFragment(
    private val carWashDetailsList: List<CarWashDetail>,
    private val carWashPackagesList: List<CarWashPackage>
) : BaseFragment() {
    /**
     * With two empty lists the details adapter gets no cells, but the three buttons are still
     * wired up.
     */
    constructor() : this(emptyList(), emptyList())

    /**
     * Keyed by view id and filled in onCreateView. A lookup before that, or with an id that is not
     * one of the three buttons, returns null, and the callbacks below then change nothing.
     */
    private var buttonMap: MutableMap<Int, VeldaroButton> = LinkedHashMap()
    private lateinit var button1: VeldaroButton
    private lateinit var button2: VeldaroButton
    private lateinit var button3: VeldaroButton

    companion object {
        fun newInstance(carWashDetailsList: List<CarWashDetail>,
                        carWashPackagesList: List<CarWashPackage>): CompareWashFragment {
            return CompareWashFragment(carWashDetailsList, carWashPackagesList)
        }
    }

    /**
     * A fixed literal, so the reported name stays the same even if the class is renamed.
     */
    override fun getAnalyticsName(): String {
        return "CompareWashFragment"
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // One CompareWashDetailCell per detail, in list order; an empty list gives an empty list
        // view.
        val cells = ArrayList<CommonCell>()
        for (detail: CarWashDetail in carWashDetailsList)
            cells.add(CompareWashDetailCell(detail))
        // The activity is passed as the click listener through a cast, the same cast
        // addButtonPressed relies on.
        val compareDetailsAdapter = BaseGridViewAdapter(parentActivity, cells, 1, null,
                parentActivity as GridRecyclerViewFragment.GridViewListener)

        // attachToRoot is false because the fragment framework attaches the returned view to the
        // container itself.
        val view: View = inflater.inflate(R.layout.fragment_compare_washes, container, false)
        with(view) {
            val detailList = findViewById<RecyclerView>(R.id.compare_washes_details_list)
            detailList.layoutManager = LinearLayoutManager(parentActivity, LinearLayoutManager.VERTICAL, false)
            detailList.adapter = compareDetailsAdapter

            button1 = findViewById<VeldaroButton>(R.id.compare_washes_add_btn_1)
            button1.setOnClickListener{ addButtonPressed(button1)}

            button2 = findViewById<VeldaroButton>(R.id.compare_washes_add_btn_2)
            button2.setOnClickListener{ addButtonPressed(button2)}

            button3 = findViewById<VeldaroButton>(R.id.compare_washes_add_btn_3)
            button3.setOnClickListener{ addButtonPressed(button3)}

            // These ids are the ones addButtonPressed sends out, so they are the keys the activity
            // must hand back to onAddSuccess and onAddFailure.
            buttonMap.put(button1.id, button1)
            buttonMap.put(button2.id, button2)
            buttonMap.put(button3.id, button3)

            // Both rip images are scaled to the full screen width.
            val topRip = findViewById<AppCompatImageView>(R.id.compare_washes_top_rip)
            UiUtil.scaleImageViewToWidth(topRip, VeldaroDisplay.getScreenWidth(parentActivity))

            val bottomRip = findViewById<AppCompatImageView>(R.id.compare_washes_bottom_rip)
            UiUtil.scaleImageViewToWidth(bottomRip, VeldaroDisplay.getScreenWidth(parentActivity))
        }

        return view
    }

    private fun addButtonPressed(veldaroButton: VeldaroButton) {
        val listener = parentActivity as GridRecyclerViewFragment.GridViewListener
        // The null item and -1 position mark this as a button tap rather than a grid item; the
        // listener must tell the three slots apart by the view id.
        listener.onGridViewItemSelected(parentActivity, null, -1, veldaroButton.id)
    }

    //region State Modifications
    fun onAddSuccess(viewId: Int) {
        // Shows the check icon at the add-button dimension and disables the button, so the same
        // slot cannot be added again; for an unknown id every ?. call is skipped.
        val button = buttonMap[viewId]
        button?.setIcon(ContextCompat.getDrawable(parentActivity, R.drawable.icon_blue_circle_check))
        button?.setIconSize(resources.getDimensionPixelSize(R.dimen.compare_washes_package_add_button_size))
        button?.isEnabled = false
    }

    fun onAddFailure(viewId: Int) {
        // Clears the icon and re-enables the button so the user can tap it again.
        val button = buttonMap[viewId]
        button?.setIcon(null)
        button?.isEnabled = true
    }
    //endregion
}
