package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.consumermobile.order.ui.dialog.OrderFavoriteErrorDialog;
import com.ust.sheetzretapp.R;

/**
 * Clears the order favorite on the order and in the visible list after the delete work finishes.
 */
public final class FavoriteDeleteObserver implements BaseActivity.UniqueWorkTagObserver
{
  public final OrderDetailsActivity activity;

  public FavoriteDeleteObserver(OrderDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onWorkStarted() {
    //Do nothing
  }

  @Override
  public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
    // This is -1 when the worker wrote no position.
    int position = workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.EXTRA_DELETE_FAVORITE_POSITION", -1);
    // As on the add path, the order is cleared even when there is no fragment, so a later tap adds again.
    OrderDetailsActivity.getOrder(activity).setOrderFavoriteId(-1);
    if (OrderDetailsActivity.getOrderDetailsFragment(activity) != null) {
      // Passes -1 as the favorite id, the same default used when no id is known.
      OrderDetailsActivity.getOrderDetailsFragment(activity).updateOrderFavorite(position, -1);
    }
    activity.hideProgressDialog();
  }


  @Override
  public final void onWorkFailed(final int errorCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
    //If there is an error in deleting the order. Present an error to the user.
    activity.hideProgressDialog();
    // No position is read from the failed work, so -1 is passed.
    OrderFavoriteErrorDialog deleteDialog = OrderFavoriteErrorDialog.newInstance(OrderDetailsActivity.getDeleteFavoriteErrorContext(activity), BaseAlertDialogFragment.ID_UNFAVORITE_ITEM, activity.getString(R.string.cannot_unfavorite_item), -1);
    FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getDeleteFavoriteErrorFragmentManager(activity), deleteDialog, "OrderFavoriteErrorDialog");
    activity.hideProgressDialog();
  }

}
