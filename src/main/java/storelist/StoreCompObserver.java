package storelist;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.storefinder.ui.StoreListFragment;

/**
 * Handles the store details call for one page of the store list. Either way the page's cells are
 * added: after a success they carry the fresh details, after a failure the stores show with what
 * is cached, and their warning lets the user ask for the missing details again.
 */
public final class StoreCompObserver implements BaseActivity.UniqueWorkTagObserver {

    public final StoreListFragment fragment;

    public StoreCompObserver(StoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        StoreListFragment.addCellsFromFragment(fragment);
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
        StoreListFragment.addCellsFromFragment(fragment);
    }

    @Override
    public void onWorkStarted() {
    }
}
