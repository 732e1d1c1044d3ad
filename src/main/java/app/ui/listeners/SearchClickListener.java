/*
 * Dispatches clicks for three kinds of target, chosen by an integer type. Type 0 routes the search
 * view's own controls, type 1 forwards to a wallet screen, and any other value performs an in-app
 * action. The object must match the type, or the cast fails on the first click.
 */
package app.ui.listeners;

import android.view.View;

import com.veldaro.consumermobile.common.ui.view.materialsearchview.MaterialSearchView;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;

import app.inapp.InAppAction;

/**
 * Shared click listener; {@code type} selects what {@code object} is.
 */
public final class SearchClickListener implements View.OnClickListener {

    public final Object object;

    public final int type;

    public SearchClickListener(Object object, int type) {
        this.type = type;
        this.object = object;
    }

    @Override
    public void onClick(View v) {
        switch (type) {
            case 0:
                MaterialSearchView searchView = (MaterialSearchView) object;

                // Compares the clicked view by identity against each control in turn. The back
                // button and the tint view both close the search, and a click on any other view is
                // ignored.
                if (v == MaterialSearchView.getBackButton(searchView)) {
                    searchView.closeSearch();
                } else if (v == MaterialSearchView.getActionButton(searchView)) {
                    MaterialSearchView.onActionButtonClicked(searchView);
                } else if (v == MaterialSearchView.getClearButton(searchView)) {
                    // Passing null empties the search field.
                    MaterialSearchView.getSearchTextView(searchView).setText(null);
                } else if (v == MaterialSearchView.getSearchTextView(searchView)) {
                    searchView.showSuggestions();
                } else if (v == MaterialSearchView.getTintView(searchView)) {
                    searchView.closeSearch();
                }
                break;
            case 1:
                WalletActivity.onActionClicked((WalletActivity) object);
                break;
            default:
                InAppAction.perform((InAppAction) object);
        }
    }
}
