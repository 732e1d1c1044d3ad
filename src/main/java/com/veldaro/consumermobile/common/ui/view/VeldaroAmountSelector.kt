/*
 * Builds a horizontal row of amount buttons under a bold title, with an optional trailing entry
 * button that shows a custom amount as its caption. Button labels are integers wrapped in the XML
 * prefix and suffix, and comparisons strip these back off. The chosen custom amount lives in a
 * ViewModel scoped to the hosting BaseActivity. Its observer, selectAmount and button clicks all
 * lead to selectButton, which marks one button selected, reports it to the bound listener and
 * places a check mark. XML attributes, including showOther, are read in init, so setAmounts
 * depends on values set at inflation.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.widget.TextViewCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModelProvider
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.dialog.AmountSelectorEntryDialog
import com.veldaro.consumermobile.common.ui.viewmodel.VeldaroAmountSelectorViewModel
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper
import com.veldaro.consumermobile.common.util.UiUtil

class VeldaroAmountSelector : ConstraintLayout {
    private lateinit var selectedValueViewModel: VeldaroAmountSelectorViewModel
    /**
     * Holds presets in the order given to setAmounts, then the entry button if showOther is set.
     * The observer and selectAmount rely on the entry button being last.
     */
    private val buttonList: MutableList<VeldaroAmountSelectorButton> = mutableListOf()
    private var prefix: String? = null
    private var suffix: String? = null
    /**
     * Bounds handed to the entry dialog. They are null when the attribute is absent or set to -1.
     */
    private var min: Int? = null
    private var max: Int? = null
    private var showOther: Boolean = false
    private lateinit var selectorTitle: VeldaroTextView
    /**
     * Holds the last button marked selected. selectButton does not clear it when no id matches.
     */
    private var selectedButton: VeldaroAmountSelectorButton? = null
    private var listener: VeldaroAmountSelectorListener? = null
    private var checkMarkView: AppCompatImageView? = null

    interface VeldaroAmountSelectorListener {
        fun onAmountSelected(amount: String?)
    }


    /**
     * Removes every occurrence of the prefix and suffix so a label can be compared with
     * Int.toString(). With prefix "$", "$25" becomes "25". A null amount gives "".
     */
    private fun cleanAmountString(amount: String?): String {
        amount ?: return ""
        var cleanedAmount = amount
        prefix?.let {
            cleanedAmount = cleanedAmount?.replace(it,"")?:""
        }
        suffix?.let {
            cleanedAmount = cleanedAmount?.replace(it,"")?:""
        }
        return cleanedAmount?:""
    }

    /**
     * Works as the inverse of cleanAmountString. With prefix "$" and suffix "k", 25 becomes
     * "$25k".
     */
    private fun getAmountStringFromInt(amount: Int): String {
        var amountString = amount.toString()
        prefix?.let {
            amountString = "$it$amountString"
        }
        suffix?.let {
            amountString = "$amountString$it"
        }

        return amountString
    }

    constructor(context: Context) : super(context) {
        init(context, null)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init(context, attrs)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) : super(
        context,
        attrs,
        defStyleAttr,
        defStyleRes
    ) {
        init(context, attrs)
    }


    /**
     * Every constructor routes here. The title is added first so buttons can be constrained below
     * it. Attributes are read next, then the view attaches to the activity-scoped ViewModel.
     */
    private fun init(context: Context, attrs: AttributeSet?) {
        selectorTitle = VeldaroTextView(context)
        // A width of 0 with start and end tied to the parent makes the title span the selector.
        selectorTitle.layoutParams = LayoutParams(0, LayoutParams.WRAP_CONTENT).apply {
            setMargins(resources.getDimensionPixelSize(R.dimen.small_margin), 0, 0, 0)
        }
        TextViewCompat.setTextAppearance(selectorTitle, R.style.Body1Bold)
        selectorTitle.id = View.generateViewId()
        addView(selectorTitle)
        val selectorTitleConstraint = ConstraintSet()
        // Cloning the current layout before connecting keeps the constraints of views already
        // added.
        selectorTitleConstraint.clone(this)
        with(selectorTitleConstraint) {
            connect(selectorTitle.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            connect(selectorTitle.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
            connect(selectorTitle.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        }
        selectorTitleConstraint.applyTo(this)

        attrs?.let {
            val attributes = context.theme.obtainStyledAttributes(
                it, R.styleable.VeldaroAmountSelector, 0, 0
            )
            if (attributes.hasValue(R.styleable.VeldaroAmountSelector_title)) {
                selectorTitle.text =
                    attributes.getString(R.styleable.VeldaroAmountSelector_title)
            }
            if (attributes.hasValue(R.styleable.VeldaroAmountSelector_showOtherAmount)) {
                showOther =
                    attributes.getBoolean(R.styleable.VeldaroAmountSelector_showOtherAmount, false)
            }
            if (attributes.hasValue(R.styleable.VeldaroAmountSelector_amountSuffix)) {
                suffix = attributes.getString(R.styleable.VeldaroAmountSelector_amountSuffix)
            }
            if (attributes.hasValue(R.styleable.VeldaroAmountSelector_amountPrefix)) {
                prefix = attributes.getString(R.styleable.VeldaroAmountSelector_amountPrefix)
            }
            if (attributes.hasValue(R.styleable.VeldaroAmountSelector_minAmount)) {
                // An explicit -1 is treated the same as no bound, so -1 itself cannot be used as a
                // limit.
                min = attributes.getInteger(R.styleable.VeldaroAmountSelector_minAmount, -1)
                if (min == -1) {
                    min = null
                }
            }
            if (attributes.hasValue(R.styleable.VeldaroAmountSelector_maxAmount)) {
                max = attributes.getInteger(R.styleable.VeldaroAmountSelector_maxAmount, -1)
                if (max == -1) {
                    max = null
                }
            }
            // The TypedArray must be recycled once reading is done.
            attributes.recycle()

        }

        // The context must be a BaseActivity, or this cast throws ClassCastException. Because the
        // provider is keyed by class, every selector in the same activity shares one
        // selectedAmount.
        selectedValueViewModel = (context as BaseActivity).run {
            ViewModelProvider(this)[VeldaroAmountSelectorViewModel::class.java]
        }
        // Runs on each change of selectedAmount while the activity is at least started. Presets
        // are checked in order, so a matching preset wins. Only when none matches does the loop
        // reach the trailing entry button, which then shows the formatted amount and is selected.
        // Example: with presets $10 and $20, an amount of 15 selects the entry button, captioned
        // $15.
        selectedValueViewModel.selectedAmount.observe(context as LifecycleOwner) { amount ->
            if (buttonList.isNotEmpty()) {
                for (button in buttonList) {
                    if (button.isAmountEntryButton) {
                        button.setCaption(getAmountStringFromInt(amount!!))
                        selectButton(button.id)
                        return@observe
                    }
                    if (cleanAmountString(button.amount) == amount.toString()) {
                        selectButton(button.id)
                        // A preset won, so any caption left on the entry button from an earlier
                        // custom amount is hidden.
                        val lastButton = buttonList.last()
                        if (lastButton.isAmountEntryButton) {
                            lastButton.setCaption(null)
                        }
                        return@observe
                    }
                }
            }
        }

    }


    /**
     * Marks only the button with this id as selected and unselects all the others.
     */
    private fun selectButton(id: Int) {
        buttonList.forEach {
            it.isSelected = it.id == id
            if (it.isSelected) {
                selectedButton = it
            }
        }

        // A preset reports its label text including prefix and suffix. The entry button reports
        // the ViewModel amount formatted the same way, or 0 when unset, so selectedAmount must be
        // set before the entry button is selected.
        if (listener != null) {
            selectedButton?.let {
                if (it.isAmountEntryButton) {
                    listener?.onAmountSelected(
                        getAmountStringFromInt(
                            selectedValueViewModel.selectedAmount.value ?: 0
                        )
                    )
                } else {
                    listener?.onAmountSelected(it.amount)
                }
            }
        }
        if (selectedButton != null) {
            // The check mark view is built and added once, then only re-constrained on later
            // selections.
            if(checkMarkView == null) {
                checkMarkView = AppCompatImageView(context).apply {
                    this.id = View.generateViewId()
                }
                checkMarkView?.let { checkMarkViewNonNull ->
                    checkMarkViewNonNull.setImageResource(R.drawable.amount_selector_red_check)
                    checkMarkViewNonNull.layoutParams = LayoutParams(
                        resources.getDimensionPixelSize(R.dimen.amount_selector_check_dimen),
                        resources.getDimensionPixelSize(R.dimen.amount_selector_check_dimen)
                    )
                    checkMarkViewNonNull.setPadding(0, 0, UiUtil.convertDpToPx(context, 4), 0)
                    addView(checkMarkViewNonNull)
                }
            }
            ConstraintSet().also { set->
                set.clone(this@VeldaroAmountSelector)
                checkMarkView?.let {
                    set.connect(it.id, ConstraintSet.START, id, ConstraintSet.END)
                    set.connect(it.id, ConstraintSet.TOP, id, ConstraintSet.TOP)
                    set.connect(it.id, ConstraintSet.END, id, ConstraintSet.END)
                }
                set.applyTo(this@VeldaroAmountSelector)
            }
        }
    }

    /**
     * Only one listener is kept, and a later call replaces it.
     */
    fun bindListener(listener: VeldaroAmountSelectorListener) {
        this.listener = listener
    }

    fun getSelectedAmount(): Int? {
        selectedButton?.let {
            // A preset's label is parsed as an Int once its prefix and suffix are stripped. A label
            // that does not parse, such as an empty one, gives null.
            return if (it.isAmountEntryButton) {
                selectedValueViewModel.selectedAmount.value
            } else {
                (cleanAmountString(it.amount)).toIntOrNull()
            }
        }
        return null
    }

    /**
     * Selects the first preset whose stripped label equals amount. Otherwise the entry button,
     * reached last, gets the amount as its caption. With no entry button and no match, nothing
     * changes.
     */
    fun selectAmount(amount: Int) {
        var amountEntryButton: VeldaroAmountSelectorButton? = null
        buttonList.forEach {
            if (!it.isAmountEntryButton) {
                if (cleanAmountString(it.amount) == amount.toString()) {
                    selectedValueViewModel.selectedAmount.value = amount
                    selectButton(it.id)
                    return
                }
            } else {
                amountEntryButton = it
            }

            // Does nothing until the entry button has been seen. Because that button is last, this
            // runs only on the final iteration, after every preset failed to match. The value is
            // set before selectButton, which reads it for the listener.
            amountEntryButton?.let { button ->
                selectedValueViewModel.selectedAmount.value = amount
                button.setCaption(getAmountStringFromInt(amount))
                selectButton(button.id)
            }
        }
    }


    /**
     * Appends buttons rather than replacing them. A null list adds no presets, and a list with
     * fewer than two values throws. A null entry makes a preset with no label, which
     * getSelectedAmount reads as null.
     */
    fun setAmounts(amounts: List<Int?>?) {
        if(amounts != null) {
            if (amounts.size < 2) {
                throw java.lang.IllegalArgumentException("Amounts must have at least 2 values")
            }
        }
        amounts?.forEach {
            buttonList.add(
                VeldaroAmountSelectorButton(
                    context,
                    it?.let { amount -> getAmountStringFromInt(amount) },
                    null,
                    false
                ).also { button ->
                    button.id = View.generateViewId()


                })
        }

        // showOther is set only from the XML attributes read in init.
        if (showOther) {
            buttonList.add(
                VeldaroAmountSelectorButton(
                    context,
                    context.getString(R.string.amount_selector_entry_dialog_other_button_text),
                    null,
                    true
                ).also { button ->
                    button.id = View.generateViewId()
                })
        }


        // Lays out the buttons as a horizontal chain of zero-width, match-constraint views that
        // share the row below the title.
        buttonList.forEachIndexed { index, button ->
            var marginLeft = 0
            var marginRight = 0

            button.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                // Outer edges get small_margin, and gaps between buttons and the top get
                // component_spacing. For [10, 20] plus the entry button: index 0 gets small_margin
                // on the left, index 1 gets component_spacing on the left, and index 2 gets
                // component_spacing on the left and small_margin on the right.
                marginLeft = resources.getDimensionPixelSize(R.dimen.component_spacing)
                // When there is only one button (a null list with showOther), this branch wins, so
                // that button gets no right margin.
                if (index == 0) {
                    marginLeft = resources.getDimensionPixelSize(R.dimen.small_margin)
                } else if (index == buttonList.size - 1) {
                    marginRight = resources.getDimensionPixelSize(R.dimen.small_margin)
                }
                setMargins(
                    marginLeft,
                    resources.getDimensionPixelSize(R.dimen.component_spacing),
                    marginRight,
                    0
                )
            }
            addView(button)

            // Each button clones the layout as it stands, so earlier buttons' constraints carry
            // over.
            val buttonConstraint = ConstraintSet()
            buttonConstraint.clone(this)
            with(buttonConstraint) {
                when (index) {
                    0 -> {
                        // Ids were generated when each button was created, so the next sibling can
                        // be referenced before it is added.
                        val nextSibling = buttonList.getOrNull(1)
                        connect(button.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
                        if (nextSibling != null) {
                            connect(button.id, ConstraintSet.END, nextSibling.id, ConstraintSet.START)
                        } else {
                            connect(button.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                        }
                    }
                    // With a single button, index 0 matches the first branch, so this branch never
                    // sees index - 1 below zero.
                    buttonList.size - 1 -> {
                        val previousSibling = buttonList[index - 1]
                        connect(button.id, ConstraintSet.START, previousSibling.id, ConstraintSet.END)
                        connect(button.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    }
                    else -> {
                        val nextSibling = buttonList[index + 1]
                        val previousSibling = buttonList[index - 1]
                        connect(button.id, ConstraintSet.END, nextSibling.id, ConstraintSet.START)
                        connect(button.id, ConstraintSet.START, previousSibling.id, ConstraintSet.END)
                    }
                }
                connect(button.id, ConstraintSet.TOP, selectorTitle.id, ConstraintSet.BOTTOM)
            }
            buttonConstraint.applyTo(this)
            button.setOnClickListener { onAmountButtonClicked(button, this, it) }
        }

        val titleConstraint = ConstraintSet()
        titleConstraint.clone(this)

    }

    companion object {
        private const val TAG = "VeldaroAmountSelector"

        /**
         * The entry button opens the entry dialog with the min and max bounds and selects nothing
         * itself. The observer in init selects it once selectedAmount takes a value that no preset
         * matches. Preset buttons select directly and leave selectedAmount unchanged.
         */
        @JvmStatic
        fun onAmountButtonClicked(button: VeldaroAmountSelectorButton, selector: VeldaroAmountSelector, view: View) {
            if (button.isAmountEntryButton) {
                // Like init, this requires the selector's context to be a BaseActivity.
                val supportFragmentManager = (selector.context as BaseActivity).supportFragmentManager
                FragmentTransactionHelper.showDialogFragment(
                    supportFragmentManager,
                    AmountSelectorEntryDialog.newInstance(selector.context, selector.min, selector.max),
                    "AmountSelectorEntryDialog"
                )
            } else {
                selector.selectButton(button.id)
            }
        }
    }


}
