/*
 * Runnable that records a View Cart action for an order. It converts the order to JSON, checks the
 * required object, logs unknown fields, sparsifies its line items and sends the result through
 * CampaignContext.sendItemAction.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.Order;

import org.json.JSONObject;

public final class ViewCartTask extends SafetyUtil.SafeRunnable {

  public final CampaignContext owner;
  public final Order order;

  public ViewCartTask(CampaignContext owner, Order order) {
    this.owner = owner;
    this.order = order;
  }

  @Override
  public final void runImpl() {
    SafetyUtil.assertOnMain();

    // The client comes from the owner's serviceHolder; a disabled client returns before the order
    // is checked.
    MelvalorClient melvalor = (MelvalorClient) this.owner.serviceHolder.get();
    if (melvalor.isDisabled()) {
      return;
    }

    if (this.order == null) {
      return;
    }

    // view cart actions
    JSONObject orderJSON = this.order.toJSONObject();
    if (orderJSON != null) {
      // When the required object is missing, nothing is sent and unknown fields are not logged.
      if (PromoteUtil.isRequiredObjectMissing(orderJSON, "order")) {
        return;
      }
      PromoteUtil.logUnknownOrderFields(orderJSON);
      JSONObject sparseOrder = PromoteUtil.sparsifyLineItemsInOrder(orderJSON);
      if (sparseOrder != null) {
        JSONObject props = new JSONObject();
        // The sparse order travels as a JSON string under .order rather than as a nested object.
        JSONUtil.put(props, ".order", sparseOrder.toString());
        CampaignContext.sendItemAction(this.owner, props, "View Cart",
            null);
      }
    }
  }

}
