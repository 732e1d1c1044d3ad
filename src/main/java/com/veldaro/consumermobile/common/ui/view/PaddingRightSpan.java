/*
 * Draws the spanned text unchanged while reporting a width larger by a fixed number of pixels, so
 * whatever follows the span starts that much further right.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.annotation.NonNull;

public class PaddingRightSpan extends ReplacementSpan {

    private final int mPadding;

    public PaddingRightSpan(int padding) {
        mPadding = padding;
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        // Drawn at x with no offset, so the extra width sits after the text.
        canvas.drawText(text, start, end, x, y, paint);
    }

    @Override
    public int getSize(@NonNull Paint paint, CharSequence text, int start, int end,
                       Paint.FontMetricsInt fm) {
        int textSize = end - start;
        float[] widths = new float[textSize];
        // One width per character; fm is left untouched, so line height is unaffected.
        paint.getTextWidths(text, start, end, widths);
        float padding = mPadding;
        for (int i = 0; i < textSize; i++){
            // Accumulated as float and rounded up once at the end. For example, padding 8 plus
            // widths 5.6 and 5.6 gives 19.2, reported as 20.
            padding += widths[i];
        }
        return (int) Math.ceil(padding);
    }
}
