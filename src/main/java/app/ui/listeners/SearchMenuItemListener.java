/*
 * Opens the search view when its menu item is clicked, and returns true so the menu treats the
 * click as consumed.
 */
package app.ui.listeners;

import android.view.MenuItem;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;

public final class SearchMenuItemListener implements MenuItem.OnMenuItemClickListener {

    public final MaterialSearchView searchView;

    public SearchMenuItemListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        searchView.showSearch();
        return true;
    }
}
