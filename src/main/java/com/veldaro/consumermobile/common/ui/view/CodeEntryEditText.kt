/*
 * Renders a fixed-length code input as a row of box drawables, one per allowed character, drawing
 * each typed character centred in a filled box and leaving the remaining boxes with the empty
 * drawable. Styled attributes set the spacing, drawables and length during construction; the
 * length caps input through a LengthFilter, and the drawables' intrinsic size drives measuring.
 * onSizeChanged must build the box rectangles before onDraw can paint anything. Each text change
 * redraws, and once the text reaches maxLength it hides the keyboard and reports the code. Clicks
 * and long clicks put the cursor at the end of the text.
 */
package com.veldaro.consumermobile.common.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.ActionMode
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatEditText
import com.veldaro.consumermobile.R
import com.veldaro.consumermobile.common.util.SoftInputManager
import com.veldaro.consumermobile.common.util.UiUtil

class CodeEntryEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle:
    Int = android.R.attr.editTextStyle
) :
    AppCompatEditText(context, attrs, defStyle) {

    /**
     * Called with the whole text each time a change leaves it at exactly maxLength, so replacing a
     * character in a full code reports it again.
     */
    interface OnCodeEnteredListener {
        fun onCodeEntered(code: CharSequence)
    }

    private var emptyBoxDrawable: Drawable? = null
    private var filledBoxDrawable: Drawable? = null
    private var boxWidth = 0
    private var boxHeight = 0
    private var characterSpacingPx = 0
    /**
     * Number of boxes and the input length cap; stays 6 unless codeMaxLength is set in XML.
     */
    private var maxLength = 6

    var onCodeEnteredListener: OnCodeEnteredListener? = null
    /**
     * Kept here because setOnClickListener is overridden, so the internal cursor-moving click
     * listener stays installed on the view.
     */
    private var onCodeFieldClickedListener: OnClickListener? = null

    /**
     * Shares the EditText's own paint, so text size and typeface follow the view's text styling;
     * its colour is set in onSizeChanged.
     */
    private val textPaint: Paint = paint
    private val textBounds = Rect()
    /**
     * Empty until the first size change, so onDraw paints no boxes before layout.
     */
    private var boxRects: List<RectF> = listOf()

    init {
        // Default spacing, replaced by codeCharacterSpacing when that attribute is present.
        characterSpacingPx = UiUtil.convertDpToPx(context, 12)
        initializeAttributes(context, attrs)
        initializeView()
    }

    private fun initializeAttributes(context: Context, attrs: AttributeSet?) {
        if (attrs == null) return

        val attributes = context.obtainStyledAttributes(attrs, R.styleable.CodeEntryEditText, 0, 0)
        try {
            characterSpacingPx = attributes.getDimension(
                R.styleable.CodeEntryEditText_codeCharacterSpacing,
                characterSpacingPx.toFloat()
            ).toInt()
            emptyBoxDrawable =
                attributes.getDrawable(R.styleable.CodeEntryEditText_codeEmptyBox)
            filledBoxDrawable =
                attributes.getDrawable(R.styleable.CodeEntryEditText_codeFilledBox)
            maxLength =
                attributes.getInt(R.styleable.CodeEntryEditText_codeMaxLength, maxLength)
        } finally {
            attributes.recycle()
        }

        // Runs only when attrs is non-null; with null attrs the early return skips it, so no
        // length filter is installed.
        filters = arrayOf(InputFilter.LengthFilter(maxLength))

        // Box size comes only from the drawables, so without codeEmptyBox or codeFilledBox both
        // dimensions stay 0.
        updateBoxDimensions()
    }

    private fun initializeView() {
        // Clears the default EditText background so only the box drawables show.
        setBackgroundResource(0)
        moveCursorToEndOnInteraction()
    }

    private fun moveCursorToEndOnInteraction() {
        // super is required because this class's setOnClickListener only stores the listener
        // instead of installing it.
        super.setOnClickListener { view -> moveCursorToEndOnClick(view) }
        setOnLongClickListener { view -> moveCursorToEndOnLongClick(view) }
    }

    private fun moveCursorToEndOnLongClick(view: View): Boolean {
        setSelection(text?.length ?: 0)
        // long click should not be consumed here
        return false
    }

    private fun moveCursorToEndOnClick(view: View) {
        setSelection(text?.length ?: 0)
        // The caller's listener runs after the cursor has moved and receives the clicked view.
        if (onCodeFieldClickedListener != null) {
            onCodeFieldClickedListener?.onClick(view)
        }
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        onCodeFieldClickedListener = listener
    }

    private fun updateBoxDimensions() {
        // The empty drawable's size is used first, the filled one only when no empty drawable
        // exists, and with neither the dimensions are left unchanged.
        val drawable = emptyBoxDrawable ?: filledBoxDrawable ?: return
        boxWidth = drawable.intrinsicWidth
        boxHeight = drawable.intrinsicHeight
    }

    override fun setCustomSelectionActionModeCallback(actionModeCallback: ActionMode.Callback?) {
        // Any attempt to attach a selection action mode callback fails with a RuntimeException.
        throw RuntimeException("Custom selection is not supported.")
    }

    fun focus() {
        requestFocus()

        // The keyboard is opened only when the context is an AppCompatActivity; otherwise only
        // focus is requested.
        val activity = context as? AppCompatActivity
        activity?.let { SoftInputManager.openKeyboard(it, this) }
    }

    override fun onDraw(canvas: Canvas) {
        val text = text ?: return
        val textLength = text.length

        // Boxes with index below the text length count as filled: with 2 characters and 6 boxes,
        // boxes 0 and 1 use filledBoxDrawable and 2 to 5 use emptyBoxDrawable. A missing drawable
        // skips the box image but still draws the character.
        boxRects.forEachIndexed { index, boxRect ->
            val isFilled = index < textLength
            val drawable = if (isFilled) filledBoxDrawable else emptyBoxDrawable

            drawable?.let {
                it.setBounds(
                    boxRect.left.toInt(),
                    boxRect.top.toInt(),
                    boxRect.right.toInt(),
                    boxRect.bottom.toInt()
                )
                it.draw(canvas)
            }

            if (isFilled) {
                // Centres the glyph by subtracting the centre of its measured bounds from the box
                // centre, then shifts it left by the value converted from 2.
                val character = text[index].toString()
                textPaint.getTextBounds(character, 0, 1, textBounds)
                val spaceToAdjust = UiUtil.convertDpToPx(context, 2)
                canvas.drawText(
                    character,
                    boxRect.centerX() - textBounds.exactCenterX() - spaceToAdjust,
                    boxRect.centerY() - textBounds.exactCenterY(),
                    textPaint
                )
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With maxLength 6, spacing 12 px and 40 px boxes: 5 * 12 = 60 px of gaps, and 240 + 60 =
        // 300 px plus horizontal padding.
        val totalSpacing = (maxLength - 1) * characterSpacingPx
        val contentWidth = (boxWidth * maxLength) + totalSpacing + paddingLeft + paddingRight
        val contentHeight = boxHeight + paddingTop + paddingBottom

        // resolveSize keeps an EXACTLY spec's size and caps the desired size at an AT_MOST limit.
        val width = resolveSize(contentWidth, widthMeasureSpec)
        val height = resolveSize(contentHeight, heightMeasureSpec)
        setMeasuredDimension(width, height)
    }

    override fun onSizeChanged(width: Int, height: Int, oldWidth: Int, oldHeight: Int) {
        super.onSizeChanged(width, height, oldWidth, oldHeight)

        // Uses the default text colour when a colour state list exists, otherwise the current
        // colour.
        textPaint.color = textColors?.defaultColor ?: currentTextColor

        val totalSpacing = (maxLength - 1) * characterSpacingPx
        val contentBoxWidth = (boxWidth * maxLength) + totalSpacing
        val contentWidth = this.width - paddingStart - paddingEnd
        val contentHeight = this.height - paddingTop - paddingBottom
        // Centres the row: a 400 px wide view with no padding and a 300 px row gives startX 50,
        // and box i starts at 50 + i * (40 + 12). If the row is wider than the space, it starts at
        // the padding and extends past the right edge.
        val startX =
            paddingStart + ((contentWidth - contentBoxWidth) / 2f).coerceAtLeast(0f)
        val startY = paddingTop + ((contentHeight - boxHeight) / 2f).coerceAtLeast(0f)

        boxRects = List(maxLength) { index ->
            val left = startX + index * (boxWidth + characterSpacingPx)
            RectF(left, startY, left + boxWidth, startY + boxHeight)
        }
    }

    override fun onTextChanged(
        text: CharSequence?,
        start: Int,
        lengthBefore: Int,
        lengthAfter: Int
    ) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter)

        invalidate()

        // Full-length text hides the keyboard, only for an AppCompatActivity context, before
        // notifying the listener.
        if (text != null && text.length == maxLength) {
            val activity = context as? AppCompatActivity
            activity?.let { SoftInputManager.hideKeyboard(activity, this) }
            onCodeEnteredListener?.onCodeEntered(text)
        }
    }

    companion object {
        @JvmStatic
        fun moveCursorToEndOnClick(editText: CodeEntryEditText, view: View) {
            editText.moveCursorToEndOnClick(view)
        }

        @JvmStatic
        fun moveCursorToEndOnLongClick(editText: CodeEntryEditText, view: View): Boolean {
            return editText.moveCursorToEndOnLongClick(view)
        }
    }
}
