/*
 * Abstract base fragment for the car-wash screens. It inflates one main layout with a top area, a
 * content area, a bottom help area and a swipe-refresh wrapper, then fills the top and content
 * areas from the subclass hooks. In onAttach it keeps the host context as whichever of four
 * callback interfaces it implements, and forwards help-line taps, empty-view taps and refresh
 * gestures to them. showEmptyWashView and hideEmptyWashView swap the content area between an
 * EmptyWashView and a freshly built subclass view. The view fields are lateinit, so any method
 * that touches them needs onCreateView to have run first, except showEmptyWashView.
 */
package com.veldaro.consumermobile.carwash.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.get
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.carwash.ui.view.EmptyWashView
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment

abstract class BaseCarWashFragment : BaseFragment() {

    override fun getAnalyticsName(): String = javaClass.simpleName

    private var carWashHelpInterface: CarWashHelpInterface? = null
    private var carWashEmptyViewInterface: CarWashEmptyViewInterface? = null
    var carWashDetailInterface: CarWashDetailInterface? = null
    private var carWashRefreshInterface: CarWashRefreshInterface? = null
    lateinit var mainContainer: ConstraintLayout
    lateinit var topView: LinearLayoutCompat
    lateinit var bottomView: LinearLayoutCompat
    lateinit var contentView: ConstraintLayout
    lateinit var carwashHelp1: AppCompatTextView
    lateinit var carwashHelp2: AppCompatTextView
    lateinit var carwashHelp3: AppCompatTextView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_carwash_main, container, false)

        mainContainer = view.findViewById(R.id.carwash_main_container)
        topView = view.findViewById(R.id.carwash_fragment_top_view)
        contentView = view.findViewById(R.id.carwash_fragment_content_view)
        bottomView = view.findViewById(R.id.carwash_fragment_bottom_view)
        swipeRefreshLayout = view.findViewById(R.id.carwash_swipe_refresh_layout)
        // Subclasses opt in through shouldSwipeToRefresh; when it returns false, the layout is
        // disabled and no listener is set, so the gesture does nothing.
        if (shouldSwipeToRefresh()) {
            swipeRefreshLayout.isEnabled = true
            swipeRefreshLayout.setOnRefreshListener(::onRefreshGesture)
        } else {
            swipeRefreshLayout.isEnabled = false
        }

        bottomView.addView(buildBottomView(inflater))
        bottomView.visibility = View.VISIBLE
        hideEmptyWashView()
        // A null from buildTopView hides the top area with GONE; otherwise the returned view is
        // appended to it.
        buildTopView(inflater)?.let {
            topView.addView(it)
        } ?: run {
            topView.visibility = View.GONE
        }

        showContentView()
        return view
    }

    open fun shouldSwipeToRefresh(): Boolean = false

    /**
     * Asks the host to refresh, then clears the spinner at once, so the indicator never waits for
     * the reload. With no refresh callback attached, only the spinner is cleared.
     */
    private fun onRefreshGesture() {
        carWashRefreshInterface?.refreshMyWashes()
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * Adds to contentView without clearing it first, so callers must remove old children
     * beforehand, as hideEmptyWashView does. A null from buildContentView hides the area instead.
     */
    private fun showContentView() {
        buildContentView(layoutInflater)?.let { contentView ->
            this.contentView.visibility = View.VISIBLE
            this.contentView.addView(contentView)
        } ?: run {
            this.contentView.visibility = View.GONE
        }
    }

    /**
     * Each interface is checked on its own, so a host may implement any subset. Any interface it
     * doesn't implement stays null, and its events are dropped through the safe calls.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is CarWashHelpInterface) {
            carWashHelpInterface = context
        }

        if (context is CarWashEmptyViewInterface) {
            carWashEmptyViewInterface = context
        }

        if (context is CarWashDetailInterface) {
            carWashDetailInterface = context
        }

        if (context is CarWashRefreshInterface) {
            carWashRefreshInterface = context
        }
    }

    abstract fun buildContentView(inflater: LayoutInflater): View?

    abstract fun buildTopView(inflater: LayoutInflater): View?
    private fun buildBottomView(inflater: LayoutInflater): View {
        // Inflated with a null parent and added to bottomView by the caller. The three help lines
        // are kept in fields so the click handlers can report their IDs.
        val buttonView = inflater.inflate(R.layout.component_carwash_bottom_area, null)
        carwashHelp1 = buttonView.findViewById(R.id.carwash_help)
        carwashHelp2 = buttonView.findViewById(R.id.carwash_help2)
        carwashHelp3 = buttonView.findViewById(R.id.carwash_help3)
        carwashHelp1.setOnClickListener { v -> onHelpLine1Clicked(v) }
        carwashHelp2.setOnClickListener { v -> onHelpLine2Clicked(v) }
        carwashHelp3.setOnClickListener { v -> onHelpLine3Clicked(v) }
        return buttonView
    }

    private fun onHelpLine1Clicked(v: View) {
        // Reports the field's resource ID rather than using v, so the host tells the three lines
        // apart through one callback.
        carWashHelpInterface?.helpLineClicked(carwashHelp1.id)
    }

    private fun onHelpLine2Clicked(v: View) {
        carWashHelpInterface?.helpLineClicked(carwashHelp2.id)
    }

    private fun onHelpLine3Clicked(v: View) {
        carWashHelpInterface?.helpLineClicked(carwashHelp3.id)
    }

    /**
     * Acts only while an EmptyWashView is showing, then rebuilds the content by calling
     * buildContentView again. contentView isn't checked for initialization here, so a call before
     * onCreateView throws.
     */
    fun hideEmptyWashView() {
        if (contentView.childCount > 0 && contentView.get(0) is EmptyWashView) {
            contentView.removeAllViews()
            showContentView()
        }
    }

    /**
     * Does nothing before onCreateView. Otherwise it replaces all content with a full-width
     * EmptyWashView, whose tap reports this fragment's tag and the isError flag to the host.
     */
    fun showEmptyWashView(isError: Boolean) {
        if (::contentView.isInitialized) {
            contentView.removeAllViews()
            val emptyWashView = EmptyWashView(parentActivity)
            emptyWashView.layoutParams = LinearLayoutCompat.LayoutParams(
                LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                LinearLayoutCompat.LayoutParams.WRAP_CONTENT
            )
            emptyWashView.updateView(isError)
            emptyWashView.setOnClickListener {
                carWashEmptyViewInterface?.emptyViewButtonClicked(fragmentTag, isError)
            }
            contentView.addView(emptyWashView)
        }
    }

    companion object {
        /** Refresh entry for the shared callback dispatcher: the same as a swipe gesture. */
        @JvmStatic
        fun refreshCarWash(fragment: BaseCarWashFragment) = fragment.onRefreshGesture()

        /** Click entries for the help-line listener class: the three bottom help lines. */
        @JvmStatic
        fun setUpViewsFirstClick(fragment: BaseCarWashFragment, v: View) = fragment.onHelpLine1Clicked(v)

        @JvmStatic
        fun setUpViewsSecondClick(fragment: BaseCarWashFragment, v: View) = fragment.onHelpLine2Clicked(v)

        @JvmStatic
        fun setUpViewsThirdClick(fragment: BaseCarWashFragment, v: View) = fragment.onHelpLine3Clicked(v)
    }
}
