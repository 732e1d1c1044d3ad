/*
 * A list cell that stands for an empty store search result, known to the adapter by the
 * empty-store-search id and to analytics by a fixed name.
 */
package com.veldaro.consumermobile.storefinder.ui.cell;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class EmptyStoreSearchCell extends CommonCell {

	@Override
	public int getAdapterId() {
		return CommonCellConstants.EMPTY_STORE_SEARCH;
	}

	@Override
	public String getAnalyticsName() {
		return "EmptySearchCell";
	}
}
