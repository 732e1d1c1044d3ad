/*
 * Holds the label text, drawable resource and id-resource action for an add-payment-method row,
 * and reports a fixed adapter id and analytics name so the list can route it to its view holder.
 * AddPaymentMethodCellViewHolder reads only the text and image when binding; the action is stored
 * and exposed through its getter and setter.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class AddPaymentMethodCell extends CommonCell {

    private String text;
    private int image;
    private int action;

    public AddPaymentMethodCell(String text, @DrawableRes int image, @IdRes int action) {
        this.cols = 1;
        this.text = text;
        this.image = image;
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public int getAdapterId() {
        return CommonCellConstants.WALLET_ADD_CARD_CELL;
    }

    @Override
    public String getAnalyticsName() {
        return "Add Payment Method Cell";
    }

    public int getImage() {
        return image;
    }

    public String getText() {
        return text;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public void setImage(@DrawableRes int image) {
        this.image = image;
    }

    public void setText(String text) {
        this.text = text;
    }
}
