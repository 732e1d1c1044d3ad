/*
 * Chip that acts as a single-choice dropdown: a click opens a popup menu of values, and the chosen
 * value replaces the prompt text and marks the chip checked. Checkability is kept off so a tap
 * cannot toggle the checked state; code that changes that state briefly turns checkability on,
 * sets it and turns it off again. checkedItem holds the current choice, or null while the prompt
 * is shown.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.PopupMenu
import androidx.core.content.ContextCompat
import com.veldaro.consumermobile.R

class VeldaroDropdownChip : VeldaroChip {

    var values: List<String> = emptyList()
    var checkedItem: String? = null

    constructor(
        context: Context, promptText: String, values: List<String>,
        chipFilterMatchesCommonCell: ChipFilterMatchesCommonCell
    ) : super(context) {
        this.originalText = promptText
        this.chipMatchesInterface = chipFilterMatchesCommonCell
        this.values = values
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // Chips inflated from XML start with the default prompt and an empty value list.
        this@VeldaroDropdownChip.originalText = context.getString(R.string.default_dropdown_value)
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        this@VeldaroDropdownChip.originalText = context.getString(R.string.default_dropdown_value)
        init(context, attrs)
    }

    /**
     * After the base reset, restores the prompt and clears the remembered choice.
     */
    override fun clearCheckIgnoreListener() {
        super.clearCheckIgnoreListener()
        text = originalText
        checkedItem = null
        isCheckable = true
        isChecked = false
        isCheckable = false
    }

    /**
     * Replaces tap-to-toggle with tap-to-open: a caret close icon is shown and clicks open the
     * menu.
     */
    override fun initComplete(context: Context) {
        super.initComplete(context)

        closeIcon = ContextCompat.getDrawable(context, R.drawable.chip_caret_down)
        isCloseIconVisible = true
        isCheckable = false
        setOnClickListener { showDropdownMenu( this, it ) }
    }

    companion object {
    @JvmStatic
    fun showDropdownMenu(chip: VeldaroDropdownChip, it: View) {
        // Uses baseActivity as the menu's context, so bindListener must have been called before
        // the chip is clicked.
        val popupMenu = PopupMenu(chip.baseActivity, it)

        chip.values.forEach { menuItem ->
            val item = popupMenu.menu.add(menuItem)
            item.isCheckable = true
            // Marks the current choice in the menu; every value equal to it gets a check mark.
            if (chip.checkedItem == menuItem) {
                item.isChecked = true
            }
        }

        // Selecting the already checked value resets the chip to its prompt text
        popupMenu.setOnMenuItemClickListener { item ->

            if (item.title != chip.checkedItem) {
                // A new value becomes the chip text and is stored as a String for the next
                // comparison.
                chip.text = item.title
                chip.isCheckable = true
                chip.isChecked = true
                chip.isCheckable = false
                chip.checkedItem = item.title.toString()
            } else {
                chip.text = chip.originalText
                chip.checkedItem = null
                chip.isCheckable = true
                chip.isChecked = false
                chip.isCheckable = false
            }
            // Returning true reports the click as handled.
            true
        }
        popupMenu.show()
    }
    }


}
