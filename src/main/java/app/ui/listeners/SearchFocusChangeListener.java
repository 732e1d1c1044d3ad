/*
 * When the search text field gains focus, shows the soft keyboard for that field and then the
 * suggestion list. Losing focus does nothing.
 */
package app.ui.listeners;

import android.view.View;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;

public final class SearchFocusChangeListener implements View.OnFocusChangeListener {

    public final MaterialSearchView searchView;

    public SearchFocusChangeListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            searchView.showKeyboard(MaterialSearchView.getSearchTextView(searchView));
            searchView.showSuggestions();
        }
    }
}
