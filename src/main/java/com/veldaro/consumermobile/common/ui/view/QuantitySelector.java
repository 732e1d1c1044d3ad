/*
 * Compound view that lets the user step a whole-number quantity up and down, in one of two layouts
 * chosen once from XML attributes at construction. The cell layout has a single plus/minus image
 * and only restyles itself in setEnabled, while the dialog layout wires its own plus and minus
 * buttons to the click handlers. Every change goes through setQuantity, which updates the text,
 * reports the value to the listener given to bindData and, for the dialog layout only, re-checks
 * the buttons against the maximum. Until bindData runs, the maximum is 25 and no one is notified.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.jetbrains.annotations.NotNull;

public class QuantitySelector extends ConstraintLayout {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({VIEW_TYPE_DIALOG, VIEW_TYPE_CELL})
    public @interface QUANTITY_SELECTOR_VIEW_TYPE {}
    public static final int VIEW_TYPE_DIALOG = 0;
    public static final int VIEW_TYPE_CELL = 1;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({COLOR_THEME_LIGHT, COLOR_THEME_DARK})
    public @interface QUANTITY_SELECTOR_COLOR_THEME {}
    public static final int COLOR_THEME_LIGHT = 0;
    public static final int COLOR_THEME_DARK = 1;
    private boolean showDecimals = false;
    /**
     * Upper bound for plus; bindData replaces it, and the new value is first checked on the next
     * click or setQuantity.
     */
    private int maxQuantity = 25;
    /**
     * Decides which view fields get filled in init: plusMinusImage for the cell layout, plus and
     * minus for the dialog layout.
     */
    @QUANTITY_SELECTOR_VIEW_TYPE
    private int type = VIEW_TYPE_CELL;
    @QUANTITY_SELECTOR_COLOR_THEME
    private int selectorTheme = COLOR_THEME_LIGHT;
    private int currentQuantity = 1;
    private TextView quantity;
    private AppCompatImageView plusMinusImage;
    private View minus;
    private View plus;
    private ConstraintLayout selectorBorder;
    private QuantitySelectorInterface quantitySelectorInterface;

    public QuantitySelector(@NonNull @NotNull Context context) {
        super(context);
        init(context, null);
    }

    public QuantitySelector(@NonNull @NotNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public QuantitySelector(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public QuantitySelector(@NonNull @NotNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Dialog-only rule: plus stays on while below the maximum and minus while above 1; with max
     * 25, quantity 25 disables plus and quantity 1 disables minus.
     */
    private void checkMinMax() {
        setPlusEnabled(currentQuantity < maxQuantity);
        setMinusEnabled(currentQuantity > 1);
    }

    private void init(Context context, @Nullable AttributeSet attrs) {

        if (attrs != null) {
            // Both attributes fall back to cell type and light theme, which are also the field
            // defaults that code-built views keep.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.QuantitySelector, 0, 0);
            type = a.getInt(R.styleable.QuantitySelector_quantityViewType, VIEW_TYPE_CELL);
            selectorTheme = a.getInt(R.styleable.QuantitySelector_quantityTheme,
                    COLOR_THEME_LIGHT
            );
            a.recycle();
        }

        View view;
        if (type == VIEW_TYPE_CELL) {
            view = inflate(context, R.layout.component_item_cell_quantity_selector, this);
            plusMinusImage = view.findViewById(R.id.quantity_selector_plus_minus_image);
        } else {
            view = inflate(context, R.layout.component_quantity_selector, this);
            plus = view.findViewById(R.id.quantity_selector_plus);
            minus = view.findViewById(R.id.quantity_selector_minus);
        }
        quantity = view.findViewById(R.id.quantity_selector_quantity);
        selectorBorder = view.findViewById(R.id.quantity_selector_border);
        quantity.setText(String.valueOf(currentQuantity));
        if (type == VIEW_TYPE_DIALOG) {
            initViewTypeDialog(context);
        }

    }

    /**
     * Because init runs with the starting quantity of 1, the first branch applies and a new dialog
     * selector shows minus disabled and plus enabled.
     */
    private void initViewTypeDialog(Context context) {
        if (currentQuantity == 1) {
            setMinusEnabled(false);
            setPlusEnabled(true);
        } else if (currentQuantity == maxQuantity) {
            setPlusEnabled(false);
            setMinusEnabled(true);
        }

        if (selectorTheme == COLOR_THEME_DARK) {
            quantity.setTextColor(ContextCompat.getColor(context, R.color.white));
            minus.setBackgroundTintList(null);
            plus.setBackgroundTintList(null);
        } else {
            quantity.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_gray));
            ColorStateList colorStateList = ContextCompat.getColorStateList(context, R.color.color_list_quantity_button_selector);
            minus.setBackgroundTintList(colorStateList);
            plus.setBackgroundTintList(colorStateList);
        }

        minus.setOnClickListener(this::onMinusClick);
        plus.setOnClickListener(this::onPlusClick);
    }

    /**
     * The floor here is 0, while checkMinMax treats 1 as the lowest value that keeps minus
     * enabled.
     */
    // Entry points for QuantityClickListener, which lives in its own class.
    static void handleMinusClick(QuantitySelector selector, View view) {
        selector.onMinusClick(view);
    }

    static void handlePlusClick(QuantitySelector selector, View view) {
        selector.onPlusClick(view);
    }

    /**
     * Trace with max 25: from 2 the value steps to 1, setQuantity reports 1 and its checkMinMax
     * disables minus, then plus is re-enabled. A call that starts at 1, through handleMinusClick
     * for example, reaches 0 and takes the extra disable below.
     */
    private void onMinusClick(View view) {
        if (currentQuantity > 0) {
            currentQuantity -= 1;
        }

        setQuantity(currentQuantity);

        if (currentQuantity == 0) {
            setMinusEnabled(false);
        }
        setPlusEnabled(true);
    }

    /**
     * From 24 with max 25 the value becomes 25, setQuantity notifies and disables plus, and minus
     * is re-enabled. At the maximum the value stays as it is but is still sent to the listener
     * again.
     */
    private void onPlusClick(View view) {
        if (currentQuantity < maxQuantity) {
            currentQuantity += 1;
        }

        setQuantity(currentQuantity);

        if (currentQuantity == maxQuantity) {
            setPlusEnabled(false);
        }
        setMinusEnabled(true);
    }

    public void bindData(QuantitySelectorInterface selectorInterface, int max) {
        quantitySelectorInterface = selectorInterface;
        maxQuantity = max;
    }

    public int getQuantity() {
        return currentQuantity;
    }

    /**
     * Changes only the shown text; currentQuantity, the listener and the buttons are untouched, so
     * getQuantity can differ from what is displayed.
     */
    public void setDisplayQuantity(String displayQuantity) {
        quantity.setText(displayQuantity);
    }

    /**
     * Only the cell layout restyles: disabling switches to the disabled border, greys the text,
     * removes the plus/minus image and adds right padding of component_spacing. The dialog layout
     * just gets the base View behaviour.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (type == VIEW_TYPE_CELL) {
            if (enabled) {
                selectorBorder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_quantity_selector_border));
                quantity.setTextColor(ContextCompat.getColor(getContext(), R.color.primary_dark_gray));
                plusMinusImage.setVisibility(View.VISIBLE);
                quantity.setPadding(0, 0, 0, 0);
            } else {
                selectorBorder.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_quantity_selector_border_disabled));
                quantity.setTextColor(ContextCompat.getColor(getContext(), R.color.tertiary_gray));
                plusMinusImage.setVisibility(View.GONE);
                quantity.setPadding(0, 0, getResources().getDimensionPixelSize(R.dimen.component_spacing), 0);
            }
        }

    }

    /**
     * The drawable chosen depends only on the theme, not on the enabled flag.
     */
    public void setMinusEnabled(boolean enabled) {
        minus.setEnabled(enabled);

        if (selectorTheme == COLOR_THEME_DARK) {
            minus.setBackgroundResource(R.drawable.icon_minus_state_dark_theme);
        } else {
            minus.setBackgroundResource(R.drawable.icon_minus_legacy);
       }
    }

    public void setPlusEnabled(boolean enabled) {
        plus.setEnabled(enabled);

        if (selectorTheme == COLOR_THEME_DARK) {
            plus.setBackgroundResource(R.drawable.icon_plus_state_dark_theme);
        } else {
            plus.setBackgroundResource(R.drawable.icon_plus);
        }
    }

    /**
     * Truncates toward zero before delegating, so 2.9f becomes 2 and -0.5f becomes 0.
     */
    public void setQuantity(float newQuantity) {
        setQuantity(((int) newQuantity));
    }

    /**
     * Stores the value without clamping, so setQuantity(30) with max 25 keeps 30, shows it,
     * notifies the listener and, in the dialog layout, disables plus.
     */
    public void setQuantity(int newQuantity) {
        currentQuantity = newQuantity;
        quantity.setText(String.valueOf(currentQuantity));
        if (quantitySelectorInterface != null) {
            quantitySelectorInterface.quantityChanged(currentQuantity);
        }
        if (type == VIEW_TYPE_DIALOG) {
            checkMinMax();
        }
    }

    /**
     * Receives every value passed through setQuantity, including repeats when plus is pressed at
     * the maximum.
     */
    public interface QuantitySelectorInterface {
        void quantityChanged(int quantity);
    }
}
