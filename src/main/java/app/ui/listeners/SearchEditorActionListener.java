/*
 * Submits the search view's query on any editor action, ignoring both the action id and the key
 * event. It returns true so the action counts as handled.
 */
package app.ui.listeners;

import android.view.KeyEvent;
import android.widget.TextView;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;

public final class SearchEditorActionListener implements TextView.OnEditorActionListener {

    public final MaterialSearchView searchView;

    public SearchEditorActionListener(MaterialSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        MaterialSearchView.onSubmitQuery(searchView);
        return true;
    }
}
