/*
 * Displays an instruction bubble with an optional title, a description and a background chosen by
 * arrow direction. Values come from the programmatic constructor or from XML attributes. Init
 * inflates the layout and lets any attribute that is present override the stored title,
 * description and arrow. It then applies padding and gravity from the attributes, sets the texts
 * and picks the background drawable.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.Loggable;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class InstructionsOverlayText extends LinearLayout {

    private String description;
    private String title;

    /**
     * The annotation is source-retained, so only lint limits arrowDirection to these three values,
     * and init treats any other value like NONE.
     */
    @IntDef({TOP, BOTTOM, NONE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface ARROW_DIRECTION{}

    public static final int TOP = 0;
    public static final int BOTTOM = 1;
    public static final int NONE = 2;

    /**
     * This default is used when neither a constructor argument nor an attribute sets a direction.
     */
    @ARROW_DIRECTION private int arrowDirection = NONE;

    public InstructionsOverlayText(Context context) {
        super(context, null, R.style.Body);
        init(context, null);
    }

    public InstructionsOverlayText(Context context, String title, String description, @ARROW_DIRECTION int arrowDirection) {
        super(context, null, R.style.Body);
        this.title = title;
        this.description = description;
        this.arrowDirection = arrowDirection;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {

        View root = inflate(context, R.layout.component_instruction_overlay, this);
        // These locals shadow the title and description fields, so the fields are reached through
        // this.
        TextView title = root.findViewById(R.id.instructions_overlay_title_text);
        TextView description = root.findViewById(R.id.instructions_overlay_description_text);
        LinearLayout backgroundLayout = root.findViewById(R.id.instructions_overlay_background);

        if (attrs != null) {
            // Attribute values replace the fields only when they are present.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.InstructionsOverlayText,0, 0);

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayDescription)) {
                this.description = attributes.getString(R.styleable.InstructionsOverlayText_overlayDescription);
            }

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayTitle)) {
                this.title = attributes.getString(R.styleable.InstructionsOverlayText_overlayTitle);
            }

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayArrowDirection)) {
                // The raw integer is compared with the constants below, so an XML value of 1
                // selects the bottom-arrow background.
                this.arrowDirection = attributes.getInt(R.styleable.InstructionsOverlayText_overlayArrowDirection, 0);
            }

            // Each side not set in XML keeps zero padding. getDimension returns pixels as floats,
            // and the int casts below truncate them.
            float paddingLeft = 0;
            float paddingRight = 0;
            float paddingTop = 0;
            float paddingBottom = 0;

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayPaddingStart)) {
                paddingLeft = attributes.getDimension(R.styleable.InstructionsOverlayText_overlayPaddingStart, 0);
            }

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayPaddingEnd)) {
                paddingRight = attributes.getDimension(R.styleable.InstructionsOverlayText_overlayPaddingEnd, 0);
            }

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayPaddingTop)) {
                paddingTop = attributes.getDimension(R.styleable.InstructionsOverlayText_overlayPaddingTop, 0);
            }

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayPaddingBottom)) {
                paddingBottom = attributes.getDimension(R.styleable.InstructionsOverlayText_overlayPaddingBottom, 0);
            }

            if (attributes.hasValue(R.styleable.InstructionsOverlayText_overlayGravity)) {

                // The gravity applies only to the background container, and an
                // IllegalArgumentException from these calls is logged instead of failing
                // construction.
                int gravity = attributes.getInt(R.styleable.InstructionsOverlayText_overlayGravity, Gravity.START);

                try {
                    backgroundLayout.setGravity(gravity);
                    //text fields should always be centered
                    title.setGravity(Gravity.CENTER_HORIZONTAL);
                    description.setGravity(Gravity.CENTER_HORIZONTAL);
                } catch (IllegalArgumentException exception) {
                    Loggable.logException("InstructionsOverlayText", exception);
                }
            }

            // The title's bottom padding comes from a fixed dimension instead of
            // overlayPaddingBottom, and the description gets no top padding. As a result, the
            // bottom attribute pads only below the description and the gap between the two texts
            // stays constant.
            title.setPadding((int) paddingLeft, (int) paddingTop, (int) paddingRight, (int) getResources().getDimensionPixelOffset(R.dimen.component_instructions_overlay_padding));
            description.setPadding((int) paddingLeft, 0, (int) paddingRight, (int) paddingBottom);
            attributes.recycle();
        }

        // This runs on both construction paths, after any attribute override, while programmatic
        // instances skip the padding and gravity steps above.
        description.setText(this.description);
        // A null title hides the title view entirely, so no empty space is left above the
        // description.
        if (this.title != null) {
            title.setVisibility(VISIBLE);
            title.setText(this.title);
        } else {
            title.setVisibility(GONE);
        }

        // TOP and BOTTOM pick arrow drawables, while NONE and any other value fall back to the
        // rounded rectangle.
        if (arrowDirection == TOP) {
            backgroundLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.instruction_overlay_top));
        } else if (arrowDirection == BOTTOM){
            backgroundLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.instruction_overlay_bottom));
        } else {
            backgroundLayout.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_10));
        }
    }

    public InstructionsOverlayText(Context context, AttributeSet attrs) {
        super(context, attrs, R.style.Body);
        init(context, attrs);
    }

    public InstructionsOverlayText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, R.style.Body);
        init(context, attrs);
    }
}
