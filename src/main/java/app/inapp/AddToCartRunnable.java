package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.LineItem;

import org.json.JSONObject;

/**
 * Tracks an add-to-cart of a new LineItem on the main thread.
 */
public final class AddToCartRunnable extends SafetyUtil.SafeRunnable {

  /**
   * The instance that owns us.
   */
  public final CampaignContext tracker;

  /**
   * The new line item.
   */
  public final LineItem lineItem;

  public AddToCartRunnable(CampaignContext tracker, LineItem lineItem) {
    this.tracker = tracker;
    this.lineItem = lineItem;
  }

  @Override
  public final void runImpl() {
    // Sending happens only on the main thread.
    SafetyUtil.assertOnMain();
    if (((MelvalorClient) tracker.serviceHolder.get()).isDisabled()) {
      return;
    }

    // Unlike item tracking, no failure path here touches stored state; nothing is sent and nothing
    // is reset.
    if (lineItem != null) {
      // Convert the LineItem object to JSONObject.
      JSONObject json = lineItem.toJSONObject();
      if (json != null) {
        // Check require fields have valid values.
        if (!PromoteUtil.isRequiredObjectMissing(json, "lineItem")) {
          PromoteUtil.logUnknownLineItemFields(json);

          // Sparsify the line item before sending it.
          JSONObject lineItemLogJson = PromoteUtil.sparsifyLineItem(json);
          // Only the sparsified copy is sent. The full JSON is used just for the required-field
          // check and for logging unknown fields.
          if (lineItemLogJson != null) {

            // Repackage the LineItem as a single key/value pair.
            JSONObject data = new JSONObject();
            JSONUtil.put(data, ".lineItem", lineItemLogJson.toString());

            // Send the action event.
            CampaignContext.sendItemAction(tracker, data, "Add To Cart", null);
          }
        }
      }
    }
  }

}
