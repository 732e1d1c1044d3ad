/*
 * Describes a product item by extending CategorizedItem with price, list price, price description,
 * inventory count, alternate id and currency. fromJSONObject lets the superclass fill the shared
 * fields through populateFromJSON and then reads its own keys. toJSONObject adds these fields to
 * the superclass JSON and marks the result with "isProduct".
 */
package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

/**
 * Defines the properties to set for a product.
 *
 */
public class Product extends CategorizedItem {

    /**
     * All fields are boxed so that each one can be absent independently.
     */
    @Nullable public Double price;
    @Nullable public Double listPrice;
    @Nullable public String priceDescription;
    @Nullable public Integer inventoryCount;

    @Nullable public String alternateId;
    @Nullable public String currency;

    public Product(@NonNull String itemId) {
        super(itemId);
    }

    /**
     * The itemId comes from the caller and is not read from the JSON; every other field is
     * optional.
     */
    @Nullable
    public static Product fromJSONObject(@NonNull JSONObject jsonObject, @NonNull String itemId) {
        final Product product = new Product(itemId);
        product.populateFromJSON(jsonObject);
        product.price = JSONUtil.getDouble(jsonObject, "price");
        product.priceDescription = JSONUtil.getString(jsonObject, "priceDescription");
        product.listPrice = JSONUtil.getDouble(jsonObject, "listPrice");
        product.currency = JSONUtil.getString(jsonObject, "currency");
        product.inventoryCount = JSONUtil.getInteger(jsonObject, "inventoryCount");
        product.alternateId = JSONUtil.getString(jsonObject, "alternateId");
        return product;
    }

    @Override
    public String getItemType() {
        return "p";
    }

    @Nullable
    @Override
    public JSONObject toJSONObject() {
        // A null from the superclass means the base item was rejected, so the whole product is
        // dropped.
        final JSONObject itemJson = super.toJSONObject();
        if (itemJson == null) {
            return null;
        }

        JSONUtil.put(itemJson, "price", price);
        JSONUtil.put(itemJson, "priceDescription", priceDescription);
        JSONUtil.put(itemJson, "listPrice", listPrice);
        JSONUtil.put(itemJson, "currency", currency);
        JSONUtil.put(itemJson, "inventoryCount", inventoryCount);
        JSONUtil.put(itemJson, "alternateId", alternateId);
        // Set on every product written, so the server can tell these items apart from other item
        // types.
        JSONUtil.put(itemJson, "isProduct", Boolean.TRUE);
        return itemJson;
    }
}
