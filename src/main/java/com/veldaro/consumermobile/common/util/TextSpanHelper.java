/*
 * Turns a phrase inside a TextView into a styled, clickable link. Each setter finds the phrase's
 * range and applies bold, underline, the caller's ClickableSpan and a colour span over that same
 * range, then sets LinkMovementMethod and the new text. The first two setters search the view's
 * current text for a fixed English phrase, while the gift-warning setter builds its text from
 * string resources. The get…Span helpers create new span objects on each call, so every range gets
 * its own instances.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;

public class TextSpanHelper {

    public static void setCallStoreBlueText(@NonNull TextView textView, @NonNull ClickableSpan clickableSpan) {
        String callStoreText = "Call the store";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
        // The view must already contain the phrase exactly, since indexOf returns -1 otherwise.
        // For "Please Call the store now" the range is 7 to 21.
        int startIndex = textView.getText().toString().indexOf(callStoreText);
        int stopIndex = startIndex + callStoreText.length();
        // SPAN_INCLUSIVE_INCLUSIVE makes the spans grow over text inserted at either end of the
        // range.
        spannableStringBuilder.setSpan(
                TextSpanHelper.getBoldSpan(), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                TextSpanHelper.getUnderlineSpan(), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                clickableSpan, startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                TextSpanHelper.getForegroundColorSpan(
                        textView.getContext(), R.color.blue_clickable_text_color), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // LinkMovementMethod routes taps on the text to the ClickableSpan; without it the span is
        // styled but not clickable.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    public static void setEnableLocationBlueText(@NonNull TextView textView, @NonNull ClickableSpan clickableSpan) {
        String locationText = "Location Services are enabled";
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(textView.getText());
        // Same steps as setCallStoreBlueText, for the phrase "Location Services are enabled" (29
        // characters), so the range ends 29 characters after its start.
        int startIndex = textView.getText().toString().indexOf(locationText);
        int stopIndex = startIndex + locationText.length();
        spannableStringBuilder.setSpan(
                TextSpanHelper.getBoldSpan(), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                TextSpanHelper.getUnderlineSpan(), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                clickableSpan, startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                TextSpanHelper.getForegroundColorSpan(
                        textView.getContext(), R.color.blue_clickable_text_color), startIndex, stopIndex, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    public static void setSendGiftWarningTextSpan(Context context, @NonNull TextView textView, @NonNull ClickableSpan clickableSpan) {
        // The spans go onto text built from the warning resource, while the link offset is found
        // in the view's current text. The view must already show the same warning for the range to
        // land on the link text.
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(context.getString(R.string.send_gift_scam_warning));
        String linkText = context.getString(R.string.send_gift_scam_warning_link_text);
        int stopIndex = linkText.length();
        int startIndex = textView.getText().toString().indexOf(linkText);
        // Here stopIndex holds the link's length and length holds the end offset: a start of 10
        // with a 9-character link gives the range 10 to 19.
        int length = startIndex + stopIndex;

        spannableStringBuilder.setSpan(
                TextSpanHelper.getBoldSpan(), startIndex, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                TextSpanHelper.getUnderlineSpan(), startIndex, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                clickableSpan, startIndex, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        spannableStringBuilder.setSpan(
                TextSpanHelper.getForegroundColorSpan(
                        textView.getContext(), R.color.black_clickable_text_color), startIndex, length, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        // The view's text is replaced by the resource-built warning carrying the spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(spannableStringBuilder);
    }

    public static StyleSpan getBoldSpan() {
        return new StyleSpan(Typeface.BOLD);
    }

    public static UnderlineSpan getUnderlineSpan() {
        return new UnderlineSpan();
    }

    public static ForegroundColorSpan getForegroundColorSpan(Context context,
                                                             @ColorRes int color) {
        // The colour resource is resolved to a colour int through the given context.
        return new ForegroundColorSpan(ContextCompat.getColor(context, color));
    }
}
