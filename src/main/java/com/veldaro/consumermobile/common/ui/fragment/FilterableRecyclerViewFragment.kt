/*
 * Narrows a RecyclerView fragment's cell list with filter chips by taking non-matching cells out
 * of `cells` and putting them back later at their original relative positions. onCreateView
 * records each cell's starting index in cellIndexMap and then calls addChips, where subclasses
 * register chips through addFilterChip. Selection events keep selectedChips current and pass
 * through chipChanged into chipFilterSelected or chipFilterCleared. Those methods move cells
 * between `cells` and removedCells, notifying the adapter one item at a time. A chip flagged
 * removeAllFilters becomes removeFiltersChip; it is checked and unclickable while no normal chip
 * is selected, and selecting it restores every removed cell.
 */
package com.veldaro.consumermobile.common.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.data.OrChipFilterGroup
import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.view.VeldaroChip
import com.veldaro.consumermobile.common.util.UiUtil

abstract class FilterableRecyclerViewFragment : BaseRecyclerViewFragment() {

    var removeFiltersChip: VeldaroChip? = null
    var selectedChips: MutableList<VeldaroChip> = mutableListOf()
    /**
     * Cells currently filtered out of `cells`; each stays here until addCellBackInOrder reinserts
     * it.
     */
    private var removedCells: MutableList<CommonCell> = mutableListOf()
    /**
     * Maps each cell to its index in `cells` when onCreateView ran; reinsertion compares these
     * indexes to rebuild the original order.
     */
    private var cellIndexMap: MutableMap<CommonCell, Int> = mutableMapOf()
    /**
     * addBackRemovedCellsIfNeeded re-adds a cell only if it matches every group in this list.
     */
    var chipGroups: ArrayList<OrChipFilterGroup> = ArrayList()
    private lateinit var filterChipContainer: LinearLayoutCompat
    private lateinit var titleAreaDivider: View

    override fun getLayoutResId(): Int {
        return R.layout.fragment_filterable_recycler_view
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(parentActivity)
    }

    override fun getMaxColSpan(): Int {
        return 1
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        view?.let {
            filterChipContainer = it.findViewById(R.id.fragment_recyclerview_filter_bar)
            titleAreaDivider = it.findViewById(R.id.recyclerview_title_divider)
            titleAreaDivider.visibility = View.VISIBLE
        }

        //Setup cell index mapping for accurately adding them back in order
        for (i in 0 until cells.size) {
            val commonCell = cells[i]
            cellIndexMap[commonCell] = i
        }

        // Runs after the index map is built, so chips that are already checked and applied during
        // setup can restore cells to their recorded positions.
        addChips()

        return view
    }

    /**
     * Developers should override this method instead of onCreateView when implementing a
     * FilterableRecyclerViewFragment subclass and call addFilterChip for every chip to be set
     * up.
     */
    open fun addChips() {
        //Add left margin
        val marginView = View(parentActivity)
        // Width is small_margin and height is 1 px, giving a leading gap before the first chip.
        val marginLayout = LinearLayoutCompat.LayoutParams(resources
                .getDimensionPixelSize(R.dimen.small_margin), 1)
        marginView.layoutParams = marginLayout
        filterChipContainer.addView(marginView)
    }

    fun addFilterChip(veldaroChip: VeldaroChip) {
        filterChipContainer.addView(veldaroChip)

        //Add horizontal margin spacing
        val marginView = View(parentActivity)
        marginView.layoutParams = LinearLayoutCompat.LayoutParams(UiUtil
                .convertDpToPx(parentActivity, 4), 1)
        // Inserted at childCount - 1, just before the chip added above. Example: [margin, chipA]
        // becomes [margin, chipA, chipB], then the spacer goes in at index 2, giving [margin,
        // chipA, spacer, chipB].
        filterChipContainer.addView(marginView, filterChipContainer.childCount - 1)

        if (veldaroChip.removeAllFilters) {
            setUpRemoveFilterChip(veldaroChip)
        } else {
            setUpNormalChip(veldaroChip)
        }
    }

    /**
     * Subclasses may override; after the filter is applied the view refreshes, shows the title
     * area and scrolls back to the top.
     */
    open fun chipChanged(veldaroChip: VeldaroChip, added: Boolean) {
        if (!added) {
            chipFilterCleared(veldaroChip)
        } else {
            chipFilterSelected(veldaroChip)
        }

        showRefresh()
        showTitleArea()
        recyclerView.scrollToPosition(0)
    }

    /**
     * Returns the first group that contains the chip, or null when the chip belongs to no group.
     */
    private fun getGroupForChip(chip: VeldaroChip): OrChipFilterGroup? {
        for (chipGroup in chipGroups) {
            if (chipGroup.containsChip(chip)) {
                return chipGroup
            }
        }

        return null
    }

    private fun chipFilterCleared(chip : VeldaroChip) {
        // Cells that pass the remaining selection come back first; then, if the chip has a group,
        // cells that fail that group are removed again.
        addBackRemovedCellsIfNeeded()
        val group = getGroupForChip(chip)
        group?.let { g ->
            for (position in cells.size - 1 downTo 0) {
                val cel = cells[position]
                if (!g.matchesCommonCell(cel)) {
                    removeCell(position, cel)
                }
            }
        }
    }

    private fun chipFilterSelected(chip : VeldaroChip) {
        for (position in cells.size - 1 downTo 0) {
            val cel = cells[position]

            //If a chip is part of a group, private chip interface should never be used
            if (chip.inGroup) {
                val group = getGroupForChip(chip)
                if (group != null) {
                    if (!group.matchesCommonCell(cel)) {
                        removeCell(position, cel)
                    }
                }
            } else {
                chip.chipMatchesInterface?.let {
                    if (!it.chipMatches(cel)) {
                        removeCell(position, cel)
                    }
                }
            }
        }

        // After narrowing, previously removed cells that now pass every selected ungrouped chip
        // and every group are re-added.
        if (chip.inGroup) {
            getGroupForChip(chip)?.apply {
                addBackRemovedCellsIfNeeded()
            }
        }
    }

    private fun removeCell(position: Int, cel: CommonCell) {
        cells.remove(cel)
        adapter.notifyItemRemoved(position)
        removedCells.add(cel)
    }

    private fun addBackRemovedCellsIfNeeded() {
        val removedCellsToReAdd = mutableListOf<CommonCell>()

        // A removed cell qualifies only if each selected ungrouped chip with an interface accepts
        // it. Selected grouped chips are not tested here directly; they are covered by the
        // all-groups check below.
        for (cel in removedCells) {
            var matchesCells = true

            selectedChips.forEach {
                if (!it.inGroup) {
                    it.chipMatchesInterface?.let { chipMatchesInterface ->
                        if (!chipMatchesInterface.chipMatches(cel)) {
                            matchesCells = false
                        }
                    }
                }
            }

            //Check if the current cell matches all selected chip groups.
            matchesCells = matchesCells && chipGroups.all {
                it.matchesCommonCell(cel)
            }

            if (matchesCells) {
                removedCellsToReAdd.add(cel)
            }
        }

        //Re-add the cells back in the appropriate order
        removedCellsToReAdd.forEach {
            addCellBackInOrder(it)
        }
    }

    private fun addAllCellsBackInOrder() {
        //Backwards for ordering
        for (i in removedCells.size - 1 downTo 0) {
            val cel = removedCells[i]
            addCellBackInOrder(cel)
        }

        recyclerView.scrollToPosition(0)
    }

    private fun addCellBackInOrder(cel: CommonCell) : Int {
        var index = -1

        // A cell with no recorded index falls back to the current list size.
        val originalIndex = cellIndexMap[cel] ?: cells.size
        //Determine where the cell was originally before removal to add back in the appropriate
        // position
        if (cells.isEmpty() || originalIndex == 0) {
            cells.add(0, cel)
            index = 0
        } else {
            var added = false

            // Inserts before the first cell whose recorded index is greater. Example: original
            // order A0 B1 C2 D3 and current list [A, D]; re-adding C (2) skips A (0), stops at D
            // (3), and inserts at 1, giving [A, C, D]. Cells with no recorded index are skipped.
            for (i in 0 until cells.size) {
                val cell = cells[i]

                val cellIndex = cellIndexMap[cell]

                if (cellIndex != null && originalIndex < cellIndex) {
                    index = i
                    cells.add(index, cel)
                    added = true
                    break
                }
            }

            // No later-ordered cell was found, so the cell is appended to the end.
            if (!added) {
                cells.add(cel)
                index = cells.size - 1
            }
        }

        // The cell leaves removedCells and the adapter is told about the insertion at the chosen
        // position.
        if (index > -1) {
            removedCells.remove(cel)
            adapter.notifyItemInserted(index)
        }

        return index
    }

    private fun setUpRemoveFilterChip(chip: VeldaroChip) {
        removeFiltersChip = chip
        // The chip starts unclickable; setUpNormalChip makes it clickable while at least one
        // normal chip is selected.
        chip.isClickable = false
        chip.bindListener(parentActivity,
                object : VeldaroChip.ChipSelectedListener {

                    override fun onSelectionChanged(selected: Boolean) {
                        if (selected) {
                            // Only a transition to selected clears the filters.
                            clearFilters(chip)
                        }
                    }
                })
    }

    private fun setUpNormalChip(chip : VeldaroChip) {
        chip.bindListener(parentActivity,
                object : VeldaroChip.ChipSelectedListener {

                    override fun onSelectionChanged(selected: Boolean) {
                        if (selected) {
                            selectedChips.add(chip)

                        } else {
                            selectedChips.remove(chip)
                        }

                        // When the last selected chip is deselected, chipChanged is not called.
                        // The only step taken here is checking removeFiltersChip and locking it.
                        if (selectedChips.isNotEmpty()) {
                            removeFiltersChip?.isChecked = false
                            removeFiltersChip?.isClickable = true

                            chipChanged(chip, selected)
                        } else {
                            removeFiltersChip?.isChecked = true
                            removeFiltersChip?.isClickable = false
                        }
                    }
                })

        // A chip that is already checked when registered is recorded and applied immediately,
        // without waiting for its listener.
        if (chip.isChecked) {
            selectedChips.add(chip)
            chipChanged(chip, true)
        }
    }

    fun clearFilters(veldaroChip: VeldaroChip) {
        // Each selected chip is reset through clearCheckIgnoreListener before the list is emptied.
        for (chip in selectedChips) {
            chip.clearCheckIgnoreListener()
        }
        selectedChips.clear()

        veldaroChip.isClickable = false
        // Restores every removed cell regardless of chip or group matches.
        addAllCellsBackInOrder()
        showRefresh()
    }
}
