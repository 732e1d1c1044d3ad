/*
 * Edits a money amount: a separate watcher formats typed text as currency, the caret is held at
 * the end, and on losing focus, pressing Done or pressing back the value is clamped to the min to
 * max range and rewritten. Each programmatic rewrite runs with the watcher detached and attached
 * again afterwards, so setText does not feed back into formatting. Whole-number mode cleans input
 * with cleanCurrency and caps length at 4, while fractional mode uses cleanCurrencyFloat, two
 * decimals and a cap of 7. A value outside the range also triggers a vibration and a shake, and an
 * optional listener hears about Done and focus changes.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.VibrationUtil;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

public class MoneyAmountEditText extends AppCompatEditText {

    public interface EventListener {
        void imeDone(String amount);
        void afterTextChanged(String amount);
        void focusChanged(boolean hasFocus);
    }

    /**
     * Inclusive bounds for the committed amount: a value equal to min or max is kept, and only
     * values strictly outside are replaced. Defaults are 10 and 200.
     */
    private BigDecimal min = new BigDecimal(10);
    private BigDecimal max = new BigDecimal(200);
    private boolean isWholeNumber = true;
    private TextWatcher textWatcher;
    private EventListener listener;
    /**
     * When false, performMaxMin still computes the bound and still vibrates and shakes, but leaves
     * the field's text unchanged.
     */
    private boolean shouldResetAmountToMinMax = true;

    public MoneyAmountEditText(Context context) {
        super(context);
        init();
    }

    public MoneyAmountEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MoneyAmountEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setTextDirection(View.TEXT_DIRECTION_ANY_RTL);

        textWatcher = new MoneyAmountTextWatcher(this);

        // The watcher is detached for the whole callback, so the reformatting done on blur and any
        // text the listener sets do not run through it. It is attached again at the end whether
        // focus was gained or lost.
        OnFocusChangeListener focusChangeListener = (View v, boolean hasFocus) -> {
            removeTextChangedListener(textWatcher);
            if (!hasFocus) {
                String amount = isWholeNumber() ? NumberFormatUtil.cleanCurrency(getText().toString()) : NumberFormatUtil.cleanCurrencyFloat(getText().toString());

                // The cleaned text must parse as a decimal; if it is empty or not a number, this
                // constructor throws NumberFormatException.
                BigDecimal value = new BigDecimal(amount);
                performMaxMin(value);
            }

            if (listener != null) {
                listener.focusChanged(hasFocus);
            }
            addTextChangedListener(textWatcher);
        };

        OnEditorActionListener editorActionListener = (TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                return onDone();
            }
            return false;
        };

        setOnFocusChangeListener(focusChangeListener);
        setOnEditorActionListener(editorActionListener);

        // isWholeNumber still holds its default true here, so a new view starts with a limit of 4
        // and setWholeNumber applies 7 later.
        if (isWholeNumber) {
            setMaxLength(4);
        } else {
            setMaxLength(7);
        }
        addTextChangedListener(textWatcher);
    }

    // Entry point for EditorActionListener, which lives in its own class.
    public static boolean handleEditorAction(MoneyAmountEditText editText, TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            return editText.onDone();
        }
        return false;
    }

    /**
     * Clamps and reformats the text, then hands the resulting formatted text to the listener.
     * Returns false so the Done action is not consumed and the IME's default handling still runs.
     */
    private boolean onDone() {
        removeTextChangedListener(textWatcher);
        String amount = isWholeNumber() ? NumberFormatUtil.cleanCurrency(getText().toString()) : NumberFormatUtil.cleanCurrencyFloat(getText().toString());

        BigDecimal value = new BigDecimal(amount);
        performMaxMin(value);
        addTextChangedListener(textWatcher);

        if (listener != null) {
            listener.imeDone(getText().toString());
        }

        return false;
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Back dismissing the keyboard commits the amount the same way as Done, clamping it and
        // notifying imeDone, before the key is passed on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onDone();
            return super.onKeyPreIme(keyCode, event);
        } else {
            return super.onKeyPreIme(keyCode, event);
        }
    }

    @Override
    public void onSelectionChanged(int selStart, int selEnd) {
        CharSequence text = getText();
        if (text != null) {
            // Keeps the caret pinned to the end: any other selection is replaced, and the call
            // that setSelection triggers, with start and end at the length, reaches super.
            if (selStart != text.length() || selEnd != text.length()) {
                setSelection(text.length(), text.length());
                return;
            }
        }
        super.onSelectionChanged(selStart, selEnd);
    }

    // Accessors for MoneyAmountTextWatcher, which lives in its own class.
    static boolean readWholeNumber(MoneyAmountEditText editText) {
        return editText.isWholeNumber;
    }

    static void applyFormatting(MoneyAmountEditText editText, String input) {
        editText.performFormatting(input);
    }

    static EventListener peekListener(MoneyAmountEditText editText) {
        return editText.listener;
    }

    /**
     * Rewrites the text from the cleaned digits. An empty argument returns before the watcher is
     * detached, and a cleaned result of length 0 leaves the text unchanged.
     */
    void performFormatting(String formattedValue) {
        if (formattedValue.isEmpty()) {
            return;
        }
        // Each caller attaches the watcher again once it is done, so it is not added back here.
        removeTextChangedListener(textWatcher);
        String amount = isWholeNumber ? NumberFormatUtil.cleanCurrency(formattedValue) : NumberFormatUtil.cleanCurrencyFloat(formattedValue);

        if (amount.length() > 0) {
            String newText;
            if (isWholeNumber) {
                newText = NumberFormatUtil.formatWholeDigitCurrency(new BigDecimal(amount));
            } else {
                // Fractional mode renders the amount with two decimals, removes the point, then
                // divides by 100 at scale 2. For example 12.5 becomes 12.50, then 1250, then 12.50
                // again, which the default-locale currency format turns into text.
                BigDecimal bigDecimal = new BigDecimal(String.format(Locale.US, "%.2f", Float.valueOf(amount)).replace(".", "")).setScale(2, BigDecimal.ROUND_FLOOR);
                bigDecimal = bigDecimal.divide(new BigDecimal(100), BigDecimal.ROUND_FLOOR);
                newText = NumberFormat.getCurrencyInstance().format(bigDecimal);
            }

            setText(newText);
            setSelection(newText.length());
        }
    }

    /**
     * Compares against max first, then min. For example, with 10 to 200, 250 gives 200 and 4 gives
     * 10, each with a vibrate call of 300 and a shake, while 50 comes back unchanged with no
     * feedback.
     */
    private BigDecimal performMaxMin(BigDecimal inputValue) {
        BigDecimal resultValue = inputValue;

        boolean isValidAmount = true;
        int result = inputValue.compareTo(max);
        if (result > 0) {
            resultValue = max;
        } else {
            result = inputValue.compareTo(min);
            if (result < 0) {
                resultValue = min;
            } else {
                isValidAmount = false;
            }
        }

        if (shouldResetAmountToMinMax) {
            performFormatting(String.valueOf(resultValue));
        }

        if (isValidAmount) {
            VibrationUtil.vibrate(getContext(), 300);
            AnimationHelper.performShake(getContext(), this);
        }

        return resultValue;
    }

    /**
     * Replaces every existing input filter with a single length filter. TextView applies filters
     * to setText as well, so the cap also bounds formatted text, symbols and separators included.
     */
    private void setMaxLength(int length) {
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        setFilters(FilterArray);
    }

    public EventListener getListener() {
        return listener;
    }

    public BigDecimal getMax() {
        return max;
    }

    public BigDecimal getMin() {
        return min;
    }

    public boolean isShouldResetAmountToMinMax() {
        return shouldResetAmountToMinMax;
    }

    public boolean isWholeNumber() {
        return isWholeNumber;
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    /**
     * Converts through the float's exact binary value: whole numbers such as 200f convert exactly,
     * while a fraction such as 0.1f does not equal BigDecimal 0.1.
     */
    public void setMax(float value) {
        this.max = new BigDecimal(value);
    }

    public void setMin(float value) {
        this.min = new BigDecimal(value);
    }

    public void setShouldResetAmountToMinMax(boolean shouldResetAmountToMinMax) {
        this.shouldResetAmountToMinMax = shouldResetAmountToMinMax;
    }

    /**
     * Only the length cap changes; text already in the field is not reformatted.
     */
    public void setWholeNumber(boolean wholeNumber) {
        isWholeNumber = wholeNumber;
        if (isWholeNumber) {
            setMaxLength(4);
        } else {
            setMaxLength(7);
        }
    }

    public void setMax(BigDecimal max) {
        this.max = max;
    }

    public void setMin(BigDecimal min) {
        this.min = min;
    }
}
