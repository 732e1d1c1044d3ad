/*
 * Handles the result of the check-in work started from the order details screen. On success it
 * hides the area above the bottom bar and its jagged border. It then either closes the activity,
 * when the order has more than one item, or pops back to the details fragment and refreshes or
 * re-adds it. After that it hides the progress dialog with a success message and, for drive-thru
 * pickup, shows a completion tutorial. On failure it builds an error dialog from the status code
 * and server response.
 */
package app.order.details;

import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DialogHelper;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.ui.elvetro.ElvetroDriveThroughCompleteTutorialDialog;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.ust.sheetzretapp.R;

import java.util.ArrayList;

public final class OrderCheckInObserver implements BaseActivity.UniqueWorkTagObserver
{
  public final OrderDetailsActivity activity;
  /**
   * Raw list whose size alone picks the success branch; its elements are never read here.
   */
  public final ArrayList orderItems;

  public OrderCheckInObserver(OrderDetailsActivity orderDetailActivity, ArrayList orderItems) {
    this.activity = orderDetailActivity;
    this.orderItems = orderItems;
  }

  @Override
  public final void onWorkStarted() {
  }

  @Override
  public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {

    OrderDetailsActivity.getAboveBottomArea(activity).setVisibility(View.GONE);
    OrderDetailsActivity.getAboveBottomAreaJaggedBorder(activity).setVisibility(View.GONE);

    // With exactly one item, or none, the user stays on this screen and the else branch runs.
    if (orderItems.size() > 1) {
      // when multiple items in order, close the order details screen
      activity.finish();
    } else {
      // just put user back to order details for single order item
      FragmentManager fragmentManager = OrderDetailsActivity.getCheckInBackStackFragmentManager(activity);
      // POP_BACK_STACK_INCLUSIVE removes the named entry itself as well as every entry above it.
      fragmentManager.popBackStack("com.veldaro.consumermobile.home.OrderDetailsActivity.OrderDetailsFragment",
          FragmentManager.POP_BACK_STACK_INCLUSIVE);

      // A fragment that is still valid is refreshed in place with the order and at-store number;
      // otherwise a new details fragment is added.
      if (activity.isFragmentValid(OrderDetailsActivity.getOrderDetailsFragment(activity))) {
        OrderDetailsActivity.getOrderDetailsFragment(activity).updateAdapter(OrderDetailsActivity.getOrder(activity), OrderDetailsActivity.getAtStoreNumber(activity));
      } else {
        OrderDetailsActivity.callAddOrderDetailsFragment(activity);
      }
    }

    // This runs after both the finish branch and the pop branch, so the success message is shown
    // in either case.
    activity.hideProgressDialog(activity.getString(R.string.order_success_line_1), activity.getString(R.string.order_check_in_complete_title), null);


    // The null check comes first so that equals is never called on a missing pickup location.
    if (OrderDetailsActivity.getOrder(activity).getPickupLocation() != null &&
        (OrderDetailsActivity.getOrder(activity).getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU))) {
      activity.showTutorial(ElvetroDriveThroughCompleteTutorialDialog.newInstance());
    }

  }

  @Override
  public final void onWorkFailed(final int resultcode, final ServerResponse serverResponse, final WorkInfo workInfo) {
    // The shared error string is the fallback message, passed along with the result code and
    // server response.
    BaseAlertDialogFragment baseAlertDialogFragment = DialogHelper.getBaseErrorDialogForStatusCode(OrderDetailsActivity.getCheckInErrorContext(activity), resultcode, serverResponse, activity.getString(R.string.elvetro_common_error));
    FragmentTransactionHelper.showDialogFragment(OrderDetailsActivity.getCheckInErrorFragmentManager(activity), baseAlertDialogFragment, "ORDERDETAILSCHECKINERROR");
    activity.hideProgressDialog();
  }
}
