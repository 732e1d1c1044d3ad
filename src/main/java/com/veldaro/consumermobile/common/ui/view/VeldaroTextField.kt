package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.View
import androidx.annotation.IntDef
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.ui.datepicker.DatePickerHelper
import com.veldaro.consumermobile.common.util.DateUtils
import com.veldaro.consumermobile.common.util.SoftInputManager
import com.veldaro.consumermobile.common.util.TextValidator
import java.util.Calendar
import java.util.Locale

class VeldaroTextField : ConstraintLayout {

    internal lateinit var inputEditText: TextInputEditText
    private lateinit var inputLayout: TextInputLayout
    private lateinit var characterCounter: AppCompatTextView
    private var isRequired: Boolean = false
    private var isValid: Boolean = false
    private var validationListener: TextFieldValidationListener? = null
    private var validationNotifier: ValidationNotifier? = null
    private var startDate: Calendar = Calendar.getInstance()
    private var endDate: Calendar? = null
    private var biometricClickListener: OnClickListener? = null
    /**
     * Posting runs on the thread that created the view, so validationRunnable touches the views on
     * that thread.
     */
    private val validationHandler = Handler()
    private val validationRunnable = Runnable { performValidation() }

    private var minLength: Int = -1
    private var maxLength: Int = -1

    private var shouldValidate: Boolean = true

    /**
     * Constructor.
     *
     * @param context current Android context
     */
    constructor(context: Context) : super(context) {
        initialize(context, null)
    }

    /**
     * Constructor.
     *
     * @param context current Android context
     * @param attrs   attribute set that may contain attributes from the custom view attribute
     *                list
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initialize(context, attrs)
    }

    /**
     * Constructor.
     *
     * @param context      current Android context
     * @param attrs        attribute set that may contain attributes from the custom view
     *                     attribute list
     * @param defStyleAttr style attribute for this view
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) :
            super(context, attrs, defStyleAttr) {
        initialize(context, attrs)
    }

    /**
     * Constructor.
     *
     * @param context      current Android context
     * @param attrs        attribute set that may contain attributes from the custom view
     *                     attribute list
     * @param defStyleAttr style attribute for this view
     * @param defStyleRes  default style resource for this view
     */
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, defStyleRes: Int) :
            super(context, attrs, defStyleAttr, defStyleRes) {
        initialize(context, attrs)
    }

    /**
     * Adds a TextWatcher to the input EditText so that after text changed events will be
     * received by the watcher
     *
     * @param textWatcher the text watcher to be added
     */
    fun addTextChangeListener(textWatcher: TextWatcher) {
        inputEditText.addTextChangedListener(textWatcher)
    }

    fun addTextWatcher(textWatcher: TextWatcher) {
        addTextChangeListener(textWatcher)
    }

    fun removeTextWatcher(textWatcher: TextWatcher?) {
        inputEditText.removeTextChangedListener(textWatcher)
    }

    /**
     * Bind a ValidationNotifier to the text field. The Validation notifier is used to notify
     * the caller whether the text field is currently valid
     *
     * @param validationNotifier the notifier to be assigned to this
     */
    fun bindValidationNotifier(validationNotifier: ValidationNotifier) {
        this.validationNotifier = validationNotifier
    }

    /**
     * Gets the current text inside the text field
     *
     * @return the current text inside the field
     */
    fun getText(): String {
        return inputEditText.text.toString()
    }

    /** Kotlin callers read and set the text as a property too. */
    var text: String
        @JvmName("textValue") get() = getText()
        @JvmName("textUpdate") set(value) = setText(value)

    /**
     * Hides the validation message below the text field
     */
    fun hideValidationMessage() {
        inputLayout.error = null
        characterCounter.visibility = View.VISIBLE
    }

    /**
     * Get whether the text field is currently valid.
     *
     * @param withValidation actively validate the field. When false, the field will use the
     *                       state from the last validation attempt
     * @return whether the text field is currently valid
     */
    fun isValid(withValidation: Boolean): Boolean {
        if (withValidation) {
            performValidation()
        }
        return isValid
    }

    /**
     * Give this text field focus and set initial state to prevent validation
     */
    fun requestFocusAndIgnoreValidation() {
        requestFocus()
        // Cleared after the request, whose own focus gain would turn validation back on.
        shouldValidate = false
    }

    /**
     * Sets the end date that a calendar should allow users to select
     *
     * @param date the latest date the user will be allowed to select in the calendar
     */
    fun setCalendarEndDate(date: Calendar?) {
        endDate = date
    }

    /**
     * Sets the start date that a calendar should start from.
     *
     * @param startDate the date that the calendar should start at
     */
    fun setCalendarStartDate(startDate: Calendar) {
        this.startDate = startDate
    }

    /**
     * Sets an error message visible in the hint area below the input
     *
     * @param message the message to be displayed
     */
    fun setError(message: String?) {
        inputLayout.error = message
    }

    fun setHelperText(helperText: String) {
        inputLayout.isHelperTextEnabled = true
        inputLayout.helperText = helperText
    }

    /**
     * Set the hint to be visible in the input
     *
     * @param hint input hint
     */
    fun setHint(hint: String) {
        inputLayout.hint = hint
    }

    /**
     * Set a float label for the input
     *
     * @param text text to be visible in the float label
     */
    fun setHintText(text: String) {
        inputLayout.hint = text
    }

    /**
     * Sets how many lines the input can show before scrolling
     *
     * @param numLines number of lines to show before scrolling
     */
    fun setLines(numLines: Int) {
        inputEditText.setLines(numLines)
    }

    /**
     * The values are stored before setMinMax is called, because setMinMax reads the fields.
     */
    fun setMinMax(min: Int, max: Int) {
        minLength = min
        maxLength = max
        setMinMax()
    }

    /**
     * Sets the text inside the text field
     *
     * @param text the text to be shown in the field
     */
    fun setText(text: String) {
        inputEditText.setText(text)
    }

    /**
     * Set the TextFieldValidationListener to perform custom validation on the text field.
     *
     * @param validationListener the listener used to perform validation. If the listener has an
     * error it will be shown below the text field.
     */
    fun setValidationListener(validationListener: TextFieldValidationListener) {
        this.validationListener = validationListener
    }

    /**
     * Set a message to be visible below the text field
     *
     * @param message text to be visible below the text field.
     */
    fun setValidationMessage(message: String?) {
        // While shouldValidate is false the message is dropped, but callers such as validateLength
        // still return their result.
        if (shouldValidate) {
            inputLayout.error = message
            characterCounter.visibility = View.VISIBLE
        }
    }

    /**
     * Validates the length of the text entered. If the length is valid, then any error message
     * will be hidden
     *
     * @return false if the field is currently invalid. If the field is valid true is returned
     */
    fun validateLength(): Boolean {
        val text = inputEditText.text
        if (text != null) {
            if (text.length < minLength) {
                setValidationMessage(
                        String.format(
                                Locale.getDefault(),
                                context.getString(R.string.common_text_field_min_length),
                                minLength
                        )
                )
                return false
            } else if (maxLength > -1 && text.length > maxLength) {
                setValidationMessage(
                        String.format(
                                Locale.getDefault(),
                                context.getString(R.string.common_text_field_max_length),
                                maxLength
                        )
                )
                return false
            } else {
                hideValidationMessage()
                return true
            }
        } else if (minLength > -1) {
            setValidationMessage(
                    String.format(
                            Locale.getDefault(),
                            context.getString(R.string.common_text_field_min_length),
                            minLength
                    )
            )
            return false
        } else {
            hideValidationMessage()
            return true
        }
    }

    private fun handleInputTypes(type: Int) {
        inputEditText.inputType = type
        // The comparison is exact. An inputType that adds any flag to these values gets neither
        // the email nor the name validator.
        when {
            // text email address
            inputEditText.inputType == 33 -> setValidationForEmail()
            // text person name
            inputEditText.inputType == 97 -> setValidationForName()
        }
    }

    private fun initialize(context: Context, attrs: AttributeSet?) {
        val rootView = View.inflate(context, R.layout.veldaro_text_field, this)
        inputEditText = rootView.findViewById(R.id.text_input_edit_text)
        inputLayout = rootView.findViewById(R.id.text_input_layout)
        characterCounter = rootView.findViewById(R.id.text_field_text_counter)

        // This watcher is registered before the attributes are read. When the XML text is set
        // below, minLength, maxLength and validationListener are still unset, so no validation is
        // scheduled for the initial text.
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // The hovered state tracks whether the field holds any text.
                inputLayout.isHovered = s.isNotEmpty()
                if (validationListener != null || minLength != -1 || maxLength != -1) {
                    waitForSettle()
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })

        // requestFocusAndIgnoreValidation clears shouldValidate, and the next focus gain seen here
        // turns it back on. On focus loss, validation runs only if a listener is set and the view
        // is shown, so hidden fields, also those whose container is hidden, are never checked.
        inputEditText.onFocusChangeListener = OnFocusChangeListener { view: View?, hasFocus: Boolean ->
            if (hasFocus && !shouldValidate) {
                shouldValidate = true
            } else if (!hasFocus && validationListener != null && isShown) {
                performValidation()
            }
        }

        // check for attributes
        if (attrs != null) {
            val typedArray: TypedArray =
                    context.theme.obtainStyledAttributes(
                            attrs,
                            R.styleable.VeldaroTextField,
                            0,
                            0
                    )

            // required
            if (typedArray.hasValue(R.styleable.VeldaroTextField_is_required)) {
                isRequired = typedArray.getBoolean(R.styleable.VeldaroTextField_is_required, false)
            }

            // text
            if (typedArray.hasValue(R.styleable.VeldaroTextField_text)) {
                inputEditText.setText(typedArray.getText(R.styleable.VeldaroTextField_text))
                inputLayout.isHovered = true
            }

            // hint
            if (typedArray.hasValue(R.styleable.VeldaroTextField_edit_text_hint)) {
                inputLayout.hint = typedArray.getText(R.styleable.VeldaroTextField_edit_text_hint)
            }

            // icon
            if (typedArray.hasValue(R.styleable.VeldaroTextField_icon_drawable)) {
                inputLayout.startIconDrawable =
                        typedArray.getDrawable(R.styleable.VeldaroTextField_icon_drawable)
            }

            // end icon mode
            if (typedArray.hasValue(R.styleable.VeldaroTextField_end_icon)) {
                inputLayout.endIconMode =
                        typedArray.getInt(
                                R.styleable.VeldaroTextField_end_icon,
                                TextInputLayout.END_ICON_NONE
                        )
            }

            // input type
            if (typedArray.hasValue(R.styleable.VeldaroTextField_inputType)) {
                handleInputTypes(
                        typedArray.getInt(
                                R.styleable.VeldaroTextField_inputType,
                                InputType.TYPE_NULL
                        )
                )
            }

            // custom end icon mode
            if (typedArray.hasValue(R.styleable.VeldaroTextField_custom_end_icon_mode)) {
                // This is handled after inputType, so the calendar validator replaces any email or
                // name validator set above. A later setValidationListener call replaces it in
                // turn.
                val mode =
                        typedArray.getInt(
                                R.styleable.VeldaroTextField_custom_end_icon_mode,
                                END_ICON_MODE_CALENDAR
                        )
                // The layout switches to the custom end icon mode before the drawable is set. The
                // mode-specific setup below supplies the drawable.
                inputLayout.endIconMode = TextInputLayout.END_ICON_CUSTOM
                when (mode) {
                    END_ICON_MODE_CALENDAR -> setUpCalendar()
                    END_ICON_MODE_BIOMETRIC -> setUpBiometric()
                }
            }

            // number of lines
            if (typedArray.hasValue(R.styleable.VeldaroTextField_line_count)) {
                val numLines = typedArray.getInt(R.styleable.VeldaroTextField_line_count, 1)
                inputEditText.setLines(numLines)
            }

            // helper text
            if (typedArray.hasValue(R.styleable.VeldaroTextField_helper_text)) {
                inputLayout.isHelperTextEnabled = true
                inputLayout.helperText = typedArray.getText(R.styleable.VeldaroTextField_helper_text)
            }

            if (typedArray.hasValue(R.styleable.VeldaroTextField_min_length)) {
                minLength = typedArray.getInt(R.styleable.VeldaroTextField_min_length, -1)
            }

            if (typedArray.hasValue(R.styleable.VeldaroTextField_max_length)) {
                maxLength = typedArray.getInt(R.styleable.VeldaroTextField_max_length, -1)
                setMinMax()
            }

            typedArray.recycle()
        }

        // This watcher is added after the attributes are read, so it does not fire for the XML
        // text. It clears any error on every edit, and the debounced validation then shows it
        // again if the text is still invalid.
        inputEditText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable) {
                hideValidationMessage()
                // The count is refreshed whenever a maximum is set.
                if (maxLength != -1) {
                    characterCounter.text =
                            String.format(Locale.getDefault(), "%1\$d/%2\$d", editable.length, maxLength)
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    /**
     * Order matters. The custom listener runs first and sets or clears the error. The length check
     * runs only while the field is still valid, so a listener error is never overwritten by a
     * length message. The notifier is told last, with the combined result.
     */
    private fun performValidation() {
        var message: String? = null
        if (validationListener != null) {
            if (validationListener!!.validate(inputEditText.text!!.toString())) {
                isValid = true
            } else {
                isValid = false
                message = validationListener!!.getErrorTextForInput(inputEditText.text.toString())
            }
            inputLayout.error = message
        } else {
            isValid = true
        }
        if (isValid && (minLength != -1 || maxLength != -1)) {
            isValid = validateLength()
        }
        if (validationNotifier != null) {
            validationNotifier!!.validationOccurred(isValid)
        }
    }

    /**
     * Nothing happens unless a maximum is set. Assigning the filter array replaces any filters
     * already on the EditText. For example, max 20 with 5 characters gives "5/20".
     */
    private fun setMinMax() {
        if (maxLength > -1) {
            val filterArray = arrayOfNulls<InputFilter>(1)
            filterArray[0] = InputFilter.LengthFilter(maxLength)

            inputEditText.filters = filterArray as Array<InputFilter>
            characterCounter.visibility = VISIBLE
            var length = 0

            if (inputEditText.text != null) {
                length = inputEditText.text!!.length
            }

            characterCounter.text =
                    String.format(Locale.getDefault(), "%1\$d/%2\$d", length, maxLength)
        }
    }

    /**
     * Sets up biometric specific setup on the text field
     */
    private fun setUpBiometric() {
        inputLayout.endIconDrawable =
            ContextCompat.getDrawable(context, R.drawable.icon_face_id)
    }

    /**
     * Sets up calendar specific setup on the text field
     */
    private fun setUpCalendar() {
        // Making the field not focusable keeps the keyboard from opening; the date is entered
        // through the picker instead.
        inputEditText.isFocusable = false
        inputLayout.endIconDrawable =
                ContextCompat.getDrawable(
                        context,
                        R.drawable.text_field_calendar_icon
                )
        setValidationForCalendar()
        // show the calendar dialog when the field is clicked
        inputEditText.setOnClickListener { onCalendarClick(this, it) }
    }

    /**
     * Opens the date picker from the field's start date, preselecting the field's date.
     */
    private fun showCalendarPicker() {
        run {
            // Only the year, month and day of startDate are copied. The new instance keeps the
            // current time of day.
            val year = startDate.get(Calendar.YEAR)
            val month = startDate.get(Calendar.MONTH)
            val day = startDate.get(Calendar.DAY_OF_MONTH)
            val calendarStart: Calendar = Calendar.getInstance(Locale.getDefault())
            calendarStart.set(year, month, day)
            var selectedDateForBooking: Calendar? = null

            // get the date already in the field to prefill to the calendar, if it is not empty.
            if (inputEditText.text != null) {
                // The field is parsed with the same "MMM dd, yyyy" pattern that onDateSelected
                // writes, so a previously picked date reopens preselected.
                if (inputEditText.text.toString().length > 0) {
                    val date =
                            DateUtils.getDateFromString(
                                    "MMM dd, yyyy",
                                    inputEditText.text.toString()
                            )
                    selectedDateForBooking = Calendar.getInstance(Locale.getDefault())
                    selectedDateForBooking.time = date
                }
            }

            // hide keyboard
            SoftInputManager.hideKeyboard(
                    context as AppCompatActivity,
                    inputEditText
            )

            DatePickerHelper.showDatePicker(
                    context,
                    calendarStart,
                    endDate,
                    selectedDateForBooking,
                    object : DatePickerHelper.OnDateSelectedListener {
                        override fun onDateSelected(dateSelectedTimestamp: Long) {
                            val calendar =
                                    Calendar.getInstance(
                                            Locale.getDefault()
                                    )
                            calendar.timeInMillis = dateSelectedTimestamp
                            inputEditText.setText(
                                    DateUtils.getStringFromDate(
                                            calendar.time,
                                            "MMM dd, yyyy"
                                    )
                            )
                        }

                        override fun onCancel() {}
                    }
            )
        }
    }

    /**
     * Sets the validation for a calendar input
     */
    private fun setValidationForCalendar() {
        validationListener =
                object : TextFieldValidationListener {
                    // Ignores the argument and reads the EditText directly. Any non-empty text
                    // counts as valid.
                    override fun validate(text: String?): Boolean {
                        return inputEditText.text != null && inputEditText.text!!.isNotEmpty()
                    }

                    override fun getErrorTextForInput(text: String?): String? {
                        return ""
                    }
                }
    }

    /**
     * Associate an email validation listener with the input.
     */
    private fun setValidationForEmail() {
        validationListener =
                object : TextFieldValidationListener {
                    override fun getErrorTextForInput(text: String?): String? {
                        // A required but empty field gets the no-value message; any other failure
                        // gets the format message.
                        if (isRequired && (text == null || text.isEmpty())) {
                            return context.getString(R.string.edit_text_no_value_error)
                        }
                        return context.getString(R.string.error_invalid_email)
                    }

                    override fun validate(text: String?): Boolean {
                        if (isRequired && (text == null || text.isEmpty())) {
                            return false
                        }
                        return TextValidator.isValidEmail(text)
                    }
                }
    }

    /**
     * Associate a name validation listener with the input.
     */
    private fun setValidationForName() {
        validationListener =
                object : TextFieldValidationListener {
                    override fun getErrorTextForInput(text: String?): String? {
                        if (isRequired && (text == null || text.isEmpty())) {
                            return context.getString(R.string.edit_text_no_value_error)
                        }
                        return context.getString(R.string.name_validation_error)
                    }

                    override fun validate(text: String?): Boolean {
                        if (isRequired && (text == null || text.isEmpty())) {
                            return false
                        }
                        return TextValidator.isValidName(text)
                    }
                }
    }

    /**
     * Debounces validation: each edit cancels the pending run and reschedules it 1000 ms later, so
     * validation only runs once typing pauses. Edits at 0, 0.5 and 0.8 s give a single validation
     * at about 1.8 s.
     */
    private fun waitForSettle() {
        validationHandler.removeCallbacks(validationRunnable)
        validationHandler.postDelayed(
                validationRunnable,
                1000L
        )
    }

    @Retention(AnnotationRetention.SOURCE)
    @IntDef(END_ICON_MODE_CALENDAR, END_ICON_MODE_BIOMETRIC)
    annotation class CUSTOM_END_ICON_MODE

    /**
     * getErrorTextForInput is called only after validate returns false. Its result becomes the
     * layout error, so null clears it.
     */
    interface TextFieldValidationListener {
        /**
         * Validate text field input
         *
         * @param text text to be validated
         * @return true if valid and false if invalid
         */
        fun validate(text: String?): Boolean

        fun getErrorTextForInput(text: String?): String?
    }

    companion object {

        @JvmStatic
        fun onCalendarClick(textField: VeldaroTextField, view: View) {
            textField.showCalendarPicker()
        }

        // custom end icon mode
        const val END_ICON_MODE_CALENDAR = 0
        const val END_ICON_MODE_BIOMETRIC = 1
    }

    /**
     * The method has an empty default body, so implementers may skip it.
     */
    interface ValidationNotifier {
        fun validationOccurred(isValid: Boolean) {}
    }
}
