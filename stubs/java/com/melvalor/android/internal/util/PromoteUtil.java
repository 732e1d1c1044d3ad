// Stand-in for a helper of the Melvalor SDK (no registry serves the SDK), written from its callers in the tree:
// checks on the JSON of promoted items, line items, orders and reviews, and their sparse forms for logging.
package com.melvalor.android.internal.util;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public final class PromoteUtil {
    private static final String TAG = "Melvalor";

    private static final Set<String> ITEM_FIELDS = new HashSet<>(Arrays.asList(
            "_id", "type", "name", "description", "expiration", "imageUrl", "location", "numRatings",
            "promotionState", "published", "rating", "tags", "url", "categories"));
    private static final Set<String> LINE_ITEM_FIELDS = new HashSet<>(Arrays.asList(
            "item", "quantity", "attributedTerm"));
    private static final Set<String> ORDER_FIELDS = new HashSet<>(Arrays.asList(
            "orderId", "lineItems", "totalValue", "totalValueCurrency"));
    private static final Set<String> REVIEW_FIELDS = new HashSet<>(Arrays.asList(
            "itemId", "title", "content", "rating", "purchased", "date", "userDisplayName"));

    /** Unknown fields already warned about, so each is logged once until the next reset. */
    private static final Set<String> warned = new HashSet<>();

    private PromoteUtil() {
    }

    public static synchronized void resetPromoteWarnings() {
        warned.clear();
    }

    /** True, with a log entry, when the object's JSON is missing or empty. */
    public static boolean isRequiredObjectMissing(JSONObject json, String name) {
        if (json == null || json.length() == 0) {
            Logger.log(1000, TAG, null, "Missing required ", name);
            return true;
        }
        return false;
    }

    public static boolean itemHasRequiredStringFields(JSONObject json, String field) {
        if (json == null) {
            return false;
        }
        if (!StringUtil.isValid(JSONUtil.getString(json, "_id"))) {
            Logger.log(1000, TAG, null, "Item has no id");
            return false;
        }
        if (field != null && !StringUtil.isValid(JSONUtil.getString(json, field))) {
            Logger.log(1000, TAG, null, "Item is missing ", field);
            return false;
        }
        return true;
    }

    private static synchronized void logUnknown(JSONObject json, Set<String> known, String kind) {
        if (json == null) {
            return;
        }
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            if (!known.contains(key) && warned.add(kind + "." + key)) {
                Logger.log(2000, TAG, null, "Unknown ", kind, " field: ", key);
            }
        }
    }

    public static void logUnknownItemFields(JSONObject json) {
        logUnknown(json, ITEM_FIELDS, "item");
    }

    public static void logUnknownLineItemFields(JSONObject json) {
        logUnknown(json, LINE_ITEM_FIELDS, "lineItem");
        logUnknownItemFields(JSONUtil.getJSONObject(json, "item"));
    }

    public static void logUnknownOrderFields(JSONObject json) {
        logUnknown(json, ORDER_FIELDS, "order");
        JSONArray lineItems = JSONUtil.getJSONArray(json, "lineItems");
        for (int i = 0; lineItems != null && i < lineItems.length(); i++) {
            logUnknownLineItemFields(JSONUtil.arrayGetJSONObject(lineItems, i));
        }
    }

    public static void logUnknownReviewFields(JSONObject json) {
        logUnknown(json, REVIEW_FIELDS, "review");
    }

    /** The item reduced to what identifies it: its type and id. */
    public static JSONObject sparsifyItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject sparse = new JSONObject();
        JSONUtil.put(sparse, "type", JSONUtil.get(json, "type"));
        JSONUtil.put(sparse, "_id", JSONUtil.get(json, "_id"));
        return sparse;
    }

    public static JSONObject sparsifyLineItem(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject sparse = JSONUtil.shallowCopy(json);
        JSONUtil.put(sparse, "item", sparsifyItem(JSONUtil.getJSONObject(json, "item")));
        return sparse;
    }

    public static JSONObject sparsifyLineItemsInOrder(JSONObject json) {
        if (json == null) {
            return null;
        }
        JSONObject sparse = JSONUtil.shallowCopy(json);
        JSONArray lineItems = JSONUtil.getJSONArray(json, "lineItems");
        if (lineItems != null) {
            JSONArray sparseItems = new JSONArray();
            for (int i = 0; i < lineItems.length(); i++) {
                JSONUtil.arrayPut(sparseItems, sparsifyLineItem(JSONUtil.arrayGetJSONObject(lineItems, i)), true);
            }
            JSONUtil.put(sparse, "lineItems", sparseItems);
        }
        return sparse;
    }
}
