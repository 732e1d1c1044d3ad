/*
 * Filters text typed or pasted into a phone field so that only digits, Unicode space characters,
 * parentheses and hyphens get in.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

public final class PhoneInputFilter implements InputFilter {

    @Override // android.text.InputFilter
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder stringBuilder = new StringBuilder(end - start);
        boolean allowedInput = true;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Example: inserting "(555) 12a3" drops only the 'a', and "(555) 123" is inserted
            // instead.
            if (!Character.isDigit(c) && !Character.isSpaceChar(c) && c != '(' && c != ')' && c != '-' ) {
                allowedInput = false;
            } else {
                stringBuilder.append(c);
            }
        }
        if (allowedInput) {
            // Under the InputFilter contract, null means the insertion is accepted unchanged,
            // which avoids rebuilding text that needs no filtering.
            return null;
        }
        // A styled source gets its spans copied onto the filtered text, so styling is kept where
        // it can be.
        if (source instanceof Spanned) {
            SpannableString spannableString = new SpannableString(stringBuilder);
            TextUtils.copySpansFrom((Spanned) source, start, stringBuilder.length(), null, spannableString, 0);
            return spannableString;
        }
        return stringBuilder;
    }
}
