/*
 * Material chip styled as a checkable red filter chip, carrying the filter predicate, label and
 * starting checked state it was built with. Every constructor ends in init, which sets the checked
 * icon, text appearance and state-based background, text and close icon colours, then applies
 * originalText and the starting checked state, and finally calls initComplete so subclasses can
 * adjust the chip after base styling. Selection changes reach a ChipSelectedListener only once
 * bindListener or clearCheckIgnoreListener has attached a checked-change listener.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import com.google.android.material.chip.Chip
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.cell.CommonCell

open class VeldaroChip : Chip {

    /**
     * Supplied by whoever creates the chip to decide whether a CommonCell passes this chip's
     * filter; the chip itself only stores it.
     */
    interface ChipFilterMatchesCommonCell {
        fun chipMatches(commonCell: CommonCell): Boolean
    }
    interface ChipSelectedListener {
        fun onSelectionChanged(isSelected: Boolean)
    }

    companion object {
        /**
         * ColorStateList uses the first spec that matches, so disabled comes first and pressed
         * plus checked comes before either state alone. Each colour array below is indexed in
         * this same order.
         */
        private val STATES = arrayOf(
            intArrayOf(-android.R.attr.state_enabled),
            intArrayOf(
                android.R.attr.state_pressed,
                android.R.attr.state_checked,
            ),
            intArrayOf(
                android.R.attr.state_checked,
            ),
            intArrayOf(
                android.R.attr.state_pressed
            ),
            intArrayOf(android.R.attr.state_enabled)
        )
    }

    /**
     * Holds the checked value passed to a constructor so init can apply it after styling;
     * constructors without one leave it false, so init unchecks the chip.
     */
    private var isCheckedBeginningState: Boolean = false

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        init(context, attrs)
    }

    constructor(
        context: Context,
        text: String,
        isChecked: Boolean,
        chipFilterMatchesCommonCell: ChipFilterMatchesCommonCell
    ) : this(context, text, isChecked, false, false, chipFilterMatchesCommonCell) {
        init(context, null)
    }

    constructor(
        context: Context,
        text: String,
        isChecked: Boolean,
        removeAllFilters: Boolean,
        inGroup: Boolean,
        chipFilterMatchesCommonCell: ChipFilterMatchesCommonCell
    ) : super(context) {
        // These assignments run before init so that init can apply the label and the starting
        // checked state.
        originalText = text
        isCheckedBeginningState = isChecked
        this@VeldaroChip.chipMatchesInterface = chipFilterMatchesCommonCell
        this.removeAllFilters = removeAllFilters
        this.inGroup = inGroup
        init(context, null)
    }

    var listener: ChipSelectedListener? = null
    var baseActivity: BaseActivity? = null
    var originalText: String? = null
    var removeAllFilters = false
    /**
     * Read-only from outside; only the constructor that takes inGroup sets it.
     */
    var inGroup = false
        private set
    var chipMatchesInterface: ChipFilterMatchesCommonCell? = null

    /**
     * Stores the activity for later use, such as the dropdown subclass's popup menu, and routes
     * every checked change to the listener captured at this call.
     */
    open fun bindListener(context: BaseActivity, listener: ChipSelectedListener?) {
        this.listener = listener
        this.baseActivity = context
        this.setOnCheckedChangeListener { button, isChecked ->
            dispatchSelection(listener, button, isChecked)
        }
    }

    private fun dispatchSelection(
        listener: ChipSelectedListener?,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        listener?.onSelectionChanged(isChecked)
    }

    /**
     * Removing the listener before unchecking keeps this reset from notifying anyone; the listener
     * attached afterwards reads the listener field on each change, so it follows later assignments
     * to that field.
     */
    open fun clearCheckIgnoreListener() {
        setOnCheckedChangeListener(null)
        isChecked = false
        setOnCheckedChangeListener { button, isChecked ->
            dispatchChipSelection(this, button, isChecked)
        }
    }

    private fun dispatchChipSelection(
        chip: VeldaroChip,
        button: CompoundButton,
        isChecked: Boolean
    ) {
        chip.listener?.onSelectionChanged(isChecked)
    }


    /**
     * Public and called from every constructor; each run overwrites the colours, text and checked
     * state.
     */
    fun init(context: Context, attrs: AttributeSet?) {
        // Must be checkable before isChecked is set below, because a Chip ignores setChecked while
        // it is not checkable.
        isCheckable = true

        checkedIcon = ContextCompat.getDrawable(context, R.drawable.chip_checked)
        isCheckedIconVisible = true

        setTextAppearance(R.style.Body2Bold)


        // For example, a checked enabled chip matches index 2, giving a primary_red background
        // and white text.
        val colors = intArrayOf(
            ContextCompat.getColor(getContext(), R.color.veldaro_red_disabled),
            ContextCompat.getColor(getContext(), R.color.primary_red_6),
            ContextCompat.getColor(getContext(), R.color.primary_red),
            ContextCompat.getColor(getContext(), R.color.primary_black_6),
            ContextCompat.getColor(getContext(), R.color.white)
        )

        // Text colours follow the same state order: a disabled chip gets primary_black_disabled
        // whether or not it is checked, because the disabled spec is matched first, and
        // pressed-checked or checked chips get white text on red.
        val textColors = intArrayOf(
            ContextCompat.getColor(getContext(), R.color.primary_black_disabled),
            ContextCompat.getColor(getContext(), R.color.white),
            ContextCompat.getColor(getContext(), R.color.white),
            ContextCompat.getColor(getContext(), R.color.primary_black),
            ContextCompat.getColor(getContext(), R.color.primary_black)
        )
        // An enabled chip that is neither pressed nor checked falls through to the last spec and
        // gets a white background; pressed alone gives primary_black_6.
        chipBackgroundColor = ColorStateList(STATES, colors)

        val textColorList = ColorStateList(STATES, textColors)
        setTextColor(textColorList)
        // The close icon shares the text colours, so it changes with the same states as the label.
        closeIconTint = textColorList

        if (attrs != null) {
            val a = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.VeldaroChip,
                0, 0
            )
            a.recycle()
        }

        // A null originalText keeps whatever text the chip already has.
        originalText?.let { text = it }
        isChecked = isCheckedBeginningState

        // Called last so an override sees the chip fully styled and with its starting checked
        // state applied.
        initComplete(context)
    }

    open fun initComplete(context: Context) {

    }

    fun setCheck(checked: Boolean) {
        isChecked = checked
    }
}
