package com.melvalor.android.promote;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.JSONUtil;

import org.json.JSONObject;

/** A Category item to promote in a Campaign. */
public class Category extends Item {
  /** Indicates whether the category represents a department. */
  public @Nullable Boolean isDepartment;

  /**
   * Create a Category instance with a valid item ID.
   */
  public Category(@NonNull String id) {
    // An invalid id is only logged by Item; the category still gets built.
    super(id);
  }

  /**
   * Returns a category populated from a JSON object.
   *
   * @param json The JSON object containing category info.
   * @param id The ID for the created category.
   */
  @Nullable
  public static Category fromJSONObject(@NonNull JSONObject json, @NonNull String id) {
    Category category = new Category(id);
    category.populateFromJSON(json);
    // Null when the key is absent.
    category.isDepartment = JSONUtil.getBoolean(json, "isDepartment");
    return category;
  }

  @Override
  public String getItemType() {
    // Must match the "c" case in Item.parseItem.
    return "c";
  }

  /** Get JSON representation of the category. */
  @Override
  public @Nullable JSONObject toJSONObject() {
    JSONObject json = super.toJSONObject();
    if (json == null) return null; // An error message logged already, if needed.

    // A null isDepartment is handed to JSONUtil.put as is.
    JSONUtil.put(json, "isDepartment", isDepartment);

    return json;
  }
}
