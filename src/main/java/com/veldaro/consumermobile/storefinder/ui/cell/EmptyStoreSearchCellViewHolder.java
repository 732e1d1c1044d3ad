/*
 * View holder for the empty store search cell; it adds nothing to BaseViewHolder and only passes
 * the item view to it.
 */
package com.veldaro.consumermobile.storefinder.ui.cell;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

public class EmptyStoreSearchCellViewHolder extends BaseViewHolder {

	public EmptyStoreSearchCellViewHolder(@NonNull @NotNull final View itemView) {
		super(itemView);
	}
}
