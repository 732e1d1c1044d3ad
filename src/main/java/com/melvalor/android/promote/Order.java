/*
 * Models an order for analytics: an id, a total value with its currency, and a list of LineItem
 * entries. fromJSONObject reads each line item's nested "item" through Item.parseItem and keeps
 * only the entries that parse. toJSONObject writes the scalar fields and serializes each line item
 * through LineItem.toJSONObject, skipping any that return null.
 */
package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Represents an object for tracking order analytics.
 *
 * @see LineItem
 *
 */
public class Order {

    @Nullable public String orderId;
    @Nullable public List<LineItem> lineItems;
    @Nullable public String totalValueCurrency;

    /**
     * Boxed so that a missing total can be told apart from zero.
     */
    @Nullable public Double totalValue;

    /**
     * totalValueCurrency is not a constructor parameter and has to be assigned afterwards.
     */
    public Order(@Nullable String orderId, @Nullable List<LineItem> lineItems, @Nullable Double totalValue) {
        this.orderId = orderId;
        this.lineItems = lineItems;
        this.totalValue = totalValue;
    }

    /**
     * Unlike Location, this always returns an Order for non-null input, even when every field is
     * missing.
     */
    @Nullable
    public static Order fromJSONObject(@NonNull JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        final String orderId = JSONUtil.getString(jsonObject, "orderId");
        final Double totalValue = JSONUtil.getDouble(jsonObject, "totalValue");

        final JSONArray lineItemsJsonArray = JSONUtil.getJSONArray(jsonObject, "lineItems");
        final List<LineItem> lineItems = new ArrayList<>();
        if (lineItemsJsonArray != null) {
            // An entry is skipped when it is not an object or when its "item" does not parse; the
            // loop then continues with the next index.
            for (int i = 0; i < lineItemsJsonArray.length(); ++i) {
                final JSONObject lineItemJsonObject = JSONUtil.arrayGetJSONObject(lineItemsJsonArray, i);
                final LineItem lineItem;
                if (lineItemJsonObject != null) {
                    final JSONObject lineItemItemJsonObject = JSONUtil.getJSONObject(lineItemJsonObject, "item");
                    final Item item = Item.parseItem(lineItemItemJsonObject);
                    if (item != null) {
                        // Quantity may be absent, in which case null is passed to LineItem.
                        final Integer quantity = JSONUtil.getInteger(lineItemJsonObject, "quantity");
                        lineItem = new LineItem(item, quantity);
                        lineItem.attributedTerm = JSONUtil.getString(lineItemJsonObject, "attributedTerm");
                    } else {
                        lineItem = null;
                    }
                } else {
                    lineItem = null;
                }
                if (lineItem != null) {
                    lineItems.add(lineItem);
                }
            }
        }

        // A present array that yields no valid line items gives null; a missing array gives an empty list
        final Order order = new Order(orderId, lineItemsJsonArray != null && lineItems.isEmpty() ? null : lineItems, totalValue);
        order.totalValueCurrency = JSONUtil.getString(jsonObject, "totalValueCurrency");

        return order;
    }

    @Nullable
    public JSONObject toJSONObject() {
        final JSONObject orderJson = new JSONObject();

        JSONUtil.put(orderJson, "orderId", orderId);
        JSONUtil.put(orderJson, "totalValue", totalValue);
        JSONUtil.put(orderJson, "totalValueCurrency", totalValueCurrency);
        if (lineItems != null) {
            JSONArray lineItemsJsonArray = new JSONArray();
            // Iterates over a copy, so the loop walks the entries present at this moment rather
            // than the field's own list.
            final List<LineItem> lineItemsCopy = new ArrayList<>(lineItems);
            for (final LineItem lineItem : lineItemsCopy) {
                final JSONObject lineItemJson = lineItem.toJSONObject();
                if (lineItemJson != null) {
                    JSONUtil.arrayPut(lineItemsJsonArray, lineItemJson, true);
                }
            }
            // An array whose entries were all dropped is left out, so the output then has no
            // "lineItems" key.
            if (lineItemsJsonArray.length() > 0) {
                JSONUtil.put(orderJson, "lineItems", lineItemsJsonArray);
            }
        }

        // Returns the object even when no field was written.
        return orderJson;
    }
}
