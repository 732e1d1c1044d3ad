/*
 * Shows a dialog where the user types a whole number, optionally bounded by a minimum and a
 * maximum passed in through the fragment arguments. newInstance stores only the bounds that are
 * non-null, and getArgumentsFromBundle restores them, so a bound that was never given stays null.
 * When the content area is built, the bounds choose the helper text and the error text, and each
 * validation result turns the primary button on or off. Both buttons dismiss the dialog, but only
 * the secondary button, the back key and outside taps set the cancelled flag. On a dismissal
 * without that flag, a non-empty entry is parsed and handed to the activity-scoped
 * VeldaroAmountSelectorViewModel.
 */
package com.veldaro.consumermobile.common.ui.dialog

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.BaseActivity
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField
import com.veldaro.consumermobile.common.ui.viewmodel.VeldaroAmountSelectorViewModel
import java.util.Locale

class AmountSelectorEntryDialog : InfoDialogFragment() {
    // Views
    private lateinit var amountTextField: VeldaroTextField

    // Properties
    private var minimum: Int? = null
    private var maximum: Int? = null
    /**
     * Every cancelling path sets this before the dialog is dismissed, and onDismiss reads it to
     * decide whether the typed amount is published.
     */
    private var cancelled: Boolean = false

    // region --> InfoDialogFragment Overrides <-- //
    override fun getArgumentsFromBundle(bundle: Bundle) {
        super.getArgumentsFromBundle(bundle)

        // containsKey is checked first because getInt returns 0 for a missing key, which would
        // turn an absent bound into a real limit of 0.
        if (bundle.containsKey(EXTRA_MAXIMUM)) {
            maximum = bundle.getInt(EXTRA_MAXIMUM)
        }
        if (bundle.containsKey(EXTRA_MINIMUM)) {
            minimum = bundle.getInt(EXTRA_MINIMUM)
        }
    }
    // endregion --> InfoDialogFragment Overrides <-- //

    // region --> BaseAlertDialogFragmentNew Overrides <-- //
    override fun getContentAreaView(): Int {
        return R.layout.veldaro_amount_selector_entry_text_field
    }

    override fun buildContentAreaView(contentArea: ConstraintLayout?): View? {
        val contentView = super.buildContentAreaView(contentArea)!!

        // Configure text field
        amountTextField = contentView.findViewById(R.id.amount_selector_entry_text_field)
        amountTextField.setHint(getString(R.string.amount_selector_entry_dialog_edit_text_hint))

        // We want to post the helper text based on which values are supplied
        if (minimum != null && maximum != null) {
            // For example, a minimum of 5 and a maximum of 20 are both formatted into one helper
            // string, while with neither bound no helper text is set.
            amountTextField.setHelperText(
                String.format(
                    Locale.getDefault(),
                    getString(R.string.amount_entry_helper_text),
                    minimum,
                    maximum
                )
            )
        } else if (minimum != null) {
            amountTextField.setHelperText(
                String.format(
                    Locale.getDefault(),
                    getString(R.string.amount_entry_helper_text_min_only),
                    minimum
                )
            )
        } else if (maximum != null) {
            amountTextField.setHelperText(
                String.format(
                    Locale.getDefault(),
                    getString(R.string.amount_entry_helper_text_max_only),
                    maximum
                )
            )
        }

        amountTextField.setValidationListener(object : VeldaroTextField.TextFieldValidationListener {
            // The message depends only on which bounds are set, not on the text, so a non-numeric
            // entry gets the range message whenever any bound exists.
            override fun getErrorTextForInput(text: String?): String? {
                return when {
                    minimum != null && maximum != null -> {
                        String.format(getString(R.string.amount_entry_validation_text), minimum, maximum)
                    }
                    minimum != null -> {
                        String.format(getString(R.string.amount_entry_minimum_text), minimum)
                    }
                    maximum != null -> {
                        String.format(getString(R.string.amount_entry_maximum_text), maximum)
                    }
                    else -> {
                        getString(R.string.amount_entry_invalid_text)
                    }
                }
            }

            // toIntOrNull returns null for non-numeric or overflowing text, so that text falls
            // through to false, and an unset bound counts as met. With a minimum of 5 and a
            // maximum of 20, "12" passes, while "3", "21" and "abc" fail.
            override fun validate(text: String?): Boolean {
                if (text != null) {
                    try {
                        // Convert text to integer
                        val value = text.toIntOrNull()

                        if (value != null) {
                            // Return true if the value does not break minimum or maximum
                            return (minimum?.let { value >= it } ?: true) &&
                                    (maximum?.let { value <= it } ?: true)
                        }
                    } catch (e: NumberFormatException) {
                        return false
                    }
                }
                return false
            }
        })

        amountTextField.bindValidationNotifier(object : VeldaroTextField.ValidationNotifier {
            override fun validationOccurred(isValid: Boolean) {
                // Keeps the primary button in step with the latest validation, so it can only be
                // pressed while the current entry passes.
                primaryButton.isEnabled = isValid
            }
        })

        return contentView
    }

    /**
     * Uses amountTextField, so buildContentAreaView must already have assigned it, otherwise the
     * lateinit access throws.
     */
    override fun buildContentView(view: View): View {
        val contentView = super.buildContentView(view)

        // Set click listeners
        primaryButton.setOnClickListener { super.dismissNow() }
        secondaryButton.setOnClickListener {
            cancelled = true
            super.dismissNow()
        }

        // It's only enabled by default if there are no limits placed
        primaryButton.isEnabled = minimum == null && maximum == null

        amountTextField.requestFocus()

        return contentView
    }
    // endregion --> BaseAlertDialogFragmentNew Overrides <-- //

    // region --> DialogInterface.OnDismissListener Implementation <-- //
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // An empty field publishes nothing. The model comes from the host activity's
        // ViewModelProvider, so the host must be a BaseActivity, and anything asking that activity
        // for this model gets the same instance.
        if (!cancelled && amountTextField.text.isNotEmpty()) {
            ViewModelProvider(requireContext() as BaseActivity)
                .get(VeldaroAmountSelectorViewModel::class.java).setSelectedAmount(amountTextField.text.toInt())
        }
    }

    override fun onCancel(dialog: DialogInterface) {
        // Back key and outside taps cancel the dialog, so whatever was typed is discarded.
        cancelled = true
        super.onCancel(dialog)
    }
    // endregion --> DialogInterface.OnDismissListener Implementation <-- //

    companion object {
        private val TAG = AmountSelectorEntryDialog::class.java.simpleName

        /**
         * Dismisses without touching cancelled, so this path publishes the entry just like the
         * primary button.
         */
        @JvmStatic
        fun onConfirmClicked(dialog: AmountSelectorEntryDialog, view: View) {
            dialog.dismissNow()
        }

        /**
         * The flag is set before dismissNow so it is already in place when onDismiss checks it.
         */
        @JvmStatic
        fun onCancelClicked(dialog: AmountSelectorEntryDialog, view: View) {
            dialog.cancelled = true
            dialog.dismissNow()
        }
        /**
         * The keys are qualified with the class name, which keeps them apart from the keys
         * addArgumentsToBundle writes into the same bundle.
         */
        private const val EXTRA_MINIMUM = "com.veldaro.consumermobile.common.ui.dialog.AmountSelectorEntryDialog.EXTRA_MINIMUM"
        private const val EXTRA_MAXIMUM = "com.veldaro.consumermobile.common.ui.dialog.AmountSelectorEntryDialog.EXTRA_MAXIMUM"

        @JvmStatic
        fun newInstance(context: Context, minimum: Int?, maximum: Int?): AmountSelectorEntryDialog {
            val bundle = BaseAlertDialogFragmentNew.addArgumentsToBundle(
                -1,
                context.getString(R.string.amount_selector_entry_dialog_title),
                context.getString(R.string.amount_selector_entry_dialog_positive_button),
                context.getString(R.string.amount_selector_entry_dialog_negative_button)
            )

            // Null bounds are left out of the bundle instead of stored, which is what lets
            // getArgumentsFromBundle tell "no bound" apart from 0.
            minimum?.let { bundle.putInt(EXTRA_MINIMUM, it) }
            maximum?.let { bundle.putInt(EXTRA_MAXIMUM, it) }

            return AmountSelectorEntryDialog().apply {
                arguments = bundle
            }
        }
    }
}
