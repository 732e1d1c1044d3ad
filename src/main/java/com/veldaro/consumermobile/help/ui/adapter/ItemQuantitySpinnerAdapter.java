/*
 * An ArrayAdapter of strings for a quantity spinner that draws the closed spinner and its
 * drop-down rows from two separate layouts. The constructors only pass through to ArrayAdapter.
 * getView prefixes the value with a quantity label, while getDropDownView shows it bare.
 */
package com.veldaro.consumermobile.help.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;

import java.util.List;

public class ItemQuantitySpinnerAdapter extends ArrayAdapter<String> {

    public ItemQuantitySpinnerAdapter(@NonNull Context context, int resource) {
        super(context, resource);
    }

    public ItemQuantitySpinnerAdapter(@NonNull Context context, int resource, int textViewResourceId) {
        super(context, resource, textViewResourceId);
    }

    public ItemQuantitySpinnerAdapter(@NonNull Context context, int resource, @NonNull String[] objects) {
        super(context, resource, objects);
    }

    public ItemQuantitySpinnerAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull String[] objects) {
        super(context, resource, textViewResourceId, objects);
    }

    public ItemQuantitySpinnerAdapter(@NonNull Context context, int resource, @NonNull List<String> objects) {
        super(context, resource, objects);
    }

    public ItemQuantitySpinnerAdapter(@NonNull Context context, int resource, int textViewResourceId, @NonNull List<String> objects) {
        super(context, resource, textViewResourceId, objects);
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        // Inflates a fresh row on every call and ignores convertView, so rows are not recycled;
        // the item text goes into cell_simple_text_view, so "3" shows as 3.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.item_quantity_drop_down,parent,false);
        ((TextView)v.findViewById(R.id.cell_simple_text_view)).setText(getItem(position));
        return v;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

        // The closed spinner shows the selected entry with a fixed prefix, so item "3" appears as
        // "Qty: 3". This view is also inflated anew each time, ignoring convertView.
        View v = LayoutInflater.from(getContext()).inflate(R.layout.quantity_spinner_background,parent,false);
        ((TextView)v.findViewById(android.R.id.text1)).setText("Qty: "+getItem(position));
        return v;
    }
}
