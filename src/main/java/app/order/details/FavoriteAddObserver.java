/*
 * Reacts to the outcome of background work that saves the current order as a favorite on the order
 * details screen. On success it reads the list position and the new favorite id from the work's
 * output data, stores the id on the activity's order and, when the details fragment exists,
 * updates that row. On failure it shows an error dialog that carries the position. Both outcomes
 * hide the progress dialog as their last step.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.order.ui.dialog.OrderFavoriteErrorDialog;
import com.ust.sheetzretapp.R;

public final class FavoriteAddObserver implements BaseActivity.UniqueWorkTagObserver
{
  public final OrderDetailsActivity activity;

  public FavoriteAddObserver(OrderDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onWorkStarted() {
    //Do nothing
  }

  @Override
  public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {

    // A missing key gives -1 for the position, and the same holds for the id on the next line; the
    // delete path also writes -1 to mark an order with no favorite.
    int position = workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.EXTRA_ADD_FAVORITE_POSITION", -1);
    int orderFavoriteId = workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.EXTRA_FAVORITE_ID", -1);
    // The order is updated before and regardless of the fragment check, so the stored id does not
    // depend on a fragment being present.
    OrderDetailsActivity.getOrder(activity).setOrderFavoriteId(orderFavoriteId);

    if (OrderDetailsActivity.getOrderDetailsFragment(activity) != null) {
      OrderDetailsActivity.getOrderDetailsFragment(activity).updateOrderFavorite(position, orderFavoriteId);
    }
    activity.hideProgressDialog();
  }


  @Override
  public final void onWorkFailed(final int errorCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
    //If there is an error in saving the order as a favorite. Present an error to the user.
    int position = workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.EXTRA_ADD_FAVORITE_POSITION", -1);
    // The failed row's position is passed into the dialog along with the favorite-item id, so the
    // dialog has the row the failure concerns.
    OrderFavoriteErrorDialog mDialog = OrderFavoriteErrorDialog.newInstance(OrderDetailsActivity.getAddFavoriteErrorContext(activity), BaseAlertDialogFragment.ID_FAVORITE_ITEM, activity.getString(R.string.cannot_favorite_order), position);
    FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getAddFavoriteErrorFragmentManager(activity), mDialog, "OrderFavoriteErrorDialog");
    activity.hideProgressDialog();
  }

}
