package com.veldaro.consumermobile.common.ui.view.materialsearchview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.veldaro.consumermobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ui.listeners.SuggestionFilter;

/**
 * Lists the search suggestions that match the typed prefix (see SuggestionFilter).
 */
public class SearchAdapter extends BaseAdapter implements Filterable {

    private final LayoutInflater inflater;
    private final String[] suggestions;
    private List<String> filteredData = new ArrayList<>();

    public SearchAdapter(Context context, String[] suggestions) {
        this.inflater = LayoutInflater.from(context);
        this.suggestions = suggestions;
        this.filteredData = new ArrayList<>(Arrays.asList(suggestions));
    }

    public static String[] getSuggestions(SearchAdapter adapter) {
        return adapter.suggestions;
    }

    public static void setFilteredData(SearchAdapter adapter, List<String> data) {
        adapter.filteredData = data;
    }

    @Override
    public Filter getFilter() {
        return new SuggestionFilter(this);
    }

    @Override
    public int getCount() {
        return filteredData.size();
    }

    @Override
    public Object getItem(int position) {
        return filteredData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : inflater.inflate(R.layout.component_material_search_suggestion, parent, false);
        TextView text = view.findViewById(R.id.material_search_suggestion_text);
        text.setText(filteredData.get(position));
        return view;
    }
}
