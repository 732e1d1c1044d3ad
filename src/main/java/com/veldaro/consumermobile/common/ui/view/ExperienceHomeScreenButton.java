/*
 * Builds a home-screen button from a fixed layout holding an icon, a label and a container, filled
 * in from XML attributes. Each constructor runs init after the superclass constructor. Init
 * inflates the layout into this view and looks up the three child views. Only when attributes are
 * given does it apply text, icon, background and tint to them.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;

public class ExperienceHomeScreenButton extends FrameLayout {

    private AppCompatImageView buttonImageView;
    private TextView buttonTextView;
    private ConstraintLayout buttonLayout;

    private String text;

    /**
     * Color resource id read from XML, where -1000 marks that no tint was given.
     */
    @ColorRes
    private int tintColor;

    private Drawable buttonDrawable;
    private Drawable backgroundDrawable;

    public ExperienceHomeScreenButton(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    /**
     * The context-only constructor passes null attrs, so the inflated layout keeps its own
     * defaults for text, icon and background.
     */
    private void init(Context context, AttributeSet attrs) {

        View root = inflate(context, R.layout.component_experience_button, this);
        buttonImageView = root.findViewById(R.id.experience_button_image_view);
        buttonTextView = root.findViewById(R.id.experience_button_text_view);
        buttonLayout = root.findViewById(R.id.experience_button_container);

        if (attrs != null) {
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.ExperienceHomeScreenButton,
                    0, 0);
            text = attributes.getString(R.styleable.ExperienceHomeScreenButton_experienceText);
            buttonDrawable = attributes.getDrawable(R.styleable.ExperienceHomeScreenButton_experienceIcon);
            backgroundDrawable = attributes.getDrawable(R.styleable.ExperienceHomeScreenButton_experienceBackground);
            // getResourceId returns the -1000 default when the tint attribute is missing or isn't
            // a resource reference, and that skips the tinting below.
            tintColor = attributes.getResourceId(R.styleable.ExperienceHomeScreenButton_experienceTint, -1000);
            buttonTextView.setText(text);

                buttonImageView.setImageDrawable(buttonDrawable);
            // The same color state list tints both the label text and the icon, so they change
            // together across view states.
            if (tintColor != -1000) {
                buttonTextView.setTextColor(ContextCompat.getColorStateList(getContext(), tintColor));
                buttonImageView.setImageTintList(ContextCompat.getColorStateList(context, tintColor));
            }

            // This is set unconditionally, so a missing background attribute leaves the container
            // with no background drawable.
            buttonLayout.setBackground(backgroundDrawable);

            attributes.recycle();
        }
    }

    public ExperienceHomeScreenButton(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ExperienceHomeScreenButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public ExperienceHomeScreenButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }
}
