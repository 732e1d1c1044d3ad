/*
 * Custom LinearLayout for the check-in card. init inflates the layout into the view and caches its
 * image, title, description and three buttons, and the public setters write straight to those
 * cached children. The setters need init to have run first, and every constructor calls it.
 * setButtonType makes one of the three buttons visible and can attach a click listener to it.
 * setButtonListener and the two progress methods act on the check-in button alone.
 */
package com.veldaro.consumermobile.order.data;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

/**
 * Inflates elvetro_checkin_component into itself. Every constructor calls init, so the view
 * fields are set whichever constructor the layout inflater picks.
 */
public class ElvetroComponent extends LinearLayout {

    /**
     * Chooses which of the three cached buttons setButtonType makes visible; each constant maps to
     * exactly one button.
     */
    public enum ButtonType {
        CHECK_IN,
        CHECKED_IN,
        GOT_IT
    }

    private VeldaroButton checkInButton;
    private VeldaroButton checkedInButton;
    private VeldaroButton gotItButton;
    private TextView description;
    private ImageView imageView;
    private TextView title;

    public ElvetroComponent(Context context) {
        super(context);
        init(context);
    }

    /**
     * Only the check-in button gets progress calls; the checked-in and got-it buttons are never
     * touched here.
     */
    public void hideIntermediateProgress() {
        checkInButton.hideIntermediateProgress();
    }

    /**
     * Attaches the listener to the check-in button only, whichever type setButtonType last showed;
     * the two-argument setButtonType is the way to reach the other two buttons.
     */
    public void setButtonListener(OnClickListener listener) {
        checkInButton.setOnClickListener(listener);
    }

    public void setButtonType(ButtonType type) {
        // Passing null means any listener already on the shown button stays in place.
        setButtonType(type, null);
    }

    public void setDescription(String text) {
        description.setText(text);
    }

    public void setImage(Drawable drawable) {
        imageView.setImageDrawable(drawable);
    }

    public void setTitle(String text) {
        title.setText(text);
    }

    public void showIntermediateProgress() {
        checkInButton.showIntermediateProgress();
    }

    private void init(Context context) {
        // Passing this as root attaches the layout's children to this component, so the returned
        // view is this component and the lookups below search its own subtree.
        View inflatedView = inflate(context, R.layout.elvetro_checkin_component, this);
        imageView = inflatedView.findViewById(R.id.elvetro_component_image);
        title = inflatedView.findViewById(R.id.elvetro_component_title);
        description = inflatedView.findViewById(R.id.elvetro_component_description);
        checkInButton = inflatedView.findViewById(R.id.elvetro_component_button);
        checkedInButton = inflatedView.findViewById(R.id.elvetro_component_checked_in_button);
        gotItButton = inflatedView.findViewById(R.id.elvetro_component_got_it_button);
    }

    /**
     * Only the chosen button is made visible; the other two keep whatever visibility they already
     * had. A null type throws NullPointerException at the switch, and a null listener leaves the
     * button's existing listener unchanged.
     */
    public void setButtonType(ButtonType type, OnClickListener onClickListener) {
        switch (type) {
            case CHECK_IN:
                checkInButton.setVisibility(VISIBLE);
                if (onClickListener != null) {
                    checkInButton.setOnClickListener(onClickListener);
                }
                break;
            case CHECKED_IN:
                checkedInButton.setVisibility(VISIBLE);
                if (onClickListener != null) {
                    checkedInButton.setOnClickListener(onClickListener);
                }
                break;
            case GOT_IT:
                gotItButton.setVisibility(VISIBLE);
                if (onClickListener != null) {
                    gotItButton.setOnClickListener(onClickListener);
                }
                break;
        }
    }

    public ElvetroComponent(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ElvetroComponent(Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }
}
