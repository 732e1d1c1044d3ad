/*
 * Binds a TitleDescriptionCell to a row with a title, a description and an optional bottom line.
 * Each text view is shown only when its text is non-null; it then gets its text, its alignment
 * and, unless the colour value is -1, a colour resolved from the context. The cell margin becomes
 * the left and right padding of the holder layout.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public class TitleDescriptionCellViewHolder extends BaseViewHolder
{

	private final TextView titleTextView;
	private final TextView descriptionTextView;
	private final RelativeLayout cellHolder;

	private final View bottomLine;

	public TitleDescriptionCellViewHolder(@NonNull View itemView) {
		super(itemView);
		titleTextView = (TextView)itemView.findViewById(R.id.cell_title_title);
		descriptionTextView = (TextView)itemView.findViewById(R.id.cell_title_description);
		cellHolder = (RelativeLayout)itemView.findViewById(R.id.cell_title_holder);
		bottomLine = itemView.findViewById(R.id.cell_title_bottom_line);
	}

	/**
	 * Reports the title view's id to the grid listener as the selected item, then returns false,
	 * which for a long click means the event is not consumed.
	 */
	private boolean onTitleLongClick(GridRecyclerViewFragment.GridViewListener listener, BaseActivity context, TitleDescriptionCell cell, int position, View v) {
		listener.onGridViewItemSelected(context, cell, position, this.titleTextView.getId());
		return false;
	}

	@Override
	public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
		super.bindData(context, position, cell, spanCount, listener);

		TitleDescriptionCell titleDescCell = (TitleDescriptionCell)cell;

		if (titleDescCell.getTitle() != null) {
			this.titleTextView.setVisibility(View.VISIBLE);
			this.titleTextView.setText(titleDescCell.getTitle());
			this.titleTextView.setTextAlignment(titleDescCell.getTitleTextAlignment());
			// A value of -1 means no override, so setTextColor is not called and the view keeps
			// its current colour.
			if (titleDescCell.getTitleTextColorRes() != -1)
				this.titleTextView.setTextColor(ContextCompat.getColor(context, titleDescCell.getTitleTextColorRes()));
		} else {
			// GONE rather than INVISIBLE, so a missing title takes no space in the layout.
			this.titleTextView.setVisibility(View.GONE);
		}

		if (titleDescCell.getDescription() != null) {
			this.descriptionTextView.setVisibility(View.VISIBLE);
			this.descriptionTextView.setText(titleDescCell.getDescription());
			this.descriptionTextView.setTextAlignment(titleDescCell.getDescrTextAlignment());
			if (titleDescCell.getDescTextColorRes() != -1)
				this.descriptionTextView.setTextColor(ContextCompat.getColor(context, titleDescCell.getDescTextColorRes()));
		} else {
			this.descriptionTextView.setVisibility(View.GONE);
		}

		// Visibility is set in both branches on every bind, so a recycled holder does not carry
		// over the previous cell's bottom line state.
		if (titleDescCell.showBottomLine()) {
			this.bottomLine.setVisibility(View.VISIBLE);
		} else {
			this.bottomLine.setVisibility(View.GONE);
		}

		// Top and bottom padding are always set to zero here.
		cellHolder.setPadding(titleDescCell.getMargin(), 0, titleDescCell.getMargin(), 0);
	}
}
