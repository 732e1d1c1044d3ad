package com.veldaro.consumermobile.storefinder.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public class EmptyStoreSearchCell extends CommonCell {

	@Override
	public int getAdapterId() {
		// Adapter id for this cell; StoreCell uses 25, so the two stay distinct.
		return 58;
	}

	@Override
	public String getAnalyticsName() {
		return "EmptySearchCell";
	}
}
