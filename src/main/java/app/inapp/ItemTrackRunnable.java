package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.Item;

import org.json.JSONObject;

/**
 * Tracks a new Item on the main thread.
 */
public final class ItemTrackRunnable extends SafetyUtil.SafeRunnable {

  /**
   * The instance that owns us.
   */
  public final CampaignContext tracker;

  /**
   * The new item, or null for a reset.
   */
  public final Item item;

  /**
   * The required field checked on the item.
   */
  public final String requiredField;

  /**
   * The action name sent with the item.
   */
  public final String action;

  /**
   * The label sent with the item.
   */
  public final String label;

  public ItemTrackRunnable(CampaignContext tracker, Item item, String requiredField, String action, String label) {
    this.tracker = tracker;
    this.item = item;
    this.requiredField = requiredField;
    this.action = action;
    this.label = label;
  }

  @Override
  public final void runImpl() {
    // Both the client check and the stored item state are read and written only on the main
    // thread.
    SafetyUtil.assertOnMain();
    // While the client is disabled the stored item JSON is left as it was, not reset.
    if (((MelvalorClient) tracker.serviceHolder.get()).isDisabled()) {
      return;
    }

    // A null item, a null JSON conversion and a failed required-field check all fall through to
    // the reset below.
    if (item != null) {
      // Convert the Item object to JSONObject.
      JSONObject json = item.toJSONObject();
      if (json != null) {
        // Check requiredField has a valid value.
        if (PromoteUtil.itemHasRequiredStringFields(json, requiredField)) {
          PromoteUtil.logUnknownItemFields(json);

          // Save for other API users.
          tracker.setItemJson(json);

          // Repackage the Item as a single key/value pair.
          JSONObject data = new JSONObject();
          // The item travels as one string value under ".item", not as a nested object.
          JSONUtil.put(data, ".item", json.toString());

          // Send the action event.
          CampaignContext.sendItemAction(tracker, data, action, label);
          // Returning here keeps the reset below from clearing the item that was just stored.
          return;
        }
      }
    }

    // No item or action, just reset.
    tracker.setItemJson(null);
  }

}
