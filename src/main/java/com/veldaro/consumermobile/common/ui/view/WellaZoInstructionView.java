/*
 * Shows one numbered instruction step: a number label and an instruction label inflated from a
 * layout and filled from the numberText and instructionText XML attributes. Each attribute is
 * applied only when present, so a missing one, or a view built in code, keeps the layout's own
 * text. No code here changes either label after construction.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;

public class WellaZoInstructionView extends ConstraintLayout {

    private TextView numberTextView;
    private TextView instructionTextView;
    private String numberText;
    private String instructionText;

    public WellaZoInstructionView(Context context) {
        super(context);
        init(context, null);
    }

    public WellaZoInstructionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public WellaZoInstructionView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public WellaZoInstructionView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    public void init(Context context, AttributeSet attrs)
    {

        // Inflating with this view as root attaches the layout, so the lookups below search this
        // view's new children.
        View view = inflate(context, R.layout.component_age_verify_instruction, this);
        numberTextView = view.findViewById(R.id.age_verification_number);
        instructionTextView = view.findViewById(R.id.age_verification_step);
        if (attrs != null) {
            Resources.Theme theme = context.getTheme();
            @SuppressLint("CustomViewStyleable") TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.WellaZoInstructionView, 0, 0);
            // Checking hasValue leaves the layout's text in place when the attribute is absent,
            // rather than overwriting it with null.
            if (a.hasValue(R.styleable.WellaZoInstructionView_numberText)) {
                numberText = a.getString(R.styleable.WellaZoInstructionView_numberText);
                numberTextView.setText(numberText);
            }
            if (a.hasValue(R.styleable.WellaZoInstructionView_instructionText)) {
                instructionText = a.getString(R.styleable.WellaZoInstructionView_instructionText);
                instructionTextView.setText(instructionText);
            }
            // Recycling returns the pooled array, so no attribute reads may follow this call.
            a.recycle();


        }
    }
}
