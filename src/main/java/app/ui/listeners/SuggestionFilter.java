/*
 * Filters the adapter's suggestions down to those that start with the typed text, ignoring case,
 * and hands the matches back to the adapter. For example, typing "co" keeps "Coffee" and "cold
 * brew" but drops "Iced coffee", because matching is by prefix only.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.widget.Filter;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.SearchAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SuggestionFilter extends Filter {

    public final SearchAdapter adapter;

    public SuggestionFilter(SearchAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public Filter.FilterResults performFiltering(CharSequence charSequence) {
        Filter.FilterResults filterResults = new Filter.FilterResults();

        // Null or empty input leaves values null and count at zero, so publishResults keeps the
        // current list unchanged.
        if (!TextUtils.isEmpty(charSequence)) {
            List<String> filtered = new ArrayList<>();

            for (String suggestion : SearchAdapter.getSuggestions(adapter)) {
                // toLowerCase without an explicit locale uses the device's default locale, for
                // both the suggestion and the query.
                if (suggestion.toLowerCase()
                        .startsWith(charSequence.toString().toLowerCase())) {
                    filtered.add(suggestion);
                }
            }

            filterResults.values = filtered;
            filterResults.count = filtered.size();
        }
        return filterResults;
    }

    @Override
    public void publishResults(CharSequence charSequence, Filter.FilterResults filterResults) {
        // Android's Filter runs performFiltering on a worker thread and calls this method on the
        // UI thread, so the adapter is updated here.
        if (filterResults.values != null) {
            // The cast relies on performFiltering always storing an ArrayList in values.
            ArrayList<String> filtered = (ArrayList<String>) filterResults.values;
            SearchAdapter.setFilteredData(adapter, filtered);
            adapter.notifyDataSetChanged();
        }
    }
}
