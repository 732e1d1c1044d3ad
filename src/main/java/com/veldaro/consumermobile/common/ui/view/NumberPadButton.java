/*
 * Builds a number-pad key from an inflated layout that shows either a text label or an icon,
 * chosen from the keyLabel and keySrc XML attributes. Every constructor routes to init, and the
 * one taking only a Context passes no attributes, so the layout's own visibility and content stay
 * as inflated. getText reads the label view, so an icon key returns whatever text that view holds.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;

public class NumberPadButton extends ConstraintLayout {

    private ImageView iconView;
    private TextView numberText;
    private ConstraintLayout parent;

    public NumberPadButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public NumberPadButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public NumberPadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public NumberPadButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attributeSet) {
        // With this view as root, the layout's children are attached here and inflate returns this
        // view, so the lookups below search the inflated children.
        View view = inflate(context, R.layout.component_number_pad_button, this);
        iconView = view.findViewById(R.id.number_pad_button_icon);
        numberText = view.findViewById(R.id.number_pad_button_text_view);
        parent = view.findViewById(R.id.number_pad_button_parent);
        if (attributeSet != null) {
            TypedArray typedArray = context.getTheme().obtainStyledAttributes(attributeSet, R.styleable.NumberPadButton, 0, 0);
            // Text takes precedence, and the drawable is read only when no text is given.
            String text = typedArray.getString(R.styleable.NumberPadButton_keyLabel);
            if (text == null) {
                // If keySrc is also absent the drawable is null and the icon view is shown empty.
                Drawable drawable = typedArray.getDrawable(R.styleable.NumberPadButton_keySrc);
                numberText.setVisibility(GONE);
                iconView.setVisibility(VISIBLE);
                iconView.setImageDrawable(drawable);
            } else {
                numberText.setVisibility(VISIBLE);
                numberText.setText(text);
                iconView.setVisibility(GONE);
            }
            // The TypedArray must be recycled once read, and its values are not valid after this.
            typedArray.recycle();
        }
    }

    public String getText() {
        return numberText.getText().toString();
    }
}
