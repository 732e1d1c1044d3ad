package com.veldaro.consumermobile.common.ui.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.inputmethod.InputMethodManager;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;

/**
 * A four-digit PIN field drawn as four underlined slots with a dot for each entered digit. A new
 * digit pops in and rises into its slot. Filling all four slots tells the PinEntryInterface, and
 * the OnPinEnteredListener once the last digit's animation ends; clearing the field tells
 * allCharsDeleted. setError(true) draws the lines in the error colour until the text changes.
 */
public class PinEntryEditText extends AppCompatEditText {

    private static final int NUM_CHARS = 4;
    private static final String MASK = "\u25CF";

    public OnPinEnteredListener mOnPinEnteredListener;
    public OnClickListener mClickListener;
    public float[] mCharBottom = new float[NUM_CHARS];

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCharPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mLastCharPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PinEntryInterface mPinEntryInterface;
    private boolean mHasError;
    private boolean mAnimating;
    private float mLineStroke;
    private float mSpace;

    public PinEntryEditText(Context context) {
        super(context);
        init(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PinEntryEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        mLineStroke = 2 * density;
        mSpace = 16 * density;
        mLinePaint.setStrokeWidth(mLineStroke);
        mCharPaint.setTextSize(getTextSize());
        mCharPaint.setColor(getCurrentTextColor());
        mCharPaint.setTextAlign(Paint.Align.CENTER);
        mLastCharPaint.set(mCharPaint);
        setBackgroundResource(0);
        setCursorVisible(false);
        setTextIsSelectable(false);
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(NUM_CHARS)});
        super.setOnClickListener(new PinEntryClickListener(this));
        setOnLongClickListener(new PinEntryLongClickListener(this));
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        mClickListener = listener;
    }

    public void setPinEntryInterface(PinEntryInterface pinEntryInterface) {
        mPinEntryInterface = pinEntryInterface;
    }

    public void setOnPinEnteredListener(OnPinEnteredListener listener) {
        mOnPinEnteredListener = listener;
    }

    /**
     * Focuses the field and opens the keyboard for it.
     */
    public void focus() {
        requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(this, 0);
        }
    }

    public void setError(boolean hasError) {
        mHasError = hasError;
        invalidate();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        if (mCharBottom == null) {
            // Called from the super constructor, before the fields exist.
            return;
        }
        mHasError = false;
        int length = text.length();
        if (lengthAfter > lengthBefore && length > 0 && length <= NUM_CHARS) {
            animateNewChar(length - 1, length == NUM_CHARS);
        } else if (length == NUM_CHARS && mOnPinEnteredListener != null) {
            mOnPinEnteredListener.onPinEntered(getText());
        }
        if (mPinEntryInterface != null) {
            if (length == NUM_CHARS) {
                mPinEntryInterface.fourCharsEntered();
            } else if (length == 0) {
                mPinEntryInterface.allCharsDeleted();
            }
        }
        invalidate();
    }

    /**
     * The new digit grows from nothing to full size (primary update), fades in (secondary update)
     * and rises into its slot.
     */
    private void animateNewChar(int index, boolean last) {
        float bottom = getHeight() - getPaddingBottom() - mLineStroke - mSpace / 2;
        mAnimating = true;
        ValueAnimator pop = ValueAnimator.ofFloat(1f, getTextSize());
        pop.addUpdateListener(new PinAnimationUpdateListener(this, 0));
        ValueAnimator fade = ValueAnimator.ofInt(0, 255);
        fade.addUpdateListener(new PinAnimationUpdateListener(this, 1));
        ValueAnimator rise = ValueAnimator.ofFloat(bottom + getTextSize(), bottom);
        rise.addUpdateListener(new PinCharAnimationListener(this, index));
        AnimatorSet set = new AnimatorSet();
        set.setDuration(200);
        set.setInterpolator(new OvershootInterpolator());
        set.playTogether(pop, fade, rise);
        if (last && mOnPinEnteredListener != null) {
            set.addListener(new PinEntryCompletionListener(this));
        }
        set.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(android.animation.Animator animation) {
                mAnimating = false;
            }
        });
        set.start();
    }

    public static void onPrimaryAnimationUpdate(PinEntryEditText view, ValueAnimator animation) {
        view.mLastCharPaint.setTextSize((Float) animation.getAnimatedValue());
        view.invalidate();
    }

    public static void onSecondaryAnimationUpdate(PinEntryEditText view, ValueAnimator animation) {
        view.mLastCharPaint.setAlpha((Integer) animation.getAnimatedValue());
        view.invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int available = getWidth() - getPaddingLeft() - getPaddingRight();
        float slotWidth = (available - mSpace * (NUM_CHARS - 1)) / NUM_CHARS;
        float lineY = getHeight() - getPaddingBottom() - mLineStroke;
        float restingBottom = lineY - mSpace / 2;
        CharSequence text = getText();
        int length = text == null ? 0 : text.length();
        int lineColor = ContextCompat.getColor(getContext(), mHasError ? R.color.error : R.color.primary_dark_gray);
        int filledColor = ContextCompat.getColor(getContext(), mHasError ? R.color.error : R.color.primary_black);
        mCharPaint.setColor(getCurrentTextColor());
        mCharPaint.setTextSize(getTextSize());
        int lastCharAlpha = mLastCharPaint.getAlpha();
        mLastCharPaint.setColor(getCurrentTextColor());
        mLastCharPaint.setAlpha(lastCharAlpha);
        for (int i = 0; i < NUM_CHARS; i++) {
            float startX = getPaddingLeft() + i * (slotWidth + mSpace);
            mLinePaint.setColor(i < length ? filledColor : lineColor);
            canvas.drawLine(startX, lineY, startX + slotWidth, lineY, mLinePaint);
            if (i < length) {
                boolean newest = i == length - 1 && mAnimating;
                float bottom = newest ? mCharBottom[i] : restingBottom;
                canvas.drawText(MASK, startX + slotWidth / 2, bottom, newest ? mLastCharPaint : mCharPaint);
            }
        }
    }

    /**
     * Told when the field fills up and when it is emptied. Only a full field needs handling.
     */
    public interface PinEntryInterface {
        default void allCharsDeleted() {
        }

        void fourCharsEntered();
    }

    public interface OnPinEnteredListener {
        void onPinEntered(CharSequence str);
    }
}
