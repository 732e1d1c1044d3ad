/*
 * Completes the loading of an order for the details screen once the fetch work succeeds. If the
 * work output holds an order number, it replaces the activity's current one. The order is then
 * read back from shared preferences using that number. A found order has its views built on the UI
 * thread; elvetro and drive-thru orders first load their stored status and enable location. A
 * missing order, or a failed fetch, shows the full-screen error instead.
 */
package app.order.details;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;

public final class OrderLoadObserver implements BaseActivity.UniqueWorkTagObserver
{
  public final OrderDetailsActivity activity;

  public OrderLoadObserver(OrderDetailsActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onWorkStarted() {
    //No Action required
  }

  @Override
  public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
    // The containsKey check means an absent number keeps the existing order number instead of
    // overwriting it with the -1 default.
    if (workInfo != null && workInfo.getOutputData().getKeyValueMap().containsKey("com.veldaro.consumermobile.workers.GetOrderWorker.ORDER_NUMBER")) {
      OrderDetailsActivity.setOrderNumber(activity, workInfo.getOutputData().getInt("com.veldaro.consumermobile.workers.GetOrderWorker.ORDER_NUMBER", -1));
    }
    // The order comes from preferences, not from the work output; a null result leads to the
    // full-screen error branch below.
    OrderDetailsActivity.setOrder(activity, PreferenceObjectWriter.getAnywhereOrder(OrderDetailsActivity.getAnywhereOrderContext(activity), OrderDetailsActivity.getOrderNumber(activity)));
    if (OrderDetailsActivity.getOrder(activity) != null) {
      // Elvetro and drive-thru orders also load their stored status and turn on location.
      if (OrderDetailsActivity.getOrder(activity).getPickupLocation() != null && (OrderDetailsActivity.getOrder(activity).getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO) || OrderDetailsActivity.getOrder(activity).getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)) ) {
        OrderDetailsActivity.setElvetroOrderStatusDTO(activity, PreferenceObjectWriter.getElvetroStatus(OrderDetailsActivity.getElvetroStatusContext(activity), OrderDetailsActivity.getOrderNumber(activity)));
        activity.enableLocation();
      }
      // The views are built on the UI thread (at once if the caller is already on it): the
      // fragment is added, the progress dialog from the fetch is hidden and the screen is filled.
      activity.runOnUiThread(() -> showLoadedOrder(activity));
    } else {
      OrderDetailsActivity.callShowFullScreenError(activity);
    }
  }

  /**
   * Builds the views before the fragment is read, so the validity check sees the fragment that
   * callBuildViews just set up.
   */
  private static void showLoadedOrder(OrderDetailsActivity activity) {
    OrderDetailsActivity.callBuildViews(activity);
    activity.hideProgressDialog();
    // The adapter is refreshed only for a usable fragment; the bottom bar, error and tutorial
    // steps that follow run either way.
    if (activity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(activity)))
      OrderDetailsActivity.getOrderDetailsFragment(activity).updateAdapter(OrderDetailsActivity.getOrder(activity), OrderDetailsActivity.getAtStoreNumber(activity));
    activity.configureBottomBarView();
    // This clears a full-screen error left over from an earlier failed load once a later load
    // succeeds.
    OrderDetailsActivity.callHideFullScreenError(activity);
    OrderDetailsActivity.callShowTutorialButton(activity);
  }

  @Override
  public final void onWorkFailed(final int errorCode, final ServerResponse serverResponse, final WorkInfo workInfo) {
    OrderDetailsActivity.callShowFullScreenError(activity);
  }
}
