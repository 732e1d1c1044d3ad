package storelist;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;
import com.veldaro.consumermobile.storefinder.ui.StoreListFragment;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;

import java.util.HashMap;
import java.util.List;

/**
 * Handles the call that asks again for the details of the listed stores that had none. On success
 * the stored details are put on those stores and the list is redrawn; a failure leaves the cells
 * as they are, with their warning still shown.
 */
public final class StoreRefreshObserver implements BaseActivity.UniqueWorkTagObserver {

    public final StoreListFragment fragment;

    public StoreRefreshObserver(StoreListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onWorkSucceeded(WorkInfo workInfo, Boolean eTagNotCached) {
        HashMap<String, StoreAttributes> storeAttributesHashMap = PreferenceObjectWriter.getStoreAttributes(StoreListFragment.getActivityOf(fragment));
        List<CommonCell> cells = StoreListFragment.getCellsOf(fragment);
        int[] storesBeingUpdated = StoreListFragment.getStoresBeingUpdated(fragment);
        if (storeAttributesHashMap == null || cells == null || storesBeingUpdated == null)
            return;
        for (int storeNumber : storesBeingUpdated) {
            StoreAttributes storeAttributes = storeAttributesHashMap.get(String.valueOf(storeNumber));
            if (storeAttributes == null)
                continue;
            for (CommonCell cell : cells) {
                if (cell instanceof StoreCell) {
                    Store store = ((StoreCell) cell).getStore();
                    if (store != null && store.getStoreNumber() == storeNumber)
                        store.setStoreAttributes(storeAttributes);
                }
            }
        }
        fragment.notifyDataSetChanged();
    }

    @Override
    public void onWorkFailed(int statusCode, ServerResponse failMessage, WorkInfo workInfo) {
    }

    @Override
    public void onWorkStarted() {
    }
}
