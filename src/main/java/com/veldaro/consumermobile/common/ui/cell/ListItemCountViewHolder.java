/*
 * Shows a ListItemCountCell as a plural string that has the cell's size put into it.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;

public class ListItemCountViewHolder extends BaseViewHolder {
    private TextView textView;

    public ListItemCountViewHolder(@NonNull @NotNull View itemView) {
        super(itemView);
        textView =  itemView.findViewById(R.id.list_count_text);

    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(context, position, cell, spanCount, listener);

        // Any other cell type leaves the text as the previous bind set it.
        if (cell instanceof ListItemCountCell) {
            ListItemCountCell listItemCountCell = (ListItemCountCell) cell;

            // The size is used twice: first to pick the plural form, then as the format argument,
            // formatted with the device's default locale. Example: a size of 3 picks the "other"
            // form in English, and 3 fills its placeholder.
            String formattedFormat = String.format(Locale.getDefault(),
                    context.getResources().getQuantityString(R.plurals.list_count_cell,
                            listItemCountCell.getSize()), listItemCountCell.getSize());
            textView.setText(formattedFormat);
        }        
    }
}
