/*
 * Reacts to the end of work that changes a saved-store favorite from the order details screen. On
 * success it reads the stored user and, when the details fragment is usable, tells the fragment
 * whether the order's store number is among the user's store favorites, keyed by the store id
 * given at construction. On failure it shows an error dialog built from the status code and server
 * response. The progress dialog is hidden in both outcomes.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.ust.sheetzretapp.R;

public final class StoreFavoriteObserver implements BaseActivity.UniqueWorkTagObserver
{
  public final OrderDetailsActivity activity;
  /**
   * This value is passed unchanged to updateStoreSaved, while the favorite check itself uses the
   * order's store number.
   */
  public final int storeId;

  public StoreFavoriteObserver(OrderDetailsActivity activity, int storeId) {
    this.activity = activity;
    this.storeId = storeId;
  }

  @Override
  public final void onWorkStarted() {
    //Do nothing
  }

  @Override
  public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {

    // The saved state is read back from the stored user, not from the work output.
    User user = PreferenceObjectWriter.getUser(OrderDetailsActivity.getStoreFavoriteUserContext(activity));

    // With no stored user the fragment is left unchanged, but the progress dialog is still hidden.
    if (user != null) {
      if (activity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(activity))) {
        boolean customerFavorited = user.getStoreFavorites().contains(OrderDetailsActivity.getOrder(activity).getStoreNumber());
        OrderDetailsActivity.getOrderDetailsFragment(activity).updateStoreSaved(storeId, customerFavorited);
      }
    }
    activity.hideProgressDialog();
  }


  @Override
  public final void onWorkFailed(final int resultCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
    // The favorite-item string is the fallback message used alongside the result code and server
    // response.
    BaseAlertDialogFragment baseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(OrderDetailsActivity.getStoreFavoriteErrorContext(activity), resultCode, serverResponse, OrderDetailsActivity.getStoreFavoriteErrorMessageContext(activity).getString(R.string.cannot_favorite_item));
    FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getStoreFavoriteErrorFragmentManager(activity), baseAlertDialogFragment, "HomeStoreFavoriteFailed");
    OrderDetailsActivity.getStoreFavoriteProgressActivity(activity).hideProgressDialog();
  }
}
