/*
 * Shows a badge label inflated from a layout, with its initial text taken from the
 * specialBadgeText attribute. Each constructor calls init, which reads the attribute before
 * inflating and then writes the text into the badge's text view. Without attributes the text stays
 * null.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;

import org.jetbrains.annotations.NotNull;

public class ItemSpecialBadge extends ConstraintLayout {

    private String text;
    private VeldaroTextView specialsText;

    public ItemSpecialBadge(@NonNull @NotNull Context context) {
        super(context);
        init(context, null);
    }

    public ItemSpecialBadge(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ItemSpecialBadge(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ItemSpecialBadge(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {

        // The attribute is read first and kept in the text field, so it is ready to set once the
        // layout is inflated below.
        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ItemSpecialBadge, 0, 0);
            this.text = attributes.getString(R.styleable.ItemSpecialBadge_specialBadgeText);
            attributes.recycle();
        }

        View root = inflate(context, R.layout.component_special_badge, this);
        specialsText = root.findViewById(R.id.specials_badge_title);
        specialsText.setText(text);
    }

    /**
     * Updates only the displayed text, while the text field keeps the value read from XML.
     */
    public void setText(String string) {
        this.specialsText.setText(string);
    }
}
