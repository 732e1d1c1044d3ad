/*
 * Shows a host's loyalty offers in two groups: accepted offers in a slider with a count, and
 * not-yet-accepted offers as cards in a one-column list. When the error flag is set, it shows a
 * retry screen instead. Offers arrive as a JSON string and a boolean in the arguments and are
 * parsed in getArgumentsFromBundle. updateOffers replaces both and writes them back to the
 * arguments. renderContent does all drawing and does nothing until onViewCreated binds the views
 * or after onDestroyView. Activation requests go out through OfferActivationListener, and the host
 * then reports back through onOfferActivationSuccess, onOfferActivationFailure or the loader
 * methods.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment
import com.veldaro.consumermobile.common.ui.view.OffersSlider
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView
import com.veldaro.consumermobile.common.util.GsonSingleton
import com.veldaro.consumermobile.common.util.Loggable
import com.veldaro.consumermobile.home.data.OfferCardInfo
import com.veldaro.consumermobile.home.ui.cards.NoOfferCard
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardCell
import com.veldaro.consumermobile.home.ui.cell.OfferCardCell
import com.veldaro.consumermobile.loyalty.data.Offer
import com.veldaro.mbff.dto.CommonImageComponentMDTO
import java.util.ArrayList

class AvailableOffersFragment : BaseFragment() {
    /**
     * Built in onViewCreated as a single-column grid; its cell list is replaced on every render.
     */
    private lateinit var adapter: BaseGridViewAdapter
    private lateinit var availableOffersRecyclerView: RecyclerView
    private lateinit var linearLayoutManager: LinearLayoutManager
    /**
     * Full list, accepted and not accepted; null when it was never supplied or could not be
     * parsed.
     */
    private var offers: List<Offer>? = null
    /**
     * When true, renderContent shows the no-connection state and skips the offers entirely.
     */
    private var error: Boolean = false
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout
    /**
     * Null when the host does not implement OffersFragmentListener, in which case every refresh
     * path does nothing.
     */
    private var fragmentListener: OffersFragmentListener? = null
    private lateinit var offersSlider: OffersSlider
    private lateinit var noOfferCard: NoOfferCard
    private lateinit var offersScrollView: NestedScrollView
    private lateinit var activeOffersContainer: View
    private lateinit var noConnectionView: View
    /**
     * Guards renderContent against touching lateinit views before onViewCreated or after
     * onDestroyView.
     */
    private var isViewBound: Boolean = false
    private lateinit var noActiveOfferCard: NoOfferCard
    /**
     * Mirrors the adapter's cells, so an index here is an adapter position for the loader-state
     * methods.
     */
    private var cells: MutableList<CommonCell> = mutableListOf()
    /**
     * Example: offers [A accepted, B, C] give cells B at 0 and C at 1, so the map holds {0→(B,1),
     * 1→(C,2)}.
     */
    private val offerDataMap = mutableMapOf<Int, Pair<Offer, Int>>() // position -> (offer, offerPosition)
    private lateinit var activeOffersCount: VeldaroTextView
    /**
     * Makes onOffersFragmentInitialLayout fire at most once per instance, although onResume runs
     * many times.
     */
    private var hasCalledInitialLayoutListener = false

    private var activationListener: OfferActivationListener? = null

    override fun getAnalyticsName() = "ViewOfferz"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_available_offers_redesign, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A safe cast, so a host without the interface leaves the listener null instead of
        // throwing.
        fragmentListener = context as? OffersFragmentListener
    }

    override fun getArgumentsFromBundle(args: Bundle) {
        super.getArgumentsFromBundle(args)
        if (args.containsKey(EXTRA_OFFERS)) {
            try {
                // Builds the runtime type ArrayList<Offer> so Gson creates Offer elements; a raw
                // List type would not tell it the element class.
                val type = TypeToken.getParameterized(ArrayList::class.java, Offer::class.java).type
                val list = GsonSingleton.fromJson<List<Offer>?>(args.getString(EXTRA_OFFERS), type)
                offers = list
            } catch (e: JsonSyntaxException) {
                // Malformed JSON leaves offers null, so both sections later show their empty
                // cards.
                offers = null
                Loggable.log(Log.ERROR, TAG, "Error parsing offers\n" + e.message)
            }
        }

        // An absent key reads as false, the Bundle default.
        error = args.getBoolean(EXTRA_OFFERS_ERROR)
    }

    fun setOfferActivationListener(listener: OfferActivationListener) {
        activationListener = listener
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Both casts throw ClassCastException unless the host is a BaseActivity and parentActivity
        // implements GridViewListener.
        val baseActivity = requireActivity() as BaseActivity
        // Runs before the views are found, so buildCells' isInitialized check is false here and
        // visibility is left alone.
        val cellList = buildCells()
        adapter = BaseGridViewAdapter(
            baseActivity,
            cellList,
            1,
            null,
            parentActivity as GridRecyclerViewFragment.GridViewListener
        )
        noConnectionView = view.findViewById(R.id.no_connection_container)
        swipeRefreshLayout = view.findViewById(R.id.offers_swipe_refresh)
        offersScrollView = view.findViewById(R.id.offers_scrollview)
        activeOffersContainer = view.findViewById(R.id.active_offers_container)
        offersSlider = view.findViewById(R.id.feature_slider_multiple_cards)
        noActiveOfferCard = view.findViewById(R.id.no_active_offer_card)

        noOfferCard = view.findViewById(R.id.no_available_offer_card)
        availableOffersRecyclerView =
            view.findViewById(R.id.available_offers_recyclerview)

        activeOffersCount = view.findViewById(R.id.active_offers_count)
        // Must follow the findViewById calls, because it writes the count text, the slider and the
        // no-active card.
        setupActiveOffers()
        setupAvailableOffers()
        setupNoConnectionView()
        setupSwipeRefresh()

        // Set before rendering; otherwise renderContent would return early and nothing would be
        // drawn.
        isViewBound = true
        renderContent()
    }

    private fun setupAvailableOffers() {
        linearLayoutManager = LinearLayoutManager(context)
        availableOffersRecyclerView.apply {
            layoutManager = linearLayoutManager
            adapter = this@AvailableOffersFragment.adapter
            isNestedScrollingEnabled = false
            overScrollMode = View.OVER_SCROLL_NEVER
            setHasFixedSize(false)

            // 20dp converted to pixels; at density 2.0 this gives 40px.
            val spacing = (20 * resources.displayMetrics.density).toInt()
            addItemDecoration(object : RecyclerView.ItemDecoration() {
                override fun getItemOffsets(
                    outRect: Rect,
                    view: View,
                    parent: RecyclerView,
                    state: RecyclerView.State
                ) {
                    // Space between the offer cards
                    outRect.bottom = spacing
                }
            })
        }
    }

    private fun setupActiveOffers() {
        // Configure no active offers card
        noActiveOfferCard.setContents(
            getString(R.string.offer_no_active_title),
            getString(R.string.offer_no_active_description),
            null,
            null
        )
        // Runs again from renderContent, so the slider and count always follow the current offers.
        updateActiveOffersDisplay()
    }

    private fun setupSwipeRefresh() {
        swipeRefreshLayout.setOnRefreshListener {
            // The spinner stays on until the next renderContent clears it, which happens when new
            // data arrives through updateOffers.
            swipeRefreshLayout.isRefreshing = true
            fragmentListener?.updateOffers()
        }
    }

    private fun setupNoConnectionView() {
        // The lookup is nullable, so a layout without the button simply gets no listener.
        noConnectionView.findViewById<View?>(R.id.offers_refresh_button)
            ?.setOnClickListener {
                fragmentListener?.updateOffers()
            }
    }

    fun updateOffers(offers: List<Offer>?) {
        updateOffers(offers, false)
    }

    /**
     * Writing the values back keeps the arguments in step with the fields, so a later read through
     * getArgumentsFromBundle yields this list and flag.
     */
    fun updateOffers(offers: List<Offer>?, error: Boolean) {
        this.offers = offers
        this.error = error

        arguments?.apply {
            if (offers != null) {
                putString(EXTRA_OFFERS, GsonSingleton.toJson(offers))
            } else {
                remove(EXTRA_OFFERS)
            }
            putBoolean(EXTRA_OFFERS_ERROR, error)
        }

        // If the view is not bound, the data is only stored and is drawn when the next
        // onViewCreated renders.
        renderContent()
    }

    /**
     * Handle offer activation request
     */
    fun activateOffer(position: Int) {
        // Here position is an index into the full offers list, not an adapter position.
        val offerList = offers
        if (offerList == null || position >= offerList.size) return

        val offerToActivate = offerList[position]
        activationListener?.onOfferActivationRequested(offerToActivate, position)
    }

    fun onOfferActivationSuccess(position: Int, activatedOffer: Offer) {
        // Build new cells based on updated filtered offers
        cells = buildCells().toMutableList()
        adapter.updateCells(cells)
        updateActiveOffersDisplay()
    }

    /**
     * Called when offer activation fails
     */
    fun onOfferActivationFailure(position: Int) {
        // Here position is an adapter position; the cell is shown in its failure state.
        hideLoaderAtPosition(position, false)
    }

    private fun updateActiveOffersDisplay() {
        val offerList = offers ?: emptyList()
        // A null isAccepted counts as not accepted, both here and in buildCells.
        val activeOffers = offerList.filter { it.isAccepted == true }
        val unactiveOffers = offerList.filter { it.isAccepted != true }

        activeOffersCount.text =
            getString(R.string.offer_active_offers_count, activeOffers.size)

        if (activeOffers.isNotEmpty()) {
            noActiveOfferCard.visibility = View.GONE
            offersSlider.visibility = View.VISIBLE
            offersSlider.setSliderCards(
                parentActivity,
                activeOffers,
            )
        } else {
            noActiveOfferCard.visibility = View.VISIBLE
            offersSlider.visibility = View.GONE
        }
    }

    fun buildCells(): List<CommonCell> {
        val cells = mutableListOf<CommonCell>()

        val offerList = offers
        val unactiveOffers = offerList?.filter {
            it.isAccepted != true
        } ?: emptyList()
        // The placeholder cell gets no map entry, so it cannot start an activation through
        // handleOfferActivation.
        if (unactiveOffers.isEmpty()) {
            cells.add(
                NoOfferCardCell(
                    title = getString(R.string.offer_no_available_title),
                    description = getString(R.string.offer_no_available_description),
                    buttonText = null
                )
            )
        } else {
            unactiveOffers.forEach { offer ->
                val cellInfo = createOfferCardInfo(offer, true)
                val cell = OfferCardCell(cellInfo, false, true)

                // Find the original position in the complete list
                val originalPosition = offerList!!.indexOf(offer)
                // cells.size read before add is the position this cell will take.
                offerDataMap[cells.size] = Pair(offer, originalPosition)
                cells.add(cell)
            }
        }

        // Show the list once it has been bound
        if (::availableOffersRecyclerView.isInitialized) {
            availableOffersRecyclerView.visibility = View.VISIBLE
        }

        return cells
    }

    private fun showOffersState() {
        noConnectionView.visibility = View.GONE
        swipeRefreshLayout.visibility = View.VISIBLE
        offersScrollView.visibility = View.VISIBLE
        view?.setBackgroundResource(R.drawable.sticker_pattern_half)
    }

    private fun showNoConnectionState() {
        noConnectionView.visibility = View.VISIBLE
        swipeRefreshLayout.visibility = View.GONE
        offersScrollView.visibility = View.GONE
        view?.setBackgroundColor(resources.getColor(R.color.white, null))
    }

    private fun renderContent() {
        // isAdded also stops rendering after the fragment leaves its host, since getString and
        // resources need a context.
        if (!isAdded || !isViewBound) {
            return
        }

        if (::swipeRefreshLayout.isInitialized) {
            swipeRefreshLayout.isRefreshing = false
        }

        // The error flag wins even when offers is non-null.
        if (error) {
            showNoConnectionState()
            return
        }

        showOffersState()
        // Fresh cells also reset any loading, success or failure state left from an earlier
        // activation.
        cells = buildCells().toMutableList()
        adapter.updateCells(cells)
        updateActiveOffersDisplay()
    }

    /**
     * A missing image URL gives a null image component and a missing id becomes -1. balance 3
     * gives numberActivated 3, while balance 1 or null gives null.
     */
    private fun createOfferCardInfo(offer: Offer, showButton: Boolean) =
        OfferCardInfo(
            null,
            offer.imageURL?.let { imageUrl ->
                CommonImageComponentMDTO().apply {
                    setUrl(imageUrl)
                }
            },
            offer.offerName,
            offer.offerDescription,
            offer.expirationYMD,
            null,
            offer.offerId ?: -1,
            true,
            showButton,
            numberActivated = offer.balance?.takeIf { it > 1 },
        )

    companion object {
        /** Entries for the shared click listener and refresh adapter: both reload the offers. */
        @JvmStatic
        fun onViewClick(fragment: AvailableOffersFragment, view: View) {
            fragment.fragmentListener?.updateOffers()
        }

        @JvmStatic
        fun refreshOffers(fragment: AvailableOffersFragment) {
            // Touches the lateinit swipeRefreshLayout, so calling this before onViewCreated throws
            // UninitializedPropertyAccessException.
            fragment.swipeRefreshLayout.isRefreshing = true
            fragment.fragmentListener?.updateOffers()
        }

        private const val EXTRA_OFFERS =
            "com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment.EXTRA_OFFERS"
        private const val EXTRA_OFFERS_ERROR =
            "com.veldaro.consumermobile.loyalty.ui.fragment.AvailableOffersFragment.EXTRA_OFFERS_ERROR"

        @JvmStatic
        fun newInstance(
            offers: List<Offer>?,
            error: Boolean
        ): AvailableOffersFragment {
            return AvailableOffersFragment().apply {
                arguments = Bundle().apply {
                    // With null offers no key is written, so parsing is skipped and offers stays
                    // null.
                    offers?.let { putString(EXTRA_OFFERS, GsonSingleton.toJson(it)) }
                    putBoolean(EXTRA_OFFERS_ERROR, error)
                }
            }
        }
    }

    /**
     * Out-of-range positions are only logged. In range, the adapter is told to redraw the item
     * even when the cell is not an OfferCardCell.
     */
    fun hideLoaderAtPosition(position: Int, success: Boolean) {
        if (position < cells.size && position >= 0) {
            val cell = cells[position]
            if (cell is OfferCardCell) {
                val newState = if (success) CommonCell.CellState.SUCCESS else CommonCell.CellState.FAILURE
                cell.setCellState(newState)
            }
            adapter.itemUpdated(position)
        } else {
            Loggable.log(Log.ERROR, TAG, "Invalid position: $position, cells size: ${cells.size}")
        }
    }

    fun showLoaderAtPosition(position: Int) {
        // Unlike hideLoaderAtPosition, an out-of-range position is ignored silently here.
        if (position < cells.size && position >= 0) {
            val cell = cells[position]
            if (cell is OfferCardCell) {
                cell.setCellState(CommonCell.CellState.LOADING)
            }
            adapter.itemUpdated(position)
        }
    }

    fun handleOfferActivation(position: Int) {
        // Takes an adapter position and turns it into the full-list index, whereas activateOffer
        // expects that index directly.
        val offerData = offerDataMap[position]
        if (offerData != null) {
            val (offer, offerPosition) = offerData
            activationListener?.onOfferActivationRequested(
                offer,
                offerPosition
            )
        }
    }

    fun dismissOffer(offerId: Int) {
        // Removes only the first offer with a matching id, then re-persists and re-renders through
        // updateOffers. With offers null or no match, nothing happens.
        offers?.firstOrNull { it.offerId == offerId }?.let { offer ->
            val updatedList = offers?.toMutableList() ?: mutableListOf()
            updatedList.remove(offer)

            updateOffers(updatedList, error)
        }
    }


    override fun onResume() {
        super.onResume()
        if (!hasCalledInitialLayoutListener) {
            fragmentListener?.onOffersFragmentInitialLayout()
            hasCalledInitialLayoutListener = true
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reset view binding state
        isViewBound = false
    }

}
