/*
 * Shows a header whose text can be swapped for a refreshing message while a spinner is visible.
 * The text field remembers the last label from XML or setText. That lets hideProgress restore the
 * label after showProgress has replaced the displayed text.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;

public class InstructiveTextHeader extends ConstraintLayout {
    private TextView textView;
    private ProgressBar progressBar;
    private String text;

    public InstructiveTextHeader(Context context) {
        super(context);
        init(context, null);
    }

    public InstructiveTextHeader(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public InstructiveTextHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.component_header_instructions, this );

        // With this as root, inflate returns this header itself, so the cast succeeds and the
        // background color below applies to the whole header.
        ConstraintLayout layout = (ConstraintLayout) root;
        textView = (TextView) layout.findViewById(R.id.instructive_header_text);
        progressBar = (ProgressBar) layout.findViewById(R.id.instructive_header_spinner);

        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InstructiveTextHeader, 0, 0);

            if (attributes.hasValue(R.styleable.InstructiveTextHeader_headerText)) {
                this.text = attributes.getText(R.styleable.InstructiveTextHeader_headerText).toString();
                textView.setText(text);
            }
            if (attributes.hasValue(R.styleable.InstructiveTextHeader_headerBackgroundColor)) {
                layout.setBackgroundColor(attributes.getColor(R.styleable.InstructiveTextHeader_headerBackgroundColor, Color.WHITE));
            }
            attributes.recycle();
        }
    }

    /**
     * Reports only whether the spinner is VISIBLE, so INVISIBLE and GONE both count as hidden.
     */
    public boolean getProgressVisible() {
        return this.progressBar.getVisibility() == VISIBLE;
    }

    public void hideProgress() {
        progressBar.setVisibility(GONE);
        // Restores the saved label, which is null if neither XML nor setText ever provided one.
        textView.setText(text);
    }

    /**
     * Calling this while progress shows replaces the refreshing message at once, and the new text
     * is also what hideProgress restores.
     */
    public void setText(String text) {
        this.text = text;
        textView.setText(text);
    }

    public void showProgress() {
        progressBar.setVisibility(VISIBLE);
        textView.setText(R.string.common_refreshing);
    }
}
