/*
 * Sends an event for a promoted item. After the kill-switch check, it converts the item to JSON
 * and gives up if the result is null or lacks the required "item" object. It then logs unknown
 * fields, trims the JSON to a sparse form and sends it under the key ".item" with the event name.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.Item;

import org.json.JSONObject;

/**
 * Call from main thread only.
 */
public final class ItemTrackingTask extends SafetyUtil.SafeRunnable {

    public final CampaignContext tracker;
    public final Item item;
    public final String eventName;

    public ItemTrackingTask(CampaignContext tracker, Item item, String eventName) {
        this.tracker = tracker;

        this.item = item;
        this.eventName = eventName;
    }

    @Override
    public void runImpl() {
        SafetyUtil.assertOnMain();

        // check kill switch
        if (((MelvalorClient) tracker.serviceHolder.get()).isDisabled()) {
            return;
        }

        // A null item ends the task silently with no event sent.
        if (item == null) {
            return;
        }

        JSONObject data = item.toJSONObject();
        // Any item whose JSON is null or fails the required-object check is dropped without an
        // event.
        if (data == null || PromoteUtil.isRequiredObjectMissing(data, "item")) {
            return;
        }

        PromoteUtil.logUnknownItemFields(data);

        // trim item to only the relevant fields
        JSONObject sparseItem = PromoteUtil.sparsifyItem(data);
        if (sparseItem == null) {
            return;
        }

        JSONObject item = new JSONObject();
        // The trimmed item is nested as a JSON string, not as an object.
        JSONUtil.put(item, ".item", sparseItem.toString());

        CampaignContext.sendItemAction(tracker, item, this.eventName, null);
    }
}
