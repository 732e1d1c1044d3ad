/*
 * On the main thread, builds a "Review" item action from an item and an optional review and sends
 * it through the campaign context. The item must convert to JSON with its required fields, and
 * sparsification must not reject it; otherwise nothing is sent. If the client is disabled or the
 * item is null, it returns silently.
 */
package app.inapp;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.PromoteUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.promote.Item;
import com.melvalor.android.promote.Review;

import org.json.JSONObject;

public final class ReviewTask extends SafetyUtil.SafeRunnable {
    public final CampaignContext context;
    public final Item item;
    public final Review review;

    public ReviewTask(CampaignContext context, Item item, Review review) {
        this.context = context;
        this.item = item;
        this.review = review;
    }

    @Override
    public final void runImpl() {
        SafetyUtil.assertOnMain();
        if(((MelvalorClient) context.serviceHolder.get()).isDisabled()) {
            return;
        }
        if(item == null) {
            return;
        }

        JSONObject itemJSON = this.item.toJSONObject();
        if(itemJSON == null || PromoteUtil.isRequiredObjectMissing(itemJSON, "item")) {
            return;
        }

        JSONObject json = new JSONObject();
        // The review is optional: if it is null or gives no JSON, the action is sent without a
        // ".review" entry.
        if(review != null) {
            JSONObject reviewJSON = review.toJSONObject();
            if(reviewJSON != null) {
                PromoteUtil.logUnknownReviewFields(reviewJSON);
                JSONUtil.put(json, ".review", reviewJSON.toString());
            }
        }

        PromoteUtil.logUnknownItemFields(itemJSON);
        itemJSON = PromoteUtil.sparsifyItem(itemJSON);
        if(itemJSON == null) {
            return;
        }
        // Both parts are stored as JSON strings under dotted keys, not as nested objects.
        JSONUtil.put(json, ".item", itemJSON.toString());
        CampaignContext.sendItemAction(context, json, "Review", null);
    }
}
