/*
 * Shows a fuel reward as a title, a description and a purchase button. Init fills each text only
 * when its value is non-null, then applies the enabled flag. Enabling and click listeners are
 * redirected to the button instead of the layout.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;

public class FuelRewardsLayout extends ConstraintLayout {

    private boolean enabled = true;
    private String title;
    private String description;
    private String buttonText;
    private VeldaroButton veldaroButton;

    /**
     * The fields must be assigned before init runs, because init reads them to fill the inflated
     * views.
     */
    public FuelRewardsLayout(Context context, String title, String description, String buttonText, boolean isEnabled) {
        super(context, null);
        this.title = title;
        this.description = description;
        this.buttonText = buttonText;
        this.enabled = isEnabled;
        init(context, null);
    }

    private void init(Context context, AttributeSet attrs) {
        View root = inflate(context, R.layout.component_fuel_reward, this);

        TextView titleTextView = root.findViewById(R.id.fuel_reward_name);
        TextView descriptionTextView = root.findViewById(R.id.fuel_reward_description);
        veldaroButton = root.findViewById(R.id.fuel_reward_purchase_button);

        if(title != null) {
            titleTextView.setText(title);
        }

        if(description != null) {
            descriptionTextView.setText(description);
        }

        if(buttonText != null) {
            veldaroButton.setText(buttonText);
        }

        // This must follow the button lookup above, since the overridden setEnabled dereferences
        // the button.
        setEnabled(enabled);

    }

    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        veldaroButton.setEnabled(enabled);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        veldaroButton.setOnClickListener(l);
    }

    /**
     * Init reads no XML attributes, so the title, description and button text stay null, the
     * layout's own texts remain, and the button starts enabled.
     */
    public FuelRewardsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public FuelRewardsLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs);
        init(context, attrs);
    }
}
