package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;
import com.melvalor.android.internal.util.Logger;

import org.json.JSONObject;

/** An item used within an Order. */
public class LineItem {
  private static final String TAG = "LineItem";
  /** Attributed term of the item. */
  public @Nullable String attributedTerm;

  /**
   * Quantity of items.
   *
   * <p>Zero quantity is invalid.
   */
  public @Nullable Integer quantity;

  /** Item purchased. */
  public @NonNull Item item;

  /**
   * Create a LineItem instance with a valid Item object. Logs an error if the item is null or
   * quantity is zero.
   *
   * @param item catalog Item.
   * @param quantity item quantity.
   */
  public LineItem(@NonNull Item item, @Nullable Integer quantity) {
    // The constructor only logs; a null item or zero quantity is still stored, and toJSONObject
    // returns null for either.
    if (item == null)
      Logger.log(
          1000,
          TAG,
          new IllegalArgumentException(),
          "LineItem created is invalid: Item provided is null");
    // Null quantity is allowed; only zero is flagged, and negative values are not checked here.
    if (quantity != null && quantity == 0)
      Logger.log(
          1000,
          TAG,
          new IllegalArgumentException(),
          "LineItem created is invalid: Quantity is 0");
    this.item = item;
    this.quantity = quantity;
  }

  /** Convert lineItem to JSON object. Returns null if it was not successful. */
  public @Nullable JSONObject toJSONObject() {
    // The zero check runs before the item check, so a zero quantity is logged even when the item
    // is null.
    if (quantity != null && quantity == 0) {
      Logger.log(1000, TAG, null, "toJSONObject failed, quantity is 0");
      return null; // cannot create line item with zero quantity.
    }
    JSONObject json = null;

    if (item == null) {
      return json; // cannot create line item without item.
    }
    // A null here, for example from an item with an invalid id, makes the whole line item null.
    JSONObject itemJson = item.toJSONObject();
    if (itemJson != null) {
      json = new JSONObject();

      // Quantity may be null here and is handed to JSONUtil.put as is.
      JSONUtil.put(json, "quantity", this.quantity);
      JSONUtil.put(json, "item", itemJson);
      JSONUtil.put(json, "attributedTerm", this.attributedTerm);
    }

    return json;
  }
}
