/*
 * Runnable that records a Remove From Cart action for one line item. It converts the item to JSON,
 * checks the required object, logs unknown fields, strips the item to a sparse form and sends it
 * through CampaignContext.sendItemAction.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.LineItem;

import org.json.JSONObject;

public final class RemoveFromCartTask extends SafetyUtil.SafeRunnable {

  public final CampaignContext owner;
  public final LineItem lineItem;

  public RemoveFromCartTask(CampaignContext owner, LineItem lineItem) {
    this.owner = owner;
    this.lineItem = lineItem;
  }

  @Override
  public final void runImpl() {
    SafetyUtil.assertOnMain();

    // The client comes from the owner's serviceHolder, and a disabled client ignores the action
    // before the line item is even checked.
    MelvalorClient melvalor = (MelvalorClient) this.owner.serviceHolder.get();
    if (melvalor.isDisabled()) {
      return;
    }

    if (this.lineItem == null) {
      return;
    }

    // remove from cart actions
    JSONObject lineItemJSON = this.lineItem.toJSONObject();
    if (lineItemJSON != null) {
      if (PromoteUtil.isRequiredObjectMissing(lineItemJSON, "lineItem")) {
        return;
      }
      PromoteUtil.logUnknownLineItemFields(lineItemJSON);
      JSONObject sparseLineItem = PromoteUtil.sparsifyLineItem(lineItemJSON);
      if (sparseLineItem != null) {
        JSONObject props = new JSONObject();
        // The sparse line item is stored as a JSON string under .lineItem, not as a nested object.
        JSONUtil.put(props, ".lineItem", sparseLineItem.toString());
        CampaignContext.sendItemAction(this.owner, props, "Remove From Cart",
            null);
      }
    }
  }

}
