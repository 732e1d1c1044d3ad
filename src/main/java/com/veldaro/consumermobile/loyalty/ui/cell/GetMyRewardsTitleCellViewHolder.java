/*
 * View holder for the rewards title cell; it only passes the view to BaseViewHolder and binds
 * nothing itself.
 */
package com.veldaro.consumermobile.loyalty.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;

public class GetMyRewardsTitleCellViewHolder extends BaseViewHolder {

    public GetMyRewardsTitleCellViewHolder(@NonNull View itemView) {
        super(itemView);
    }
}
