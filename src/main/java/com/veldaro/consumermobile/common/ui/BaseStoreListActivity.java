/*
 * Puts a StoreListFragment into the activity's fragment container and keeps it fed with location
 * and search text. The fragment is created lazily: initStoreListFragment adds it only when more
 * than 100 stores are saved, and location updates either add it or refresh its location. The
 * ignoreLocationUpdates flag lets one location update through and then blocks the rest until a
 * granted location permission clears it. Search events from SearchViewWidget run the fragment's
 * search, hide the keyboard and animate the top bar title. Subclasses supply the cell view type
 * and whether the list shows a handle.
 */
package com.veldaro.consumermobile.common.ui;

import android.location.Location;
import android.os.Handler;
import android.util.Log;
import android.view.View;

import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.SearchViewWidget;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.ui.StoreListFragment;
import com.veldaro.consumermobile.storefinder.ui.cell.StoreCell;

import java.util.HashMap;

/**
 * Base activity for activities which use
 * a {@link StoreListFragment}.
 */

public abstract class BaseStoreListActivity extends BaseActivity
    implements SearchViewWidget.SearchWidgetCallbacks, StoreListFragment.StoreListFragmentInterface {

  protected final static String TAG_FRAGMENT_STORE_LIST =
      "com.veldaro.consumermobile.order.TAG_FRAGMENT_STORE_LIST";

  /**
   * Delay in milliseconds before the title slides, used for both opening and closing search
   * animations.
   */
  private static final int SEARCH_ANIMATION_TIME = 250;


  protected StoreListFragment storeListFragment;
  protected String searchText;
  /**
   * While true, onLocationUpdated does nothing. It is set after an update creates or refreshes the
   * fragment, and also when initStoreListFragment builds one. It is cleared only when location
   * permission is granted while a fragment exists.
   */
  protected boolean ignoreLocationUpdates = false;
  /**
   * True between searchOpened and searchClosed.
   */
  protected boolean isStoreSearch = false;

  @Override
  public void storeListFragmentReady() {
    // Default ignore
  }

  /**
   * Assumes storeListFragment is non-null; its only caller is the branch that has already checked
   * this.
   */
  private void updateStoreListLocation(Location location) {
    storeListFragment.updateLocation(location);
  }

  @Override
  public void onLocationUpdated(Location location) {
    super.onLocationUpdated(location);

    // With no fragment yet, the first allowed update builds one with this location and replaces
    // the container content with it.
    if (storeListFragment == null) {
      if (!ignoreLocationUpdates) {
        storeListFragment = StoreListFragment.newInstance(getStoreCellViewType(), showStoreListHandle(), location);

        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
            storeListFragment, TAG_FRAGMENT_STORE_LIST, true);

        // After this is set, later updates are dropped until a permission grant clears the flag
        // again.
        ignoreLocationUpdates = true;


      }
    } else {
      if (!ignoreLocationUpdates) {

        // runOnUiThread runs the update at once if already on the UI thread and posts it
        // otherwise. The flag below is set on the calling thread either way, so a second update
        // that arrives before the post runs is still dropped.
        runOnUiThread(() -> {
          updateStoreListLocation(location);
        });

        ignoreLocationUpdates = true;
      }
    }
  }

  public abstract StoreCell.StoreCellViewType getStoreCellViewType();

  public abstract boolean showStoreListHandle();

  @Override
  public void onLocationPermissionUpdated(boolean isPermissionAccepted) {
    super.onLocationPermissionUpdated(isPermissionAccepted);

    // Only a grant with an existing fragment re-arms location updates, so the next update
    // refreshes the fragment's location. A denial, or no fragment yet, changes nothing here.
    if ((storeListFragment != null)) {
      if (isPermissionAccepted) {
        ignoreLocationUpdates = false;
        enableLocation();
      }
    }
  }


  public void initStoreListFragment() {
    HashMap<String, Store> stores = PreferenceObjectWriter.getStores(baseActivity);
    // With null stores, or at most 100 (for example exactly 100), no fragment is added. An
    // activity that is a GridViewListener is asked to refresh, and any other activity does
    // nothing. With 101 or more stores, a fragment is shown.
    if ((stores == null) || (stores.size() <= 100)) {
      if (baseActivity instanceof GridRecyclerViewFragment.GridViewListener) {
        ((GridRecyclerViewFragment.GridViewListener) baseActivity).onGridViewRefreshRequested();
      }
    } else {
      if (PermissionUtil.isLocationServicesAvailable(baseActivity)) {
        if (gpsTracker.hasLocationPermissions(baseActivity)) {
          Location location = gpsTracker.getLocation(baseActivity);
          // A null location shows the progress dialog and adds no fragment. A later
          // onLocationUpdated can then create it if updates are not being ignored.
          if (location != null) {
            if (storeListFragment == null) {
              // The flag is set so later location updates do not refresh a list just built from
              // this location. An existing fragment is reused as it is.
              ignoreLocationUpdates = true;
              storeListFragment = StoreListFragment.newInstance(getStoreCellViewType(), showStoreListHandle(), gpsTracker.getLocation(baseActivity));
            }

            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
                storeListFragment, TAG_FRAGMENT_STORE_LIST, true);
          } else {
            showProgressDialog();
          }
        } else {
          // Without location permission the list is built with a null location, and the same
          // happens below when location services are off.
          if (storeListFragment == null) {
            storeListFragment = StoreListFragment.newInstance(getStoreCellViewType(), showStoreListHandle(), null);
          }
          FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
              storeListFragment, TAG_FRAGMENT_STORE_LIST, true);

        }
      } else {
        if (storeListFragment == null) {
          storeListFragment = StoreListFragment.newInstance(getStoreCellViewType(), showStoreListHandle(), null);
        }
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
            storeListFragment, TAG_FRAGMENT_STORE_LIST, true);
      }
    }
  }

  @Override
  public void onSearchTextChanged(String searchText, boolean performSearch) {
    // A null or empty text, or a change that does not ask for a search, is ignored and keeps the
    // previous searchText.
    if (performSearch && searchText != null && !searchText.isEmpty()) {
      this.searchText = searchText;
      // Adopts a StoreListFragment already on screen when the field was never set.
      if (storeListFragment == null && getCurrentFragment() instanceof StoreListFragment) {
        storeListFragment = (StoreListFragment) getCurrentFragment();
      }

      // isFragmentValid is also checked, so a held fragment that fails it only logs an error.
      if (storeListFragment != null && isFragmentValid(storeListFragment)) {
        storeListFragment.performSearch(searchText, true, null);
      } else {
        Loggable.log(Log.ERROR, TAG, "Tried to perform search but storelist was null");
      }

      // The keyboard is hidden whether or not the search ran.
      SoftInputManager.hideKeyboard(this, contentView);
    }
  }

  @Override
  public void onSearchViewChanged(int state) {
    // A closing animation resets search state at once and slides the title back after the 250 ms
    // delay; open hides the title at once; an opening animation only slides it out after the delay.
    switch (state) {
      case SearchViewWidget.VIEW_STATE_ANIMATION_CLOSE:
        searchClosed();
        // new Handler() binds to the calling thread's Looper, so this callback must arrive on a
        // thread that has one.
        new Handler().postDelayed(() -> restoreTopBarTitle(), SEARCH_ANIMATION_TIME);
        break;
      case SearchViewWidget.VIEW_STATE_OPEN:
        searchOpened();
        break;
      case SearchViewWidget.VIEW_STATE_ANIMATION_OPEN:
        new Handler().postDelayed(() -> hideTopBarTitleLeft(), SEARCH_ANIMATION_TIME);
        break;
    }
  }

  // Keep track of search state here. Override in subclass
  // if needing special functionality
  public void searchOpened() {
    isStoreSearch = true;
    topBarTitle.setVisibility(View.INVISIBLE);
  }

  /**
   * Clears the fragment's search only if a fragment exists; the title is made visible again either
   * way.
   */
  public void searchClosed() {
    isStoreSearch = false;
    if (storeListFragment != null) {
      storeListFragment.clearSearch();
    }
    topBarTitle.setVisibility(View.VISIBLE);
  }

  // Entry points for StoreListRunnable, which lives in its own class.
  static void hideTopBarTitleLeft(BaseStoreListActivity activity) {
    activity.hideTopBarTitleLeft();
  }

  static void restoreTopBarTitle(BaseStoreListActivity activity) {
    activity.restoreTopBarTitle();
  }

  /**
   * Slides the title off to the left; restoreTopBarTitle below slides it back.
   */
  private void hideTopBarTitleLeft() {
    AnimationHelper.animateViewLeftOffScreen(topBarTitle);
  }

  private void restoreTopBarTitle() {
    AnimationHelper.animateViewRightToOriginalPosition(topBarTitle);
  }

}
