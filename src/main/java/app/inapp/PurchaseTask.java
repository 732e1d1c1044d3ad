/*
 * On the main thread, turns an Order into JSON, checks its required fields, logs unknown fields,
 * sparsifies its line items and sends a "Purchase" item action through the campaign context. It
 * returns silently if the client is disabled, the order is null, or the JSON is missing or
 * rejected at any step.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.Order;

import org.json.JSONObject;

public final class PurchaseTask extends SafetyUtil.SafeRunnable {
    public final CampaignContext context;
    public final Order order;

    public PurchaseTask(CampaignContext context, Order order) {
        this.context = context;
        this.order = order;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        if(((MelvalorClient) context.serviceHolder.get()).isDisabled()) {
            return;
        }
        if(order == null) {
            return;
        }

        JSONObject json = order.toJSONObject();
        if (json == null || PromoteUtil.isRequiredObjectMissing(json, "order")) {
            return;
        }
        PromoteUtil.logUnknownOrderFields(json);
        json = PromoteUtil.sparsifyLineItemsInOrder(json);
        if (json == null) {
            return;
        }

        JSONObject serverEventArgs = new JSONObject();
        // The order is nested as a JSON string under the ".order" key rather than as an object.
        JSONUtil.put(serverEventArgs, ".order", json.toString());
        CampaignContext.sendItemAction(context, serverEventArgs, "Purchase", null);
    }
}
