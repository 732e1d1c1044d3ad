/*
 * Builds a payment footer button from an inflated layout with a label, an optional price and an
 * optional icon. The root intercepts every touch and forwards it to the background container,
 * whose enabled flag, set through paymentValid, decides whether the press is handled at all.
 * setText switches the label between two ConstraintSet arrangements: alone and ending at the
 * background's end, or ending at the start of a visible price.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;

public class PaymentFooterButton extends ConstraintLayout {

    private ConstraintLayout background;
    private ConstraintLayout coloredBackground;
    private TextView buttonTextView;
    private TextView priceTextView;
    private AppCompatImageView buttonIcon;

    private String buttonText;
    private String priceText;

    public PaymentFooterButton(Context context) {
        super(context);
        init(context, null);
    }

    public PaymentFooterButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public PaymentFooterButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.component_payment_footer_button, this);
        background = view.findViewById(R.id.payment_footer_background);
        coloredBackground = view.findViewById(R.id.payment_footer_text_container);
        buttonTextView = view.findViewById(R.id.payment_footer_text);
        priceTextView = view.findViewById(R.id.payment_footer_price);
        buttonIcon = view.findViewById(R.id.payment_footer_button_icon);

        // Both fields are still null when the constructor runs init, so the views start empty
        // until setText is called.
        buttonTextView.setText(buttonText);
        priceTextView.setText(priceText);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes every touch to this view's onTouchEvent, so child views never
        // receive touches.
        return true;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false on the first event of a gesture means the rest of it is not delivered
        // here, so no click fires while disabled.
        if (!background.isEnabled()) {
            return false;
        }
        // Forwarded so the background's pressed state follows the finger; super then handles the
        // click.
        background.onTouchEvent(event);
        return super.onTouchEvent(event);
    }

    /**
     * Also sets coloredBackground so both containers share the same state; onTouchEvent reads only
     * background's flag.
     */
    public void paymentValid(boolean isValid) {
        background.setEnabled(isValid);
        coloredBackground.setEnabled(isValid);
    }

    /**
     * Sets the text for the button and the price
     *
     * @param buttonText the button text
     * @param priceText  the price text which can be null
     */
    public void setText(String buttonText, String priceText) {
        setText(buttonText, priceText, null);
    }

    /**
     * Sets the text for the button and the price, changes the icon for the button if needed
     * also changes the constraints in the layout for the button and price if the price is null
     *
     * @param buttonText        the button text
     * @param priceText         the price text which can be null
     * @param buttonIconResource the icon that goes with the button
     */
    public void setText(String buttonText, String priceText, @DrawableRes Integer buttonIconResource) {
        this.buttonText = buttonText;
        this.priceText = priceText;

        if (priceText == null) {
            // The width is changed before clone so the cloned set carries it; applyTo rewrites
            // layout params from the set and would otherwise restore the old width.
            buttonTextView.getLayoutParams().width = LayoutParams.WRAP_CONTENT;

            priceTextView.setVisibility(View.GONE);
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(background);
            constraintSet.clear(buttonTextView.getId(), ConstraintSet.END);
            constraintSet.connect(buttonTextView.getId(), ConstraintSet.END, background.getId(), ConstraintSet.END);
            constraintSet.applyTo(background);

            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) buttonTextView.getLayoutParams();
            // Margins are set after applyTo, which writes the cloned margins back. Here start and
            // end become 0, while the other branch uses small_margin at the start.
            layoutParams.setMargins(0, layoutParams.topMargin, 0, layoutParams.bottomMargin);

        } else {
            // MATCH_CONSTRAINT lets the label fill the space up to the start of the price.
            buttonTextView.getLayoutParams().width = LayoutParams.MATCH_CONSTRAINT;
            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(background);
            constraintSet.clear(buttonTextView.getId(), ConstraintSet.END);
            constraintSet.connect(buttonTextView.getId(), ConstraintSet.END, priceTextView.getId(), ConstraintSet.START);
            constraintSet.applyTo(background);

            priceTextView.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams layoutParams = (LayoutParams) buttonTextView.getLayoutParams();
            layoutParams.setMargins(getResources().getDimensionPixelSize(R.dimen.small_margin), layoutParams.topMargin, 0, layoutParams.bottomMargin);
        }
        if (buttonIconResource != null) {
            // The icon is made visible before the lookup, so if the resource is missing it stays
            // visible with whatever drawable it held.
            try {
                buttonIcon.setVisibility(View.VISIBLE);
                buttonIcon.setImageDrawable(ContextCompat.getDrawable(getContext(), buttonIconResource));
            } catch (Resources.NotFoundException e) {
                // Do nothing this image does not exist
            }
        } else {
            buttonIcon.setVisibility(GONE);
        }
        buttonTextView.setText(buttonText);
        // A null price is passed through, so the hidden price view is left empty.
        priceTextView.setText(priceText);
    }
}
