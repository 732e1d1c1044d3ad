/*
 * Adapts a list of NumberPickerCellModel objects to a grid. The constructor numbers the cells in
 * list order. Each view is chosen by the cell's enabled state and styled by its selected state.
 * NumberPickerFragment shares the same list with this adapter and changes the selection flags on
 * it. It then calls notifyDataSetChanged so that getView redraws the cells.
 */
package com.veldaro.consumermobile.common.ui.picker;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.model.NumberPickerCellModel;

import java.util.ArrayList;

public class NumberPickerAdapter extends BaseAdapter
{

    private final Context context;
    private final ArrayList<NumberPickerCellModel> cells;

    /**
     * Writes each model's index in list order, starting at 0. For example, the third cell gets
     * index 2. The passed models themselves are changed.
     */
    public NumberPickerAdapter(Context context, ArrayList<NumberPickerCellModel> cells)
    {
        this.context = context;
        this.cells = cells;
        int index = 0;
        for (NumberPickerCellModel cm : cells) {
            cm.setIndex(index++);
        }
    }

    @Override
    public int getCount()
    {
        return cells.size();
    }

    @Override
    public boolean areAllItemsEnabled()
    {
        // Returning false makes the list ask isEnabled for each position.
        return false;
    }

    @Override
    public boolean isEnabled(int position)
    {
        return cells.get(position).isEnabled();

    }

    @Override
    public Object getItem(int position)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public int getViewTypeCount()
    {
        // Two view types keep recycling consistent with getView. Type 0 is an enabled cell and
        // type 1 is a disabled cell. A convertView handed back therefore already has the layout
        // that matches the cell's state.
        return 2;
    }

    @Override
    public int getItemViewType(int position)
    {
        return cells.get(position).isEnabled() ? 0 : 1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        // A layout is inflated only when there is no recycled view. The layout depends on the
        // enabled state, and the view is inflated with no parent.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(context);
            if (!cells.get(position).isEnabled()) {
                convertView = inflater.inflate(R.layout.cell_number_picker_item_offline, null);
            }
            else {
                convertView = inflater.inflate(R.layout.cell_number_picker_item, null);
            }
        }

        // The background and text colour are set on every call, so a recycled view never keeps the
        // styling of its previous cell.
        if (cells.get(position).isSelected()) {
            convertView.setBackgroundResource(R.drawable.shape_green_rounded_gray_border);
            ((TextView) convertView.findViewById(R.id.number_picker_no)).setTextColor(ContextCompat.getColor(context, R.color.white));
        }
        else {
            convertView.setBackgroundResource(R.drawable.shape_rounded_gray_border_30);
            ((TextView) convertView.findViewById(R.id.number_picker_no)).setTextColor(ContextCompat.getColor(context, R.color.primary_dark_gray));
        }

        ((TextView) convertView.findViewById(R.id.number_picker_no)).setText(Integer.toString(cells.get(position).getNumber()));


        return convertView;
    }
}
