/*
 * Handles a tap on a suggestion row. It puts that suggestion into the search view as the query,
 * and submits it only when the search view says that suggestions should submit on click.
 */
package app.ui.listeners;

import android.view.View;
import android.widget.AdapterView;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;
import com.veldaro.consumermobile.common.ui.view.materialsearchview.SearchAdapter;

public final class SuggestionClickListener implements AdapterView.OnItemClickListener {

    public final MaterialSearchView searchView;

    public final SearchAdapter adapter;

    public SuggestionClickListener(MaterialSearchView searchView, SearchAdapter adapter) {
        this.searchView = searchView;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Reads from the stored adapter, not the AdapterView parameter. Every item must be a
        // String.
        String suggestion = (String) this.adapter.getItem(position);
        // The position indexes the stored adapter, so that adapter must be the one backing the
        // clicked list.
        searchView.setQuery(suggestion, MaterialSearchView.shouldSubmitOnClick(searchView));
    }
}
