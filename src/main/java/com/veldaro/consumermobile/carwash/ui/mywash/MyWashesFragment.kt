/*
 * Shows the user's purchased car washes as a vertical list of MyWashView rows and forwards row
 * clicks to the hosting activity. The page arrives in the fragment arguments under
 * EXTRA_MY_WASHES_PAGE and is read in getArgumentsFromBundle. updateData renders it once
 * buildContentView has found the list container, and the host may call updateData again later with
 * a fresh page. currentWashes mirrors the rows on screen, so a refresh rebuilds the list only when
 * the incoming page holds a wash not already shown.
 */
package com.veldaro.consumermobile.carwash.ui.mywash

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.os.BundleCompat

import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.data.CarWash
import com.veldaro.consumermobile.carwash.data.MyWashesPage
import com.veldaro.consumermobile.carwash.ui.BaseCarWashFragment

class MyWashesFragment : BaseCarWashFragment() {
    /**
     * Set in onAttach only when the host context implements the interface; while it stays null,
     * the ?. calls in the row listener drop each click.
     */
    private var myWashesFragmentInterface: MyWashesFragmentInterface? = null
    private lateinit var myWashesHolder: LinearLayoutCompat
    private var myWashesPage: MyWashesPage? = null
    /**
     * Washes whose rows are in myWashesHolder, in the same order; comparison uses contains, so
     * CarWash equality decides what counts as new.
     */
    private val currentWashes = mutableListOf<CarWash>()

    override fun buildContentView(inflater: LayoutInflater): View? {
        val view: View = inflater.inflate(R.layout.component_my_washes_content_view, contentView, false)
        myWashesHolder = view.findViewById(R.id.my_washes_list_container)
        // Renders the page taken from the arguments, now that myWashesHolder is assigned for
        // updateData to fill.
        updateData(myWashesPage)
        return view
    }

    override fun buildTopView(inflater: LayoutInflater): View? = null

    override fun getAnalyticsName() = "MyWashes"

    override fun getArgumentsFromBundle(arguments: Bundle?) {
        super.getArgumentsFromBundle(arguments)
        arguments?.let {
            myWashesPage = BundleCompat.getParcelable(it, EXTRA_MY_WASHES_PAGE, MyWashesPage::class.java)
        }
    }

    fun hasEmptyWashCode(): Boolean {
        return currentWashes.any { it.washCode == null }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is MyWashesFragmentInterface) {
            myWashesFragmentInterface = context
        }
    }

    override fun shouldSwipeToRefresh() = true

    /**
     * For a null page or an empty purchasedWashes list, this shows the empty view and leaves the
     * existing rows in place. Otherwise the rows are rebuilt only if at least one incoming wash is
     * missing from currentWashes. For example, with [A, B] shown, an incoming [B, A] keeps the
     * rows, while an incoming [A, C] clears them and adds A and then C.
     */
    fun updateData(myWashesPage: MyWashesPage?) {
        this.myWashesPage = myWashesPage
        val washes = myWashesPage?.purchasedWashes
        if (washes.isNullOrEmpty()) {
            showEmptyWashView(false)
            return
        }
        hideEmptyWashView()
        var newWashes = false
        for (wash in washes) {
            if (!currentWashes.contains(wash)) {
                newWashes = true
            }
        }
        if (newWashes) {
            myWashesHolder.removeAllViews()
            currentWashes.clear()
            for (wash in washes) {
                val context: Context = parentActivity
                val washView = MyWashView(context)
                washView.bindData(wash, object : MyWashView.MyWashViewListener {
                    override fun buyMoreClicked(carWash: CarWash) {
                        myWashesFragmentInterface?.buyMoreClicked(carWash)
                    }

                    override fun detailsClicked(carWash: CarWash) {
                        myWashesFragmentInterface?.myWashDetailsClicked(carWash)
                    }

                    override fun startWashClicked(carWash: CarWash) {
                        myWashesFragmentInterface?.startWashClicked(carWash)
                    }
                })
                myWashesHolder.addView(washView)
                // A full-width spacer, small_margin pixels high, follows every row, including the
                // last.
                val view = View(parentActivity)
                val dividerHeight = resources.getDimensionPixelSize(R.dimen.small_margin)
                view.layoutParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT, dividerHeight
                )
                myWashesHolder.addView(view)
                currentWashes.add(wash)
            }
        }
    }

    interface MyWashesFragmentInterface {
        fun buyMoreClicked(carWash: CarWash)
        fun myWashDetailsClicked(carWash: CarWash)
        fun startWashClicked(carWash: CarWash)
    }

    companion object {
        const val EXTRA_MY_WASHES_PAGE = "com.veldaro.consumermobile.carwash.mywash.MyWashesFragment.EXTRA_MY_WASHES_PAGE"

        fun newInstance(myWashesPage: MyWashesPage?) = MyWashesFragment().apply {
            arguments = Bundle().apply {
                putParcelable(EXTRA_MY_WASHES_PAGE, myWashesPage)
            }
        }
    }
}
