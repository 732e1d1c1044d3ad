/*
 * Groups chips under OR logic, so a cell passes when any checked chip's matcher accepts it.
 * Unchecked chips and chips without a matcher are skipped, so an empty or all-unchecked group
 * matches nothing.
 */
package com.veldaro.consumermobile.common.data

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.ui.view.VeldaroChip

class OrChipFilterGroup {
    fun addChip(chip: VeldaroChip) {
        chips.add(chip)
    }

    fun containsChip(chip: VeldaroChip): Boolean {
        return chips.contains(chip)
    }

    fun matchesCommonCell(commonCell: CommonCell): Boolean {
        for (chip in chips) {
            if (!chip.isChecked) continue
            val chipMatchesInterface = chip.chipMatchesInterface
            if (chipMatchesInterface?.chipMatches(commonCell) == true) return true
        }
        return false
    }

    private val chips: MutableList<VeldaroChip> = ArrayList()
}
