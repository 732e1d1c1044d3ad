/*
 * A compound price view that inflates its own layout and shows up to three prices: a discount, an
 * original price and a total, hiding each one whose value is null. The BigDecimal bindData only
 * converts its arguments to Float and hands them to the Float overload, which does all the
 * formatting and visibility work. For fuel, the discount and original prices use the gallon_suffix
 * string resource, while the total is always formatted as currency. Every constructor runs init
 * first, so the three text fields are set before any bindData call.
 */
package com.veldaro.consumermobile.checkout.ui.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;

import java.math.BigDecimal;
import java.util.Locale;

public class ItemPriceStackedView extends ConstraintLayout
{
    private TextView discountPrice;
    private TextView originalPrice;
    private TextView totalPrice;

    public ItemPriceStackedView(@NonNull final Context context, @Nullable AttributeSet attrs)
    {
        super(context, attrs);
        init(context,attrs);
    }

    public ItemPriceStackedView(@NonNull final Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context,attrs);
    }

    public ItemPriceStackedView(@NonNull final Context context, @Nullable AttributeSet attrs,
                                int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context,attrs);
    }

    /**
     * Inflates the layout with this view as its root, so the findViewById lookups search the
     * inflated children.
     */
    private void init(final Context context, final AttributeSet attrs)
    {
        View root = inflate(context, R.layout.component_item_price_stack,this);
        discountPrice = root.findViewById(R.id.item_price_stack_discount);
        originalPrice = root.findViewById(R.id.item_price_stack_original_price);
        totalPrice = root.findViewById(R.id.item_price_stack_total);
    }

    public void bindData(final Context context, final BigDecimal discount,
                         final BigDecimal original, final BigDecimal total, final boolean isFuel)
    {
        // A null amount stays null so the Float overload can hide the matching view; each other
        // amount is narrowed to float.
        final Float float_discount = (discount == null) ? null : discount.floatValue();
        final Float float_original = (original == null) ? null : original.floatValue();
        final Float float_total = (total == null) ? null : total.floatValue();

        bindData(context,float_discount,float_original,float_total,isFuel);
    }

    public void bindData(final Context context, final Float discount, final Float price,
                         final Float total, final boolean isFuel)
    {
        Float original = price;
        // An original price equal to the total counts as absent, so the same figure is not shown
        // twice. For example, price 4.99 with total 4.99 hides the original view. Float.equals
        // compares the exact values.
        if(original != null && original.equals(total)) original =null;
        if(discount != null)
        {
            if(isFuel)
            {
                // Fuel prices bypass currency formatting: the float's plain String.valueOf text,
                // such as "0.1", is passed into the gallon_suffix resource as its argument.
                discountPrice.setText(String.format(Locale.getDefault(), context.getString(R.string.gallon_suffix),
                        String.valueOf(discount)));
            }else{
                discountPrice.setText(NumberFormatUtil.formatCurrency(discount, false));
            }
            discountPrice.setVisibility(VISIBLE);
        }else{
            discountPrice.setVisibility(GONE);
        }
        if(original != null)
        {
            if(isFuel)
            {
                originalPrice.setText(String.format(Locale.getDefault(), context.getString(R.string.gallon_suffix),
                        String.valueOf(original)));
            }else{
                originalPrice.setText(NumberFormatUtil.formatCurrency(original, false));
            }
            originalPrice.setVisibility(VISIBLE);
        }else {
            originalPrice.setVisibility(GONE);
        }
        if(total != null)
        {
            totalPrice.setText(NumberFormatUtil.formatCurrency(total, false));
            totalPrice.setVisibility(VISIBLE);
        }else{
            totalPrice.setVisibility(GONE);
        }

        // The original price is struck through unless there is no discount and the original is
        // shown. With a discount shown it reads as the old price and is struck through; without
        // one it is plain. The flag is set or cleared on every bind, and the bit operations leave
        // the other paint flags unchanged.
        if(discountPrice.getVisibility() == GONE && originalPrice.getVisibility() == VISIBLE)
        {
            originalPrice.setPaintFlags(originalPrice.getPaintFlags()& ~ Paint.STRIKE_THRU_TEXT_FLAG);
        }else {
            originalPrice.setPaintFlags(originalPrice.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
    }
}
